/*
 * Saves the edited device in the background behind a cancelable progress dialog. It then reports
 * the outcome with a toast and, unless the save failed, finishes the screen with the device in the
 * result.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ManualDevicesSaveTask extends AsyncTask {

    ManualDevicesSaveTask(ManualDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... aobj) {
        Integer integer;
        try {
            Session.getInstance().saveDevice(activity.device);
            // 0 means saveDevice returned normally; any exception below turns the result into -1.
            integer = Integer.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();

            integer = Integer.valueOf(-1);
        }
        return integer;
    }

    @Override
    protected final void onCancelled() {
        // Cancelling only hides the progress dialog.
        GraphUiHelper.dismissProgress();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        GraphUiHelper.dismissProgress();
        int saveState = ((Integer) obj).intValue();
        // State 1 still returns the device with result -1, which is Activity.RESULT_OK, after a
        // notice that the device was kept locally.
        if (saveState == 1) {
        	GraphUiHelper.showToast(activity.getBaseContext(), "未连接服务,暂保存到地本,不能提交到服务器.请在恢复网络后重试.", false);
            Intent intent=new Intent();
            intent.putExtra("devices", activity.device);
            activity.setResult(-1,intent);
            activity.finish();
        }else if(saveState==-1){
            Toast.makeText(activity, "保存失败.", Toast.LENGTH_SHORT).show();

        }else{
	        Toast.makeText(activity, "保存成功.", Toast.LENGTH_SHORT).show();

			Intent intent=new Intent();
			intent.putExtra("devices", activity.device);
		
        	// Resetting the four shared field states clears the form for the next device.
        	ManualDevicesActivity.categoryState.reset();
        	ManualDevicesActivity.brandState.reset();
        	ManualDevicesActivity.modelState.reset();
        	ManualDevicesActivity.descriptionState.reset();
        	
            activity.setResult(-1,intent);
            activity.finish();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Cancelling this dialog finishes the screen through SaveCancelListener.
        GraphUiHelper.showCancelableProgress(activity,
                activity.getString(R.string.strSaveing),
                new SaveCancelListener(this));
    }

    final ManualDevicesActivity activity;
}
