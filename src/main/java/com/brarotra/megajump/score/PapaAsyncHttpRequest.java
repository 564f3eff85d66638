/*
 * Starts asynchronous scoreboard requests through AsyncHttpRequest, which reports back on the
 * given Handler. Showing the board sends the user id and the current game-mode index as query
 * parameters; submitting passes a Scores2 object to the two-argument start.
 */
package com.brarotra.megajump.score;

import android.os.Handler;

import com.brarotra.framework.network.AsyncHttpRequest;
import com.brarotra.megajump.game.GameManager;
import com.brarotra.megajump.serializable.Scores2;

public final class PapaAsyncHttpRequest extends AsyncHttpRequest
{
	public PapaAsyncHttpRequest(Handler handler)
	{
		super(handler);
	}
	
	/**
	 * Both endpoint URLs are built from this base.
	 */
	public static final String SERVICE_URL = "http://scoreboard.example/scores/" ;
	public static final String SHOW_BOARD_URL = SERVICE_URL + "getscore2?";
	public static final String SUBMIT_SCORE_URL = SERVICE_URL + "setscore2?";
		
	public void showScoreBoard(String userId)
	{
		start(SHOW_BOARD_URL + "userid=" + userId + "&modeIndex=" + GameManager.getInstance().getGameModeIndex());
	}
	
	public void sendScore(Scores2 scores)
	{		
		start(SUBMIT_SCORE_URL, scores);
	}
}
