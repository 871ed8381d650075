/*
 * Game entry point. In create it builds every screen once, giving each one this game so it can
 * switch to the others through the public fields, and then starts on the welcome screen.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.Game;
import com.alromex.jewelblast.screen.CustomspassScreen;
import com.alromex.jewelblast.screen.GameScreen;
import com.alromex.jewelblast.screen.IntroductionScreen;
import com.alromex.jewelblast.screen.MainScreen;
import com.alromex.jewelblast.screen.WelcomeScreen;

public class FruitLegengGame extends Game {

	public MainScreen mainScreen;

	public GameScreen gameScreen;

	public WelcomeScreen welcomeScreen;

	public IntroductionScreen introductionScreen;

	public CustomspassScreen customspassScreen;



	@Override
	public void create() {

		welcomeScreen = new WelcomeScreen(this);

		mainScreen = new MainScreen(this);

		introductionScreen = new IntroductionScreen(this);

		gameScreen = new GameScreen(this);

		customspassScreen = new CustomspassScreen(this);
		
		// Every screen is constructed before this call, so the welcome screen can switch to any of
		// them straight away.
		setScreen(welcomeScreen);


	}
}
