/*
 * Pause overlay kept as a single instance: a pause button toggles a column of resume, sound and
 * quit buttons, and each toggle pauses or resumes the game through GameManager. Touches reach it
 * only between setActive(true) and setActive(false), which add it to and remove it from
 * TouchManager. touchUp gives the pause button priority; otherwise, while the menu is shown, only
 * the first active item under the finger acts. The two sound buttons share one spot, and
 * setSoundButtons keeps exactly one of them active to mirror the SoundManager mute flag.
 */
package com.brarotra.megajump.ui;

import com.brarotra.framework.Manipulator;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.framework.ui.Callback;
import com.brarotra.framework.ui.UI;
import com.brarotra.framework.ui.buttons.ScaleButton;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class GameMenu extends Manipulator
{
    /**
     * Built eagerly on first use of the class; the constructor reads the screen size from
     * GraphicsManager, so that size must already be known.
     */
    private static GameMenu instance = new GameMenu();
    public static GameMenu getInstance()
    {
        return instance;
    }
    
    /**
     * Base button height; the pause icon uses 60% of it and the menu items use the full value.
     */
    private final int menuHeight = GraphicsManager.screenWidth(0.18f);
    
    private boolean isShown;
    private ScaleButton menu;
    /**
     * Indexes: 0 resume, 1 mute (active while sound is on), 2 unmute (active while muted), 3 quit.
     */
    private ScaleButton[] items = new ScaleButton[4];
    
    private GameMenu()
    {
        int width = GraphicsManager.getInstance().getScreenWidth();
        int height = GraphicsManager.getInstance().getScreenHeight();
        
        menu = new ScaleButton();
        menu.initiateByHeight(R.array.altas1_button_pause, (int)(menuHeight * 0.6));
        menu.setHitTestScale(2.0f);
        // x sits half a base height short of the screen width, and y sits 0.4 of it short of the
        // screen height.
        menu.setPosition(width - menuHeight * 0.5f, height - menuHeight * 0.4f);
        menu.setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                flip();
            }
        });
        
        items[0] = new ScaleButton();
        items[0].initiateByHeight(R.array.altas8_button_resume, menuHeight);
        // Items are centred horizontally at 30%, 50% and 70% of the screen height; the two sound
        // buttons share the 50% slot.
        items[0].setPosition(width * 0.5f, height * 0.3f);
        items[0].setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                show(false);
            }
        });
        
        items[1] = new ScaleButton();
        items[1].initiateByHeight(R.array.altas8_button_soundon, menuHeight);
        items[1].setPosition(width * 0.5f, height * 0.5f);
        items[1].setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                // Muting swaps which sound button is active, then closes the menu and resumes
                // play.
                SoundManager.getInstance().setMute(true);
                setSoundButtons();
                show(false);
            }
        });
        
        items[2] = new ScaleButton();
        items[2].initiateByHeight(R.array.altas8_button_soundoff, menuHeight);
        items[2].setPosition(width * 0.5f, height * 0.5f);
        items[2].setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                SoundManager.getInstance().setMute(false);
                setSoundButtons();
                show(false);
            }
        });
        
        items[3] = new ScaleButton();
        items[3].initiateByHeight(R.array.altas8_button_quit, menuHeight);
        items[3].setPosition(width * 0.5f, height * 0.7f);
        items[3].setFunctionCallback(new Callback()
        {
            @Override
            public void excute(UI ui)
            {
                // Posts the main-menu event, then closes the menu, which also sets the game back
                // to playing.
                EventManager.getInstance().postEvent(EventType.MainMenu);
                show(false);
            }
        });
    }
    
    @Override
    public void render(GL10 gl, float elapsedTime)
    {
        // Items are drawn only while shown; the pause button is drawn every frame.
        if (isShown)
        {
            for(ScaleButton itemButton : items)
                itemButton.render(gl, elapsedTime);
        }
        
        menu.render(gl, elapsedTime);
    }
    
    @Override
    protected void touchUp(int x, int y)
    {
        // The pause button is checked first and responds whether or not the menu is shown, so
        // tapping it toggles the menu.
        if (menu.isActive() && menu.hitTest(x, y))
        {
            menu.excute();
        }
        else if (isShown)
        {
            for(ScaleButton itemButton : items)
            {
                // The two sound buttons overlap; the isActive check lets only the one matching the
                // mute state respond, and return stops after the first hit.
                if (itemButton.isActive() && itemButton.hitTest(x, y))
                {
                    itemButton.excute();
                    return;
                }
            }
        }
    }
    
    public void setActive(boolean isActive)
    {
        if (isActive)
        {
            // Refreshing here makes the sound button match the mute state at the moment of
            // activation.
            setSoundButtons();
            TouchManager.getInstace().add(this);
        }
        else
        {
            TouchManager.getInstace().remove(this);
        }
    }
    
    private void setSoundButtons()
    {
        if (SoundManager.getInstance().isMute())
        {
            items[2].setActive(true);
            items[1].setActive(false);
        }
        else
        {
            items[2].setActive(false);
            items[1].setActive(true);
        }
    }
    
    public void flip()
    {
        // Toggles visibility; show also pauses when opening and resumes when closing.
        show(!isShown);
    }
    
    /**
     * Sets visibility and game state together: true calls GameManager.setPause, false calls
     * setPlaying.
     */
    private void show(boolean isShown)
    {
        this.isShown = isShown;
        if (isShown)
            GameManager.getInstance().setPause();
        else
            GameManager.getInstance().setPlaying();
    }
}
