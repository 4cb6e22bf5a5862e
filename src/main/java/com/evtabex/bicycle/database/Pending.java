/*
 * Mutable holder for a timestamp, an integer type and a string, stored as given.
 */
package com.evtabex.bicycle.database;

final class Pending {

    public long timestamp;
    public int type;
    public String data;

    public Pending(long timestamp, int type, String data) {
        this.timestamp = timestamp;
        this.type = type;
        this.data = data;
    }
}
