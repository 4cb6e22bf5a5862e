/*
 * Edits one device record. onCreate takes a device from the "device" extra or makes a new one,
 * then loads its fields into four static value holders. populateFields copies those holders onto
 * the screen. saveDevice later reads the edited text back into the holders and writes each holder
 * that reports a change onto the device. It then checks that type, brand and model are set, and
 * either starts ManualDevicesSaveTask or closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.ui.settings.IntValue;
import com.evtabex.bicycle.ui.settings.StringValue;

import java.util.ArrayList;

public class ManualDevicesActivity extends MyActivity {
	
	public static IntValue categoryState = new IntValue();
	public static StringValue brandState = new StringValue();
	public static StringValue modelState = new StringValue();
	public static StringValue descriptionState = new StringValue();
	/**
	 * This is the device being edited. It is never null after onCreate, and saveDevice relies on
	 * that.
	 */
	Devices device = null;

	// validates the input and submits the device if anything was changed
	static void saveDevice(ManualDevicesActivity activity) {
		EditText brandEdit = (EditText) activity.findViewById(R.id.tvBrand);
		brandState.updateValue(brandEdit.getText().toString());
		EditText modelEdit = (EditText) activity.findViewById(R.id.tvModel);
		modelState.updateValue(modelEdit.getText().toString());
		EditText descriptionEdit = (EditText) activity.findViewById(R.id.tvProductDesc);
		descriptionState.updateValue(descriptionEdit.getText().toString());

		// changed becomes true only if at least one holder reports a change. The checks below test
		// the device fields, so values that came unchanged from the intent still pass.
		boolean changed;
		if( categoryState.isChanged() ) {
			activity.device.type = categoryState.getValue();
			changed = true;
		}else {
			changed = false;
		}
		// Type 0 counts as no category. A toast is shown and the method returns without saving or
		// finishing, so the user can keep editing.
		if( activity.device.type == 0 ) {
			Toast.makeText(activity, "请选择分类.", Toast.LENGTH_LONG).show();
			return;
		}
		if( brandState.isChanged() ) {
			activity.device.brand = brandState.getValue();
			changed = true;
		}
		if( activity.device.brand == null || activity.device.brand.length() == 0 ) {
			Toast.makeText(activity, "品牌不能为空.", Toast.LENGTH_LONG).show();
			return;
		}
		if( modelState.isChanged() ) {
			activity.device.model = modelState.getValue();
			changed = true;
		}
		if( activity.device.model == null || activity.device.model.length() == 0 ) {
			Toast.makeText(activity, "型号不能为空.", Toast.LENGTH_LONG).show();
			return;
		}
		if( descriptionState.isChanged() ) {
			activity.device.serial = descriptionState.getValue();
			changed = true;
		}
		// Any key of zero or below is replaced by the current time in milliseconds before saving.
		if( activity.device.deviceKey <= 0L ) {
			activity.device.deviceKey = System.currentTimeMillis();
		}
		// If nothing changed, the screen shows a toast and closes with RESULT_CANCELED. Otherwise
		// saving is left to ManualDevicesSaveTask.
		if( changed ) {
			new ManualDevicesSaveTask(activity).execute();
		}else {
			Toast.makeText(activity, "没有要提交的内容.", Toast.LENGTH_LONG).show();
			activity.setResult(RESULT_CANCELED);
			activity.finish();
		}
	}

	/**
	 * Lists the device_type_items array in a light-themed single-choice dialog with nothing
	 * preselected (-1). The choice is handled by ManualDevicesDeleteDialogListener.
	 */
	static void showCategoryDialog(ManualDevicesActivity activity) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, R.array.device_type_items,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.strDeviceType);
		builder.setSingleChoiceItems(adapter, -1, new ManualDevicesDeleteDialogListener(activity));
		builder.create().show();
	}

	final void populateFields() {

		TextView categoryTextView = (TextView) findViewById(R.id.category_title);
		// The category value is used as an index into device_type_items, so it must lie inside
		// that array. An uninitialized category shows index 1, and that value is stored in the
		// holder.
		if( categoryState.isInitialized() ) {
			categoryTextView.setText( getResources().getStringArray(R.array.device_type_items)[categoryState.getValue()] );
		}else {
			categoryTextView.setText( getResources().getStringArray(R.array.device_type_items)[1] );
			categoryState.updateValue(1);
		}

		TextView brandTextView = (TextView) findViewById(R.id.tvBrand);
		if( brandState.isInitialized()  ) {
			brandTextView.setText(brandState.getValue());
		}

		TextView modelTextView = (TextView) findViewById(R.id.tvModel);
		if( modelState.isInitialized()  ) {
			modelTextView.setText(modelState.getValue());
		}

		TextView descriptionTextView = (TextView) findViewById(R.id.tvProductDesc);
		if( descriptionState.isInitialized()  ) {
			descriptionTextView.setText(descriptionState.getValue());
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_devices);

		setTitleRes(R.string.strSettingsDeviceEdit);
		setupIconListener();

		setActionButton(R.drawable.ic_topbar_confirm, new ManualDevicesSaveListener(this));
		View view = findViewById(R.id.add_category);
		view.setOnClickListener(new ManualDevicesCancelListener(this));

		// Only a fresh start replaces the static holders. On recreation the existing holder
		// objects are reused.
		if( savedInstanceState == null ) {
			categoryState = new IntValue();
			brandState = new StringValue();
			modelState = new StringValue();
			descriptionState = new StringValue();
		}
		if( getIntent().hasExtra("device")) {
			device = (Devices) getIntent().getParcelableExtra("device");
		}
		if( device != null ) {
			categoryState.setValue(device.type);
			brandState.setValue(device.brand);
			modelState.setValue(device.model);
			descriptionState.setValue(device.serial);
			if( device.media == null )
				device.media = new ArrayList();
		}else {
			// With no device extra, a new device is made with the current time as its key and an
			// empty media list.
			device = new Devices();
			device.deviceKey = System.currentTimeMillis();
			device.media = new ArrayList();
		}

		populateFields();
	}
}
