/*
 * Holds the game's tuning values as static fields: the timer length, level-select layout sizes,
 * board dimensions, scoring constants and level counts, plus two Preferences stores for level
 * records and sound settings.
 */
package com.alromex.jewelblast.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
	/**
	 * Denominator for the time bar, where a progress equal to this value fills all 450 pixels of
	 * the bar.
	 */
	public static final float TIME = 120000;
	public static long WELCOMESTAGE_TIME = 3000;
	public static int VERTICAL_CUSTOMSPASS_NUM = 3;//页面中的关卡展示数量,纵向
	public static int LEVEL_CUSTOMSPASS_NUM = 6;//页面中的关卡展示数量，横向
	public static int CUSTOMSPASSINFO_WIDTH = 100;//页面中关卡展示的宽度
	public static int CUSTOMSPASSINFO_DISTANCE_L = 60;//页面中关卡展示横向间距
	public static int CUSTOMSPASSINFO_DISTANCE_V = 50;//页面中关卡竖向间距
	public static int ADVERT_WIDTH = 120;//广告栏宽度
	public static int IMAGEACTOR_LEVEL_NUM = 7,IMAGEACTOR_VERTICAL_NUM = 7;//人物图片的级别个数，和纵向个数，用于控制图片的个数
	public static float IMAGEACTOR_VELOCITY = 0.2f;//图片滚下来的速度
	public static int MINUS_SCORE = 5;//每步惩罚的分数
	public static int REMOVE_ACTOR_LEVEL = 5;//一次消除的水果数达到该值时获得更高的奖励
	public static int REMOVE_ACTOR_LEVEL_SCORE = 10;//表示奖励的系数
	
	/**
	 * With 18 levels shown per page, the 180 levels fill exactly 10 pages, as worked out by
	 * Utils.getCustomspassScreenNum.
	 */
	public static int CUSTOMSPASS_NUMS = 180;//总关卡个数
	public static int CUSTOMSPASS_NUM = 18;//界面展示的关卡个数
	public static float LINE_WIDTH = 12;
	
	/**
	 * Both stores are fetched during class initialisation, so Gdx.app must already exist when
	 * Config is first loaded.
	 */
	public static Preferences CUSTOMSPASS_PREFERENCES = Gdx.app.getPreferences("customspassPreferences");//记录每关的信息
	public static Preferences musicPreferences = Gdx.app.getPreferences("setting");//音乐和声音设置
	
	
	
}
