/*
 * Background task that uploads a new profile cover image and shows the result. onPreExecute shows
 * a cancelable progress dialog, doInBackground saves and uploads the media, and onPostExecute or
 * onCancelled dismisses that progress. On success the media id is written into the profile's
 * userInfo and sent to the session, and the cover image is reloaded from it. Any exception in the
 * background step is reported as a failure.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CoverUploadTask extends AsyncTask<Object, Void, Boolean> {

	Media media;
	final Profile profile;

	public CoverUploadTask(Profile profile, Media media) {
		super();
		this.profile = profile;
		this.media = media;
	}

	@Override
	protected final Boolean doInBackground(Object... args) {
		boolean result = false;

		try {
			// The media is saved locally before the upload.
			MediaManager.getInstance().saveLocalMedia(media);

			result = MediaManager.getInstance().compressAndUploadMedia(media);
			if (result) {
				// The profile's own userInfo gets the new id so that onPostExecute can read it
				// back through getCover.
				profile.userInfo.putValue("cover", String.valueOf(media.getId()));

				// The session update carries a fresh UserInfo holding only the cover key, not the
				// whole profile.
				UserInfo info = new UserInfo();
				info.putValue("cover", String.valueOf(media.getId()));
				Session.getInstance().updateUserInfo(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected final void onPreExecute() {
		// No cancel listener is passed, so cancelling only reaches onCancelled, which dismisses
		// the progress.
		GraphUiHelper.showCancelableProgress(profile, "正在上传封面,请稍等...", null);
	}

	@Override
	protected final void onPostExecute(Boolean result) {
		GraphUiHelper.dismissProgress();

		if (result) {
			ImageView coverImage = (ImageView) profile.findViewById(R.id.profiles_personal_background);
			int width = GraphUiHelper.getScreenWidth(profile);
			int height = GraphUiHelper.dpToPx(profile, 160.f);

			String cover = profile.userInfo.getCover();
			// A cover that already starts with "http", in any letter case, is used as is.
			// Otherwise it is treated as a media id. For example, id 42 on a 1080 px wide screen
			// where 160 dp comes to 480 px gives the feed URL followed by
			// "media.do?id=42&size=1080x480".
			if (!cover.toLowerCase().startsWith("http")) {
				cover = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", cover);
				cover += String.format("&size=%sx%s", width, height);
			}
			// The image is cached on disc.
			ImageLoader.getInstance().displayImage(cover, coverImage, new DisplayImageOptions.Builder()
																						.cacheOnDisc(true).build());

			GraphUiHelper.showToast(profile, "封面设置成功.", true);
		}
		else {
			GraphUiHelper.showToast(profile, "封面设置失败.", false);
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

}
