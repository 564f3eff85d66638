/*
 * Player character that integrates its own velocity under gravity each frame, wraps horizontally
 * across the screen, and steers a smoothed camera that trails its vertical position. Its look
 * comes from one RenderState per RenderType held in renderStates. update runs the current state
 * after the physics so poses react to fresh velocities, and the states call back into
 * setRenderState to switch. ContinuateAction objects arrive through AttachRagdoll events or
 * attachAction, are updated and drawn each frame, and are detached once their update returns
 * false.
 */
package com.brarotra.megajump.entities.monster;

import com.brarotra.framework.Skeleton.RenderableListenerEntity;
import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.graphics.Camera2D;
import com.brarotra.framework.graphics.GraphicsManager;
import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.utilities.CirculateList;
import com.brarotra.megajump.entities.ItemManager;
import com.brarotra.megajump.entities.actions.ContinuateAction;
import com.brarotra.megajump.events.ContinuateActionEvent;
import com.brarotra.megajump.sound.SoundManager;

import javax.microedition.khronos.opengles.GL10;

public class Monster extends RenderableListenerEntity
{
    /**
     * Indexes renderStates by ordinal; the constructor creates a state for every value.
     */
    public enum RenderType
    {
        Normal,
        SteerLeft,
        SteerRight,
        Jump,
        Fall,
        Tumble,
        Boost,
        Flowup,
    }

    /**
     * All sizes and speeds below derive from the screen dimensions GraphicsManager reports.
     * Gravity is positive and jump velocities are negative, so a negative velocityY works against
     * gravity.
     */
    public static float radius = GraphicsManager.screenWidth(0.07f);
    public static float largeRadius = radius * 2;
    private static float screenWidth = GraphicsManager.screenWidth();
    public static final Camera2D camera;
    public static final float gravity = GraphicsManager.screenWidth() * 2.5f;
    public static final float normalJumpVelocity = -gravity * 0.85f;
    public static final float wingJumpVelocity = normalJumpVelocity * 1.35f;
    public static final float maxCameraVelocity = -normalJumpVelocity * 1.1f;
    public static final float maxCameraOffset = 0.35f * GraphicsManager.screenHeight();
    public static final float accelerateRate = GraphicsManager.screenWidth() * 0.25f;
    public static final float maxSpeedX = GraphicsManager.screenWidth() * 2.0f;
    /**
     * Equal to gravity, so from rest with accelerateY zero the cap is reached after one unit of
     * elapsed time.
     */
    public static final float maxFallingSpeed = 1.0f * gravity;
    /**
     * Negative, at 0.4 of a normal jump; NormalRenderState shows Fall once velocityY rises above
     * it, while velocityY is still negative.
     */
    public static final float fallSpeed = normalJumpVelocity * 0.4f;
    public static final float steerSpeed = GraphicsManager.screenWidth() * 0.2f;
    static
    {
        camera = (Camera2D) GraphicsManager.getInstance().getCamera();
    }

    private RenderState currentRenderState;
    private RenderState[] renderStates;
    private RenderType currentRenderType;
    /**
     * Attached actions in attach order; the last one supplies getActionPriority.
     */
    private CirculateList<ContinuateAction> actionsAttached;

    public float velocityX;
    public float velocityY;
    public float accelerateX;
    public float accelerateY;
    public float jumpVelocity;
    private float cameraVelocity;
    private float cameraY;
    private float cameraMaxRate;
    private boolean fixCamera;
    /**
     * Countdown decremented on every update; isImmutable is true while it is above zero.
     */
    private float immutableTime;
    private float currentRadius;
    private float targetVelocityX;
    private boolean isWingJump;
    private boolean checkCheating;
    /**
     * Consecutive setAccelerateX calls that hit the speed clamp while checkCheating is on.
     */
    private int maxVelocityCount;

