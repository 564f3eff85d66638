/*
 * Keeps 16 separate high-score lists, one per game-mode index, each limited to 20 records and
 * sorted from highest to lowest. The converting constructor copies a LocalHighScore list into mode
 * 0. getRecordString turns one mode's list into a response string, looking up each record's
 * profile through ScoreManager for the user name and comments.
 */
package com.brarotra.megajump.score;

import com.brarotra.framework.ui.UIUtility;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalHighScore2 implements Serializable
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
		
		public Record(String userId, int score, Date updatedTime)
		{
			this.userId = userId;
			this.score = score;
			this.updatedTime = updatedTime;
		}
		
		/**
		 * Returns null when no profile has this user id. Otherwise it builds ampersand-separated
		 * fields: an empty or null name becomes "Anonymous", and the date is formatted by the
		 * device's locale date format.
		 */
		public String responseStr()
		{
			String str = null;
			ProfileStorage2.Profile profile = ScoreManager.getInstance().getProfileById(userId);
			if (profile != null)
			{
				DateFormat df = android.text.format.DateFormat.getDateFormat(UIUtility.getMainAcitvity());
				String name = profile.getScoreStorage().getUserName();
				if (name == null || "".equals(name))
					name = "Anonymous";
				str = "userName=" + name +
				      "&comments=" + profile.getScoreStorage().getComments() +
				      "&score=" + score + 
				      "&updatedTime=" + df.format(updatedTime);
			}
			return str;
		}
	}
	
	private final int maxRecordCount = 20;
	
	/**
	 * Indexed by mode, so any modeIndex passed to tryAdd or getRecordString must lie between 0 and
	 * 15.
	 */
	private ArrayList<Record>[] recordArrays;
	
	public LocalHighScore2()
	{
		this(null);
	}
	
	@SuppressWarnings("unchecked")
	public LocalHighScore2(LocalHighScore oldScore)
	{
		// Java cannot create a generic array directly, so a raw array is created and the unchecked
		// warning is suppressed above.
		recordArrays = new ArrayList[16];
		for (int i = 0; i < recordArrays.length; i++)
			recordArrays[i] = new ArrayList<LocalHighScore2.Record>();
		
		if (oldScore != null)
		{
			recordArrays[0].clear();
			try
            {
				// read the private record list of the old format
				Field field = LocalHighScore.class.getDeclaredField("records");
				field.setAccessible(true);

                // The record objects are not reused: each old record is rebuilt as a new Record
                // that keeps its original user id, score and timestamp.
                ArrayList<LocalHighScore.Record> oldRecords = (ArrayList<LocalHighScore.Record>)field.get(oldScore);
				for (LocalHighScore.Record oldRecord : oldRecords)
					recordArrays[0].add(new Record(oldRecord.userId, oldRecord.score, oldRecord.updatedTime));
            }
            catch (IllegalArgumentException e)
            {
	            // Whatever goes wrong here is only printed, so mode 0 keeps whatever records were
	            // copied before the failure.
	            e.printStackTrace();
            }
            catch (SecurityException e)
            {
	            e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
	            e.printStackTrace();
            }
            catch (NoSuchFieldException e)
            {
	            e.printStackTrace();
            }
		}
	}
	
	public void tryAdd(String userId, int score, int modeIndex)
	{
		if (score <= 0)
			return;
		ArrayList<Record> records = recordArrays[modeIndex];
		boolean added = false;
		// Same insertion rule as the old format, but applied to the chosen mode's list only.
		for (int i = 0; i < records.size(); i++)
		{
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
		// A user's records are removed from every mode's list.
		for (ArrayList<Record> records : recordArrays)
		{
			int i = 0;
			while ( i < records.size())
			{
				if (records.get(i).userId.equals(userId))
					records.remove(i);
				else
					i++;
			}
		}
	}
	
	/**
	 * Each record's response is followed by "!". If the current user appears, their first record
	 * is appended once more, and then "&sequence=" with that record's index, or -1 if absent,
	 * followed by a fixed trailer. A record with no matching profile contributes the text "null"
	 * because string concatenation turns null into "null".
	 */
	public String getRecordString(int modeIndex)
	{		
		ArrayList<Record> records = recordArrays[modeIndex];
		String str = "";
		
		String selfId = ScoreManager.getInstance().getUserId();
		int userIndex = -1;
		for (int i = 0; i < records.size(); i++)
		{
			Record record = records.get(i);
			str += record.responseStr() + "!";			
			if (userIndex < 0 && record.userId.equals(selfId))
				userIndex = i;
		}
		if (userIndex >= 0)
		{
			str += records.get(userIndex).responseStr() + "!";
		}
		
		return str + "&sequence=" + userIndex + "|14678|";
	}
}
