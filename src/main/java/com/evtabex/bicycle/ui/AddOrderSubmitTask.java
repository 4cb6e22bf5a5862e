/*
 * Background task that places an order through the shop client and shows the outcome. The order is
 * passed as the first execute parameter, and a progress dialog covers the call. Codes 503 and 502
 * end in a failure toast. Any other code hides the first step layout, shows the second, and writes
 * a message chosen from the code.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Order;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class AddOrderSubmitTask extends AsyncTaskBase {

	final AddOrder addOrder;

	public AddOrderSubmitTask(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The result stays 503 if placing the order throws, so an exception ends in the same
		// failure toast as a 503 reply.
		int result = 503;
		try {
			Order order = (Order) params[0];
			result = ShopClient.getInstance().placeOrder(order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(addOrder, "正在提交订单，请稍后...", null);
	}

	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		int reslt = (Integer) result;
		if (reslt == 503 || reslt == 502) {
			Toast.makeText(addOrder, "订单提交失败", Toast.LENGTH_SHORT).show();
		} else {
			TextView tvMsg = (TextView) addOrder.findViewById(R.id.tvMsg);
			if (reslt == -2) {
				tvMsg.setText(R.string.strBalancesInsufficient);
			} else if (reslt == -3) {
				tvMsg.setText(R.string.strStoreInsufficient);
			} else {
				// Any code other than -2, -3, 502 or 503 counts as success. A positive sell price
				// picks the message that asks for payment.
				if (addOrder.goods.sellPrice > 0) {
					tvMsg.setText(R.string.order_submit_success_pay);
				} else {
					tvMsg.setText(R.string.order_submit_success);
				}
			}
			addOrder.findViewById(R.id.setup_one_ll).setVisibility(View.GONE);
			addOrder.findViewById(R.id.setup_two_ll).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

}
