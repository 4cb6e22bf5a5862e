/*
 * Keeps named contact lists (ContactListAdapter objects keyed by label, three of them built at
 * start) in step with a Smack roster, the local WorkoutDatabase and server topic queries, and
 * serves them through the RosterStub remote interface. Loaders run on a one-thread scheduler and
 * hand their results to sendEvent, which posts an EndoEvent to a main-looper MessageHandler. That
 * handler calls handleEvent, which adds each event's contacts to the list the event id selects.
 * scheduleSync picks the startup tasks by whether the session is online, and setConnection runs it
 * again. broadcastEvent relays events to remote EventListeners registered through
 * addPresenceListener.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.protocol.topic.TopicIQ;
import com.evtabex.bicycle.service.aidl.EventListener;
import com.evtabex.bicycle.service.aidl.RosterStub;
import com.evtabex.bicycle.ui.ContactListAdapter;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.TextFlag;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.PresenceUtils;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;

public final class ContactService extends RosterStub
{
    /**
     * Each constructor call overwrites this, so it holds the most recently built service;
     * getInstance reads it.
     */
    public static ContactService instance;
    Session connection;
    /**
     * Maps a tab label to its ContactListAdapter; entries are added only by getOrCreateChatList.
     */
    final Map chatsByAddress;
    final Map cache;
    private Context context;
    final WorkoutDatabase database;
    final Handler handler;
    /**
     * Remote listeners; broadcastEvent walks them between beginBroadcast and finishBroadcast.
     */
    private final RemoteCallbackList listeners;
    Roster roster;
    /**
     * Attached to the roster in the constructor and again to each new roster in setConnection.
     */
    final RosterEventListener rosterListener;
    /**
     * One worker thread, so scheduled tasks never run at the same time and start in the order
     * their delays expire.
     */
    ScheduledExecutorService scheduler;
    /**
     * Keyed by the code PresenceUtils.getStatusCode returns; addToRoster puts the matching text in
     * front of a presence's own status.
     */
    final Map statusTexts;
    /**
     * Tab labels. The first and last entries stay fixed, and getOrCreateChatList inserts new
     * labels in sorted order between them.
     */
    private final List tabs;

    public ContactService(Roster roster, Context context, Session session)
    {
        listeners = new RemoteCallbackList();
        rosterListener = new RosterEventListener(this);
        scheduler = Executors.newScheduledThreadPool(1);
        cache = new HashMap();
        chatsByAddress = new HashMap();
        tabs = new ArrayList();
        instance = this;
        this.roster = roster;
        this.context = context;
        connection = session;
        roster.addRosterListener(rosterListener);
        Map texts = new HashMap();
        texts.put(Integer.valueOf(500), context.getString(R.string.contact_status_msg_available));
        texts.put(Integer.valueOf(600), context.getString(R.string.contact_status_msg_available_chat));
        texts.put(Integer.valueOf(300), context.getString(R.string.contact_status_msg_away));
        texts.put(Integer.valueOf(400), context.getString(R.string.contact_status_msg_dnd));
        texts.put(Integer.valueOf(100), context.getString(R.string.contact_status_msg_offline));
        texts.put(Integer.valueOf(200), context.getString(R.string.contact_status_msg_xa));
        statusTexts = texts;
        database = new WorkoutDatabase(context);
        // The tabs must hold these three labels before the three list getters below run. Otherwise
        // getOrCreateChatList would add the labels again, and its subList(1, size - 1) needs at
        // least two entries.
        tabs.clear();
        tabs.add(new TextFlag(context.getString(R.string.contact_list_no_group)));
        tabs.add(new TextFlag(context.getString(R.string.contact_list_all_contact)));
        tabs.add(new TextFlag(context.getString(R.string.contact_list_all_group)));
        // Builds the three adapters; each label is already in tabs, so no tab is added here.
        getNoGroupList();
        getAllContactList();
        getGroupList();
        // Must exist before scheduleSync, since every scheduled loader ends in sendEvent, which
        // posts through this handler.
        handler = new MessageHandler(this, Looper.getMainLooper());
        scheduleSync();
    }

    /**
     * Builds the service lazily through BicycleService; returns null when no service exists and
     * BicycleService.getInstance() is also null.
     */
    public static ContactService getInstance()
    {
        if(instance == null && BicycleService.getInstance() != null)
            BicycleService.getInstance().initContactService();
        return instance;
    }

    /**
     * Static entry point to the private broadcastEvent for other classes in the package.
     */
    static void dispatchToListeners(ContactService service, EndoEvent event)
    {
        service.broadcastEvent(event);
    }

    /**
     * For each jid, a contact already in the all-contact list gets fresh presence and user info in
     * place; any other jid is built from the roster through getContact. A failure on one jid is
     * printed and the loop moves on to the next. The whole batch is saved and posted as event 104,
     * which handleEvent adds to the all-contact list.
     */
    static void refreshRosterContacts(ContactService service, String jids[])
    {
        try
        {
            List contacts = new ArrayList();
            List toSave = new ArrayList();
            for(String jid : jids)
            {
                try
                {
                    Contact contact = service.getAllContactList().findContact(jid);
                    if(contact == null)
                    {
                        contact = service.getContact(StringUtils.parseBareAddress(jid));
                    } else
                    {
                        service.addToRoster(contact);
                        service.loadContactInfo(contact);
                    }
                    contacts.add(contact);
                    toSave.add(contact);
                    // When the no-group (conversation) list also holds the jid, its entry takes
                    // the nickname and avatar value from the cached UserInfo, and it is queued for
                    // saving too. The same jid can therefore be saved twice.
                    if(service.getNoGroupList().findContact(contact.getJid()) != null)
                    {
                        Contact listed = service.getNoGroupList().findContact(contact.getJid());
                        UserInfo userinfo = service.database.getUserInfo(listed.getJid());
                        if(userinfo != null)
                        {
                            if(userinfo.nickname != null)
                                listed.setNickname(userinfo.getNickname());
                            if(userinfo.getAvatar() != null)
                                listed.setName(userinfo.getAvatar());
                            toSave.add(listed);
                        }
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            service.database.saveContacts(toSave);
            service.sendEvent(new EndoEvent(104, contacts));
        }
        catch(Exception exception) { }
    }

    /**
     * Puts the roster's current presence on the contact, with the status text for its code in
     * front. For example, code 300 with status "out" gives statusTexts[300] + "out"; a null or
     * empty status gives the code's text alone. Errors are printed and leave the contact's
     * presence as it was.
     */
    private void addToRoster(Contact contact)
    {
        try
        {
            Presence presence = roster.getPresence(contact.getJid());
            String statusText = (String)statusTexts.get(Integer.valueOf(PresenceUtils.getStatusCode(presence)));
            presence.setStatus(presence.getStatus() != null && !"".equals(presence.getStatus())
                    ? statusText + presence.getStatus() : statusText);
            contact.updatePresence(presence);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Rebuilds the conversation list from stored recent chats. Each entry's sortOrder becomes its
     * unread count from the database (the group count for group chats). Its remark and status come
     * from the last stored message. Direct chats with no nickname are filled from the cached
     * UserInfo and written back. The result is posted as event 105, which feeds the no-group list.
     */
    static void loadRecentChats(ContactService service)
    {
        try
        {
            List list = service.database.getRecentChats();
            service.getServerName();
            for(Contact contact : (List<Contact>)list)
            {
                String s = "\u4E34\u65F6\u4F1A\u8BDD\u7528\u6237:" + contact.getJid();
                if(contact.isGroupChat())
                {
                    contact.setSortOrder(service.database.getGroupUnreadCount(contact.getJid()));
                    Message message = service.database.getLastGroupMessage(contact.getJid());
                    if(message != null)
                    {
                        contact.setRemark(message.stampText);
                        contact.setStatus(ChatManager.describeMessage(message));
                    }
                    continue;
                }
                contact.setSortOrder(service.database.getUnreadCount(contact.getJid()));
                Message message = service.database.getLastMessage(contact.getJid());
                if(message != null)
                {
                    contact.setRemark(message.stampText);
                    contact.setStatus(ChatManager.describeMessage(message));
                }
                if(contact.getNickname() == null)
                {
                    UserInfo userinfo = service.database.getUserInfo(contact.getJid());
                    if(userinfo != null)
                    {
                        if(userinfo.nickname != null)
                            contact.setNickname(userinfo.getNickname());
                        if(userinfo.getAvatar() != null)
                            contact.setName(userinfo.getAvatar());
                        service.database.updateContact(contact);
                    }
                }
            }
            service.sendEvent(new EndoEvent(105, list));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Fills nickname and name (from the avatar value) from user info loaded by account. The status
     * is chosen in this order: a last-sport summary if lastSportTime is set, then hobbies, then a
     * fixed default text.
     */
    private void loadContactInfo(Contact contact)
    {
        UserInfo userinfo = connection.loadUserInfo(contact.getAccount(), 1);
        if(userinfo != null && userinfo.getNickname() != null)
            contact.setNickname(userinfo.getNickname());
        if(userinfo != null && userinfo.getAvatar() != null)
            contact.setName(userinfo.getAvatar());
        if(userinfo != null && userinfo.getValue("lastSportTime") != null)
        {
            // A value that is not numeric throws NumberFormatException out to the caller.
            // refreshRosterContacts catches it for each jid; getContact does not.
            long lastSportTime = Long.parseLong(userinfo.getValue("lastSportTime"));
            int sportType = userinfo.getInt("lastSportType");
            long duration = userinfo.getLong("lastSportDuration");
            float distance = userinfo.getFloat("lastSportDistance");
            // Joined without separators except one space after the sport name: time-ago text for
            // (now - lastSportTime), then the sport name, then the duration as a clock, then the
            // distance with its short unit label.
            StringBuffer status = new StringBuffer(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - lastSportTime));
            status.append(context.getText(SportType.getNameResIdOf(sportType))).append(" ");
            status.append(GraphUiHelper.formatClockHms(duration));
            status.append(UnitSystem.createDefault().formatValue(distance)).append(UnitSystem.createDefault().getShortLabel(context));
            contact.setStatus(status.toString());
        } else
        if(userinfo != null && userinfo.getHobbies() != null)
            contact.setStatus(userinfo.getHobbies());
        else
            contact.setStatus("\u8FD9\u5BB6\u4F19\u5F88\u61D2!\u6CA1\u6709\u884C\u52A8\u8FC7!");
    }

    /**
     * Synchronized because RemoteCallbackList allows only one broadcast at a time. A listener that
     * throws, for example from a dead process, is printed and the rest still receive the event.
     * finishBroadcast must follow the loop before the next beginBroadcast.
     */
    private synchronized void broadcastEvent(EndoEvent event)
    {
        int count = listeners.beginBroadcast();
        String s = "" + event + " listener count:" + count;
        for(int i = 0; i < count; i++)
        {
            EventListener listener = (EventListener)listeners.getBroadcastItem(i);
            if(listener != null)
                try
                {
                    listener.handleEvent(event);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
        }

        listeners.finishBroadcast();
        String s1 = "\u4E8B\u4EF6\u4E0B\u53D1\u5B8C\u6210:" + event + " listener count:" + count;
    }

    /**
     * Shows stored roster contacts before any live data arrives. Each gets priority 100, and, if
     * it has no status, the text stored under code 100. They are posted as event 104 for the
     * all-contact list.
     */
    static void loadOfflineContacts(ContactService service)
    {
        try
        {
            List list = service.database.getRosterContacts();
            for(Contact contact : (List<Contact>)list)
            {
                contact.setPriority(100);
                if(contact.getStatus() == null)
                    contact.setStatus((String)service.statusTexts.get(Integer.valueOf(100)));
            }
            service.sendEvent(new EndoEvent(104, list));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Stored group contacts go out as event 103, which handleEvent adds to the group list.
     */
    static void loadGroups(ContactService service)
    {
        try
        {
            List list = service.database.getGroupContacts();
            service.sendEvent(new EndoEvent(103, list));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Joins every stored group's chat through ChatManager. Unlike the loaders, it has no catch, so
     * a failure reaches the caller.
     */
    static void joinGroupChats(ContactService service)
    {
        List list = new ArrayList();
        list.addAll(service.database.getGroupContacts());
        for(Contact contact : (List<Contact>)list)
            ChatManager.getInstance().joinGroupChat(contact.getJid());
    }

    /**
     * Online, the tasks run at 2, 5 and 30 seconds: SyncTask loads the database first, then
     * ReloadTask, then RefreshTask. Offline, only InitTask is queued. Each call queues a new
     * round, and setConnection calls it on every new session.
     */
    private void scheduleSync()
    {
        if(connection != null && connection.isOnline())
        {
            scheduler.schedule(new SyncTask(this), 2L, TimeUnit.SECONDS);
            scheduler.schedule(new ReloadTask(this), 5L, TimeUnit.SECONDS);
            scheduler.schedule(new RefreshTask(this), 30L, TimeUnit.SECONDS);
        } else
        {
            scheduler.schedule(new InitTask(this), 2L, TimeUnit.SECONDS);
        }
    }

    /**
     * Asks the server for the "mygroup" topics. After a reply that is not an error, it replaces
     * the stored groups, saves them and posts them as event 103. After a timeout (null) or an
     * error reply, the stored groups are left as they were.
     */
    final void fetchGroupsFromServer()
        throws SmackException.NotConnectedException
    {
        TopicIQ request = new TopicIQ();
        request.setType(IQ.Type.GET);
        request.setOp("mygroup");
        // The collector is created before sending, so a reply that arrives quickly is not missed;
        // it matches replies by packet id.
        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        IQ result;
        try
        {
            connection.connection.sendPacket(request);
            // Waits up to 60000 ms, which is 60 seconds, on the calling thread.
            result = (IQ)collector.nextResult(60000L);
        }
        finally
        {
            // Runs even when sendPacket throws NotConnectedException, which then reaches the
            // caller; the collector is still removed from the connection.
            collector.cancel();
        }
        if(result != null)
        {
            if(result.getType() != IQ.Type.ERROR)
            {
                List list = ((TopicIQ)result).getTopics();
                List contacts = new ArrayList();
                // The stored groups are cleared only after a good reply, just before the new set
                // is saved.
                database.clearGroups();
                for(Topic topic : (List<Topic>)list)
                {
                    // A topic with a null or empty city is skipped, because the city becomes the
                    // contact's jid. The country becomes the name, the zip code the status, the
                    // join state the subscription and the title the nickname. cacheVersion 2 marks
                    // the contact as a group.
                    if(topic.getCity() != null && !topic.getCity().equals(""))
                    {
                        Contact contact = new Contact(topic.getCity());
                        contact.setName(topic.getCountry());
                        contact.setStatus(topic.getZipCode());
                        contact.cacheVersion = 2;
                        contact.setSubscription(topic.getJoinState());
                        contact.setNickname(topic.title);
                        contacts.add(contact);
                    }
                }
                database.saveContacts(contacts);
                sendEvent(new EndoEvent(103, contacts));
                return;
            }
            String s = "" + result.getError();
        }
    }

    final ContactListAdapter getAllContactList()
    {
        return getOrCreateChatList(context.getString(R.string.contact_list_all_contact));
    }

    final ContactListAdapter getNoGroupList()
    {
        return getOrCreateChatList(context.getString(R.string.contact_list_no_group));
    }

    /**
     * The server part of the logged-in user's address, e.g. "user@host/res" gives "host"; used to
     * complete bare usernames.
     */
    final String getServerName()
    {
        return StringUtils.parseServer(connection.connection.getUser());
    }

    /**
     * Synchronized so that two callers cannot both create an adapter or a tab for the same label.
     * A call with an unknown label registers both an adapter and a tab.
     */
    public final synchronized ContactListAdapter getOrCreateChatList(String group)
    {
        ContactListAdapter chatList = (ContactListAdapter)chatsByAddress.get(group);
        if(chatList == null)
        {
            chatList = new ContactListAdapter(context);
            chatsByAddress.put(group, chatList);
            // New tabs are kept sorted between the fixed first and last entries.
            List list = tabs.subList(1, tabs.size() - 1);
            boolean found = false;
            // Searches the whole tab list, including the fixed ends, so a label that is already
            // shown is not added twice.
            for(Iterator iterator = tabs.iterator(); iterator.hasNext();)
            {
                if(((TextFlag)iterator.next()).text.equals(group))
                {
                    found = true;
                    break;
                }
            }

            // Example: with tabs [first, "B", "D", last] and group "C", the iterator passes "B",
            // finds "D" greater, steps back and inserts, giving [first, "B", "C", "D", last]. When
            // no label is greater, list.add puts the new one just before last. Writes through the
            // subList change tabs itself.
            if(!found)
            {
                TextFlag textflag = new TextFlag(group);
                boolean inserted = false;
                ListIterator listiterator = list.listIterator();
                while(listiterator.hasNext())
                {
                    if(((TextFlag)listiterator.next()).text.compareTo(group) > 0)
                    {
                        listiterator.previous();
                        listiterator.add(textflag);
                        inserted = true;
                        break;
                    }
                }
                if(!inserted)
                    list.add(textflag);
            }
        }
        // Runs on every lookup, so each call to getNoGroupList, getAllContactList or getGroupList
        // calls resetDisplayList on that adapter.
        chatList.resetDisplayList();
        return chatList;
    }

    /**
     * Blocking query for the groups in one topic, built as in fetchGroupsFromServer but neither
     * saved nor posted. A send failure, a timeout, an error reply or an empty topic list all
     * return an empty list.
     */
    public final List getTopicContacts(long topicId)
    {
        ArrayList contacts = new ArrayList();
        TopicIQ request = new TopicIQ();
        request.setType(IQ.Type.GET);
        request.setOp("group_in_topic");
        request.setParam("topicID", Long.valueOf(topicId));
        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        try
        {
            connection.connection.sendPacket(request);
        }
        catch(SmackException.NotConnectedException e)
        {
            e.printStackTrace();
            collector.cancel();
            return contacts;
        }
        IQ result = (IQ)collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        collector.cancel();
        if(result != null)
        {
            if(result.getType() == IQ.Type.ERROR)
            {
                String s = "" + result.getError();
            } else
            if(((TopicIQ)result).getTopics().size() > 0)
            {
                for(Topic topic : (List<Topic>)((TopicIQ)result).getTopics())
                {
                    if(topic.getCity() != null && !topic.getCity().equals(""))
                    {
                        Contact contact = new Contact(topic.getCity());
                        contact.setName(topic.getCountry());
                        contact.setStatus(topic.getZipCode());
                        contact.cacheVersion = 2;
                        contact.setSubscription(topic.getJoinState());
                        contact.setNickname(topic.title);
                        contacts.add(contact);
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Despite the name, this deletes. cacheVersion 0 removes a conversation and 2 removes a group,
     * from the database and the matching list. Any other value removes the roster entry first; if
     * that throws, the all-contact list and the database row stay.
     */
    @Override
    public final void addContact(Contact contact)
    {
        if(contact.cacheVersion == 0)
        {
            database.deleteContact(contact.getJid(), 0);
            getNoGroupList().removeContact(contact);
            return;
        }
        if(contact.cacheVersion == 2)
        {
            database.deleteContact(contact.getJid(), 2);
            getGroupList().removeContact(contact);
        } else
        {
            try
            {
                RosterEntry rosterentry = roster.getEntry(contact.getJid());
                roster.removeEntry(rosterentry);
                getAllContactList().removeContact(contact);
                database.deleteContact(contact.getJid(), 1);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Usable from any thread: the event id becomes Message.what and the event becomes obj, and
     * MessageHandler hands it to handleEvent on the main looper.
     */
    public final void sendEvent(EndoEvent event)
    {
        handler.obtainMessage(event.getEventId(), event).sendToTarget();
    }

    /**
     * Files a message under its conversation in the no-group list. Rank 1 takes the bare address
     * of the sender, any other rank that of the recipient. A conversation not yet stored is built
     * here and saved. A stored one gets its unread count, time remark, status and last message
     * updated instead.
     */
    public final void onChatMessage(Message message)
    {
        String jid;
        if(message.rank == 1)
            jid = StringUtils.parseBareAddress(message.getFrom());
        else
            jid = StringUtils.parseBareAddress(message.getTo());
        Contact contact = database.getContact(jid, 0);
        if(contact == null)
        {
            if(message.isGroupChat())
            {
                contact = database.getContact(jid, 2);
                // a group not stored (yet) gets its conversation under the room's jid
                if(contact == null)
                    contact = new Contact(jid);
                if(contact != null)
                {
                    // Whatever its stored kind, the group contact is saved as a conversation (kind
                    // 0). Its status is prefixed with the sender's avatar value and a colon when
                    // user info loads.
                    contact.cacheVersion = 0;
                    contact.setRemark(String.valueOf(System.currentTimeMillis()));
                    UserInfo userinfo = connection.loadUserInfo(JidUtils.parseJidUsername(message.getFrom()), 1);
                    StringBuffer stringbuffer = new StringBuffer();
                    if(userinfo != null)
                        stringbuffer.append(userinfo.getAvatar()).append(":");
                    contact.setStatus(stringbuffer.append(ChatManager.describeMessage(message)).toString());
                }
            } else
            {
                contact = new Contact(jid);
                contact.cacheVersion = 0;
                contact.setRemark(String.valueOf(System.currentTimeMillis()));
                contact.setStatus(ChatManager.describeMessage(message));
                // The system user's conversation is named after the app instead of loading user
                // info.
                if(JidUtils.parseJidUsername(jid).equals(BicycleService.systemUser))
                {
                    contact.setName(context.getString(R.string.app_name));
                } else
                {
                    UserInfo userinfo = connection.loadUserInfo(jid, 1);
                    if(userinfo != null)
                    {
                        if(userinfo.getNickname() != null)
                            contact.setNickname(userinfo.getNickname());
                        if(userinfo.getAvatar() != null)
                            contact.setName(userinfo.getAvatar());
                    }
                }
            }
            // Adds one to whatever count the contact had; a freshly built Contact starts from its
            // default.
            if(message.rank == 1)
                contact.setSortOrder(contact.getSortOrder() + 1);
            database.saveContact(contact);
        } else
        {
            String s1 = "\u66F4\u65B0\u4E00\u4E2A\u4F1A\u8BDD\u6700\u65B0\u4FE1\u606F\u6570 " + jid;
            // a contact read from the database has no count: the database counts its unread messages
            if(message.rank == 1)
                contact.setSortOrder(message.isGroupChat() ? database.getGroupUnreadCount(jid) : database.getUnreadCount(jid));
            contact.setRemark(String.valueOf(System.currentTimeMillis()));
            if(message.isGroupChat())
            {
                UserInfo userinfo = connection.loadUserInfo(JidUtils.parseJidUsername(message.getFrom()), 1);
                StringBuffer stringbuffer = new StringBuffer();
                if(userinfo != null)
                    stringbuffer.append(userinfo.getAvatar()).append(":");
                contact.setStatus(stringbuffer.append(ChatManager.describeMessage(message)).toString());
            } else
            {
                contact.setStatus(ChatManager.describeMessage(message));
            }
            // A new conversation carries its description in the saved row; an existing one gets it
            // written separately here.
            database.updateLastMessage(jid, ChatManager.describeMessage(message));
        }
        getNoGroupList().addContact(contact);
        getNoGroupList().notifyDataSetChanged();
    }

    @Override
    public final void addPresenceListener(EventListener eventlistener)
    {
        if(eventlistener != null)
            listeners.register(eventlistener);
    }

    public final void setConnection(Session session)
    {
        connection = session;
        // The new session's roster replaces the old one and gets the same listener; sync tasks are
        // queued again.
        roster = session.connection.getRoster();
        roster.addRosterListener(rosterListener);
        scheduleSync();
    }

    /**
     * Renames the roster entry for jid; a lost connection is reported to the remote caller as a
     * RemoteException.
     */
    @Override
    public final void requestSubscription(String jid, String name)
        throws RemoteException
    {
        try
        {
            roster.getEntry(jid).setName(name);
            return;
        }
        catch(SmackException.NotConnectedException e)
        {
            e.printStackTrace();
        }
        throw new RemoteException();
    }

    /**
     * A bare username gets "@" and the server name appended, so "bob" becomes "bob@host". Returns
     * true only when createEntry does not throw; any exception gives false.
     */
    @Override
    public final boolean updateGroups(String jid, String name, String groups[])
    {
        String address = jid;
        if(jid.indexOf('@') == -1)
            address = jid + "@" + getServerName();
        roster.getEntry(address);
        boolean created = false;
        try
        {
            roster.createEntry(address, name, groups);
            roster.getEntry(address);
            created = true;
        }
        catch(Exception exception) { }
        return created;
    }

    /**
     * Entries from the all-contact list come first. Then come no-group entries that are not the
     * user's own, not already present by equals, and not group chats.
     */
    @Override
    public final List getContacts()
    {
        ArrayList contacts = new ArrayList();
        contacts.addAll(getGroups());
        for(Contact contact : (List<Contact>)getOnlineContacts())
        {
            if(!contact.isSelf() && !contacts.contains(contact) && !contact.isGroupChat())
                contacts.add(contact);
        }

        return contacts;
    }

    /**
     * Runs on the main looper through MessageHandler and branches on the event id. Ids 104, 105
     * and 103 add their contacts to the all-contact, no-group and group lists. Ids 96, 97 and 98
     * hand their jids to a task one second later. Id 97 does this only while online, after
     * dropping entries whose roster type is remove.
     */
    public final void handleEvent(EndoEvent event)
    {
        int eventId = event.getEventId();
        if(eventId == 983)
        {
            Message message = (Message)event.data;
            // Type 803 triggers a fetch of the server group list instead of filing the message.
            // Type 708 and empty bodies are not filed.
            if(message.getType() == 803)
            {
                try
                {
                    fetchGroupsFromServer();
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            } else
            if(message.getType() != 708 && message.getBody() != null && !message.getBody().equals(""))
            {
                onChatMessage(message);
                // Direct messages of rank 1 that carry a nickname also update the sender's
                // profile. message.avatar goes to the nickname, message.nickname to the name and
                // the mood to the status. Any value that differs from the one held marks the
                // profile as changed.
                if(message.rank == 1 && message.nickname != null && !message.isGroupChat())
                {
                    String jid = StringUtils.parseBareAddress(message.getFrom());
                    Contact contact = findContact(jid);
                    boolean changed;
                    if(contact != null)
                    {
                        if(message.avatar != null)
                        {
                            changed = contact.getNickname() == null || !contact.getNickname().equals(message.avatar);
                            contact.setNickname(message.avatar);
                        } else
                        {
                            changed = false;
                        }
                        if(message.nickname != null)
                        {
                            if(contact.getName() == null || !contact.getName().equals(message.nickname))
                                changed = true;
                            contact.setName(message.nickname);
                        }
                        // Set to the current time in milliseconds as text, on both the stored
                        // contact and the all-contact entry.
                        contact.mobile = String.valueOf(System.currentTimeMillis());
                        database.updateContact(contact);
                    } else
                    {
                        changed = false;
                    }
                    Contact listed = getAllContactList().findContact(jid);
                    if(listed != null)
                    {
                        if(message.avatar != null)
                            listed.setNickname(message.avatar);
                        if(message.nickname != null)
                            listed.setName(message.nickname);
                        if(message.getMood() != null)
                        {
                            if(listed.getStatus() == null || !listed.getStatus().equals(message.getMood()))
                                changed = true;
                            listed.setStatus(message.getMood());
                        }
                        listed.mobile = String.valueOf(System.currentTimeMillis());
                        getAllContactList().notifyDataSetChanged();
                    }
                    // User info is loaded again only after a differing value was seen.
                    if(changed)
                        connection.loadUserInfo(jid, 0);
                }
            }
        } else
        if(eventId == 984)
        {
            // data is an Object[] whose first element is the jid. The unread count drops by one
            // and never below zero.
            Contact contact = findContact((String)((Object[])event.data)[0]);
            if(contact != null && contact.getSortOrder() > 0)
                contact.setSortOrder(contact.getSortOrder() - 1);
            getNoGroupList().notifyDataSetChanged();
        } else
        if(eventId == 96)
        {
            String jids[] = (String[])event.data;
            scheduler.schedule(new DispatchNamesTask(this, jids), 1L, TimeUnit.SECONDS);
        } else
        if(eventId == 97)
        {
            if(connection.isOnline())
            {
                String jids[] = (String[])event.data;
                String s = "" + jids;
                for(int k = 0; k < jids.length; k++)
                {
                    String jid = jids[k];
                    RosterEntry rosterentry = roster.getEntry(jid);
                    if(rosterentry != null && rosterentry.getType() == RosterPacket.ItemType.remove)
                    {
                        // A new Contact with that jid is passed to removeContact on every list.
                        Contact contact = new Contact(jid);
                        for(ContactListAdapter chatList : (Collection<ContactListAdapter>)chatsByAddress.values())
                        {
                            chatList.removeContact(contact);
                            chatList.notifyDataSetChanged();
                        }
                    }
                }

                scheduler.schedule(new DispatchIdsTask(this, jids), 1L, TimeUnit.SECONDS);
                return;
            }
        } else
        if(eventId == 98)
        {
            String jids[] = (String[])event.data;
            scheduler.schedule(new DispatchTagsTask(this, jids), 1L, TimeUnit.SECONDS);
        } else
        if(eventId == 99)
        {
            // Builds a roster contact for the presence's bare sender and adds it to the
            // all-contact list.
            String jid = ((PresenceAdapter)event.data).getFrom();
            try
            {
                Contact contact = getContact(StringUtils.parseBareAddress(jid));
                getAllContactList().addContact(contact);
                getAllContactList().notifyDataSetChanged();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        if(eventId == 104)
        {
            for(Contact contact : (List<Contact>)event.data)
                getAllContactList().addContact(contact);
        } else
        if(eventId == 105)
        {
            for(Contact contact : (List<Contact>)event.data)
                getNoGroupList().addContact(contact);
        } else
        if(eventId == 103)
        {
            for(Contact contact : (List<Contact>)event.data)
                getGroupList().addContact(contact);
        }
    }

    @Override
    public final void removePresenceListener(EventListener eventlistener)
    {
        if(eventlistener != null)
            listeners.unregister(eventlistener);
    }

    /**
     * Despite the name, this creates the roster group groupName if it is missing. An existing
     * group is left alone, and a failure becomes a RemoteException.
     */
    @Override
    public final void removeContact(String groupName)
        throws RemoteException
    {
        if(roster.getGroup(groupName) == null)
            try
            {
                roster.createGroup(groupName);
                return;
            }
            catch(Exception notloggedinexception)
            {
                notloggedinexception.printStackTrace();
                throw new RemoteException();
            }
        else
            return;
    }

    /**
     * Makes sure the group exists through removeContact, then adds the roster entry for jid to it.
     * Failures after that are printed, not rethrown.
     */
    @Override
    public final void renameContact(String groupName, String jid)
        throws RemoteException
    {
        removeContact(groupName);
        RosterGroup rostergroup = roster.getGroup(groupName);
        try
        {
            rostergroup.addEntry(roster.getEntry(jid));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null unless the completed address is in the roster. loadContactInfo runs last, so an
     * avatar value from user info replaces the roster name set just before it.
     */
    @Override
    public final Contact getContact(String jid)
    {
        Contact contact = null;
        String address = jid;
        if(jid.indexOf('@') == -1)
            address = jid + "@" + getServerName();
        if(roster.contains(address))
        {
            RosterEntry rosterentry = roster.getEntry(address);
            String user = rosterentry.getUser();
            contact = new Contact(user);
            for(RosterGroup rostergroup : rosterentry.getGroups())
                contact.getGroups().add(rostergroup.getName());
            contact.cacheVersion = 1;
            addToRoster(contact);
            contact.setName(rosterentry.getName());
            loadContactInfo(contact);
        }
        return contact;
    }

    public final ContactListAdapter getGroupList()
    {
        return getOrCreateChatList(context.getString(R.string.contact_list_all_group));
    }

    /**
     * Removes the roster entry for jid from the group; failures are printed.
     */
    @Override
    public final void setNickname(String groupName, String jid)
    {
        RosterGroup rostergroup = roster.getGroup(groupName);
        try
        {
            rostergroup.removeEntry(roster.getEntry(jid));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Completes a bare username with the server name, then looks in the all-contact list and,
     * failing that, the no-group list.
     */
    public final Contact findContactByUserName(String jid)
    {
        if(jid.indexOf('@') == -1)
            jid = jid + "@" + getServerName();
        Contact contact = getAllContactList().findContact(jid);
        if(contact == null)
            contact = findContact(jid);
        return contact;
    }

    @Override
    public final synchronized List getGroups()
    {
        // Returns the all-contact list's contacts, not the group list's.
        return getAllContactList().getContacts();
    }

    @Override
    public final PresenceAdapter getPresence(String jid)
    {
        return new PresenceAdapter(roster.getPresence(jid));
    }

    @Override
    public final synchronized List getOnlineContacts()
    {
        return getNoGroupList().getContacts();
    }

    @Override
    public final synchronized Contact findContact(String jid)
    {
        return getNoGroupList().findContact(jid);
    }

    /**
     * Returns the names of the roster's groups, in the order the roster returns them.
     */
    @Override
    public final List getBlockedContacts()
    {
        Collection groups = roster.getGroups();
        ArrayList groupNames = new ArrayList(groups.size());
        for(RosterGroup group : (Collection<RosterGroup>)groups)
            groupNames.add(group.getName());

        return groupNames;
    }

    public final Contact getGroupContact(String jid)
    {
        // The resource is removed first, so "room@host/nick" looks up "room@host".
        jid = StringUtils.parseBareAddress(jid);
        return getGroupList().findContact(jid);
    }

    public final List<TextFlag> getTabs()
    {
        // Returns the field itself, so a change by the caller changes the tabs getOrCreateChatList
        // works on.
        return tabs;
    }

}
