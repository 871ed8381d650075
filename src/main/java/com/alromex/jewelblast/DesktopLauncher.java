/*
 * Runs the game on desktop with LWJGL3 in a portrait 480 by 800 window titled Jewel Blast.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Jewel Blast");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new FruitLegengGame(), config);
	}
}
