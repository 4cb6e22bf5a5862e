/*
 * Shows the attribute table of the tapped goods and a tip line that depends on the data: a notice
 * when there are no attributes, a hint when several goods exist, and no tip for a single item.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Goods;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	GoodsItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes topic.shares directly, so the list must have no header views in front.
		fragment.goodsAttrAdapter.loadAttributes(((Goods) fragment.topic.shares.get(position)).attrs);
		
		if(fragment.goodsAttrAdapter.getCount() == 0) {
			fragment.goodsAttrTipView.setText("商品没有详细参数数据.");
			fragment.goodsAttrTipView.setVisibility(View.VISIBLE);
		}
		else 
		if(fragment.topic.shares.size() > 1) {
			fragment.goodsAttrTipView.setText("点商品可以查看对应的详细参数.");
			fragment.goodsAttrTipView.setVisibility(View.VISIBLE);
		}
		else {
			fragment.goodsAttrTipView.setVisibility(View.GONE);
		}
	}
}
