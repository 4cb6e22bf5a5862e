/*
 * Loads a shop goods item and shapes it into a Topic, so TopicDetail can show it with the same
 * pager as a normal topic. A cancelable progress is shown, and then the goods are fetched by id in
 * the background. The first entry fills the topic's fields. On success the pager is set up and the
 * main layout is made visible; failure, or cancelling the progress, finishes the screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;
import java.util.Map;

final class GoodsDetailLoadTask extends AsyncTaskBase {
	public GoodsDetailLoadTask(final TopicDetail detail)
	{
		this.detail = detail;
	}
	
	final TopicDetail detail;
		
    @Override
    protected final Object doInBackground(Object[] params) {
        // Stays false unless every step succeeds; any exception also yields false, which
        // onPostExecute treats as a load failure.
        Boolean result = false;

        try {
            // The new Topic is written into detail from the background thread, and onPostExecute
            // reads it back on the UI thread.
            this.detail.topic = new Topic();
            this.detail.topic.setTopicType(8);
            // The topic id is stored as the create time, which the comment classes here use as the
            // object id.
            this.detail.topic.setCreateTime(detail.topicId);

            Map searchOption = new HashMap();
            searchOption.put("goodsId", this.detail.topicId);
            searchOption.put("GetDetail", 1);

            this.detail.topic.shares = ShopClient.getInstance().searchGoods(
                    searchOption, 0);

            // Only the first result is used; an empty list throws here, and the whole load fails.
            Goods goods = (Goods) this.detail.topic.shares.get(0);
            this.detail.topic.setName("qiyou");
            this.detail.topic.username = "积分商城";
            this.detail.topic.setCountry(goods.name);
            this.detail.topic.setZipCode(goods.description);
            this.detail.topic.putValue("cover", goods.img);

            // detail.mode picks the sourceType: 9 for mode 0, 5 for any other mode.
            if (this.detail.mode == 0)
                this.detail.topic.sourceType = 9;
            else
                this.detail.topic.sourceType = 5;

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    @Override
    protected final void onCancelled() {
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A false result and a null topic lead to the same path: dismiss the progress, show a
        // toast, finish.
        if (!(Boolean) result || this.detail.topic == null) {
        	GraphUiHelper.dismissProgress();
            Toast.makeText(this.detail, "加载失败.", Toast.LENGTH_SHORT).show();
            this.detail.finish();
        } else {
        	// The pager is built only after topic is filled in, because the page views read
        	// detail.topic.
        	TopicDetail.setupPager(this.detail);
        	TopicDetail.emptyHook();

            // main_layout becomes visible only on success, after the pager exists.
            this.detail.findViewById(R.id.main_layout).setVisibility(
                    View.VISIBLE);

        	GraphUiHelper.dismissProgress();
        }
    }

    @Override
    protected final void onPreExecute() {
    	GraphUiHelper.showCancelableProgress(this.detail, this.detail.getString(R.string.strLoading),
                new GoodsDetailCancelListener(this));
    }
}
