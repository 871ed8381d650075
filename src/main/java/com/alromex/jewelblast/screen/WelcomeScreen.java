/*
 * Splash screen that shows a welcome image while shared assets load, then moves to the main menu
 * once loading is done and a minimum display time has passed. show starts the load and the clock,
 * and render polls the loader every frame.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;

public class WelcomeScreen implements Screen {
	Stage stage;
	FruitLegengGame fruitLegengGame;

	private long startTime;
	private long endTime;
	private LoadResource resource;
	private TextureAtlas atlas;

	public WelcomeScreen(FruitLegengGame fruitLegengGame) {
		super();
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();

		// Each update call advances loading. The switch needs both a finished load and at least
		// Config.WELCOMESTAGE_TIME ms since show, so a fast load still waits for the minimum and a
		// slow one switches as soon as it ends.
		if (resource.getManager().update()) {
			endTime = System.currentTimeMillis();
			if (endTime - startTime >= Config.WELCOMESTAGE_TIME) {
				// Runs before setScreen so the loaded atlases and music are in place when the main
				// screen reads them in its show.
				resource.getAssetResource();
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		startTime = System.currentTimeMillis();
		stage = new Stage(new StretchViewport(480, 800));
		resource = LoadResource.getInstance();
		resource.load();
		// This atlas belongs to this screen alone, which is why hide disposes it along with the
		// stage.
		atlas = new TextureAtlas(Gdx.files.internal("data/welcomeImage.pack"));
		Image welcomeImageActor = new Image(atlas.findRegion("welcome"));
		welcomeImageActor.setHeight(800f);
		welcomeImageActor.setWidth(480f);
		stage.addActor(welcomeImageActor);

		initListener();
	}

	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		input.addProcessor(new InputMultiplexer() {
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.BACK) {
					resource.unload();
					Gdx.app.exit();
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
		atlas.dispose();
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
