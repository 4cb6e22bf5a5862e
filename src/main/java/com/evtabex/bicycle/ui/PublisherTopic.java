/*
 * Builds one publishing screen and fills a Topic from it. The integer type from the launching
 * intent decides which sections are shown. onCreate either starts a new Topic with defaults or
 * refills the fields from a Topic passed in the intent. The static show...Dialog helpers and the
 * pick/select methods open dialogs or activities, and their listeners and request codes write back
 * into this activity's shared fields and lists. onActivityResult sends each returned request code
 * to the matching list, adapter or label. publishTopic reads those fields in a fixed order, saves
 * route points and media locally tagged with the topic's create time, stores the topic, then
 * submits it or returns it to the caller.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.imgpick.CustomGalleryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * 包含文字 图片 音频 视频 地址信息 可见范围 行程等发布功能
 * <p/>
 * 所有功能合为一个发布界面 有就填写 没有不填
 */
public class PublisherTopic extends MyActivity {

    /**
     * Directory under external storage where cropped images are written; it is resolved when the
     * activity object is constructed, before onCreate runs.
     */
    private final File cacheDir;
    /**
     * File URI handed to the crop activity as its output target when request 7 comes back.
     */
    private Uri cropOutputUri;

    /**
     * Image Media shown in the photo grid and saved on publish; onCreate may replace this list
     * with the intent's images extra or the edited topic's photos, and the adapter is given the
     * list only after those replacements.
     */
    List imageMedias = new ArrayList();

    AvatarAdapter photoAdapter;
    private ImageGridView photoGrid;
    View.OnLongClickListener photoLongClickListener = new PhotoLongClickListener(this);
    View.OnClickListener photoClickListener = new TopicRefreshClickListener(this);
    /**
     * Last URI taken from a picker result or from the launching intent's data; each result branch
     * overwrites it.
     */
    private Uri mediaUri;
    /**
     * Content URI created by captureImage for the camera to write into; onActivityResult reads it
     * back for request 1.
     */
    private Uri captureUri;
    /**
     * Handler created with the activity; loader Runnables are posted to it so media loading runs
     * on its looper after the current callback returns.
     */
    Handler handler = new Handler();
    private File cropFile;
    private boolean initialFlag = false;
    /**
     * Read from the rid extra with 0 as default; only a positive value is stored on the topic as
     * rids.
     */
    private long rid;
    /**
     * The Topic being built or edited; onCreate creates a new one when the intent carries none, so
     * it is set before any listener can call publishTopic.
     */
    Topic topic;
    EditText descriptionEdit;
    EditText tagsEdit;
    EditText titleEdit;
    View goalTypeView;
    View roleTypeView;
    View sportTypeView;
    View addGoodsView;
    View goodsContainer; //商品区域
    View priceContainer;
    View locContainer;  //位置信息区
    View addToView;
    View attachmentContainer;
    View browseModeContainer;
    /**
     * Adapter behind the audio grid; onCreate gives it audioMedias, and MediaLoadTask refreshes it
     * after request 5.
     */
    MediaGridAdapter friendsAdapter;
    List audioMedias = new ArrayList();
    View addRouteView;
    View addSchedulesView;
    View addRecordsView;
    View addTracksView;
    View timeContainer;
    /**
     * Adapter behind the video grid; onCreate gives it videoMedias, and VideoLoader refreshes it
     * after request 6.
     */
    MediaGridAdapter groupsAdapter;
    List videoMedias = new ArrayList();
    /**
     * One entry is appended per request 24 result, so choosing the same goods twice lists it
     * twice; publishTopic joins the entries into comma lists.
     */
    private List selectedGoods = new ArrayList();    //包含某个品牌、某件商品
    GoodsGridAdapter goodsAdapter;
    /**
     * Replaced wholesale by the point list result; publishTopic takes the first and last entries
     * as start and end position and sums each entry's distance.
     */
    private List selectedPoints = new ArrayList();  //所经过的点
    TextView locationText;  //总地址 目前用于大圈子评论帖子的地址
    /**
     * Used for the topic's position only when there are no route points.
     */
    PointOfInterest selectedPoi = null; //目前用于大圈子评论帖子的地址

    List schedules = new ArrayList();
    List feeds = new ArrayList();
    List tracks = new ArrayList();

    /**
     * Topic type from the intent; it picks the sections onCreate shows, and with value 15 it
     * changes how publishTopic finishes.
     */
    int type;
    /**
     * Overwritten in onCreate from the intent and type; goal types 6, 7, 8 and 9 show the price
     * row, and 8 and 9 also show the goods rows.
     */
    int goalType = 1;  //目标类型
    int sportType = 0;
    int roleType = 0;
    /**
     * Values 0, 1 and 2 select the label in updateBrowseModeText; publishTopic stores the value
     * through setReplyCount.
     */
    int browseMode = 1;   //浏览模式
    /**
     * When set, publishTopic stores its id and date as the audio and duration values and saves it
     * with the topic's create time.
     */
    Media audioMedia;
    /**
     * Start and end times in epoch milliseconds, shown by updateTimeText and, when editing, parsed
     * from the topic's start and end time strings.
     */
    long startTime = System.currentTimeMillis();
    long endTime = System.currentTimeMillis();
    /**
     * Its id becomes topic.title on publish; without a cover the first image's id is used instead.
     */
    Media coverMedia;   //封面

    static String TAG = "PublisherTopic";

