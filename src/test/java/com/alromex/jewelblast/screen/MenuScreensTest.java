package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alromex.jewelblast.HeadlessGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;

public class MenuScreensTest extends HeadlessGame {

	@Test
	public void splashLoadsEveryAssetThenHandsOverToTheMenu() {
		Config.WELCOMESTAGE_TIME = 400;
		start();
		assertSame(game.welcomeScreen, game.getScreen());
		LoadResource resource = LoadResource.getInstance();
		while (!resource.getManager().update()) {
			Thread.yield();
		}
		render(1);
		assertSame(game.welcomeScreen, game.getScreen());
		renderUntil(game.mainScreen);
		assertSame(game.mainScreen, game.getScreen());
		// 3 atlases with their pages, 2 pieces of music, 11 sounds
		assertEquals(19, resource.getManager().getLoadedAssets());
		assertNotNull(resource.getMuisc().getMenuBg());
		assertNotNull(resource.getMuisc().getTime());
		assertNotNull(resource.getCommentAtlas().findRegion("commentBg"));
	}
}
