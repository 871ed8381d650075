/*
 * Lays out a score string as a row of images, one per character. Each image is looked up in the
 * atlas by pattern plus that character and placed actorDistance apart.
 */
package com.alromex.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScoreGroup extends Group {

	private TextureAtlas scoreAtlas;
	private int actorDistance;

	public ScoreGroup(int distance, TextureAtlas scoreAtlas) {
		actorDistance = distance;
		this.scoreAtlas = scoreAtlas;

	}

	public Group getScoreGroup(String score, String pattern) {

		char[] scoreStr = score.toCharArray();

		for (int i = 0; i < scoreStr.length; i++) {

			Image scoreImage = new Image(scoreAtlas.findRegion(pattern
					+ scoreStr[i]));
			// With a distance of 20, the score "305" puts its images at x = 0, 20 and 40.
			scoreImage.setPosition(actorDistance * i, 0);
			addActor(scoreImage);
		}

		return this;
	}
}
