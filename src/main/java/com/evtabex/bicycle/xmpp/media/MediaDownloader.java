/*
 * Contract for fetching one media item into a local file, with failure reported as IOException.
 */
package com.evtabex.bicycle.xmpp.media;

import java.io.IOException;

public interface MediaDownloader {

	public void download() throws IOException;
}
