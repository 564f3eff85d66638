/*
 * Right steering pose: the Steer animation mirrored horizontally through Sprite.InverseX. After
 * its last frame it returns to Normal once the monster moves with gravity or to the left.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite;

public class SteerRightRenderState extends AnimationRenderState
{
    private static SequentialSprite texture = new SequentialSprite();

    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Steer));
        // Mirrors the same texture used by SteerLeftRenderState.
        texture.setMappingType(Sprite.InverseX);
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.06f);
    }

    public SteerRightRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }
    @Override
    public RenderType getType()
    {
        return RenderType.SteerRight;
    }

    @Override
    protected void testChangingState()
    {
        // Any positive velocityY or negative velocityX, however small, sends it to Normal.
        if (monster.velocityY > 0 || monster.velocityX < 0)
            moveNext(RenderType.Normal);
        else if (monster.velocityX < -Monster.steerSpeed)
            moveNext(RenderType.SteerLeft);
    }
}
