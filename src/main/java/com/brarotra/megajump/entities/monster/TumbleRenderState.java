/*
 * Death pose: starting it fixes the camera. Once the tumble animation holds its last frame,
 * RagdollDied is posted and the monster is hidden.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.megajump.entities.monster.Monster.RenderType;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.GameManager.AnimationIndex;
import com.brarotra.ndk.graphics.SequentialSprite;

public class TumbleRenderState extends AnimationRenderState
{
    private static SequentialSprite texture = new SequentialSprite();
    public void initiateTexture()
    {
        texture.setTexId(GameManager.getInstance().getAnimationResourceId(AnimationIndex.Tumble));
        texture.setWidthConstrainProportion(Monster.radius * 2);
        texture.setChangeTime(0.1f);
    }

    /**
     * Set after the death event is posted. Nothing in this class clears it, not even start, so the
     * event goes out at most once per instance.
     */
    private boolean isDied;

    public TumbleRenderState(Monster monster)
    {
        super(texture, monster);
        initiateTexture();
    }

    @Override
    public void start()
    {
        super.start();
        // Fixing the camera stops Monster.update from moving it while the monster falls away.
        monster.setCameraFixed(true);
    }

    @Override
    public RenderType getType()
    {
        return RenderType.Tumble;
    }

    @Override
    protected void testChangingState()
    {
        if (!isDied)
        {
            EventManager.getInstance().postEvent(EventType.RagdollDied);
            monster.setVisible(false);
            isDied = true;
        }
    }
}
