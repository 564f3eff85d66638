/*
 * Serializable payload that ScoreManager.sendScore fills and uploads, carrying every mode's best
 * score.
 */
package com.brarotra.megajump.serializable;

import java.io.Serializable;

public class Scores2 implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String userId;
	public String userName;
	public String comments;
	public int[] scores;
}
