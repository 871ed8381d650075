/*
 * Builds one page of the level-select grid. For page screen_num it makes a tile for each
 * zero-based level index from CUSTOMSPASS_NUM*(screen_num-1) up to the page end, which is capped
 * at CUSTOMSPASS_NUMS. Each tile reads its pass flag and star count from CUSTOMSPASS_PREFERENCES
 * and shows either a lock image or a star image with the level number. Only passed tiles get a
 * touch listener that starts that level on the game screen, and all tiles sit in a grid laid out
 * for a 480x800 stage.
 */
package com.alromex.jewelblast.group;

import static com.alromex.jewelblast.config.Config.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.group.ScoreGroup;
import com.alromex.jewelblast.FruitLegengGame;

/**
 * 关卡层
 */
public class CustomspassGroup extends Group {
	public CustomspassGroup(final FruitLegengGame fruitLegengGame, int screen_num,TextureAtlas atlas) {
		// num is the exclusive end index. If CUSTOMSPASS_NUM were 20 and CUSTOMSPASS_NUMS 30, page
		// 2 would cover indices 20 to 29.
		int num = CUSTOMSPASS_NUM * screen_num;
		if(CUSTOMSPASS_NUM * screen_num > CUSTOMSPASS_NUMS){
			num = CUSTOMSPASS_NUMS;
		}
		// i is zero-based, so the level number used in preference keys and names is i+1.
		for(int i = CUSTOMSPASS_NUM * (screen_num-1) ; i < num ; i++){
			final Group customspassInfoGroup = new Group();
			ScoreGroup scoreGroup = null;
			Image customspassImage;
			// A missing key reads as false in libgdx Preferences, so a level with no saved flag
			// shows the lock.
			if(!CUSTOMSPASS_PREFERENCES.getBoolean("isPass_"+Integer.toString(i+1))){
				customspassImage = new Image(atlas.findRegion("suo"));
			}else{
				// The region name is "jewel" plus the saved star count, so a level with 2 stars
				// uses "jewel2".
				customspassImage = new Image(atlas.findRegion("jewel"+CUSTOMSPASS_PREFERENCES.getInteger("star_"+Integer.toString(i+1))));
				scoreGroup = new ScoreGroup(20, atlas);
				scoreGroup.getScoreGroup(""+(i+1), "customspass");
				// Levels 1 to 9 have one digit, so their number is shifted 10 further right to
				// stay centered.
				if(i < 9){
					scoreGroup.setPosition(35, 50);
				}else{
					scoreGroup.setPosition(25, 50);
				}
			}
			customspassImage.setWidth(CUSTOMSPASSINFO_WIDTH);
			customspassImage.setHeight(CUSTOMSPASSINFO_WIDTH);
			customspassInfoGroup.addActor(customspassImage);
			if(scoreGroup != null){
				customspassInfoGroup.addActor(scoreGroup);
			}
			// The column comes from the index, and the row comes from the index within the page
			// divided by the column count.
			int curry_X = i % VERTICAL_CUSTOMSPASS_NUM;
			int curry_Y = (i % CUSTOMSPASS_NUM)/VERTICAL_CUSTOMSPASS_NUM;
			// The name holds the level number so the touch listener can read it back.
			customspassInfoGroup.setName(Integer.toString(i+1));
			// The column step is the tile width plus half the spare width. The row step, measured
			// down from the top, is the tile width plus the spare height (less 60) spread over
			// LEVEL_CUSTOMSPASS_NUM-1 gaps.
			customspassInfoGroup.setPosition(CUSTOMSPASSINFO_DISTANCE_L + ((480 - CUSTOMSPASSINFO_DISTANCE_L*2 - VERTICAL_CUSTOMSPASS_NUM*CUSTOMSPASSINFO_WIDTH)/2 +CUSTOMSPASSINFO_WIDTH)*curry_X,
					800 - CUSTOMSPASSINFO_DISTANCE_V - CUSTOMSPASSINFO_WIDTH - (CUSTOMSPASSINFO_WIDTH+(800 - CUSTOMSPASSINFO_DISTANCE_V*2 -60 - CUSTOMSPASSINFO_WIDTH*LEVEL_CUSTOMSPASS_NUM)/ (LEVEL_CUSTOMSPASS_NUM - 1))*curry_Y);
			if(CUSTOMSPASS_PREFERENCES.getBoolean("isPass_"+Integer.toString(i+1))){
				customspassInfoGroup.addListener(new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Level, new-game and pause state are set before switching, so the game
						// screen starts the chosen level fresh.
						fruitLegengGame.gameScreen.setLevel(Integer.parseInt(customspassInfoGroup.getName()));
						fruitLegengGame.gameScreen.setNewGame(true);
						fruitLegengGame.gameScreen.setPause(false);
						fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
						return super.touchDown(event, x, y, pointer, button);
					}
				});
			}
			addActor(customspassInfoGroup);
		}
	}
}
