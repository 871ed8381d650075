/*
 * Runs one board of a connect-and-clear tile game on a grid of FruitActor cells, each with a kind
 * from 1 to 6 kept in its actor name. Touch listeners on every cell build fruitActorList as the
 * player drags across same-kind neighbours, and draw paints the connecting line while the drag
 * lasts. Each call to fruitActorPerform advances the state. While dragging it animates the
 * selection; after release it plays a 30-step explosion, then removes cleared cells, drops the
 * cells above, refills the gaps and scores. Special cells get separate overlay images that share
 * grid coordinates and are found again by name, so grid moves and overlay renames must stay in
 * step.
 */
package com.alromex.jewelblast.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.group.ScoreGroup;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.actor.FruitActor;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.RemoveScoreBean;
import com.alromex.jewelblast.config.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Children of this group are the grid actors, the overlay images for special cells, floating score
 * labels and praise images; checkActor and clearListener walk all of them.
 */
public class GameGroup extends Group {
	TextureRegion region;
	Animation<TextureRegion> animation;
	TextureAtlas gameAtlas;
	MusicControl music;
	
	SpriteBatch batch = new SpriteBatch();

	/**
	 * Running total shared by every instance; the constructor resets it to 0 and each finished
	 * score label adds addScore to it.
	 */
	public static int score = 0;
	/**
	 * Static, so the setting carries across boards; the constructor only turns it on when the
	 * isSoundPlay preference is true and otherwise leaves the earlier value.
	 */
	private static boolean isSound = false;
	/**
	 * Indexed [column][row]; a null cell marks a gap between removeActor and the refill in
	 * addActor. Overlay images for special cells are children of the group but are not stored
	 * here.
	 */
	private FruitActor[][] fruitActors = new FruitActor[Config.IMAGEACTOR_LEVEL_NUM][Config.IMAGEACTOR_VERTICAL_NUM];

	/**
	 * Accumulated frame time driving the looping selection animation; it is never reset, so the
	 * loop simply continues from one drag to the next.
	 */
	float stateTime = 0;
	/**
	 * Time fed to the explosion animations; it gains 0.173 per removal step and is reset to 0 when
	 * a removal finishes.
	 */
	float stateTimeRemove = 0;
	/**
	 * True from touchDown to touchUp; enter only changes the chain while it is set, and
	 * fruitActorPerform treats false as the signal to clear or remove the chain.
	 */
	boolean isMoved = false;
	/**
	 * The chain in drag order, holding grid actors rather than overlays; after the first removal
	 * step it also holds the cells hit by special effects.
	 */
	List<FruitActor> fruitActorList = new ArrayList<FruitActor>();
	/**
	 * Temporary holder for cells in range of special cells found in the chain; merged into
	 * fruitActorList on the first removal step and then emptied.
	 */
	List<FruitActor> specialFruitActorList = new ArrayList<FruitActor>();
	/**
	 * Overlay images of the special cells in the chain, looked up by name; removeActor takes them
	 * off the group once the explosion ends.
	 */
	List<FruitActor> effectFruitActorList = new ArrayList<FruitActor>();
	boolean isAddSpecialActor = false;
	boolean isAddBadSpecialActor = false;
	/**
	 * Removal step counter: 0 is the first step, which gathers special effects; 1 plays the
	 * sounds; at 30 the board is updated and it returns to 0.
	 */
	int level, times = 0;
	/**
	 * First grid actor of the current chain; every later cell must share its kind.
	 */
	FruitActor fruitActor_bak;

	Image imageActor, addScoreImage;
	/**
	 * One flag per special type 1 to 4, at index type minus 1; 0 means a chained cell of that type
	 * was found and its sound plays on step 1. All are reset to 1 after removal.
	 */
	int specialSound[] = { 1, 1, 1, 1 };
	int addScore;
	/**
	 * Set when a chain longer than two includes a type 4 cell, passed to Utils.updataScore, then
	 * cleared.
	 */
	boolean isRemoveIceActor = false;
	Stage stage;
	RemoveScoreBean bean;

	ScoreGroup scoreGroup;

	/* 正常动画 */
	TextureRegion[] yellowRegion;
	TextureRegion[] blueRegion;
	TextureRegion[] greenRegion;
	TextureRegion[] redRegion;
	TextureRegion[] orangeRegion;
	TextureRegion[] purpleRegion;
	/* 爆炸动画 */
	TextureRegion[] yellowExplosionRegion;
	TextureRegion[] blueExplosionRegion;
	TextureRegion[] greenExplosionRegion;
	TextureRegion[] redExplosionRegion;
	TextureRegion[] orangeExplosionRegion;
	TextureRegion[] purpleExplosionRegion;

	/* 正常动画 */
	Animation<TextureRegion> yellow_animation;
	Animation<TextureRegion> blue_animation;
	Animation<TextureRegion> green_animation;
	Animation<TextureRegion> red_animation;
	Animation<TextureRegion> orange_animation;
	Animation<TextureRegion> purple_animation;
	/* 爆炸动画 */
	Animation<TextureRegion> yellow_ExplosionAnimation;
	Animation<TextureRegion> blue_ExplosionAnimation;
	Animation<TextureRegion> green_ExplosionAnimation;
	Animation<TextureRegion> red_ExplosionAnimation;
	Animation<TextureRegion> orange_ExplosionAnimation;
	Animation<TextureRegion> purple_ExplosionAnimation;

	/**
	 * texture[k - 1] is the normal image for kind k, so a kind name parsed with Integer.parseInt
	 * indexes it directly; specialTexture[t - 1] is the overlay image for special type t from 1 to
	 * 5.
	 */
	private TextureRegion[] texture, specialTexture;

