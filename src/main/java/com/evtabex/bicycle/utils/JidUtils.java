/*
 * Pulls user-facing parts out of XMPP addresses using Smack's StringUtils.
 */
package com.evtabex.bicycle.utils;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 用户jid相关
 */
public final class JidUtils {

    public static boolean isConferenceJid(String jid) {
        return (jid.indexOf("@conference") != -1);
    }

    /**
     * Returns null for null, and the whole string when it has no '@' past position 0. For a
     * conference address it returns the resource, falling back to the local part when that is
     * empty; any other address gives its local part, so user@host/phone gives user.
     */
    public static String parseJidUsername(String jid) {
        String username = null;
        if (jid == null) {
            username = null;
        } else {
            int lastIndex = jid.lastIndexOf("@");
            if (lastIndex > 0) {
                boolean group = jid.indexOf("@conference") != -1;
                if (group) {
                    username = StringUtils.parseResource(jid);
                    if (username == null || username.equals("")) {
                        username = StringUtils.parseName(jid);
                    }
                } else {
                    username = StringUtils.parseName(jid);
                }
            } else {
                username = jid;
            }
        }
        return username;
    }

    /** The account of a jid: its bare address, without the resource. */
    public static String parseAccount(String jid) {
        return StringUtils.parseBareAddress(jid);
    }

}
