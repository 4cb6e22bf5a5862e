/*
 * Builds one Media record for a given uri and, when run, appends it to a caller-supplied list and
 * refreshes the caller's adapter. A raw path or file uri is first looked up in the MediaStore
 * audio tables, external before internal, to get a content uri. If the lookup finds a row, the
 * content row supplies name, path, mime type, duration and size. If it finds nothing, the record
 * is built from the file itself, with the mime type taken from its extension. Failures end as a
 * toast from run rather than as an exception to the caller.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.File;
import java.util.List;

public final class MediaLoadTask implements Runnable {
    /**
     * Finds the MediaStore row whose _data column equals fileName and returns its content uri
     * (table uri plus "/" plus the row _id). The internal table is queried only when the external
     * one yields no row. Returns null when neither has a match or a query returns no cursor.
     */
    private static Uri findAudioUri(Context context, String fileName) {
        Uri audioUri = null;
        String[] cols = new String[]{"_id"};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, "_data= ?", new String[]{fileName}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    audioUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
                }
                // The cursor is closed only after the read succeeds; an exception thrown before
                // this line is printed and swallowed.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (audioUri == null) {
            Cursor internalCursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cols, "_data= ?", new String[]{fileName}, null);
            if (internalCursor != null) {
                try {
                    if (internalCursor.moveToFirst()) {
                        audioUri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(internalCursor.getLong(internalCursor.getColumnIndexOrThrow("_id"))));
                    }
                    internalCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return audioUri;
    }

    /**
     * Returns null when nothing is found; a failed content read throws. A uri with no scheme is a raw path, and "file" uses
     * its path. Any other scheme is used directly as the content uri.
     */
    private static com.evtabex.bicycle.service.Media loadMedia(Context context, Uri uri) {
        String path = null;
        Uri contentUri;
        com.evtabex.bicycle.service.Media media = null;
        // A uri with no scheme, such as "/sdcard/a.amr", is treated as a raw filesystem path, so
        // its whole string becomes the path and the lookup key.
        if (uri.getScheme() == null) {
            path = uri.toString();
            contentUri = findAudioUri(context, uri.toString());
        } else if (uri.getScheme().equals("file")) {
            path = uri.getPath();
            contentUri = findAudioUri(context, uri.getPath());
        } else {
            contentUri = uri;
        }
        // The file branch runs only when the MediaStore lookup missed on a path; a non-file uri
        // never has a path and skips it.
        if (contentUri == null && path != null) {
            File audioFile = new File(path);
            if (!audioFile.exists()) {
                GraphUiHelper.showToast(context, "\u6587\u4ef6\u4e0d\u5b58\u5728!", false);
            } else {
                media = new com.evtabex.bicycle.service.Media();
                media.setThumbnail(audioFile.getName());
                media.setSource(uri.toString());
                String message = "URI:" + media.getSource();
                String nameSoundFile = audioFile.getName();
                // The extension is the text after the last dot. For "Song.MP3" it is "MP3", which
                // lowercases to "mp3" and maps to audio/mpeg. With no dot, lastIndexOf gives -1,
                // so the substring starts at 0 and the whole name is used.
                String extension = nameSoundFile.substring(nameSoundFile.lastIndexOf('.') + 1, nameSoundFile.length());
                // Any extension other than amr or mp3 keeps this audio/amr default.
                String mime = "audio/amr";
                if (extension.toLowerCase().equals("amr")) {
                    mime = "audio/amr";
                } else if (extension.toLowerCase().equals("mp3")) {
                    mime = "audio/mpeg";
                }
                media.setMimeType(mime);
                // In this branch the date field receives the file length in bytes, and the note
                // receives the current time in milliseconds.
                media.setDate(audioFile.length());
                media.setNote(String.valueOf(System.currentTimeMillis()));
            }
        } else if (contentUri != null && contentUri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                // The getters below read by position in this array: 1 display name, 3 duration, 5
                // mime type, 6 size, 7 data path.
                String[] cols = new String[]{"_id", "_display_name", "title", "duration", "artist", "mime_type", "_size", "_data"};
                cursor = context.getContentResolver().query(contentUri, cols, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    media = new com.evtabex.bicycle.service.Media();
                    media.setId(System.currentTimeMillis());
                    media.setThumbnail(cursor.getString(1));
                    media.setSource(cursor.getString(7));
                    media.setMimeType(cursor.getString(5));
                    media.setTime(cursor.getLong(3));
                    media.setDate(cursor.getLong(6));
                    media.setNote(String.valueOf(System.currentTimeMillis()));
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
               // Any failure while querying or reading the row is rethrown unchecked, and run
               // catches it.
               throw new RuntimeException(e);
            }
        }
        return media;
    }

    /**
     * The list, adapter and listener may each be null; run skips whichever is absent.
     */
    private BaseAdapter adapter;
    private final Context context;
    private MediaSource listener;
    private List mediaList;
    private final Uri uri;

    public MediaLoadTask(Context context, Uri uri, List mediaList, BaseAdapter adapter) {
        this.context = context;
        this.uri = uri;
        this.mediaList = mediaList;
        this.adapter = adapter;
    }

    /**
     * A null result shows a toast. Exceptions are printed, shown as a toast and not rethrown.
     */
    public final void run() {
        // A null result from loadMedia, whether from a missing file, an unmatched row or an
        // unsupported scheme, leads to the not-found toast below.
        try {
            com.evtabex.bicycle.service.Media media = loadMedia(this.context, this.uri);
            if (media != null) {
                if (this.mediaList != null) {
                    this.mediaList.add(media);
                }
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                if (this.listener != null) {
                    MediaSource mediaSource = this.listener;
                }
            } else {
                GraphUiHelper.showToast(this.context, "\u89c6\u9891\u6587\u4ef6\u4e0d\u5b58\u5728!", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GraphUiHelper.showToast(this.context, "\u672a\u77e5\u9519\u8bef!", false);
        }
    }
}
