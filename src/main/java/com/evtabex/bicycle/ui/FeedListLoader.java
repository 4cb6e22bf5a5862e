/*
 * Background loader for a pull-to-refresh feed list. doInBackground fetches feeds from FeedManager
 * by type, since-time, keyword and offset. onPostExecute then adds a summary string to each feed,
 * fills the FeedListAdapter and reports completion to the list view and to an optional
 * LoadListener. loadMode chooses the path: 0 is a first load, 1 a refresh and 2 a next page,
 * matching the three completion callbacks. buildTopicSummary is public and static, so it can also
 * format a single Feed on its own.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.StepData;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.LoadListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedListLoader extends AsyncTaskBase {
	private Context context;
	private PullToRefreshListView listView;
	private FeedListAdapter adapter;
	private String feedType;
	private String keyword;
	private long sinceTime;
	private List feeds;
	/**
	 * Selects the fetch offset, the clearing rule in onPostExecute and which completion callback
	 * runs.
	 */
	private int loadMode = 0;
	private LoadListener listener = null;

	/**
	 * A single formatter shared by every loader and every buildTopicSummary call, created once
	 * when the class loads.
	 */
	private static UnitSystem unitFormatter = UnitSystem.createDefault();

	/**
	 * feedType, keyword and sinceTime are not taken here. feedType must be set through setFeedType
	 * before execute, because both phases of the task call equals on it.
	 */
	public FeedListLoader(Context context, PullToRefreshListView listView,
			FeedListAdapter adapter,

			int loadMode) {
		// Starts as an empty list so onPostExecute can iterate it even when the manager instance
		// was null and no fetch replaced it.
		this.feeds = new ArrayList();
		this.context = context;
		this.listView = listView;
		this.adapter = adapter;
		this.loadMode = loadMode;
	}

	/**
	 * Only feeds of type joined, topic or workout get a topic_summary value, and other types are
	 * left untouched. The distance segment always comes first. Every later segment is added only
	 * when its value is above zero, or non-null for fitnessLevel, and is preceded by " | ".
	 */
	public static void buildTopicSummary(Feed item) {
		if (item.getType().equals("joined") || item.getType().equals("topic")
				|| item.getType().equals("workout")) {
			Resources res = BicycleApplication.getInstance().getResources();
			double distance = item.getDouble("distance");
			double startLAT = item.getDouble("startLat");
			double startLon = item.getDouble("startLon");
			double endLat = item.getDouble("endLat");
			double endLon = item.getDouble("endLon");

			// A topic with no stored distance falls back to the straight-line gap between its
			// start and end points, which needs both latitudes above zero. The GeoDistance result
			// is divided by 1000, so 2500 becomes 2.5 before formatting.
			if (distance <= 0 && startLAT > 0.0f && endLat > 0.0f
					&& item.getType().equals("topic")) {
				Location start = new Location("track.java");
				start.setLatitude(startLAT);
				start.setLongitude(startLon);

				Location end = new Location("track.java");
				end.setLatitude(endLat);
				end.setLongitude(endLon);

				float newDistance = GeoDistance.distanceBetween(start, end);
				distance = newDistance / 1000.0;
			}

			StringBuffer sb = new StringBuffer("");
			sb.append("里程 ");
			sb.append(unitFormatter.formatValue((float) distance));
			sb.append(unitFormatter.getShortLabel(BicycleApplication
					.getInstance()));

			long duration = item.getLong("duration");
			if (duration > 0) {
				sb.append(" | ");
				sb.append("用时 ");
				sb.append(GraphUiHelper.formatClockHms(duration
						));
			}

			// Average speed is distance times 1000 divided by duration: for distance 3.0 and
			// duration 600 it is 3000 / 600 = 5.0. A zero duration keeps it at 0, so the segment
			// is skipped and no division by zero happens.
			float avgSpeed = (float) 0;
			if (duration > 0) {
				avgSpeed = (float) (distance * 1000 / duration);
			}
			if (avgSpeed > 0f) {
				sb.append(" | ");
				sb.append("平均  ");
				sb.append(unitFormatter.formatRange(avgSpeed));
				sb.append(unitFormatter.getDescriptionText(BicycleApplication
						.getInstance()));
			}

			float maxSpeed = item.getFloat("maxSpeed");
			if (maxSpeed > 0f) {
				sb.append(" | ");
				sb.append("最高时速 ");
				sb.append(unitFormatter.formatRange(maxSpeed));
				sb.append(unitFormatter.getDescriptionText(BicycleApplication
						.getInstance()));
			}

			float minSpeed = item.getFloat("minSpeed");
			if (minSpeed > 0f) {
				sb.append(" | ");
				sb.append("最低时速 ");
				sb.append(unitFormatter.formatRange(minSpeed));
				sb.append(unitFormatter.getDescriptionText(BicycleApplication
						.getInstance()));
			}

			double maxAlt = item.getDouble("maxAltitude");
			if (maxAlt > 0) {
				sb.append(" | ");
				sb.append("最高海拔 ");
				// Altitudes pass through toMetric and are printed with String.valueOf, not with
				// the formatRange call that the speed segments use.
				sb.append(String.valueOf(unitFormatter.toMetric((float) maxAlt)));
				sb.append(unitFormatter.getUnitLabel(BicycleApplication
						.getInstance()));
			}

			double minAlt = item.getDouble("minAltitude");
			if (minAlt > 0) {
				sb.append(" | ");
				sb.append("最低海拔：");
				sb.append(String.valueOf(unitFormatter.toMetric((float) minAlt)));
				sb.append(unitFormatter.getUnitLabel(BicycleApplication
						.getInstance()));
			}
			// Step segments need a non-null StepData. A null one skips both the step count and the
			// cadence.
			StepData step = item.getStepInfo();
			if (step != null) {
				if (step.steps > 0) {
					sb.append(" | ");
					sb.append(res.getString(R.string.strSteps));
					sb.append("：");
					sb.append(step.steps);
				}
				// Cadence needs at least 4 steps and a positive duration. steps * 60 / duration is
				// cast to int, so 1200 steps over a duration of 600 give 72000 / 600 = 120.
				if (step.steps >= 4 && duration > 0) {
					int frequcy = (int) (step.steps * 60 / duration);
					sb.append(" | ");
					sb.append(res.getString(R.string.strCadenceSPMAverage));
					sb.append("：");
					sb.append(frequcy);
				}
			}
			// A fitness score at or below zero is left out. fitnessLevel is appended whenever its
			// value is non-null, whatever that value is.
			if (item.getFloat("fitnessScore") > 0) {
				float value = item.getFloat("fitnessScore");
				sb.append(" | ");
				sb.append(res.getString(R.string.strFitnessScore));
				sb.append("：");
				sb.append(unitFormatter.formatOneDecimal(value));
			}
			if (item.getValue("fitnessLevel") != null) {
				sb.append(" | ");
				sb.append(res.getString(R.string.strFitnessLevel));
				sb.append("：");
				sb.append(item.getValue("fitnessLevel"));
			}
			item.putValue("topic_summary", sb.toString());
		}
	}

	/**
	 * Setters take effect only if called before execute, because doInBackground reads these fields
	 * on the background thread.
	 */
	public final void setSinceTime(long sinceTime) {
		this.sinceTime = sinceTime;
	}

	public final void setListener(LoadListener listener) {
		this.listener = listener;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final void setFeedType(String feedType) {
		this.feedType = feedType;
	}

	/**
	 * "local" takes the stored feeds not yet sent, while other types query the manager. Load-more
	 * passes the adapter's current count as offset so the next page follows the shown rows. Any
	 * exception, including a feedType that was never set, yields false. If the manager instance is null, the
	 * result is true and feeds stays unchanged.
	 */
	protected final Object doInBackground(Object... params) {
		boolean success = true;

		try {
			if (FeedManager.getInstance() != null) {
				if (!this.feedType.equals("local")) {
					long since = this.sinceTime;
					String query = this.keyword;
					String type = this.feedType;
					int offset = 0;
					if (this.loadMode == 2) {
						offset = this.adapter.getCount();
					}

					// loadMode is also forwarded, so the manager receives the same 0, 1 or 2 that
					// selects the callbacks in onPostExecute.
					List loaded = FeedManager.getInstance().getFeeds(type, since,
							query, offset, this.loadMode);
					this.feeds = loaded;
				} else {
					List localFeeds = FeedManager.getInstance().getAllFeeds();
					this.feeds = localFeeds;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return Boolean.valueOf(success);
	}

	protected final void onPostExecute(Object result) {
		boolean defaultValue = false;
		boolean success = ((Boolean) result).booleanValue();
		if (success) {
			// Each feed's summary is built on its own. An exception from one feed is reported to
			// StatService and skipped, so the remaining feeds still get their summaries.
			Iterator iterator = this.feeds.iterator();

			while (iterator.hasNext()) {
				try {
					buildTopicSummary((Feed) iterator.next());
				} catch (Exception e) {
					StatService.reportException(this.context, e);
				}
			}

			// Local lists are always replaced. Other lists are replaced only by a first load or
			// refresh that returned rows, so an empty refresh keeps the rows already shown. A next
			// page is always appended.
			if (this.feedType.equals("local")) {
				this.adapter.clearFeeds();
			} else if (this.loadMode != 2 && this.feeds.size() > 0) {
				this.adapter.clearFeeds();
			}

			this.adapter.addFeeds(this.feeds);
		} else if (this.context != null) {
			// Failure shows a toast only when context is non-null, and the adapter keeps its rows.
			GraphUiHelper.showToast(this.context, "数据加载失败!",
					Boolean.valueOf(false));
		}

		// The flag passed to the list and listener means no more data is available
		if (this.loadMode == 0) {
			// noMore is true when fewer than 8 feeds came back: 5 rows give true, and 8 or more
			// give false. The list and the listener get the same value, and on failure both get
			// false.
			if (success) {
				PullToRefreshListView refreshView = this.listView;
				boolean noMore;
				if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
					noMore = false;
				} else {
					noMore = true;
				}

				refreshView.onFirstLoadComplete(noMore);

				if (this.listener != null) {
					LoadListener loadListener = this.listener;
					if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
						noMore = defaultValue;
					} else {
						noMore = true;
					}

					loadListener.onFirstLoadComplete(noMore);
				}
			} else {
				this.listView.onFirstLoadComplete(false);
				if (this.listener != null) {
					this.listener.onFirstLoadComplete(false);
				}
			}
		} else if (this.loadMode == 1) {
			// Refresh uses the same threshold of 8 as the first load and reports through
			// onRefreshComplete.
			if (success) {
				PullToRefreshListView refreshView = this.listView;
				boolean noMore;
				if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
					noMore = false;
				} else {
					noMore = true;
				}

				refreshView.onRefreshComplete(noMore);
				if (this.listener != null) {
					LoadListener loadListener = this.listener;
					if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
						noMore = defaultValue;
					} else {
						noMore = true;
					}

					loadListener.onRefreshComplete(noMore);
				}
			} else {
				this.listView.onRefreshComplete(false);
				if (this.listener != null) {
					this.listener.onRefreshComplete(false);
				}
			}
		} else if (this.loadMode == 2) {
			// Next pages use the threshold of 8 too. A loadMode other than 0, 1 or 2 reaches no
			// branch, so neither the list nor the listener is told that the load ended.
			if (success) {
				PullToRefreshListView refreshView = this.listView;
				boolean noMore;
				if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
					noMore = false;
				} else {
					noMore = true;
				}

				refreshView.onLoadMoreComplete(noMore);
				if (this.listener != null) {
					LoadListener loadListener = this.listener;
					if (!this.feeds.isEmpty() && this.feeds.size() >= 8) {
						noMore = defaultValue;
					} else {
						noMore = true;
					}

					loadListener.onLoadMoreComplete(noMore);
				}
			} else {
				this.listView.onLoadMoreComplete(false);
				if (this.listener != null) {
					this.listener.onLoadMoreComplete(false);
					return;
				}
			}
		}

	}
}
