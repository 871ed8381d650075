/*
 * Plays real levels through HeadlessGame's touches and frames and checks the board, which is a
 * GameGroup whose children are fruits. Plain fruits have one-character names, and a special
 * fruit's overlay is named after its fruit with "_" and its x and y. Tests first set the kind of
 * chosen places with kind so that a chain is certain, then drag over them, render enough frames
 * for removal and refill, and read the score and GameGroup's fruit list.
 */
package com.alromex.jewelblast.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.alromex.jewelblast.HeadlessGame;
import com.alromex.jewelblast.actor.FruitActor;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GameGroupTest extends HeadlessGame {

	/** The plain fruits (not overlays) on the board that are of the given special kind, 0 for none. */
	private static List<FruitActor> fruits(int special) {
		List<FruitActor> fruits = new ArrayList<FruitActor>();
		for (Actor actor : find(GameGroup.class).getChildren()) {
			// Special is 0 for plain, 1 to 3 for the specials, 4 for ice and 5 for a lock.
			if (actor instanceof FruitActor && actor.getName().length() == 1 && ((FruitActor) actor).getSpecialActor() == special) {
				fruits.add((FruitActor) actor);
			}
		}
		return fruits;
	}

	/** Poor chains of two plain fruits, as many as asked. */
	private void poorChains(int times) {
		for (int i = 0; i < times; i++) {
			int place = 0;
			// Scans places x 0 to 5 row by row, so that the place to the right, x + 1, is still on
			// the 7-wide board, until both fruits of the pair are plain.
			while (fruit(place % 6, place / 6).getSpecialActor() != 0 || fruit(place % 6 + 1, place / 6).getSpecialActor() != 0) {
				place++;
			}
			kind("1", place % 6, place / 6, place % 6 + 1, place / 6);
			chain(place % 6, place / 6, place % 6 + 1, place / 6);
			// 80 frames give the removal and refill time to finish before the next chain.
			render(80);
		}
	}

	@Test
	public void chainTakesNeighboursOfOneKindAndDragBackDropsTheLast() {
		startLevel(1);
		GameGroup board = find(GameGroup.class);
		kind("1", 0, 0, 1, 1, 2, 2, 4, 2);
		kind("2", 2, 1);
		FruitActor first = fruit(0, 0);

		touchDown(34, 154);
		render(1);
		// (1, 1) joins the chain, (2, 1) is another kind and is refused, (2, 2) joins, (4, 2) is
		// not a neighbour, and moving back onto (1, 1) drops (2, 2).
		for (int[] place : new int[][] { { 1, 1 }, { 2, 1 }, { 2, 2 }, { 4, 2 }, { 1, 1 } }) {
			touchDragged(place[0] * 480 / 7 + 34, 154 + place[1] * 480 / 7);
			render(1);
		}
		assertEquals(2, board.fruitActorList.size());
		assertSame(first, board.fruitActorList.get(0));
		assertSame(fruit(1, 1), board.fruitActorList.get(1));

		touchUp(34 + 68, 154 + 68);
		render(80);
		// A chain of two scores -5 a fruit, -10 in all.
		assertEquals(-10, GameGroup.score);
		assertEquals(0, board.fruitActorList.size());
		assertNull(first.getParent());
		// Both fruits are removed and refilled, so the board is back to 49 plain fruits.
		assertEquals(49, fruits(0).size());
	}

	@Test
	public void longChainLeavesASpecialFruitAndItsLabel() {
		startLevel(1);
		kind("3", 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0);
		chain(0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0);
		render(50);
		// Six fruits at 20 each make 120, and one of the six places becomes a special fruit.
		assertEquals(120, GameGroup.score);
		assertEquals(48, fruits(0).size());
		List<FruitActor> specials = fruits(1);
		specials.addAll(fruits(2));
		specials.addAll(fruits(3));
		assertEquals(1, specials.size());
		FruitActor special = specials.get(0);
		// The special fruit's overlay is on the board under its derived name.
		assertNotNull(find(GameGroup.class).findActor(special.getName() + "_" + special.getPoxX() + special.getPoxY()));
		assertNotNull(find(GameGroup.class).imageActor.getParent());
	}

	@Test
	public void iceNeedsAChainOfThreeAndThenThaws() {
		startLevel(3);
		// At level 3, three poor chains bring exactly one ice.
		poorChains(3);
		assertEquals(1, fruits(4).size());
		FruitActor ice = fruits(4).get(0);
		// The other two fruits lie on the side that keeps x + 2 * step on the board.
		int x = ice.getPoxX(), y = ice.getPoxY(), step = x <= 4 ? 1 : -1;
		kind(ice.getName(), x + step, y, x + 2 * step, y);
		fruit(x + step, y).setSpecialActor(0);
		fruit(x + 2 * step, y).setSpecialActor(0);
		int score = GameGroup.score;
		chain(x, y, x + step, y);
		render(80);
		// A chain of two through the ice scores nothing and the ice stays.
		assertEquals(score, GameGroup.score);
		assertSame(ice, fruit(x, y));
		assertEquals(4, ice.getSpecialActor());

		chain(x, y, x + step, y, x + 2 * step, y);
		render(80);
		// the ice thaws and stays: only the two others count, at 10 each
		assertEquals(score + 20, GameGroup.score);
		assertEquals(0, ice.getSpecialActor());
		assertNotNull(ice.getParent());
	}

	@Test
	public void lockedFruitCannotBeChained() {
		// At level 11, three poor chains bring exactly one lock.
		startLevel(11);
		poorChains(3);
		assertEquals(1, fruits(5).size());
		FruitActor lock = fruits(5).get(0);
		int x = lock.getPoxX() == 6 ? 5 : lock.getPoxX() + 1;
		kind(lock.getName(), x, lock.getPoxY());
		chain(lock.getPoxX(), lock.getPoxY(), x, lock.getPoxY());
		// A chain started on the lock gets at most one fruit into the list.
		assertTrue(find(GameGroup.class).fruitActorList.size() <= 1);
	}
}
