/*
 * A particle trail that emits 40 particles per unit of time, each with a short life, with no
 * linear speed and no rotation. Sizes scale from the given size, and colours come from a 16-float
 * table made of four groups of four values. setTailColor rewrites the first three values of the
 * third group and reapplies the table. isActive holds the result of the last update, and reset
 * sets it to true so the effect counts as active before its next update.
 */
package com.brarotra.megajump.entities;

import com.brarotra.hyperjump.R;
import com.brarotra.ndk.graphics.FloatArray;
import com.brarotra.ndk.graphics.ParticleSystem;

public class DoubleRocketParticleEffect extends ParticleSystem
{
    private boolean isActive;
    private FloatArray colorData = new FloatArray(16);

    public DoubleRocketParticleEffect(int maxParticleCount, float size, float duration)
    {
        super(maxParticleCount);
        addTexture(R.array.altas1_whoopsmall);
        setEmissionRate(40);
        setDuration(duration);
        setLinarSpeed(0, 0);
        setRotation(0, 0);
        setLife(0.3f, 0.05f);
        
        // All sizes scale with the size passed in.
        setSize(size, 0.3f * size, 0.15f * size, 0.1f * size);
        colorData.set(1.0f, 0);
        colorData.set(1.0f, 1);
        colorData.set(1.0f, 2);
        colorData.set(1.0f, 3);
        
        colorData.set(0.0f, 4);
        colorData.set(0.0f, 5);
        colorData.set(0.0f, 6);
        colorData.set(0.0f, 7);
        
        colorData.set(0.0f, 8);
        colorData.set(0.0f, 9);
        colorData.set(1.0f, 10);
        colorData.set(1.0f, 11);
        
        colorData.set(0.5f, 12);
        colorData.set(0.5f, 13);
        colorData.set(0.5f, 14);
        colorData.set(0.5f, 15);
        setColor(colorData);
    }
    
    public void setTailColor(float red, float green, float blue)
    {
        // Only indices 8 to 10 change; index 11 keeps its 1.0 and the other groups are untouched.
        colorData.set(red, 8);
        colorData.set(green, 9);
        colorData.set(blue, 10);
        setColor(colorData);
    }
    
    @Override
    public boolean update(float deltaTime)
    {
        // Cached so that isActive reports the last update without running another step.
        isActive = super.update(deltaTime);
        return isActive;
    }
    
    @Override
    public void reset()
    {
        super.reset();
        isActive = true;
    }
    
    @Override
    public boolean isActive()
    {
        return isActive;
    }
}
