/*
 * Shows the external image store as a two-page picker in a ViewFlipper: page 0 is a grid of
 * folders made by grouping images by bucket, and page 1 shows the photos of one bucket. onCreate
 * reads the intent action, sets up both grids and the image loader, loads the folders and shows
 * page 0. A folder click loads that bucket and flips to page 1, and Back on page 1 flips back. The
 * folders list, photoAdapter and flipper are shared with the adapter and listener classes through
 * their activity reference.
 */
package com.evtabex.imgpick;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.MyActivity;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.SlideAnimations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomGalleryActivity extends MyActivity
{
    
    @SuppressWarnings("unused")
    private static String TAG = CustomGalleryActivity.class.getSimpleName();
    
    private int thumbWidth;
    private int thumbHeight;
    private View folderView;
    private GridView folderGrid;
    private View photoView;
    private GridView photoGrid;
    /**
     * Filled by loadFolders; FolderAdapter reads it live for its count and rows, and
     * FolderClickListener indexes it by grid position.
     */
    List folders = new ArrayList();
    FolderAdapter folderAdapter;
    PhotoAdapter photoAdapter;
    private ImageView buttonIcon;
    
    /**
     * Which pick listener the photo grid keeps depends on the action read in onCreate.
     */
    View.OnClickListener confirmListener = new ConfirmClickListener(this);
    AdapterView.OnItemClickListener singlePickListener = new SinglePickClickListener(this);
    AdapterView.OnItemClickListener multiPickListener = new MultiPickClickListener(this);
    
    private Handler handler;
    String action;
    private ImageLoader imageLoader;
    
    /**
     * Returns one bucket's image paths with the highest media ID first: the query sorts by _ID
     * ascending and the list is reversed afterwards. Any exception is printed and whatever was
     * collected is returned, so the result may be empty but is not null.
     */
    ArrayList loadPhotos(String bucketId)
    {
        ArrayList photos = new ArrayList();
        try
        {
            String[] pp = {
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID
            };
            String[] ppp = {
                bucketId
            };
            Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    pp, "bucket_id=?", ppp, MediaStore.Images.Media._ID);
            if (cur != null && cur.getCount() > 0)
            {
                while (cur.moveToNext())
                {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    photos.add(photoItem);
                }
            }
            if (cur != null)
            {
                cur.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // For example, rows with IDs 3, 7, 9 come back as 9, 7, 3.
        Collections.reverse(photos);
        return photos;
    }
    
    /**
     * Child 0 is the folder grid and child 1 the photo grid, in the order onCreate adds them.
     */
    ViewFlipper flipper;
    
    private void showFolders()
    {
        flipper.setInAnimation(SlideAnimations.inAnimation());
        flipper.setOutAnimation(SlideAnimations.outAnimation());
        flipper.setDisplayedChild(0);
    }
    
    @Override
    public void onBackPressed()
    {
        // Back from the photo page returns to the folders; on the folder page, or before the
        // flipper exists, it closes the activity normally.
        if (flipper != null && flipper.getDisplayedChild() == 1)
        {
            showFolders();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    /**
     * Builds one Folder per distinct bucket from all external images. bucketIds grows in step with
     * folders, so a bucket's index in bucketIds is its folder's index in folders.
     */
    private void loadFolders()
    {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                BaseColumns._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        ArrayList bucketIds = new ArrayList();
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                Folder folder = new Folder(this);
                folder.bucketId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                
                // The first row of a bucket gives its name, its cover (that row's image URI) and a
                // count of 1; later rows only raise the count. Rows A, B, A give folders A with 2
                // and B with 1.
                if (!bucketIds.contains(folder.bucketId))
                {
                    folder.name = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    folder.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                    
                    folder.coverUri = Uri.withAppendedPath(uri, String.valueOf(folder.id));
                    folder.count = 1;
                    folders.add(folder);
                    
                    bucketIds.add(folder.bucketId);
                }
                else
                {
                    Folder tmp = (Folder)folders.get(bucketIds.indexOf(folder.bucketId));
                    tmp.count += 1;
                }
            }
            cursor.close();
        }
        for (Folder folder : (List<Folder>)folders)
        {
            String tag = TAG;
            String summary = "相册目录：" + folder.name + " 照片数：" + folder.count;
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loc_media);
        setupIconListener();
        setTitleText("照片选择");
        
        // With no action the activity finishes at once, and none of the setup below runs.
        action = getIntent().getAction();
        if (action == null)
        {
            finish();
            return;
        }
        
        // UIL
        imageLoader = ImageLoader.getInstance();
        
        // ImageLoader is a process-wide singleton, so it is configured only if nothing has
        // initialised it yet; an existing configuration is left as it is.
        if (!ImageLoader.getInstance().isInited())
        {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache()).build();
            imageLoader.init(config);
        }
        
        flipper = (ViewFlipper)findViewById(R.id.flipper);
        folderView = View.inflate(this, R.layout.include_gridview, null);
        thumbWidth = GraphUiHelper.dpToPx(this, 80);
        thumbHeight = GraphUiHelper.dpToPx(this, 60);
        folderGrid = (GridView)folderView.findViewById(R.id.GridView);
        
        folderGrid.setGravity(Gravity.CENTER);
        folderGrid.setHorizontalSpacing(GraphUiHelper.dpToPx(this, 5));
        folderGrid.setVerticalSpacing(GraphUiHelper.dpToPx(this, 5));
        // init grid view
        int columns = (getResources().getDisplayMetrics().widthPixels - folderGrid.getPaddingLeft()
                - folderGrid.getPaddingRight() - 20)
                / thumbWidth;
        // The column count is the screen width minus the side padding and 20 px, divided by
        // thumbWidth with integer division, and it is reused for the photo grid. For example, 1080
        // px wide, no padding and 240 px thumbs gives 1060 / 240 = 4.
        folderGrid.setNumColumns(columns);
        
        folderAdapter = new FolderAdapter(this);
        folderGrid.setAdapter(folderAdapter);
        flipper.addView(folderView);
        folderGrid.setOnItemClickListener(new FolderClickListener(this));
        
        photoView = View.inflate(this, R.layout.photo_gridview, null);
        thumbWidth = GraphUiHelper.dpToPx(this, 80);
        thumbHeight = GraphUiHelper.dpToPx(this, 60);
        photoGrid = (GridView)photoView.findViewById(R.id.GridView);
        
        photoGrid.setGravity(Gravity.CENTER);
        photoGrid.setHorizontalSpacing(GraphUiHelper.dpToPx(this, 5));
        photoGrid.setVerticalSpacing(GraphUiHelper.dpToPx(this, 5));
        // init grid view
        photoGrid.setNumColumns(columns);
        
        photoAdapter = new PhotoAdapter(getApplicationContext(), imageLoader);
        photoGrid.setAdapter(photoAdapter);
        flipper.addView(photoView);
        // This default listener toggles selection; it stays only when the action matches neither
        // pick action below.
        photoGrid.setOnItemClickListener(new PhotoClickListener(this));
        
        handler = new Handler();
        
        // Multiple pick toggles items and waits for confirm, while single pick returns on the
        // first tap. Action names are compared ignoring case.
        if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK"))
        {
            photoGrid.setOnItemClickListener(multiPickListener);
            // This must be set before the photo grid inflates any cell, because PhotoAdapter
            // applies the mark's visibility only when it inflates a view.
            photoAdapter.setMultiSelect(true);
        }
        else if (action.equalsIgnoreCase("luminous.ACTION_PICK"))
        {
            photoGrid.setOnItemClickListener(singlePickListener);
            photoAdapter.setMultiSelect(false);
        }
        
        setActionButton(R.drawable.ic_topbar_confirm, confirmListener);
        findViewById(R.id.ButtonContainer).setOnClickListener(confirmListener);
        buttonIcon = (ImageView)findViewById(R.id.ButtonIcon);
        
        loadFolders();
        showFolders();
        
    }

}
