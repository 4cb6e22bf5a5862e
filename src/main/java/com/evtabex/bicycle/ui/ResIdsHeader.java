package com.evtabex.bicycle.ui;

/**
 * Contains resource identifiers and settings for the header.
 */
public final class ResIdsHeader {

    /**
     * Hard-coded resource ids. They must match the generated R values, which can shift when
     * resources change.
     */
    public static int headerBgRes = 2131427556;
    public static int headerTextRes = 2131427341;
    public static int headerSpacer;
    public static int headerPadding;
}
