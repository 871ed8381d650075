/*
 * Runs one timed level on a libGDX stage. render counts the remaining milliseconds down each frame
 * and drives the board through GameGroup. When time reaches zero it plays a spin-and-shrink exit,
 * then builds a game-over dialog with the score, the best score and menu, restart or next buttons.
 * show rebuilds the stage, the pause dialog, back-key handling and the rating prompt whenever the
 * screen is set, but the level itself is only built on the first render after setNewGame(true).
 * isPause freezes the countdown, a Timer drives the low-time warning sound, and pausevisiable
 * records whether the pause dialog is up.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.alromex.group.ScoreGroup;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.actor.TimeProgressBarActor;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.Utils;
import com.alromex.jewelblast.group.GameGroup;

public class GameScreen implements Screen {

	/**
	 * Level being played; read by GameGroup, the target and star lookups, the next-level check and
	 * the rating prompt.
	 */
	int level ;
	Stage stage;
	private LoadResource resource;
	private MusicControl music;
	private TextureAtlas atlas;
	private TextureAtlas gameAtlas;
	private TextureAtlas commentAtlas;
	private Dialog pauseDialog;
	/**
	 * True while the pause dialog is shown; the back key uses it to choose between showing and
	 * hiding the dialog, and resume uses it to decide whether to restart the countdown.
	 */
	private boolean pausevisiable;
	private Dialog commentDialog;
	ImageButton soundOnImageButton;
	ImageButton soundOffImageButton;
	ImageButton musicOnImageButton;
	ImageButton musicOffImageButton;
	TimeProgressBarActor timeProgressBarActor;
	GameGroup gameGroup;
	/**
	 * Remaining time in milliseconds, since render subtracts System.currentTimeMillis differences
	 * from it; a value of zero or less triggers the game-over path.
	 */
	private float currentTime;
	/**
	 * Timestamp of the last countdown tick; it must be reset whenever counting restarts, or the
	 * paused interval would be subtracted as well.
	 */
	long startTime;
	Timer timer;
	/**
	 * Set by other screens or buttons before setScreen; render consumes it once to build a fresh
	 * level.
	 */
	boolean isNewGame = false;
	FruitLegengGame fruitLegengGame;
	boolean isGameOver= false;
	boolean isPause = false;
	private Dialog dialog;
	int bestScore = 0;
	
	public GameScreen(FruitLegengGame fruitLegengGame){
		this.fruitLegengGame = fruitLegengGame;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Setup happens here rather than in show because show runs on every setScreen, while a new
		// level is wanted only when isNewGame was set; the background goes on the stage before the
		// board, so the board draws on top.
		if (isNewGame) {
			// 初始化并重置游戏状态
			isGameOver = false;
			initGameBackGround();
			init();
			isNewGame = false;
			timeout();
		}
		
		stage.act();
		stage.draw();
		// Each unpaused frame subtracts the time since the previous frame, e.g. startTime 1000 and
		// now 1016 takes 16 from currentTime. While paused, startTime is not advanced, which is
		// why resume code resets it.
		if (currentTime > 0) {
			if (!isPause){
				long time = System.currentTimeMillis() - startTime;
				startTime = System.currentTimeMillis();
				currentTime -= time;
				timeProgressBarActor.setProgress(currentTime);
				gameGroup.fruitActorPerform(gameAtlas);
			}
		} else {
			// 游戏结束
			if (!isGameOver && !gameGroup.hasActions()) {
				// Rotates and scales about the centre of the 480-unit-wide board.
				gameGroup.setOrigin(240, 240);
				gameGroup.addAction(Actions.sequence(
						Actions.parallel(Actions.rotateBy(45, 1), Actions.scaleTo(0, 0, 1)),
						Actions.scaleTo(0, 0),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								gameGroup.remove();
								isGameOver = true;
								timeProgressBarActor.setProgress(0);
								gameGroup.clearListener();
								Image grayImage = new Image(atlas.findRegion("grayBg"));
								grayImage.setHeight(800);
								grayImage.setWidth(480);
								stage.addActor(grayImage);
								// Stores the result for this level and returns the best score that
								// initDialog shows.
								bestScore = Utils.updataCustomspassInfo(level);
								initDialog();
								stage.addActor(dialog);
								// 评论提示：未评论且已玩到记录的关卡时显示
								if (!Gdx.app.getPreferences("commentPreferences").getBoolean("isComment") && level >= Gdx.app.getPreferences("commentPreferences").getInteger("level")) {
									commentDialog.show(stage);
								}
								}
						})
						));
			}
		}
	}

	// 游戏时间中的计时器
	private void timeout() {
		// 创建定时器
		timer = new Timer();
		// Delay 0 and interval 1 second with no repeat count, so the warning check runs every
		// second until stop is called. It sounds while between 1 and 10 seconds remain, e.g. at
		// 5000 ms but not at 500 ms or 12000 ms.
		timer.scheduleTask(new Task() {
			@Override
			public void run() {
				// 判断是否需要播放时间警告
				if (currentTime > 1000 && currentTime < 10000 && GameGroup.isSound() && music.getTime() != null) {
					music.getTime().play();
				}
			}
		}, 0, 1);
	}

	// 初始化游戏背景
	private void initGameBackGround() {
		// 初始化游戏时间为120秒
		startTime = System.currentTimeMillis();
		// currentTime is counted in milliseconds, so Config.TIME must be in milliseconds too.
		currentTime = Config.TIME;
		
		Image gameBg = new Image(atlas.findRegion("gameBg"));
		gameBg.setPosition(0, 0);
		
		Image chessboard = new Image(atlas.findRegion("chessboard"));
		// The board background sits at the same height that init slides the GameGroup down to.
		chessboard.setPosition(0, Config.ADVERT_WIDTH);
		
		timeProgressBarActor = new TimeProgressBarActor(0, 600, atlas);
		// 初始化游戏时间进度条
		timeProgressBarActor.setProgress(currentTime);
		
		stage.addActor(gameBg);
		stage.addActor(chessboard);
		stage.addActor(timeProgressBarActor);
		initSelectSound();
	}

	// initSelectSound为游戏背景界面中声音按钮初始化函数，声音键由声音开、声音关两个按钮组成
	// 点击时切换声音开关状态并保存，同时暂停或继续播放游戏背景音乐
	private void initSelectSound() {
				// Defaults to sound on when no preference has been saved yet.
				boolean isSoundPlay = Config.musicPreferences.getBoolean("isSoundPlay", true);
				GameGroup.setSound(isSoundPlay);
				
				// The on and off buttons overlap at the same spot, and exactly one of them is
				// visible, so a click on one hides it and shows the other.
				soundOnImageButton = new ImageButton(
						new TextureRegionDrawable(atlas.findRegion("soundOn")),
						new TextureRegionDrawable(atlas.findRegion("soundOnDown")));
				soundOnImageButton.setPosition(410, 650);
				soundOnImageButton.setWidth(60);
				soundOnImageButton.setHeight(60);
				soundOnImageButton.addListener(new ChangeListener() {			
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						// 关闭声音
						GameGroup.setSound(false);
						// 将声音按钮状态设置为不被选中
						Config.musicPreferences.putBoolean("isSoundPlay", false);
						// 立即存入
						Config.musicPreferences.flush();
						// 设置声音关按钮可见
						soundOffImageButton.setVisible(true);
						// 设置声音开按钮不可见
						soundOnImageButton.setVisible(false);
						// Exceptions from the music object are swallowed here and in the other
						// music calls, so a sound failure never stops the button from toggling.
						if (music.getGameBg() != null) {
							try {
								music.getGameBg().pause();
							} catch(Exception e) {}
						}
					}}
						);
				
				soundOffImageButton = new ImageButton(
						new TextureRegionDrawable(atlas.findRegion("soundOff")),
						new TextureRegionDrawable(atlas.findRegion("soundOffDown")));
				soundOffImageButton.setPosition(410, 650);
				soundOffImageButton.setWidth(60);
				soundOffImageButton.setHeight(60);
				soundOffImageButton.addListener(new ChangeListener() {			
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						// 开启声音
						GameGroup.setSound(true);
						// 将声音按钮状态设置为被选中
						Config.musicPreferences.putBoolean("isSoundPlay", true);
						// 立即存入
						Config.musicPreferences.flush();
						// 设置声音开按钮可见
						soundOnImageButton.setVisible(true);
						// 设置声音关按钮不可见
						soundOffImageButton.setVisible(false);
						if (music.getGameBg() != null) {
							try {
								music.getGameBg().play();
							} catch(Exception e) {}
						}
					}}
						);
				// 如果声音按钮处于被选中状态，则显示声音开启按钮，同时声音关闭按钮不可见
				if (isSoundPlay) {
					soundOnImageButton.setVisible(true);
					soundOffImageButton.setVisible(false);
				} else {
					soundOnImageButton.setVisible(false);
					soundOffImageButton.setVisible(true);
				}
				stage.addActor(soundOnImageButton);
				stage.addActor(soundOffImageButton);
	}

	// 游戏结束显示界面
	private void initDialog() {
		// Stops the warning ticks; the same Timer is restarted only by resume paths.
		timer.stop();

		// 判断是否需要播放结束音效
		if (GameGroup.isSound()) {
			// The success sound needs a score strictly above the target, so matching the target
			// exactly plays the game-over sound.
			if(GameGroup.score > Utils.getTargetScore(level) && music.getSuccess() != null){
				music.getSuccess().play();
			} else if(music.getOver() != null) {
				music.getOver().play();
			}
		}
		// 创建对话框背景
		TextureRegion region = new TextureRegion(atlas.findRegion("grayBg"), 0, 0, 1, 1);
		
		// 创建显示样式
        Window.WindowStyle winstyle = new Window.WindowStyle(
        		new BitmapFont(),
        		new Color(),
        		new NinePatchDrawable( new NinePatch( region )));
        
        // 创建对话框
        dialog = new Dialog("game over", winstyle);
        dialog.setPosition(0,0);
        dialog.setWidth(480);
        dialog.setHeight(800);
        
        // 将星星等级目标添入对话框
        Image starImage = new Image(atlas.findRegion("star"+Utils.getStarLevel(level,GameGroup.score)));
        starImage.setPosition(90, 650);
        // 将分数图片和分数添入对话框
        Image gameoverScoreImage = new Image(atlas.findRegion("gameoverScore"));
        gameoverScoreImage.setPosition(40, 450);
        // ScoreGroup draws the number as digit images from gameAtlas, each 23 units wide.
        ScoreGroup scoreGroup = new ScoreGroup(23,gameAtlas);
        scoreGroup.getScoreGroup(""+GameGroup.score, "gameoverScore");
        scoreGroup.setPosition(285, 555);
        // 将最佳分数添入对话框
        ScoreGroup bestScoreGroup = new ScoreGroup(23,gameAtlas);
        bestScoreGroup.getScoreGroup(""+bestScore, "gameoverScore");
        bestScoreGroup.setPosition(285, 490);
        
        // 添加主菜单按钮
        ImageButton menuImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("menu")),
				new TextureRegionDrawable(atlas.findRegion("menuDown")));
        menuImageButton.setPosition(90, 350);
		menuImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (music.getGameBg() != null) {
					try {
						music.getGameBg().stop();
					} catch (Exception e) {
					}
				}
				// Game.setScreen calls hide on this screen, which disposes the stage and the
				// dialog fonts.
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		});
		// 添加重新开始按钮
		ImageButton restartImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("restart")),
				new TextureRegionDrawable(atlas.findRegion("restartDown")));
		restartImageButton.setPosition(90, 250);
		restartImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The restart goes through the game's shared gameScreen: setting it again makes
				// libGDX call hide then show on the same instance, and render then rebuilds the
				// level because isNewGame is true.
				fruitLegengGame.gameScreen.setLevel(level);
				fruitLegengGame.gameScreen.setNewGame(true);
				// 设置游戏未处于暂停状态
				fruitLegengGame.gameScreen.setPause(false);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
			}
		});
		
		// Next level is offered only when the target is beaten and this is not the last level,
		// e.g. level equal to CUSTOMSPASS_NUMS gets no button.
		if (GameGroup.score > Utils.getTargetScore(level) && level < Config.CUSTOMSPASS_NUMS) {
			// 设置下一关按钮
			ImageButton nextImageButton = new ImageButton(
					new TextureRegionDrawable(atlas.findRegion("next")),
					new TextureRegionDrawable(atlas.findRegion("nextDown")));
			nextImageButton.setPosition(90, 150);
			nextImageButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					fruitLegengGame.gameScreen.setLevel(level+1);
					fruitLegengGame.gameScreen.setNewGame(true);
					fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
				}
			});
			dialog.addActor(nextImageButton);
		}
		
		dialog.addActor(starImage);
		dialog.addActor(gameoverScoreImage);
		dialog.addActor(scoreGroup);
		dialog.addActor(bestScoreGroup);
		dialog.addActor(menuImageButton);
		dialog.addActor(restartImageButton);
		stage.addActor(dialog);
	}

	// 游戏棋盘移动
	private void init() {
		// A fresh GameGroup per level, sharing the stage and the music with this screen.
		gameGroup = new GameGroup(level,gameAtlas,music,stage);
		// Offsets the board 800 units upward. The sequence then slides it down to rest, bounces
		// one row height (480 divided by IMAGEACTOR_VERTICAL_NUM) and settles, taking 0.2 seconds
		// per step.
		gameGroup.addAction(Actions.moveBy(0, 800));
		//游戏盘移动动画
		gameGroup.addAction(Actions.sequence(
				Actions.moveTo(0, Config.ADVERT_WIDTH, 0.2f),
				Actions.moveTo(0, Config.ADVERT_WIDTH + 480/Config.IMAGEACTOR_VERTICAL_NUM, 0.2f),
				Actions.moveTo(0, Config.ADVERT_WIDTH, 0.2f)
				));
		stage.addActor(gameGroup);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// 初始化舞台Stage
		stage = new Stage(new StretchViewport(480, 800));
		resource = LoadResource.getInstance();
		music = resource.getMusic();
		atlas = resource.getAtlas();
		gameAtlas = resource.getGameAtlas();
		// Resources must be loaded before the dialogs are built, since both dialogs read atlas
		// regions.
		commentAtlas = resource.getCommentAtlas();
		// 初始化暂停对话框界面
		initPauseDialog();
		// Must run after the stage is created, because the stage is added to the input chain.
		initListener();
		// 停止菜单音乐并播放游戏背景音乐
		try {
			if(music.getMenuBg() != null) {
				music.getMenuBg().stop();
			}
			// Game music starts only if the saved preference allows sound.
			if(Config.musicPreferences.getBoolean("isSoundPlay", true)) {
				if (music.getGameBg() != null) {
					music.getGameBg().setLooping(true);
					music.getGameBg().play();
				}
			}
		} catch (Exception e) {}
		// 初始化评论界面
		initComment();
	}

	// 初始化评论界面
	private void initComment() {
		final Preferences commentPreferences = Gdx.app.getPreferences("commentPreferences");
		// First run only: sets up no comment yet and a threshold of level 4, so the prompt first
		// appears at the end of level 4 or higher.
		if(!commentPreferences.getBoolean("isSetting", false)) {
			
			commentPreferences.putBoolean("isSetting", true);
			commentPreferences.putBoolean("isComment", false);

			commentPreferences.putInteger("level", 4);
			commentPreferences.flush();
		}
		// 创建显示对话框样式
		Window.WindowStyle ws = new Window.WindowStyle();
		ws.titleFont = new BitmapFont();
		ws.titleFontColor =Color.BLACK;
		ws.background = new TextureRegionDrawable(commentAtlas.findRegion("commentBg"));
		
		commentDialog = new Dialog("",ws);
		commentDialog.setWidth(480);
		commentDialog.setHeight(800);
		
		ImageButton commentNowImageButton = new ImageButton(
				new TextureRegionDrawable(commentAtlas.findRegion("commentNow")),
				new TextureRegionDrawable(commentAtlas.findRegion("commentNowActive")));
		commentNowImageButton.setPosition(50, 200);
		commentNowImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Both rate-now and never set isComment, which silences the prompt for good.
				commentPreferences.putBoolean("isComment", true);
				commentPreferences.flush();
				commentDialog.hide();
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.alromex.jewelblast");
			}
		});
		
		ImageButton commentNeverImageButton = new ImageButton(
				new TextureRegionDrawable(commentAtlas.findRegion("commentNever")),
				new TextureRegionDrawable(commentAtlas.findRegion("commentNeverActive")));
		commentNeverImageButton.setPosition(180, 200);
		commentNeverImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				commentPreferences.putBoolean("isComment", true);
				commentPreferences.flush();
				commentDialog.hide();
			}
		});

		ImageButton commentLaterImageButton = new ImageButton(
				new TextureRegionDrawable(commentAtlas.findRegion("commentLater")),
				new TextureRegionDrawable(commentAtlas.findRegion("commentLaterActive")));
		commentLaterImageButton.setPosition(320, 200);
		commentLaterImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Later raises the threshold by 10, e.g. from 4 to 14.
				commentPreferences.putInteger("level", commentPreferences.getInteger("level") + 10);
				commentPreferences.flush();
				commentDialog.hide();
			}
		});
		
		commentDialog.addActor(commentNowImageButton);
		commentDialog.addActor(commentNeverImageButton);
		commentDialog.addActor(commentLaterImageButton);
	}

	// 初始化暂停对话框界面
	private void initPauseDialog() {
		// Reset because show rebuilds the dialog hidden.
		pausevisiable = false;
		Window.WindowStyle ws = new Window.WindowStyle();
		// 设置对话框的标题字体、颜色和背景
		ws.titleFont = new BitmapFont();
		ws.titleFontColor =Color.BLACK;
		ws.background = new TextureRegionDrawable(atlas.findRegion("grayBg"));
		pauseDialog = new Dialog("",ws);
		pauseDialog.setWidth(480);
		pauseDialog.setHeight(800);
		
		//	给主菜单按钮设置功能
		ImageButton menuImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("menu")),
				new TextureRegionDrawable(atlas.findRegion("menuDown")));
        menuImageButton.setPosition(90, 550);
		menuImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// 停止游戏背景音乐
				if (music.getGameBg() != null) {
					try {
						music.getGameBg().stop();
					} catch (Exception e) {
					}
				}
				// 切换到主菜单界面
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		});

		// 给恢复游戏按钮设置功能
		ImageButton resumeImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("resume")),
				new TextureRegionDrawable(atlas.findRegion("resumeDown")));
		resumeImageButton.setPosition(90, 450);
		resumeImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Resuming mirrors the back-key path: restart the Timer, clear isPause and reset
				// startTime so the paused time is not counted.
				timer.start();
				isPause = false;
				// 设置起始游戏时间
				startTime = System.currentTimeMillis();
				pauseDialog.hide();
				pausevisiable = false;
			}
		});

		// 添加重新开始按钮
		ImageButton restartImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("restart")),
				new TextureRegionDrawable(atlas.findRegion("restartDown")));
		restartImageButton.setPosition(90, 350);
		restartImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				fruitLegengGame.gameScreen.setLevel(level);
				fruitLegengGame.gameScreen.setNewGame(true);
				fruitLegengGame.gameScreen.setPause(false);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
				
			}
		});
		
		// 点击关闭游戏按钮应当将游戏程序退出，而不是回到主菜单界面
		ImageButton quitImageButton = new ImageButton(
				new TextureRegionDrawable(atlas.findRegion("quit")),
				new TextureRegionDrawable(atlas.findRegion("quitDown")));
		quitImageButton.setPosition(90, 250);
		quitImageButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// 退出前先释放已加载的资源
				resource.unload();
				Gdx.app.exit();
			}
		});
		
		pauseDialog.addActor(menuImageButton);
		pauseDialog.addActor(restartImageButton);
		// 将关闭游戏按钮添加到对话框中
		pauseDialog.addActor(quitImageButton);
		pauseDialog.addActor(resumeImageButton);
	}

	private void initListener() {
		// 添加返回键监听器
		InputMultiplexer input = new InputMultiplexer();
		// The inner multiplexer has no processors, so super.keyDown returns false and every key
		// still reaches the stage after the back-key handling.
		input.addProcessor(new InputMultiplexer(){
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					// During play, back toggles pause; after game over it goes straight to the
					// main screen.
					if(!isGameOver) {
						if (pausevisiable) {
							timer.start();
							isPause = false;
							startTime = System.currentTimeMillis();
							pauseDialog.hide();
							pausevisiable = false;
						} else {
							timer.stop();
							isPause = true;
							pauseDialog.show(stage);
							pausevisiable = true;
						}
					}else {
						//监听到返回键，则直接退回到主界面
				        fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
					}
				}

				return super.keyDown(keycode);
			}
		});
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		// Without catching the back key, Android would handle it itself instead of this listener
		// seeing it.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		// Called on every setScreen away from this screen. The BitmapFonts created for the dialog
		// styles are disposed by hand, and the game-over dialog only exists if a level has ended.
		stage.dispose();
		pauseDialog.getStyle().titleFont.dispose();
		commentDialog.getStyle().titleFont.dispose();
		if (dialog != null) {
			dialog.getStyle().titleFont.dispose();
		}
	}
	
	//paused函数为游戏界面暂停
	@Override
	public void pause() {
		// pause is the libGDX lifecycle call when the app goes to the background; it always shows
		// the pause dialog, so the player returns to a paused game.
		Gdx.input.setCatchBackKey(true);
		// 暂停游戏中的音乐
		if (music.getGameBg() != null) {
			try {
				music.getGameBg().pause();
			} catch(Exception e) {}
		}
		// 设置游戏背景暂停
		isPause = true;
		// 暂停计时线程
		timer.stop();
		// 将对话框添加至舞台上
		pauseDialog.show(stage);
		pausevisiable = true;
	}

	// 此时是恢复函数，也就是当游戏已经被暂停，再次打开游戏的界面
	@Override
	public void resume() {
		if (GameGroup.isSound() && music.getGameBg() != null) {
			try {
				music.getGameBg().play();
			} catch(Exception e) {}
		}
		// The countdown restarts here only if the pause dialog is not up; otherwise it waits for
		// the resume button or the back key.
		if (!pausevisiable) {
			isPause = false;
			startTime = System.currentTimeMillis();
			timer.start();
		}
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
	
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the isNewGame
	 */
	public boolean isNewGame() {
		return isNewGame;
	}

	/**
	 * @param isNewGame the isNewGame to set
	 */
	public void setNewGame(boolean isNewGame) {
		this.isNewGame = isNewGame;
	}
	
	/**
	 * @return the isPause
	 */
	public boolean isPause() {
		return isPause;
	}

	/**
	 * @param isPause the isPause to set
	 */
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

}
