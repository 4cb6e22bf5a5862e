/*
 * Lets the user order one goods item, passed in the "goods" intent extra, and submit it. onCreate
 * shows the item's name, image and prices, loads the province spinner, and lists saved delivery
 * addresses as radio buttons or else shows a blank address form. submitOrder checks the account's
 * points and the stock, then copies either the checked saved address or the form fields into an
 * Order. It adds one detail line and hands the order to AddOrderSubmitTask. The two methods share
 * state through the fields: the form's visibility selects the address source, and the radio
 * buttons are read back by index against addressList.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.Label;
import com.evtabex.bicycle.database.WeatherRegionDao;
import com.evtabex.bicycle.service.Account;
import com.evtabex.bicycle.service.Address;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.Order;
import com.evtabex.bicycle.service.OrderDetail;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.util.Iterator;
import java.util.List;

public class AddOrder extends MyActivity {
    /**
     * Static, so every instance shares one options object, and each new instance rebuilds it in
     * the constructor.
     */
    private static DisplayImageOptions imageOptions;

	private static final String payActivityName = AccountPayActivity.class
			.getName();
	View addAddressLayout;

	private WeatherRegionDao regionProvider;

	EditText quantityInput;
	TextView amountView;
	Goods goods;
	private TextView submitButton;
	private EditText payPasswordInput;
	private TextView nameView;
	private ImageView goodsIcon;
	private TextView hintView;

	Spinner provinceSpinner;
	ArrayAdapter provinceAdapter;
	Spinner citySpinner;
	ArrayAdapter cityAdapter;
	Spinner areaSpinner;
	List addressList;

	public AddOrder() {
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defaultphoto).showImageForEmptyUri(R.drawable.defaultphoto).showImageOnFail(R.drawable.defaultphoto)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
	}

	/**
	 * 校验积分、库存和收货信息后提交订单。
	 */
	static void submitOrder(AddOrder activity) {
		try {
			Account account = Session.getInstance().getAccount();
			// A null account falls into the same else branch as too few points. Otherwise balance
			// must be at least goods.point, so a balance of 100 against a cost of 100 passes.
			if (account != null && !(account.balance < activity.goods.point)) {
				// Zero or negative stock stops the order before any address is read.
				if (activity.goods.storeNums <= 0) {
					GraphUiHelper.showToast(activity, "来晚了哦！没有库存了!", true);
				} else {
					Order order = new Order();
					// The form is visible only when there are no saved addresses or the user
					// opened it, and the saved list is used otherwise.
					if (activity.addAddressLayout.getVisibility() != View.VISIBLE) {
						// 使用已保存的收货地址
						RadioGroup rgAddress = (RadioGroup) activity.findViewById(R.id.rgAddress);
						if (rgAddress.getChildCount() <= 0) {
							GraphUiHelper.showToast(activity, "请填写收货地址信息!", false);
							return;
						}
						Address selected = null;
						// Child i is matched to addressList.get(i) because onCreate adds one radio
						// per address in list order after clearing the group. If no radio is
						// checked, selected stays null.
						for (int i = 0; i < rgAddress.getChildCount(); i++) {
							if (((RadioButton) rgAddress.getChildAt(i)).isChecked()) {
								selected = (Address) activity.addressList.get(i);
								break;
							}
						}
						if (selected == null) {
							GraphUiHelper.showToast(activity, "请选择收货地址!", false);
							return;
						}
						order.acceptName = selected.acceptName;
						order.zip = selected.zip;
						order.province = selected.provinceId;
						order.provinceName = selected.provinceName;
						order.city = selected.cityId;
						order.cityName = selected.cityName;
						order.area = selected.areaId;
						order.areaName = selected.areaName;
						order.address = selected.address;
						order.mobile = selected.tel;
					} else {
						// 使用新填写的收货地址
						EditText acceptNameInput = (EditText) activity.findViewById(R.id.etAcceptName);
						if (acceptNameInput.getText().length() == 0) {
							GraphUiHelper.showToast(activity, "请输入收货人姓名!", false);
							return;
						}
						order.acceptName = acceptNameInput.getText().toString();
						// No zip is read from the form, so none is sent.
						// A spinner with no selection yields null here, and the catch shows the
						// generic failure toast.
						Label province = (Label) activity.provinceSpinner.getSelectedItem();
						order.province = province.code;
						order.provinceName = province.text;
						Label city = (Label) activity.citySpinner.getSelectedItem();
						order.city = city.code;
						order.cityName = city.text;
						Label area = (Label) activity.areaSpinner.getSelectedItem();
						order.area = area.code;
						order.areaName = area.text;
						EditText addressInput = (EditText) activity.findViewById(R.id.address);
						if (addressInput.getText().length() == 0) {
							GraphUiHelper.showToast(activity, "请输入收货地址!", false);
							return;
						}
						order.address = addressInput.getText().toString();
						EditText telInput = (EditText) activity.findViewById(R.id.tvTel);
						if (telInput.getText().length() == 0) {
							GraphUiHelper.showToast(activity, "请输入联系电话!", false);
							return;
						}
						order.mobile = telInput.getText().toString();
					}
					// Integer.parseInt throws on an empty or non-numeric quantity, which lands in
					// the catch below. With sellPrice 12.5 and quantity 3, orderAmount is 37.5.
					int quantity = Integer.parseInt(activity.quantityInput.getText().toString());
					order.orderAmount = activity.goods.sellPrice * quantity;
					order.point = activity.goods.point;
					OrderDetail detail = new OrderDetail();
					StringBuffer spec = new StringBuffer();
					// The spec is a one-field JSON object whose name is the goods name and whose
					// value is empty.
					spec.append("{\"name\":\"").append(activity.goods.name).append("\",\"value\":\"\"}");
					detail.spec = spec.toString();
					detail.goodsId = activity.goods.id;
					detail.count = quantity;
					detail.price = activity.goods.sellPrice;
					detail.productId = activity.goods.modelId;
					detail.img = activity.goods.img;
					detail.amount = order.orderAmount;
					order.details.add(detail);
					// Every validation failure above returns with a toast before this point, so
					// only a fully built order is handed on.
					new AddOrderSubmitTask(activity).execute(order);
				}
			} else {
				GraphUiHelper.showToast(activity, "积分不足!", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToastRes(activity, R.string.strSubmitFailPrompt, false);
		}
	}

	final void updateAmount() {
		// Requires digits in the field, because an empty field throws NumberFormatException here
		// and nothing in this method catches it.
		int qtt = Integer.parseInt(quantityInput.getText().toString());
		double amount = goods.sellPrice * qtt;
		amountView.setText("" + amount);

	}

	/**
	 * 根据上级地区的id获取其下所有地区的适配器，id为0时获取省份。
	 * @param provinceId 上级地区的id。
	 * @return 地区的适配器。
	 */
	public final ArrayAdapter showWarningRes(int provinceId) {
		// Builds a new adapter on every call, using the spinner_item layout over the list that
		// getAreas returns.
		return new ArrayAdapter(this, R.layout.spinner_item,
				regionProvider.getAreas(provinceId));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.add_order);	
		// The rest of onCreate dereferences goods, so this extra must be present.
		goods=(Goods)getIntent().getParcelableExtra("goods");
		regionProvider=new WeatherRegionDao(this);
	    setupIconListener();
	    if(getIntent().hasExtra("title")){
	    	 setTitleText(getIntent().getStringExtra("title"));
	    }
	    else
	    	setTitleText("订单");
	    payPasswordInput = (EditText) findViewById(R.id.etPayPassword);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        hintView = (TextView) findViewById(R.id.hint_tv);
        nameView=(TextView)findViewById(R.id.name);
        goodsIcon=(ImageView)findViewById(R.id.ivPayGoodsIcon);
	    submitButton.setOnClickListener(new AddOrderClickListener(this));
	    findViewById(R.id.btnOk).setOnClickListener(new AddOrderCancelListener(this));
		nameView.setText(goods.name);
		if(goods.img!=null){
			String image=goods.img;
			int wh = GraphUiHelper.dpToPx(this, 78);
			// An all-digit img is treated as a media id and turned into a server URL, and any
			// other value is used as given. If wh came out as 156, the result would end in
			// "media.do?id=<img>&size=156x156".
			if(DateTextUtils.isDigitsOnly(goods.img)){
				String urlFormat=HttpUtil.getFeedUrl() + "media.do?id=%s";
				image=String.format(urlFormat, goods.img);
				urlFormat="&size=%sx%s";
				image+=String.format(urlFormat,wh,wh) ;
			}
			ImageLoader.getInstance().displayImage(image, goodsIcon, imageOptions);
		}
		TextView grouponPrice=(TextView)findViewById(R.id.groupon_price);
		grouponPrice.setText(String.valueOf(goods.sellPrice));
		String discount=getResources().getString(R.string.original_price, goods.marketPrice);
		SpannableString spanStr = new SpannableString(discount);
		// The span covers the whole string, so the entire original-price text is struck through.
		spanStr.setSpan(new StrikethroughSpan(), 0, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView grouponDiscount=(TextView)findViewById(R.id.groupon_discount);
		grouponDiscount.setText(spanStr);
		TextView grouponPoint=(TextView)findViewById(R.id.groupon_point);
		grouponPoint.setText(getResources().getString(R.string.exchange_point, goods.point));
		provinceSpinner = (Spinner) findViewById(R.id.provinces);
		// Id 0 loads the top level. The city and area spinners get no adapter here, only
		// listeners.
		provinceAdapter = showWarningRes(0);
		provinceSpinner.setAdapter(provinceAdapter);

		provinceSpinner
				.setOnItemSelectedListener(new AddOrderCategorySelectedListener(this));
		citySpinner = (Spinner) findViewById(R.id.city);
		citySpinner.setOnItemSelectedListener(new AddOrderSubSelectedListener(this));
		areaSpinner = (Spinner) findViewById(R.id.area);

		addAddressLayout = findViewById(R.id.llAddAddressLayout);
		findViewById(R.id.btnAddAddress).setOnClickListener(new AddOrderToggleListener(this));

		RadioGroup rgAddress = (RadioGroup) findViewById(R.id.rgAddress);
		// Clearing first keeps the radio children aligned one-to-one with addressList, which
		// submitOrder relies on.
		rgAddress.removeAllViews();
		View addListContainer = findViewById(R.id.llAddressLayout);
		addressList = ShopClient.getInstance().getAddresses();
		if (addressList != null && addressList.size() > 0) {
			// A stored value of 0 means no default is set, and the loop then takes the first
			// address's id. For example, with addresses 7 and 9, the first radio gets checked. A
			// stored id that matches no address leaves every radio unchecked, so submitOrder asks
			// the user to pick one.
			int defaultAddr = PreferenceManager
					.getDefaultSharedPreferences(this).getInt(
							"settings.default.delivery.address", 0);
			// Saved addresses hide the new-address form and show the button that toggles it.
			addAddressLayout.setVisibility(View.GONE);
			for (Iterator iter = addressList.iterator(); iter.hasNext();) {
				Address address = (Address) iter.next();
				if (defaultAddr == 0) {
					defaultAddr = address.addressId;
				}
				RadioButton radio = new RadioButton(this);
				StringBuffer addressTxt = new StringBuffer();
				addressTxt.append(address.acceptName).append(" ");
				if (address.provinceName != null)
					addressTxt.append(address.provinceName).append(" ");
				if (address.cityName != null)
					addressTxt.append(address.cityName).append(" ");
				if (address.address != null)
					addressTxt.append(address.address);
				radio.setText(addressTxt.toString());
				radio.setTag(address);
				rgAddress.addView(radio);
				if (address.addressId == defaultAddr)
					radio.setChecked(true);
			}
			findViewById(R.id.btnAddAddress).setVisibility(View.VISIBLE);
		} else {
			// With no saved addresses, the form is the only way to enter one, so the toggle button
			// is hidden.
			addAddressLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btnAddAddress).setVisibility(View.GONE);
		}
		quantityInput = (EditText) findViewById(R.id.tvGoodsNum);
		// The text is set before the watcher is attached, so updateAmount is called directly below
		// to show the first total.
		quantityInput.setText(String.valueOf(1));
		quantityInput.addTextChangedListener(new AddOrderPriceWatcher(this));
		amountView = (TextView) findViewById(R.id.tvAmount);
		updateAmount();
		// For a zero or negative price the total is hidden and the quantity is locked at 1.
		if(goods.sellPrice<=0){
			findViewById(R.id.amount_ll).setVisibility(View.GONE);
			quantityInput.setEnabled(false);
		}
	}


}
