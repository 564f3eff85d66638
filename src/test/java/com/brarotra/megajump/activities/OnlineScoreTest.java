/*
 * Runs the Global tab of the score screen against three network setups: nothing listening, a
 * server that answers 503, and a working local score server. Requests are sent to each setup by
 * pointing the JVM's HTTP proxy properties at a local port. After each attempt the test checks the
 * message or rows shown, and whether the selected profile's score storage still counts as
 * modified. The modified flag decides whether the score is sent again later.
 */
package com.brarotra.megajump.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brarotra.hyperjump.Phone;
import com.brarotra.hyperjump.R;
import com.brarotra.megajump.score.ScoreManager;
import com.brarotra.megajump.score.ScoreServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The online board: name prompt, upload, board, and the messages when the server can't be reached
 * or fails; a failed upload is sent again later, an accepted one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineScoreTest
{
	private final Phone phone = new Phone();
	private ScoreActivity activity;

	/**
	 * Clears the proxy properties so later tests in the same JVM do not send requests to a port
	 * that is gone.
	 */
	@After
	public void noProxy()
	{
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void proxy(int port)
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/**
	 * Binds port 0 to get a free port and closes the socket, so nothing is listening there
	 * afterwards.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	/** Taps Local, then Global; returns the rows shown once its answer came. */
	private String[] global(boolean[] marked) throws Exception
	{
		// Tapping Local first makes the Global tap a change of selection, so the board is
		// requested again.
		activity.findViewById(R.id.local).performClick();
		activity.findViewById(R.id.global).performClick();
		return rows(marked);
	}

	private String[] rows(boolean[] marked) throws Exception
	{
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.scoreContainer);
		// The answer arrives off the main thread, so this polls every 20 ms for up to 30 s and
		// runs the main looper until rows appear.
		for (long end = System.currentTimeMillis() + 30000; list.getChildCount() == 0 && System.currentTimeMillis() < end;)
		{
			Thread.sleep(20);
			phone.idle();
		}
		return HighScoreTest.rows(activity, marked);
	}

	@Test
	public void boardUploadAndFailures() throws Exception
	{
		ScoreManager scores = ScoreManager.getInstance();
		// Records one game, so there is a modified score to upload.
		scores.updateRecord(10, 300, 0);
		activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		boolean[] marked = new boolean[4];

		// Nothing listens on this port, so the connection fails.
		proxy(freePort());
		activity.findViewById(R.id.global).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.ranking_name), shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.username_edit)).setText(" Ann ");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		phone.idle();
		assertEquals("Ann", scores.getUserName());
		assertEquals(activity.getString(R.string.no_network), rows(marked)[0]);
		// A failed upload leaves the storage modified, so the score is sent again later.
		assertTrue(scores.getProfileStorage().getSelectedScoreStorage().isModified());
		// The caller of the upload is told why it failed
		Bundle[] reply = new Bundle[1];
		// The handler's callback keeps the reply bundle, whose "response" entry names the reason
		// for the failure.
		scores.sendScore(new Handler(Looper.getMainLooper(), msg -> {
			reply[0] = msg.getData();
			return true;
		}));
		for (long end = System.currentTimeMillis() + 30000; reply[0] == null && System.currentTimeMillis() < end;)
		{
			Thread.sleep(20);
			phone.idle();
		}
		assertEquals("NoConnection", reply[0].getString("response"));

		// Answers every path with 503 and no body (length -1).
		HttpServer failing = HttpServer.create(new InetSocketAddress(0), 0);
		failing.createContext("/", exchange -> {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		failing.start();
		proxy(failing.getAddress().getPort());
		assertEquals(activity.getString(R.string.out_of_service), global(marked)[0]);
		failing.stop(0);
		assertTrue(scores.getProfileStorage().getSelectedScoreStorage().isModified());

		int port = freePort();
		// With the upload accepted, the board holds only Ann's row, the row is marked as hers, and
		// the storage is no longer modified.
		HttpServer server = ScoreServer.start(port);
		proxy(port);
		assertEquals("1. Ann   350", String.join("|", global(marked)));
		assertTrue(marked[0]);
		assertFalse(scores.getProfileStorage().getSelectedScoreStorage().isModified());
		// With nothing modified left to send, sendScore is expected to return null.
		assertNull(scores.sendScore(null));
		server.stop(0);
	}
}
