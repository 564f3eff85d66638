/*
 * The common base for pickups and enemies. It holds the velocity, the touched flag and the row,
 * and provides a circle-overlap contact test that uses each subclass's radius. Subclasses supply
 * the contact reaction, radius, type and placement, and can override isGood and update.
 */
package com.brarotra.megajump.entities;

import com.brarotra.framework.Skeleton.RenderableEntity;
import com.brarotra.megajump.entities.monster.Monster;

public abstract class Item extends RenderableEntity
{
    public float velocityX;
    public float velocityY;

    public boolean isTouched;

    public int row;

    public Item()
    {
        unregister();
    }

    /**
     * Compares squared distance with the squared sum of radii, so no square root is needed. An
     * offset of (3, 4) gives 25, and radii of 2 and 2 give 16, so there is no contact; touching
     * exactly also counts as no contact.
     */
    public boolean testDistance(float x, float y, float radius)
    {
        float disX = position.X - x;
        float disY = position.Y - y;
        float totalRadius = radius + getRadius();
        return disX * disX + disY * disY < totalRadius * totalRadius;
    }

    public abstract void action(Monster monster);

    public abstract float getRadius();

    public abstract int getType();
    
    public boolean isGood()
    {
    	return true;
    }

    public abstract void show(float x, float y, Monster monster);

    @Override
    public void update(float deltaTime)
    {
        // The base movement only applies the item's velocity; Badbody adds its own patrol speed on
        // top.
        position.X += velocityX * deltaTime;
        position.Y += velocityY * deltaTime;
    }
}
