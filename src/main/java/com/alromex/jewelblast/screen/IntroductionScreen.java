/*
 * Shows a two-page help screen: two 480-wide images sit side by side in one group, a horizontal
 * drag slides the group, and letting go snaps it to page one (x 0) or page two (x -480). The drag
 * handlers keep touchDownX and groupX between events, so the page a gesture began on is known only
 * after touchDragged has run. The back key returns to the main screen, and each show builds a
 * fresh stage that hide disposes.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;

public class IntroductionScreen implements Screen {

	FruitLegengGame fruitLegengGame;

	Stage stage;
	private LoadResource resource;
	private TextureAtlas atlas;
	Group group;
	float groupX;
	/**
	 * Last drag x in screen pixels, with 0 meaning no drag is in progress; groupX holds the
	 * group's x when the current drag began.
	 */
	int touchDownX;

	public IntroductionScreen(FruitLegengGame fruitLegengGame) {
		super();
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		stage = new Stage(new StretchViewport(480, 800));
		resource = LoadResource.getInstance();
		atlas = resource.getAtlas();
		group = new Group();

		Image introduction1 = new Image(atlas.findRegion("introduction1"));
		introduction1.setPosition(0f, 0f);
		group.addActor(introduction1);
		Image introduction2 = new Image(atlas.findRegion("introduction2"));
		introduction2.setPosition(480f, 0f);
		group.addActor(introduction2);
		stage.addActor(group);

		InputMultiplexer input = new InputMultiplexer();
		// It holds no processors of its own, so each super call returns false and touches still
		// reach the stage added after it.
		input.addProcessor(new InputMultiplexer() {
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				if (touchDownX == 0) {
					touchDownX = screenX;

					groupX = group.getX();
				} else {
					// Moves by three times the finger's travel since the last event, in raw screen
					// pixels: a 10-pixel drag to the right queues a 30-unit move over 0.3 s.
					group.addAction(Actions.moveBy((screenX - touchDownX) * 3, 0f, 0.3f));
					touchDownX = screenX;
				}

				return super.touchDragged(screenX, screenY, pointer);
			}

			public boolean touchUp(int screenX, int screenY, int pointer, int button) {

				// Pages flip at x -120, a quarter of the 480 width. For example, a drag that
				// starts at 0 and is released at -200 goes to -480, and one that starts at -480
				// and is released at -60 returns to 0.
				if (group.getX() < -120f && groupX == 0f) {
					group.addAction(Actions.moveTo(-480, 0f, 0.3f));
				} else if (groupX == -480f && group.getX() > -120f) {
					group.addAction(Actions.moveTo(0, 0f, 0.3f));
				} else if (groupX == -480f && group.getX() < -120f) {
					group.addAction(Actions.moveTo(-480f, 0f, 0.3f));
				} else {
					group.addAction(Actions.moveTo(0f, 0f, 0.3f));
				}

				// Resets the marker so the next drag records a new start.
				touchDownX = 0;

				return super.touchUp(screenX, screenY, pointer, button);
			}

			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK) {
					fruitLegengGame.setScreen(fruitLegengGame.mainScreen);

				}
				return super.keyDown(keycode);
			}

		});

		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
