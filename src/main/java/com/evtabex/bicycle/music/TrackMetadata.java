/*
 * Artist and track name taken from one player broadcast; changed is set for metadata-change
 * broadcasts.
 */
package com.evtabex.bicycle.music;

public final class TrackMetadata {
	String artist = null;
	Boolean changed = false;
	String trackName = null;
}
