package com.brarotra.framework.network;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request on its own thread. The handler gets a message whose data holds "response": the
 * body on HTTP 200, "OutOfService" on any other status, "NoConnection" when the connection fails.
 */
public class AsyncHttpRequest
{
	private Handler handler;

	public AsyncHttpRequest(Handler handler)
	{
		this.handler = handler;
	}

	public void start(String url)
	{
		start(url, null);
	}

	/**
	 * POSTs the body written with ObjectOutputStream; a null body makes it a GET.
	 */
	public void start(final String url, final Serializable body)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				String response;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					if (body != null)
					{
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/octet-stream");
						try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream()))
						{
							out.writeObject(body);
						}
					}
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
						response = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
					else
						response = "OutOfService";
					connection.disconnect();
				}
				catch (IOException e)
				{
					response = "NoConnection";
				}
				Message message = handler.obtainMessage();
				message.getData().putString("response", response);
				handler.sendMessage(message);
			}
		}.start();
	}
}
