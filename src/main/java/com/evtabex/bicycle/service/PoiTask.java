/*
 * Runnable that uploads one point of interest through its TopicManager and records System.nanoTime
 * when it is built.
 */
package com.evtabex.bicycle.service;

final class PoiTask implements Comparable, Runnable {

    public PoiTask( TopicManager topicmanager, PointOfInterest pointofinterest ) {
        enqueuedAt = System.nanoTime();
        owner = topicmanager;
        poi = pointofinterest;
    }
    final TopicManager      owner;

    /**
     * Compares the other task's time with this one's, so a task built later sorts before one built
     * earlier.
     */
    @Override public final int compareTo( Object obj ) {
        return
            Long.valueOf(((PoiTask)obj).enqueuedAt)
                .compareTo( Long.valueOf(enqueuedAt) );
    }

    @Override public final void run() {
        owner.uploadPoi( poi );
    }

    private PointOfInterest         poi;
    private final long              enqueuedAt;

}
