/*
 * Keeps one list of at most 20 positive scores, sorted from highest to lowest, each tagged with a
 * user id and the time it was added.
 */
package com.brarotra.megajump.score;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class LocalHighScore implements Serializable
{
	public static class Record implements Serializable
	{
		public String userId;
		public int score;
		public Date updatedTime;
		
		public Record(String userId, int score)
		{
			this.userId = userId;
			this.score = score;
			this.updatedTime = new Date();
		}
		
		public String responseStr()
		{
			return null;
		}
	}
	
	private int maxRecordCount = 20;
	
	/**
	 * LocalHighScore2 reads this private field by reflection under the name "records", so renaming
	 * it breaks that conversion.
	 */
	private ArrayList<Record> records;
	
	public LocalHighScore()
	{
		records = new ArrayList<LocalHighScore.Record>();
	}
	
	public void tryAdd(String userId, int score)
	{
		if (score <= 0)
			return;
		boolean added = false;
		for (int i = 0; i < records.size(); i++)
		{
			// A new score goes before the first strictly lower one, so on equal scores the older
			// record stays ahead. When the list is full and no record is lower, the score is
			// dropped.
			if (records.get(i).score < score)
			{
				records.add(i, new Record(userId, score));
				added = true;
				break;
			}
		}
		if (!added && records.size() < maxRecordCount)
			records.add(new Record(userId, score));
		// limit record count
		while (records.size() > maxRecordCount)
			records.remove(records.size() - 1);
	}
	
	public void removeUser(String userId)
	{
		// The index advances only when nothing is removed, because removal shifts the next record
		// into slot i.
		for (int i = 0; i < records.size();)
		{
			if (records.get(i).userId.equals(userId))
				records.remove(i);
			else
				i++;
		}
	}
	
	public String getRecordString()
	{
		return null;
	}
}
