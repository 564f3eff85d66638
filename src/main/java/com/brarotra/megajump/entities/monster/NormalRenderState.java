/*
 * Default standing pose: a single still sprite with no animation, so start has nothing to reset.
 * Unlike the animated poses, it checks the monster's velocity on every update and switches at once
 * through the base moveNext.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.Sprite2D;

public class NormalRenderState extends RenderState
{
    private static Sprite2D texture = new Sprite2D();

    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Normal));
        texture.setWidthConstrainProportion(2 * Monster.radius);
    }

    public NormalRenderState(Monster monster)
    {
        super(monster);
        initiateTexture();
    }

    @Override
    public void start()
    {
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Normal;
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
        // Fall is tested first so it wins over steering. fallSpeed is negative, so Fall is chosen
        // once velocityY exceeds 0.4 of a normal jump velocity, even while still moving against
        // gravity.
        if (monster.velocityY > Monster.fallSpeed)
            moveNext(RenderType.Fall);
        else if (monster.velocityX < -Monster.steerSpeed)
            moveNext(RenderType.SteerLeft);
        else if (monster.velocityX > Monster.steerSpeed)
            moveNext(RenderType.SteerRight);
    }
}
