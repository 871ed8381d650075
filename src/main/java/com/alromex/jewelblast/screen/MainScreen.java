/*
 * Builds the main menu on a 480×800 stretched stage: a background, floating jewels, star groups,
 * the title, the play and introduction buttons and a music toggle. Shared atlases and music come
 * from the LoadResource singleton, and the music on/off choice lives in Config.musicPreferences so
 * it survives restarts. Each show rebuilds the whole stage and hide disposes it. The menu buttons
 * slide in from off-screen and slide out again before the screen switches, and the back key
 * unloads resources and exits.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.group.StarGroup;

public class MainScreen implements Screen {

	Stage stage;
	FruitLegengGame fruitLegengGame;
	private LoadResource resource;
	private TextureAtlas atlas;
	private TextureAtlas gameAtlas;
	private MusicControl music;

	public MainScreen(FruitLegengGame fruitLegengGame) {
		super();
		this.fruitLegengGame = fruitLegengGame;
	}

	TextureRegion region;
	Animation<TextureRegion> animation;
	TextureRegion[] purpleRegion;
	/**
	 * Accumulated animation time. It is set only here, when the object is created, so it keeps
	 * running across later visits to this screen.
	 */
	float stateTime = 0;
	Image jewel5;

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();

		// 令宝石动起来
		stateTime += Gdx.graphics.getDeltaTime();
		// The animation cycles three frames of 0.4 s each, so at stateTime 1.0 it shows index 2
		// (purpleRegion3) and repeats every 1.2 s. The new drawable is set after draw, so it
		// appears on the next frame.
		region = animation.getKeyFrame(this.stateTime, true);
		jewel5.setDrawable(new TextureRegionDrawable(region));
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		stage = new Stage(new StretchViewport(480, 800));
		resource = LoadResource.getInstance();
		music = resource.getMusic();
		atlas = resource.getAtlas();
		gameAtlas = resource.getGameAtlas();

		Image mainImage = new Image(atlas.findRegion("mainBg"));
		stage.addActor(mainImage);

		// The order in which actors are added sets the draw order: background first, then jewels
		// and stars, then the title and buttons on top.
		initJewel();

		initStar();

		Image gameNameImage = new Image(atlas.findRegion("gameName"));
		gameNameImage.setPosition(0f, 400f);

		final ImageButton playImage = new ImageButton(new TextureRegionDrawable(atlas.findRegion("play")),
				new TextureRegionDrawable(atlas.findRegion("playDown")));
		final ImageButton introductionImage = new ImageButton(new TextureRegionDrawable(atlas.findRegion("introduction")),
				new TextureRegionDrawable(atlas.findRegion("introductionDown")));

		// 为两个按钮添加动作效果
		playImage.setPosition(-398f, 180f);
		playImage.addAction(Actions.moveTo(82f, 180f, 0.5f));
		playImage.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {

				// The screen switches only after the 0.5 s exit slide ends, through the run action
				// at the end of the sequence, while the other button leaves the opposite way at
				// the same time.
				playImage.addAction(Actions.sequence(Actions.moveTo(562f, 180f, 0.5f), Actions.run(new Runnable() {
					public void run() {
						fruitLegengGame.setScreen(fruitLegengGame.customspassScreen);
					}
				})));
				introductionImage.addAction(Actions.moveTo(-398f, 100f, 0.5f));

			}
		});

		introductionImage.setPosition(562f, 100f);
		introductionImage.addAction(Actions.moveTo(82f, 100f, 0.5f));
		introductionImage.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				introductionImage.addAction(
						Actions.sequence(Actions.moveTo(-398f, 100f, 0.5f), Actions.run(new Runnable() {
							public void run() {
								fruitLegengGame.setScreen(fruitLegengGame.introductionScreen);
							}
						})));
				playImage.addAction(Actions.moveTo(562f, 180f, 0.5f));
			}
		});
		stage.addActor(gameNameImage);
		stage.addActor(playImage);
		stage.addActor(introductionImage);

		initBgMusic();
		initListener();

	}

	private void initJewel() {
		purpleRegion = new TextureRegion[] { atlas.findRegion("purpleRegion1"), atlas.findRegion("purpleRegion2"),
				atlas.findRegion("purpleRegion3") };
		// Uses 0.4 s per frame; render drives it, and jewel5 starts on the first frame.
		animation = new Animation(0.4f, purpleRegion);
		animation.setPlayMode(Animation.PlayMode.LOOP);

		// The first three jewels loop forever: one bobs 15 units up and down, one sways 15 units
		// to the left and back, and one pulses to 1.2 times its size; jewel4 stays still.
		Image jewel1 = new Image(atlas.findRegion("actor1"));
		jewel1.setPosition(310f, 265f);
		jewel1.addAction(Actions.forever(Actions.sequence(Actions.moveTo(310f, 280f, 1.2f),
				Actions.moveTo(310f, 265f, 1.2f))));

		Image jewel2 = new Image(atlas.findRegion("actor2"));
		jewel2.setPosition(110f, 500f);
		jewel2.addAction(Actions.forever(
				Actions.sequence(Actions.moveTo(95f, 500f, 1.0f), Actions.moveTo(110f, 500f, 1.0f))));

		Image jewel3 = new Image(atlas.findRegion("actor3"));
		jewel3.setPosition(300f, 470f);
		jewel3.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.9f), Actions.scaleTo(1f, 1f, 0.9f))));

		Image jewel4 = new Image(atlas.findRegion("actor4"));
		jewel4.setPosition(230f, 350f);

		jewel5 = new Image(purpleRegion[0]);
		jewel5.setPosition(185f, 310f);

		stage.addActor(jewel1);
		stage.addActor(jewel2);
		stage.addActor(jewel3);
		stage.addActor(jewel4);
		stage.addActor(jewel5);

	}

	private void initStar() {
		StarGroup starGroup1 = new StarGroup(gameAtlas);
		starGroup1.setPosition(50f, 540f);
		StarGroup starGroup2 = new StarGroup(gameAtlas);
		starGroup2.setPosition(300f, 250f);
		StarGroup starGroup3 = new StarGroup(gameAtlas);
		starGroup3.setPosition(240f, 750f);
		StarGroup starGroup4 = new StarGroup(gameAtlas);
		starGroup4.setPosition(380f, 590f);

		stage.addActor(starGroup1);
		stage.addActor(starGroup2);
		stage.addActor(starGroup3);
		stage.addActor(starGroup4);

	}

	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		// The back-key handler comes before the stage, so it sees the key first; its super call
		// returns false because it holds no processors.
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

	private void initBgMusic() {
		// First run only: the missing isNewGame key reads as true, so music and sound default to
		// on and the flags are written, after which this block is skipped.
		if (Config.musicPreferences.getBoolean("isNewGame", true)) {
			Config.musicPreferences.putBoolean("isNewGame", false);
			Config.musicPreferences.putBoolean("isMusicPlay", true);
			Config.musicPreferences.putBoolean("isSoundPlay", true);
			Config.musicPreferences.flush();
		}

		boolean isMusicPlay = Config.musicPreferences.getBoolean("isMusicPlay");

		if (isMusicPlay && music.getMenuBg() != null) {
			// Playback errors are swallowed so the menu still opens without music.
			try {
				music.getMenuBg().setLooping(true);
				music.getMenuBg().play();
			} catch (Exception e) {
			}
		}

		// The on and off buttons share one 80×80 spot at (400, 700); each listener hides its own
		// button and shows the other, so exactly one is visible at a time.
		final ImageButton musicOnImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("musicOn")),
				new TextureRegionDrawable(atlas.findRegion("musicOnDown")));
		musicOnImageButton.setPosition(400f, 700f);
		musicOnImageButton.setWidth(80f);
		musicOnImageButton.setHeight(80f);

		final ImageButton musicOffImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("musicOff")),
				new TextureRegionDrawable(atlas.findRegion("musicOffDown")));
		musicOffImageButton.setPosition(400f, 700f);
		musicOffImageButton.setWidth(80f);
		musicOffImageButton.setHeight(80f);

		musicOnImageButton.addListener(new ChangeListener() {

			public void changed(ChangeEvent event, Actor actor) {
				if (music.getMenuBg() != null) {
					try {
						music.getMenuBg().pause();
					} catch (Exception e1) {
					}
				}

				// Saves the choice at once so resume and later launches follow it.
				Config.musicPreferences.putBoolean("isMusicPlay", false);
				Config.musicPreferences.flush();
				musicOffImageButton.setVisible(true);
				musicOnImageButton.setVisible(false);

			}
		});

		musicOffImageButton.setPosition(400f, 700f);
		musicOffImageButton.setWidth(80f);
		musicOffImageButton.setHeight(80f);
		musicOffImageButton.addListener(new ChangeListener() {

			public void changed(ChangeEvent event, Actor actor) {
				if (music.getMenuBg() != null) {
					try {
						music.getMenuBg().play();
					} catch (Exception e1) {
					}
				}

				Config.musicPreferences.putBoolean("isMusicPlay", true);
				Config.musicPreferences.flush();
				musicOffImageButton.setVisible(false);
				musicOnImageButton.setVisible(true);

			}
		});

		// Initial visibility follows the saved flag.
		if (isMusicPlay) {
			musicOffImageButton.setVisible(false);
			musicOnImageButton.setVisible(true);
		} else {
			musicOffImageButton.setVisible(true);
			musicOnImageButton.setVisible(false);

		}

		stage.addActor(musicOnImageButton);
		stage.addActor(musicOffImageButton);

	}

	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void pause() {
		// Pauses menu music when the app is paused; resume restarts it only if the saved flag
		// still says music is on.
		if (music.getMenuBg() != null) {
			try {
				music.getMenuBg().pause();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void resume() {
		if (Config.musicPreferences.getBoolean("isMusicPlay") && music.getMenuBg() != null) {
			try {
				music.getMenuBg().play();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
