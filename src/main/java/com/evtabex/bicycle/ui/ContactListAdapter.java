/*
 * Supplies contact rows to a list view and supports filtering. Contacts live in two lists ordered
 * by ContactComparator: allContacts holds every added contact, and groupContacts holds those whose
 * priority is not 100. displayList points at one of these lists or at whatever list ContactFilter
 * publishes. getCount, getItem and getView read only displayList, and each change ends with
 * notifyDataSetChanged so the view redraws. getView fills a row with a name, a status line
 * coloured by priority, an avatar loaded through Universal Image Loader, an unread badge taken
 * from the sort order and a relative time taken from the remark.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.SortedList;

import java.text.DateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ContactListAdapter extends BaseAdapter implements Filterable {
    final static String TAG = ContactListAdapter.class.getSimpleName();
    /**
     * One static options object serves every row of every adapter. RGB_565 decodes avatars at two
     * bytes per pixel instead of four.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.avatar) //加载图片时的图片
            .showImageForEmptyUri(R.drawable.avatar) //没有图片资源时的默认图片
            .showImageOnFail(R.drawable.avatar) //加载失败时的图片
            .cacheInMemory(true)//启用内存缓存
            .cacheOnDisc(true)//启用外存缓存
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .resetViewBeforeLoading(true)//设置图片在加载前是否重置、复位
            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
            .build();

    /**
     * Both lists share this comparator, so they order contacts the same way.
     */
    private final ContactComparator sorter = new ContactComparator();
    private final List allContacts = new SortedList(new LinkedList(), sorter);
    /**
     * Keeps only the contacts whose priority is not 100, as addContact enforces.
     */
    private final List groupContacts = new SortedList(new LinkedList(), sorter);
    /**
     * All row lookups go through this reference, so swapping it changes what the list shows
     * without copying anything.
     */
    List displayList = allContacts;
    private final Context context;
    private LayoutInflater inflater;
    DateFormat dateFormat;
    /**
     * When true, groupContacts is shown instead of allContacts.
     */
    private boolean grouped;

    public ContactListAdapter(Context ctx) {
        // The filter is built on the first call to getFilter.
        filter = null;
        // Styles 3 and 2 are DateFormat.SHORT for the date and MEDIUM for the time.
        dateFormat = DateFormat.getDateTimeInstance(3, 2);
        context = ctx;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) ctx
                .getSystemService("layout_inflater");
    }

    /**
     * Removing first stops the contact from appearing twice. Re-adding lets the SortedList place
     * it with the comparator, using the contact's current sort values.
     */
    private static void reposition(Contact c, List destination) {
        destination.remove(c);
        destination.add(c);
    }

    /**
     * Compares each account with the account (bare address) of jid and returns null when nothing
     * matches. Every contact needs a non-null account.
     */
    public Contact findContact(String jid) {
        // Only allContacts is searched, and the first contact with a matching account is returned.
        Iterator iterator = allContacts.iterator();
        Contact contact;
        do {
            boolean hasNext = iterator.hasNext();
            // Setting contact to null before the end check means an exhausted iterator leaves null
            // to return.
            contact = null;
            if (!hasNext)
                break;
            contact = (Contact) iterator.next();
        } while (!contact.getAccount().equals(
                JidUtils.parseAccount(jid)));
        return contact;
    }

    /**
     * Returns the live list itself. ContactFilter reads it, and with an empty constraint it
     * publishes this very list as displayList.
     */
    public List getContacts() {
        return allContacts;
    }

    public void addContact(Contact contact) {
        if (contact != null) {
            reposition(contact, allContacts);
            // Contacts with priority 100 stay out of groupContacts. A contact already in that list
            // is not removed here.
            if (contact.getPriority() != 100)
                reposition(contact, groupContacts);
            notifyDataSetChanged();
        }
    }

    public void resetDisplayList() {
        // The call does nothing unless grouped display is on; it then switches back to
        // allContacts.
        if (grouped) {
            grouped = false;
            displayList = grouped ? groupContacts : allContacts;
            notifyDataSetChanged();
        }
    }

    /**
     * A filtered displayList is a separate list, so it keeps showing the contact until the filter
     * runs again.
     */
    public void removeContact(Contact contact) {
        allContacts.remove(contact);
        groupContacts.remove(contact);
        notifyDataSetChanged();
    }

    public int getCount() {
        return displayList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ContactFilter(this);
        return filter;
    }

    public Object getItem(int position) {
        return displayList.get(position);
    }

    public long getItemId(int position) {
        // Row ids come from Contact.hashCode rather than from the row position.
        return ((Contact) displayList.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contactItemView = convertView;
        // Recycled rows are reused, so every field below must be set on each call, or a row keeps
        // values from an earlier contact.
        if (convertView == null) {
            contactItemView = inflater.inflate(R.layout.contact_item, null);
        }
        final Contact contact = (Contact) displayList.get(position);
        // The tag is set before the null check, so a null entry clears the previous contact from a
        // recycled row.
        contactItemView.setTag(contact);
        if (contact != null) {
            TextView name = (TextView) contactItemView
                    .findViewById(R.id.text1);
            // Email takes precedence as the display name unless it is null or the literal text
            // "null".
            if (contact.email != null && !contact.email.equals("null")) {
                name.setText(contact.email);
            } else {
                name.setText(contact.getName());
            }
            EmoteTextView status = (EmoteTextView) contactItemView.findViewById(R.id.text2);
            // The colour is reset to dark gray first, because a recycled row may still carry the
            // highlight colour of a priority 300 or 400 row.
            status.setTextColor(context.getResources().getColor(
                    R.color.dark_gray));
            // Priority 300 and 400 rows show the contact's status, or a default away or busy text,
            // in the highlight colour. Other rows show the name, then the status, then nothing.
            if (contact.getPriority() == 300) {
                final int color = context.getResources().getColor(R.color.text_nick_name);
                String msg = contact.getStatus();
                if (msg == null) {
                    msg = context.getResources().getString(R.string.contact_status_msg_away);
                }
                status.setText(msg);
                status.setTextColor(context.getResources().getColor(
                        R.color.text_nick_name));
            } else if (contact.getPriority() == 400) {
                String msg = contact.getStatus();
                if (msg == null) {
                    msg = context.getResources().getString(R.string.contact_status_msg_dnd);
                }
                status.setText(msg);
                status.setTextColor(context.getResources().getColor(
                        R.color.text_nick_name));
            } else if (contact.getName() != null && !contact.getName().equals("null")) {
                status.setText(contact.getName());
            } else if (contact.getStatus() != null && !contact.getStatus().equals("null")) {
                status.setText(contact.getStatus());
            } else {
                status.setText("");
            }
            ImageView avatar = (ImageView) contactItemView
                    .findViewById(R.id.icon);
            avatar.setTag(contact);
            if(contact.isSelf()) {
                avatar.setImageResource(R.drawable.ic_launcher_logo);
            } else if (contact.getNickname() != null) {
                String pic = contact.getNickname();
                int size = GraphUiHelper.dpToPx(context, 68.0F);
                // relative media ids are resolved against the feed server
                if(!pic.toLowerCase().startsWith("http")) {
                    // For example, id "abc" with a size of 136 px becomes the feed URL followed by
                    // media.do?id=abc&size=136x136.
                    pic = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", pic);
                    pic += String.format("&size=%sx%s", size, size);
                }
                ImageLoader.getInstance().displayImage(pic, avatar, displayOptions);
            } else if(contact.isGroupChat() && contact.getNickname() == null) {
                avatar.setImageResource(R.drawable.list_grouphead_normal);
            } else {
                avatar.setImageResource(R.drawable.avatar);
            }

            ImageView stateicon = (ImageView) contactItemView
                    .findViewById(R.id.stateicon);
            // The state icon is hidden on every row.
            stateicon.setVisibility(View.GONE);

            TextView unreadmsg = (TextView) contactItemView
                    .findViewById(R.id.unreadmsg);
            // The sort order doubles as the unread count, and the badge shows only when it is
            // positive.
            if (contact.getSortOrder() > 0) {
                unreadmsg.setVisibility(View.VISIBLE);
                unreadmsg.setText(String.valueOf(contact.getSortOrder()));
            } else {
                unreadmsg.setVisibility(View.GONE);
            }

            TextView tvTime = (TextView) contactItemView
                    .findViewById(R.id.lastMsgTime);
            // The remark must be a millisecond timestamp in digits, or Long.parseLong throws. Its
            // age relative to now is formatted as a relative time.
            if (contact.getRemark() != null && !contact.getRemark().equals("null")) {
                String time = DateTextUtils.formatTimeAgo(System.currentTimeMillis() - Long.parseLong(contact.getRemark()));
                tvTime.setText(time);
                tvTime.setVisibility(View.VISIBLE);
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
        return contactItemView;
    }

    private Filter filter;
}
