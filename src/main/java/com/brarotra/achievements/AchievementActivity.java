/*
 * Shows every achievement held by the AchievementManager singleton as a full-screen list. Each
 * achievement becomes a map of four values, which a SimpleAdapter binds to the achievement_item
 * row views. Secret entries show placeholder text instead of their real name and description.
 * fillAds runs before the first refresh and is empty here, so subclasses can override it.
 */
package com.brarotra.achievements;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.vending.licensing.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AchievementActivity extends Activity {
	private ListView achievementList;
	protected RelativeLayout ads_container;
	protected TextView subTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen flags are set before setContentView, because Android rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.achievement_view);
		
		achievementList = (ListView) findViewById(R.id.achievement_list);
		ads_container = (RelativeLayout)findViewById(R.id.ads_container);
		subTitle = (TextView) findViewById(R.id.sub_title);

		fillAds();
		
		refresh();
	}

	/**
	 * Rebuilds the whole list from the manager's current statuses, so calling it again after a
	 * sync shows the new states.
	 */
	public void refresh() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		ArrayList<Achievement> achievements = AchievementManager.getInstance()
				.getAchievements();
		for (Achievement achievement : achievements) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("Points", achievement.Points);
			switch (achievement.status) {
			case Secret:
				map.put("Name", "Secret");
				map.put("Description",
						"You must unlock this achievement to \nview its description");
				map.put("Icon", R.drawable.achievement_secret_icon);
				break;
			case Locked:
				map.put("Name", achievement.Name);
				map.put("Description", achievement.Description);
				map.put("Icon", R.drawable.achievement_locked_icon);
				break;
			case Unlocked:
				map.put("Name", achievement.Name);
				map.put("Description", achievement.Description);
				map.put("Icon", R.drawable.achievement_finished_icon);
				break;
			}
			listItem.add(map);
		}

		// Keys and view ids pair by position: Points goes to R.id.points, and the Icon drawable id
		// goes to the ImageView R.id.icon.
		SimpleAdapter listItemAdapter = new SimpleAdapter(
				this, 
				listItem,
				R.layout.achievement_item, 
				new String[] { "Points", "Name", "Description",	"Icon" }, 
				new int[] {R.id.points, R.id.name, R.id.description, R.id.icon}
		);

		// 添加并且显示
		achievementList.setAdapter(listItemAdapter);
	}
	
	protected void fillAds(){
	}
}
