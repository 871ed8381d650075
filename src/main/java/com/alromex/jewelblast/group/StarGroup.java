/*
 * Stacks two copies of the "fourMerge" region at the same spot. Each spins forever about its own
 * center: one turns 45 degrees per second, and the other turns 90 degrees per second the other
 * way.
 */
package com.alromex.jewelblast.group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 星星
 */
public class StarGroup extends Group {
	public StarGroup(TextureAtlas gameAtlas) {
			Image fireImage = new Image(gameAtlas.findRegion("fourMerge"));
			// Without a centered origin the image would rotate around its bottom-left corner.
			fireImage.setOrigin(fireImage.getWidth()/2,fireImage.getHeight()/2);
			fireImage.addAction(forever(Actions.rotateBy(45,1f)));
			Image fireImage2 = new Image(gameAtlas.findRegion("fourMerge"));
			fireImage2.setOrigin(fireImage2.getWidth()/2,fireImage2.getHeight()/2);
			fireImage2.addAction(forever(Actions.rotateBy(-90,1f)));
			addActor(fireImage);
			addActor(fireImage2);
	}
}
