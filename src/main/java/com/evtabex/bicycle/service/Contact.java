/*
 * Contact holds one roster entry keyed by its bare JID. It can be built from a JID string, an
 * "xmpp:" Uri, a FriendCursor row or a Parcel, and writeToParcel writes fields in the same order
 * the private Parcel constructor reads them. Equality and hashing use only the bare jid, so
 * contacts that differ just by resource compare equal. The group list is final and is filled once;
 * getGroupsText joins it with commas, which is the reverse of the comma split done when reading
 * from a cursor.
 */
package com.evtabex.bicycle.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.database.FriendCursor;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.PresenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class Contact implements Parcelable {

    /**
     * Android finds this creator through the static field name CREATOR when it rebuilds a Contact
     * from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ContactCreator();
    private static final String SCHEME_XMPP = "xmpp";
    private static final String SCHEME_SEP = ":";
    private static final String RESOURCE_SEP = "/";
    private static final String ACCOUNT_SEP = "@";
    public String extra;
    private int priority = 100;
    public int type;
    public String jid;
    private String resource;
    String name;
    private String nickname;
    private String status;
    /**
     * Final and created here, so the Parcel and cursor constructors can fill it directly;
     * getGroups hands out this same list object.
     */
    private final List groups = new ArrayList();
    private int subscription = 1;
    public int flags;
    public int cacheVersion;
    private String remark;
    private List resources;
    private int sortOrder;
    private String tag;
    public String email;
    public String phone;
    public String mobile;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * needs the same change in both places, or every later read gets the wrong value.
     */
    private Contact(Parcel parcel) {
        type = parcel.readInt();
        priority = parcel.readInt();
        jid = parcel.readString();
        resource = parcel.readString();
        name = parcel.readString();
        status = parcel.readString();
        nickname = parcel.readString();
        // resources has to exist before readStringList can fill it; groups already exists from its
        // declaration.
        resources = new ArrayList();
        parcel.readStringList(resources);
        parcel.readStringList(groups);
        tag = parcel.readString();
        subscription = parcel.readInt();
        sortOrder = parcel.readInt();
        remark = parcel.readString();
        email = parcel.readString();
        phone = parcel.readString();
        mobile = parcel.readString();
        cacheVersion = parcel.readInt();
        flags = parcel.readInt();
    }

    // Used by the parcel creator.
    Contact(Parcel parcel, byte b) {
        this(parcel);
    }

    public Contact() {
    }

    /**
     * Splits a possibly full JID. For example, "bob@host/phone" gives jid and name "bob@host" and
     * resource "phone", which is also listed in resources. A JID with no resource leaves resources
     * empty.
     */
    public Contact(String jid) {
        this.jid = StringUtils.parseBareAddress(jid);
        name = this.jid;
        priority = 100;
        status = null;
        resources = new ArrayList();
        resource = StringUtils.parseResource(jid);
        if (!"".equals(resource))
            resources.add(resource);
    }

    /**
     * Only the "xmpp" scheme is accepted; any other scheme throws IllegalArgumentException. The
     * scheme-specific part is parsed like a JID, so "xmpp:bob@host/phone" gives jid "bob@host" and
     * resource "phone".
     */
    public Contact(Uri contactUri) {
        if (!SCHEME_XMPP.equals(contactUri.getScheme()))
            throw new IllegalArgumentException();
        String address = contactUri.getEncodedSchemeSpecificPart();
        jid = StringUtils.parseBareAddress(address);
        name = jid;
        priority = 100;
        status = null;
        resources = new ArrayList();
        resource = StringUtils.parseResource(address);
        resources.add(resource);
    }

    /**
     * Database values stored as the literal text "null" are treated like missing ones. A missing
     * name falls back to the account part of the jid.
     */
    public Contact(FriendCursor cursor) {
        type = cursor.getType();
        jid = cursor.getJid();
        name = cursor.getName();
        if (name == null || name.equals("null"))
            name = JidUtils.parseAccount(jid);
        String groupsText = cursor.getGroups();
        if (groupsText != null && !groupsText.equals("null")) {
            // Groups are stored as one comma-joined string, so "friends,team" yields two groups.
            String groupNames[] = groupsText.split(",");
            for (int count = groupNames.length, i = 0; i < count; i++) {
                groups.add(groupNames[i]);
            }
        }
        nickname = cursor.getNickname();
        if (nickname == null || nickname.equals("null"))
            nickname = null;
        priority = cursor.getPriority();
        status = cursor.getStatus();
        if (status == null || status.equals("null"))
            status = null;
        email = cursor.getEmail();
        if (email == null || email.equals("null"))
            email = null;
        phone = cursor.getPhone();
        if (phone == null || phone.equals("null"))
            phone = null;
        mobile = cursor.getMobile();
        if (mobile == null || mobile.equals("null"))
            mobile = null;
        cacheVersion = cursor.getCacheVersion();
        remark = cursor.getRemark();
        if (remark != null && remark.equals("null"))
            remark = null;
    }

    /**
     * Builds "xmpp:" plus an optional node and "@", then the server, then an optional "/resource".
     * For example, "bob@host/phone" gives xmpp:bob@host/phone, while a bare "host" gives xmpp:host
     * because "@" is added only for a non-empty node.
     */
    public static Uri toUri(String jid) {
        StringBuilder sb = new StringBuilder(SCHEME_XMPP);
        sb.append(SCHEME_SEP);
        String name = StringUtils.parseName(jid);
        sb.append(name);
        if (!"".equals(name))
            sb.append(ACCOUNT_SEP);
        sb.append(StringUtils.parseServer(jid));
        String resource = StringUtils.parseResource(jid);
        if (!"".equals(resource)) {
            sb.append(RESOURCE_SEP);
            sb.append(resource);
        }
        return Uri.parse(sb.toString());
    }

    public final Uri getUri() {
        return toUri(jid);
    }

    public final String getName() {
        return name;
    }

    public final String getNickname() {
        return nickname;
    }

    public final String getJid() {
        return jid;
    }

    public final String getResource() {
        return resource;
    }

    public final String getStatus() {
        return status;
    }

    public final List getGroups() {
        return groups;
    }

    public final int getPriority() {
        return priority;
    }

    public final int getSubscription() {
        return subscription;
    }

    public final String getRemark() {
        return remark;
    }

    public final String getUserId() {
        return JidUtils.parseJidUsername(jid);
    }
    public final String getAccount() {
        return JidUtils.parseAccount(jid);
    }

    /**
     * Adds "/resource" only when a non-empty resource is set, so jid "bob@host" with resource
     * "phone" gives "bob@host/phone".
     */
    public final String getFullJid() {
        StringBuilder sb = new StringBuilder(jid);
        if (resource != null && !"".equals(resource)) {
            sb.append(RESOURCE_SEP).append(resource);
        }
        return sb.toString();
    }

    public final boolean isGroupChat() {
        int index = jid.indexOf("@conference");
        if (index == -1)
            return false;
        else
            return true;
    }

    /**
     * Compares the account part of the jid with the static BicycleService.currentAccount.
     */
    public final boolean isSelf() {
        return JidUtils.parseAccount(jid).equals(BicycleService.currentAccount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null or empty name falls back to the node part of the jid, and to the whole jid when that
     * node is empty. For example, jid "bob@host" gives "bob" and jid "host" gives "host".
     */
    public final void setName(String name) {
        if (name == null || "".equals(name)) {
            this.name = jid;
            this.name = StringUtils.parseName(this.name);
            if (this.name == null || "".equals(this.name))
                this.name = jid;
        } else {
            this.name = name;
        }
    }

    public final void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public final void setSortOrder(int i) {
        sortOrder = i;
        return;
    }

    public final void setNickname(String nickanme) {
        nickname = nickanme;
        return;
    }

    public final void setResource(String resource) {
        this.resource = resource;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Only priority and status change here; resource and resources keep their values.
     */
    public final void updatePresence(Presence presence) {
        priority = PresenceUtils.getPriority(presence);
        status = presence.getStatus();
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    /**
     * Identity is the bare jid alone, and hashCode uses the same field, so Contacts behave
     * consistently as HashMap or HashSet keys. Both methods need jid to be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Contact))
            return false;
        if (o == this) {
            return true;
        } else {
            Contact c = (Contact) o;
            return c.jid.equals(jid);
        }
    }

    @Override
    public int hashCode() {
        return jid.hashCode();
    }

    /**
     * Shows the list of resources, not the single current resource, and falls back to
     * Object.toString when jid is null.
     */
    @Override
    public String toString() {
        if (jid != null) {
            return jid + "/[" + resources + "]";
        } else {
            return super.toString();
        }
    }

    /**
     * Must stay field-for-field in step with the private Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeInt(priority);
        parcel.writeString(jid);
        parcel.writeString(resource);
        parcel.writeString(name);
        parcel.writeString(status);
        parcel.writeString(nickname);
        parcel.writeStringList(resources);
        parcel.writeStringList(groups);
        parcel.writeString(tag);
        parcel.writeInt(subscription);
        parcel.writeInt(sortOrder);
        parcel.writeString(remark);
        parcel.writeString(email);
        parcel.writeString(phone);
        parcel.writeString(mobile);
        parcel.writeInt(cacheVersion);
        parcel.writeInt(this.flags);
    }

    /**
     * Joins the groups with "," and no trailing separator, so [a, b] gives "a,b" and an empty list
     * gives "". Every element is cast to String.
     */
    public final String getGroupsText() {
        StringBuffer buffer = new StringBuffer();
        Iterator iter = groups.iterator();
        while (iter.hasNext()){
        	String group = (String)iter.next();
            if (buffer.length() > 0) {
                    buffer.append(",");
            }
            buffer.append(group);
        }
        return buffer.toString();
    }

}
