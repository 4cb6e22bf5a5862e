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
    public static ContactService instance;
    Session connection;
    final Map chatsByAddress;
    final Map cache;
    private Context context;
    final WorkoutDatabase database;
    final Handler handler;
    private final RemoteCallbackList listeners;
    Roster roster;
    final RosterEventListener rosterListener;
    ScheduledExecutorService scheduler;
    final Map statusTexts;
    private final List tabs;

    public ContactService(Roster roster1, Context context1, Session xmppconnectionmanager)
    {
        listeners = new RemoteCallbackList();
        rosterListener = new RosterEventListener(this);
        scheduler = Executors.newScheduledThreadPool(1);
        cache = new HashMap();
        chatsByAddress = new HashMap();
        tabs = new ArrayList();
        instance = this;
        roster = roster1;
        context = context1;
        connection = xmppconnectionmanager;
        roster1.addRosterListener(rosterListener);
        Map texts = new HashMap();
        texts.put(Integer.valueOf(500), context1.getString(R.string.contact_status_msg_available));
        texts.put(Integer.valueOf(600), context1.getString(R.string.contact_status_msg_available_chat));
        texts.put(Integer.valueOf(300), context1.getString(R.string.contact_status_msg_away));
        texts.put(Integer.valueOf(400), context1.getString(R.string.contact_status_msg_dnd));
        texts.put(Integer.valueOf(100), context1.getString(R.string.contact_status_msg_offline));
        texts.put(Integer.valueOf(200), context1.getString(R.string.contact_status_msg_xa));
        statusTexts = texts;
        database = new WorkoutDatabase(context);
        tabs.clear();
        tabs.add(new TextFlag(context.getString(R.string.contact_list_no_group)));
        tabs.add(new TextFlag(context.getString(R.string.contact_list_all_contact)));
        tabs.add(new TextFlag(context.getString(R.string.contact_list_all_group)));
        getNoGroupList();
        getAllContactList();
        getGroupList();
        handler = new MessageHandler(this, Looper.getMainLooper());
        scheduleSync();
    }

    public static ContactService getInstance()
    {
        if(instance == null && BicycleService.getInstance() != null)
            BicycleService.getInstance().initContactService();
        return instance;
    }

    static void dispatchToListeners(ContactService service, EndoEvent endoevent)
    {
        service.broadcastEvent(endoevent);
    }

    static void refreshRosterContacts(ContactService service, String as[])
    {
        try
        {
            List list = new ArrayList();
            List list1 = new ArrayList();
            for(String s : as)
            {
                try
                {
                    Contact contact = service.getAllContactList().findContact(s);
                    if(contact == null)
                    {
                        contact = service.getContact(StringUtils.parseBareAddress(s));
                    } else
                    {
                        service.addToRoster(contact);
                        service.loadContactInfo(contact);
                    }
                    list.add(contact);
                    list1.add(contact);
                    if(service.getNoGroupList().findContact(contact.getJid()) != null)
                    {
                        Contact contact1 = service.getNoGroupList().findContact(contact.getJid());
                        UserInfo userinfo = service.database.getUserInfo(contact1.getJid());
                        if(userinfo != null)
                        {
                            if(userinfo.nickname != null)
                                contact1.setNickname(userinfo.getNickname());
                            if(userinfo.getAvatar() != null)
                                contact1.setName(userinfo.getAvatar());
                            list1.add(contact1);
                        }
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            service.database.saveContacts(list1);
            service.sendEvent(new EndoEvent(104, list));
        }
        catch(Exception exception) { }
    }

    private void addToRoster(Contact contact)
    {
        try
        {
            Presence presence = roster.getPresence(contact.getJid());
            String s = (String)statusTexts.get(Integer.valueOf(PresenceUtils.getStatusCode(presence)));
            presence.setStatus(presence.getStatus() != null && !"".equals(presence.getStatus())
                    ? (new StringBuilder(String.valueOf(s))).append(presence.getStatus()).toString() : s);
            contact.updatePresence(presence);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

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

    private void loadContactInfo(Contact contact)
    {
        UserInfo userinfo = connection.loadUserInfo(contact.getAccount(), 1);
        if(userinfo != null && userinfo.getNickname() != null)
            contact.setNickname(userinfo.getNickname());
        if(userinfo != null && userinfo.getAvatar() != null)
            contact.setName(userinfo.getAvatar());
        if(userinfo != null && userinfo.getValue("lastSportTime") != null)
        {
            long l = Long.parseLong(userinfo.getValue("lastSportTime"));
            int i = userinfo.getInt("lastSportType");
            long l1 = userinfo.getLong("lastSportDuration");
            float f = userinfo.getFloat("lastSportDistance");
            StringBuffer stringbuffer = new StringBuffer(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - l));
            stringbuffer.append(context.getText(SportType.getNameResIdOf(i))).append(" ");
            stringbuffer.append(GraphUiHelper.formatClockHms(l1));
            stringbuffer.append(UnitSystem.createDefault().formatValue(f)).append(UnitSystem.createDefault().getShortLabel(context));
            contact.setStatus(stringbuffer.toString());
        } else
        if(userinfo != null && userinfo.getHobbies() != null)
            contact.setStatus(userinfo.getHobbies());
        else
            contact.setStatus("\u8FD9\u5BB6\u4F19\u5F88\u61D2!\u6CA1\u6709\u884C\u52A8\u8FC7!");
    }

    private synchronized void broadcastEvent(EndoEvent endoevent)
    {
        int j = listeners.beginBroadcast();
        String s = "" + endoevent + " listener count:" + j;
        for(int i = 0; i < j; i++)
        {
            EventListener eventlistener = (EventListener)listeners.getBroadcastItem(i);
            if(eventlistener != null)
                try
                {
                    eventlistener.handleEvent(endoevent);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
        }

        listeners.finishBroadcast();
        String s1 = "\u4E8B\u4EF6\u4E0B\u53D1\u5B8C\u6210:" + endoevent + " listener count:" + j;
    }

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

    static void joinGroupChats(ContactService service)
    {
        List list = new ArrayList();
        list.addAll(service.database.getGroupContacts());
        for(Contact contact : (List<Contact>)list)
            ChatManager.getInstance().joinGroupChat(contact.getJid());
    }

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

    final void fetchGroupsFromServer()
        throws SmackException.NotConnectedException
    {
        TopicIQ topiciq = new TopicIQ();
        topiciq.setType(IQ.Type.GET);
        topiciq.setOp("mygroup");
        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(topiciq.getPacketID()));
        IQ result;
        try
        {
            connection.connection.sendPacket(topiciq);
            result = (IQ)collector.nextResult(60000L);
        }
        finally
        {
            collector.cancel();
        }
        if(result != null)
        {
            if(result.getType() != IQ.Type.ERROR)
            {
                List list = ((TopicIQ)result).getTopics();
                List contacts = new ArrayList();
                database.clearGroups();
                for(Topic topic : (List<Topic>)list)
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

    final String getServerName()
    {
        return StringUtils.parseServer(connection.connection.getUser());
    }

    public final synchronized ContactListAdapter getOrCreateChatList(String s)
    {
        ContactListAdapter contactadapter2 = (ContactListAdapter)chatsByAddress.get(s);
        if(contactadapter2 == null)
        {
            contactadapter2 = new ContactListAdapter(context);
            chatsByAddress.put(s, contactadapter2);
            // New tabs are kept sorted between the fixed first and last entries.
            List list = tabs.subList(1, tabs.size() - 1);
            boolean found = false;
            for(Iterator iterator = tabs.iterator(); iterator.hasNext();)
            {
                if(((TextFlag)iterator.next()).text.equals(s))
                {
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                TextFlag textflag = new TextFlag(s);
                boolean inserted = false;
                ListIterator listiterator = list.listIterator();
                while(listiterator.hasNext())
                {
                    if(((TextFlag)listiterator.next()).text.compareTo(s) > 0)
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
        contactadapter2.resetDisplayList();
        return contactadapter2;
    }

    public final List getTopicContacts(long l)
    {
        ArrayList arraylist = new ArrayList();
        TopicIQ topiciq = new TopicIQ();
        topiciq.setType(IQ.Type.GET);
        topiciq.setOp("group_in_topic");
        topiciq.setParam("topicID", Long.valueOf(l));
        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(topiciq.getPacketID()));
        try
        {
            connection.connection.sendPacket(topiciq);
        }
        catch(SmackException.NotConnectedException notconnectedexception)
        {
            notconnectedexception.printStackTrace();
            collector.cancel();
            return arraylist;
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
                        arraylist.add(contact);
                    }
                }
            }
        }
        return arraylist;
    }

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

    public final void sendEvent(EndoEvent endoevent)
    {
        handler.obtainMessage(endoevent.getEventId(), endoevent).sendToTarget();
    }

    public final void onChatMessage(Message message)
    {
        String s;
        if(message.rank == 1)
            s = StringUtils.parseBareAddress(message.getFrom());
        else
            s = StringUtils.parseBareAddress(message.getTo());
        Contact contact = database.getContact(s, 0);
        if(contact == null)
        {
            if(message.isGroupChat())
            {
                contact = database.getContact(s, 2);
                if(contact != null)
                {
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
                contact = new Contact(s);
                contact.cacheVersion = 0;
                contact.setRemark(String.valueOf(System.currentTimeMillis()));
                contact.setStatus(ChatManager.describeMessage(message));
                if(JidUtils.parseJidUsername(s).equals(BicycleService.systemUser))
                {
                    contact.setName(context.getString(R.string.app_name));
                } else
                {
                    UserInfo userinfo = connection.loadUserInfo(s, 1);
                    if(userinfo != null)
                    {
                        if(userinfo.getNickname() != null)
                            contact.setNickname(userinfo.getNickname());
                        if(userinfo.getAvatar() != null)
                            contact.setName(userinfo.getAvatar());
                    }
                }
            }
            if(message.rank == 1)
                contact.setSortOrder(contact.getSortOrder() + 1);
            database.saveContact(contact);
        } else
        {
            String s1 = "\u66F4\u65B0\u4E00\u4E2A\u4F1A\u8BDD\u6700\u65B0\u4FE1\u606F\u6570 " + s;
            // a contact read from the database has no count: the database counts its unread messages
            if(message.rank == 1)
                contact.setSortOrder(message.isGroupChat() ? database.getGroupUnreadCount(s) : database.getUnreadCount(s));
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
            database.updateLastMessage(s, ChatManager.describeMessage(message));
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

    public final void setConnection(Session xmppconnectionmanager)
    {
        connection = xmppconnectionmanager;
        roster = xmppconnectionmanager.connection.getRoster();
        roster.addRosterListener(rosterListener);
        scheduleSync();
    }

    @Override
    public final void requestSubscription(String s, String s1)
        throws RemoteException
    {
        try
        {
            roster.getEntry(s).setName(s1);
            return;
        }
        catch(SmackException.NotConnectedException notconnectedexception)
        {
            notconnectedexception.printStackTrace();
        }
        throw new RemoteException();
    }

    @Override
    public final boolean updateGroups(String s, String s1, String as[])
    {
        String s2 = s;
        if(s.indexOf('@') == -1)
            s2 = (new StringBuilder(String.valueOf(s))).append("@").append(getServerName()).toString();
        roster.getEntry(s2);
        boolean flag = false;
        try
        {
            roster.createEntry(s2, s1, as);
            roster.getEntry(s2);
            flag = true;
        }
        catch(Exception exception) { }
        return flag;
    }

    @Override
    public final List getContacts()
    {
        ArrayList arraylist = new ArrayList();
        arraylist.addAll(getGroups());
        for(Contact contact : (List<Contact>)getOnlineContacts())
        {
            if(!contact.isSelf() && !arraylist.contains(contact) && !contact.isGroupChat())
                arraylist.add(contact);
        }

        return arraylist;
    }

    public final void handleEvent(EndoEvent endoevent)
    {
        int i = endoevent.getEventId();
        if(i == 983)
        {
            Message message = (Message)endoevent.data;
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
                if(message.rank == 1 && message.nickname != null && !message.isGroupChat())
                {
                    String s = StringUtils.parseBareAddress(message.getFrom());
                    Contact contact = findContact(s);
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
                        contact.mobile = String.valueOf(System.currentTimeMillis());
                        database.updateContact(contact);
                    } else
                    {
                        changed = false;
                    }
                    Contact contact1 = getAllContactList().findContact(s);
                    if(contact1 != null)
                    {
                        if(message.avatar != null)
                            contact1.setNickname(message.avatar);
                        if(message.nickname != null)
                            contact1.setName(message.nickname);
                        if(message.getMood() != null)
                        {
                            if(contact1.getStatus() == null || !contact1.getStatus().equals(message.getMood()))
                                changed = true;
                            contact1.setStatus(message.getMood());
                        }
                        contact1.mobile = String.valueOf(System.currentTimeMillis());
                        getAllContactList().notifyDataSetChanged();
                    }
                    if(changed)
                        connection.loadUserInfo(s, 0);
                }
            }
        } else
        if(i == 984)
        {
            Contact contact = findContact((String)((Object[])endoevent.data)[0]);
            if(contact != null && contact.getSortOrder() > 0)
                contact.setSortOrder(contact.getSortOrder() - 1);
            getNoGroupList().notifyDataSetChanged();
        } else
        if(i == 96)
        {
            String as[] = (String[])endoevent.data;
            scheduler.schedule(new DispatchNamesTask(this, as), 1L, TimeUnit.SECONDS);
        } else
        if(i == 97)
        {
            if(connection.isOnline())
            {
                String as[] = (String[])endoevent.data;
                String s = "" + as;
                for(int k = 0; k < as.length; k++)
                {
                    String jid = as[k];
                    RosterEntry rosterentry = roster.getEntry(jid);
                    if(rosterentry != null && rosterentry.getType() == RosterPacket.ItemType.remove)
                    {
                        Contact contact = new Contact(jid);
                        for(ContactListAdapter contactadapter2 : (Collection<ContactListAdapter>)chatsByAddress.values())
                        {
                            contactadapter2.removeContact(contact);
                            contactadapter2.notifyDataSetChanged();
                        }
                    }
                }

                scheduler.schedule(new DispatchIdsTask(this, as), 1L, TimeUnit.SECONDS);
                return;
            }
        } else
        if(i == 98)
        {
            String as[] = (String[])endoevent.data;
            scheduler.schedule(new DispatchTagsTask(this, as), 1L, TimeUnit.SECONDS);
        } else
        if(i == 99)
        {
            String s = ((PresenceAdapter)endoevent.data).getFrom();
            try
            {
                Contact contact = getContact(StringUtils.parseBareAddress(s));
                getAllContactList().addContact(contact);
                getAllContactList().notifyDataSetChanged();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        } else
        if(i == 104)
        {
            for(Contact contact : (List<Contact>)endoevent.data)
                getAllContactList().addContact(contact);
        } else
        if(i == 105)
        {
            for(Contact contact : (List<Contact>)endoevent.data)
                getNoGroupList().addContact(contact);
        } else
        if(i == 103)
        {
            for(Contact contact : (List<Contact>)endoevent.data)
                getGroupList().addContact(contact);
        }
    }

    @Override
    public final void removePresenceListener(EventListener eventlistener)
    {
        if(eventlistener != null)
            listeners.unregister(eventlistener);
    }

    @Override
    public final void removeContact(String s)
        throws RemoteException
    {
        if(roster.getGroup(s) == null)
            try
            {
                roster.createGroup(s);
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

    @Override
    public final void renameContact(String s, String s1)
        throws RemoteException
    {
        removeContact(s);
        RosterGroup rostergroup = roster.getGroup(s);
        try
        {
            rostergroup.addEntry(roster.getEntry(s1));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public final Contact getContact(String s)
    {
        Contact contact = null;
        String s1 = s;
        if(s.indexOf('@') == -1)
            s1 = (new StringBuilder(String.valueOf(s))).append("@").append(getServerName()).toString();
        if(roster.contains(s1))
        {
            RosterEntry rosterentry = roster.getEntry(s1);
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

    @Override
    public final void setNickname(String s, String s1)
    {
        RosterGroup rostergroup = roster.getGroup(s);
        try
        {
            rostergroup.removeEntry(roster.getEntry(s1));
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final Contact findContactByUserName(String s)
    {
        if(s.indexOf('@') == -1)
            s = (new StringBuilder(String.valueOf(s))).append("@").append(getServerName()).toString();
        Contact contact2 = getAllContactList().findContact(s);
        Contact contact1 = contact2;
        if(contact2 == null)
            contact1 = findContact(s);
        return contact1;
    }

    @Override
    public final synchronized List getGroups()
    {
        return getAllContactList().getContacts();
    }

    @Override
    public final PresenceAdapter getPresence(String s)
    {
        return new PresenceAdapter(roster.getPresence(s));
    }

    @Override
    public final synchronized List getOnlineContacts()
    {
        return getNoGroupList().getContacts();
    }

    @Override
    public final synchronized Contact findContact(String s)
    {
        return getNoGroupList().findContact(s);
    }

    @Override
    public final List getBlockedContacts()
    {
        Collection collection = roster.getGroups();
        ArrayList arraylist = new ArrayList(collection.size());
        for(RosterGroup rostergroup : (Collection<RosterGroup>)collection)
            arraylist.add(rostergroup.getName());

        return arraylist;
    }

    public final Contact getGroupContact(String s)
    {
        s = StringUtils.parseBareAddress(s);
        return getGroupList().findContact(s);
    }

    public final List<TextFlag> getTabs()
    {
        return tabs;
    }

}
