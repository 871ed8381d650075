/*
 * Static helpers for the fruit grid game. They check that a selected chain of cells stays
 * adjacent, give each level its target score and star rating, turn one removal into a score
 * change, and collect the cells hit by a special piece. They also pace ice and lock pieces through
 * the counters in a RemoveScoreBean. updataCustomspassInfo reads the static GameGroup.score and
 * writes level records to Config.CUSTOMSPASS_PREFERENCES. Grid cells are addressed as
 * fruitActors[poxX][poxY].
 */
package com.alromex.jewelblast.config;

import com.alromex.jewelblast.actor.FruitActor;
import com.alromex.jewelblast.group.GameGroup;

import java.util.ArrayList;
import java.util.List;

public class Utils {
	/**
	 * The list must hold at least one actor. A cell is accepted only if it is at most one step
	 * from the last cell on both axes, diagonals included, and is not already in the list. With
	 * the last cell at (3,3), (4,4) passes, while (5,3) and (3,3) fail.
	 */
	public static boolean checkRemoveActor(int poxX,int poxY,List<FruitActor> list){//检查是否可以添加至移出的水果列表
		if(Math.abs(poxX - list.get(list.size() - 1).getPoxX())>1 || Math.abs(poxY-list.get(list.size() - 1).getPoxY())>1){
			return false;
		}else{
			for(int i = 0;i < list.size();i++){
				if(poxX == list.get(i).getPoxX() && poxY == list.get(i).getPoxY())return false;
			}
			return true;
		}
	}
	/**
	 * Piecewise linear by level band, and levels of 0 or below fall into the first band. For
	 * example, level 3 gives 1900, level 25 gives 2650 + 5*30 = 2800, and level 31 gives 3050.
	 */
	public static int getTargetScore(int level){
		int score ;
		if(level <= 5){
			score = 1600 + level * 100;
		}else if(level <= 10){
			score = 2100 + (level - 5) * 50;
		}else if(level <= 20){
			score = 2250 + (level - 10) * 40;
		}else if(level <= 30){
			score = 2650 + (level - 20) * 30;
		}else {
			score = 2950 + (level - 30) * 100;
		}
		
		
		return score;
	}
	/**
	 * Toggles the name in place: the first equal entry is removed if present, otherwise the name
	 * is appended. The same list is returned.
	 */
	public static List<String> updataRemoveActorList(List<String> list,String name){
		for(int i = 0;i < list.size();i++){
			if(name.equals(list.get(i))){
				list.remove(i);
				return list;
			}
		}
		list.add(name);
		return list;
	}
	/**
	 * Keeps one actor per column (poxX), the one with the smallest poxY; a replaced entry moves to
	 * the end of the list. For example, (2,5), (2,3), (4,1) yields [(2,3), (4,1)].
	 */
	public static List<FruitActor> getList(List<FruitActor> resList){
		List<FruitActor> list = new ArrayList<FruitActor>();
		for(int i = 0;i < resList.size();i++){
			if(list == null || list.size() == 0) {
				list.add(resList.get(i));
			}else{
				if(!isHasNo(list, resList.get(i).getPoxX())){
					list.add(resList.get(i));
				}else{
					for(int j = 0;j < list.size();j++){//取出每一列的最小y值的fruitActor
						if(list.get(j).getPoxX() == resList.get(i).getPoxX()){
							if(list.get(j).getPoxY() > resList.get(i).getPoxY()){
								list.remove(j);
								list.add(resList.get(i));
							}
						}
					}
				}
			}
		}
		
		return list;
	}
	/**
	 * True if any actor in the list sits in column no.
	 */
	private static boolean isHasNo(List<FruitActor> newlist,int no){
		boolean flag = false;
		for(int i = 0;i < newlist.size();i++){
			if(newlist.get(i).getPoxX() == no){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * With the defaults, a removal of up to 2 actors with no ice costs 5 points, fewer than 5
	 * actors earns 10, and 5 or more earns 20. A removal of 2 that includes ice still earns 10.
	 */
	public static int updataScore(int removeActorsize,boolean isRemoveIceActor){
		if(removeActorsize <= 2 && (!isRemoveIceActor)){
			return -1 * Config.MINUS_SCORE;
		}
		else if(removeActorsize < Config.REMOVE_ACTOR_LEVEL){
			return 1 * Config.REMOVE_ACTOR_LEVEL_SCORE;
		}else{
			return 2 * Config.REMOVE_ACTOR_LEVEL_SCORE;
		}
		
	}
	/**
	 * Stars depend on the margin above the level's target: above 1500 gives 3, above 800 gives 2,
	 * above 500 gives 1, otherwise 0. For example, level 3 with 2800 points has a margin of 900,
	 * which gives 2 stars.
	 */
	public static int getStarLevel(int level,int score){
		int states = 0;
		score -= getTargetScore( level);
		if(score > 1500){
			states = 3;
			return states;
		}
		if(score > 800){
			states = 2;
			return states;
		}
		if(score > 500){
			
			states = 1;
			return states;
		}
		if(score > 0){
			states = 0;
			return states;
		}
		
		
		return 0;
	}
	/**
	 * Returns the larger of the stored best score for the level (0 if none) and GameGroup.score,
	 * saving the new best when it is higher.
	 */
	public static int updataCustomspassInfo(int level){

		int score = Config.CUSTOMSPASS_PREFERENCES.getInteger("score_"+ Integer.toString(level),0);
		// Only a score strictly above the target counts as a pass; passing unlocks the next level
		// unless this is the last of the 180.
		if(GameGroup.score > getTargetScore(level)){
			
			if(GameGroup.score > score){
				score = GameGroup.score;
				//设置星级
				int states = getStarLevel(level,score);
				
				// The star rating is rewritten only when the best score improves, so a weaker pass
				// leaves the earlier rating in place.
				Config.CUSTOMSPASS_PREFERENCES.putInteger("star_"+ Integer.toString(level), states);
				
				Config.CUSTOMSPASS_PREFERENCES.putInteger("score_"+ Integer.toString(level), score);
				Config.CUSTOMSPASS_PREFERENCES.flush();
			}
			if(level < Config.CUSTOMSPASS_NUMS){
				Config.CUSTOMSPASS_PREFERENCES.putBoolean("isPass_"+ Integer.toString(level + 1),true);
			}
		}else{
			if(GameGroup.score > score){
				score = GameGroup.score;
				
				Config.CUSTOMSPASS_PREFERENCES.putInteger("score_"+ Integer.toString(level), score);
			}
		}
		// This flush is what persists the isPass_ flag, because that flag is put after the flush
		// inside the improved-score branch.
		Config.CUSTOMSPASS_PREFERENCES.flush();
		
		return score;
	}
	public static boolean isAddSpecialActor(int size,int level){
		boolean isAddSpecialActor = false;
		
		// For example, a removal of 6 actors returns true and a removal of 5 returns false.
		if(size > 5 ){
			isAddSpecialActor = true;
		}
		
		return isAddSpecialActor;
	}

	/**
	 * Only actors with special code 0 are collected, so other special pieces caught in a blast are
	 * left out of the returned list.
	 */
	public static boolean isCanAdd(FruitActor fa) {
		return fa.getSpecialActor() == 0;
	}
	
	/**
	 * Every grid cell checked must be non-null.
	 */
	public static List<FruitActor> getSpecialFruitActorList(FruitActor fa, FruitActor[][] fruitActors) {
		List<FruitActor> specialRemoveFruitActors = new ArrayList<FruitActor>();

		// The first loop sweeps every column in fa's row, including fa's own cell. The second loop
		// covers fa's column and skips its row so that cell is not visited twice.
		if (fa.getSpecialActor() == 1) {// 特效1，消除所在的行和列
			for (int i = 0; i < Config.IMAGEACTOR_LEVEL_NUM; i++) {
				if (isCanAdd(fruitActors[i][ fa.getPoxY()])) {
					specialRemoveFruitActors.add(fruitActors[i][ fa.getPoxY()]);
				}
			}
			for (int i = 0; i < Config.IMAGEACTOR_VERTICAL_NUM; i++) {
				if(i != fa.getPoxY()){
					if(isCanAdd(fruitActors[fa.getPoxX()][i])){
						specialRemoveFruitActors.add(fruitActors[fa.getPoxX()][i]);
					}
				}
			}
		} else if (fa.getSpecialActor() == 2) {// 特效2，消除周围3x3范围
			if (isCanAdd(fruitActors[fa.getPoxX()][ fa.getPoxY()])) {
				specialRemoveFruitActors.add(fruitActors[fa.getPoxX()][ fa.getPoxY()]);
			}
			if ( fa.getPoxY() - 1 >= 0) {
				if (isCanAdd(fruitActors[fa.getPoxX()][fa.getPoxY() - 1])) {
					specialRemoveFruitActors.add(fruitActors[fa.getPoxX()][fa.getPoxY() - 1]);
				}
			}
			if (fa.getPoxY() + 1 < Config.IMAGEACTOR_VERTICAL_NUM) {
				if (isCanAdd(fruitActors[fa.getPoxX()][ fa.getPoxY() + 1])) {
					specialRemoveFruitActors.add(fruitActors[fa.getPoxX()][ fa.getPoxY() + 1]);
				}
			}
			if (fa.getPoxX() - 1 >= 0) {
				if (isCanAdd(fruitActors[fa.getPoxX() - 1][fa.getPoxY()])) {
					specialRemoveFruitActors.add(fruitActors[fa.getPoxX() - 1][fa.getPoxY()]);
				}
				if (fa.getPoxY() - 1 >= 0) {
					if (isCanAdd(fruitActors[fa.getPoxX() - 1][fa.getPoxY()- 1])) {
						specialRemoveFruitActors.add(fruitActors[fa.getPoxX() - 1][fa.getPoxY() - 1]);
					}
				}
				if (fa.getPoxY() + 1 < Config.IMAGEACTOR_VERTICAL_NUM) {
					if (isCanAdd(fruitActors[fa.getPoxX() - 1][fa.getPoxY() + 1])) {
						specialRemoveFruitActors.add(fruitActors[fa.getPoxX() - 1][fa.getPoxY() + 1]);
					}
				}
			}
			if (fa.getPoxX() + 1 < Config.IMAGEACTOR_LEVEL_NUM) {
				if (isCanAdd(fruitActors[fa.getPoxX() + 1][fa.getPoxY()])) {
					specialRemoveFruitActors.add(fruitActors[fa.getPoxX() + 1][fa.getPoxY()]);
				}
				if (fa.getPoxY() - 1 >= 0) {
					if (isCanAdd(fruitActors[fa.getPoxX() + 1][fa.getPoxY() - 1])) {
						specialRemoveFruitActors.add(fruitActors[fa.getPoxX() + 1][fa.getPoxY() - 1]);
					}
				}
				if (fa.getPoxY() + 1 < Config.IMAGEACTOR_VERTICAL_NUM) {
					if (isCanAdd(fruitActors[fa.getPoxX() + 1][fa.getPoxY() + 1])) {
						specialRemoveFruitActors.add(fruitActors[fa.getPoxX() + 1][fa.getPoxY() + 1]);
					}
				}
			}
		} else if (fa.getSpecialActor() == 3) {// 特效3，消除所有同类水果
			for (int i = 0; i < Config.IMAGEACTOR_LEVEL_NUM; i++) {
				for (int j = 0; j < Config.IMAGEACTOR_VERTICAL_NUM; j++) {
					if (isCanAdd(fruitActors[i][j])) {
						// A cell matches when its name equals the first character of fa's name, so
						// fa's name must not be empty.
						if(fruitActors[i][j].getName().equals(fa.getName().substring(0, 1))){
							specialRemoveFruitActors.add(fruitActors[i][j]);
						}
					}
				}
			}
		}
		return specialRemoveFruitActors;
	}
	
	/**
	 * Ceiling division of levels by page size: 180 / 18 gives 10 pages, while 181 levels would
	 * give 11.
	 */
	public static int getCustomspassScreenNum(){
		if(Config.CUSTOMSPASS_NUMS % Config.CUSTOMSPASS_NUM == 0){
			return Config.CUSTOMSPASS_NUMS / Config.CUSTOMSPASS_NUM ;
		}else{
			return Config.CUSTOMSPASS_NUMS / Config.CUSTOMSPASS_NUM + 1;
		}
	}
	/**
	 * The score is compared against a per-band threshold. Each move at or below it raises
	 * iceTimes, and the move that reaches the band's count returns true and resets iceTimes to 0.
	 */
	public static boolean isAddIceActor(int score,int level,RemoveScoreBean removeScoreBean){
		boolean isAddIceActor = false;
		// Levels 2 and below never add ice.
		if(level <= 2){
			
		}else if(level >= 3 && level <= 5){
			
			// For levels 3 to 5, a move above 60 resets the count. With scores of 50, 40 and 30
			// the calls return false, false and then true.
			if(score > 60){
				removeScoreBean.setIceTimes(0);
			}else{
				if(removeScoreBean.getIceTimes() + 1 >= 3){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
		}else if(level >= 6 && level  <= 10){
			// For levels 6 to 10, a high-scoring move leaves iceTimes as it was, so the
			// low-scoring moves need not come in a row.
			if(score <= 60){
				if(removeScoreBean.getIceTimes() + 1 >= 3){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
		}else if(level >= 11 && level <= 15){
			// Levels 11 and up trigger on the second low-scoring move. Levels 11 to 15 reset on
			// moves above 70; the later bands raise the threshold to 70, 80 and 90 and do not
			// reset.
			if(score > 70){
				removeScoreBean.setIceTimes(0);
			}else{
				if(removeScoreBean.getIceTimes() + 1 >= 2){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
		}else if(level >= 16 && level <= 20){
			if(score <= 70){
				if(removeScoreBean.getIceTimes() + 1 >= 2){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
			
		}else if(level >= 21 && level <= 30){
			if(score <= 80){
				if(removeScoreBean.getIceTimes() + 1 >= 2){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
		}else{
			if(score <= 90){
				if(removeScoreBean.getIceTimes() + 1 >= 2){
					isAddIceActor = true;
					removeScoreBean.setIceTimes(0);
					
				}else{
					removeScoreBean.setIceTimes(removeScoreBean.getIceTimes() + 1);
				}
			}
		}
		return isAddIceActor;
				
	}
	/**
	 * Adds a lock after three low-scoring moves, up to a cap of lockNum per level band. Nothing
	 * here lowers lockNum, so once the cap is reached it keeps returning false until lockNum is
	 * set lower elsewhere.
	 */
	public static boolean isAddLockActor(int score,int level,RemoveScoreBean removeScoreBean){
		boolean isAddLockActor = false;
		if(level <= 10){
			
		}else if(level >= 0 && level <= 20){
			// This branch is reached only for levels 11 to 20, because lower levels are caught
			// first; these levels allow one lock, for scores of 40 or less.
			if(removeScoreBean.getLockNum() >= 1) return isAddLockActor;
			if(score <= 40 ){
				if(removeScoreBean.getLockTimes() + 1 >= 3){
					isAddLockActor = true;
					removeScoreBean.setLockNum(removeScoreBean.getLockNum() + 1);
					
				}else{
					removeScoreBean.setLockTimes(removeScoreBean.getLockTimes() + 1);
				}
			}
		}else if(level >= 21 && level  <= 30){
			// For levels 21 to 30 the cap is 2 and the threshold 50. For example, scores of 30, 20
			// and 10 return false, false and then true, leaving lockNum at 1 and lockTimes back at
			// 0.
			if(removeScoreBean.getLockNum() >= 2) return isAddLockActor;
			if(score <= 50){
				if(removeScoreBean.getLockTimes() + 1 >= 3){
					removeScoreBean.setLockTimes(0);
					isAddLockActor = true;
					removeScoreBean.setLockNum(removeScoreBean.getLockNum() + 1);
					
				}else{
					removeScoreBean.setLockTimes(removeScoreBean.getLockTimes() + 1);
				}
			}
		}else{
			// Above level 30 the cap is 3 and the threshold 60.
			if(removeScoreBean.getLockNum() >= 3) return isAddLockActor;
			if(score <= 60 ){
				if(removeScoreBean.getLockTimes() + 1 >= 3){
					removeScoreBean.setLockTimes(0);
					isAddLockActor = true;
					removeScoreBean.setLockNum(removeScoreBean.getLockNum() + 1);
					
				}else{
					removeScoreBean.setLockTimes(removeScoreBean.getLockTimes() + 1);
				}
			}
		}
		return isAddLockActor;
				
	}

}
