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

import com.alromex.jewelblast.actor.FruitActor;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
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
	protected static String preferencesDirectory;
	protected FruitLegengGame game;

	@BeforeClass
	public static void startBackend() throws IOException {
		// The backend is started once per JVM. Later test classes reuse it and its preferences
		// folder.
		if (Gdx.app != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		Path prefs = Files.createTempDirectory("jewelblast-prefs");
		// The headless backend resolves preferences relative to the user's home, so the temp
		// folder is given as a path relative to it.
		config.preferencesDirectory = preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs).toString();
		// An empty listener, because the tests drive the game by calling game.render themselves.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// A mocked GL returns 0 by default. Non-zero shader and program ids, plus a status of 1
		// written into the buffer, make every compile and link succeed.
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Set after the backend is made, because the backend installs its own Gdx.graphics,
		// Gdx.input and Gdx.net.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(480);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		// A fixed delta makes each render 1/30 s of game time whatever the wall clock says, so 30
		// frames are one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		Gdx.graphics = graphics;
		Input mockInput = mock(Input.class);
		// Keeps the processor the current screen sets, so the touch and key helpers reach it.
		doAnswer(call -> input = call.getArgument(0)).when(mockInput).setInputProcessor(any());
		Gdx.input = mockInput;
		Gdx.net = mock(Net.class);
	}

	@Before
	public void clearPreferences() {
		// Cleared and flushed, so each test starts from empty files and not from the last test's
		// progress.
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
		// A splash time of zero lets the menu come on the first frames. The static field stays at
		// zero for later tests.
		Config.WELCOMESTAGE_TIME = 0;
		start();
		renderUntil(game.mainScreen);
	}

	/** Opens a level as the level select does, and waits for the board to drop in. */
	protected void startLevel(int level) {
		if (game == null) {
			startAtMenu();
		}
		game.gameScreen.setLevel(level);
		game.gameScreen.setNewGame(true);
		game.gameScreen.setPause(false);
		game.setScreen(game.gameScreen);
		// 25 frames, about 0.83 s, for the board to drop in.
		render(25);
	}

	/** The plain fruit (not a special one's overlay) at a board place. */
	protected static FruitActor fruit(int x, int y) {
		for (Actor actor : find(GameGroup.class).getChildren()) {
			// Plain fruits have one-character names. A special's overlay is named longer, as
			// "1_00".
			if (actor instanceof FruitActor && actor.getName().length() == 1) {
				FruitActor fruit = (FruitActor) actor;
				if (fruit.getPoxX() == x && fruit.getPoxY() == y) {
					return fruit;
				}
			}
		}
		return null;
	}

	/** Gives the fruits at the board places, given as x, y pairs, one kind. */
	protected static void kind(String kind, int... places) {
		for (int i = 0; i < places.length; i += 2) {
			fruit(places[i], places[i + 1]).setName(kind);
		}
	}

	/** Drags over the board places given as x, y pairs and releases; the board is 480 wide at y 120. */
	protected void chain(int... places) {
		for (int i = 0; i < places.length; i += 2) {
			// A cell is 480/7 wide in integer arithmetic, offset by 34 to reach its middle: place
			// 3 gives 3*480/7 = 205, plus 34 is 239.
			float x = places[i] * 480 / 7 + 34;
			float y = 120 + places[i + 1] * 480 / 7 + 34;
			if (i == 0) {
				touchDown(x, y);
			} else {
				touchDragged(x, y);
			}
			// One frame per step, so the board sees each drag separately.
			render(1);
			if (i == places.length - 2) {
				touchUp(x, y);
			}
		}
	}

	protected void render(int frames) {
		for (int i = 0; i < frames; i++) {
			game.render();
		}
	}

	protected void renderUntil(Screen screen) {
		// Gives up after 5 s of wall time without failing. The caller checks the screen.
		long end = System.currentTimeMillis() + 5000;
		while (game.getScreen() != screen && System.currentTimeMillis() < end) {
			game.render();
		}
	}

	/** A touch at stage coordinates (the stage is 480x800, y up). */
	protected void touchDown(float x, float y) {
		// The screen's y counts down from the top, so 800 - y turns stage y into screen y.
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
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(middle.x, middle.y);
	}

	protected void back() {
		input.keyDown(Input.Keys.BACK);
	}

	/** The stage of the current screen: the last processor it gave to Gdx.input. */
	protected static Stage stage() {
		// Assumes the screen's processor is an InputMultiplexer whose last processor is its stage.
		// Anything else throws ClassCastException.
		return (Stage) ((InputMultiplexer) input).getProcessors().peek();
	}

	/** The first actor of the given type on the stage, among all groups, or null. */
	protected static <T extends Actor> T find(Class<T> type) {
		return find(stage().getRoot(), type);
	}

	/**
	 * Depth first: each child is tested before its own children, so the first match in stage order
	 * wins.
	 */
	private static <T extends Actor> T find(Group group, Class<T> type) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
			T found = actor instanceof Group ? find((Group) actor, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
