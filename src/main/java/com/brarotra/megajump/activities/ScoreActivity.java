/*
 * Two radio buttons switch one LinearLayout between the local record string from ScoreManager and
 * the online board. Both paths end in showRecords, which parses a record string into text rows.
 * The online path first makes sure a user name exists, then sends the score, and once that reply
 * arrives asks for the board, whose answer comes back through boardHandler. Each display path
 * clears the container before adding rows.
 */
package com.brarotra.megajump.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarotra.hyperjump.R;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.score.PapaAsyncHttpRequest;
import com.brarotra.megajump.score.ScoreManager;

/**
 * High score table of the current game mode: the local one, or the online board after the
 * player's scores are uploaded.
 */
public class ScoreActivity extends Activity implements RadioGroup.OnCheckedChangeListener
{
    private RadioGroup highscoreType;
    private LinearLayout scoreContainer;

    /**
     * Answer of the board request: a record string as LocalHighScore2.getRecordString gives, or a
     * failure marker.
     */
    private Handler boardHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A board answer that arrives after the player switched back to local is dropped, so
            // it cannot replace the local table.
            if (highscoreType.getCheckedRadioButtonId() != R.id.global)
                return;
            String response = msg.getData().getString("response");
            if ("NoConnection".equals(response))
                showMessage(R.string.no_network);
            else if ("OutOfService".equals(response))
                showMessage(R.string.out_of_service);
            else
                showRecords(response);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scorelist);

        ((TextView) findViewById(R.id.scoreTableTitle)).setText(R.string.ranking_title);
        scoreContainer = (LinearLayout) findViewById(R.id.scoreContainer);
        highscoreType = (RadioGroup) findViewById(R.id.highscore_type);
        highscoreType.setOnCheckedChangeListener(this);
        // Checking local fires onCheckedChanged, which draws the first table, so the listener has
        // to be set just above.
        highscoreType.check(R.id.local);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        scoreContainer.removeAllViews();
        if (checkedId == R.id.local)
            showRecords(ScoreManager.getInstance().getProfileStorage().getLocalHighScore()
                    .getRecordString(GameManager.getInstance().getGameModeIndex()));
        else
            showGlobal();
    }

    /**
     * A nameless profile is asked for a name first, as nameless scores are never uploaded.
     */
    private void showGlobal()
    {
        // After the dialog stores the name, showGlobal runs again and checks once more, so the
        // upload starts only when getUserName is no longer null.
        if (ScoreManager.getInstance().getUserName() == null)
        {
            final View view = getLayoutInflater().inflate(R.layout.inputusername, null);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ranking_name)
                    .setView(view)
                    .setPositiveButton(R.string.ranking_submit, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ScoreManager.getInstance().setUserName(
                                    ((EditText) view.findViewById(R.id.username_edit)).getText().toString().trim());
                            showGlobal();
                        }
                    }).show();
            return;
        }
        // The upload's reply is not inspected: any message starts the board request for this user
        // id.
        ScoreManager.getInstance().sendScore(new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                new PapaAsyncHttpRequest(boardHandler).showScoreBoard(ScoreManager.getInstance().getUserId());
            }
        });
    }

    /**
     * Records "userName=..&comments=..&score=N&updatedTime=D" end with "!"; a ranked player's record
     * is repeated last, and "&sequence=index|14678|" closes the string.
     */
    private void showRecords(String response)
    {
        scoreContainer.removeAllViews();
        int end = response.lastIndexOf("&sequence=");
        // Skips the 10 characters of "&sequence=" and reads up to the next '|': for
        // "...!&sequence=2|..." self is 2, the player's zero-based row, while a negative value
        // marks an unranked player.
        int self = Integer.parseInt(response.substring(end + 10, response.indexOf('|', end)));
        // split drops the trailing empty piece after the final "!", so "a!b!" gives 2 records.
        String[] records = end > 0 ? response.substring(0, end).split("!") : new String[0];
        // With self = 0 and 3 records, count is 2: the player's repeated record is left out and
        // row 1 is starred.
        int count = self >= 0 ? records.length - 1 : records.length;
        for (int i = 0; i < count; i++)
        {
            String[] fields = records[i].split("&");
            // fields[0] holds the user name and fields[2] the score, shown as, for example, "1. A
            // 9"; comments and time are not displayed.
            addRow((i + 1) + ". " + value(fields[0]) + "   " + value(fields[2]), i == self);
        }
    }

    private static String value(String field)
    {
        // Returns the text after the first '='; a field without one comes back whole, since
        // indexOf gives -1 and substring then starts at 0.
        return field.substring(field.indexOf('=') + 1);
    }

    private void showMessage(int resId)
    {
        scoreContainer.removeAllViews();
        addRow(getString(resId), false);
    }

    private void addRow(String text, boolean self)
    {
        View row = getLayoutInflater().inflate(R.layout.textimage, scoreContainer, false);
        ((TextView) row.findViewById(R.id.textimage_text)).setText(text);
        if (self)
        {
            ((ImageView) row.findViewById(R.id.textimage_image)).setImageResource(android.R.drawable.btn_star_big_on);
            // A translucent red (alpha 0x33) marks the player's own row beside the star.
            row.setBackgroundColor(Color.argb(0x33, 0xff, 0x00, 0x00));
        }
        scoreContainer.addView(row);
    }
}
