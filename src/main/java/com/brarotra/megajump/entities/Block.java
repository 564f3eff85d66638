/*
 * An obstacle item that stands still and reacts to contact in one of two ways. A non-killable
 * block always stops the monster: it cancels all actions, zeroes the immutable time and clears
 * negative vertical speed. A killable block, the default, is either stomped (the monster bounces
 * and the block is counted) or blocks the monster. render then plays the same killed-slide or
 * fading-sparkle after-effect as the patrolling enemy, timed by leftTime.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Block extends Item
{
    /**
     * Radius is 7% of screen width; the sparkle is drawn at four radii wide, twice the block's
     * width.
     */
    private static final float radius = GraphicsManager.screenWidth(0.07f);
    
    private SequentialSprite texture = new SequentialSprite();
    private Sprite2D sparkle = new Sprite2D(radius * 4, radius * 4);
    private float leftTime;
    private final static float r = 0.4117647f;
    private final static float g = 0.40784314f;
    private final static float b = 0.5803922f;
    private boolean isKilled;
    /**
     * Fixed at construction; false makes every contact a hard stop with no stomp.
     */
    private boolean isKillable;
    
    public Block()
    {
        this(true);
    }
    
    public Block(boolean isKillable)
    {
        texture.setTexId(R.array.altas1_block);
        texture.setWidthConstrainProportion(radius * 2);
        texture.setLoop(true);
        
        sparkle.setTexId(R.array.altas1_sparkle);
        leftTime = 1.0f;
        this.isKillable = isKillable;
    }
    
    @Override
    protected void disposeInternal()
    {
        super.disposeInternal();
        texture.delete();
        texture = null;
        sparkle.delete();
        sparkle = null;
    }
    
    @Override
    public int getType()
    {
        return ItemManager.block;
    }
    
    @Override
    public float getRadius()
    {
        return radius;
    }

    @Override
    public void action(Monster monster)
    {
        isTouched = true;
        leftTime = 1.0f;
        sparkle.setPosition(position.X, position.Y, 0);
        
        if (!isKillable)
        {
            monster.detachAllActions();
            // Immutable time is zeroed, so the monster loses any protection before the stop
            // applies.
            monster.setImmutableTime(0);
            if (monster.velocityY < 0)
                monster.velocityY = 0;
            SoundManager.getInstance().block();
            return;
        }
        
        // jump on the enemy
        if (monster.velocityY > radius)
        {
            monster.setWingJump();
            monster.jump();
            monster.setNormalJump();
            isKilled = true;
            ItemManager.getInstance().addItemCount(getType());
        }
        
        // blocked by the enemy
        else if (!monster.isImmutable() && 2 > monster.getActionPriority())
        {
            if (monster.velocityY < 0)
                monster.velocityY = 0;
            SoundManager.getInstance().block();
        }
    }

    @Override
    public void render(GL10 gl, float deltaTime)
    {
        if (!isTouched)
        {
            texture.setPosition(position.X, position.Y, 0);
            texture.render(deltaTime);
        }
        else if (leftTime > 0)
        {
            if (isKilled)
            {
                position.Y += radius * deltaTime * 20;
                texture.setPosition(position.X, position.Y, 0);
                texture.render(deltaTime);
            }
            else
            {
                // Same linear fade as the enemy's sparkle; at leftTime 0.25 the alpha is 0.25.
                sparkle.setColor(r * leftTime, g * leftTime, b * leftTime, leftTime);
                sparkle.render(deltaTime);
            }
            leftTime -= deltaTime;
        }
    }
    
    @Override
    public void show(float x, float y, Monster monster)
    {
        position.X = x;
        position.Y = y;
    }

    @Override
    public boolean isGood()
    {
        return false;
    }
}
