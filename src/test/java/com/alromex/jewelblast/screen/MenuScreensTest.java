/*
 * Drives the welcome, main menu, introduction and level select screens through the HeadlessGame
 * harness with taps, drags and back presses. Tests check which screen is current, stored
 * preferences, and the positions and children of screen groups. drag sends a horizontal swipe at
 * height 400 and runs frames before and after the release so the page snap can settle.
 * unlockedTiles and pageDots turn a level page and its dot row into numbers that can be compared.
 */
package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotSame;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.alromex.jewelblast.HeadlessGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MenuScreensTest extends HeadlessGame {

	@Test
	public void splashLoadsEveryAssetThenHandsOverToTheMenu() {
		// Shortens the splash so renderUntil reaches the menu quickly.
		Config.WELCOMESTAGE_TIME = 400;
		start();
		assertSame(game.welcomeScreen, game.getScreen());
		LoadResource resource = LoadResource.getInstance();
		// Loading is finished here, yet one frame later the splash is still shown, so the switch
		// to the menu does not follow from loading alone.
		while (!resource.getManager().update()) {
			Thread.yield();
		}
		render(1);
		assertSame(game.welcomeScreen, game.getScreen());
		renderUntil(game.mainScreen);
		assertSame(game.mainScreen, game.getScreen());
		// 3 atlases with their pages, 2 pieces of music, 11 sounds
		assertEquals(19, resource.getManager().getLoadedAssets());
		assertNotNull(resource.getMusic().getMenuBg());
		assertNotNull(resource.getMusic().getTime());
		assertNotNull(resource.getCommentAtlas().findRegion("commentBg"));
	}

	@Test
	public void menuMusicButtonIsStoredAndBackExits() {
		startAtMenu();
		// Passing true as the default shows that isNewGame is stored as false, not just absent.
		assertFalse(Config.musicPreferences.getBoolean("isNewGame", true));
		assertTrue(Config.musicPreferences.getBoolean("isSoundPlay"));
		assertTrue(Config.musicPreferences.getBoolean("isMusicPlay"));
		Music menuMusic = mock(Music.class);
		LoadResource.getInstance().getMusic().setMenuBg(menuMusic);

		// The button at (440, 740) toggles the menu music and stores the choice. With music on,
		// game.pause and game.resume pause and play it once more each, making two of each.
		tap(440, 740);
		assertFalse(Config.musicPreferences.getBoolean("isMusicPlay", true));
		verify(menuMusic).pause();
		tap(440, 740);
		assertTrue(Config.musicPreferences.getBoolean("isMusicPlay"));
		verify(menuMusic).play();
		game.pause();
		verify(menuMusic, times(2)).pause();
		game.resume();
		verify(menuMusic, times(2)).play();

		Application app = Gdx.app;
		Gdx.app = spy(app);
		try {
			doNothing().when(Gdx.app).exit();
			// Back on the menu exits the app. Afterwards getInstance returns a different object
			// than before.
			LoadResource resource = LoadResource.getInstance();
			back();
			verify(Gdx.app).exit();
			assertNotSame(resource, LoadResource.getInstance());
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void introductionSnapsBetweenItsTwoPages() {
		startAtMenu();
		render(20);
		// The tap at (240, 135) opens the introduction.
		tap(240, 135);
		renderUntil(game.introductionScreen);
		assertSame(game.introductionScreen, game.getScreen());
		Group pages = game.introductionScreen.group;

		// A 40 px drag snaps back to the first page, and a 100 px drag turns to the second at
		// -480. A further left drag finds no third page, and a 150 px right drag returns to the
		// first. So the turning distance lies above 40 and at most 100.
		drag(400, 360);
		assertEquals(0, pages.getX(), 0);
		drag(400, 300);
		assertEquals(-480, pages.getX(), 0);
		drag(300, 200);
		assertEquals(-480, pages.getX(), 0);
		drag(100, 250);
		assertEquals(0, pages.getX(), 0);

		back();
		assertSame(game.mainScreen, game.getScreen());
	}

	/**
	 * Sends no touchDown: two drag events give the start and end points. The 12 frames before and
	 * after the release give the snap time to finish.
	 */
	private void drag(int fromX, int toX) {
		touchDragged(fromX, 400);
		touchDragged(toX, 400);
		render(12);
		touchUp(toX, 400);
		render(12);
	}

	@Test
	public void levelSelectOpensOnTheLastUnlockedPageAndStartsALevel() {
		startAtMenu();
		render(20);
		tap(240, 215);
		renderUntil(game.customspassScreen);
		CustomspassScreen levels = game.customspassScreen;
		assertEquals(1, levels.screen_num);
		assertTrue(Config.CUSTOMSPASS_PREFERENCES.getBoolean("isPass_1"));
		assertFalse(Config.CUSTOMSPASS_PREFERENCES.getBoolean("isPass_2", true));
		// score_180 reads 0 rather than the default -1, so scores are already stored up to at
		// least level 180.
		assertEquals(0, Config.CUSTOMSPASS_PREFERENCES.getInteger("score_180", -1));
		assertEquals(1, unlockedTiles(levels.customspassGroup));
		assertEquals(18, levels.customspassGroup.getChildren().size);
		// a second swipe while the page still slides away turns no second page
		touchDragged(400, 400);
		touchDragged(300, 400);
		render(12);
		touchUp(300, 400);
		render(2);
		touchDragged(400, 400);
		touchDragged(300, 400);
		touchUp(300, 400);
		// After 30 frames the page is 2, and its dot alone is shown: 10*2+1-1 gives 20.
		render(30);
		assertEquals(2, levels.screen_num);
		assertEquals(20, pageDots(levels.customspass_num));
		back();
		assertSame(game.mainScreen, game.getScreen());

		// Passing levels 2 to 20 unlocks tiles 19 and 20 on page 2. With 18 tiles a page, page 2
		// holds levels 19 to 36, and page 3 starts at 37 with none unlocked.
		for (int level = 2; level <= 20; level++) {
			Config.CUSTOMSPASS_PREFERENCES.putBoolean("isPass_" + level, true);
		}
		game.setScreen(levels);
		assertEquals(2, levels.screen_num);
		assertEquals(2, unlockedTiles(levels.customspassGroup));
		assertEquals(20, pageDots(levels.customspass_num));

		drag(400, 300);
		render(18);
		assertEquals(3, levels.screen_num);
		assertEquals(30, pageDots(levels.customspass_num));
		assertEquals(0, unlockedTiles(levels.customspassGroup));
		assertEquals("37", levels.customspassGroup.getChildren().first().getName());

		drag(100, 200);
		render(18);
		assertEquals(2, levels.screen_num);
		// The tap at (110, 700) hits the first tile of page 2, level 19, which starts as a new
		// game.
		tap(110, 700);
		assertSame(game.gameScreen, game.getScreen());
		assertEquals(19, game.gameScreen.getLevel());
		assertTrue(game.gameScreen.isNewGame());
	}

	/**
	 * A tile with exactly two children counts as unlocked, and any other count as locked.
	 */
	private static int unlockedTiles(Group page) {
		int unlocked = 0;
		for (Actor tile : page.getChildren()) {
			if (((Group) tile).getChildren().size == 2) {
				unlocked++;
			}
		}
		return unlocked;
	}

	/** The shown page dot, times ten, plus how many are shown. */
	private static int pageDots(Group dots) {
		int shown = 0;
		for (Actor dot : dots.getChildren()) {
			// Unnamed children are skipped. One visible dot named "3" gives 10*3+1 = 31, and the
			// final -1 takes away the count of one, leaving 30.
			if (dot.getName() != null && dot.isVisible()) {
				shown += 10 * Integer.parseInt(dot.getName()) + 1;
			}
		}
		return shown - 1;
	}
}
