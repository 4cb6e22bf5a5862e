/*
 * Background task that builds a goods record from the product form, saves it through the shop
 * client, then stores and uploads each attached photo, video and audio item. Every media item gets
 * the goods id and is saved locally even if the goods save failed. Uploads run only after a
 * successful save. On success, the goods object goes back to the calling activity as a result
 * extra and the screen closes.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.Date;
import java.util.List;

final class AddProductUploadTask extends AsyncTask {

	final AddProduct addProduct;
	Goods goods;

	AddProductUploadTask(AddProduct addProduct) {
		this.addProduct = addProduct;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		boolean success = false;
		try {
			this.goods = new Goods();
			this.goods.createTime = new Date();
			EditText edittext = (EditText) addProduct.findViewById(R.id.edittext_title);
			this.goods.name = edittext.getText().toString();
			edittext = (EditText) addProduct.findViewById(R.id.camera_edittext_tags);
			if (edittext.getText().length() > 0) {
				String tags = edittext.getText().toString();
				// Full-width commas and spaces both become ASCII commas, so "a，b c" is stored as
				// "a,b,c".
				this.goods.keywords = tags.replaceAll("，", ",").replaceAll(" ", ",");
			}
			this.goods.brandId = addProduct.brand.id;
			this.goods.brandName = addProduct.brand.name;
			this.goods.brief = String.valueOf(addProduct.category.id);
			edittext = (EditText) addProduct.findViewById(R.id.market_price);
			if (edittext.getText().length() > 0) {
				// parseDouble throws on non-numeric text, which goes to the catch and fails the
				// whole task.
				this.goods.marketPrice = Double.parseDouble(edittext.getText().toString());
			}
			edittext = (EditText) addProduct.findViewById(R.id.tvProductDesc);
			if (edittext.getText().length() > 0) {
				this.goods.description = edittext.getText().toString();
			}
			// If the save fails, success stays false but the loops still run, so media is kept
			// locally without being uploaded.
			success = ShopClient.getInstance().saveGoods(this.goods);
			for (Media media : (List<Media>) addProduct.photos) {
				media.setSize(this.goods.id);
				MediaManager.getInstance().saveLocalMedia(media);
				if (success && !MediaManager.getInstance().compressAndUploadMedia(media)) {
					// Failure toasts go through the activity's handler because this method runs on
					// a background thread. A failed upload does not change the returned result.
					addProduct.handler.post(new UploadPhotoFailedRunnable(this));
				}
			}
			for (Media media : (List<Media>) addProduct.groups) {
				media.setSize(this.goods.id);
				MediaManager.getInstance().saveLocalMedia(media);
				// Videos use uploadMediaWithSize, while photos are compressed first and audio uses
				// plain uploadMedia.
				if (success && !MediaManager.getInstance().uploadMediaWithSize(media)) {
					addProduct.handler.post(new UploadVideoFailedRunnable(this));
				}
			}
			for (Media media : (List<Media>) addProduct.friends) {
				media.setSize(this.goods.id);
				MediaManager.getInstance().saveLocalMedia(media);
				if (success && !MediaManager.getInstance().uploadMedia(media)) {
					addProduct.handler.post(new UploadAudioFailedRunnable(this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, for example from a null brand or category, reports failure.
			success = false;
		}
		return success;
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(addProduct, "正在提交数据,请稍等...", null);
	}

	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if ((Boolean) result) {
			Intent intent = new Intent();
			intent.putExtra("goods", this.goods);
			addProduct.setResult(Activity.RESULT_OK, intent);
			addProduct.finish();
		} else {
			GraphUiHelper.showToast(addProduct, "可能是网络原因提交失败,已经把数据保存在本地,请稍后重试!", false);
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

}