    /**
     * Resolves the crop cache directory against the external storage root at construction time and
     * creates any missing parent directories.
     */
    public PublisherTopic() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        cacheDir = new File(sdcardDir, "/data/com.evtabex.mmshow/cache/media");
        cacheDir.mkdirs();
    }

    @Override
    protected final void onBeemSessionStart() {
    }

    @Override
    protected final void onServiceUnbound() {
    }

    //查看阅读权限
    final void updateBrowseModeText() {
        // A browseMode other than 0, 1 or 2 leaves the label's earlier text in place.
        TextView modeText = (TextView) findViewById(R.id.browse_mode_value);
        if (browseMode == 0) {
            modeText.setText("仅自己可见");
        } else if (browseMode == 1) {
            modeText.setText("所有人可见");
        } else if (browseMode == 2) {
            modeText.setText("仅好友可见");
        }
    }

    //更新发布类型
    final void updateTypeViews() {
        TextView goalTypeText = (TextView) findViewById(R.id.goal_type_value);
        // GoalTypeInfo turns the numeric goalType into the string resource shown on the goal row.
        goalTypeText.setText(new GoalTypeInfo(goalType).labelResource);

        // Goal types 8 and 9 show both the add-goods row and the goods grid; every other goal type
        // hides both.
        if (goalType == 8 || goalType == 9) {
            findViewById(R.id.add_goods).setVisibility(View.VISIBLE);
            findViewById(R.id.goods_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_goods).setVisibility(View.GONE);
            findViewById(R.id.goods_container).setVisibility(View.GONE);
        }
        // The price label depends on goalType: 8 and 9 show a plain price, 6 an activity fee and 7
        // a sponsorship amount, and any other value hides the price row. For 8 and 9 the goods
        // container is made visible a second time here.
        TextView priceLabel = (TextView) findViewById(R.id.tvPrice);
        if (goalType == 8 || goalType == 9) {
            priceLabel.setText("价格");
            findViewById(R.id.price_container).setVisibility(View.VISIBLE);
            findViewById(R.id.goods_container).setVisibility(View.VISIBLE);
        } else if (goalType == 6) {
            priceLabel.setText("活动费用");
            findViewById(R.id.price_container).setVisibility(View.VISIBLE);
        } else if (goalType == 7) {
            priceLabel.setText("需赞助费用");
            findViewById(R.id.price_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.price_container).setVisibility(View.GONE);
        }

        //显示运动类型
        TextView sportText = (TextView) findViewById(R.id.sport_value);
        // Values 0 through 4 each pick a label; any other sportType keeps whatever text the view
        // already shows.
        switch (sportType) {
            case 0:
                sportText.setText(R.string.strSportTypeOther);
                break;
            case 1:
                sportText.setText(R.string.strBicycle);
                break;
            case 2:
                sportText.setText(R.string.strMotorcycle);
                break;
            case 3:
                sportText.setText(R.string.strAutomobile);
                break;
            case 4:
                sportText.setText(R.string.strPlane);
                break;
            default:
                break;
        }

        //角色类型
        TextView roleTypeText = (TextView) findViewById(R.id.role_type_value);
        // SportInfo turns roleType into its label resource; showRoleTypeDialog builds its choices
        // from the same class.
        SportInfo sportItem = new SportInfo(roleType);
        roleTypeText.setText(sportItem.labelResource);

    }

    final void startLocating() {
        // Asks LocationService for a single fix and passes this activity to the listener; the
        // placeholder text is set right after the request is made.
        LocationService.getInstance().requestOneShotLocation(new TopicLocationListener(this));
        locationText.setText("正在获取位置信息...");
    }

    //读取日期选择器当天零点的毫秒数
    static long getPickerDateMillis(DatePicker picker) {
        // Builds local midnight of the picked day. DatePicker months and GregorianCalendar months
        // both count from zero, so the month is passed through unchanged.
        picker.requestFocus();
        return new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0)
                .getTimeInMillis();
    }

    //读取时间选择器在一天中的毫秒数
    static long getPickerTimeMillis(TimePicker picker) {
        picker.requestFocus();
        // Converts hours and minutes to milliseconds since midnight. For 14:30 this is
        // 14*3,600,000 + 30*60,000 = 52,200,000; the largest value, 23:59, is 86,340,000, which
        // fits in an int.
        return picker.getCurrentHour().intValue() * 3600 * 1000 + picker.getCurrentMinute().intValue() * 60 * 1000;
    }

    //选择开始(0)或结束时间
    static void showDateTimeDialog(PublisherTopic topic, int which) {
        // which 0 edits startTime and any other value edits endTime. Both pickers start at the
        // stored time, and TimePickDialogListener receives both pickers and which so it can write
        // the chosen time back.
        View view = View.inflate(topic, R.layout.datetimepicker, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.DatePicker);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.TimePicker);
        Date date = new Date(which == 0 ? topic.startTime : topic.endTime);
        // Date.getYear counts from 1900, hence the added 1900; getMonth is zero-based like
        // DatePicker.
        datePicker.updateDate(date.getYear() + 1900, date.getMonth(), date.getDate());
        timePicker.setCurrentHour(date.getHours());
        timePicker.setCurrentMinute(date.getMinutes());
        AlertDialog.Builder builder = new AlertDialog.Builder(topic);
        builder.setTitle(R.string.strSetManualStarttimeHeader);
        builder.setView(view);
        builder.setNegativeButton(R.string.CancelButton, new DialogForceShowListener(topic));
        builder.setNeutralButton(R.string.OkButton, new TimePickDialogListener(topic, timePicker, datePicker, which));
        builder.create().show();
    }

    //图片来源选择
    static void showPhotoSourceDialog(PublisherTopic topic) {
        // The light-themed wrapper is used both for the list adapter and for the dialog builder,
        // so both take that theme.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.pick_photo_items, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        // -1 means no item is preselected; TopicAddMediaDialogListener acts on the tapped index.
        builder.setSingleChoiceItems(adapter, -1, new TopicAddMediaDialogListener(topic));
        builder.create().show();
    }

    //运动类型选择
    static void showSportTypeDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.sporttype_items, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.strSelectSport);
        // Each choice is passed to TopicIndexDialogListener, which holds this activity.
        builder.setSingleChoiceItems(adapter, -1, new TopicIndexDialogListener(topic));
        builder.create().show();
    }

    //目的类型选择
    static void showGoalTypeDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        // The adapter is built for the current topic type, and the listener receives the same
        // adapter so it can look up the tapped entry.
        GoalTypeListAdapter adapter = new GoalTypeListAdapter(topic, topic.type);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("目的类型");
        builder.setSingleChoiceItems(adapter, -1, new TopicChoiceDialogListener(topic, adapter));
        builder.create().show();
    }

    //角色类型选择 圈子和住宿各有可选项
    static void showRoleTypeDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        GoalRoleListAdapter adapter = new GoalRoleListAdapter(topic);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        // Type 0 offers SportInfo 7, 6 and 5, and type 14 offers 8 and 9; for any other type the
        // list is empty under a generic title.
        if (topic.type == 0) {
            builder.setTitle("圈子类型");
            adapter.addItem(new SportInfo(7));
            adapter.addItem(new SportInfo(6));
            adapter.addItem(new SportInfo(5));
        } else if (topic.type == 14) {
            builder.setTitle("住宿类型");
            adapter.addItem(new SportInfo(8));
            adapter.addItem(new SportInfo(9));
        } else {
            builder.setTitle("类型");
        }
        builder.setSingleChoiceItems(adapter, -1, new TopicOptionDialogListener(topic, adapter));
        builder.create().show();
    }

    //位置选择方式
    static void showLocationSourceDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.loc_select_item, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("位置选择方式");
        // The tapped index goes to TopicMenuDialogListener; selectAddressSearch and
        // selectAddressMap are the two address pickers this activity offers.
        builder.setSingleChoiceItems(adapter, -1, new TopicMenuDialogListener(topic));
        builder.create().show();
    }

    //可见范围选择
    static void showBrowseModeDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.p_select_item, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle("可见范围");
        // TopicVisibilityDialogListener receives the tapped index for the visibility choice.
        builder.setSingleChoiceItems(adapter, -1, new TopicVisibilityDialogListener(topic));
        builder.create().show();
    }

    //音频来源选择
    static void showAudioSourceDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.pick_audio_items, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        // TopicCountDialogListener receives the tapped audio source index.
        builder.setSingleChoiceItems(adapter, -1, new TopicCountDialogListener(topic));
        builder.create().show();
    }

    //视频来源选择
    static void showVideoSourceDialog(PublisherTopic topic) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(topic, android.R.style.Theme_Light);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper,
                R.array.pick_video_items, android.R.layout.simple_list_item_1);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setTitle(R.string.select_avatar);
        // TopicMediaDialogListener receives the tapped video source index.
        builder.setSingleChoiceItems(adapter, -1, new TopicMediaDialogListener(topic));
        builder.create().show();
    }

    //拍照
    protected final void captureImage() {
        try {
            // Inserting an empty row into the external images table yields a content URI for the
            // camera to write into. It is kept in captureUri because onActivityResult reads it for
            // request 1. Any exception, including no camera app, ends in a toast.
            captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }

    }

    //从媒体库选择图片
    protected final void pickMediaList() {
        Intent intent = new Intent(this, MediaListActivity.class);
        // Mode 1 is passed to MediaListActivity; the result returns under request 23 as a medias
        // list that is appended to imageMedias.
        intent.putExtra("mode", 1);
        startActivityForResult(intent, 23);
    }

    //从图库选择图片
    protected final void pickGalleryImages() {
        // The gallery activity is named explicitly, so the intent goes to it whatever the action
        // string is; chosen file paths come back under request 22 in the all_path extra.
        Intent intent = new Intent("luminous.ACTION_MULTIPLE_PICK");
        intent.setClass(this, CustomGalleryActivity.class);
        startActivityForResult(intent, 22);
    }


    //录制声音
    protected final void recordAudio(int requestCode) {
        try {

            // Names the sound recorder component by package and class. If it is not installed,
            // startActivityForResult throws ActivityNotFoundException and a toast is shown. The
            // caller picks the request code, and onActivityResult loads code 5 into audioMedias.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);

            intent.setType("audio/amr");
            intent.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
            startActivityForResult(intent, requestCode);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    //从文件选择音频
    protected final void showWarningRes(int requestCode) {

        try {
            // Opens a chooser over apps that offer audio content, under the caller's request code;
            // a code of 5 is handled as an audio result.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("audio/*"); //选择音频
            Intent intent2 = Intent.createChooser(intent, getString(R.string.strSelectPhotoApp));
            startActivityForResult(intent2, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }

    }

    protected final void pickVideo() {
        try {
            // Picked and recorded videos both use request code 6, so the same VideoLoader branch
            // handles them.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("video/*"); //选择视频
            Intent intent2 = Intent.createChooser(intent, getString(R.string.strSelectPhotoApp));
            startActivityForResult(intent2, 6);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    protected final void captureVideo() {

        //调用系统录像
        Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);

        // 录制的视频文件最大值 文件大小:单位字节
        intent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 768000);

        // 最大录制时间 单位秒
        intent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 45);

        startActivityForResult(intent, 6);


    }

    public final void selectAddressSearch() {
        // Both address selectors use request code 9, so their results go through the same branch
        // that fills selectedPoi; isLoadRouteNode is passed as false.
        Intent intent = new Intent(this, AddressSelectorForSearch.class);
        intent.putExtra("isLoadRouteNode", false);
        startActivityForResult(intent, 9);

    }

    public final void selectAddressMap() {
        Intent intent = new Intent(this, AddressSelectorForMap.class);
        intent.putExtra("isLoadRouteNode", false);
        startActivityForResult(intent, 9);

    }


    //选择商品
    public final void selectGoods() {

        //跳转到搜索商品，品牌，车类
        Intent intent = new Intent(this, ProductSelector.class);
        // ProductSelector returns one goods object per call under request 24, which is appended to
        // selectedGoods.
        startActivityForResult(intent, 24);

    }

    public final void selectPoints() {
        Intent intent = new Intent(this, PoiListActivity.class);
        // Current points are sent only when there are any, so the list screen opens on the
        // existing selection; the cast needs the list to be an ArrayList at runtime.
        if (selectedPoints != null && selectedPoints.size() > 0) {
            intent.putParcelableArrayListExtra("points", (ArrayList<? extends Parcelable>) selectedPoints);
        }
        startActivityForResult(intent, 10);

    }

    public final void selectSchedules() {
        Intent intent = new Intent(this, ManualScheduleListActivity.class);
        if (schedules != null && schedules.size() > 0) {
            intent.putParcelableArrayListExtra("schedules", (ArrayList<? extends Parcelable>) schedules);
        }
        // The topic type is sent along with any existing schedules; the result comes back under
        // request 11.
        intent.putExtra("topicType", type);
        startActivityForResult(intent, 11);

    }

    public final void selectRecords() {
        Intent intent = new Intent(this, ManualRecordListActivity.class);
        // Existing records are sent back so the list opens with them; the result replaces feeds
        // under request 12.
        if (feeds != null && feeds.size() > 0) {
            intent.putParcelableArrayListExtra("feeds", (ArrayList<? extends Parcelable>) feeds);
        }
        startActivityForResult(intent, 12);

    }

    public final void selectTracks() {
        Intent intent = new Intent(this, ManualTrackListActivity.class);
        // Existing tracks are sent back so the list opens with them; the result replaces tracks
        // under request 13.
        if (tracks != null && tracks.size() > 0) {
            intent.putParcelableArrayListExtra("tracks", (ArrayList<? extends Parcelable>) tracks);
        }
        startActivityForResult(intent, 13);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled; a cancelled picker leaves every list and label unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1 || requestCode == 2) {

                try {
                    // For request 1 the camera output URI from captureImage is used; for request
                    // 2, or when captureUri is null, the URI comes from the result intent.
                    mediaUri = requestCode == 1 && captureUri != null ? captureUri : data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取图片地址!", false);
                    } else {
                        // Single images are loaded right here in the callback, while audio and
                        // video are loaded through tasks posted to the handler.
                        Media media = ImageMediaLoader.loadMedia(PublisherTopic.this, mediaUri);
                        imageMedias.add(media);
                        photoAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GraphUiHelper.showToast(getApplication(), "无法加载图片!", false);
                }

            } else if (requestCode == 22) {
                // Each gallery path is wrapped as a file URI and loaded; the adapter is notified
                // once after the whole loop.
                String[] all_path = data.getStringArrayExtra("all_path");
                for (String string : all_path) {
                    Media media = ImageMediaLoader.loadMedia(PublisherTopic.this, Uri.fromFile(new File(string)));
                    imageMedias.add(media);
                }
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 23) {
                // Media objects from MediaListActivity are appended as they arrive, without being
                // loaded again.
                ArrayList<Media> medias = data
                        .getParcelableArrayListExtra("medias");
                imageMedias.addAll(medias);
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 5) {    //录音
                try {
                    mediaUri = data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取音频文件地址!", false);
                    } else {
                        // The task receives the target list and the adapter to refresh, and is
                        // posted so it runs after this callback returns.
                        MediaLoadTask loaderTask = new MediaLoadTask(this, mediaUri, audioMedias, friendsAdapter);
                        handler.post(loaderTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 6) {    //选择或录制视频
                try {
                    mediaUri = data.getData();
                    if (mediaUri == null) {
                        GraphUiHelper.showToast(getApplication(), "无法获取视频文件地址!", false);
                    } else {
                        // Same posting pattern as audio, but with videoMedias and the video grid
                        // adapter.
                        VideoLoader loaderTask = new VideoLoader(this, mediaUri, videoMedias, groupsAdapter);
                        handler.post(loaderTask);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 7) {  //裁切图片
                mediaUri = data.getData();
                String srcPath = mediaUri.toString();
                String msg = "图片文件地址:" + srcPath;

                // Starts the system crop action on the returned image with a 1:1 frame and 960 by
                // 960 output. return-data is false, so the image is expected in the output file
                // rather than in the result intent.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setType("image/*");

                intent.setData(mediaUri);
                intent.putExtra("outputX", 960); // 输出图片大小
                intent.putExtra("outputY", 960);
                intent.putExtra("aspectX", 1); // 裁剪框比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                try {
                    File imageDir = cacheDir;
                    long timeMillis = System.currentTimeMillis();
                    Date date = new Date(timeMillis);
                    // The file name follows IMG_yyyyMMdd_HHmmss.jpg from the current time, so two
                    // crops started within the same second get the same name.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "'IMG'_yyyyMMdd_HHmmss");
                    String timeStamp = String.valueOf(sdf.format(date));
                    String fileName = new StringBuilder(timeStamp).append(
                            ".jpg").toString();

                    cropFile = new File(imageDir, fileName);
                    cropOutputUri = Uri.fromFile(cropFile);

                    // The crop result is requested under code 8, with cropFile inside cacheDir as
                    // the output.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

                    startActivityForResult(intent, 8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 9) {
                // A points list takes priority over the single-poi extras, and only its first
                // element is used; an empty list leaves selectedPoi as it was.
                if (data.hasExtra("points")) {
                    ArrayList<PointOfInterest> pois = data.getParcelableArrayListExtra("points");
                    if (pois.size() > 0) {
                        selectedPoi = pois.get(0);
                    }
                } else if (data.hasExtra("poi.pt.lat") && data.hasExtra("poi.pt.lon")) {
                    selectedPoi = new PointOfInterest();
                    selectedPoi.title = data.getStringExtra("poi.name");
                    selectedPoi.description = data.getStringExtra("poi.address");
                    // Coordinates arrive as integers in millionths of a degree; for example
                    // 28228000 becomes 28.228.
                    selectedPoi.latitude = data.getIntExtra("poi.pt.lat", 0) / 1e6;
                    selectedPoi.longitude = data.getIntExtra("poi.pt.lon", 0) / 1e6;
                    selectedPoi.setCity(data.getStringExtra("poi.city"));
                    selectedPoi.setLocText(data.getStringExtra("poi.address"));
                }

                // If neither form of extra was present, the label is refreshed from any earlier
                // selectedPoi.
                if (selectedPoi != null) {
                    locationText.setText(selectedPoi.getLocText());
                }

            } else if (requestCode == 24) {
                Goods goods = data.getParcelableExtra( "goods");
                selectedGoods.add(goods);
                goodsAdapter.notifyDataSetChanged();

                // The goods grid is shown after any addition, whatever the current goal type.
                findViewById(R.id.goods_container).setVisibility(View.VISIBLE);

            } else if (requestCode == 10) {
                // The whole list is replaced with what the point list returned, and the route
                // label is computed again.
                selectedPoints = data.getParcelableArrayListExtra("points");
                updateRouteText();
            } else if (requestCode == 11) {
                // Each of these three results replaces its list. The count label is updated only
                // when the returned list is non-empty, so an empty result keeps the old label
                // text.
                schedules = data.getParcelableArrayListExtra("schedules");
                if (schedules != null && schedules.size() > 0) {
                    TextView contentTextView = (TextView) findViewById(R.id.schedules_value);
                    contentTextView.setText(schedules.size() + "条行程目录.");
                }

            } else if (requestCode == 12) {

                feeds = data.getParcelableArrayListExtra("feeds");
                if (feeds != null && feeds.size() > 0) {
                    TextView contentTextView = (TextView) findViewById(R.id.records_value);
                    contentTextView.setText(feeds.size() + "条行程记录.");
                }

            } else if (requestCode == 13) {

                tracks = data.getParcelableArrayListExtra("tracks");
                if (tracks != null && tracks.size() > 0) {
                    TextView contentTextView = (TextView) findViewById(R.id.tracks_value);
                    contentTextView.setText(tracks.size() + "条轨迹记录.");
                }

            }
        }
    }

    //更新线路点和里程
    private void updateRouteText() {
        // Sums each point's getDistanceKm. For example, three points with 12.5, 8 and 0 km give
        // "线路点:3 预算里程:20.5公里". With no points the label keeps its hint or earlier text.
        TextView routeText = (TextView) findViewById(R.id.route_value);


        if (selectedPoints != null && selectedPoints.size() > 0) {

            //运算里程
            double totalKmValue = 0;
            for (PointOfInterest selectedPoint : (List<PointOfInterest>) selectedPoints) {
                double currentDistanceKm = selectedPoint.getDistanceKm();
                totalKmValue += currentDistanceKm;
            }

            routeText.setText("线路点:" + selectedPoints.size() + " 预算里程:" + totalKmValue + "公里");
        }

    }

    //发布话题
    protected final void publishTopic() {

        // An empty title stops publishing with a toast before anything on the topic is changed.
        String title = null;
        EditText edittext_title = (EditText) findViewById(R.id.edittext_title);
        if (edittext_title.getText().length() > 0) {
            title = edittext_title.getText().toString();
        }
        if (title == null) {
            GraphUiHelper.showToast(getApplication(), "请填写标题内容!", false);
            return;
        }

        //未填写描述时以标题代替
        String description = title;
        EditText title2 = (EditText) findViewById(R.id.camera_edittext);
        if (title2.getText().length() > 0) {
            description = title2.getText().toString();
        }

        if (description == null) {
            GraphUiHelper.showToast(getApplication(), "请填写描述内容!", false);
            return;
        }


        //设置默认值
        topic.setTopicType(type);
        topic.sourceType = goalType;
        topic.setReplyCount(browseMode);
        topic.setFavoriteCount(1);

        topic.setLevel(1);
        topic.setRegion(String.valueOf(System.currentTimeMillis()));

        //处理路径和地址
        if (selectedPoints != null && selectedPoints.size() > 0) {
            // With route points, the first point gives the start position and the source key; the
            // last point, or the first again when there is only one, gives the end position and
            // the source name.
            PointOfInterest firstPoi = (PointOfInterest) selectedPoints.get(0);
            topic.setSourceKey(firstPoi.getTitle());
            topic.setLatitude(firstPoi.getLatitude());
            topic.setLongitude(firstPoi.getLongitude());

            PointOfInterest lastPoi = null;
            if (selectedPoints.size() > 1) {
                lastPoi = (PointOfInterest) selectedPoints.get(selectedPoints.size() - 1);    //最后一个点
            } else {
                lastPoi = firstPoi;
            }

            topic.setSourceName(lastPoi.getTitle());
            topic.setEndLatitude(lastPoi.getLatitude());
            topic.setEndLongitude(lastPoi.getLongitude());

        } else {

            //选择的自定义的地址信息
            if (selectedPoi != null) {
                // A manually chosen address sets start and end to the same coordinates and uses
                // its city for both key and name.
                topic.setSourceKey(selectedPoi.getCity());
                topic.setLatitude(selectedPoi.getLatitude());
                topic.setLongitude(selectedPoi.getLongitude());

                topic.setSourceName(selectedPoi.getCity());
                topic.setEndLatitude(selectedPoi.getLatitude());
                topic.setEndLongitude(selectedPoi.getLongitude());

                if (selectedPoi.getLocText() != null) {
                    topic.putValue("location", selectedPoi.getLocText());
                }
            } else {
                //当前的位置
                Location currentLocation = LocationService.getInstance().getBestLocation();

                if (null != LocationService.getInstance() && currentLocation != null) {
                    topic.setLatitude(currentLocation.getLatitude());
                    topic.setLongitude(currentLocation.getLongitude());

                    topic.setEndLatitude(currentLocation.getLatitude());
                    topic.setEndLongitude(currentLocation.getLongitude());
                }

                if (LocationService.getInstance().getCity() != null) {
                    topic.setSourceKey(LocationService.getInstance().getCity());
                    topic.setSourceName(LocationService.getInstance().getCity());
                }

                if (LocationService.getInstance().getAddress() != null) {
                    topic.putValue("location", LocationService.getInstance().getAddress());
                }
            }

        }

        EditText title3 = (EditText) findViewById(R.id.edittext_title);
        if (title3.getText().length() > 0) {
            // The title text is stored in the topic's country field, which onCreate reads back
            // into the title box when editing.
            topic.setCountry(title3.getText().toString());
        }


        EditText tags = (EditText) findViewById(R.id.camera_edittext_tags);
        if (tags.getText().length() > 0) {
            String txt = tags.getText().toString();
            // Full-width commas and spaces both become ASCII commas, so "骑行，长沙 山地" becomes
            // "骑行,长沙,山地"; two spaces in a row leave an empty entry, as in "a,,b". The result goes
            // into topic.description.
            String nowtxt = txt.replaceAll("，", ",").replaceAll(" ", ",");
            topic.description = nowtxt;
        }


        EditText descriptionText = (EditText) findViewById(R.id.camera_edittext);
        if (descriptionText.getText().length() > 0) {
            // The description text is stored in the zip code field, which onCreate reads back into
            // the description box.
            topic.setZipCode(descriptionText.getText().toString());
        }

        EditText priceText = (EditText) findViewById(R.id.camera_edittext_price);
        if (priceText.getText().length() > 0) {
            // The price is stored as the raw text the user typed.
            topic.putValue("price", priceText.getText().toString());
        }

        if (audioMedia != null) {
            // The audio media's id and date are stored as text under audio and duration.
            topic.putValue("audio", String.valueOf(audioMedia.getId()));
            topic.putValue("duration", String.valueOf(audioMedia.getDate()));
        }

        EditText nums = (EditText) findViewById(R.id.etGoodsNums);
        if (nums.getText().length() > 0) {
            // Only emptiness is checked. Text that is not a decimal integer, or lies outside the
            // int range, shows a toast and stops publishing.
            try {
                topic.setRankValue( Integer.parseInt(nums.getText().toString()));    //数量
            } catch (NumberFormatException e) {
                GraphUiHelper.showToast(getApplication(), "请填写正确的数量!", false);
                return;
            }
        }

        //将选择的商品添加到话题中
        if (selectedGoods.size() > 0) {
            // Goods ids and brand ids are joined in step, one entry each per goods: goods 3 with
            // brand 1 and goods 7 with brand 2 give "3,7" and "1,2". Categories collect only
            // non-null briefs, so that list can be shorter, and it is stored only when non-empty.
            StringBuffer sbGoods = new StringBuffer();
            StringBuffer sbBrands = new StringBuffer();
            StringBuffer sbCategory = new StringBuffer();

            Iterator iterator = selectedGoods.iterator();

            while (iterator.hasNext()) {
                Goods goods = (Goods) iterator.next();
                if (sbGoods.length() > 0) {
                    sbGoods.append(",");
                }
                if (sbBrands.length() > 0) {
                    sbBrands.append(",");
                }
                sbGoods.append(goods.id);
                sbBrands.append(goods.brandId);

                if (goods.brief != null) {
                    if (sbCategory.length() > 0) {
                        sbCategory.append(",");
                    }
                    sbCategory.append(goods.brief);
                }

            }

            topic.putValue("goods", sbGoods.toString());
            topic.putValue("brandId", sbBrands.toString());
            if (sbCategory.length() > 0) {
                topic.putValue("categoryId", sbCategory.toString());
            }
        }


        //路线处理
        if (selectedPoints != null) {

            //运算里程

            double totalKmValue = 0;
            StringBuffer path = new StringBuffer();

            Iterator iterator = selectedPoints.iterator();
            while (iterator.hasNext()) {
                PointOfInterest selectedPoint = (PointOfInterest) iterator.next();

                // Each point is tied to this topic by setting its serverId to the topic's create
                // time before the local save.
                selectedPoint.serverId = topic.getCreateTime();

                //该点到下一个点的里程
                totalKmValue += selectedPoint.getDistanceKm();

                TopicManager.getInstance().updateLocalPoi(selectedPoint);

                //处理poi相关的媒体信息
                if (selectedPoint.mediaList != null && selectedPoint.mediaList.size() > 0) {
                    for (Object o : selectedPoint.mediaList) {
                        Media media = (Media) o;
                        // Media attached to a point are tied to that point by passing the point's
                        // id to setSize, then saved one by one.
                        media.setSize(selectedPoint.getPoiId());
                        MediaManager.getInstance().saveLocalMedia(media);
                    }
                }

                //点的路径
                if (selectedPoint.getPaths() != null) {
                    // Non-null per-point paths are joined with semicolons and then split back into
                    // an array for MapUrls.coordinatePathString. A point path that itself contains
                    // semicolons therefore ends up as several pieces.
                    if (path.length() > 0) {
                        path.append(";");
                    }
                    path.append(selectedPoint.getPaths());
                }

            }

            topic.pointsOfInterest = selectedPoints;
            topic.distance = totalKmValue;

            if (path.length() > 0) {
                String[] subPaths = path.toString().split(";");
                String value = MapUrls.coordinatePathString(subPaths);
                topic.putValue("paths", value);
                String routeInfo = "线路信息：" + topic.getPaths();
            }
        }

        //保存媒体数据到帖子
        if (coverMedia != null) {
            // Media are linked to the topic by passing its create time to setSize before each
            // local save; the same call follows for audio, images, videos and audios below.
            coverMedia.setSize(topic.getCreateTime());
            MediaManager.getInstance().saveLocalMedia(coverMedia);
        }

        if (audioMedia != null) {
            audioMedia.setSize(topic.getCreateTime());
            MediaManager.getInstance().saveLocalMedia(audioMedia);
            topic.medias.addAll(audioMedias);
        }

        //保存所有媒体资源 并记录其ID
        topic.medias = new ArrayList();

        // Each image is saved and its id appended with commas, so ids 11 and 12 give "11,12" under
        // images; videos and audios follow the same pattern under their own keys.
        StringBuffer imageIds = new StringBuffer();
        Iterator imageIterator = imageMedias.iterator();
        while (imageIterator.hasNext()) {
            Media media_step = (Media) imageIterator.next();
            media_step.setSize(topic.getCreateTime());
            MediaManager.getInstance().saveLocalMedia(media_step);
            if (imageIds.length() > 0) {
                imageIds.append(",");
            }
            imageIds.append(media_step.getId());
        }

        topic.medias.addAll(imageMedias);
        if (imageIds.length() > 0) {
            topic.putValue("images", imageIds.toString());
        }


        StringBuffer videoIds = new StringBuffer();
        Iterator videoIterator = videoMedias.iterator();
        while (videoIterator.hasNext()) {
            Media media_step = (Media) videoIterator.next();
            media_step.setSize(topic.getCreateTime());
            MediaManager.getInstance().saveLocalMedia(media_step);
            if (videoIds.length() > 0) {
                videoIds.append(",");
            }
            videoIds.append(media_step.getId());
        }
        topic.medias.addAll(videoMedias);
        if (videoIds.length() > 0) {
            topic.putValue("videos", videoIds.toString());
        }


        StringBuffer audioIds = new StringBuffer();
        Iterator audioIterator = audioMedias.iterator();
        while (audioIterator.hasNext()) {
            Media media_step = (Media) audioIterator.next();
            media_step.setSize(topic.getCreateTime());
            MediaManager.getInstance().saveLocalMedia(media_step);
            if (audioIds.length() > 0) {
                audioIds.append(",");
            }
            audioIds.append(media_step.getId());
        }

        topic.medias.addAll(audioMedias);
        if (audioIds.length() > 0) {
            topic.putValue("audios", audioIds.toString());
        }


        if (rid > 0) {
            // The rid from the launching intent links the topic through the rids value.
            topic.putValue("rids", String.valueOf(rid));   //group id
        }

        //封面 没有则取第一张图片
        if (coverMedia != null) {
            topic.title = String.valueOf(coverMedia.getId());
        } else if (imageMedias != null && imageMedias.size() > 0) {
            topic.title = String.valueOf(((Media) imageMedias.get(0)).getId());
        }

        // The topic is saved locally before the branch below, so it exists locally whether it is
        // submitted or handed back.
        TopicManager.getInstance().updateLocalTopic(topic);

        // A type 15 topic is submitted only when the intent's topicType is 4. For any other
        // topicType, with 2 as default, it is returned to the caller in the topic extra and the
        // screen closes without submitting. Every other type is submitted.
        if (this.type == 15) {

            int publishType = getIntent().getIntExtra("topicType", 2);
            if (publishType == 4) {
                SubmitTopicTask task = new SubmitTopicTask(this);
                task.execute();
            } else {
                Intent intent = new Intent();
                intent.putExtra("topic", topic);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else {
            SubmitTopicTask task = new SubmitTopicTask(this);
            task.execute();
        }
    }

    @Override
    public void onBackPressed() {

        // The screen closes at once only when the title is empty and there are no images;
        // otherwise a confirmation dialog decides.
        if (titleEdit.getText().length() <= 0 && imageMedias.size() <= 0) {
            super.onBackPressed();
        } else {
            new android.app.AlertDialog.Builder(this).setTitle("您确定不保存并退出？").setIcon(
                    android.R.drawable.ic_dialog_info)
                    .setPositiveButton("确定", new TopicCloseDialogListener(this))
                    .setNegativeButton("返回", new EmptyDialogListener(this)).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.publisher_topic);
        setActionButton(R.drawable.ic_topbar_confirm, new TopicSaveClickListener(this));
        setupIconListener();

        titleEdit = (EditText) findViewById(R.id.edittext_title);
        tagsEdit = (EditText) findViewById(R.id.camera_edittext_tags);
        descriptionEdit = (EditText) findViewById(R.id.camera_edittext);

        goalTypeView = findViewById(R.id.goal_type);
        roleTypeView = findViewById(R.id.role_type);
        sportTypeView = findViewById(R.id.sport_type);

        addGoodsView = findViewById(R.id.add_goods);
        goodsContainer = findViewById(R.id.goods_container);
        priceContainer = findViewById(R.id.price_container);
        addToView = findViewById(R.id.add_to);
        attachmentContainer = findViewById(R.id.attachment_container);

        browseModeContainer = findViewById(R.id.browser_mode_container);
        locContainer = findViewById(R.id.loc_container);
        addRouteView = findViewById(R.id.add_route);
        addSchedulesView = findViewById(R.id.add_schedules);
        addRecordsView = findViewById(R.id.add_records);
        addTracksView = findViewById(R.id.add_tracks);

        timeContainer = findViewById(R.id.time_container);

        // type defaults to 2 and rid to 0 when their extras are absent.
        type = getIntent().getIntExtra("type", 2);
        rid = getIntent().getLongExtra("rid", 0L);

        // An images extra replaces the empty image list before the photo adapter is bound further
        // down.
        if (getIntent().hasExtra("images")) {
            imageMedias = getIntent().getParcelableArrayListExtra("images");
        }

        goalType = getIntent().getIntExtra("goalType", -1);

        setTitleText(getResources().getString(Topic.getTypeLabelRes(type)));

        sportTypeView.setOnClickListener(new TopicPublishClickListener(this));
        goalTypeView.setOnClickListener(new TopicPreviewClickListener(this));
        roleTypeView.setOnClickListener(new TopicDraftClickListener(this));
        addRouteView.setOnClickListener(new TopicTagClickListener(this));

        addSchedulesView.setOnClickListener(new TopicClickListener(this));
        addRecordsView.setOnClickListener(new TopicRecordsClickListener(this));
        addTracksView.setOnClickListener(new TopicSubmitClickListener(this));

        // Only type 2 without a goalType extra gets goal type 0. In every other case goalType
        // comes from type alone: type 6 gives 7, types 7 and 9 give 9, and type 2 with an extra of
        // 3 still ends at 5.
        if (goalType == -1 && type == 2) {
            goalType = 0;
        } else {

            if (type == 6) {
                goalType = 7;
            } else if (type == 7) {
                goalType = 9;
            } else if (type == 9) {
                goalType = 9;
            } else {
                goalType = 5;   //默认
            }
        }


        findViewById(R.id.add_goods).setOnClickListener(new TopicPickClickListener(this));
        findViewById(R.id.add_to).setOnClickListener(new MediaPanelToggleListener(this));
        findViewById(R.id.loc_container).setOnClickListener(new TopicActionClickListener(this));
        browseModeContainer.setOnClickListener(new TopicBrowseModeClickListener(this));

        locationText = (TextView) findViewById(R.id.locText);

        findViewById(R.id.start_time_ll).setOnClickListener(new TopicStartTimeClickListener(this));
        findViewById(R.id.end_time_ll).setOnClickListener(new TopicEndTimeClickListener(this));

        //初始化topic 否则取空指针
        if (getIntent() != null) {
            // A topic passed in the intent switches the screen to editing; when the extra is
            // missing, a new Topic is built below.
            topic = getIntent().getParcelableExtra("topic");
            type = getIntent().getIntExtra("type", 0);
        }

        if (topic == null) {
            topic = new Topic();
            topic.setCreateTime(GraphUiHelper.nowMillis());
            // Type 0 starts with reply count 1 and stage 4, and other types with reply count 0 and
            // stage 5; publishTopic later overwrites the reply count with browseMode.
            if (type == 0) {
                topic.setSubCount(1);
                topic.setReplyCount(1);
                topic.setShareCount(1);
                topic.setRankValue(0);
                topic.setStage(4);
            } else {
                topic.setSubCount(1);
                topic.setReplyCount(0);
                topic.setShareCount(1);
                topic.setRankValue(0);
                topic.setStage(5);
            }


            //设置默认值
            topic.setTopicType(type);
            topic.sourceType = 1;
            topic.setFavoriteCount(1);
            topic.setLevel(1);
            // The region is the current time in milliseconds as text, copied into start and end
            // time; the edit path parses these back with Long.parseLong.
            topic.setRegion(String.valueOf(System.currentTimeMillis()));
            topic.setStartTime(topic.getRegion());

            topic.setEndTime(topic.getRegion());

            topic.setName(Session.getInstance().getUserInfo().getAvatar());  //用户名
            topic.avatarId = BicycleApplication.getInstance().getUserInfo().getNickname();  //用户头像
            topic.username = BicycleApplication.getInstance().getUserInfo().getUsername();  //用户username
        } else {
            // An existing topic refills the selection fields. Its media lists replace the empty
            // ones, so the adapters bound below work on the topic's own lists.
            roleType = topic.sourceId;
            goalType = topic.sourceType;
            sportType = topic.getVersion();
            selectedPoints = topic.pointsOfInterest;
            schedules = topic.topics;

            imageMedias = topic.getPhotos();
            videoMedias = topic.getVideos();
            audioMedias = topic.getAudios();

            startTime = Long.parseLong(topic.getStartTime());
            endTime = Long.parseLong(topic.getEndTime());
            browseMode = topic.getReplyCount();
            // The edited topic's state is set to 0 as soon as editing starts.
            topic.state = 0;
        }


        //初始化照片选择大小
        photoGrid = (ImageGridView) findViewById(R.id.photo_post_select_grid);
        photoAdapter = new AvatarAdapter(this);
        photoAdapter.enableAddButton();
        photoAdapter.setOnItemClickListener(photoClickListener);
        photoAdapter.setOnItemLongClickListener(photoLongClickListener);

        photoAdapter.setItems(imageMedias);

        // 50 px are reserved, and the column count is width divided by 152, with at least 4. A
        // 1080 px screen gives 1030/152 = 6 columns of 171 px; a 480 px screen gives 430/152 = 2,
        // raised to 4 columns of 107 px.
        int screenWidth = GraphUiHelper.getScreenWidth(this) - 50;
        int nums = screenWidth / 152;

        nums = nums < 4 ? 4 : nums;

        int gridItemLength = (screenWidth / nums);
        photoGrid.setColumnWidth(gridItemLength);
        photoGrid.setNumColumns(nums);

        photoAdapter.setItemWidth(gridItemLength);
        photoAdapter.setItemHeight(gridItemLength);

        photoGrid.setAdapter(photoAdapter);

        // An image passed as intent data is loaded through a posted task that adds it to
        // imageMedias and refreshes photoAdapter.
        if (getIntent().getData() != null) {
            mediaUri = getIntent().getData();
            ImageMediaLoader loaderTask = new ImageMediaLoader(this, mediaUri, imageMedias, photoAdapter);
            handler.post(loaderTask);
        }

        //初始化话题音频列表
        //初始化gridview
        NoScrollGridView poiGrid = (NoScrollGridView) findViewById(R.id.friendsAndNeighbors);
        poiGrid.setVisibility(View.VISIBLE);
        poiGrid.setGravity(Gravity.CENTER);
        poiGrid.setHorizontalSpacing(5);
        poiGrid.setVerticalSpacing(5);

        int screenWidthPixel = getResources().getDisplayMetrics().widthPixels;
        // Columns are about 100 px wide after the padding and 20 px are taken off; a 1080 px
        // screen with no padding gives (1080 - 20) / 100 = 10 columns.
        poiGrid.setNumColumns((screenWidthPixel - poiGrid.getPaddingLeft() - poiGrid.getPaddingRight() - 20) / 100);
        friendsAdapter = new MediaGridAdapter(this);
        friendsAdapter.setEditMode();

        friendsAdapter.setMedias(audioMedias);
        poiGrid.setOnItemClickListener(new TopicAudioGridItemClickListener(this));
        poiGrid.setAdapter(friendsAdapter);


        //初始化话题视频列表
        //初始化gridview
        NoScrollGridView groupGrid = (NoScrollGridView) findViewById(R.id.friendsAndGroups);
        groupGrid.setVisibility(View.VISIBLE);
        groupGrid.setGravity(Gravity.CENTER);
        groupGrid.setHorizontalSpacing(5);
        groupGrid.setVerticalSpacing(5);

        int screenWidthPixel2 = getResources().getDisplayMetrics().widthPixels;
        // Same column rule as the audio grid, for the video grid.
        groupGrid.setNumColumns((screenWidthPixel2 - groupGrid.getPaddingLeft() - groupGrid.getPaddingRight() - 20) / 100);
        groupsAdapter = new MediaGridAdapter(this);
        groupsAdapter.setEditMode();

        groupsAdapter.setMedias(videoMedias);
        groupGrid.setOnItemClickListener(new TopicVideoGridItemClickListener(this));
        groupGrid.setAdapter(groupsAdapter);


        //初始化话题商品列表
        //初始化gridview
        NoScrollGridView grid = (NoScrollGridView) findViewById(R.id.goods_select_grid);
        grid.setVisibility(View.VISIBLE);
        grid.setGravity(Gravity.CENTER);
        grid.setHorizontalSpacing(5);
        grid.setVerticalSpacing(5);

        int screenWidthPixel3 = getResources().getDisplayMetrics().widthPixels;
        // Same column rule again, for the goods grid, whose adapter is editable and bound to
        // selectedGoods.
        grid.setNumColumns((screenWidthPixel3 - grid.getPaddingLeft() - grid.getPaddingRight() - 20) / 100);
        goodsAdapter = new GoodsGridAdapter(this);
        goodsAdapter.setEditable(true);

        goodsAdapter.setGoods(selectedGoods);
        grid.setOnItemClickListener(new TopicGoodsGridItemClickListener(this));
        grid.setAdapter(goodsAdapter);


        // Each type makes only its own sections visible and sets its own hints; sections not named
        // for a type keep their layout visibility.
        if (type == 2) {
            goalTypeView.setVisibility(View.VISIBLE);
            sportTypeView.setVisibility(View.VISIBLE);
            addRouteView.setVisibility(View.VISIBLE);
            TextView routeTextView = (TextView) findViewById(R.id.route_value);
            routeTextView.setHint("标记行程主要位置点");

            addSchedulesView.setVisibility(View.VISIBLE);
            addTracksView.setVisibility(View.VISIBLE);

            addToView.setVisibility(View.VISIBLE);
            timeContainer.setVisibility(View.VISIBLE);

            locContainer.setVisibility(View.VISIBLE);

            titleEdit.setHint("填写活动计划标题");
            descriptionEdit.setHint("填写与活动计划相关的说明信息.如:集合点,行程,电话联系方式等等");
        } else if (type == 3) {
            sportTypeView.setVisibility(View.VISIBLE);

            addRouteView.setVisibility(View.VISIBLE);  //路径线
            TextView routeTextView = (TextView) findViewById(R.id.route_value);
            routeTextView.setHint("标记线路主要位置点");

            addToView.setVisibility(View.VISIBLE);

            titleEdit.setHint("填写线路标题");
            descriptionEdit.setHint("填写与线路相关的描述.");

        } else if (type == 0) {   //圈子模式
            roleTypeView.setVisibility(View.VISIBLE);
            addToView.setVisibility(View.VISIBLE);
            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("填写圈子名称");
            descriptionEdit.setHint("圈子描述");

            TextView roleTypeLabel = (TextView) roleTypeView.findViewById(R.id.role_type_title);
            roleTypeLabel.setText("圈子类型");
        } else if (type == 4) {   //位置
            // Location-style types such as this one show the photo section, while audio and video
            // stay hidden.
            showAttachmentViews();

            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("位置名称");
            descriptionEdit.setHint("填写与该位置相关的描述.如:概述、建议、历史文化等等");
        } else if (type == 5) {
            showAttachmentViews();
        } else if (type == 7 || type == 9) {   //出售商品
            addGoodsView.setVisibility(View.VISIBLE);
            goodsContainer.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.VISIBLE);
            locContainer.setVisibility(View.VISIBLE);

            titleEdit.setHint("要出售的商品标题");
            descriptionEdit.setHint("填写商品描述.如:成色、参数等等");
        } else if (type == 10) {  //相册
            showAttachmentViews();

            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("相册名称");
            descriptionEdit.setHint("相册描述");
        } else if (type == 11) {  //景点
            showAttachmentViews();

            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("景点名称");
            descriptionEdit.setHint("景点描述.如:概述、建议、历史文化等等");
        } else if (type == 12) {  //美食
            showAttachmentViews();

            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("美食名称");
            descriptionEdit.setHint("美食描述.如:特点、口味、历史文化等等");
        } else if (type == 13) {  //游记
            addToView.setVisibility(View.VISIBLE);
            addRouteView.setVisibility(View.VISIBLE);  //路径线

            addSchedulesView.setVisibility(View.VISIBLE);
            addRecordsView.setVisibility(View.VISIBLE);
            addTracksView.setVisibility(View.VISIBLE);

            titleEdit.setHint("游记标题");
            descriptionEdit.setHint("概述及攻略述描。如：行前准备、开销、交通、住宿、餐饮、注意事项等");
            TextView routeTextView = (TextView) findViewById(R.id.route_value);
            routeTextView.setHint("标记去过的主要位置点");
        } else if (type == 14) {  //住宿
            showAttachmentViews();

            locContainer.setVisibility(View.VISIBLE);
            titleEdit.setHint("住宿名称");

            roleTypeView.setVisibility(View.VISIBLE);

            TextView roleTypeLabel = (TextView) roleTypeView.findViewById(R.id.role_type_title);
            roleTypeLabel.setText("住宿类 型");

            descriptionEdit.setHint("描述.如:特点、体会、建议等等");
        } else if (type == 15) {
            // The sub type comes from topicType: 4 gives a route form and title, 13 adds a
            // relabelled records row, and other values use the schedule hints.
            int subTopicType = getIntent().getIntExtra("topicType", 2);
            TextView routeTextView = (TextView) findViewById(R.id.route_value);

            if (subTopicType == 4) {
                titleEdit.setHint("线路标题");
                descriptionEdit.setHint("线路述描。");
                routeTextView.setHint("线路途经点");
                setTitleText("线路");
            } else {
                titleEdit.setHint("行程标题。如：【第一天骑行】长沙-韶山");
                descriptionEdit.setHint("行程述描。");
                routeTextView.setHint("标记行程主要位置点");
            }
            locContainer.setVisibility(View.VISIBLE);
            addRouteView.setVisibility(View.VISIBLE);   //添加路径

            sportTypeView.setVisibility(View.VISIBLE);

            if (subTopicType == 13) {
                setTitleText("行程");

                addRecordsView.setVisibility(View.VISIBLE);

                TextView logsTextView = (TextView) addRecordsView.findViewById(R.id.add_records_title);
                logsTextView.setText("行程记录");

                // routeTextView is reused here to point at the records value view, not the route
                // label.
                routeTextView = (TextView) addRecordsView.findViewById(R.id.records_value);
                routeTextView.setHint("整理途程中记录的文字、照片");
            }
        }

        // The labels are refreshed only after goalType, browseMode, the times and the points are
        // final; the location request starts last.
        updateTypeViews();
        updateBrowseModeText();
        updateTimeText();
        updateRouteText();
        startLocating();

        //赋初值
        if (topic.getCountry() != null) {
            titleEdit.setText(topic.getCountry());
        }

        if (topic.getTags() != null) {
            tagsEdit.setText(topic.getTags());
        }

        if (topic.getZipCode() != null) {
            descriptionEdit.setText(topic.getZipCode());
        }


    }

    private void showAttachmentViews() {
        // Shows the attachment and photo sections and hides audio and video.
        findViewById(R.id.attachment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.photo_container).setVisibility(View.VISIBLE);
        findViewById(R.id.audio_container).setVisibility(View.GONE);
        findViewById(R.id.video_container).setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id is the string resource id itself, which onOptionsItemSelected compares
        // against.
        final MenuItem addUserBtn = menu.add(0, R.string.strPublish, 0,
                R.string.strPublish);
        addUserBtn.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        addUserBtn.setIcon(R.drawable.ic_topbar_confirm);
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        // Id 0 returns false and is left to default handling; every other id counts as handled,
        // but only the publish id calls publishTopic.
        if (item.getItemId() == 0) {
            handled = false;
        } else {
            if (item.getItemId() == R.string.strPublish) {
                publishTopic();
            }
            handled = true;
        }

        return handled;
    }


    final void updateTimeText() {
        // Both labels are formatted from the millisecond fields by DateTextUtils.formatDateTime.
        TextView startTextView = (TextView) findViewById(R.id.start_time_value);
        startTextView.setText(DateTextUtils.formatDateTime(startTime));

        TextView endTextView = (TextView) findViewById(R.id.end_time_value);
        endTextView.setText(DateTextUtils.formatDateTime(endTime));

    }

}