    public Monster()
    {
        actionsAttached = new CirculateList<ContinuateAction>(4);
        cameraMaxRate = 1.0f;
        jumpVelocity = normalJumpVelocity;
        currentRadius = radius;
        // Every state must exist before setRenderState, which indexes this array and calls start
        // on the chosen state.
        renderStates = new RenderState[RenderType.values().length];
        renderStates[RenderType.Normal.ordinal()] = new NormalRenderState(this);
        renderStates[RenderType.Jump.ordinal()] = new JumpRenderState(this);
        renderStates[RenderType.Fall.ordinal()] = new FallRenderState(this);
        renderStates[RenderType.SteerLeft.ordinal()] = new SteerLeftRenderState(this);
        renderStates[RenderType.SteerRight.ordinal()] = new SteerRightRenderState(this);
        renderStates[RenderType.Tumble.ordinal()] = new TumbleRenderState(this);
        renderStates[RenderType.Flowup.ordinal()] = new FlowupRenderState(this);
        renderStates[RenderType.Boost.ordinal()] = new BoostRenderState(this);
        setRenderState(RenderType.Normal);

        addEventType(EventType.AttachRagdoll);
        addListener();

        setPriority(Renderable.PRIORITY.HIGH);
        setVisible(true);
    }

    public RenderState getRenderState(RenderType type)
    {
        return renderStates[type.ordinal()];
    }

    @Override
    public void HandleEvent(AbstractEvent e)
    {
        switch (e.getType())
        {
            case AttachRagdoll:
            {
                ContinuateActionEvent ce = (ContinuateActionEvent) e;
                // A new action is accepted only if its priority is at least that of the last
                // attached action, or at least 0 when none is attached.
                if (ce.getAction().getPriority() >= getActionPriority())
                    attachAction(ce.getAction());
            }
            break;
        }
    }

    @Override
    public void render(GL10 gl, float elapsedTime)
    {
        // Actions are drawn before the current pose.
        if (actionsAttached.pepareIterate())
        {
            ContinuateAction action = actionsAttached.next();
            while (action != null)
            {
                action.render(elapsedTime);
                action = actionsAttached.next();
            }
        }

        currentRenderState.render(elapsedTime);
    }

    @Override
    public void update(float elapsedTime)
    {
        immutableTime -= elapsedTime;
        // i advances only when an action stays attached; after removeAt the same index is examined
        // again.
        for (int i = 0; i < actionsAttached.getCount();)
        {
            ContinuateAction action = actionsAttached.indexOf(i);
            if (action.update(elapsedTime))
                i++;
            else
            {
                action.detachFromMonster();
                actionsAttached.removeAt(i);
            }
        }

        // Accelerate X

        float aX = (targetVelocityX - velocityX) * 8.0f;
        // Eases velocityX toward targetVelocityX at 8 times the gap per unit time. A target of
        // 100, velocity 0 and elapsedTime 0.016 give 800 * 0.016 = 12.8 added this frame.
        velocityX += aX * elapsedTime;

        // accelerateY adds to gravity, and the result is capped at maxFallingSpeed in the gravity
        // direction only.
        velocityY += (accelerateY + gravity) * elapsedTime;
        if (velocityY > maxFallingSpeed)
            velocityY = maxFallingSpeed;

        position.X += velocityX * elapsedTime;
        position.Y += velocityY * elapsedTime;

        // Wraps only once the whole body is off one side and still moving outward, so a monster
        // drifting back in is not moved.
        if (position.X < -radius && velocityX < 0)
            position.X += screenWidth;
        else if (position.X > screenWidth + radius && velocityX > 0)
            position.X -= screenWidth;

        if (!fixCamera)
        {
            // The target tries to close the gap to the monster and match its speed. The result is
            // averaged with the previous value to smooth it, then limited to cameraMaxRate times
            // maxCameraVelocity either way.
            float targetCameraVelocity = (position.Y - cameraY) * 1.2f + velocityY * 1.2f;
            cameraVelocity = 0.5f * (cameraVelocity + targetCameraVelocity);
            float maxCameraV = cameraMaxRate * maxCameraVelocity;
            if (cameraVelocity > maxCameraV)
                cameraVelocity = maxCameraV;
            else if (cameraVelocity < -maxCameraV)
                cameraVelocity = -maxCameraV;

            cameraY += cameraVelocity * elapsedTime;
            // Keeps the camera within maxCameraOffset of the monster whatever the smoothing did.
            float maxY = position.Y + maxCameraOffset;
            float minY = position.Y - maxCameraOffset;
            if (cameraY > maxY)
                cameraY = maxY;
            else if (cameraY < minY)
                cameraY = minY;
            camera.setCameraY(cameraY);
        }

        // Runs after the physics so pose checks see this frame's velocities.
        currentRenderState.update(elapsedTime);
    }

