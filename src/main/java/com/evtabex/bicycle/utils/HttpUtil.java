/*
 * Talks to an HTTP feed plugin on a host read from the default shared preferences. uploadFile
 * posts a multipart form of UTF-8 string fields plus a "file" part and returns the text of a 200
 * response. sendPacket serializes a Smack packet to XML, posts it to action.do and parses the
 * reply as an IQ packet. Both build their own AndroidHttpClient per call and close it in a finally
 * block, while getHttpClient keeps one lazily built DefaultHttpClient in a static field. Checked
 * exceptions from either request leave through sneakyThrow unchecked.
 */
package com.evtabex.bicycle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;

public final class HttpUtil {
	private static String logTag = "HttpUtil";
	private static HttpClient httpClient;
	/**
	 * Relative media paths meant to follow getFeedUrl(); the placeholders are the media id and
	 * then a width and height, as in id=7&size=100x80.
	 */
	public static String mediaUrlFormat = "media.do?id=%s&size=%sx%s";
	public static String mediaIdUrlFormat = "media.do?id=%s";
	public static String thumbnailUrlFormat = "media.do?type=s&id=%s&size=%sx%s";

	/** The server host: the settings' specific server when set, else the app's own server. */
	public static String getServerHost(Context context) {
		SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(context);
		boolean specificServer = ps.getBoolean("settings_key_specific_server", false);
		// If the specific-server setting is on but no server name was saved, the host is an empty
		// string, and getFeedUrl then builds a URL with no host part.
		return specificServer ? ps.getString("settings_key_xmpp_server", "") : "203.0.113.10";
	}

	/** The base of every feed plugin URL (reg.do, update.do, action.do, media.do). */
	public static String getFeedUrl() {
		return String.format("http://%s:9090/plugins/feed/", getServerHost(BicycleApplication.getInstance()));
	}

	/**
	 * Returns an empty string when the file is missing or the server answers with anything but
	 * 200; otherwise returns the response body's lines joined together.
	 */
	public static String uploadFile(String url, Map<String, String> params,
			File file) {
		try {
			String respStr = "";
			if (!file.exists()) {
				String dbgStr = "文件不存在:" + file.getAbsolutePath();
				return "";
			}
			String dbgStr = null;
			dbgStr = "上传服务地址:" + url;

			dbgStr = "上传文件:" + file.getAbsolutePath();

			dbgStr = "文件大小:" + file.length() / 1024L + " k";

			HttpPost httppost = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity();
			// A null or empty map sends only the file part.
			if ((params != null) && (!params.isEmpty())) {
				for (Map.Entry<String,String> entry : params.entrySet()) {
					dbgStr = "参数: " + (String)entry.getKey() + " = " + (String)entry.getValue();

					reqEntity.addPart((String)entry.getKey(), new StringBody(
							(String)entry.getValue(), Charset.forName("UTF-8")));
				}
			}
			reqEntity.addPart("file", new FileBody(file));
			httppost.setEntity(reqEntity);

			// A fresh client is made for each upload and released in the finally block, whether
			// execute succeeds or throws.
			AndroidHttpClient httpClient = AndroidHttpClient.newInstance("QiYou");

			try {
				HttpResponse resp = httpClient.execute(httppost);

				int statusCode = resp.getStatusLine().getStatusCode();
				dbgStr = "服务器返回状态码:" + statusCode;
				StringBuffer buffer = new StringBuffer();
				if (statusCode == 200) {
					HttpEntity entity = resp.getEntity();
					if (entity != null) {
						InputStream is = entity.getContent();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(is));
						String sTempOneLine = "";
						// readLine strips line terminators, so a multi-line body comes back as one
						// line; the reader decodes with the platform default charset.
						while ((sTempOneLine = reader.readLine()) != null) {
							buffer.append(sTempOneLine);
						}
					}
				}
				respStr = buffer.toString();
			} finally {
				httpClient.close();
			}
			return respStr;
		} catch (Throwable t) {
			// Network and I/O failures reach the caller as exceptions rather than as an empty
			// result.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Built on the first call and returned unchanged afterwards; the connection manager handles
	 * http on port 80 and https on 443 and shares the parameters of a throwaway DefaultHttpClient.
	 */
	public static HttpClient getHttpClient() {
		if (httpClient == null) {
			DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();
			HttpParams params = mDefaultHttpClient.getParams();
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));

			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}

	public static Packet sendPacket(Packet packet) {
		try {
			Packet reponse = null;
			String serverUrl = getFeedUrl() + "action.do";
			String username = AppSettings.getUsername();
			// Overwrites the sender on the caller's own packet with the configured username before
			// it is serialized.
			packet.setFrom(username + "@feed.example/yq");
			HttpPost httppost = new HttpPost(serverUrl);
			httppost.addHeader("Content-Type", "text/xml");
			httppost.addHeader("charset", "UTF-8");

			String reqcontent = packet.toXML().toString();
			String dbgStr = "请求内容:" + reqcontent;

			StringEntity se = new StringEntity(reqcontent, "UTF-8");
			httppost.setEntity(se);
			AndroidHttpClient httpClient = AndroidHttpClient.newInstance("QiYou");
			try {
				HttpResponse resp = httpClient.execute(httppost);
				int statusCode = resp.getStatusLine().getStatusCode();
				dbgStr = "服务器返回状态码:" + statusCode;
				// Any status other than 200 becomes NotConnectedException; a 200 reply is parsed
				// as an IQ and returned.
				if (statusCode == 200) {
					String res = EntityUtils.toString(resp.getEntity(), "utf-8");
					
					dbgStr = "返回内容：" + res;
					reponse = PacketXmlUtils.parseIq(PacketXmlUtils
							.createXmlParser(res));
				} else {
					throw new SmackException.NotConnectedException();
				}
			} finally {
				httpClient.close();
			}
			return reponse;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows a checked exception without it having to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable propagates unwrapped; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
