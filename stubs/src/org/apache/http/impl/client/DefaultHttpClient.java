// Stand-in for Android's org.apache.http.impl.client.DefaultHttpClient (the platform's own copy of Apache HttpClient,
// served by no registry): httpclient 4.5.14's DefaultHttpClient with the one change Android makes to it, routes chosen
// through the JVM's proxy selection (ProxySelector: a phone's network proxy setting, or http.proxyHost/http.proxyPort/
// http.nonProxyHosts).
package org.apache.http.impl.client;

import org.apache.http.HttpVersion;
import org.apache.http.client.protocol.RequestAddCookies;
import org.apache.http.client.protocol.RequestAuthCache;
import org.apache.http.client.protocol.RequestClientConnControl;
import org.apache.http.client.protocol.RequestDefaultHeaders;
import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.client.protocol.RequestTargetAuthentication;
import org.apache.http.client.protocol.ResponseProcessCookies;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestExpectContinue;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;
import org.apache.http.util.VersionInfo;

@SuppressWarnings("deprecation")
public class DefaultHttpClient extends AbstractHttpClient {

	public DefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
		super(conman, params);
	}

	public DefaultHttpClient(ClientConnectionManager conman) {
		super(conman, null);
	}

	public DefaultHttpClient(HttpParams params) {
		super(null, params);
	}

	public DefaultHttpClient() {
		super(null, null);
	}

	@Override
	protected HttpParams createHttpParams() {
		HttpParams params = new SyncBasicHttpParams();
		setDefaultHttpParams(params);
		return params;
	}

	public static void setDefaultHttpParams(HttpParams params) {
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.DEF_CONTENT_CHARSET.name());
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpProtocolParams.setUserAgent(params, VersionInfo.getUserAgent("Apache-HttpClient", "org.apache.http.client", DefaultHttpClient.class));
	}

	@Override
	protected BasicHttpProcessor createHttpProcessor() {
		BasicHttpProcessor p = new BasicHttpProcessor();
		p.addInterceptor(new RequestDefaultHeaders());
		p.addInterceptor(new RequestContent());
		p.addInterceptor(new RequestTargetHost());
		p.addInterceptor(new RequestClientConnControl());
		p.addInterceptor(new RequestUserAgent());
		p.addInterceptor(new RequestExpectContinue());
		p.addInterceptor(new RequestAddCookies());
		p.addInterceptor(new ResponseProcessCookies());
		p.addInterceptor(new RequestAuthCache());
		p.addInterceptor(new RequestTargetAuthentication());
		p.addInterceptor(new RequestProxyAuthentication());
		return p;
	}

	/** Android's change: the proxy for each target comes from the JVM's ProxySelector, asked at each request. */
	@Override
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(), null);
	}
}
