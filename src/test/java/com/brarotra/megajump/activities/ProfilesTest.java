/*
 * Opens the profiles screen from options and creates, selects, renames and deletes profiles
 * through list clicks, long clicks and their dialogs. It checks that deleting the selected profile
 * drops its achievements, and that profiles reload from storage after the loaded flag is reset.
 * The main menu panel must then show the selected profile. The fields are shared with the helpers,
 * which always act on the most recent dialog.
 */
package com.brarotra.megajump.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotra.hyperjump.Phone;
import com.brarotra.achievements.AchievementManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.score.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest
{
	/**
	 * Kept in fields so names, type, button and panel can reach them.
	 */
	private Phone phone;
	private ProfilesActivity profiles;
	private ListView list;

	@Test
	public void createSelectRenameDeleteAndKeep() throws Exception
	{
		phone = new Phone();
		ScoreManager scores = ScoreManager.getInstance();
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		options.findViewById(R.id.accounts_button).performClick();
		profiles = Robolectric.buildActivity(ProfilesActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
		list = (ListView)profiles.findViewById(R.id.profiles_list);
		// A new player has one profile; the last row creates one.
		assertEquals(List.of("Anonymous", "Create a new profile"), names());

		// The last row creates a profile, so after each new profile the create row moves down one
		// index.
		list.performItemClick(null, 1, 1);
		type("Ann", DialogInterface.BUTTON_POSITIVE);
		list.performItemClick(null, 2, 2);
		// A name of only spaces produces "Anonymous", and the new profile becomes the selected one
		// at index 2.
		type("   ", DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("Anonymous", "Ann", "Anonymous", "Create a new profile"), names());
		assertEquals(2, scores.getSelectionIndex());
		list.performItemClick(null, 1, 1);
		assertEquals("Ann", panel(R.id.current_profile));

		// Long click, positive, then a new name renames the row at index 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		button(DialogInterface.BUTTON_POSITIVE);
		type("Bob", DialogInterface.BUTTON_POSITIVE);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// Neutral and then negative cancels the delete, so all four rows remain; neutral and then
		// positive deletes.
		button(DialogInterface.BUTTON_NEUTRAL);
		button(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(4, names().size());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		button(DialogInterface.BUTTON_NEUTRAL);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("Ann", "Bob", "Create a new profile"), names());
		assertEquals("Ann", panel(R.id.current_profile));

		// Deleting the selected profile: the next one's achievements apply, not the deleted one's.
		list.performItemClick(null, 1, 1);
		// Writing the statuses into the profile makes the unlock part of the profile that is
		// deleted next, so the points read afterwards show whether they carried over.
		AchievementManager.getInstance().getAchievement(0).setUnlocked();
		scores.getCurrentProfile().setAchievementStatus(AchievementManager.getInstance().getAchievementStatus());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		button(DialogInterface.BUTTON_NEUTRAL);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, AchievementManager.getInstance().getPoints(AchievementManager.getInstance().getAchievementStatus()));
		scores.createNewAccount("Bob");
		scores.save();

		// Restart: the profiles come back from external storage.
		Phone.set(ScoreManager.class, scores, "isLoaded", false);
		scores.load(profiles);
		assertEquals("Bob", scores.getProfile(1).getScoreStorage().getUserName());
		assertEquals(2, scores.getProfilesCount());
		assertEquals("Ann", scores.getUserName());

		// Back on the main menu the profile panel shows the selected profile.
		phone.surface();
		// Polls every 50 ms, up to 200 times, for the panel to update.
		for (int i = 0; i < 200 && !"Ann".equals(panel(R.id.main_profile)); i++)
		{
			Thread.sleep(50);
			phone.idle();
		}
		assertEquals("Ann", panel(R.id.main_profile));
	}

	private List<String> names()
	{
		// Includes the last row, which is the create row.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView)list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
		return names;
	}

	private void type(String name, int which)
	{
		((EditText)ShadowDialog.getLatestDialog().findViewById(R.id.username_edit)).setText(name);
		button(which);
	}

	private void button(int which)
	{
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(which).performClick();
		phone.idle();
	}

	private String panel(int id)
	{
		// The current-profile panel is on the profiles screen; any other id is looked up on the
		// main activity.
		return ((TextView)(id == R.id.current_profile ? profiles : phone.activity).findViewById(id).findViewById(R.id.name)).getText().toString();
	}
}
