/*
 * Exercises the game screen through the HeadlessGame harness. Each test starts a level, runs
 * frames with render, taps screen points or presses back, then checks game.gameScreen, the static
 * GameGroup.score, stored preferences and actors on the stage. The helpers find score groups by
 * height and dialogs by title, and count a dialog's buttons. gameOver ends a level by winding the
 * clock back. Music and sounds are swapped for Mockito mocks through LoadResource's MusicControl
 * before a level starts, so that play and pause calls can be verified.
 */
package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.alromex.group.ScoreGroup;
import com.alromex.jewelblast.HeadlessGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class GameScreenTest extends HeadlessGame {

	/**
	 * Puts a mock in place of the game background music. The tests call it before startLevel, so
	 * the play made at level start lands on the mock.
	 */
	private static Music mockGameMusic() {
		Music music = mock(Music.class);
		LoadResource.getInstance().getMusic().setGameBg(music);
		return music;
	}

	/** The digits a score group on the stage shows at that height. */
	private static int digits(float y) {
		for (Actor actor : stage().getActors()) {
			if (actor instanceof ScoreGroup && actor.getY() == y) {
				return ((ScoreGroup) actor).getChildren().size;
			}
		}
		// Gives -1 when no score group sits at that height. The match is exact float equality, so
		// the height passed in must equal the actor's y exactly.
		return -1;
	}

	private void gameOver(int score) {
		GameGroup.score = score;
		// Winding startTime back by 120000 makes the clock read as run out. The sound test winds
		// it back 115000, which only reaches the warning, so the limit lies between the two. The
		// 60 frames let the end of the level take effect.
		game.gameScreen.startTime -= 120000;
		render(60);
	}

	private static Dialog dialog(String title) {
		for (Actor actor : stage().getActors()) {
			if (actor instanceof Dialog && ((Dialog) actor).getTitleLabel().getText().toString().equals(title)) {
				return (Dialog) actor;
			}
		}
		// Gives null when no dialog has that title. The rate prompt has an empty title, so
		// dialog("") finds it.
		return null;
	}

	/** Menu, Restart, and Next when the level was passed. */
	private static int buttons(Dialog dialog) {
		int buttons = 0;
		// Counts only direct children of the dialog.
		for (Actor actor : dialog.getChildren()) {
			buttons += actor instanceof ImageButton ? 1 : 0;
		}
		return buttons;
	}

	@Test
	public void chainOfThreeScoresOnTheBoard() {
		startLevel(12);
		assertEquals(2, digits(Config.ADVERT_WIDTH + 620));
		assertEquals(4, digits(Config.ADVERT_WIDTH + 540));
		// kind gives the three cells the same kind "4", so chain links a valid run of three. After
		// 80 frames the score is 30, and the score group at +575 shows its two digits.
		kind("4", 0, 0, 1, 0, 2, 0);
		chain(0, 0, 1, 0, 2, 0);
		render(80);
		assertEquals(30, GameGroup.score);
		assertEquals(2, digits(Config.ADVERT_WIDTH + 575));
		assertEquals(49, find(GameGroup.class).getChildren().size);
	}

	@Test
	public void gameOverStoresTheBestScoreAndUnlocksTheNextLevel() {
		startLevel(1);
		// Ending level 1 with 2600 passes it. Three buttons show because Next is added, and no
		// rate prompt appears at level 1.
		gameOver(2600);
		assertTrue(game.gameScreen.isGameOver);
		assertNull(find(GameGroup.class));
		assertEquals(2600, game.gameScreen.bestScore);
		assertTrue(Config.CUSTOMSPASS_PREFERENCES.getBoolean("isPass_2"));
		assertEquals(2, Config.CUSTOMSPASS_PREFERENCES.getInteger("star_1"));
		Dialog over = dialog("game over");
		assertEquals(3, buttons(over));
		assertNull(dialog(""));

		// The tap at (240, 290) plays the level again. A score of 1600 then fails it: the best
		// stays 2600 and Next is missing.
		tap(240, 290);
		render(25);
		gameOver(1600);
		assertEquals(2600, game.gameScreen.bestScore);
		assertEquals(2, buttons(dialog("game over")));

		tap(240, 290);
		render(25);
		// A score of 2000 passes, so the pass mark lies above 1600 and at most 2000. The tap at
		// (240, 190) is Next and moves the game to level 2.
		gameOver(2000);
		tap(240, 190);
		assertEquals(2, game.gameScreen.getLevel());
		render(25);
		assertFalse(game.gameScreen.isGameOver);
		gameOver(0);
		// Back on the game-over dialog leaves for the main screen.
		back();
		assertSame(game.mainScreen, game.getScreen());
	}

	@Test
	public void ratePromptComesAtLevelFourAndLaterAsksTenLevelsOn() {
		// as on Android, each getPreferences call hands a new object over the stored file
		Application app = Gdx.app;
		Gdx.app = spy(app);
		doAnswer(call -> new HeadlessPreferences(call.getArgument(0), preferencesDirectory)).when(Gdx.app).getPreferences(anyString());
		try {
			// At level 4 the untitled prompt appears. The button at (375, 230) closes it and
			// stores level 14, the level at which it asks again.
			startLevel(4);
			gameOver(0);
			Dialog prompt = dialog("");
			tap(375, 230);
			render(20);
			assertNull(prompt.getStage());
			assertEquals(14, Gdx.app.getPreferences("commentPreferences").getInteger("level"));

			// Level 13 is below the stored 14, so no prompt appears. At 14 the button at (105,
			// 230) opens the store page and records isComment, after which level 20 brings no
			// prompt.
			startLevel(13);
			gameOver(0);
			assertNull(dialog(""));
			startLevel(14);
			gameOver(0);
			tap(105, 230);
			verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.alromex.jewelblast");
			assertTrue(Gdx.app.getPreferences("commentPreferences").getBoolean("isComment"));
			startLevel(20);
			gameOver(0);
			assertNull(dialog(""));
		} finally {
			// Restoring Gdx.app keeps the spy out of later tests.
			Gdx.app = app;
		}
	}

	@Test
	public void backPausesTheClockAndTheDialogResumesRestartsOrQuits() throws InterruptedException {
		startAtMenu();
		Music music = mockGameMusic();
		startLevel(1);
		back();
		assertTrue(game.gameScreen.isPause());
		long start = game.gameScreen.startTime;
		// During the pause, neither the 20 ms sleep nor two frames move startTime.
		Thread.sleep(20);
		render(2);
		assertEquals(start, game.gameScreen.startTime);
		back();
		assertFalse(game.gameScreen.isPause());
		render(2);

		// Pausing the app pauses both the game music and the screen. resume alone leaves the pause
		// up until the button at (240, 490) is tapped.
		game.pause();
		verify(music).pause();
		assertTrue(game.gameScreen.isPause());
		game.resume();
		assertTrue(game.gameScreen.isPause());
		tap(240, 490);
		assertFalse(game.gameScreen.isPause());
		game.pause();
		// The button at (240, 390) starts the level anew. After a back, the button at (240, 590)
		// stops the music and returns to the main screen.
		tap(240, 390);
		assertTrue(game.gameScreen.isNewGame());
		render(25);
		back();
		tap(240, 590);
		verify(music).stop();
		assertSame(game.mainScreen, game.getScreen());

		startLevel(1);
		back();
		Application app = Gdx.app;
		Gdx.app = spy(app);
		try {
			// exit is stubbed so the pause dialog's (240, 290) button can be seen calling it
			// without the application exiting.
			doNothing().when(Gdx.app).exit();
			tap(240, 290);
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void soundButtonTurnsEffectsAndGameMusicOffAndOn() {
		startAtMenu();
		Music music = mockGameMusic();
		Sound warning = mock(Sound.class);
		MusicControl control = LoadResource.getInstance().getMusic();
		control.setTime(warning);
		startLevel(1);
		verify(music).play();

		// Winding back 115000 reaches the warning point. The timeout lets the check wait up to
		// 3000 ms, since the sound may be played after render returns.
		game.gameScreen.startTime -= 115000;
		render(1);
		verify(warning, timeout(3000).atLeastOnce()).play();

		// The button at (440, 680) turns sound off: the preference and GameGroup change and the
		// music pauses. A second tap turns sound back on and plays the music again, which makes
		// two plays counting the one at level start.
		tap(440, 680);
		assertFalse(Config.musicPreferences.getBoolean("isSoundPlay"));
		assertFalse(GameGroup.isSound());
		verify(music).pause();
		tap(440, 680);
		assertTrue(Config.musicPreferences.getBoolean("isSoundPlay"));
		assertTrue(GameGroup.isSound());
		verify(music, times(2)).play();
	}
}
