/*
 * A plain holder for two background music tracks and eleven sound effects, with one getter and one
 * setter per field. It loads nothing itself. LoadResource.getAssetResource fills the fields from
 * its asset manager, and each field stays null until its file has finished loading there.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MusicControl {
	
	/**
	 * The two tracks are Music, which libGDX streams, which suits long audio. The effects are
	 * Sound, which is decoded fully into memory for short clips that may overlap.
	 */
	private Music menuBg;
	
	private Music gameBg;
	
	private Sound cross;

	private Sound fall;

	private Sound good;

	private Sound icebreak;

	private Sound over;

	private Sound remove;

	private Sound same;

	private Sound selected;

	private Sound square;

	private Sound success;

	private Sound time;
	
	public Music getMenuBg() {
		return menuBg;
	}

	/**
	 * Setters store the reference only. Each Music or Sound stays owned by the asset manager that
	 * loaded it, and this class never disposes any of them.
	 */
	public void setMenuBg(Music menuBg) {
		this.menuBg = menuBg;
	}

	public Music getGameBg() {
		return gameBg;
	}

	public void setGameBg(Music gameBg) {
		this.gameBg = gameBg;
	}

	public Sound getCross() {
		return cross;
	}

	public void setCross(Sound cross) {
		this.cross = cross;
	}

	public Sound getFall() {
		return fall;
	}

	public void setFall(Sound fall) {
		this.fall = fall;
	}

	public Sound getGood() {
		return good;
	}

	public void setGood(Sound good) {
		this.good = good;
	}

	public Sound getIcebreak() {
		return icebreak;
	}

	public void setIcebreak(Sound icebreak) {
		this.icebreak = icebreak;
	}

	public Sound getOver() {
		return over;
	}

	public void setOver(Sound over) {
		this.over = over;
	}

	public Sound getRemove() {
		return remove;
	}

	public void setRemove(Sound remove) {
		this.remove = remove;
	}

	public Sound getSame() {
		return same;
	}

	public void setSame(Sound same) {
		this.same = same;
	}

	public Sound getSelected() {
		return selected;
	}

	public void setSelected(Sound selected) {
		this.selected = selected;
	}

	public Sound getSquare() {
		return square;
	}

	public void setSquare(Sound square) {
		this.square = square;
	}

	public Sound getSuccess() {
		return success;
	}

	public void setSuccess(Sound success) {
		this.success = success;
	}

	public Sound getTime() {
		return time;
	}

	public void setTime(Sound time) {
		this.time = time;
	}

}
