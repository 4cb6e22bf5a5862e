/*
 * Edits the properties of a single Media item before it is saved: description, location,
 * visibility and a weather hint. The location comes from the media itself, a one-shot fix, or a
 * search or map picker whose result arrives in onActivityResult. The static helpers take the
 * editor so that listener classes can refresh its views and start the save task. browseMode and
 * poi hold the user's choices until the save task reads them.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.WeatherLoader;

import java.util.ArrayList;

public class ImageEditor extends MyActivity {

	View browserModeContainer;
	View locContainer;
	TextView weatherText;
	Media media;
	EditText descEdit, locEdit;

	// 0 only me, 1 everyone, 2 friends only
	int browseMode=1;
	/**
	 * Point chosen through a picker; it stays null until a result with coordinates or points
	 * arrives.
	 */
	PointOfInterest poi=null;
	/**
	 * Decides in refreshWeatherHint whether the weather hint icon is VISIBLE or GONE.
	 */
	boolean showWeatherHint=true;
	private boolean pending=false;

	/**
	 * Both pickers use request code 9, so one branch in onActivityResult handles either result.
	 */
	public final void openSearchSelector() {
		Intent intent = new Intent(this, AddressSelectorForSearch.class);
		intent.putExtra("isLoadRouteNode", false);
		startActivityForResult(intent, 9);
	}

	public final void openMapSelector() {
		Intent intent = new Intent(this, AddressSelectorForMap.class);
		intent.putExtra("isLoadRouteNode", false);
		startActivityForResult(intent, 9);
	}

	/**
	 * Shows a waiting text until ImageEditorLocationListener receives the fix.
	 */
	final void requestCurrentLocation() {
		LocationService.getInstance().requestOneShotLocation(new ImageEditorLocationListener(this));
		locEdit.setText("正在获取位置信息...");
	}

	static void startSaveTask(ImageEditor editor) {
		new ImageEditorSaveTask(editor).execute();
	}

	static void showLocationSelectDialog(ImageEditor editor) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(editor, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.loc_select_item,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("位置选择方式");
		builder.setSingleChoiceItems(adapter, -1, new ImageEditorLocSelectListener(editor));
		builder.create().show();
	}

	static void showBrowseModeDialog(ImageEditor editor) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(editor, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.p_select_item,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle("可见范围");
		builder.setSingleChoiceItems(adapter, -1, new ImageEditorBrowseModeListener(editor));
		builder.create().show();
	}

	static void refreshWeather(ImageEditor editor) {
		// Does nothing when there is no network or province and city are unknown; unlike the home
		// screen, it registers no listener to retry. A cache under one hour old is reused;
		// otherwise new weather is loaded.
		if (ConnectivityUtils.isNetworkAvailable(editor) && LocationService.getInstance().getProvince() != null
				&& LocationService.getInstance().getCity() != null) {
			// use the cached weather if it is less than an hour old
			if (WeatherLoader.getCachedWeather(editor) != null
					&& System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt < 60 * 60 * 1000) {
				editor.weatherText.setText(WeatherLoader.cachedWeather.toString());
			} else {
				new WeatherLoader(editor, LocationService.getInstance().getProvince(),
						LocationService.getInstance().getCity(), new ImageEditorWeatherCallback(editor)).execute();
			}
		}
	}

	static void refreshWeatherHint(ImageEditor editor) {
		if (editor.showWeatherHint) {
			editor.findViewById(R.id.icon_weather_select_hint).setVisibility(View.VISIBLE);
		} else {
			editor.findViewById(R.id.icon_weather_select_hint).setVisibility(View.GONE);
		}
	}

	static void refreshBrowseMode(ImageEditor editor) {
		TextView view = (TextView) editor.findViewById(R.id.browse_mode_value);
		// Values other than 0, 1 and 2 leave the label's text unchanged.
		if (editor.browseMode == 0) {
			view.setText("仅自己可见");
		} else if (editor.browseMode == 1) {
			view.setText("所有人可见");
		} else if (editor.browseMode == 2) {
			view.setText("仅好友可见");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;

		switch(requestCode) {
		case 9:
			// A "points" list takes priority, and only its first entry is used; an empty list
			// leaves poi unchanged.
			if (data.hasExtra("points"))
			{
				ArrayList<PointOfInterest> pois = data.getParcelableArrayListExtra("points");
				if (pois.size()>0)
					poi=pois.get(0);
			}
			else
			if (data.hasExtra("poi.pt.lat") && data.hasExtra("poi.pt.lon")) {
				poi = new PointOfInterest();
				poi.title = data.getStringExtra("poi.name");
				poi.description = data.getStringExtra("poi.address");
				// The coordinates arrive as integer microdegrees, for example 39915000 / 1000000.0
				// = 39.915 degrees. A missing extra reads as 0.
				poi.latitude = data.getIntExtra("poi.pt.lat", 0) / 1000000.0;
				poi.longitude = data.getIntExtra("poi.pt.lon", 0) / 1000000.0;
				poi.setCity(data.getStringExtra("poi.city"));
				poi.setLocText(data.getStringExtra("poi.address"));
			}

			// The location text is set from poi, so a previously chosen poi stays displayed if
			// this result carries none.
			if (poi!=null) {
				locEdit.setText(poi.getLocText());
			}
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Display the initialization layout
		setContentView(R.layout.activity_image_editor);

		setupIconListener();
		setTitleText("属性设置");
		setActionButton(R.drawable.ic_topbar_confirm,
				new ImageEditorUndoListener(this));

		media = getIntent().getParcelableExtra("media");


		descEdit = (EditText) findViewById(R.id.desc);

		browserModeContainer = findViewById(R.id.browser_mode_container);

		locContainer = findViewById(R.id.loc_container);
		findViewById(R.id.loc_container)
				.setOnClickListener(new ImageEditorRedoListener(this));
		findViewById(R.id.browser_mode_container)
				.setOnClickListener(new ImageEditorSaveListener(this));
		findViewById(R.id.weather_container)
				.setOnClickListener(new ImageEditorToggleListener(this));

		locEdit = (EditText) findViewById(R.id.locText);
		weatherText = (TextView) findViewById(R.id.weatherText);
		// The description field is filled from media.getThumbnail().
		descEdit.setText(media.getThumbnail());

		// A stored location is shown as is; otherwise a one-shot location fix is requested.
		if (media.getLocation()!=null) {
			locEdit.setText(media.getLocation());
		}
		else {
			//request to get current location
			requestCurrentLocation();
		}

		final ImageView cardImageView = (ImageView) findViewById(R.id.photo);
		int screenWidth= GraphUiHelper.getScreenWidth(this);
		ViewGroup.LayoutParams params = cardImageView.getLayoutParams();
		// Sizes the preview as a square the width of the screen; the same width is used for the
		// server image request below.
		params.width=screenWidth;
		params.height=screenWidth;
		cardImageView.setLayoutParams(params);

		// URL precedence: the local Uri, then the source string. Only when both are null and the
		// media has a positive id is a server URL built from mediaUrlFormat with the id and the
		// width twice. Otherwise url stays null.
		String url=media.getUri()!=null?media.getUri().toString():media.getSource();
		if (url==null && media.getId()>0)
			url=HttpUtil.getFeedUrl() +
					String.format(HttpUtil.mediaUrlFormat, media.getId(), screenWidth, screenWidth);

		ImageLoader.getInstance().displayImage(url, cardImageView, CacheImageView.DISPLAY_OPTIONS);
	}


}
