/*
 * Per-profile record of id, name, comments and a best score for each of 16 modes, indexed by
 * modeIndex. isModified marks data not yet uploaded: the name and comments setters and a higher
 * score raise it, setUserId does not, and only setModified lowers it.
 */
package com.brarotra.megajump.serializable;

import java.io.Serializable;

public class ScoreStorage2 implements Serializable
{
	private String userId;
	private String userName;
	private String comments = "";
	private int[] scores = new int[16];
	
	private boolean isModified;
	
	public ScoreStorage2()
	{
	}

	/**
	 * The old single score becomes mode 0, and the flag is set so the converted profile is
	 * uploaded on the next sendScore.
	 */
	public ScoreStorage2(ScoreStorage oldScore)
	{
		userId = oldScore.getUserId();
		userName = oldScore.getUserName();
		comments = oldScore.getComments();
		scores[0] = oldScore.getScore();
		isModified = true;
	}
	
	public void setUserId(String userId)
	{
		this.userId = userId;
	}
	
	public String getUserId()
	{
		return userId;
	}
	
	public void setUserName(String userName)
	{
		this.userName= userName;
		isModified = true;
	}
	
	public String getUserName()
	{
		return userName;
	}
	
	public void setComments(String comments)
	{
		this.comments = comments;
		isModified = true;
	}
	
	public String getComments()
	{
		return comments;
	}
	
	public void setModified(boolean isModified)
	{
		this.isModified = isModified;
	}
	
	public boolean isModified()
	{
		return isModified;
	}
	
	public int getScore(int modeIndex)
	{
		// A modeIndex outside 0 to 15 throws ArrayIndexOutOfBoundsException.
		return scores[modeIndex];
	}
	
	public int[] getScores()
	{
		return scores;
	}

	public boolean updateScore(int score, int modeIndex)
	{
		if (score > scores[modeIndex])
		{
			scores[modeIndex] = score;
			isModified = true;
			return true;
		}
		
		return false;
	}
}
