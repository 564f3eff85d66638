/*
 * Fall pose animation. Once it holds its last frame, it watches for the monster dropping below the
 * bottom item row and then starts the transition to Tumble.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.megajump.sound.SoundManager;
import com.brarotra.ndk.graphics.SequentialSprite;

public class FallRenderState extends AnimationRenderState
{
    private static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Fall));
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.06f);
    }

    public FallRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Fall;
    }

    @Override
    protected void testChangingState()
    {
        ItemManager itemManager = ItemManager.getInstance();
        // moveNext here rewinds toward Tumble and leaves FrozenOnLastFrame, so testChangingState
        // stops being called and the die sound plays once per fall rather than every frame.
        if (itemManager.isBelowBottomRow())
        {
            moveNext(RenderType.Tumble);
            SoundManager.getInstance().die();
        }
    }
}
