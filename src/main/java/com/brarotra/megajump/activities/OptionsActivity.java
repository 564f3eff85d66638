/*
 * Fills three image galleries with icon resource ids from GameManager and writes each selection
 * straight back through GameManager, saving through ScoreManager every time. One listener serves
 * all three galleries and tells them apart by view id. The two sound buttons mirror SoundManager's
 * mute flag and swap on each tap, and the other buttons start further activities or open the more
 * games link.
 */
package com.brarotra.megajump.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brarotra.achievements.AchievementActivity;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.game.MyUtility;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.sound.SoundManager;

/**
 * Picks monster, background and game mode, toggles the sound and opens the other screens. An entry
 * without its art shows the locked icon; the game falls back when it resumes.
 */
public class OptionsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
    private int itemBackground;
    private View soundOn;
    private View soundOff;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.options_view);

        TypedArray a = obtainStyledAttributes(R.styleable.Gallery);
        // Falls back to 0 when the theme lacks the attribute; the id becomes the background of
        // every gallery item.
        itemBackground = a.getResourceId(R.styleable.Gallery_android_galleryItemBackground, 0);
        // The TypedArray is recycled at once, since only the resource id is kept.
        a.recycle();

        GameManager gm = GameManager.getInstance();
        int[] icons = new int[gm.getMonsterCount()];
        // A monster whose drawables are missing asks for the icon of index icons.length, one past
        // the last: with 5 monsters, a missing monster 2 gets getMonsterIconId(5).
        for (int i = 0; i < icons.length; i++)
            icons[i] = gm.getMonsterIconId(MyUtility.hasMonster(i) ? i : icons.length);
        setGallery(R.id.gallery_monsters, icons, gm.getCurrentMonsterIndex());

        icons = new int[gm.getBackgroundsCount()];
        for (int i = 0; i < icons.length; i++)
            icons[i] = gm.getBackgroundIconId(MyUtility.hasBackground(i) ? i : icons.length);
        setGallery(R.id.gallery_backgrounds, icons, gm.getBackgroundIndex());

        icons = new int[gm.getGameModesCount()];
        // Game modes have no art check, so every mode shows its own icon.
        for (int i = 0; i < icons.length; i++)
            icons[i] = gm.getGameModesIconId(i);
        setGallery(R.id.gallery_gamemodes, icons, gm.getGameModeIndex());

        soundOn = findViewById(R.id.soundon_button);
        soundOff = findViewById(R.id.soundoff_button);
        setSoundButtons();
        for (int id : new int[] { R.id.soundon_button, R.id.soundoff_button, R.id.achievements_button,
                R.id.accounts_button, R.id.button_moregames })
            findViewById(id).setOnClickListener(this);
    }

    private void setGallery(int id, final int[] icons, int selection)
    {
        Gallery gallery = (Gallery) findViewById(id);
        // Each item is a square a quarter of the screen width wide: on a 480 pixel wide screen
        // that is 120 by 120.
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        gallery.setAdapter(new BaseAdapter()
        {
            public int getCount()
            {
                return icons.length;
            }

            public Object getItem(int position)
            {
                return icons[position];
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {
                // convertView is ignored, so a new ImageView is built for every position shown.
                ImageView image = new ImageView(OptionsActivity.this);
                image.setImageResource(icons[position]);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(new Gallery.LayoutParams(size, size));
                image.setBackgroundResource(itemBackground);
                return image;
            }
        });
        // The current choice is selected first, and only then is this activity attached as the
        // listener.
        gallery.setSelection(selection);
        gallery.setOnItemSelectedListener(this);
    }

    /**
     * Shows the button that matches the mute state, as GameMenu does.
     */
    private void setSoundButtons()
    {
        boolean mute = SoundManager.getInstance().isMute();
        soundOff.setVisibility(mute ? View.VISIBLE : View.GONE);
        soundOn.setVisibility(mute ? View.GONE : View.VISIBLE);
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        GameManager gm = GameManager.getInstance();
        // Any gallery other than monsters and backgrounds falls to the default branch and is taken
        // as the game mode gallery.
        switch (parent.getId())
        {
        case R.id.gallery_monsters:
            gm.changeMonster(position);
            break;
        case R.id.gallery_backgrounds:
            gm.changeBackground(position);
            break;
        default:
            gm.setGameModeIndex(position);
        }
        // Saved after every selection, whichever gallery sent it.
        ScoreManager.getInstance().save();
    }

    public void onNothingSelected(AdapterView<?> parent)
    {
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.soundon_button:
        case R.id.soundoff_button:
            // Tapping the visible sound on button mutes and tapping sound off unmutes; the buttons
            // are then swapped to match the new state.
            SoundManager.getInstance().setMute(v.getId() == R.id.soundon_button);
            setSoundButtons();
            break;
        case R.id.achievements_button:
            startActivity(new Intent(this, AchievementActivity.class));
            break;
        case R.id.accounts_button:
            startActivity(new Intent(this, ProfilesActivity.class));
            break;
        // Only the more games button reaches this branch, as it is the last of the five ids given
        // this listener.
        default:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_games_link))));
        }
    }
}
