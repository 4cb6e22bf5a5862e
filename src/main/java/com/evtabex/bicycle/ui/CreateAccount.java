/*
 * Collects a username, password, display name and gender on a registration form and posts them to
 * the feed plugin's reg.do endpoint. submitRegistration does the network call and leaves a message
 * for the user in errorMessage when it fails. The static helpers check the fields, show or dismiss
 * the shared progress dialog, show error dialogs and, after a success, save the credentials and
 * restart at EndoSplash. When the screen is launched with a "phone" extra, the phone becomes the
 * locked username and is also sent as its own field.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.util.StringUtils;

public class CreateAccount extends Activity {

	private Button okButton;

	RadioGroup genderGroup;

	SharedPreferences preferences;

	private String phone;
	ProgressDialog progressDialog;
	CreateAccountTask registrationHandler;
	/**
	 * Set by submitRegistration on each failed attempt; a success does not clear it, so it keeps
	 * the last failure's text.
	 */
	String errorMessage  = null;

	/**
	 * The dialog cannot be cancelled, so the neutral close button with CreateAccountCancelListener
	 * is the only way to leave it.
	 */
	static void showErrorDialog(CreateAccount account, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(account);
		builder.setTitle(R.string.create_account_err_dialog_title).setMessage(message).setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setNeutralButton(R.string.create_account_close_dialog_button, new CreateAccountCancelListener(account));
		builder.create().show();
	}
	
	/**
	 * Blocks for the whole HTTP round trip and returns true only for status 200. A 406 sets the
	 * already-exists message formatted with the username, and any other status or an exception
	 * sets the generic server message.
	 */
	final boolean submitRegistration() {

		String username = ((EditText) this.findViewById(R.id.rg_et_username)).getText().toString();
		String pwd = ((EditText) this.findViewById(R.id.rg_et_pwd)).getText().toString();
		String alias = ((EditText) this.findViewById(R.id.rg_et_name)).getText().toString();
		// Gender code sent to the server: male is 2, female is 1, and 0 stays when no button is
		// checked.
		String genderStr = "0";
		
		
		if (genderGroup.getCheckedRadioButtonId() == R.id.rg_radiobutton_Male) {
			genderStr = String.valueOf(2);
		} else if (genderGroup.getCheckedRadioButtonId() == R.id.rg_radiobutton_Female) {
			genderStr = String.valueOf(1);
		}
		

		String host = "203.0.113.10";	
		boolean specific = preferences.getBoolean("settings_key_specific_server", false);
		if(specific)
		{
			host = preferences.getString("settings_key_xmpp_server","");
		}		
		String serverRequestUrl = String.format("http://%s:9090/plugins/feed/", host);		

		HttpPost method;

		String reqUrl =  serverRequestUrl + "reg.do";
		String str = "url: " + reqUrl;

		method = new HttpPost(reqUrl);
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();

		valuePairs.add(new BasicNameValuePair("type", "add"));
		valuePairs.add(new BasicNameValuePair("username", username));
		valuePairs.add(new BasicNameValuePair("password",pwd));
		valuePairs.add(new BasicNameValuePair("name", alias));
		valuePairs.add(new BasicNameValuePair("gender", String.valueOf(genderStr)));
		// A fresh random 8-character secret is generated for every request.
		valuePairs.add(new BasicNameValuePair("secret", StringUtils.randomString(8)));
		
		if(this.phone != null)
			valuePairs.add(new BasicNameValuePair("phone", this.phone)); 
		
		valuePairs.add(new BasicNameValuePair("code", String.valueOf(BicycleApplication.maxHeartRate)));
		
		 AndroidHttpClient client =  AndroidHttpClient.newInstance("QiYou");
		
		try{
			UrlEncodedFormEntity entity  = new UrlEncodedFormEntity(valuePairs, "UTF-8");
 
			method.setEntity(entity);
			
			//发送请求并等待响应
			HttpResponse response = client.execute(method);
			
			//若状态码为200 ok
			int statusCode = response.getStatusLine().getStatusCode();
			str = "返回状态码:" + statusCode;
			if(statusCode == 200)
			{
				return true;
			}
			else if(statusCode == 406)
			{
				this.errorMessage = String.format(this.getString(R.string.create_account_err_user_readyexsit), username);	
			}
			else
			{
				this.errorMessage = this.getString(R.string.create_account_err_server);	
			}				
		}
		catch(Exception ex)
		{
			str = ex.getMessage();
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			this.errorMessage = this.getString(R.string.create_account_err_server);	
		}
		finally{
			 // Runs on every path, including the early return for 200, so the client is always
			 // closed.
			 client.close();
		}
		
		return false;
	}

	/**
	 * Any exception from dismiss, for example when the window is already gone, is swallowed.
	 */
	static void dismissProgressDialog(CreateAccount account) {
		try {
			account.progressDialog.dismiss();
		} catch (Exception ex) {
		}
	}

	/**
	 * Re-reads the username and password from the form and commits them synchronously before
	 * starting EndoSplash, so the saved account is in place when it starts; finish removes this
	 * form from the back stack.
	 */
	static void loginWithNewAccount(CreateAccount account) {
		String username = ((EditText) account.findViewById(R.id.rg_et_username)).getText().toString();
		String pwd = ((EditText) account.findViewById(R.id.rg_et_pwd)).getText().toString();
		SharedPreferences.Editor editor = account.preferences.edit();
		editor.putString("account_username", username);
		editor.putString("account_password", pwd);
		editor.putBoolean("settings_key_gmail", false);
		editor.commit();
		Intent intent = new Intent(account, EndoSplash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		account.startActivity(intent);
		account.finish();
	}

	/**
	 * Relies on onCreate having created progressDialog.
	 */
	static void showProgressDialog(CreateAccount account) {
		account.progressDialog.show();
	}

	// A username is valid when it is not empty and contains no CJK characters or punctuation.
	static boolean isUsernameValid(CreateAccount account) {
		String username = ((TextView) account.findViewById(R.id.rg_et_username)).getText().toString();
		if (username.length() <= 0) {
			return false;
		}
		char[] chars = username.toCharArray();
		// For example, "rider_01" passes because ASCII letters, digits and the underscore lie
		// outside these blocks, while a name containing a fullwidth comma fails.
		for (int i = 0; i < username.length(); i++) {
			Character.UnicodeBlock block = Character.UnicodeBlock.of(chars[i]);
			if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
				return false;
			}
		}
		return true;
	}

	static boolean isPasswordConfirmed(CreateAccount account) {
		String pwd = ((EditText) account.findViewById(R.id.rg_et_pwd)).getText().toString();
		String confirm = ((EditText) account.findViewById(R.id.rg_et_pwd_confim)).getText().toString();
		// Both entries must match and be non-empty, so two empty fields return false.
		return pwd.equals(confirm) && !"".equals(confirm);
	}

	static boolean isNameFilled(CreateAccount account) {
		return ((EditText) account.findViewById(R.id.rg_et_name)).getText().toString().length() > 0;
	}

	static boolean isGenderSelected(CreateAccount account) {
		// RadioGroup reports -1 when no button is checked.
		return account.genderGroup.getCheckedRadioButtonId() != -1;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_p);
		
		genderGroup = (RadioGroup) findViewById(R.id.rg_radiogroup_gender);
		
		
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new CreateAccountClickListener(this));
		
		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(this.getString(R.string.create_account_waiting));
		progressDialog.setCancelable(false);		
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The phone fills and locks the username field, and submitRegistration also sends it as a
		// separate phone value.
		if(this.getIntent().hasExtra("phone"))
		{
			this.phone = (String)this.getIntent().getStringExtra("phone");
			EditText usernameField =  (EditText) this.findViewById(R.id.rg_et_username);	
			usernameField.setText(this.phone);
			usernameField.setEnabled(false);
		
		}
	}
	
	/**
	 * Each pause and resume is reported to StatService.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		StatService.onResume(this);
	}
	
}
