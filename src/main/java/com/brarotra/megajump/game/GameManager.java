/*
 * GameManager is a single shared coordinator that moves the game between its main menu, playing
 * and paused modes, and owns the background, game-mode and monster selections. initiate binds it
 * to an activity and, on the first call only, registers the event listener, the key processor, the
 * level scripts and the achievement rules. It then checks the saved selections and builds the main
 * menu scene. Events from the event manager drive later transitions: MainMenu and Restart rebuild
 * the menu, NewGame starts play, and RagdollDied records the score and shows the game-over screen.
 * Changes to Android views are posted to the activity's handler, while monster textures are
 * written into a shared atlas texture with GL calls.
 */
package com.brarotra.megajump.game;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.opengl.GLES11;
import android.opengl.GLUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.brarotra.achievements.AchievementItemView;
import com.brarotra.achievements.AchievementManager;
import com.brarotra.achievements.AchievementManager.Notification;
import com.brarotra.framework.Skeleton.EventListenerUtil;
import com.brarotra.framework.entities.EntityManager;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.altas.AltasResource;
import com.brarotra.framework.graphics.altas.AltasTextureManager;
import com.brarotra.framework.graphics.textures.TextureUtility;
import com.brarotra.framework.levels.LevelScript;
import com.brarotra.framework.levels.LevelScriptReader;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.touch.TouchManager.KeyProcessor;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.hyperjump.MainActivity;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.achievements.AchievementRules;
import com.brarotra.megajump.achievements.AchievementRules.CoinsRule;
import com.brarotra.megajump.achievements.AchievementRules.HeightRule;
import com.brarotra.megajump.achievements.AchievementRules.ItemCollectionRule;
import com.brarotra.megajump.activities.ProfileItemView;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.ItemManager.ItemTypeTranslator;
import com.brarotra.megajump.entities.actions.StarAction;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.megajump.ui.GameMenu;
import com.brarotra.megajump.ui.GameOverUI;
import com.brarotra.megajump.ui.MainMenu;
import com.brarotra.megajump.ui.PlayingUI;
import com.brarotra.ndk.graphics.Sprite;
import com.brarotra.ndk.graphics.TextureManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements EventListener to receive the event types registered in addListeners, and KeyProcessor
 * to receive key codes from TouchManager.
 */
public class GameManager implements EventListener, KeyProcessor
{
	/**
	 * Created eagerly and kept for the life of the process, so mode, selections and view
	 * references survive when initiate is called again with a new activity.
	 */
	private static GameManager instance = new GameManager();
	private GameManager() {}
	
	public static GameManager getInstance()
	{
		return instance;
	}
	
	public enum Mode
	{
		MainMenu,
		Playing,
		Paused,
	}
	
	/**
	 * Holds the tile generators added through addGenerator; generateLayout asks it for a fresh
	 * item grid each time the main menu is built.
	 */
	private ItemLayoutGenerator layoutGenerator = new ItemLayoutGenerator();
	private EventListenerUtil eventListenerUtil = new EventListenerUtil();
	/**
	 * Stays null until the first mainMenu call; isPlaying, isPaused and isMainMenu call
	 * mode.equals, so they must not run before that.
	 */
	private Mode mode;
	private MainActivity mainActivity;
	/**
	 * Guards the one-time setup in initiate, so listeners, the key processor, levels and
	 * achievement rules are not registered twice when the activity is recreated.
	 */
	private boolean isInitiated;
	
	// Profile & Achievement
	private boolean isProfileViewShowing;
	private AchievementItemView notificationView;
	private ProfileItemView profileView;

	// Game state
	private float scaleRate;
	
	/**
	 * Views are looked up on every call because the activity may be new, and this must happen
	 * before mainMenu, whose clearScean touches notificationView. texMonster runs last so that it
	 * uses the monster index after validateResource may have reset it to 0.
	 */
	public void initiate(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
		
		getViews();
		
		if (!isInitiated)
		{
			Sprite.changeCapacity(256);
			addListeners();
			TouchManager.getInstace().add(this);
			loadLevelsFromXML();
			loadAchievements();
			
			isInitiated = true;
		}
		
		// Reset so the first showProfile(true) for this activity is not skipped because of a flag
		// left over from an earlier one.
		isProfileViewShowing = false;
		
		validateResource();
		
		// A null mode means a first start, which also plays the opening sound; returning in
		// MainMenu rebuilds the scene silently; Playing or Paused keeps the current scene.
		if (mode == null)
		{
			mainMenu();
			SoundManager.getInstance().openning();
		}
		else if (mode.equals(Mode.MainMenu))
		{
			mainMenu();
		}
		else if (isPaused())
		{
			
		}
		
		texMonster();
	}

