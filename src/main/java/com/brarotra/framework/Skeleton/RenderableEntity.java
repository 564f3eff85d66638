/*
 * Keeps the position, angle and size of a drawable entity, and hands priority and visibility to a
 * RenderableUtil helper. Every position change, including setX, setY, move and both setPosition
 * overloads, ends in setPosition(x, y).
 */
package com.brarotra.framework.Skeleton;

import com.brarotra.framework.graphics.Renderable;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;

public abstract class RenderableEntity extends AbstractEntity implements
		Renderable {

	protected Vector2 position = new Vector2();
	protected float angle;
	protected float width;
	protected float height;

	/**
	 * Holds the priority and visibility state; setVisible passes this entity so the helper can act
	 * on it.
	 */
	private RenderableUtil rendrableUtil = new RenderableUtil();

	@Override
	protected void disposeInternal() {
		// Visibility is switched off before the base class disposes the entity.
		setVisible(false);
		super.disposeInternal();
	}
	
	@Override
	public PRIORITY getPriority() {
		return rendrableUtil.getPriority();
	}

	public void setPriority(PRIORITY priority) {
		rendrableUtil.setPriority(priority);
	}

	public float getX() {
		return position.X;
	}

	public void setX(float x) {
		setPosition(x, position.Y);
	}

	public float getY() {
		return position.Y;
	}

	public void setY(float y) {
		setPosition(position.X, y);
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		// Angles are normalized by MathUtils.constrainPi, so rotate sums are normalized the same
		// way.
		this.angle = MathUtils.constrainPi(angle);
	}

	public void rotate(float angleDelta) {
		setAngle(angle + angleDelta);
	}

	public void move(float xDelta, float yDelta) {
		setPosition(getX() + xDelta, getY() + yDelta);
	}

	public void setPosition(float x, float y) {
		position.X = x;
		position.Y = y;
	}

	public void setPosition(Vector2 position) {
		setPosition(position.X, position.Y);
	}

	public void setPosition(float x, float y, float angle) {
		setPosition(x, y);
		setAngle(angle);
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setVisible(boolean bVisible) {
		rendrableUtil.setVisible(this, bVisible);
	}

	/**
	 * Tests an axis-aligned box centered on position and ignores angle; the inequality is strict,
	 * so with width 10 at X 0, x 4.9 hits and x 5 misses.
	 */
	public boolean hitTest(float x, float y) {
		return Math.abs(x - position.X) < width * 0.5f
				&& Math.abs(y - position.Y) < height * 0.5f;
	}
}
