/*
 * Level-select screen. show seeds level preferences on first run and counts unlocked levels to
 * open on the page holding the last unlocked one. It then builds the background, that page's
 * CustomspassGroup and a row of page indicators. A processor placed ahead of the stage drags the
 * page sideways, flips to the next or previous page past a threshold, and maps the back key to the
 * main screen. screen_num, isturn, touchDown_X and customspassGroup are shared between show and
 * these input callbacks.
 */
package com.alromex.jewelblast.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.alromex.jewelblast.config.Config.*;
import static com.alromex.jewelblast.config.Utils.getCustomspassScreenNum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.group.CustomspassGroup;

/**
 * 关卡界面
 */
public class CustomspassScreen implements Screen {
	private TextureAtlas atlas;
	private LoadResource resource;
	Stage stage;
	CustomspassGroup customspassGroup;
	/**
	 * One-based index of the page now shown.
	 */
	int screen_num = 0;
	/**
	 * True while a page-flip animation runs, so a second flip cannot start before the new page is
	 * built.
	 */
	boolean isturn = false;
	/**
	 * Last drag x; 0 means no drag has been seen yet.
	 */
	int touchDown_X = 0;
	/**
	 * Page indicators, with each "on" image named by its page number.
	 */
	Group customspass_num;
	FruitLegengGame fruitLegengGame;
	public CustomspassScreen(FruitLegengGame fruitLegengGame){
		this.fruitLegengGame = fruitLegengGame;
	}
	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// A new stage is made on each show because hide disposes the old one.
		stage = new Stage(new StretchViewport(480, 800));
		isturn = false;
		resource = LoadResource.getInstance();
		atlas = resource.getAtlas();
		//如果是第一次玩，新建关卡偏好对象
		if(CUSTOMSPASS_PREFERENCES.getBoolean("isNewCustomspass",true)){
			CUSTOMSPASS_PREFERENCES.putBoolean("isNewCustomspass",false);
			// Seeds every level: only level 1 starts passed, and stars and score start at 0. The
			// flush below writes this to storage.
			for(int i = 1 ; i<= CUSTOMSPASS_NUMS ; i++){
				CUSTOMSPASS_PREFERENCES.putInteger(Integer.toString(i),i);
				if(i == 1){
					CUSTOMSPASS_PREFERENCES.putBoolean("isPass_"+Integer.toString(i), true);
				}else{
					CUSTOMSPASS_PREFERENCES.putBoolean("isPass_"+Integer.toString(i), false);
				}
				CUSTOMSPASS_PREFERENCES.putInteger("star_"+Integer.toString(i), 0);
				CUSTOMSPASS_PREFERENCES.putInteger("score_"+Integer.toString(i), 0);
			}
			CUSTOMSPASS_PREFERENCES.flush();
		}
		// number of unlocked levels; all of them when none is locked
		int num = CUSTOMSPASS_NUMS;
		// Levels are taken as unlocked in order, so the first locked level i gives i-1 unlocked
		// levels.
		for(int i = 1 ; i<= CUSTOMSPASS_NUMS ; i++){
			boolean isPass = CUSTOMSPASS_PREFERENCES.getBoolean("isPass_"+Integer.toString(i));
			if(!isPass){
				num = i - 1;
				break;
			}
		}
		// This is ceiling division: with 20 per page, 21 unlocked levels give page 2 and 20 give
		// page 1.
		if(num % CUSTOMSPASS_NUM  == 0){
			screen_num = (num / CUSTOMSPASS_NUM);
		}else{
			screen_num = (num / CUSTOMSPASS_NUM) + 1;
		}
		Image customspass_bg = new Image(atlas.findRegion("customspassBg"));
		stage.addActor(customspass_bg);
		
		customspassGroup = new CustomspassGroup(fruitLegengGame,screen_num,atlas);
		stage.addActor(customspassGroup);
		
