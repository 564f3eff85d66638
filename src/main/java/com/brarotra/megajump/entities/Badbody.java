/*
 * An enemy item that patrols sideways, turning at the screen edges, and on contact either gets
 * stomped or hurts the monster. action picks the outcome from the monster's vertical speed. render
 * then plays a short after-effect timed by leftTime: the killed sprite sliding along +Y, or a
 * fading sparkle at the contact point. Both sprites belong to the instance and are freed in
 * disposeInternal.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.entities.monster.Monster;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class Badbody extends Item
{
    /**
     * Radius is 10% of screen width and speed is three radii per unit of deltaTime; a 480-wide
     * screen gives radius 48 and speed 144.
     */
    private static final float radius = GraphicsManager.screenWidth(0.1f);
    private static final float velocity = radius * 3;
    private static final float screenWidth = GraphicsManager.screenWidth();
    
    private SequentialSprite texture = new SequentialSprite();
    private Sprite2D sparkle = new Sprite2D(radius * 2, radius * 2);
    private float leftTime;
    /**
     * Sparkle tint; render multiplies it and the alpha by leftTime so the sparkle fades out.
     */
    private final static float r = 0.4117647f;
    private final static float g = 0.40784314f;
    private final static float b = 0.5803922f;
    /**
     * Chooses which after-effect render plays once the item is touched.
     */
    private boolean isKilled;
    /**
     * Starts moving toward -X until it reaches the left edge.
     */
    private float currentVelocity = -velocity;
    
    public Badbody()
    {
        texture.setTexId(R.array.altas1_enemy);
        texture.setWidthConstrainProportion(radius * 2);
        texture.setLoop(true);
        
        sparkle.setTexId(R.array.altas1_sparkle);
        // Length of the after-effect, counted down by deltaTime in render.
        leftTime = 1.0f;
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
        return ItemManager.badbody;
    }
    
    @Override
    public float getRadius()
    {
        return radius;
    }

    @Override
    public void action(Monster monster)
    {
        // Marks the item as used, so render stops drawing the live enemy and plays the
        // after-effect instead.
        isTouched = true;
        // Each contact restarts the timer and pins the sparkle where the contact happened.
        leftTime = 1.0f;
        sparkle.setPosition(position.X, position.Y, 0);
        
        // jump on the enemy
        if (monster.velocityY > radius)
        {
            // The wing jump type is used for this one bounce, then the normal type is restored.
            monster.setWingJump();
            monster.jump();
            monster.setNormalJump();
            isKilled = true;
            ItemManager.getInstance().addItemCount(getType());
        }
        
        // hurt by the enemy 
        else if (!monster.isImmutable() && 2 > monster.getActionPriority())
        {
            // Applies only when the monster is not immutable and its action priority is below 2;
            // otherwise the contact has no effect on the monster.
            monster.detachAllActions();
            if (monster.velocityY < 0)
                monster.velocityY = 0;
            SoundManager.getInstance().hurt();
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
                // The killed sprite moves 20 radii per unit of deltaTime along +Y until leftTime
                // runs out.
                position.Y += radius * deltaTime * 20;
                texture.setPosition(position.X, position.Y, 0);
                texture.render(deltaTime);
            }
            else
            {
                // Colour and alpha fall linearly with leftTime; at 0.5 the red is about 0.206 and
                // the alpha is 0.5.
                sparkle.setColor(r * leftTime, g * leftTime, b * leftTime, leftTime);
                sparkle.render(deltaTime);
            }
            leftTime -= deltaTime;
        }
    }

    @Override
    public void update(float deltaTime)
    {
        // The patrol speed adds to any velocity set on the item itself.
        position.X += (currentVelocity + velocityX) * deltaTime;
        position.Y += velocityY * deltaTime;
        
        // turn around at the screen edges
        if (position.X <= 0)
        {
            currentVelocity = velocity;
            // The sprite is mirrored while moving toward +X and unmirrored at the right edge.
            texture.setMappingType(Sprite.InverseX);
        }
        else if (position.X >= screenWidth)
        {
            currentVelocity = -velocity;
            texture.setMappingType(Sprite.NoInverse);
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
