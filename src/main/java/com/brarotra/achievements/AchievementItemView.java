/*
 * A reusable row that inflates the achievement_item layout into itself and fills it from an
 * AchievementManager notification, announcing either a newly revealed or a newly completed
 * achievement.
 */
package com.brarotra.achievements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.licensing.R;

public class AchievementItemView extends RelativeLayout {
	private TextView name;
	private TextView description;
	private TextView points;
	private ImageView icon;

	public AchievementItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initiate();
	}

	public AchievementItemView(Context context) {
		super(context);
		initiate();
	}

	/**
	 * Both constructors come here, so the child views exist before update can be called.
	 */
	private void initiate() {
		LayoutInflater inflator = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(R.layout.achievement_item, this);

		name = (TextView) findViewById(R.id.name);
		description = (TextView) findViewById(R.id.description);
		points = (TextView) findViewById(R.id.points);
		icon = (ImageView) findViewById(R.id.icon);
	}

	public void update(AchievementManager.Notification notification) {
		Achievement achievement = AchievementManager.getInstance()
				.getAchievement(notification.index);
		points.setText("" + achievement.Points);
		// A Locked status marks a secret achievement that was just revealed, so it gets the locked
		// icon, while Unlocked marks completion. A Secret status matches no case and leaves the
		// previous text and icon.
		switch (notification.newStatus) {
		case Locked:
			name.setText("Unlocked \"" + achievement.Name + "\"");
			description.setText("");
			icon.setImageResource(R.drawable.achievement_locked_icon);
			break;
		case Unlocked:
			name.setText("Completed \"" + achievement.Name + "\"");
			description.setText("");
			icon.setImageResource(R.drawable.achievement_finished_icon);
			break;
		}
	}
}
