/*
 * Backs a list view of comments. The comments list holds rows in display order. Each mutator
 * changes it under a private lock and then notifies the view when notifyEnabled is set. getView
 * fills a recycled or newly inflated row with the author avatar, which opens the profile when
 * clicked. The row also shows the coloured nickname or a coloured reply pair, the content with
 * emotes, and the submit time parsed from a millisecond string. CommentLoadTask feeds the adapter
 * through clear and addAll.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.utils.JidUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read colours and start activities; CommentAuthorClickListener also
     * reads it.
     */
    Context context;

    public final void clear() {
        synchronized (this.lock) {
            this.comments.clear();
        }
        // The notify call happens after the lock is released, and is skipped entirely when
        // notifyEnabled is false.
        if (this.notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    public final void remove(Comment comment) {
        synchronized (lock) {
            comments.remove(comment);
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    public final void addAll(Collection<Comment> comments) {
        synchronized (lock) {
            this.comments.addAll(comments);
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Inserting at index 0 puts the comment at the top of the list and shifts every existing row
     * down by one position.
     */
    public final void prepend(Comment comment) {
        synchronized (lock) {
            comments.add(0, comment);
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }


    public final int getCount() {
        return comments.size();
    }

    public final Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * Row ids are the comments' own ids rather than their positions.
     */
    public final long getItemId(int position) {
        return ((Comment) comments.get(position)).getCommentId();
    }

    private DateFormat dateFormat = DateFormat.getDateInstance();

    public CommentListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        this.app = (BicycleApplication) context.getApplicationContext();
        this.context = context;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the comment layout is
        // inflated. Otherwise every view in the old row is overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment, null);
        }
        try {
            TextView textViewDate;

            Comment comment = (Comment) this.comments.get(position);
            AvatarImageView imageViewIcon = (AvatarImageView) convertView.findViewById(R.id.ImageViewUserIcon);
            String jid = comment.getJid();
            String avatarName = JidUtils.parseJidUsername(jid);
            // When the jid yields no username, setAvatar is skipped for this row.
            if (avatarName != null) {
                imageViewIcon.setAvatar(avatarName);
            }
            imageViewIcon.setClickable(true);
            // A new listener is attached on every bind, so a recycled row opens the profile of the
            // comment it currently shows.
            imageViewIcon.setOnClickListener(new CommentAuthorClickListener(this, comment));

            TextView textViewUsername = (TextView) convertView.findViewById(R.id.tv_comment_name);
            // Get color
            int nicknameColor = this.context.getResources().getColor(R.color.text_nick_name);
            //评论回复
            if (comment.parentUsername != null) {
                // Reply rows read as "username 回复 parentUsername", with each name in the nickname
                // colour; each span runs from 0 to the name's length.
                SpannableString s = new SpannableString(comment.username);
                s.setSpan(new ForegroundColorSpan(nicknameColor), 0, comment.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setText replaces the text left from a recycled row before the appends add to it.
                textViewUsername.setText(s);
                textViewUsername.append(" 回复 ");
                SpannableString s1 = new SpannableString(comment.parentUsername);
                s1.setSpan(new ForegroundColorSpan(nicknameColor), 0, comment.parentUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewUsername.append(s1);
            } else {
                SpannableString s = new SpannableString(comment.username);
                s.setSpan(new ForegroundColorSpan(nicknameColor), 0, comment.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewUsername.setText(s);
            }

            EmoteTextView textViewContent = (EmoteTextView) convertView.findViewById(R.id.tv_comment_content);
            textViewContent.setText(comment.getContent());

            textViewDate = (TextView) convertView.findViewById(R.id.tv_comment_time);
            // submitDate must be a decimal string of epoch milliseconds. A non-numeric value
            // throws NumberFormatException, which the catch below handles.
            CharSequence formattedDate = android.text.format.DateFormat.format("yyyy-MM-dd k:mm",
                    Long.parseLong(comment.getSubmitDate()));
            textViewDate.setText(formattedDate);
            return convertView;
        } catch (Exception e) {
            // Any exception while binding, such as a bad date, is printed and null is returned for
            // the row.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Display order of the comments; the four mutators change it only inside lock.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    private Map<Long, Comment> commentsById = new HashMap<Long, Comment>();

    private LayoutInflater inflater;

    private int screenWidth;
    private int screenHeight;

    private BicycleApplication app;

    /**
     * Monitor held by clear, remove, addAll and prepend while they change comments.
     */
    private final Object lock = new Object();

    /**
     * Starts true; when false, the mutators change the list without calling notifyDataSetChanged.
     */
    private boolean notifyEnabled = true;

}