	/**
	 * Builds the full grid, places three ScoreGroups on the given stage and prepares every
	 * selection and explosion animation before any input arrives.
	 */
	public GameGroup(int level, TextureAtlas gameAtlas, MusicControl music,
			Stage stage) {
		this.stage = stage;
		this.gameAtlas = gameAtlas;
		this.music = music;
		bean = new RemoveScoreBean();
		if (Config.musicPreferences.getBoolean("isSoundPlay", true)) {
			isSound = true;
		}
		this.level = level;
		score = 0;

		// Region names "1" to "6" match the kind numbers used as actor names.
		texture = new TextureRegion[] { gameAtlas.findRegion("1"),
				gameAtlas.findRegion("2"), gameAtlas.findRegion("3"),
				gameAtlas.findRegion("4"), gameAtlas.findRegion("5"),
				gameAtlas.findRegion("6") };

		// Fills every cell with a random kind; cells start plain, with special type 0.
		for (int i = 0; i < Config.IMAGEACTOR_LEVEL_NUM; i++) {
			for (int j = 0; j < Config.IMAGEACTOR_VERTICAL_NUM; j++) {
				int random = MathUtils.random(1, 6);
				FruitActor fruitActor = initFruitActor(texture[random - 1]);
				fruitActor.setPoxX(i);
				fruitActor.setPoxY(j);

				// Cells are square with side 480 / IMAGEACTOR_LEVEL_NUM in integer division; rows
				// use the same side, so both axes step by the column count.
				fruitActor.setWidth(480 / Config.IMAGEACTOR_LEVEL_NUM);
				fruitActor.setHeight(480 / Config.IMAGEACTOR_LEVEL_NUM);

				// The name carries the kind as a single digit; later code compares it, parses it
				// to index texture, and prefixes overlay names with it.
				fruitActor.setName("" + random);// 这个很重要
												// 默认水果图片的名称和命名一致，方便后面查找
				fruitActor.setSpecialActor(0);
				// Cell (i, j) sits at i and j times 480, then divided by IMAGEACTOR_LEVEL_NUM; if
				// that count were 8, cell (3, 2) would sit at (180, 120).
				fruitActor.setPosition(
						i * 480 / Config.IMAGEACTOR_LEVEL_NUM, j * 480
								/ Config.IMAGEACTOR_LEVEL_NUM);
				fruitActors[i][j] = fruitActor;
				this.addActor(fruitActor);
			}
		}

		// These three groups go on the stage, not in this group; only scoreGroup is kept in a
		// field, because it is rebuilt whenever a score label finishes.
		ScoreGroup levelGroup = new ScoreGroup(15, gameAtlas);
		levelGroup.getScoreGroup("" + level, "gameCustomspass");
		levelGroup.setPosition(325, Config.ADVERT_WIDTH + 620);

		ScoreGroup targetScoreGroup = new ScoreGroup(15, gameAtlas);
		targetScoreGroup.getScoreGroup("" + Utils.getTargetScore(level),
				"score");
		targetScoreGroup.setPosition(315, Config.ADVERT_WIDTH + 540);

		scoreGroup = new ScoreGroup(15, gameAtlas);
		scoreGroup.getScoreGroup("" + score, "score");
		scoreGroup.setPosition(267, Config.ADVERT_WIDTH + 575);

		stage.addActor(levelGroup);
		stage.addActor(targetScoreGroup);
		stage.addActor(scoreGroup);

		// 选中动画
		yellowRegion = new TextureRegion[] { gameAtlas.findRegion("yellowTurn1"),
				gameAtlas.findRegion("yellowTurn2"),
				gameAtlas.findRegion("yellowTurn3"),
				gameAtlas.findRegion("yellowTurn4") };
		blueRegion = new TextureRegion[] { gameAtlas.findRegion("blueTurn1"),
				gameAtlas.findRegion("blueTurn2"),
				gameAtlas.findRegion("blueTurn3"),
				gameAtlas.findRegion("blueTurn4") };
		greenRegion = new TextureRegion[] { gameAtlas.findRegion("greenTurn1"),
				gameAtlas.findRegion("greenTurn2"),
				gameAtlas.findRegion("greenTurn3"),
				gameAtlas.findRegion("greenTurn4") };
		redRegion = new TextureRegion[] { gameAtlas.findRegion("redTurn1"),
				gameAtlas.findRegion("redTurn2"),
				gameAtlas.findRegion("redTurn3"),
				gameAtlas.findRegion("redTurn4") };
		orangeRegion = new TextureRegion[] { gameAtlas.findRegion("orangeTurn1"),
				gameAtlas.findRegion("orangeTurn2"),
				gameAtlas.findRegion("orangeTurn3"),
				gameAtlas.findRegion("orangeTurn4") };
		purpleRegion = new TextureRegion[] { gameAtlas.findRegion("purpleTurn1"),
				gameAtlas.findRegion("purpleTurn2"),
				gameAtlas.findRegion("purpleTurn3"),
				gameAtlas.findRegion("purpleTurn4") };

		// 爆炸
		yellowExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("yellowExplosion1"),
				gameAtlas.findRegion("yellowExplosion2"),
				gameAtlas.findRegion("yellowExplosion3"),
				gameAtlas.findRegion("yellowExplosion4"),
				gameAtlas.findRegion("yellowExplosion5"),
				gameAtlas.findRegion("yellowExplosion6"),
				gameAtlas.findRegion("yellowExplosion7"),
				gameAtlas.findRegion("yellowExplosion8"),
				gameAtlas.findRegion("yellowExplosion9"),
				gameAtlas.findRegion("yellowExplosion10") };
		blueExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("blueExplosion1"),
				gameAtlas.findRegion("blueExplosion2"),
				gameAtlas.findRegion("blueExplosion3"),
				gameAtlas.findRegion("blueExplosion4"),
				gameAtlas.findRegion("blueExplosion5"),
				gameAtlas.findRegion("blueExplosion6"),
				gameAtlas.findRegion("blueExplosion7"),
				gameAtlas.findRegion("blueExplosion8"),
				gameAtlas.findRegion("blueExplosion9"),
				gameAtlas.findRegion("blueExplosion10") };
		greenExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("greenExplosion1"),
				gameAtlas.findRegion("greenExplosion2"),
				gameAtlas.findRegion("greenExplosion3"),
				gameAtlas.findRegion("greenExplosion4"),
				gameAtlas.findRegion("greenExplosion5"),
				gameAtlas.findRegion("greenExplosion6"),
				gameAtlas.findRegion("greenExplosion7"),
				gameAtlas.findRegion("greenExplosion8"),
				gameAtlas.findRegion("greenExplosion9"),
				gameAtlas.findRegion("greenExplosion10") };
		redExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("redExplosion1"),
				gameAtlas.findRegion("redExplosion2"),
				gameAtlas.findRegion("redExplosion3"),
				gameAtlas.findRegion("redExplosion4"),
				gameAtlas.findRegion("redExplosion5"),
				gameAtlas.findRegion("redExplosion6"),
				gameAtlas.findRegion("redExplosion7"),
				gameAtlas.findRegion("redExplosion8"),
				gameAtlas.findRegion("redExplosion9"),
				gameAtlas.findRegion("redExplosion10") };
		orangeExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("orangeExplosion1"),
				gameAtlas.findRegion("orangeExplosion2"),
				gameAtlas.findRegion("orangeExplosion3"),
				gameAtlas.findRegion("orangeExplosion4"),
				gameAtlas.findRegion("orangeExplosion5"),
				gameAtlas.findRegion("orangeExplosion6"),
				gameAtlas.findRegion("orangeExplosion7"),
				gameAtlas.findRegion("orangeExplosion8"),
				gameAtlas.findRegion("orangeExplosion9"),
				gameAtlas.findRegion("orangeExplosion10") };
		purpleExplosionRegion = new TextureRegion[] {
				gameAtlas.findRegion("purpleExplosion1"),
				gameAtlas.findRegion("purpleExplosion2"),
				gameAtlas.findRegion("purpleExplosion3"),
				gameAtlas.findRegion("purpleExplosion4"),
				gameAtlas.findRegion("purpleExplosion5"),
				gameAtlas.findRegion("purpleExplosion6"),
				gameAtlas.findRegion("purpleExplosion7"),
				gameAtlas.findRegion("purpleExplosion8"),
				gameAtlas.findRegion("purpleExplosion9"),
				gameAtlas.findRegion("purpleExplosion10") };

		/* 正常动画 */
		yellow_animation = new Animation(0.1f, yellowRegion);
		// Selection loops over four frames at 0.1 s each, a 0.4 s cycle.
		yellow_animation.setPlayMode(Animation.PlayMode.LOOP);
		blue_animation = new Animation(0.1f, blueRegion);
		blue_animation.setPlayMode(Animation.PlayMode.LOOP);
		green_animation = new Animation(0.1f, greenRegion);
		green_animation.setPlayMode(Animation.PlayMode.LOOP);
		red_animation = new Animation(0.1f, redRegion);
		red_animation.setPlayMode(Animation.PlayMode.LOOP);
		orange_animation = new Animation(0.1f, orangeRegion);
		orange_animation.setPlayMode(Animation.PlayMode.LOOP);
		purple_animation = new Animation(0.1f, purpleRegion);
		purple_animation.setPlayMode(Animation.PlayMode.LOOP);

		/* 爆炸动画 */
		yellow_ExplosionAnimation = new Animation(0.519f, yellowExplosionRegion);
		// Ten explosion frames at 0.519 s each span 5.19 s, exactly 30 removal steps of 0.173, so
		// each frame shows for three steps and NORMAL mode holds the last frame.
		yellow_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		blue_ExplosionAnimation = new Animation(0.519f, blueExplosionRegion);
		blue_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		green_ExplosionAnimation = new Animation(0.519f, greenExplosionRegion);
		green_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		red_ExplosionAnimation = new Animation(0.519f, redExplosionRegion);
		red_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		orange_ExplosionAnimation = new Animation(0.519f, orangeExplosionRegion);
		orange_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);
		purple_ExplosionAnimation = new Animation(0.519f, purpleExplosionRegion);
		purple_ExplosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);

		// 特殊actor
		specialTexture = new TextureRegion[] { gameAtlas.findRegion("shizi"),
				gameAtlas.findRegion("zhadan"),
				gameAtlas.findRegion("fourMerge"),
				gameAtlas.findRegion("bingdong"), gameAtlas.findRegion("lock") };
	}

	/**
	 * Every board cell and every overlay image is created here, so all of them carry the same drag
	 * listener; the listener maps touched actors back to the grid actor at the same coordinates.
	 */
	private FruitActor initFruitActor(TextureRegion fruitActorTexture) {
		final FruitActor fruitActor = new FruitActor(fruitActorTexture);
		fruitActor.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch so this listener also receives touchUp for it.
				isMoved = true;
				return true;
			}

	
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				// enter fires as the pointer slides onto an actor; with isMoved set, this is how
				// dragging extends or shortens the chain.
				if (isMoved) {
					//判断是不是锁
					if(fruitActor.getSpecialActor() == 5 ){
						// Cells with special type 5 can never join a chain.
						return;
					}
					// First cell of a chain: play the selection sound and record it.
					if (fruitActorList == null || fruitActorList.size() == 0) {
						// 播放一次
						if (isSound) {
							if (music.getSelected() != null) {
								music.getSelected().play();
							}
						}

						// A special mark lives on the grid actor and on its overlay, which are
						// separate actors at the same coordinates, so the grid actor there is
						// recorded either way.
						if (fruitActor.getSpecialActor() != 0) {
							fruitActor_bak = fruitActors[fruitActor.getPoxX()][fruitActor
									.getPoxY()];
						} else {
							fruitActor_bak = fruitActor;
						}
						fruitActorList.add(fruitActor_bak);
					} else {
						// Only the first character is compared because overlay names look like
						// kind_xy; a cell of another kind is ignored.
						if (fruitActor.getName().substring(0, 1)
								.equals(fruitActor_bak.getName())) {
							boolean isHasFruitActor = false;
							// 判断是否为上一个fruitACtor,如果是，则移除
							if (fruitActorList.size() > 1
									&& fruitActor.getPoxX() == fruitActorList
											.get(fruitActorList.size() - 2)
											.getPoxX()
									&& fruitActor.getPoxY() == fruitActorList
											.get(fruitActorList.size() - 2)
											.getPoxY()) {
								// Moving back onto the second-to-last cell undoes the last step:
								// the last cell gets its still image back and leaves the list.
								// With chain A, B, C, entering B drops C.
								isHasFruitActor = true;
								FruitActor lastFruitActor = fruitActors[fruitActorList
										.get(fruitActorList.size() - 1)
										.getPoxX()][fruitActorList
										.get(fruitActorList.size() - 1)
										.getPoxY()];
								lastFruitActor.setDrawable(new TextureRegionDrawable(
										new TextureRegion(
												texture[Integer
														.parseInt(lastFruitActor
																.getName()) - 1])));

								// Dropping a special cell also discards any gathered effect lists.
								if (lastFruitActor.getSpecialActor() != 0) {
									specialFruitActorList.clear();
									effectFruitActorList.clear();
								}

								fruitActorList.remove(fruitActorList.size() - 1);
							}

							// A cell is appended only when this was not a backtrack, it differs
							// from the current last cell, and Utils.checkRemoveActor accepts its
							// position against the chain.
							if (!isHasFruitActor && 
									//判断当前的fruitActor不是上一个，将其添加进去
									(fruitActor.getPoxX() != fruitActorList.get(fruitActorList.size() - 1).getPoxX() 
									|| fruitActor.getPoxY()!= fruitActorList.get(fruitActorList.size() - 1).getPoxY())
									&& Utils.checkRemoveActor(fruitActor.getPoxX(),fruitActor.getPoxY(), fruitActorList)) {
								if (isSound) {
									if (music.getSelected() != null) {
										music.getSelected().play();
									}
								}
								// The grid actor is added, not the touched actor, so overlays
								// never enter the list directly.
								fruitActorList.add(fruitActors[fruitActor
										.getPoxX()][fruitActor.getPoxY()]);
							}
						}

					}
				}
				super.enter(event, x, y, pointer, fromActor);
			}

	
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// 抬起时如果只选中一个，恢复其图片
				isMoved = false;
				// A single cell cannot be cleared, so its selection frame is swapped back to its
				// still image; the list itself is emptied by the next fruitActorPerform call.
				if (fruitActorList.size() == 1) {
					FruitActor fruitActor = fruitActors[fruitActorList.get(0)
							.getPoxX()][fruitActorList.get(0).getPoxY()];
					fruitActor.setDrawable(new TextureRegionDrawable(
							new TextureRegion(texture[Integer
									.parseInt(fruitActor.getName()) - 1])));
				}
				super.touchUp(event, x, y, pointer, button);
			}

		});

		return fruitActor;
	}

	/***
	 * 对可移除的fruitActor移除方法
	 * 
	 * @param gameAtlas
	 */
	public void fruitActorPerform(TextureAtlas gameAtlas) {
		// Each call does one step: after release the board only changes on the call where times
		// has reached 30, so callers must keep calling while a removal is under way.
		if (!isMoved) {
			// After release a chain of 0 or 1 cells is discarded together with any effect lists.
			if (fruitActorList == null || fruitActorList.size() < 2) {
				fruitActorList.clear();
				specialFruitActorList.clear();
				effectFruitActorList.clear();
				return;
			}
			// 执行动画（包含特殊功能）
			// 移除
			// 判断是否添加特殊功能actor
			// 添加
			// 加分
			// 判断此次消除的数量 发出声音
			// 判断消除5个以上的，显示good job图片

			// 处理特殊标识(如果关联了特殊标识，加载，但是不做移除)
			if (fruitActorList.size() == 2) {
				// A two-cell chain that includes a type 4 cell is cancelled: both cells get the
				// still image of the chain's shared kind back and nothing is removed.
				for (int i = 0; i < fruitActorList.size(); i++) {
					if (fruitActorList.get(i).getSpecialActor() == 4) {
						// 只连了两个且包含冰块时不消除，恢复图片并清空list
						fruitActorList.get(0).setDrawable(
								new TextureRegionDrawable(
										new TextureRegion(
												texture[Integer
														.parseInt(fruitActorList
																.get(0)
																.getName()) - 1])));
						fruitActorList.get(1).setDrawable(
								new TextureRegionDrawable(
										new TextureRegion(
												texture[Integer
														.parseInt(fruitActorList
																.get(0)
																.getName()) - 1])));
						fruitActorList.clear();
						return;

					}
				}
			}

			// First step only: collect special effects before any explosion frame is shown.
			if (fruitActorList.size() >= 2 && times == 0) {// 第一次处理特殊actor
				int fruitActorListSize = fruitActorList.size();
				for (int i = 0; i < fruitActorList.size(); i++) {
					if (fruitActorList.get(i).getSpecialActor() != 0) {
						// Marks the sound of this special type for step 1; type t uses index t -
						// 1.
						specialSound[fruitActorList.get(i).getSpecialActor() - 1] = 0;

						// 特殊actor影响范围内的fruitActor
						specialFruitActorList.addAll(Utils
								.getSpecialFruitActorList(
										fruitActorList.get(i), fruitActors));

						// Type 3 has two overlay images, named kind_xy and kind_xy_anticlockwise,
						// and both must be removed later; other types have one, named kind_xy.
						if (fruitActorList.get(i).getSpecialActor() == 3) {
							// 顺时针
							FruitActor clockwiseFruitActor = findActor(fruitActorList
									.get(i).getName().substring(0, 1)
									+ "_"
									+ fruitActorList.get(i).getPoxX()
									+ fruitActorList.get(i).getPoxY());
							effectFruitActorList.add(clockwiseFruitActor);
							// 逆时针
							FruitActor anticlockwiseFruitActor = findActor(fruitActorList
									.get(i).getName().substring(0, 1)
									+ "_"
									+ fruitActorList.get(i).getPoxX()
									+ fruitActorList.get(i).getPoxY()
									+ "_anticlockwise");
							effectFruitActorList.add(anticlockwiseFruitActor);
						} else {
							FruitActor effectFruitActor = findActor(fruitActorList
									.get(i).getName().substring(0, 1)
									+ "_"
									+ fruitActorList.get(i).getPoxX()
									+ fruitActorList.get(i).getPoxY());
							effectFruitActorList.add(effectFruitActor);
						}//判断是否消除冰块
						// The ice flag is set only when the original chain had more than two
						// cells.
						if (isRemoveIceActor == false&&fruitActorList.get(i).getSpecialActor() == 4
								&&fruitActorListSize > 2) {
							isRemoveIceActor = true;
						}
					}
				}

				// Cells in range of special cells join the removal only for chains longer than
				// two; for a chain of exactly two they are dropped.
				if (fruitActorListSize > 2) {
					fruitActorList.addAll(specialFruitActorList);
				}
				specialFruitActorList.clear();
			}

			// Step 1 plays each flagged special sound once, plus the normal removal sound.
			if (times == 1) {
				if (isSound) {
					if (specialSound[0] == 0) {
						if (music.getCross() != null) {
							music.getCross().play();
						}
					}
					if (specialSound[1] == 0) {
						if (music.getSquare() != null) {
							music.getSquare().play();
						}
					}
					if (specialSound[2] == 0) {
						if (music.getSame() != null) {
							music.getSame().play();
						}
					}
					if (specialSound[3] == 0) {
						if (music.getIcebreak() != null)
							music.getIcebreak().play();
					}
					if (music.getRemove() != null)
						music.getRemove().play();
				}
			}

			// 移除动画 方法（炸弹/恢复等特殊效果加入动画）
			if (times < 30) {
				/* 移除动画 */
				stateTimeRemove += 0.173;
				// stateTimeRemove has just gained 0.173, so step n shows the explosion at n times
				// 0.173; step 30 reaches 5.19, the end of the ten frames.
				for (int i = 0; i < fruitActorList.size(); i++) {
					// 普通
					if (fruitActorList.get(i).getSpecialActor() != 4) {
						// Kind names map to colour animations; a name outside "1" to "6" keeps
						// whichever animation was chosen before.
						if ("1".equals(fruitActorList.get(i).getName())) {
							animation = blue_ExplosionAnimation;
						} else if ("2".equals(fruitActorList.get(i).getName())) {
							animation = green_ExplosionAnimation;
						} else if ("3".equals(fruitActorList.get(i).getName())) {
							animation = orange_ExplosionAnimation;
						} else if ("4".equals(fruitActorList.get(i).getName())) {
							animation = purple_ExplosionAnimation;
						} else if ("5".equals(fruitActorList.get(i).getName())) {
							animation = red_ExplosionAnimation;
						} else if ("6".equals(fruitActorList.get(i).getName())) {
							animation = yellow_ExplosionAnimation;
						}
						// Non-looping lookup, so times past the end stay on the last frame.
						region = animation.getKeyFrame(
								stateTimeRemove, false);
						fruitActorList.get(i).setDrawable(
								new TextureRegionDrawable(region));

					} else {
						// 冰块：旋转效果
						for (int j = 0; j < effectFruitActorList.size(); j++) {
							// A type 4 cell in the chain does not explode; instead its overlay in
							// effectFruitActorList is set spinning around its centre.
							if (effectFruitActorList.get(j).getSpecialActor() == 4) {
								effectFruitActorList.get(j).setOrigin(
										effectFruitActorList.get(j).getWidth() / 2,
										effectFruitActorList.get(j).getHeight() / 2);
								effectFruitActorList
										.get(j)
										.addAction(
												Actions.forever(Actions
														.rotateBy(90f, .1f)));

							}
						}
					}
				}
				// Return without touching the board until all 30 steps are done.
				times++;
				return;
			}

			// Decided from the final chain size, which now includes cells hit by specials.
			isAddSpecialActor = Utils.isAddSpecialActor(
					fruitActorList.size(), level);
			// Removal must come first: it nulls the grid cells that addActor fills and drops type
			// 4 cells from the list, and the new special is then picked among cells still on the
			// board.
			removeActor();
			// 添加特殊actor
			if (isAddSpecialActor) {
				// One of types 1 to 3 at random.
				int random = MathUtils.random(1, 3);
				addSpecialActor(random);
			}
			// Drops and refills each column named by the removed cells.
			addActor();

			// 加分数
			updataScore(gameAtlas);
			/* 移除结束 */

			// 消除5个以上 添加good job!
			if (fruitActorList.size() > 5) {
				// The size here excludes type 4 cells that removeActor kept; more than 5 cells
				// earns goodjob, more than 7 perfect.
				if (isSound) {
					if (music.getGood() != null) {
						music.getGood().play();
					}
				}
				if (fruitActorList.size() > 7) {
					imageActor = new Image(gameAtlas.findRegion("perfect"));
					imageActor.setWidth(259);
					imageActor.setHeight(92);
				} else {
					imageActor = new Image(gameAtlas.findRegion("goodjob"));
					imageActor.setWidth(326);
					imageActor.setHeight(116);
				}

				if (imageActor != null) {
					float curry_X;
					// Keeps the image inside 480 wide: perfect is 259 wide, so at x 300 the sum
					// 559 exceeds 480 and x becomes 221.
					if (fruitActorList.get(0).getX() + imageActor.getWidth() > 480) {
						curry_X = 480 - imageActor.getWidth();
					} else {
						curry_X = fruitActorList.get(0).getX();
					}
					imageActor.setPosition(curry_X, fruitActorList.get(0).getY());
					// Rises 150 over 1.2 s, then removes whichever image imageActor refers to at
					// that moment.
					imageActor.addAction(Actions.sequence(
							Actions.moveTo(curry_X, fruitActorList.get(0).getY()
									+ 150, 1.2f), Actions.run(new Runnable() {
								@Override
								public void run() {
									imageActor.remove();
								}
							})));
					this.addActor(imageActor);
				}

			}

			// Returns to the idle state so the next release starts again at step 0.
			fruitActorList.clear();
			effectFruitActorList.clear();
			times = 0;
			stateTimeRemove = 0;
			for (int i = 0; i < specialSound.length; i++) {
				specialSound[i] = 1;
			}

		} else {
			// While dragging, every chain cell shows the same frame of the first cell's colour
			// loop.
			if (fruitActorList != null && fruitActorList.size() > 0) {
				if ("1".equals(fruitActorList.get(0).getName())) {
					animation = blue_animation;
				} else if ("2".equals(fruitActorList.get(0).getName())) {
					animation = green_animation;
				} else if ("3".equals(fruitActorList.get(0).getName())) {
					animation = orange_animation;
				} else if ("4".equals(fruitActorList.get(0).getName())) {
					animation = purple_animation;
				} else if ("5".equals(fruitActorList.get(0).getName())) {
					animation = red_animation;
				} else if ("6".equals(fruitActorList.get(0).getName())) {
					animation = yellow_animation;
				}
				stateTime += Gdx.graphics.getDeltaTime();
				for (int i = 0; i < fruitActorList.size(); i++) {
					region = animation.getKeyFrame(stateTime,
							true);
					fruitActorList.get(i).setDrawable(
							new TextureRegionDrawable(region));
				}
			}
		}
	}

	/**
	 * 添加特殊功能的actor （随机）
	 * 
	 * @param type
	 */
	private void addSpecialActor(int type) {
		// Candidates are all cells currently on the board.
		List<FruitActor> list = new ArrayList<FruitActor>();
		for (int i = 0; i < Config.IMAGEACTOR_LEVEL_NUM; i++) {
			for (int j = 0; j < Config.IMAGEACTOR_VERTICAL_NUM; j++) {
				if (fruitActors[i][j] != null) {
					list.add(fruitActors[i][j]);
				}
			}
		}
		FruitActor fruitActor = null;
		// Retries random picks until a plain cell with special type 0 comes up, so at least one
		// plain cell must exist for the loop to end.
		while (true) {
			int randomSpecial = MathUtils.random(0, list.size() - 1);
			fruitActor = list.get(randomSpecial);
			if (fruitActor.getSpecialActor() == 0) {
				break;
			}
		}

		// The grid actor itself is marked; the visible mark is a separate overlay actor placed
		// over it.
		fruitActor.setSpecialActor(type);
		// 顺时针还是逆时针图片是一样的，只是旋转角度不一样
		if (type == 3) {
			// Overlay names join kind, underscore, then column and row digits, so kind 2 at (3, 5)
			// gives "2_35"; addActor and fruitActorPerform find overlays through these names.
			FruitActor clockwiseImage = initFruitActor(specialTexture[type - 1]);
			clockwiseImage.setName(fruitActor.getName() + "_"
					+ fruitActor.getPoxX() + fruitActor.getPoxY());
			clockwiseImage.setSpecialActor(type);
			clockwiseImage.setPoxX(fruitActor.getPoxX());
			clockwiseImage.setPoxY(fruitActor.getPoxY());

			clockwiseImage.setWidth(480 / Config.IMAGEACTOR_LEVEL_NUM);
			clockwiseImage.setHeight(480 / Config.IMAGEACTOR_LEVEL_NUM);

			clockwiseImage
					.setPosition(
							fruitActor.getPoxX() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM,
							fruitActor.getPoxY() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM);
			clockwiseImage.setOrigin(clockwiseImage.getWidth() / 2,
					clockwiseImage.getHeight() / 2);

			// This image turns by 45 degrees per second and its twin by -90, so the two spin in
			// opposite directions about their centres.
			clockwiseImage
					.addAction(Actions.forever(Actions.rotateBy(45f, 1f)));

			FruitActor anticlockwiseImage = initFruitActor(specialTexture[type - 1]);
			anticlockwiseImage.setName(fruitActor.getName() + "_"
					+ fruitActor.getPoxX() + fruitActor.getPoxY()
					+ "_anticlockwise");
			anticlockwiseImage.setSpecialActor(type);
			anticlockwiseImage.setPoxX(fruitActor.getPoxX());
			anticlockwiseImage.setPoxY(fruitActor.getPoxY());

			anticlockwiseImage.setWidth(480 / Config.IMAGEACTOR_LEVEL_NUM);
			anticlockwiseImage.setHeight(480 / Config.IMAGEACTOR_LEVEL_NUM);

			anticlockwiseImage.setPosition(fruitActor.getPoxX() * 480
					/ Config.IMAGEACTOR_LEVEL_NUM, fruitActor.getPoxY() * 480
					/ Config.IMAGEACTOR_LEVEL_NUM);
			anticlockwiseImage.setOrigin(anticlockwiseImage.getWidth() / 2,
					anticlockwiseImage.getHeight() / 2);

			anticlockwiseImage.addAction(Actions
					.forever(Actions.rotateBy(-90f, 1f)));

			// Added after the grid actor, so both overlays draw above it; the clockwise image is
			// added last and draws on top.
			this.addActor(anticlockwiseImage);
			this.addActor(clockwiseImage);
		} else {
			// Single-overlay types use the same name pattern without a suffix.
			final FruitActor specialImage = initFruitActor(specialTexture[type - 1]);
			specialImage.setName(fruitActor.getName() + "_" + fruitActor.getPoxX()
					+ fruitActor.getPoxY());
			specialImage.setSpecialActor(type);
			specialImage.setPoxX(fruitActor.getPoxX());
			specialImage.setPoxY(fruitActor.getPoxY());

			specialImage.setPosition(fruitActor.getPoxX() * 480
					/ Config.IMAGEACTOR_LEVEL_NUM, fruitActor.getPoxY() * 480
					/ Config.IMAGEACTOR_LEVEL_NUM);
			specialImage.setWidth(480 / Config.IMAGEACTOR_LEVEL_NUM);
			specialImage.setHeight(480 / Config.IMAGEACTOR_LEVEL_NUM);

			this.addActor(specialImage);
		}
	}

	/***
	 * 添加 （补充消除后空出的位置）
	 */
	private void addActor() {
		// Each entry of Utils.getList(fruitActorList) gives a column and a starting row; the
		// column is compacted from that row upward and then refilled.
		List<FruitActor> resultList = Utils.getList(fruitActorList);
		for (int i = 0; i < resultList.size(); i++) {
			// 上面不为null的图片依次下移到空出的位置上
			List<Integer> arrayList = new ArrayList<Integer>();
			// Rows above the starting row that still hold an actor, in bottom-to-top order.
			for (int j = resultList.get(i).getPoxY() + 1; j < Config.IMAGEACTOR_VERTICAL_NUM; j++) {
				if (fruitActors[resultList.get(i).getPoxX()][j] != null) {
					arrayList.add(j);
				}
			}
			// Moves them down one after another: from start row 2 with rows 3 and 5 filled, row 2
			// takes row 3 and row 3 takes row 5, leaving rows 4 and 5 empty for the refill.
			for (int j = 0; j < arrayList.size(); j++) {// 从上面移到下面
				fruitActors[resultList.get(i).getPoxX()][resultList.get(i)
						.getPoxY() + j] = fruitActors[resultList.get(i)
						.getPoxX()][arrayList.get(j)];// 到null上
				fruitActors[resultList.get(i).getPoxX()][arrayList.get(j)] = null;// 并且清空
				FruitActor fruitActor = fruitActors[resultList.get(i).getPoxX()][resultList
						.get(i).getPoxY() + j];
				// The overlay is looked up by the name built from the actor's old coordinates, so
				// this must happen before setPoxX and setPoxY below change them.
				if (fruitActor.getSpecialActor() != 0) {
					FruitActor specilFruitActor = findActor(fruitActor
							.getName()
							+ "_"
							+ fruitActor.getPoxX()
							+ fruitActor.getPoxY());
					// Renamed to the new coordinates so later lookups by kind_xy still find it.
					specilFruitActor.setName(fruitActor.getName() + "_"
							+ resultList.get(i).getPoxX()
							+ (resultList.get(i).getPoxY() + j));
					specilFruitActor.setPoxX(resultList.get(i).getPoxX());
					specilFruitActor.setPoxY(resultList.get(i).getPoxY() + j);
					specilFruitActor.addAction(Actions.moveTo(
							specilFruitActor.getPoxX() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM,
							specilFruitActor.getPoxY() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM,
							Config.IMAGEACTOR_VELOCITY));

					// Type 3 also moves its anticlockwise twin.
					if (fruitActor.getSpecialActor() == 3) {
						FruitActor specilAnticlockwiseFruitActor = findActor(fruitActor
								.getName()
								+ "_"
								+ fruitActor.getPoxX()
								+ fruitActor.getPoxY() + "_anticlockwise");
						specilAnticlockwiseFruitActor
								.setName(fruitActor.getName()
										+ "_"
										+ resultList.get(i).getPoxX()
										+ (resultList.get(i).getPoxY() + j)
										+ "_anticlockwise");
						specilAnticlockwiseFruitActor.setPoxX(resultList.get(i)
								.getPoxX());
						specilAnticlockwiseFruitActor.setPoxY(resultList.get(i)
								.getPoxY() + j);
						specilAnticlockwiseFruitActor.addAction(Actions
								.moveTo(specilAnticlockwiseFruitActor.getPoxX()
										* 480
										/ Config.IMAGEACTOR_LEVEL_NUM,
										specilAnticlockwiseFruitActor
												.getPoxY()
												* 480
												/ Config.IMAGEACTOR_LEVEL_NUM,
										Config.IMAGEACTOR_VELOCITY));
					}
				}
				// Grid coordinates change only after the overlays are handled; the actor then
				// slides to its new cell over IMAGEACTOR_VELOCITY seconds.
				fruitActor.setPoxX(resultList.get(i).getPoxX());
				fruitActor.setPoxY(resultList.get(i).getPoxY() + j);
				fruitActor.addAction(Actions.moveTo(fruitActor.getPoxX() * 480
						/ Config.IMAGEACTOR_LEVEL_NUM,
						fruitActor.getPoxY() * 480
								/ Config.IMAGEACTOR_LEVEL_NUM,
						Config.IMAGEACTOR_VELOCITY));
			}
			// Any cell of this column still empty gets a new random plain actor.
			for (int k = 0; k < Config.IMAGEACTOR_VERTICAL_NUM; k++) {
				if (fruitActors[resultList.get(i).getPoxX()][k] == null) {
					int random = MathUtils.random(1, 6);
					FruitActor fruitActor = initFruitActor(texture[random - 1]);
					fruitActor.setPoxX(resultList.get(i).getPoxX());
					fruitActor.setPoxY(k);

					fruitActor.setWidth(480 / Config.IMAGEACTOR_LEVEL_NUM);
					fruitActor.setHeight(480 / Config.IMAGEACTOR_LEVEL_NUM);

					fruitActor.setName("" + random);
					fruitActor.setSpecialActor(0);
					// Starts 800 above its cell so it falls in from above.
					fruitActor.setPosition(resultList.get(i).getPoxX() * 480
							/ Config.IMAGEACTOR_LEVEL_NUM, k * 480
							/ Config.IMAGEACTOR_LEVEL_NUM + 800);
					fruitActors[resultList.get(i).getPoxX()][k] = fruitActor;
					// Falls to its cell in 0.2 s, bounces up one row height of 480 /
					// IMAGEACTOR_VERTICAL_NUM and settles back, 0.6 s in all.
					fruitActor.addAction(Actions.sequence(
							Actions.moveTo(resultList.get(i).getPoxX() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM, k * 480
									/ Config.IMAGEACTOR_LEVEL_NUM, 0.2f),
							Actions.moveTo(resultList.get(i).getPoxX() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM, k * 480
									/ Config.IMAGEACTOR_LEVEL_NUM + 480
									/ Config.IMAGEACTOR_VERTICAL_NUM, 0.2f),
							Actions.moveTo(resultList.get(i).getPoxX() * 480
									/ Config.IMAGEACTOR_LEVEL_NUM, k * 480
									/ Config.IMAGEACTOR_LEVEL_NUM, 0.2f)));
					this.addActor(fruitActor);// 这样添加到真的actor中
				}
			}

			// Plays once per entry of resultList.
			if (isSound) {
				if (music.getFall() != null) {
					music.getFall().play();
				}
			}
		}
	}

	/***
	 * 移除 （代表消除的fruitActor）
	 */
	private void removeActor() {
		// Takes cleared cells off the grid and the group; type 4 cells stay and lose their special
		// mark instead.
		List<FruitActor> list = new ArrayList<FruitActor>();
		for (int i = 0; i < fruitActorList.size(); i++) {
			// The grid cell goes to null so addActor sees the gap.
			if (fruitActorList.get(i).getSpecialActor() != 4) {
				fruitActors[fruitActorList.get(i).getPoxX()][fruitActorList
						.get(i).getPoxY()] = null;

				removeActor(fruitActorList.get(i));

			} else {
				// 冰块只恢复为普通图片，不移除
				fruitActorList.get(i).setName(
						fruitActorList.get(i).getName().substring(0, 1));
				// Only the first character of the name is kept and the special type is reset to 0,
				// so the cell acts as a plain cell afterwards.
				fruitActorList.get(i).setSpecialActor(0);
				fruitActorList.get(i).setDrawable(
						new TextureRegionDrawable(new TextureRegion(texture[Integer
								.parseInt(fruitActorList.get(i).getName()) - 1])));
				list.add(fruitActorList.get(i));
			}
		}
		// Kept type 4 cells leave the list so scoring and the praise check count only removed
		// cells.
		fruitActorList.removeAll(list);

		// Overlay images of the chain's special cells go with them.
		if (effectFruitActorList != null && effectFruitActorList.size() > 0) {
			for (int i = 0; i < effectFruitActorList.size(); i++) {
				removeActor(effectFruitActorList.get(i));
			}
		}
	}

	/***
	 * 更新分数 并且加入分数动画
	 * 
	 * @param gameAtlas
	 */
	public void updataScore(TextureAtlas gameAtlas) {
		// Per-cell score from Utils, based on the removed count and whether a type 4 cell was
		// broken; the flag is used once and cleared.
		addScore = Utils.updataScore(fruitActorList.size(), isRemoveIceActor);
		isRemoveIceActor =false;
		// 添加冰块
		if (Utils.isAddIceActor(addScore * fruitActorList.size(), level, bean)) {
			addSpecialActor(4);
		}
		
		// Both checks use addScore times the cell count, the gain of this removal, with level and
		// the shared bean; each can add a special of type 4 or 5.
		if (Utils.isAddLockActor(addScore * fruitActorList.size(), level, bean)) {
			addSpecialActor(5);
		}

		// One floating label per removed cell; only the values -5, 10 and 20 have images.
		for (int i = 0; i < fruitActorList.size(); i++) {
			if (addScore == -5) {
				addScoreImage = new Image(gameAtlas.findRegion("jianfen5"));
			} else if (addScore == 10) {
				addScoreImage = new Image(gameAtlas.findRegion("fen10"));
			} else if (addScore == 20) {
				addScoreImage = new Image(gameAtlas.findRegion("fen20"));
			}

			// All labels share this name, so each finishing label removes the first child found
			// under it, not necessarily itself; n labels still remove n.
			addScoreImage.setName("addScoreLabel");
			addScoreImage.setPosition(
					fruitActorList.get(i).getPoxX() * 480
							/ Config.IMAGEACTOR_LEVEL_NUM, fruitActorList
							.get(i).getPoxY()
							* 480 / Config.IMAGEACTOR_LEVEL_NUM);
			addScoreImage.addAction(Actions.sequence(
					Actions.moveTo(fruitActorList.get(i).getPoxX() * 480
							/ Config.IMAGEACTOR_LEVEL_NUM, (fruitActorList
							.get(i).getPoxY() + 1)
							* 480 / Config.IMAGEACTOR_LEVEL_NUM, .4f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							// Score rises by addScore per label, so 4 cells at 10 add 40, and the
							// digits are rebuilt each time; addScore is read when the label
							// finishes.
							score += addScore;
							scoreGroup.clear();
							scoreGroup.getScoreGroup("" + score, "score");
							removeActor(findActor("addScoreLabel"));
						}
					})));
			this.addActor(addScoreImage);
		}
	}

	/***
	 * 判断当前动画是否都已结束
	 */
	public boolean checkActor() {
		// True only when no child has pending actions, so callers can wait for falls, bounces and
		// labels to finish.
		Actor[] actor = getChildren().begin();
		for (int i = 0; i < getChildren().size; i++) {
			if (actor[i].getActions() != null) {
				if (actor[i].getActions().size == 0) {
					continue;
				} else {
					return false;
				}
			}
		}
		return true;
	}

	/***
	 * 清空当前所有的listener
	 */
	public void clearListener() {
		// Strips every listener from the direct children, leaving the board unresponsive to touch.
		Actor[] actor = getChildren().begin();
		for (int i = 0; i < getChildren().size; i++) {
			actor[i].getListeners().clear();
		}
	}

	/**
	 * 画轨迹
	 */

	public void draw(Batch batch, float parentAlpha) {
		// 画线
		if (isMoved && fruitActorList != null && fruitActorList.size() > 1) {
			// 取对应相同的图片
			TextureRegion region = null;
			// Line image chosen by the chain's kind; region stays null for any other name.
			if ("1".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian1");
			} else if ("2".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian2");
			} else if ("3".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian3");
			} else if ("4".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian4");
			} else if ("5".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian5");
			} else if ("6".equals(fruitActorList.get(0).getName())) {
				region = gameAtlas.findRegion("xian6");
			}
			// One segment from each chain cell toward the next; the eight branches cover the
			// neighbour directions.
			for (int i = 0; i < fruitActorList.size()-1; i++) {
				if (fruitActorList.get(i).getPoxY() == fruitActorList.get(i+1).getPoxY() 
						&& fruitActorList.get(i).getPoxX() < fruitActorList.get(i+1).getPoxX()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2);
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							+ Config.LINE_WIDTH) / 2.0F);
					// A 1 by 1 quad scaled to LINE_WIDTH wide and one cell long, turned about its
					// lower-left corner; rotation is counterclockwise, so -90 points the strip
					// right, 90 left, 0 up and 180 down, and the half LINE_WIDTH offsets centre
					// it.
					batch.draw(region, x_Poxition, y_Poxition + Config.ADVERT_WIDTH,
							0, 0, 1, 1, Config.LINE_WIDTH, (480 / Config.IMAGEACTOR_LEVEL_NUM),
							-90);
				} else if (fruitActorList.get(i).getPoxY() == fruitActorList.get(i+1).getPoxY() 
						&& fruitActorList.get(i).getPoxX() > fruitActorList.get(i+1).getPoxX()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2);
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							- Config.LINE_WIDTH) / 2.0F);
					batch.draw(region, x_Poxition, y_Poxition + Config.ADVERT_WIDTH, 0, 0,
							1, 1, Config.LINE_WIDTH, (480 / Config.IMAGEACTOR_LEVEL_NUM),
							90);
				} else if (fruitActorList.get(i).getPoxX() == fruitActorList.get(i+1).getPoxX()
						&& fruitActorList.get(i).getPoxY() < fruitActorList.get(i+1).getPoxY()) {
					float x_poxition = fruitActorList.get(i).getPoxX()*480/Config.IMAGEACTOR_LEVEL_NUM;
					batch.draw(region, x_poxition+(480 / Config.IMAGEACTOR_LEVEL_NUM
							- Config.LINE_WIDTH) / 2.0F,
							(fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
									/ 2	+ Config.ADVERT_WIDTH, 0, 0, 1, 1, Config.LINE_WIDTH,
									(480 / Config.IMAGEACTOR_LEVEL_NUM), 0);
				} else if (fruitActorList.get(i).getPoxX() == fruitActorList.get(i+1).getPoxX()
						&& fruitActorList.get(i).getPoxY() > fruitActorList.get(i+1).getPoxY()) {
					float x_poxition = fruitActorList.get(i).getPoxX()*480/Config.IMAGEACTOR_LEVEL_NUM;
					batch.draw(region, x_poxition+(480 / Config.IMAGEACTOR_LEVEL_NUM
							+ Config.LINE_WIDTH) / 2.0F,
							(fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
									/ 2	+ Config.ADVERT_WIDTH, 0, 0, 1, 1, Config.LINE_WIDTH,
									(480 / Config.IMAGEACTOR_LEVEL_NUM), 180);
				}else if (fruitActorList.get(i).getPoxX() < fruitActorList.get(i+1).getPoxX() && 
						fruitActorList.get(i).getPoxY() <  fruitActorList.get(i+1).getPoxY()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2 );
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							+ Config.LINE_WIDTH) / 2.0F );
					// Diagonal steps span about 1.414, the square root of 2, cell lengths, rotated
					// to -45, -135, 45 or 135.
					batch.draw(region, x_Poxition , y_Poxition + Config.ADVERT_WIDTH, 0, 0,
							1, 1, Config.LINE_WIDTH, 1.414f*(480 / Config.IMAGEACTOR_LEVEL_NUM),
							-45);
				} else if (fruitActorList.get(i).getPoxX() < fruitActorList.get(i+1).getPoxX() && 
						fruitActorList.get(i).getPoxY() >  fruitActorList.get(i+1).getPoxY()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2 );
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							+ Config.LINE_WIDTH) / 2.0F );
					batch.draw(region, x_Poxition , y_Poxition + Config.ADVERT_WIDTH, 0, 0,
							1, 1, Config.LINE_WIDTH, 1.414f*(480 / Config.IMAGEACTOR_LEVEL_NUM),
							-135);
				}else if (fruitActorList.get(i).getPoxX() > fruitActorList.get(i+1).getPoxX() && 
						fruitActorList.get(i).getPoxY() <  fruitActorList.get(i+1).getPoxY()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2 );
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							- Config.LINE_WIDTH ) / 2.0F );
					batch.draw(region, x_Poxition , y_Poxition + Config.ADVERT_WIDTH, 0, 0,
							1, 1, Config.LINE_WIDTH, 1.414f*(480 / Config.IMAGEACTOR_LEVEL_NUM),
							45);
				}else if (fruitActorList.get(i).getPoxX() > fruitActorList.get(i+1).getPoxX() && 
						fruitActorList.get(i).getPoxY() >  fruitActorList.get(i+1).getPoxY()) {
					float x_Poxition = ((fruitActorList.get(i).getPoxX() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM)
							/ 2 );
					float y_Poxition = ((fruitActorList.get(i).getPoxY() * 480 / Config.IMAGEACTOR_LEVEL_NUM) + (480 / Config.IMAGEACTOR_LEVEL_NUM
							- Config.LINE_WIDTH) / 2.0F );
					batch.draw(region, x_Poxition , y_Poxition + Config.ADVERT_WIDTH, 0, 0,
							1, 1, Config.LINE_WIDTH, 1.414f*(480 / Config.IMAGEACTOR_LEVEL_NUM),
							135);
				}
			}
		}
		// Lines are drawn before the children, so cells cover them.
		super.draw(batch, parentAlpha);
	}

	/**
	 * 是否播放音效
	 */
	public static boolean isSound() {
		// Static, so the value is shared by all boards.
		return isSound;
	}

	/**
	 * 设置是否播放音效
	 * 
	 * @param isSound
	 */
	public static void setSound(boolean isSound) {
		// Every existing board reads the new value at once, since the field is static.
		GameGroup.isSound = isSound;
	}

}