		customspass_num = new Group();
		// Each page gets an "off" background and an "on" overlay, which is visible only for the
		// current page.
		for(int j = 0 ; j < getCustomspassScreenNum() ; j++){
			Image customspass_back = new Image(atlas.findRegion("jewelOff"));
			customspass_back.setWidth(35);
			customspass_back.setHeight(35);
			customspass_back.setPosition(j*35, 0);
			Image customspass = new Image(atlas.findRegion("jewelOn"));
			if(screen_num != j+1){
				customspass.setVisible(false);
			}
			customspass.setName(""+(j+1));
			customspass.setWidth(32);
			customspass.setHeight(32);
			customspass.setPosition(j*35+3, 1);
			customspass_num.addActor(customspass_back);
			customspass_num.addActor(customspass);
		}
		// Centers the indicator row on 32-wide dots with 5 gaps. For example, 3 pages give
		// (480-96-10)/2 = 187.
		customspass_num.setPosition(((480-(getCustomspassScreenNum()*32))-(getCustomspassScreenNum() - 1)*5) / 2, 750);
		stage.addActor(customspass_num);

		InputMultiplexer input = new InputMultiplexer();
		// This processor runs before the stage and returns its empty parent's result, so touches
		// still reach the tiles.
		input.addProcessor(new InputMultiplexer(){
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				// The first drag event only records x. Each later one slides the page by three
				// times the finger's move over 0.3 seconds.
				if(touchDown_X == 0){
					touchDown_X = screenX;
				}else{
					customspassGroup.addAction(moveBy((screenX-touchDown_X)*3, 0, 0.3f));
					touchDown_X = screenX;
				}
				return super.touchDragged(screenX, screenY, pointer);
			}
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer,
					int button) {
				// If the page is dragged more than 120 left and a later page exists, it slides off
				// 480 to the left. The callback then moves the indicator and slides the next page
				// in from x 480.
				if(!isturn && customspassGroup.getX() < -120 && screen_num < getCustomspassScreenNum()){
					isturn = true;
					customspassGroup.addAction(sequence(moveTo(customspassGroup.getX()-480, customspassGroup.getY(), 0.3f),run(new Runnable() {
						
						@Override
						public void run() {
							customspass_num.findActor(""+screen_num).setVisible(false);
							screen_num = screen_num + 1;
							customspass_num.findActor(""+screen_num).setVisible(true);
							customspassGroup = new CustomspassGroup(fruitLegengGame,screen_num,atlas);
							customspassGroup.setPosition(480, 0);
							customspassGroup.addAction(moveTo(0, 0, 0.3f));
							stage.addActor(customspassGroup);
							isturn = false;
						}
					})));
				}else if(!isturn && customspassGroup.getX() > 120 && screen_num > 1){
					isturn = true;
					customspassGroup.addAction(sequence(moveTo(customspassGroup.getX()+480, customspassGroup.getY(), 0.3f),run(new Runnable() {
						@Override
						public void run() {
							customspass_num.findActor(""+screen_num).setVisible(false);
							screen_num = screen_num - 1;
							customspass_num.findActor(""+screen_num).setVisible(true);
							customspassGroup = new CustomspassGroup(fruitLegengGame,screen_num,atlas);
							customspassGroup.setPosition(-480, 0);
							customspassGroup.addAction(moveTo(0, 0, 0.3f));
							stage.addActor(customspassGroup);
							isturn = false;
						}
					})));
				}else if(!isturn){
					customspassGroup.addAction(moveTo(0, 0, 0.3f));
				}
				// Reset so the next drag begins by recording a fresh x.
				touchDown_X = 0;
				return super.touchUp(screenX, screenY, pointer, button);
			}
			@Override
			public boolean keyDown(int keycode) {
				//返回键
				if(keycode == Input.Keys.BACK){
					// setCatchBackKey below keeps the system from handling BACK itself, so this
					// key reaches the screen.
					fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
				}
				return super.keyDown(keycode);
			}
		});
		// Added after the custom processor so tile listeners still get touches.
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
