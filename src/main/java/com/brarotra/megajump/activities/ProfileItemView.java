/*
 * Inflates profile_item into itself and keeps its image and text children. update then fills those
 * children from one stored profile: the name, the high score of the given mode, the achievement
 * points and the monster icon.
 */
package com.brarotra.megajump.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ProfileStorage2;

/**
 * One profile shown as a row of the profiles list (layout profile_item).
 */
public class ProfileItemView extends RelativeLayout
{
    private ImageView pointsImage;
    private TextView points;
    private TextView name;
    private TextView description;
    private ImageView icon;

    public ProfileItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Both constructors end here, so the children are found however the view is built.
        initiate();
    }

    public ProfileItemView(Context context)
    {
        super(context);
        initiate();
    }

    private void initiate()
    {
        // Inflating with this view as root places the layout's views directly under this
        // RelativeLayout, which is why findViewById finds them below.
        LayoutInflater.from(getContext()).inflate(R.layout.profile_item, this);
        pointsImage = (ImageView) findViewById(R.id.points_image);
        points = (TextView) findViewById(R.id.points);
        name = (TextView) findViewById(R.id.name);
        description = (TextView) findViewById(R.id.description);
        icon = (ImageView) findViewById(R.id.icon);
    }

    /**
     * Filled as ProfilesActivity fills a profile row: a null or empty name shows as "Anonymous".
     */
    public void update(ProfileStorage2.Profile profile, int modeIndex)
    {
        String userName = profile.getScoreStorage().getUserName();
        name.setText(userName != null && !"".equals(userName) ? userName : "Anonymous");
        // modeIndex picks which of the profile's per-mode scores is shown.
        description.setText("High Score: " + profile.getScoreStorage().getScore(modeIndex));
        // Points are computed from this profile's own achievement status.
        points.setText("" + AchievementManager.getInstance().getPoints(profile.getAchievementStatus()));
        pointsImage.setImageResource(R.drawable.achievement_points);
        icon.setImageResource(GameManager.getInstance().getMonsterIconId(profile.getMonsterIndex()));
    }
}
