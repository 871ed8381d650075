/*
 * A lazily created singleton that owns one AssetManager and one MusicControl. load queues three
 * texture atlases, two music tracks and eleven sounds. getAssetResource then copies whatever has
 * finished loading into the atlas fields and into the MusicControl. unload releases the assets,
 * disposes the manager and clears the singleton. The atlas getters fall back to building an atlas
 * straight from its pack file when the field is still null.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadResource {
	private static LoadResource resource = null;

	private MusicControl music;

	private TextureAtlas gameAtlas;

	private TextureAtlas atlas;

	private TextureAtlas commentAtlas;

	private AssetManager manager;

	private LoadResource() {

		music = new MusicControl();

		manager = new AssetManager();

	}

	/**
	 * synchronized so that simultaneous first calls create only one instance. After unload clears
	 * resource, the next call builds a new manager and a new MusicControl.
	 */
	public static synchronized LoadResource getInstance() {

		if (resource == null) {

			resource = new LoadResource();

		}

		return resource;

	}

	/**
	 * AssetManager.load only queues a file. Nothing can be fetched until the manager has been
	 * updated or told to finish loading, and then getAssetResource must be called to pick the
	 * results up.
	 */
	public void load() {

		manager.load("data/image.pack", TextureAtlas.class);

		manager.load("data/comment.pack", TextureAtlas.class);

		manager.load("game/gameImage.pack", TextureAtlas.class);

		manager.load("sound/menuBg.ogg", Music.class);

		manager.load("sound/gameBg.ogg", Music.class);

		manager.load("sound/cross.ogg", Sound.class);

		manager.load("sound/fall.ogg", Sound.class);

		manager.load("sound/good.ogg", Sound.class);

		manager.load("sound/icebreak.ogg", Sound.class);

		manager.load("sound/over.ogg", Sound.class);

		manager.load("sound/remove.ogg", Sound.class);

		manager.load("sound/same.ogg", Sound.class);

		manager.load("sound/selected.ogg", Sound.class);

		manager.load("sound/square.ogg", Sound.class);

		manager.load("sound/success.ogg", Sound.class);

		manager.load("sound/time.ogg", Sound.class);

	}

	/**
	 * Each unload is guarded by isLoaded, so a file that is still queued, or was never queued, is
	 * skipped instead of passed to the manager.
	 */
	public void unload() {

		if (manager.isLoaded("data/image.pack")) {

			manager.unload("data/image.pack");

		}

		if (manager.isLoaded("game/gameImage.pack")) {

			manager.unload("game/gameImage.pack");

		}

		if (manager.isLoaded("data/comment.pack")) {

			manager.unload("data/comment.pack");

		}

		if (manager.isLoaded("sound/menuBg.ogg")) {

			manager.unload("sound/menuBg.ogg");

		}

		if (manager.isLoaded("sound/gameBg.ogg")) {

			manager.unload("sound/gameBg.ogg");

		}

		if (manager.isLoaded("sound/cross.ogg")) {

			manager.unload("sound/cross.ogg");

		}

		if (manager.isLoaded("sound/fall.ogg")) {

			manager.unload("sound/fall.ogg");

		}

		if (manager.isLoaded("sound/good.ogg")) {

			manager.unload("sound/good.ogg");

		}

		if (manager.isLoaded("sound/icebreak.ogg")) {

			manager.unload("sound/icebreak.ogg");

		}

		if (manager.isLoaded("sound/over.ogg")) {

			manager.unload("sound/over.ogg");

		}

		if (manager.isLoaded("sound/remove.ogg")) {

			manager.unload("sound/remove.ogg");

		}

		if (manager.isLoaded("sound/same.ogg")) {

			manager.unload("sound/same.ogg");

		}

		if (manager.isLoaded("sound/selected.ogg")) {

			manager.unload("sound/selected.ogg");

		}

		if (manager.isLoaded("sound/square.ogg")) {

			manager.unload("sound/square.ogg");

		}

		if (manager.isLoaded("sound/success.ogg")) {

			manager.unload("sound/success.ogg");

		}

		if (manager.isLoaded("sound/time.ogg")) {

			manager.unload("sound/time.ogg");

		}

		// After dispose this manager can't load again. Clearing resource makes the next
		// getInstance start over with a new one, so callers shouldn't keep using this instance.
		manager.dispose();

		resource = null;

	}

	/**
	 * Any asset not yet loaded is skipped and its field keeps its previous value. The method can
	 * therefore be called again after more loading has finished to fill in the rest.
	 */
	public void getAssetResource() {

		if (manager.isLoaded("data/image.pack")) {

			atlas = manager.get("data/image.pack", TextureAtlas.class);

		}

		if (manager.isLoaded("game/gameImage.pack")) {

			gameAtlas = manager.get("game/gameImage.pack", TextureAtlas.class);

		}

		if (manager.isLoaded("data/comment.pack")) {

			commentAtlas = manager.get("data/comment.pack",
					TextureAtlas.class);

		}

		if (manager.isLoaded("sound/menuBg.ogg")) {

			music.setMenuBg(manager.get("sound/menuBg.ogg", Music.class));

		}

		if (manager.isLoaded("sound/gameBg.ogg")) {

			music.setGameBg(manager.get("sound/gameBg.ogg", Music.class));

		}

		if (manager.isLoaded("sound/cross.ogg")) {

			music.setCross(manager.get("sound/cross.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/fall.ogg")) {

			music.setFall(manager.get("sound/fall.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/good.ogg")) {

			music.setGood(manager.get("sound/good.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/icebreak.ogg")) {

			music.setIcebreak(manager.get("sound/icebreak.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/over.ogg")) {

			music.setOver(manager.get("sound/over.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/remove.ogg")) {

			music.setRemove(manager.get("sound/remove.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/same.ogg")) {

			music.setSame(manager.get("sound/same.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/selected.ogg")) {

			music.setSelected(manager.get("sound/selected.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/square.ogg")) {

			music.setSquare(manager.get("sound/square.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/success.ogg")) {

			music.setSuccess(manager.get("sound/success.ogg", Sound.class));

		}

		if (manager.isLoaded("sound/time.ogg")) {

			music.setTime(manager.get("sound/time.ogg", Sound.class));

		}

	}

	/**
	 * If the atlas hasn't been taken from the manager yet, it is built directly from the pack file
	 * and load() re-queues every asset. A later getAssetResource then replaces this direct copy
	 * with the manager's instance.
	 */
	public TextureAtlas getCommentAtlas() {

		if (commentAtlas == null) {

			commentAtlas = new TextureAtlas("data/comment.pack");

			load();

		}

		return commentAtlas;

	}

	public void setCommentAtlas(TextureAtlas commentAtlas) {

		this.commentAtlas = commentAtlas;

	}

	/**
	 * Same fallback as getCommentAtlas, here for data/image.pack.
	 */
	public TextureAtlas getAtlas() {

		if (atlas == null) {

			atlas = new TextureAtlas("data/image.pack");

			load();

		}

		return atlas;

	}

	public void setAtlas(TextureAtlas atlas) {

		this.atlas = atlas;

	}

	/**
	 * Same fallback as getCommentAtlas, here for game/gameImage.pack.
	 */
	public TextureAtlas getGameAtlas() {

		if (gameAtlas == null) {

			gameAtlas = new TextureAtlas("game/gameImage.pack");

			load();

		}

		return gameAtlas;

	}

	public void setGameAtlas(TextureAtlas gameAtlas) {

		this.gameAtlas = gameAtlas;

	}

	public AssetManager getManager() {

		return manager;

	}

	/**
	 * Assets loaded by the old manager are not moved over; load, unload and getAssetResource act
	 * only on whichever manager is set at the time.
	 */
	public void setManager(AssetManager manager) {

		this.manager = manager;

	}

	public MusicControl getMusic() {

		return music;

	}

	public void setMusic(MusicControl music) {

		this.music = music;

	}

}