	/**
	 * The monster and background are checked independently, so both may fall back to index 0. The
	 * dialog is posted at most once, even if both are missing.
	 */
	private void validateResource()
	{
		boolean noResource = false;
		if (!MyUtility.hasMonster(getCurrentMonsterIndex()))
		{
			noResource = true;
			changeMonster(0);
		}
		if (!MyUtility.hasBackground(getBackgroundIndex()))
		{
			noResource = true;
			changeBackground(0);
		}
		
		if (noResource)
		{
			mainActivity.getHandler().post(new Runnable() {
				
				@Override
				public void run()
				{
					mainActivity.showDialog(MainActivity.NO_RESOURCE_ID);
				}
			});
		}		
	}
	
	/**
	 * Registers 34 rules with ids 0 to 33: five height rules, five coin rules, then three rules
	 * (1, 20 and 50 items) for each of eight item types. The saved status is applied before the
	 * rules are added.
	 */
	private void loadAchievements()
	{
		// Definitions load from XML first, so that the saved status from the current profile has
		// achievements to apply to.
		AchievementManager.getInstance().load(R.xml.achievements);
		AchievementManager.getInstance().updateAchievements(ScoreManager.getInstance().getCurrentProfile().getAchievementStatus());
		
		// Rules
		int achiesCount = 0;
		// Acheivements
		AchievementRules.addRule(new HeightRule(achiesCount++, 1000));
		AchievementRules.addRule(new HeightRule(achiesCount++, 2500));
		// Where a second argument is given, it is the id of the rule just before it in the same
		// group (the 5000 rule, id 2, passes 1). Those ids are written as literals, so inserting
		// or reordering a rule shifts achiesCount and breaks them.
		AchievementRules.addRule(new HeightRule(achiesCount++, 5000), 1);
		AchievementRules.addRule(new HeightRule(achiesCount++, 20000), 2);
		AchievementRules.addRule(new HeightRule(achiesCount++, 50000), 3);
				
		// The coin rules take ids 5 to 9.
		AchievementRules.addRule(new CoinsRule(achiesCount++, 500));
		AchievementRules.addRule(new CoinsRule(achiesCount++, 1000));
		AchievementRules.addRule(new CoinsRule(achiesCount++, 5000), 6);
		AchievementRules.addRule(new CoinsRule(achiesCount++, 10000), 7);
		AchievementRules.addRule(new CoinsRule(achiesCount++, 20000), 8);
		
		// Each item type takes three consecutive ids: magnet 10 to 12, star 13 to 15, and so on up
		// to red rocket at 31 to 33.
		int itemTypeToCollect = ItemManager.magent;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 10);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 11);
		
		itemTypeToCollect = ItemManager.star;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 13);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 14);
		
		itemTypeToCollect = ItemManager.blueRocket;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 16);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 17);
		
		itemTypeToCollect = ItemManager.balloon;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 19);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 20);
		
		itemTypeToCollect = ItemManager.badbody;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 22);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 23);
		
		itemTypeToCollect = ItemManager.umbrella;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 25);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 26);
		
		itemTypeToCollect = ItemManager.wing;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 28);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 29);
		
		itemTypeToCollect = ItemManager.redRocket;
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 1));
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 20), 31);
		AchievementRules.addRule(new ItemCollectionRule(achiesCount++, itemTypeToCollect, 50), 32);
	}

	/**
	 * Builds a grid of 256 * 50 = 12800 rows by 10 columns (128,000 bytes). The generator fills it
	 * for the current game mode and returns a translator, and both go to ItemManager together.
	 */
	private void generateLayout()
	{
		int columnCount = 10;
		int finalHeight = 256 * 50;
		byte[][] items = new byte[finalHeight][columnCount];	
		
		ItemTypeTranslator translator = layoutGenerator.generate(items, getGameModeIndex());
		ItemManager.getInstance().loadLayout(items, translator);
	}

	/**
	 * Restart is handled exactly like MainMenu. NewGame relies on the ItemManager.monster that
	 * mainMenu created, releasing its fixed camera and giving it a StarAction. RagdollDied reads
	 * the final coins and height before hiding PlayingUI, and calls updateRecord before GameOverUI
	 * is built from getPreviousRecord and getScore.
	 */
	@Override
	public void HandleEvent(AbstractEvent e)
	{
		switch (e.getType())
		{
		case MainMenu:
			mainMenu();
			break;
		case Restart:
			mainMenu();
			break;
		case NewGame:
			showProfile(false);
			PlayingUI.getInstance().setVisible(true);
			ItemManager.monster.attachAction(new StarAction());			
			ItemManager.monster.setCameraFixed(false);
			setPlaying();
			break;
		case RagdollDied:
		{
			int coins = PlayingUI.getInstance().getCoins();
			int height = PlayingUI.getInstance().getHeight();
			ScoreManager.getInstance().updateRecord(coins, height, gameModeIndex);
			GLScreenView.changeManipulator(new GameOverUI(coins, height, ScoreManager.getInstance().getPreviousRecord(), ScoreManager.getInstance().getScore(gameModeIndex)));
			PlayingUI.getInstance().setVisible(false);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Cheat checking on the monster is on only in Playing; setPause and mainMenu switch it off.
	 */
	public void setPlaying()
	{
		mode = Mode.Playing;
		ItemManager.monster.setCheckingCheating(true);
	}
	
	public void setPause()
	{
		mode = Mode.Paused;
		ItemManager.monster.setCheckingCheating(false);
	}
	
	public boolean isPlaying()
	{
		return mode.equals(Mode.Playing);
	}
	
	public boolean isPaused()
	{
		return mode.equals(Mode.Paused);
	}
	
	public boolean isMainMenu()
	{
		return mode.equals(Mode.MainMenu);
	}

	/**
	 * Only the first keyCount entries of keys are read. C resets every achievement, copies the
	 * reset status into the current profile and saves it. MENU toggles the game menu only while
	 * playing or paused, so it does nothing on the main menu.
	 */
	@Override
	public void flushKeys(int[] keys, int keyCount)
	{
		for (int i = 0; i < keyCount; i++)
		{
			int keyCode = keys[i];
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_C:
			{
				AchievementManager.getInstance().cleanAchievements();
				ScoreManager.getInstance().getCurrentProfile().setAchievementStatus(AchievementManager.getInstance().getAchievementStatus());
				ScoreManager.getInstance().save();
				break;
			}
			case KeyEvent.KEYCODE_MENU:
				if (isPlaying() || isPaused())
				{
					GameMenu.getInstance().flip();
				}
				break;
			}
		}
	}
		
	/**
	 * backgroundIndex indexes backgroundsConfigs directly; the only correction is in
	 * validateResource, which sets it to 0.
	 */
	private int backgroundIndex;
	private int gameModeIndex;
	
	/**
	 * clearScean runs first, so the old manipulator, temporary entities and pending events are
	 * gone before the new scene is built. The camera is placed at MainMenu.Y, and the monster is
	 * centred horizontally, offset from that height by screenHeight(0.55f).
	 */
	private void mainMenu()
	{
		mode = Mode.MainMenu;
		clearScean();
		Monster.camera.setCameraY(MainMenu.Y);
		new Background(backgroundsConfigs[backgroundIndex]);
		MainMenu mainMenu = new MainMenu(getMainMenuResId());
		mainMenu.rising();
		GLScreenView.changeManipulator(mainMenu);
		ItemManager.monster = new Monster();
		ItemManager.monster.setPosition(GraphicsManager.screenWidth(0.5f), MainMenu.Y - GraphicsManager.screenHeight(0.55f));
		ItemManager.monster.setCameraFixed(true);
		// The item manager is reset before generateLayout, so the new grid loads into an empty
		// manager.
		ItemManager.getInstance().reset();
		ItemManager.getInstance().setVisible(true);
		
		generateLayout();
		
		ItemManager.monster.setCheckingCheating(false);
		
		// After 600 ms the profile fades in, but only if the mode is still MainMenu, so starting a
		// game quickly skips it. It is hidden 5000 ms after that, and the timer's thread ends.
		final Timer timer = new Timer();
		// The tasks run on the Timer's own thread, which is why showProfile posts its view work to
		// the handler. Each mainMenu call creates its own Timer, and both paths end with cancel so
		// that its thread stops.
		TimerTask showProfileTask = new TimerTask()
		{
			@Override
			public void run()
			{
				if (isMainMenu())
				{
					showProfile(true);

					TimerTask hideProfileTask = new TimerTask()
					{
						@Override
						public void run()
						{
							showProfile(false);
							timer.cancel();
						}
					};
					timer.schedule(hideProfileTask, 5000);
				}
				else
					timer.cancel();
			}
		};
		timer.schedule(showProfileTask, 600);
	}
	
	/**
	 * Resolves the mainmenuStr drawable name of the selected background to a drawable resource id.
	 */
	public Integer getMainMenuResId()
	{
		return TextureUtility.getInstance().getDrawableResourceId(backgroundsConfigs[backgroundIndex].mainmenuStr);
	}
	
	/**
	 * Detaching the manipulator first stops the old screen from handling frames while the scene is
	 * torn down. It also hides the HUD, the achievement notification and the profile.
	 */
	private void clearScean()
	{
		GLScreenView.changeManipulator(null);
		EntityManager.getInstance().clearTemporary();
		EventManager.getInstance().cancelAllEvents();
		PlayingUI.getInstance().reset();
		PlayingUI.getInstance().setVisible(false);
		showAchievements(false);
		showProfile(false);
	}
	
	/**
	 * The visibility change is posted rather than applied, so it takes effect later on the
	 * handler's thread, whatever thread the caller is on.
	 */
	public void setViewVisibility(final View view, final int visibility)
	{
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				view.setVisibility(visibility);
			}
		});	
	}
	
	/**
	 * Any running fade is cleared first, so a fill-after alpha from postAchievementNotification
	 * does not carry over when the view is shown again.
	 */
	public void showAchievements(boolean show)
	{
		notificationView.clearAnimation();
		if (show)
		{
			setViewVisibility(notificationView, View.VISIBLE);
		}
		else
		{
			setViewVisibility(notificationView, View.GONE);
		}
	}

	/**
	 * The flag changes at once, and the animation runs later on the handler. For example,
	 * mainMenu's timer shows the profile at 600 ms; a NewGame then hides it, and the hide task
	 * 5000 ms later finds the flag already false and does nothing.
	 */
	public void showProfile(final boolean show)
	{
		if (show != isProfileViewShowing)
		{
			isProfileViewShowing = show;
			mainActivity.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					if (show)
					{
						// The fade-in lasts 600 ms and keeps its final alpha (fill after), and the
						// view is refreshed with the current profile and game mode.
						AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
						animation.setDuration(600);
						animation.setFillAfter(true);
						animation.setInterpolator(new AccelerateInterpolator());
						profileView.startAnimation(animation);
						profileView.update(ScoreManager.getInstance().getCurrentProfile(), gameModeIndex);
						profileView.setVisibility(View.VISIBLE);
					}
					else
					{
						// The 800 ms fade-out does not keep its end state; the view becomes GONE
						// only in onAnimationEnd, after clearAnimation, so it stays visible while
						// fading.
						AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
						animation.setDuration(800);
						animation.setFillAfter(false);
						animation.setInterpolator(new AccelerateInterpolator());
						animation.setAnimationListener(new AnimationListener()
						{
							@Override
							public void onAnimationStart(Animation animation)
							{
							}
							
							@Override
							public void onAnimationRepeat(Animation animation)
							{							
							}
							
							@Override
							public void onAnimationEnd(Animation animation)
							{
								profileView.clearAnimation();
								profileView.setVisibility(View.GONE);
							}
						});
						profileView.startAnimation(animation);
					}
					
				}
			});
		}
	}
	
	/**
	 * Runs on the handler. The visibility change inside is posted again, so it takes effect in a
	 * later message, after the 400 ms fade-in has started and the contents have been updated.
	 */
	public void postAchievementNotification(final Notification notification)
	{
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (notificationView.getVisibility() != View.VISIBLE)
				{
					setViewVisibility(notificationView, View.VISIBLE);
				}
				
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(400);
				animation.setFillAfter(true);
				animation.setInterpolator(new AccelerateInterpolator());
				notificationView.startAnimation(animation);
				notificationView.update(notification);
			}
		});
	}
	
	/**
	 * The views are found directly on the calling thread, while their round-corner backgrounds are
	 * set through the handler.
	 */
	private void getViews()
	{
		notificationView = (AchievementItemView)mainActivity.findViewById(R.id.achivement_notification);
		profileView = (ProfileItemView)mainActivity.findViewById(R.id.main_profile);
		mainActivity.getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				profileView.setBackgroundResource(R.drawable.roundcorner);
				notificationView.setBackgroundResource(R.drawable.roundcorner);
			}
		});
	}
	
	/**
	 * Only these four event types are registered; HandleEvent's default case ignores any others.
	 */
	private void addListeners()
	{
		eventListenerUtil.addEventType(EventType.MainMenu);
		eventListenerUtil.addEventType(EventType.Restart);
		eventListenerUtil.addEventType(EventType.NewGame);
		eventListenerUtil.addEventType(EventType.RagdollDied);
		eventListenerUtil.addListener(this);
	}
	
	public void setScaleRate(float scaleRate)
	{
		this.scaleRate = scaleRate;
	}
	
	public float getScaleRate()
	{
		return scaleRate;
	}

	/**
	 * The generator is keyed by difficulty, and each generator gets its own density.
	 */
	public void addGenerator(int difficulty, int density, byte[][] tilesBytes)
	{
		// TileGenerator is an inner class of ItemLayoutGenerator, so it is built through the
		// layoutGenerator instance, with its own density.
		layoutGenerator.addGenerator(difficulty, layoutGenerator.new TileGenerator(tilesBytes, density));
	}

	/**
	 * Reads every R.xml resource whose name starts with "level", in the order IOUtility returns
	 * them. Each one is parsed with a reader that has a TiledLayerItem parser and then loaded.
	 * This uses UIUtility's activity rather than the mainActivity field.
	 */
	private static void loadLevelsFromXML()
	{
		LevelScriptReader levelScriptReader = new LevelScriptReader();
		levelScriptReader.addParser(new TiledLayerItem());
		
		int[] levelIds = IOUtility.getResourceIdsByPrefix(R.xml.class, "level");
		for (int i = 0; i < levelIds.length; i++)
		{
			XmlResourceParser xmlParser = UIUtility.getMainAcitvity().getResources().getXml(levelIds[i]);
			LevelScript levelScript = levelScriptReader.read(xmlParser);
			levelScript.load();
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	/////////////////////////Background///////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	private Background.Config[] backgroundsConfigs = new Background.Config[] {
		new Background.Config("background0", "mainmenu0",
			new int[][] {
				{R.array.altas4_0, Background.align},
				{R.array.altas4_1, Background.align},
				{R.array.altas4_2, Background.align},
				{R.array.altas4_3, Background.align},
				{R.array.altas4_4, Background.random},
				{R.array.altas4_5, Background.random},
				{R.array.altas4_6, Background.align},
				{R.array.altas5_0, Background.align},
				{R.array.altas5_1, Background.align},
				{R.array.altas5_2, Background.align},
				{R.array.altas5_3, Background.random},
			} 
		),
		new Background.Config("background1", "mainmenu1", 
			new int[][] {
				{R.array.altas10_0, Background.align},
				{R.array.altas10_1, Background.align},
				{R.array.altas10_2, Background.random},
				{R.array.altas10_3, Background.align},
				{R.array.altas10_4, Background.align},
				{R.array.altas11_0, Background.random},
				{R.array.altas11_1, Background.align},
				{R.array.altas11_2, Background.align},
			}
		),								
		new Background.Config("background2", "mainmenu2",
			new int[][] {
				{R.array.altas12_0, Background.align},
				{R.array.altas12_1, Background.align},
				{R.array.altas12_2, Background.random},
				{R.array.altas12_3, Background.random},
				{R.array.altas13_0, Background.align},
				{R.array.altas13_1, Background.align},
				{R.array.altas13_2, Background.random},
			} 
		),
	};
	/**
	 * Has one more entry than backgroundsConfigs. The locked icon sits at index 3, which equals
	 * getBackgroundsCount().
	 */
	private int[] backgroundsIcons = new int[] {
		R.drawable.background0_icon,
		R.drawable.background1_icon,
		R.drawable.background2_icon,
		R.drawable.backgroundlocked_icon,
	};
	public int getBackgroundsCount()
	{
		return backgroundsConfigs.length;
	}

	public int getBackgroundIconId(int index)
	{
		return backgroundsIcons[index];
	}

	private int[] gameModesIcons = new int[] {
			R.drawable.normalmode_icon,
			R.drawable.classicmode_icon,
			R.drawable.backgroundlocked_icon,
	};
	/**
	 * The count leaves out the trailing locked icon (3 - 1 = 2), so a new mode's icon must go
	 * before it.
	 */
	public int getGameModesCount()
	{
		return gameModesIcons.length - 1;
	}

	public int getGameModesIconId(int index)
	{
		return gameModesIcons[index];
	}
	
	public int getBackgroundIndex()
	{
		return backgroundIndex;
	}
	
	/**
	 * No range check is made here; mainMenu and getMainMenuResId index backgroundsConfigs with
	 * this value.
	 */
	public void changeBackground(int backgroundIndex)
	{
		this.backgroundIndex = backgroundIndex;
	}
	
	public int getGameModeIndex()
	{
		return gameModeIndex;
	}
	
	public void setGameModeIndex(int gameModeIndex)
	{
		this.gameModeIndex = gameModeIndex;
	}

	//////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	/////////////////////////Monster//////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////
	public enum AnimationIndex
	{
		Normal,
		Boost,
		Fall,
		Flowup,
		Jump,
		Steer,
		Tumble,
	}
	
	/**
	 * One row per monster, with seven drawable names per row; getMonsterCount is the number of
	 * rows (4).
	 */
	private String[][] monsterTextures = new String[][]{ 
			new String[]{
					"monster1_normal", 
					"monster1_boost", 
					"monster1_fall",
					"monster1_flowup",
					"monster1_jump", 
					"monster1_steer", 
					"monster1_tumble", 
			},
			new String[]{
					"monster2_normal", 
					"monster2_boost", 
					"monster2_fall",
					"monster2_flowup",
					"monster2_jump", 
					"monster2_steer", 
					"monster2_tumble", 
			},
			new String[]{
					"monster3_normal", 
					"monster3_boost", 
					"monster3_fall",
					"monster3_flowup",
					"monster3_jump", 
					"monster3_steer", 
					"monster3_tumble", 
			},
			new String[]{
					"monster4_normal", 
					"monster4_boost", 
					"monster4_fall",
					"monster4_flowup",
					"monster4_jump", 
					"monster4_steer", 
					"monster4_tumble", 
			}
	};
	/**
	 * There is one atlas region per animation, shared by all monsters, so each monster's images
	 * overwrite the same regions of R.drawable.altas1.
	 */
	private int[] altasResourceIds = new int[]{
			R.array.altas1_monster_normal,
			R.array.altas1_monster_boost,
			R.array.altas1_monster_fall,
			R.array.altas1_monster_flowup,
			R.array.altas1_monster_jump,
			R.array.altas1_monster_steer,
			R.array.altas1_monster_tumble,
	};
	/**
	 * The locked icon sits at index 4, one past the last monster.
	 */
	private int[] monsterIcons = new int[] {
		R.drawable.monster1_icon,
		R.drawable.monster2_icon,
		R.drawable.monster3_icon,
		R.drawable.monster4_icon,
		R.drawable.monsterlocked_icon,
	};

	public int getMonsterCount()
	{
		return monsterTextures.length;
	}

	public int getMonsterIconId(int index)
	{
		return monsterIcons[index];
	}

	/**
	 * The selection is stored in the current profile, not in this class; texMonster and
	 * validateResource read it back from there.
	 */
	public void changeMonster(int monsterIndex)
	{
		ScoreManager.getInstance().getCurrentProfile().setMonsterIndex(monsterIndex);
	}
	
	public int getCurrentMonsterIndex()
	{
		return ScoreManager.getInstance().getCurrentProfile().getMonsterIndex();
	}
	
	/**
	 * Uploads the selected monster's seven animation images into their atlas regions, overwriting
	 * the previous monster's images. As GL calls, these need a current GL context on the calling
	 * thread.
	 */
	private void texMonster()
	{
		String[] monsterTexture = monsterTextures[getCurrentMonsterIndex()];
		for (int i = 0; i < monsterTexture.length; i++)
		{
			texSubImage2D(R.drawable.altas1, TextureUtility.getInstance().getDrawableResourceId(monsterTexture[i]), AltasTextureManager.getInstance().getAltasResource(altasResourceIds[i]));
		}
	}
	
	public int getAnimationResourceId(AnimationIndex index)
	{
		return altasResourceIds[index.ordinal()];
	}
	
	/**
	 * Binds the whole texture, then decodes the sub-image and writes it at mip level 0 at the
	 * region's left and top. Its size comes from the bitmap itself, which must fit inside the
	 * texture. The bitmap is recycled right after the upload.
	 */
	public static void texSubImage2D(int wholeTextureResourceId, int subTextureResourceId, AltasResource altasResource)
	{
		TextureManager.getInstance().bindTexture(TextureManager.getInstance().getTexture(wholeTextureResourceId).getTextureId());
		Bitmap bitmap = TextureUtility.getBitmap(subTextureResourceId);	
		GLUtils.texSubImage2D(GLES11.GL_TEXTURE_2D, 0, altasResource.getLeft(), altasResource.getTop(), bitmap);
		bitmap.recycle();	
	}
}