    public void setAccelerateX(float aX)
    {
        // aX is inverted, scaled and clamped. maxSpeedX is 8 times accelerateRate, so any aX of
        // magnitude 8 or more hits the clamp; for example, aX = -10 asks for 2.5 screen widths and
        // is cut to 2.
        targetVelocityX = Math.max(-maxSpeedX, Math.min(maxSpeedX, -aX * accelerateRate));

        if (checkCheating)
        {
            // Exact float equality works because the clamp assigns maxSpeedX itself. Fifty clamped
            // calls in a row flag ItemManager.isCheating and restart the count, and any unclamped
            // call resets it.
            if (targetVelocityX == maxSpeedX || targetVelocityX == -maxSpeedX)
            {
                ++maxVelocityCount;
                if (maxVelocityCount >= 50)
                {
                    ItemManager.isCheating = true;
                    maxVelocityCount = 0;
                }
            }
            else
                maxVelocityCount = 0;
        }
    }

    public void setCheckingCheating(boolean check)
    {
        checkCheating = check;
        maxVelocityCount = 0;
    }

    public float getRadius()
    {
        return currentRadius;
    }

    public void setRadius(float radius)
    {
        currentRadius = radius;
    }

    public int getActionPriority()
    {
        // Priority of the most recently attached action, or 0 when getLast gives null.
        ContinuateAction action = actionsAttached.getLast();
        return action != null ? action.getPriority() : 0;
    }

    public void attachAction(ContinuateAction newAction)
    {
        // Each attached action whose id shares no bit with the new action's mask is detached and
        // removed. For example, mask 0b0110 keeps an action with id 0b0100 and drops one with id
        // 0b0001. The new action is then appended and becomes the priority source.
        int mask = newAction.getIdMask();
        int i = 0;
        while (i < actionsAttached.getCount())
        {
            ContinuateAction action = actionsAttached.indexOf(i);
            if ((action.getId() & mask) == 0)
            {
                action.detachFromMonster();
                actionsAttached.removeAt(i);
            }
            else
                i++;
        }
        actionsAttached.addLast(newAction);
        newAction.attachToMonster(this);
    }

    public void detachAllActions()
    {
        // Each action is notified before the list is cleared.
        if (actionsAttached.pepareIterate())
        {
            ContinuateAction action = actionsAttached.next();
            while (action != null)
            {
                action.detachFromMonster();
                action = actionsAttached.next();
            }
            actionsAttached.clear();
        }
    }

    public void setRenderState(RenderType type)
    {
        // Asking for the current type keeps the same state object but still calls start, which on
        // animated states resets the sprite to frame 0.
        if (type != currentRenderType)
        {
            currentRenderState = renderStates[type.ordinal()];
            currentRenderType = type;
        }
        currentRenderState.start();
    }

    public void moveToNextRenderState(RenderType type)
    {
        // Goes through the current state's transition rules; setNextRenderState bypasses
        // couldMoveTo on animated states.
        currentRenderState.moveNext(type);
    }

    public void setNextRenderState(RenderType type)
    {
        currentRenderState.setNext(type);
    }

    public RenderType getRenderType()
    {
        return currentRenderType;
    }

    public void setCameraFixed(boolean fixed)
    {
        fixCamera = fixed;
        // Syncs cameraY with the camera so following resumes from where the camera currently is.
        cameraY = camera.getCameraY();
    }

    public void jump()
    {
        // Uses the normal or wing velocity chosen by setNormalJump or setWingJump.
        velocityY = jumpVelocity;
        moveToNextRenderState(RenderType.Jump);
        if (isWingJump)
            SoundManager.getInstance().bootsJump();
    }

    public void setWingJump()
    {
        jumpVelocity = wingJumpVelocity;
        isWingJump = true;
    }

    public void setNormalJump()
    {
        jumpVelocity = normalJumpVelocity;
        isWingJump = false;
    }

    public void setCameraMaxRate(float rate)
    {
        cameraMaxRate = rate;
    }

    public void setImmutableTime(float time)
    {
        immutableTime = time;
    }

    public boolean isImmutable()
    {
        return immutableTime > 0;
    }
}
