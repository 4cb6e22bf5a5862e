// Stand-in for android.net.http.AndroidHttpClient (gone from the SDK): hands requests on to Apache httpclient 4.5.
package android.net.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public final class AndroidHttpClient
{
	/** Connect and read timeout, in milliseconds. */
	private static final int TIMEOUT = 60 * 1000;

	private final CloseableHttpClient client;

	private AndroidHttpClient(String userAgent)
	{
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT)
				.setRedirectsEnabled(false).build();
		// Plain http only: the app's server and the weather service are reached over http.
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		client = HttpClients.custom().setConnectionManager(connections).setUserAgent(userAgent)
				.setDefaultRequestConfig(config).build();
	}

	public static AndroidHttpClient newInstance(String userAgent)
	{
		return new AndroidHttpClient(userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent, Context context)
	{
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException
	{
		return client.execute(request);
	}

	public void close()
	{
		try
		{
			client.close();
		}
		catch (IOException e)
		{
		}
	}
}
