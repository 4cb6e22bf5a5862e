/*
 * Mutable record of an id and six public string fields, with no behavior.
 */
package com.evtabex.bicycle.service;

public final class Article {

    public long   id;
    public String title;
    public String summary;
    public String link;
    public String tag;
    public String action;
    public String extras;

}
