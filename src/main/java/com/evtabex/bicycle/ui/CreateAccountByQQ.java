/*
 * Registers an account from a QQ login. onCreate initialises QqShare and starts the QQ login with
 * CreateAccountByQQListener, and onActivityResult passes results back to the QQ SDK. The remaining
 * members, mostly static and taking the activity, are helpers. fetchServerResponse queries reg.do
 * by openId, submitUserInfo posts a map of user fields, requestUserInfo asks QQ for the user's
 * profile, and saveAccountAndStart stores credentials and moves on to EndoSplash. Failures leave a
 * message in errorMessage, and a single progress dialog is created lazily and then reused.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.tencent.connect.UserInfo;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.share.QqShare;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.util.StringUtils;

public class CreateAccountByQQ
extends Activity
{
	
	SharedPreferences preferences;
    String openId;
	ProgressDialog progressDialog;
	String errorMessage  = null;
	
	Handler handler = new CreateAccountByQQHandler(this); 	
	
	
	/**
	 * Makes the same host choice as CreateAccount: a fixed default unless the specific-server
	 * setting is on, then the stored XMPP server or an empty string.
	 */
	private String buildRegistrationUrl()
	{
		String host = "203.0.113.10";	
		boolean specific = preferences.getBoolean("settings_key_specific_server", false);
		if(specific)
		{
			host = preferences.getString("settings_key_xmpp_server","");
		}
		String serverRequestUrl = String.format("http://%s:9090/plugins/feed/", host);		
		return	serverRequestUrl + "reg.do";
	}
	
	/**
	 * GETs reg.do?a=<openId> and returns the first line of the body for status 200, or null
	 * otherwise. Only an exception sets errorMessage, so a null caused by a non-200 status leaves
	 * it unchanged.
	 */
	String fetchServerResponse(String openId)
	{
		HttpGet method;
		
		String reqUrl = this.buildRegistrationUrl() + "?a=" + openId;
		String str = "url: " + reqUrl;
		
		method = new HttpGet(reqUrl);
		
		 AndroidHttpClient client =  AndroidHttpClient.newInstance("QiYou");
		
		String avatar = null;
		try{
			//发送请求并等待响应
			HttpResponse response = client.execute(method);
			
			//若状态码为200 ok
			int statusCode = response.getStatusLine().getStatusCode();
			str = "返回状态码:" + statusCode;
			if(statusCode == 200)
			{
				InputStreamReader in = new InputStreamReader(response.getEntity().getContent());
				BufferedReader buffer = new BufferedReader(in);
				// readLine also gives null when the body is empty.
				avatar = buffer.readLine();
				str = "返回内容：" + avatar;				
			}
		}
		catch(Exception ex)
		{
			str = ex.getMessage();
			ex.printStackTrace();
			this.errorMessage = this.getString(R.string.create_account_err_server);
		}
		finally{
			client.close();
		}
		
		return avatar;
}

	static void dispatchEvent(EndoEvent event)
	{
	}

	static void dismissProgressDialog(CreateAccountByQQ activity)
	{
		try{
			activity.progressDialog.dismiss();
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 * Commits synchronously before starting EndoSplash so the credentials are stored when it
	 * starts; finish removes this screen.
	 */
	static void saveAccountAndStart(CreateAccountByQQ activity, String username, String password)
	{
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("account_username", username);
		editor.putString("account_password", password);
		editor.putBoolean("settings_key_gmail", false);
		editor.commit();
		Intent intent = new Intent(activity, EndoSplash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Posts type=add, then each map entry as a form field, then a random secret and the code
	 * value. Keys and values must be Strings, because the casts run before the try block. Returns
	 * true only for status 200; a 406 sets the QQ-specific already-exists message and other
	 * statuses set a fixed message.
	 */
	boolean submitUserInfo(Map map)
	{
		HttpPost method;
		
		String reqUrl =  this.buildRegistrationUrl();
		String str = "url: " + reqUrl;
		
		method = new HttpPost(reqUrl);
		List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();

		valuePairs.add(new BasicNameValuePair("type", "add"));		

		Set set = map.keySet();
		for(Object k : set)
		{
			String key = (String)k;
			valuePairs.add(new BasicNameValuePair(key, (String)map.get(k)));
		}
		
		valuePairs.add(new BasicNameValuePair("secret", StringUtils.randomString(8)));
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
				this.errorMessage = this.getString(R.string.create_account_err_user_readyexsit_qq);	
			}
			else{
				this.errorMessage = "数据提交失败";	
			}				
		}
		catch(Exception ex)
		{
			str = ex.getMessage();
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			this.errorMessage = this.getString(R.string.create_account_err_server);	
		}
		finally
		{
			// Runs on every path, including the return for 200.
			client.close();
		}
		
		return false;
	}

	/**
	 * Does nothing unless the QQ session is valid and has an openId; the user info answer goes to
	 * QQReAuthListener with the string get_simple_userinfo.
	 */
	static void requestUserInfo(CreateAccountByQQ activity)
	{
		if(QqShare.tencent.isSessionValid() && QqShare.tencent.getOpenId() != null)
		{
			new UserInfo(activity, QqShare.tencent.getQQToken()).getUserInfo(new QQReAuthListener(activity, activity, "get_simple_userinfo"));
		}
	}

	/**
	 * The message is applied only when the dialog is first created, so later calls with a
	 * different message keep the first one; the isShowing check stops a second show.
	 */
	static void showProgressDialog(CreateAccountByQQ activity, String message)
	{
		if(activity.progressDialog == null)
		{
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.requestWindowFeature(1);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setCancelable(false);
		}
		if(!activity.progressDialog.isShowing())
		{
			activity.progressDialog.show();
		}
	}
	
    /**
     * Passes every result to the QQ SDK when QqShare.tencent exists, so the SDK can handle the
     * result of the login started in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	String str = "onActivityResult:" + requestCode + ", resultCode:" + resultCode;
    	
        if(QqShare.tencent != null)
        	QqShare.tencent.onActivityResult(requestCode, resultCode, data);
    }  
    
   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   preferences = PreferenceManager.getDefaultSharedPreferences(this);
	   QqShare.init(this);
	   QqShare.login(this, new CreateAccountByQQListener(this, this, this));

   }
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
