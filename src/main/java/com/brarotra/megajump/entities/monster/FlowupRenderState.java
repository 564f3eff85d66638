/*
 * Flowup pose animation drawn at four radii wide, twice the width of the other poses; it stays on
 * its last frame until told otherwise.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;

public class FlowupRenderState extends AnimationRenderState
{
    /**
     * Public, unlike the other poses' sprites, and shared by every instance.
     */
    public static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Flowup));
        texture.setWidthConstrainProportion(4 * Monster.radius);
        texture.setChangeTime(0.1f);
    }

    public FlowupRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Flowup;
    }

    @Override
    protected void testChangingState()
    {
    }

    @Override
    protected boolean couldMoveTo(RenderType type)
    {
        // && binds first: Boost is allowed only while the monster's top action priority is at
        // least 4, and Flowup is always allowed, which restarts this pose.
        return type == RenderType.Boost && monster.getActionPriority() >= 4 || type == RenderType.Flowup;
    }
}
