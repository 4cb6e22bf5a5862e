/*
 * Queued by saveMedia to run compressAndUploadMedia for one item. compareTo reverses creation
 * nanoTime order, so the newest task leaves the executor's priority queue first.
 */
package com.evtabex.bicycle.service;

final class MediaUploadTask implements Comparable, Runnable {
	final MediaManager manager;
	private final long createdNanos;
	private Media media;

	public MediaUploadTask(MediaManager manager, Media media) {
		super();
		this.manager = manager;
		this.createdNanos = System.nanoTime();
		this.media = media;
	}
	
	public final int compareTo(Object other) {
		return (Long.valueOf(((MediaUploadTask) other).createdNanos).compareTo(Long.valueOf(this.createdNanos)));
	}
	
	@Override
	public final void run() {
		this.manager.compressAndUploadMedia(media);
	}		
}
