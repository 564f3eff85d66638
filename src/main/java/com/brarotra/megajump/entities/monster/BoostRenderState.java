/*
 * Boost pose animation that has no testChangingState logic, so it stays on its last frame until
 * another pose is requested from outside.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;

public class BoostRenderState extends AnimationRenderState
{
    /**
     * Shared by every instance; each constructor reconfigures it through initiateTexture.
     */
    private static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Boost));
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.15f);
    }

    public BoostRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Boost;
    }

    @Override
    protected void testChangingState()
    {
    }

    /**
     * Only Boost is accepted. With no switch pending, moveNext to Boost restarts the animation and
     * any other moveNext is ignored; setNext still rewinds unconditionally.
     */
    @Override
    protected boolean couldMoveTo(RenderType type)
    {
        return type == RenderType.Boost;
    }
}
