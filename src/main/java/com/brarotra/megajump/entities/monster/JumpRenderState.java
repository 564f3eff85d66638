/*
 * Jump pose animation that, after reaching its last frame, picks the next pose from the monster's
 * velocity.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;

public class JumpRenderState extends AnimationRenderState
{
    private static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Jump));
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.06f);
    }

    public JumpRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Jump;
    }

    @Override
    protected void testChangingState()
    {
        // Horizontal speed beyond steerSpeed wins over the vertical check. normalJumpVelocity is
        // negative, so the Normal test fires once velocityY has risen above 70% of it. With
        // gravity g and accelerateY zero, a normal jump starts at -0.85g and crosses -0.595g after
        // 0.255 units of elapsed time.
        if (monster.velocityX < -Monster.steerSpeed)
            moveNext(RenderType.SteerLeft);
        else if (monster.velocityX > Monster.steerSpeed)
            moveNext(RenderType.SteerRight);
        else if (monster.velocityY > Monster.normalJumpVelocity * 0.7f)
            moveNext(RenderType.Normal);
    }
}
