/*
 * Writes a profile file in ProfileStorage form, holding two profiles, a name, a score, an unlocked
 * achievement and a table entry, before any Phone exists. It then checks that the first start
 * loads it and that the main menu's profile panel shows it. Finally it checks that a second load
 * reads back both profiles with unchanged ids. The store must happen before new Phone(), because
 * the counts are asserted right after the start.
 */
package com.brarotra.megajump.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.brarotra.achievements.Achievement.Status;
import com.brarotra.achievements.AchievementManager;
import com.brarotra.framework.utilities.SDUtility;
import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.serializable.ScoreStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileMigrationTest
{
	/** A player of the first version keeps profiles, name, score, achievements and table, also after a restart. */
	@Test
	public void oldProfilesAreConverted() throws Exception
	{
		// Set before anything is stored or loaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ScoreStorage score = new ScoreStorage();
		score.setUserId("old");
		score.setUserName("Old");
		score.updateScore(1234);
		ProfileStorage old = new ProfileStorage();
		old.add(score);
		ScoreStorage second = new ScoreStorage();
		second.setUserId("second");
		old.add(second);
		// One that never got an id
		second.setUserId(null);
		// Achievement 0 of profile 0 is read back through AchievementManager after the start.
		old.getProfiles().get(0).setAchievementStatus(new Status[] { Status.Unlocked });
		// Gives user old a table entry of 1234; the converted record string must end with
		// sequence=0 for it.
		old.getLocalHighScore().tryAdd("old", 1234);
		SDUtility.storeObject(ScoreManager.Profiles_Name, old, true);

		Phone phone = new Phone();
		ScoreManager scores = ScoreManager.getInstance();
		assertEquals(2, scores.getProfilesCount());
		assertEquals("Old", scores.getUserName());
		assertEquals(1234, scores.getScore(0));
		assertEquals(Status.Unlocked, AchievementManager.getInstance().getAchievement(0).status);
		assertTrue(scores.getProfileStorage().getLocalHighScore().getRecordString(0).endsWith("&sequence=0|14678|"));
		// The main menu's profile panel shows it.
		TextView points = (TextView)phone.activity.findViewById(R.id.main_profile).findViewById(R.id.points);
		// The panel fills in later, so this polls up to 200 times 50 ms, 10 seconds in all,
		// calling phone.idle between tries.
		for (int i = 0; i < 200 && points.getText().length() == 0; i++)
		{
			Thread.sleep(50);
			phone.idle();
		}
		assertEquals("10", points.getText().toString());
		assertEquals("Old", ((TextView)phone.activity.findViewById(R.id.main_profile).findViewById(R.id.name)).getText().toString());

		// The next start finds both, with the id given at conversion
		String id = scores.getProfile(1).getScoreStorage().getUserId();
		// Clearing isLoaded makes load behave as on a fresh start.
		Phone.set(ScoreManager.class, scores, "isLoaded", false);
		scores.load(phone.activity);
		assertEquals(2, scores.getProfilesCount());
		assertEquals(id, scores.getProfile(1).getScoreStorage().getUserId());
	}
}
