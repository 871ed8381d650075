package com.alromex.jewelblast;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;

import com.alromex.jewelblast.config.Config;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Runs FruitLegengGame as a backend would, frame by frame, on libGDX's headless backend: a mocked
 * GL20 that compiles every shader, a 480x800 screen, 1/30 s a frame, preferences in a temporary
 * folder that each test starts empty. Input goes to the processor the current screen set.
 */
public abstract class HeadlessGame {
	protected static InputProcessor input;
	protected FruitLegengGame game;

	@BeforeClass
	public static void startBackend() throws IOException {
		if (Gdx.app != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		Path prefs = Files.createTempDirectory("jewelblast-prefs");
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(480);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		Gdx.graphics = graphics;
		Input mockInput = mock(Input.class);
		doAnswer(call -> input = call.getArgument(0)).when(mockInput).setInputProcessor(any());
		Gdx.input = mockInput;
		Gdx.net = mock(Net.class);
	}

	@Before
	public void clearPreferences() {
		Config.CUSTOMSPASS_PREFERENCES.clear();
		Config.CUSTOMSPASS_PREFERENCES.flush();
		Config.musicPreferences.clear();
		Config.musicPreferences.flush();
		Gdx.app.getPreferences("commentPreferences").clear();
		Gdx.app.getPreferences("commentPreferences").flush();
	}

	/** Starts the game on the splash screen. */
	protected void start() {
		game = new FruitLegengGame();
		game.create();
	}

	/** Starts the game and waits until the splash has handed over to the main menu. */
	protected void startAtMenu() {
		Config.WELCOMESTAGE_TIME = 0;
		start();
		renderUntil(game.mainScreen);
	}

	protected void render(int frames) {
		for (int i = 0; i < frames; i++) {
			game.render();
		}
	}

	protected void renderUntil(Screen screen) {
		long end = System.currentTimeMillis() + 5000;
		while (game.getScreen() != screen && System.currentTimeMillis() < end) {
			game.render();
		}
	}

	/** A touch at stage coordinates (the stage is 480x800, y up). */
	protected void touchDown(float x, float y) {
		input.touchDown((int) x, (int) (800 - y), 0, 0);
	}

	protected void touchDragged(float x, float y) {
		input.touchDragged((int) x, (int) (800 - y), 0);
	}

	protected void touchUp(float x, float y) {
		input.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	protected void tap(float x, float y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	/** Taps the middle of an actor, such as a button. */
	protected void tap(Actor actor) {
		tap(actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	private void tap(com.badlogic.gdx.math.Vector2 point) {
		tap(point.x, point.y);
	}

	protected void back() {
		input.keyDown(Input.Keys.BACK);
	}

	/** The actors of a stage that show the region of that name, among all groups. */
	protected static int count(Stage stage, Class<?> type) {
		return count(stage.getRoot(), type);
	}

	private static int count(Group group, Class<?> type) {
		int n = 0;
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && actor.isVisible()) {
				n++;
			}
			if (actor instanceof Group) {
				n += count((Group) actor, type);
			}
		}
		return n;
	}
}
