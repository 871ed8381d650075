/*
 * Draws a 480 by 32 frame from the atlas and, inset inside it, a bar whose width follows the value
 * passed to setProgress; hit returns null, so the actor never takes touch input.
 */
package com.alromex.jewelblast.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alromex.jewelblast.config.Config;

public class TimeProgressBarActor extends Actor {
	TextureRegion platform;
	TextureRegion bar;
	float progress;
	float X;
	float Y;
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(platform, X, Y, 480, 32);
		// The bar width is 450 * progress / Config.TIME, so a progress of 60000 against 120000
		// draws a bar 225 pixels wide.
		batch.draw(bar, X + 15, Y + 8, 450 * progress / Config.TIME, 16);
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
	public void dispose(){
		
	}
	
	public TimeProgressBarActor(int x,int y,TextureAtlas atlas){
		X = x;
		Y = y;
		platform = atlas.findRegion("kuang");
		bar = atlas.findRegion("green");
	}
	public void setProgress(float t){
		progress = t;
	}

}
