/*
 * Activity screen for composing a product entry from a title, a description, a brand and a
 * category chosen in selector screens, and photo, audio or video attachments. Separate listener
 * objects built with this activity call its show, pick and capture methods, and each of those
 * starts another activity under a numeric request code. onActivityResult routes each result by
 * that code into one of three lists, each bound to its own adapter, usually through loader
 * runnables posted on the shared handler. publish checks the form and then runs
 * AddProductUploadTask, which receives the activity itself.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.imgpick.CustomGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddProduct extends MyActivity {
    static String   TAG                            = AddProduct.class.getName();
    
    /**
     * Adapter for the photo grid, fed by the photos list; its item click and long-click go to the
     * two listeners below.
     */
    AvatarAdapter photoAdapter;
    /**
     * Despite its name, this adapter and the friends list hold audio attachments, filled when
     * request code 5 returns.
     */
    MediaGridAdapter friendsAdapter;
    /**
     * Despite its name, this adapter and the groups list hold video attachments, filled when
     * request code 6 returns.
     */
    MediaGridAdapter groupsAdapter;
    /**
     * These raw lists are handed to the adapters in onCreate and then changed in place by the
     * loaders and onActivityResult, with notifyDataSetChanged telling the adapter to redraw.
     */
    List photos = new ArrayList();
    List friends = new ArrayList();
    List groups = new ArrayList();
    
    /**
     * Read from the launching intent's "type" extra in onCreate; null when the extra is absent.
     */
    private String  productType;

    /**
     * Read from the "objectId" extra in onCreate, defaulting to 0.
     */
    private long    objectId;
    private ImageGridView photoGrid;
    private int                     mode = 0;
    /**
     * Set in the constructor under external storage; the directories are created eagerly there.
     */
    private final File              mediaCacheDir;
    /**
     * mediaUri holds the most recent uri received from any picker; captureUri is the content entry
     * made before launching the camera.
     */
    private Uri                     mediaUri, captureUri;
    
    View.OnLongClickListener photoLongClickListener = new AddProductLongClickListener(this);

    View.OnClickListener photoClickListener = new AddProductCameraClickListener(this);

    /**
     * Created during construction, so it posts to the thread that built the activity; loaders
     * posted here run after the current callback returns.
     */
    Handler handler                      = new Handler();
    
    /**
     * Null until the selector screen returns a value; publish refuses to proceed while it or brand
     * is null.
     */
    protected Category category;

    protected Brand brand;

    /**
     * Runs before onCreate, so the cache directory exists before any picker can return.
     */
    public AddProduct() {
        File sdCard = Environment.getExternalStorageDirectory();
        mediaCacheDir = new File(sdCard, "/data/com.evtabex.mmshow/cache/media");
        mediaCacheDir.mkdirs();
    }

    /**
     * Wraps the context in a light theme so the dialog list uses that style; -1 means no row
     * starts checked, and the listener acts on the chosen index.
     */
    void showPhotoPickerDialog() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_photo_items2,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        builder.setSingleChoiceItems(adapter, -1, new AddProductPhotoChoiceDialogListener(this));
        builder.create().show();
    }

    void showAttachmentTypeDialog() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.attachment_item,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("附近类型");
        // Same dialog pattern as above, with a literal title instead of a string resource.
        builder.setSingleChoiceItems(adapter, -1, new AddProductAttachmentChoiceListener(this));
        builder.create().show();
    }

    void showAudioPickerDialog() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_audio_items,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        // The audio, video and photo dialogs differ only in their item array and listener; all
        // three reuse the select_avatar title.
        builder.setSingleChoiceItems(adapter, -1, new AddProductPhotoDialogListener(this));
        builder.create().show();
    }

    void showVideoPickerDialog() {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.pick_video_items,
                android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        builder.setSingleChoiceItems(adapter, -1, new AddProductVideoDialogListener(this));
        builder.create().show();
    }

    // only the photo part of the attachment area is shown
    void showPhotoAttachments() {
        findViewById(R.id.attachment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_container).setVisibility(View.VISIBLE);
        findViewById(R.id.audio_container).setVisibility(View.GONE);
        findViewById(R.id.video_container).setVisibility(View.GONE);
    }

    // only the video part of the attachment area is shown
    void showVideoAttachments() {
        findViewById(R.id.attachment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_container).setVisibility(View.GONE);
        findViewById(R.id.audio_container).setVisibility(View.GONE);
        findViewById(R.id.video_container).setVisibility(View.VISIBLE);
    }

    // only the audio part of the attachment area is shown
    void showAudioAttachments() {
        findViewById(R.id.attachment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_container).setVisibility(View.GONE);
        findViewById(R.id.audio_container).setVisibility(View.VISIBLE);
        findViewById(R.id.video_container).setVisibility(View.GONE);
    }

    /**
     * The caller supplies the request code, but onActivityResult only files results under code 5
     * into the audio list.
     */
    protected void pickAudio(int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("audio/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.strSelectPhotoApp)),
                    requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onBeemSessionStart() {
    }

    @Override
    protected void onServiceUnbound() {
    }

    // records a new clip with the system sound recorder
    protected void recordAudio(int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("audio/amr");
            // Targets one recorder component by name; if that app is absent,
            // ActivityNotFoundException shows the same toast as the pickers.
            intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in order (title, brand, category, description), and the first failure shows its
     * toast and returns, so the user sees one message at a time. A field counts as filled when its
     * length is above zero, so whitespace-only text passes.
     */
    protected void publish() {
        String title = null;

        EditText editText = (EditText) findViewById(R.id.edittext_title);
        if (editText.getText().length() > 0) {
            title = editText.getText().toString();
        }
        if(title==null)
        {
            GraphUiHelper.showToast(getApplication(), "请填写标题内容!", false);
            return;
        }
        if(brand==null)
        {
            GraphUiHelper.showToast(getApplication(), "请设置品牌!", false);
            return;
        }
        
        if(category==null)
        {
            GraphUiHelper.showToast(getApplication(), "请设置分类!", false);
            return;
        }
        editText = (EditText) findViewById(R.id.tvProductDesc);
        String text=null;
        if (editText.getText().length() > 0) {
            text = editText.getText().toString();
        }
        if(text==null)
        {
            GraphUiHelper.showToast(getApplication(), "请填写产品描述内容!", false);
            return;
        }

        // The task is built with this activity and reads the form and attachment state from it;
        // nothing is passed as arguments here.
        new AddProductUploadTask(this).execute();


    }

    /**
     * Request code 2 is handled with code 1 in onActivityResult, taking the picked uri from
     * data.getData().
     */
    protected void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.strSelectPhotoApp)),
                    2);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }

    }

    protected void captureImage() {
        // The camera writes the photo to captureUri, which onActivityResult reads for request 1.
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Code 6 routes the returned uri to VideoLoader and the groups list.
     */
    protected void pickVideo() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.strSelectPhotoApp)),
                    6);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }

    }

    protected void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE, null);

        // EXTRA_SIZE_LIMIT is in bytes and EXTRA_DURATION_LIMIT in seconds, so recording stops at
        // 768000 bytes or 45 seconds. Reusing code 6 sends the recording down the same path as a
        // picked video.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 768000);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
        startActivityForResult(intent, 6);

    }
    
    public void selectCategory()
    {
        // Code 26 returns a parcelable "category" extra, read in onActivityResult.
        Intent intent = new Intent(this,CategorySelector.class);
        startActivityForResult(intent,26);
    }
    
    public void selectBrand(){
        // Code 25 returns a parcelable "brand" extra.
        Intent intent = new Intent(this,BrandSelector.class);
        startActivityForResult(intent,25);
    }

    protected void pickGalleryImages() {
        // Code 22 returns the chosen files as the "all_path" string array of file paths.
        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK").setClass(this, CustomGalleryActivity.class);
        startActivityForResult(intent, 22);
    }

    protected void openMediaList() {
        Intent intent = new Intent(this, MediaListActivity.class);
        // mode 1 is passed to the list screen; code 23 returns a "medias" parcelable list of ready
        // Media objects.
        intent.putExtra("mode", 1);
        startActivityForResult(intent, 23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves all state
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Check which request we're responding to
            if (requestCode == 2 || requestCode == 1) {
                try {
                    // With EXTRA_OUTPUT set, the camera may return null data, so code 1 prefers
                    // captureUri. For example, a camera result with data null still loads from
                    // captureUri, while code 2 always reads data.getData().
                    mediaUri = requestCode == 1 && captureUri != null ? captureUri : data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取图片地址!", false);
                    } else {
                        ImageMediaLoader imageLoadTask = new ImageMediaLoader(this,mediaUri,photos,photoAdapter);
                        handler.post(imageLoadTask);
                    }
                } catch (Exception e) {
                    // Failures, including a null data intent on the gallery path, are only
                    // printed; no toast follows.
                    e.printStackTrace();
                }
            } else if (requestCode == 6) {
                try {
                    mediaUri = data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取视频文件地址!", false);
                    } else {

                        VideoLoader videoLoadTask = new VideoLoader(this, mediaUri,groups,groupsAdapter);
                        handler.post(videoLoadTask);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 5) {
                try {
                    mediaUri = data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取音频文件地址!", false);
                    } else {

                        AudioLoader audioLoadTask = new AudioLoader(this, mediaUri,friends,friendsAdapter);
                        handler.post(audioLoadTask);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 25) {
                
               // The chosen brand's name is shown in brand_title so the user can see the
               // selection.
               brand =  data.getParcelableExtra("brand");
               TextView  categoryView = (TextView) findViewById(R.id.brand_title);
               categoryView.setText(brand.name);

            } else if (requestCode == 26) {
                
                // The chosen category's name is shown in category_title, the same way as the brand
                // above.
                category =  data.getParcelableExtra("category");
                TextView  categoryView = (TextView) findViewById(R.id.category_title);
                categoryView.setText(category.name);

            } else if (requestCode == 22 || requestCode == 23) {
                if (requestCode == 22) {

                    // Each path becomes a file uri and is loaded immediately on this thread
                    // through the static loadMedia, not posted like the single-item loaders. The
                    // adapter is notified once after the loop.
                    final String[] pics = data.getStringArrayExtra("all_path");
                    for (final String path : pics) {

                        Media media = ImageMediaLoader.loadMedia(this,Uri.fromFile(new File(path)));

                        photos.add(media);
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {// from internal view list
                    // These items arrive as Media objects already, so they are appended without
                    // loading.
                    ArrayList<Media> multiPic = data.getParcelableArrayListExtra("medias");

                    photos.addAll(multiPic);
                    photoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Initialize the layout */
        setContentView(R.layout.add_product);
        setTitleText("添加产品到产品库");
        setActionButton(R.drawable.ic_topbar_confirm, new AddProductPublishClickListener(this));
        
        setupIconListener();
        // handle intent
        productType = getIntent().getStringExtra("type");
        objectId = getIntent().getLongExtra("objectId", 0);

        mode = getIntent().getIntExtra("mode", 0);

        findViewById(R.id.add_brand).setOnClickListener(new AddProductBrandClickListener(this));
        findViewById(R.id.add_category).setOnClickListener(new AddProductCategoryClickListener(this));
        findViewById(R.id.add_to).setOnClickListener(new AddProductAttachmentClickListener(this));
        photoGrid = (ImageGridView)findViewById(R.id.photo_post_select_grid);

        photoAdapter = new AvatarAdapter(this);

        photoAdapter.enableAddButton();

        photoAdapter.setOnItemClickListener(photoClickListener);
        photoAdapter.setOnItemLongClickListener(photoLongClickListener);
        photoAdapter.setItems(photos);
        
        // Column sizing example: on a 720 px wide screen, 670 / 152 gives 4 columns of 167 px. On
        // 480 px, 430 / 152 gives 2, which is raised to the minimum of 4, giving 107 px each.
        int phoneWidth = GraphUiHelper.getScreenWidth(this) - 50;
        // 设置调整标准
        int adapterAdjustSize = 150 + 2;
        int adjColumnCount = phoneWidth / adapterAdjustSize;
        adjColumnCount = adjColumnCount < 4 ? 4 : adjColumnCount;
        int adjColumnWidth = phoneWidth / adjColumnCount;
        photoGrid.setColumnWidth(adjColumnWidth);
        photoGrid.setNumColumns(adjColumnCount);
        
        photoAdapter.setItemWidth(adjColumnWidth);
        // Height equals width, so photo cells are square.
        photoAdapter.setItemHeight(adjColumnWidth);
        photoGrid.setAdapter(photoAdapter);

        // if there is a calling in, open
        if (getIntent().getData() != null) {
            mediaUri = getIntent().getData();
            ImageMediaLoader imageLoadTask = new ImageMediaLoader(this,mediaUri,photos,photoAdapter);
            handler.post(imageLoadTask);
        }

        // Audio grid. Columns are a fixed 100 px each after padding and 20 px are removed; for
        // example, 720 px with no padding gives 7 columns.
        NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.friendsAndNeighbors);
        grid.setVisibility(View.VISIBLE);
        grid.setGravity(Gravity.CENTER);
        grid.setHorizontalSpacing(5);
        grid.setVerticalSpacing(5);
        int width = getResources().getDisplayMetrics().widthPixels - grid.getPaddingLeft() - grid.getPaddingRight() - 20;
        int col = width / 100;
        grid.setNumColumns(col);
        friendsAdapter = new MediaGridAdapter(this);
        friendsAdapter.setEditMode();
        friendsAdapter.setMedias(friends);
        grid.setOnItemClickListener(new AddProductListItemClickListener(this));
        grid.setAdapter(friendsAdapter);
 
        // Video grid, sized the same way as the audio grid but bound to groups and its own click
        // listener.
        grid = (NoScrollGridView) findViewById(R.id.friendsAndGroups);
        grid.setVisibility(View.VISIBLE);
        grid.setGravity(Gravity.CENTER);
        grid.setHorizontalSpacing(5);
        grid.setVerticalSpacing(5);
        width = getResources().getDisplayMetrics().widthPixels - grid.getPaddingLeft() - grid.getPaddingRight() - 20;
        col = width / 100;
        grid.setNumColumns(col);
        groupsAdapter = new MediaGridAdapter(this);
        groupsAdapter.setEditMode();
        groupsAdapter.setMedias(groups);
        grid.setOnItemClickListener(new AddProductGroupItemClickListener(this));
        grid.setAdapter(groupsAdapter);
        
        setTitle("添加产品");
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuItem publish;
        // The string resource id doubles as the item id, which lets onOptionsItemSelected match
        // the publish item.
        publish = menu.add(Menu.NONE, R.string.strPublish, Menu.NONE, R.string.strPublish);
        publish.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        publish.setIcon(R.drawable.ic_topbar_confirm);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // An item id of 0 returns false so default handling continues; every other item is
        // reported as handled, though only publish triggers an action.
        if (item.getItemId() == 0)
            return false;
        if (item.getItemId() == R.string.strPublish) {
            publish();

        } 

        return true;
    }

}
