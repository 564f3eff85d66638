/*
 * Lists the stored profiles for the current game mode, with a final "create profile" row, and lets
 * the user select, create, rename or delete profiles through dialogs. refresh rebuilds the rows
 * from ScoreManager's profile storage using createItem, binds them with a SimpleAdapter, and
 * installs the click handlers. Every change made from a handler is saved at once and followed by
 * refresh. A long-click stores the row index in the position field, and the rename and delete
 * dialogs read that field later, so those dialogs depend on a long-click having set it. Dialogs
 * are built through the Activity showDialog/onCreateDialog mechanism, keyed by the four id
 * constants.
 */
package com.brarotra.megajump.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brarotra.achievements.AchievementManager;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.ProfileStorage2;
import com.brarotra.megajump.score.ScoreManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfilesActivity extends Activity
{
    /**
     * Dialog ids passed to showDialog and dispatched in onCreateDialog; each is one more than the
     * last, so they are 1 to 4 and distinct.
     */
    public static final int CREATE_ACCOUNT_ID = 1;
    public static final int EDIT_PROFILE_ID = CREATE_ACCOUNT_ID + 1;
    public static final int EDIT_NAME_ID = EDIT_PROFILE_ID + 1;
    public static final int CONFIRM_DELETE_ID = EDIT_NAME_ID + 1;
    
    /**
     * Marker icon index for the trailing create row. createItem blanks points and description only
     * for this value, and it falls into the locked-icon default like any index other than 0 or 1.
     */
    private final int lastItemIndex = 100;
    
    private ListView profilesList;
    private ProfileItemView currentProfile;
    
    /**
     * Row index from the last long-click, read when the rename or delete dialog's OK button is
     * pressed rather than when the dialog is built.
     */
    private int position;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.profiles_view);
        
        TextView subtile = (TextView) findViewById(R.id.sub_title);
        // Only indices 0 and 1 set a subtitle; any other mode leaves the layout's own text.
        switch(GameManager.getInstance().getGameModeIndex())
        {
        case 0:
            subtile.setText("Normal Mode");
            break;
        case 1:
            subtile.setText("Classic Mode");
            break;
        }
        
        profilesList = (ListView) findViewById(R.id.profiles_list);
        currentProfile = (ProfileItemView)findViewById(R.id.current_profile);
        // Tint with alpha 0x33 (51 of 255, about 20%), so the current-profile header shows a faint
        // red.
        currentProfile.setBackgroundColor(Color.argb(0x33, 0xff, 0x00, 0x00));
        refresh();
    }
    
    public void refresh()
    {
        // One map per stored profile in storage order, then the create row. Row i below count - 1
        // therefore matches the profile index i that selectProfile, getProfile and deleteAccount
        // take.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        int modeIndex = GameManager.getInstance().getGameModeIndex();
        for (ProfileStorage2.Profile profile : ScoreManager.getInstance().getProfileStorage().getProfiles())
        {
            // The high score shown is the one for the current mode index, and the points come from
            // the profile's achievement status.
            HashMap<String, Object> map = createItem(profile.getScoreStorage().getUserName(), profile.getScoreStorage().getScore(modeIndex),
                    AchievementManager.getInstance().getPoints(profile.getAchievementStatus()), profile.getMonsterIndex());
            listItem.add(map);
        }
        // The create row is recognised by lastItemIndex, and its score and points are passed as 0
        // only to fill the signature.
        HashMap<String, Object> lastItem = createItem(getResources().getString(R.string.profileview_createprofile), 0, 0, lastItemIndex);
        listItem.add(lastItem);

        // Keys and view ids pair up in order: PointsImage to points_image, Points to points, Name
        // to name, Description to description, Icon to icon.
        SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.profile_item, new String[]
            { "PointsImage", "Points", "Name", "Description", "Icon" }, new int[]
            { R.id.points_image, R.id.points, R.id.name, R.id.description, R.id.icon });
        profilesList.setAdapter(listItemAdapter);
        
        // Each refresh installs new listeners, which replace the earlier ones on the same
        // ListView.
        profilesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int position, long id)
            {
                // The last row is the create row. With 3 profiles the count is 4, so row 3 opens
                // the create dialog and rows 0 to 2 select a profile.
                if (position == profilesList.getCount() - 1)
                    showDialog(CREATE_ACCOUNT_ID);
                else
                {
                    // The selection is saved before the header is redrawn, so it survives even if
                    // the activity closes right away.
                    ScoreManager.getInstance().selectProfile(position);
                    ScoreManager.getInstance().save();
                    updateCurrentProfile();
                }
            }
        });
        profilesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v,
                    int position, long id)
            {
                // Stored before any dialog opens, because the edit and delete handlers act on this
                // index.
                ProfilesActivity.this.position = position;
                if (position == profilesList.getCount() - 1)
                    showDialog(CREATE_ACCOUNT_ID);
                else
                    showDialog(EDIT_PROFILE_ID);
                // Returning true consumes the long-click, so the short-click handler does not also
                // fire.
                return true;
            }
        
        });
        updateCurrentProfile();
    }
    
    private void updateCurrentProfile()
    {
        // The header shows whichever profile ScoreManager holds as current, scored for the active
        // mode.
        currentProfile.update(ScoreManager.getInstance().getCurrentProfile(),
                GameManager.getInstance().getGameModeIndex());
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Any other id returns null, so no dialog is created.
        return (id == CREATE_ACCOUNT_ID) ? showCreateNewProfileDialog() :
            (id == EDIT_PROFILE_ID) ? showProfileDialog() : 
                (id == EDIT_NAME_ID) ? showInputNameDialog() : 
                    (id == CONFIRM_DELETE_ID) ? showConfirmDeleteDialog() : null;
    }

    /**
     * Builds one row map. Icon index 0 or 1 picks a monster icon and anything else the locked
     * icon. For example ("", 1200, 35, 1) yields Name "Anonymous", Points 35, Description "High
     * Score: 1200" and the monster2 icon.
     */
    private HashMap<String, Object> createItem(String userName, int score, int points, int iconIndex)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (iconIndex != lastItemIndex)
        {
            map.put("PointsImage", R.drawable.achievement_points);
            map.put("Points", points);
            map.put("Description", "High Score: " + score);
        }
        else
        {
            // The create row has no points or score, so these keys hold null instead of values.
            map.put("PointsImage", null);
            map.put("Points", null);
            map.put("Description", null);
        }
        
        // Null or empty names are shown as "Anonymous"; the stored name is left unchanged.
        if (userName != null &&  !"".equals(userName))
            map.put("Name", userName);
        else
            map.put("Name", "Anonymous");
        
        switch (iconIndex)
        {
        case 0:
            map.put("Icon", R.drawable.monster1_icon);
            break;
        case 1:
            map.put("Icon", R.drawable.monster2_icon);
            break;
        default:
            map.put("Icon", R.drawable.monsterlocked_icon);
            break;
        }
        return map;
    }
    
    private Dialog showCreateNewProfileDialog()
    {
        // showDialog reuses the dialog that onCreateDialog built, so this inflated view persists
        // between openings. That is why both buttons clear the EditText: the next opening starts
        // empty.
        final View textEntryView = LayoutInflater.from(ProfilesActivity.this).inflate(R.layout.inputusername, null);

        return  new AlertDialog.Builder(ProfilesActivity.this)
                .setIcon(android.R.drawable.btn_star_big_off)
                .setView(textEntryView)
                .setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                String userName = ((EditText)textEntryView.findViewById(R.id.username_edit))
                                        .getText().toString();
                                // Trimming turns a name of only spaces into an empty one, which
                                // the list then shows as "Anonymous".
                                userName = userName.trim();
                                ScoreManager.getInstance().createNewAccount(userName);
                                // Selects index count - 1, the last profile in storage, right
                                // after the account is created.
                                ScoreManager.getInstance().selectProfile(ScoreManager.getInstance().getProfilesCount() - 1);
                                ScoreManager.getInstance().save();
                                refresh();
                                ((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
                                refresh();
                            }
                        })
                .setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                ((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
                            }
                        }).create();
    }
    
    private Dialog showProfileDialog()
    {
        // A menu step only. Edit opens the rename dialog and Delete opens the confirmation, and
        // both act on the position stored by the long-click.
        return  new AlertDialog.Builder(ProfilesActivity.this)
                .setIcon(android.R.drawable.btn_star_big_off)
                .setMessage("Edit or delete the account")
                .setPositiveButton(getResources().getString(R.string.edit),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                showDialog(EDIT_NAME_ID);
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.delete),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                showDialog(CONFIRM_DELETE_ID);
                            }
                        })
                .setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                
                            }
                        }).create();
    }
    
    private Dialog showInputNameDialog()
    {
        // A separate inflated view from the create dialog's. It is reused across openings in the
        // same way, hence the clearing on both buttons.
        final View textEntryView = LayoutInflater.from(ProfilesActivity.this).inflate(R.layout.inputusername, null);

        return  new AlertDialog.Builder(ProfilesActivity.this)
                .setIcon(android.R.drawable.btn_star_big_off)
                .setView(textEntryView)
                .setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                String userName = ((EditText)textEntryView.findViewById(R.id.username_edit))
                                        .getText().toString();
                                userName = userName.trim();
                                // Renames the profile at the long-clicked index. An empty name is
                                // accepted and listed as "Anonymous".
                                ScoreManager.getInstance().getProfile(position).getScoreStorage().setUserName(userName);
                                ScoreManager.getInstance().save();
                                refresh();
                                ((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
                            }
                        })
                .setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int whichButton)
                            {
                                ((EditText)textEntryView.findViewById(R.id.username_edit)).setText("");
                            }
                        }).create();
    }
    
    private Dialog showConfirmDeleteDialog()
    {
        // The deletion runs only after this second confirmation, never straight from the edit
        // menu.
        return new AlertDialog.Builder(ProfilesActivity.this)
        .setIcon(android.R.drawable.btn_star_big_off)
        .setMessage(R.string.confirm_delete)
        .setPositiveButton(getResources().getString(android.R.string.yes),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                            int whichButton)
                    {
                        // After deletion, refresh rebuilds every row, so later profiles move up
                        // one index in the list.
                        ScoreManager.getInstance().deleteAccount(position);
                        ScoreManager.getInstance().save();
                        refresh();
                    }
                })
        .setNegativeButton(getResources().getString(android.R.string.no),
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                            int whichButton)
                    {
                        
                    }
                }).create();
    }
    
}
