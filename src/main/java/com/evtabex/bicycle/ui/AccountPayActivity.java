/*
 * Pays for a gift or a topic order from the user's account balance. onCreate takes the goods from
 * the intent, or builds a Gift from an "order" trade, then starts LoadAccountPointsTask.
 * loadAccount fetches the account and calls updateViews, which fills in the goods text, icon and
 * balance hint and disables submitting when there is no pay password or the balance is short.
 * submitPayment repeats the balance and password checks before launching PaySubmitTask.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.DrawableRes;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.AccountDetail;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.utils.HttpUtil;

import java.lang.reflect.Field;

public class AccountPayActivity extends MyActivity {
	Account account;
	Gift goods;
	String toJid;
	/** A topic order's goods id (the topic id, a long); 0 for a gift, which pays goods.id. */
	long goodsId;

	/*********************** fileds ****************************/
	private TextView hintView, goodsInfoView;
	private CacheImageView goodsIcon;
	EditText passwordInput;
	private TextView submitButton;

	/**
	 * Does nothing when the activity has no service, which leaves account null. If getAccount
	 * throws, the error is printed and updateViews is skipped.
	 */
	static void loadAccount(AccountPayActivity activity) {
		if (activity.service != null) {
			try {
				activity.account = Session.getInstance().getAccount(1);
				activity.updateViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads account.balance, so the account must already be loaded. Example: a value of 12.5
	 * against a balance of 10 shows the insufficient-balance toast and starts no task.
	 */
	static void submitPayment(AccountPayActivity activity) {
		if (activity.goods.value > activity.account.balance) {
			GraphUiHelper.showToast(activity, "余额不足", false);
		} else if (activity.passwordInput.getText().length() == 0) {
			GraphUiHelper.showToast(activity, "请输入支付密码.", false);
		} else {
			new PaySubmitTask(activity).execute();
		}
	}

	/*********************** init ****************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BicycleApplication app = BicycleApplication.getInstance();
		if (!app.getActive()) {
			GraphUiHelper.showToast(AccountPayActivity.this, "离线状态无法使用该功能!.", true);
			finish();
			return;
		}
		setContentView(R.layout.settings_account_pay);
		setupIconListener();
		setTitleText("支付");
		passwordInput = (EditText) findViewById(R.id.etPayPassword);
		submitButton = (TextView) findViewById(R.id.submit_btn);
		hintView = (TextView) findViewById(R.id.hint_tv);
		goodsInfoView = (TextView) findViewById(R.id.tvPayGoodsInfo);
		goodsIcon = (CacheImageView) findViewById(R.id.ivPayGoodsIcon);
		submitButton.setOnClickListener(new AccountPayClickListener(this));
		goods = (Gift) getIntent().getParcelableExtra("goods");
		toJid = getIntent().getStringExtra("toJid");
		// An explicit "goods" extra takes priority; the order is used only when goods is absent.
		// The int cast keeps only the low 32 bits of the long goodsId in goods.id, while the full
		// value stays in the goodsId field.
		if (goods == null && getIntent().hasExtra("order")) {
			// A topic sends the trade to pay as "order": its goods, amount and counterparty.
			AccountDetail order = (AccountDetail) getIntent().getParcelableExtra("order");
			goods = new Gift();
			goods.id = (int) order.goodsId;
			goodsId = order.goodsId;
			goods.name = order.goodsName;
			goods.value = (float) order.amount;
			goods.note = order.goodsIcon;
			toJid = order.jid2;
		}
		new LoadAccountPointsTask(this).execute();
	}

	final void updateViews() {
		String goodsInfo = getResources().getString(R.string.strPayGoodsInfo,goods.name,goods.value);
		goodsInfoView.setText(goodsInfo);
		// A non-null note is treated as an image URL. Otherwise a field named gift_<id> is looked
		// up on DrawableRes by reflection (id 7 reads gift_7). Any exception there falls back to a
		// server URL built from the id.
		if (goods.note != null) {
			goodsIcon.setTargetSize(240, 240);
			goodsIcon.setUrl(goods.note);
		} else {
			try {
				Field field = DrawableRes.class.getDeclaredField("gift_" + goods.id);
				int resId = field.getInt(DrawableRes.class);
				goodsIcon.setImageResource(resId);
			} catch (Exception e) {
				// no bundled icon for this gift; load it from the server
				String uri = HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaIdUrlFormat, goods.id);
				goodsIcon.setTargetSize(240, 240);
				goodsIcon.setUrl(uri);
			}
		}
		String hintContent = getResources().getString(R.string.strCashHint, account.balance);
		hintView.setText(hintContent);
		// The missing-password check comes first, so with no password the button shows that prompt
		// even when the balance is also short.
		if (account.payPassword == null) {
			passwordInput.setEnabled(false);
			submitButton.setText(R.string.strNoPasswordPrompt);
			submitButton.setEnabled(false);
		} else if (goods.value > account.balance) {
			passwordInput.setEnabled(false);
			submitButton.setText(R.string.strBalancesInsufficient);
			submitButton.setEnabled(false);
		}
	}
}
