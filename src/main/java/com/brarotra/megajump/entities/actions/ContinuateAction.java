/*
 * Base class for timed effects bound to a monster. attachToMonster stores the monster, subclasses
 * use it while attached, and detachFromMonster clears it.
 */
package com.brarotra.megajump.entities.actions;

import com.brarotra.megajump.entities.monster.Monster;

public abstract class ContinuateAction
{
	protected Monster monster;
	
	public void attachToMonster(Monster monster)
	{
		this.monster = monster;
	}
	
	public void detachFromMonster()
	{
		monster = null;
	}
	
	public abstract int getId();
	
	public abstract int getPriority();
	
	/**
	 * The subclasses shown return false once their time has run out.
	 */
	public abstract boolean update(float elapsedTime);
	
	public abstract void render(float elapsedTime);
	
	public abstract int getIdMask();
}
