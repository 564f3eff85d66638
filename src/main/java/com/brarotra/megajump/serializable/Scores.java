/*
 * Serializable upload payload in the older shape, with one score per user.
 */
package com.brarotra.megajump.serializable;

import java.io.Serializable;

public class Scores implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String userId;
	public String userName;
	public String comments;
	public int score;
}
