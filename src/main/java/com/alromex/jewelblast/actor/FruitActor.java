/*
 * A scene2d Image for one board piece that also stores its column, row and special-type code as
 * plain fields. Nothing here updates them when the actor moves, so callers must set them;
 * specialActor starts at 0.
 */
package com.alromex.jewelblast.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 棋盘上的水果
 */
public class FruitActor extends Image {
	private int poxX;//所在的列
	private int poxY;//所在的行
	private int specialActor = 0;//0 普通，1 十字，2 炸弹，3 同类，4 冰块，5 锁

	public FruitActor(TextureRegion region) {
		super(region);
	}

	public int getPoxX() {
		return poxX;
	}

	public void setPoxX(int poxX) {
		this.poxX = poxX;
	}

	public int getPoxY() {
		return poxY;
	}

	public void setPoxY(int poxY) {
		this.poxY = poxY;
	}

	public int getSpecialActor() {
		return specialActor;
	}

	public void setSpecialActor(int specialActor) {
		this.specialActor = specialActor;
	}
}
