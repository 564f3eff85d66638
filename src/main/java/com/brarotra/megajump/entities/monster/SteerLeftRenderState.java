/*
 * Left steering pose using the Steer animation without mirroring. After its last frame it returns
 * to Normal when the monster moves with gravity or to the right.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;

public class SteerLeftRenderState extends AnimationRenderState
{
    /**
     * A separate object from SteerRightRenderState's sprite, so each keeps its own frame position.
     */
    private static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Steer));
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.06f);
    }

    public SteerLeftRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public RenderType getType()
    {
        return RenderType.SteerLeft;
    }

    @Override
    protected void testChangingState()
    {
        // Any positive velocityY or velocityX, however small, sends it to Normal.
        if (monster.velocityY > 0 || monster.velocityX > 0)
            moveNext(RenderType.Normal);
        else if (monster.velocityX > Monster.steerSpeed)
            moveNext(RenderType.SteerRight);
    }
}
