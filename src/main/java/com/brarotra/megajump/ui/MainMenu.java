/*
 * Main menu drawn over the game world and tied to the camera. Each frame it crops a screen-shaped
 * slice of a background texture, placed according to how far the camera is from Y. It then moves
 * the buttons and title by the camera's change since the last drawn frame. Touches run the first
 * button hit, and this instance ignores all later touches. Updates make the monster jump whenever
 * it is past a line near Y with positive velocityY. Once rising has been called and the slice has
 * scrolled fully out, render replaces the active manipulator with null.
 */
package com.brarotra.megajump.ui;

import android.content.Intent;
import android.net.Uri;

import com.brarotra.framework.Manipulator;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.UIUtility;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.GLScreenView;
import com.brarotra.megajump.activities.OptionsActivity;
import com.brarotra.megajump.activities.ScoreActivity;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.ndk.graphics.OESSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MainMenu extends Manipulator
{
    private static final float backgroundScale = 0.3f;
    private static final int texWidth = 320;
    /**
     * Camera height at which buttons and title sit at their laid-out positions; all scroll offsets
     * are measured from it.
     */
    public static final int Y = GraphicsManager.screenHeight(1.7f);
    
    private static final int screenWidth = GraphicsManager.screenWidth();
    private static final int screenHeight = GraphicsManager.screenHeight();
    private static final int centerX = screenWidth / 2;
    /**
     * Slice height that gives the screen's aspect at 320 texels wide; a 480 by 640 screen gives
     * 426.
     */
    private static final int texHeight = (int)((float)texWidth * GraphicsManager.screenHeight() / GraphicsManager.screenWidth());
    
    private OESSprite backgroundSprite = new OESSprite();
    private OESSprite titleSprite = new OESSprite();
    
    private ArrayList<ScaleButton> buttons = new ArrayList<ScaleButton>();
    /**
     * Cleared after the first button runs, so one MainMenu instance handles a single button press.
     */
    private boolean buttonActive = true;
    /**
     * Offset already applied to buttons and title; it starts at 0, so the first drawn frame moves
     * them by the full distance Y minus the camera height.
     */
    private int previousOffset;
    private boolean rising;
    
    public MainMenu(Integer bkResId)
    {
        backgroundSprite.setTexId(bkResId);
        addButton(centerX, 0.55f * screenHeight, 0.6f * screenWidth, R.array.altas7_start, new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                EventManager.getInstance().postEvent(EventType.NewGame);
            }
        });
        
        float smallButtonWidth = 0.22f * screenWidth;
        // Three small buttons along the bottom, 1.3 widths apart; a 480-wide screen gives width
        // 105.6 and centres near 103, 240 and 377.
        float buttonY = screenHeight - smallButtonWidth * 0.8f;
        addButton(centerX - 1.3f * smallButtonWidth, buttonY, smallButtonWidth, R.array.altas7_highscore, new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                Intent intent = new Intent(UIUtility.getMainAcitvity(), ScoreActivity.class);
                UIUtility.getMainAcitvity().startActivity(intent);
            }
        });
        
        addButton(centerX, buttonY, smallButtonWidth, R.array.altas7_option, new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                Intent intent = new Intent(UIUtility.getMainAcitvity(), OptionsActivity.class);
                UIUtility.getMainAcitvity().startActivity(intent);
            }
        });
        addButton(centerX + 1.3f * smallButtonWidth, buttonY, smallButtonWidth, R.array.altas7_moregames, new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UIUtility.getResources().getString(R.string.more_games_link)));
                UIUtility.getMainAcitvity().startActivity(intent);
            }
        });
        
        titleSprite.setTexId(R.array.altas7_title);
        titleSprite.setWidthConstrainProportion(screenWidth * 0.8f);
        titleSprite.setPosition(centerX, (int)(screenHeight * 0.22f));
        setPriority(Renderable.PRIORITY.LOW);
    }
    
    public void rising()
    {
        rising = true;
    }
    
    private void addButton(float cx, float cy, float width, int textureResId, Callback callback)
    {
        ScaleButton button = new ScaleButton();
        button.initiateByWidth(textureResId, width);
        button.setPosition(cx, cy);
        button.setFunctionCallback(callback);
        buttons.add(button);
    }
    
    @Override
    public void render(GL10 gl, float elapsedTime)
    {
        float currentY = Monster.camera.getCameraY();
        // Slice top in texels: 512 minus the slice height when the camera is at Y, dropping 0.3
        // texels per unit the camera is below Y. In the 480 by 640 example it is 86 at Y and 56
        // when the camera is 100 units lower.
        int channelTexY = (int)(512 - texHeight - (Y - currentY) * backgroundScale);
        // channelTexY reaches minus texHeight once the camera is 512 / 0.3, about 1707 units,
        // below Y, whatever the screen size.
        if (rising && channelTexY <= -texHeight)
        {
            GLScreenView.changeManipulator(null);
            return;
        }
        
        int activeTexHeight = texHeight;
        // A negative top is cut off, shrinking the crop and the screen rect in proportion.
        // Example: 1000 units below Y gives -214, a 212-texel crop, and a 318-pixel-high rect
        // ending at screenHeight on a 640 screen.
        if (channelTexY < 0)
        {
            activeTexHeight += channelTexY;
            channelTexY = 0;
        }
        if (activeTexHeight > 0)
        {
            int activeHeight = (int)((float)activeTexHeight / texHeight * screenHeight);
            backgroundSprite.setAltasTexCoords(0, channelTexY, texWidth, activeTexHeight);
            backgroundSprite.setRect(0, screenHeight - activeHeight, screenWidth, activeHeight);
            backgroundSprite.drawOES();
            // Buttons and title move only by the change since the last drawn frame; frames with an
            // empty slice leave previousOffset alone, so the accumulated change applies on the
            // next drawn frame.
            int offset = (int)(Y - currentY);
            int offsetDelta = offset - previousOffset;
            for(int i = 0; i < buttons.size(); ++i)
            {
                ScaleButton button = buttons.get(i);
                button.getTexture().move(0, offsetDelta);
                button.render(gl, elapsedTime);
            }
            titleSprite.move(0, offsetDelta);
            titleSprite.drawOES();
            previousOffset = offset;
        }
    }
    
    @Override
    protected void touchUp(int x, int y)
    {
        if (!buttonActive)
            return;
        
        for(int i = 0; i < buttons.size(); ++i)
        {
            if (buttons.get(i).hitTest(x, y))
            {
                buttons.get(i).excute();
                buttonActive = false;
                break;
            }
        }
    }
    
    @Override
    protected void updateInternal(float elapsedTime)
    {
        // While the monster is past Y plus 0.3 screen heights minus its radius and velocityY is
        // positive, jump is called every update.
        if (ItemManager.monster.getY() > MainMenu.Y + 0.3f * screenHeight - Monster.radius && ItemManager.monster.velocityY > 0)
            ItemManager.monster.jump();
    }
}
