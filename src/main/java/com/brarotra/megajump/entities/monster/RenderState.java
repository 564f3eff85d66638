/*
 * Base for the monster's poses: holds the owning Monster. By default a requested move or next pose
 * switches the monster at once, with every transition allowed.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;

abstract class RenderState
{
    protected Monster monster;

    public RenderState(Monster monster)
    {
        this.monster = monster;
    }

    public abstract void start();

    public void moveNext(RenderType type)
    {
        monster.setRenderState(type);
    }

    public void setNext(RenderType type)
    {
        monster.setRenderState(type);
    }

    public abstract void render(float elapsedTime);

    public abstract void update(float elapsedTime);

    public abstract RenderType getType();

    /**
     * AnimationRenderState consults this before a moveNext; subclasses override it to restrict
     * targets.
     */
    protected boolean couldMoveTo(RenderType type)
    {
        return true;
    }
}
