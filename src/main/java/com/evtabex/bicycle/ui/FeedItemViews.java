/*
 * Plain holder of view references for one feed row, with no behavior of its own. Each array is
 * allocated with two slots up front, and every other field starts null until assigned.
 */
package com.evtabex.bicycle.ui;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtabex.bicycle.ui.widget.AudioPlayerButton;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

public final class FeedItemViews {
	public ViewGroup rootView;
	/**
	 * itemViews, iconViews, titleViews, subtitleViews and valueViews all have length 2, so valid
	 * indexes are 0 and 1 only.
	 */
	public View[] itemViews = new View[2];
	public ImageView[] iconViews = new ImageView[2];
	public TextView[] titleViews = new TextView[2];
	public TextView[] subtitleViews = new TextView[2];
	public TextView[] valueViews = new TextView[2];
	public LinearLayout layout;
	public ImageView coverImage;
	public SurfaceView videoSurface;
	public AudioPlayerButton playButton;
	public SeekBar progressBar;
	public PullToRefreshListView listView;
}
