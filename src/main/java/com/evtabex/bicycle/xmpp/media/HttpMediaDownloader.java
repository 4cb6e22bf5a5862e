/*
 * Fetches one URL with HTTP GET, using the client from HttpUtil, and writes the response body into
 * the given file, replacing its contents. Any status other than 200 raises HttpResponseException
 * before the file is opened, so nothing is written in that case.
 */
package com.evtabex.bicycle.xmpp.media;

import android.net.Uri;
import android.util.Log;

import com.evtabex.bicycle.utils.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;

public final class HttpMediaDownloader implements MediaDownloader {
	private static String TAG = "HttpMediaRetriever";
	private String url;
	private File file;

	public HttpMediaDownloader(Uri url, File to) {
		this.url = url.toString();
		this.file = to;
	}

	public HttpMediaDownloader(String url, File to) {
		this.url = url;
		this.file = to;
	}

	@Override
	public void download() throws IOException {
		Log.d(TAG, "download: " + url);
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = HttpUtil.getHttpClient();
		HttpResponse response = httpClient.execute(httpGet);
		StatusLine line = response.getStatusLine();
		if (line.getStatusCode() != 200) {
			throw new HttpResponseException(line.getStatusCode(), line.getReasonPhrase());
		} else {
			HttpEntity entity = response.getEntity();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				is = entity.getContent();
				StreamUtils.copy(is, fos);
				Log.d(TAG, "source file of " + url + " download ok");
			} finally {
				try {
					// The nested finally closes the file even if releasing the entity throws. An
					// exception from the copy still reaches the caller after both steps.
					entity.consumeContent();
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
			}
		}
	}

}
