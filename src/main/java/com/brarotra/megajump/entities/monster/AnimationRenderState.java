/*
 * Drives a monster pose that plays a sprite sequence forward, holds its last frame, then plays it
 * backward before handing over to another pose. Monster calls update each frame. When the sprite
 * stops, state moves from Playing to FrozenOnLastFrame, and the subclass's testChangingState is
 * then polled. A requested change rewinds the sprite, and when the rewind stops,
 * Monster.setRenderState switches to the pending type.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.ndk.graphics.SequentialSprite;

public abstract class AnimationRenderState extends RenderState
{
    protected enum State
    {
        Playing,
        FrozenOnLastFrame,
        Rewinding,
    };

    protected SequentialSprite texture;

    /**
     * Pose to switch to once the rewind ends; rewind sets it, and start and restart clear it.
     */
    protected RenderType assignedNextType;
    protected State state;

    public AnimationRenderState(SequentialSprite texture, Monster monster)
    {
        super(monster);
        this.texture = texture;
    }

    @Override
    public void start()
    {
        texture.setCurrentFrame(0);
        texture.setStop(false);
        texture.setFrozen(false);
        texture.setBackward(false);
        state = State.Playing;
        assignedNextType = null;
    }

    /**
     * While a switch is pending, the pending state's couldMoveTo decides: asking for this pose
     * again reverses back to playing, and any other allowed type replaces the target. Otherwise
     * this state's own couldMoveTo chooses between restart and rewind.
     */
    @Override
    public void moveNext(RenderType type)
    {
        if (type == assignedNextType)
            return;

        if (assignedNextType != null)
        {
            RenderState renderState = monster.getRenderState(assignedNextType);
            if (renderState.couldMoveTo(type))
            {
                if (type == getType())
                    restart();
                else
                    assignedNextType = type;
            }
        }
        else if (couldMoveTo(type))
        {
            if (type == getType())
                restart();
            else
                rewind(type);
        }
    }

    /**
     * Rewinds toward type without consulting couldMoveTo.
     */
    @Override
    public void setNext(RenderType type)
    {
        rewind(type);
    }

    @Override
    public void render(float elapsedTime)
    {
        texture.setPosition(monster.getX(), monster.getY(), 0);
        texture.render(elapsedTime);
    }

    @Override
    public void update(float elapsedTime)
    {
        switch (state)
        {
            case Playing:
            {
                if (texture.isStopped())
                {
                    state = State.FrozenOnLastFrame;
                    texture.setFrozen(true);
                }
            }
            break;

            case FrozenOnLastFrame:
            {
                testChangingState();
            }
            break;

            // The backward playback has stopped, so the pending pose takes over.
            case Rewinding:
            {
                if (texture.isStopped())
                {
                    monster.setRenderState(assignedNextType);
                }
            }
            break;
        }
    }

    protected void rewind(RenderType type)
    {
        texture.setBackward(true);
        texture.setStop(false);
        texture.setFrozen(false);
        state = State.Rewinding;
        assignedNextType = type;
    }

    /**
     * Only a Rewinding sprite is turned forward again; in Playing or FrozenOnLastFrame the
     * animation is left as is and only the pending type is dropped.
     */
    protected void restart()
    {
        switch (state)
        {
            case Rewinding:
            {
                texture.setStop(false);
                texture.setFrozen(false);
                texture.setBackward(false);
                state = State.Playing;
            }
            break;
        }
        assignedNextType = null;
    }

    protected abstract void testChangingState();
}
