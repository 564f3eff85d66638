package com.brarotra.megajump.score;

import com.brarotra.megajump.serializable.Scores2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's online score server (getscore2 and setscore2 under
 * PapaAsyncHttpRequest.SERVICE_URL). It keeps each user's latest upload in memory and answers the
 * board in the record format of LocalHighScore2.getRecordString. The game reaches it when its JVM
 * runs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port.
 */
public class ScoreServer implements HttpHandler
{
	private final Map<String, Scores2> uploads = new LinkedHashMap<String, Scores2>();
	private final Map<String, Date> times = new HashMap<String, Date>();

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/scores/", new ScoreServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		start(port);
		System.out.println("Score server on port " + port);
	}

	/**
	 * Requests through a proxy carry the absolute URL; the context is matched on its path alone.
	 */
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String answer;
		int status = 200;
		try
		{
			if (path.endsWith("/setscore2"))
			{
				Scores2 scores = (Scores2) new ObjectInputStream(exchange.getRequestBody()).readObject();
				uploads.put(scores.userId, scores);
				times.put(scores.userId, new Date());
				answer = "OK";
			}
			else if (path.endsWith("/getscore2"))
			{
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : exchange.getRequestURI().getQuery().split("&"))
					query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
				answer = board(query.get("userid"), Integer.parseInt(query.get("modeIndex")));
			}
			else
			{
				answer = "";
				status = 404;
			}
		}
		catch (Exception e)
		{
			answer = e.toString();
			status = 400;
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Users with a score in the mode, highest first; the asking user's record is repeated when
	 * ranked, then its index (-1 if absent) follows.
	 */
	private String board(String userId, final int modeIndex)
	{
		ArrayList<Scores2> ranked = new ArrayList<Scores2>();
		for (Scores2 scores : uploads.values())
			if (scores.scores[modeIndex] > 0)
				ranked.add(scores);
		ranked.sort((a, b) -> b.scores[modeIndex] - a.scores[modeIndex]);
		String str = "";
		String self = "";
		int userIndex = -1;
		for (int i = 0; i < ranked.size(); i++)
		{
			Scores2 scores = ranked.get(i);
			String name = scores.userName == null || scores.userName.isEmpty() ? "Anonymous" : scores.userName;
			String record = "userName=" + name + "&comments=" + scores.comments + "&score=" + scores.scores[modeIndex]
					+ "&updatedTime=" + DateFormat.getDateInstance(DateFormat.SHORT).format(times.get(scores.userId)) + "!";
			str += record;
			if (scores.userId.equals(userId))
			{
				userIndex = i;
				self = record;
			}
		}
		return str + self + "&sequence=" + userIndex + "|14678|";
	}
}
