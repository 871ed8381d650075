/*
 * Tests Utils' rules directly on FruitActors built by hand, without a running level: chain scores,
 * level targets and stars, saved level progress, which places a chain may take, refill starts,
 * when ice and locks appear, and what special fruits reach. HeadlessGame supplies the backend and
 * clears the level preferences before each test, so progress saved here does not carry over
 * between tests.
 */
package com.alromex.jewelblast.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.alromex.jewelblast.HeadlessGame;
import com.alromex.jewelblast.actor.FruitActor;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UtilsTest extends HeadlessGame {

	/**
	 * Special is 0 for a plain fruit; the tests use 1 for row and column, 2 for the square, 3 for
	 * the kind and 4 for ice.
	 */
	private static FruitActor fruit(int x, int y, String kind, int special) {
		FruitActor fruit = new FruitActor(new TextureRegion());
		fruit.setPoxX(x);
		fruit.setPoxY(y);
		fruit.setName(kind);
		fruit.setSpecialActor(special);
		return fruit;
	}

	private static FruitActor[][] board() {
		FruitActor[][] board = new FruitActor[7][7];
		for (int x = 0; x < 7; x++) {
			for (int y = 0; y < 7; y++) {
				// Kinds alternate in a checkerboard, "1" where x + y is even: 25 of the 49 places,
				// with [0][0] being "1".
				board[x][y] = fruit(x, y, "" + (1 + (x + y) % 2), 0);
			}
		}
		return board;
	}

	@Test
	public void scorePerFruitDependsOnTheChainLength() {
		// A chain of two loses 5 a fruit unless the flag is set; four fruits give 10 each and five
		// give 20 each.
		assertEquals(-5, Utils.updataScore(2, false));
		assertEquals(10, Utils.updataScore(2, true));
		assertEquals(10, Utils.updataScore(4, false));
		assertEquals(20, Utils.updataScore(5, false));
	}

	@Test
	public void targetScoreAndStarsFollowTheLevel() {
		assertEquals(1700, Utils.getTargetScore(1));
		assertEquals(2150, Utils.getTargetScore(6));
		assertEquals(2290, Utils.getTargetScore(11));
		assertEquals(2680, Utils.getTargetScore(21));
		assertEquals(3050, Utils.getTargetScore(31));
		// For level 1 (target 1700) stars need more than 2200, 2500 and 3200, that is the target
		// plus 500, 800 and 1500.
		assertEquals(0, Utils.getStarLevel(1, 2200));
		assertEquals(1, Utils.getStarLevel(1, 2201));
		assertEquals(2, Utils.getStarLevel(1, 2501));
		assertEquals(3, Utils.getStarLevel(1, 3201));
	}

	@Test
	public void beatingTheTargetKeepsTheBestScoreAndUnlocksTheNextLevel() {
		GameGroup.score = 2600;
		// 2600 is above 2500 but not 3200, so level 1 gets two stars and level 2 unlocks.
		assertEquals(2600, Utils.updataCustomspassInfo(1));
		assertEquals(2, Config.CUSTOMSPASS_PREFERENCES.getInteger("star_1"));
		assertTrue(Config.CUSTOMSPASS_PREFERENCES.getBoolean("isPass_2"));

		GameGroup.score = 1800;
		// A lower score returns and keeps the best score and stars.
		assertEquals(2600, Utils.updataCustomspassInfo(1));
		assertEquals(2600, Config.CUSTOMSPASS_PREFERENCES.getInteger("score_1"));
		assertEquals(2, Config.CUSTOMSPASS_PREFERENCES.getInteger("star_1"));

		GameGroup.score = 1700;
		assertEquals(1700, Utils.updataCustomspassInfo(2));
		assertFalse(Config.CUSTOMSPASS_PREFERENCES.getBoolean("isPass_3"));

		GameGroup.score = 9000;
		// Level 180 is the last, so nothing unlocks after it.
		Utils.updataCustomspassInfo(180);
		assertFalse(Config.CUSTOMSPASS_PREFERENCES.contains("isPass_181"));
	}

	@Test
	public void chainTakesOnlyNewNeighbours() {
		List<FruitActor> chain = new ArrayList<FruitActor>(Arrays.asList(fruit(2, 2, "1", 0), fruit(3, 3, "1", 0)));
		// The last fruit is (3, 3): diagonal and side neighbours are taken, (5, 3) is too far, and
		// (2, 2) is already in the chain.
		assertTrue(Utils.checkRemoveActor(4, 4, chain));
		assertTrue(Utils.checkRemoveActor(2, 3, chain));
		assertFalse(Utils.checkRemoveActor(5, 3, chain));
		assertFalse(Utils.checkRemoveActor(2, 2, chain));
	}

	@Test
	public void refillStartsAtTheLowestGapOfEachColumn() {
		// Column 1 has two gaps and keeps only y 2, its lowest; column 3 keeps y 5.
		List<FruitActor> removed = Utils.getList(Arrays.asList(fruit(1, 4, "1", 0), fruit(1, 2, "1", 0), fruit(3, 5, "1", 0)));
		assertEquals(2, removed.size());
		for (FruitActor fruit : removed) {
			assertEquals(fruit.getPoxX() == 1 ? 2 : 5, fruit.getPoxY());
		}
	}

	@Test
	public void iceComesOnEveryThirdPoorChainFromLevelThree() {
		RemoveScoreBean bean = new RemoveScoreBean();
		for (int i = 0; i < 5; i++) {
			// Below level 3 poor chains never bring ice.
			assertFalse(Utils.isAddIceActor(-10, 2, bean));
		}
		assertFalse(Utils.isAddIceActor(-10, 3, bean));
		assertFalse(Utils.isAddIceActor(-10, 3, bean));
		// The third poor chain at level 3 brings ice and starts the count again.
		assertTrue(Utils.isAddIceActor(-10, 3, bean));
		assertFalse(Utils.isAddIceActor(-10, 3, bean));
		assertFalse(Utils.isAddIceActor(100, 3, bean));
		assertFalse(Utils.isAddIceActor(-10, 3, bean));
		assertEquals(1, bean.getIceTimes());
		// The same bean keeps its count when the level changes.
		assertTrue(Utils.isAddIceActor(-10, 11, bean));
	}

	@Test
	public void locksComeFromLevelElevenOneAtATime() {
		RemoveScoreBean bean = new RemoveScoreBean();
		for (int i = 0; i < 5; i++) {
			// Below level 11 poor chains never bring a lock.
			assertFalse(Utils.isAddLockActor(-10, 10, bean));
		}
		assertFalse(Utils.isAddLockActor(-10, 11, bean));
		assertFalse(Utils.isAddLockActor(-10, 11, bean));
		// At level 11 the third poor chain brings the first lock.
		assertTrue(Utils.isAddLockActor(-10, 11, bean));
		assertFalse(Utils.isAddLockActor(-10, 11, bean));
		assertEquals(1, bean.getLockNum());
		RemoveScoreBean later = new RemoveScoreBean();
		assertFalse(Utils.isAddLockActor(-10, 21, later));
		assertFalse(Utils.isAddLockActor(-10, 21, later));
		assertTrue(Utils.isAddLockActor(-10, 21, later));
		// From level 21 a fresh bean gets a lock on its third chain while lockTimes stays 0.
		assertEquals(0, later.getLockTimes());
	}

	@Test
	public void specialFruitsReachTheirRowColumnSquareOrKind() {
		FruitActor[][] board = board();
		board[3][4].setSpecialActor(4);
		board[3][3].setSpecialActor(1);
		// its row and column less itself and the ice
		assertEquals(11, Utils.getSpecialFruitActorList(board[3][3], board).size());
		board[3][3].setSpecialActor(0);

		board[0][0].setSpecialActor(2);
		List<FruitActor> square = Utils.getSpecialFruitActorList(board[0][0], board);
		// In the corner the square around [0][0] holds three other places.
		assertEquals(3, square.size());
		assertFalse(square.contains(board[0][0]));

		board[0][0].setSpecialActor(3);
		board[0][0].setName("1_00");
		List<FruitActor> kind = Utils.getSpecialFruitActorList(board[0][0], board);
		// All 25 "1" places less [0][0] itself, renamed "1_00" so it is not plain "1" any more;
		// the ice at [3][4] is a "2" and not counted.
		assertEquals(24, kind.size());
		for (FruitActor fruit : kind) {
			assertEquals("1", fruit.getName());
		}
	}

	@Test
	public void levelSelectHasTenPagesOfEighteen() {
		// Ten pages of 18 make the 180 levels.
		assertEquals(10, Utils.getCustomspassScreenNum());
	}
}
