/*
 * Older per-profile record with one best score, still serializable so profiles.dat can be read;
 * ScoreStorage2 copies it into its mode 0. Setting the name or comments, or a higher score, raises
 * isModified; setting the id does not.
 */
package com.brarotra.megajump.serializable;

import java.io.Serializable;

public class ScoreStorage implements Serializable
{
	private String userId;
	private String userName;
	private String comments = "";
	private int score;
	
	private boolean isModified;
	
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
	
	public int getScore()
	{
		return score;
	}

	public boolean updateScore(int score)
	{
		// Strictly greater only; an equal score leaves both the best and the flag unchanged.
		if (score > this.score)
		{
			this.score = score;
			isModified = true;
			return true;
		}
		
		return false;
	}
}
