/*
 * Game-over screen that shows a board with coin, height, score and high-score numbers and a retry
 * button, then animates back to a fresh main menu. The constructor syncs achievements, saves the
 * profile when any are new, and plays the game-over sound. Until retry, updates pass achievement
 * notifications to GameManager one per second. Retry creates a MainMenu and sets isTouched. From
 * then on, updates scroll the camera toward MainMenu.Y in two phases and render shows only the
 * MainMenu. Once the camera arrives, the next update posts the Restart event.
 */
package com.brarotra.megajump.ui;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.framework.Manipulator;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class GameOverUI extends Manipulator
{
    /**
     * Camera height where the retry scroll switches phases, a fixed distance short of MainMenu.Y.
     */
    private static final int slowDownY = (int)(MainMenu.Y - 1706.6666f);
    /**
     * Atlas bound in render just before the FontNumber rows are drawn.
     */
    private static final Texture fontTexture = TextureManager.getInstance().getTexture(R.drawable.altas1);
    
    private static final int screenWidth = GraphicsManager.screenWidth();
    private static final int screenHeight = GraphicsManager.screenHeight();
    
    private Sprite2D boardTexture = new Sprite2D();
    private ScaleButton retryButton;
    private boolean isTouched;
    private boolean isSlowDown;
    /**
     * Camera units per second during the retry scroll.
     */
    private float scrollSpeed;
    /**
     * Created on retry and drawn instead of the board while the camera scrolls.
     */
    private MainMenu mainMenu;
    
    private FontNumber coinNumber;
    private FontNumber heightNumber;
    private FontNumber scoreNumber;
    private FontNumber highScoreNumber;
    
    /**
     * Pending new-achievement notifications; null when there were none, or once all have been
     * shown and hidden.
     */
    private LinkedList<AchievementManager.Notification> achievementNotifications;
    /**
     * Seconds until the next notification may be posted; it starts at 0, so the first one goes out
     * on the first update.
     */
    private float notificationTime;
    
    public GameOverUI(int coins, int height, int score, int highScore)
    {
        float centerX = 0.5f * screenWidth;
        float centerY = 0.5f * screenHeight;
        
        boardTexture.setTexId(R.drawable.gameover);
        boardTexture.setWidthConstrainProportion(screenWidth * 1.16f);
        boardTexture.setPosition(centerX, 0.51f * screenHeight, 0);
        
        // Example on a 480 by 800 screen: fontHeight 43 (glyph width 30 from the atlas aspect),
        // gap 72, and row tops at 378, 450, 522 and 594 around centerY 400.
        int fontHeight = (int)(0.09f * screenWidth);
        // The left edge of the left-anchored rows, so the numbers start at the horizontal center.
        int numbersLeft = (int)centerX;
        float gap = 0.15f * screenWidth;
        coinNumber = FontNumber.createLeftTop(numbersLeft, (int)(centerY - fontHeight * 0.5f));
        coinNumber.setFontHeight(fontHeight);
        coinNumber.number = coins;
        
        heightNumber = FontNumber.createLeftTop(numbersLeft, (int)(centerY + gap - fontHeight * 0.5f));
        heightNumber.setFontHeight(fontHeight);
        heightNumber.number = height;
        
        scoreNumber = FontNumber.createLeftTop(numbersLeft, (int)(centerY + 2 * gap - fontHeight * 0.5f));
        scoreNumber.setFontHeight(fontHeight);
        scoreNumber.number = score;
        
        highScoreNumber = FontNumber.createLeftTop(numbersLeft, (int)(centerY + 3 * gap - fontHeight * 0.5f));
        highScoreNumber.setFontHeight(fontHeight);
        highScoreNumber.number = highScore;
        
        int menuHeight = GraphicsManager.screenWidth(0.18f);
        retryButton = new ScaleButton();
        retryButton.initiateByHeight(R.array.altas8_button_retry, menuHeight);
        retryButton.setPosition(screenWidth * 0.5f, screenHeight * 0.92f);
        retryButton.setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                // Ignores taps after the first, so only one MainMenu is created and the scroll
                // speed is not recomputed.
                if (isTouched)
                    return;
                
                GameManager.getInstance().showAchievements(false);
                float currentCameraY = Monster.camera.getCameraY();
                // This speed covers the remaining distance to MainMenu.Y in two thirds of a
                // second; for example, 1000 units below it gives 1500 per second.
                scrollSpeed = (MainMenu.Y - currentCameraY) * 1.5f;
                mainMenu = new MainMenu(GameManager.getInstance().getMainMenuResId());
                isTouched = true;
            }
        });
        
        achievementNotifications = AchievementManager.getInstance().sync();
        // The profile is saved only when sync reported new achievements; otherwise the list is
        // dropped, so updateAchievement does nothing.
        if (!achievementNotifications.isEmpty())
        {
            ScoreManager.getInstance().getCurrentProfile().setAchievementStatus(AchievementManager.getInstance().getAchievementStatus());
            ScoreManager.getInstance().save();
        }
        else
        {
            achievementNotifications = null;
        }
        SoundManager.getInstance().gameOver();
        setPriority(Renderable.PRIORITY.HIGH);
    }
    
    @Override
    public void render(GL10 gl, float elapsedTime)
    {
        Sprite2D.flush(true);
        if (isTouched)
        {
            // After retry nothing from the board is drawn; mainMenu is null-checked before
            // drawing.
            if (mainMenu != null)
                mainMenu.render(gl, elapsedTime);
            return;
        }
        
        boardTexture.drawOES();
        fontTexture.bindTexture();
        coinNumber.render();
        heightNumber.render();
        scoreNumber.render();
        highScoreNumber.render();
        retryButton.render(gl, elapsedTime);
    }
    
    @Override
    protected void touchUp(int x, int y)
    {
        // The retry button is hit-tested without an active check; repeated taps are absorbed by
        // the isTouched guard.
        if (retryButton.hitTest(x, y))
            retryButton.excute();
    }
    
    @Override
    protected void updateInternal(float elapsedTime)
    {
        if (isTouched)
        {
            // A null board means the camera reached MainMenu.Y on an earlier update, so the
            // restart event is posted and scrolling stops.
            if (boardTexture == null)
            {
                EventManager.getInstance().postEvent(EventType.Restart);
                return;
            }
            
            float cameraY = Monster.camera.getCameraY() + scrollSpeed * elapsedTime;
            // The first crossing of slowDownY clamps the camera there and switches to a fixed four
            // screen heights per second. After that, passing MainMenu.Y clamps to it and nulls the
            // board, so the next update restarts.
            if (cameraY > slowDownY)
            {
                if (!isSlowDown)
                {
                    cameraY = slowDownY;
                    scrollSpeed = 4.0f * screenHeight;
                    isSlowDown = true;
                }
                else if (cameraY > MainMenu.Y)
                {
                    cameraY = MainMenu.Y;
                    boardTexture = null;
                }
            }
            
            Monster.camera.setCameraY(cameraY);
            return;
        }
        
        // Notifications advance only before retry; the retry callback also hides achievements.
        updateAchievement(elapsedTime);
    }
    
    private void updateAchievement(float elapsedTime)
    {
        if (achievementNotifications != null)
        {
            notificationTime -= elapsedTime;
            if (!achievementNotifications.isEmpty())
            {
                if (notificationTime <= 0)
                {
                    // Posting resets the timer to 1, giving one notification per second.
                    notificationTime = 1;
                    GameManager.getInstance().postAchievementNotification(achievementNotifications.poll());
                }
            }
            else if (notificationTime <= 0)
            {
                GameManager.getInstance().showAchievements(false);
                achievementNotifications = null;
            }
        }
    }
}
