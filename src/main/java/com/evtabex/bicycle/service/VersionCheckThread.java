/*
 * Fetches an XML update description over HTTP, parses it into the updater's updateInfo, and posts
 * 3 to the handler when the server's version code is higher or its versionName differs, otherwise
 * 4. Any exception, such as a network failure or a missing or non-numeric version, is printed and
 * ends in message 4.
 */
package com.evtabex.bicycle.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.BicycleApplication;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class VersionCheckThread extends Thread {
	final SoftwareUpdater updater;

	VersionCheckThread(SoftwareUpdater updater){
		this.updater = updater;
	}

	@Override
	public final void run(){
		int versionCode=SoftwareUpdater.getVersionCode(updater.context);
		String versionName=SoftwareUpdater.getVersionName(updater.context);
		try {
			SharedPreferences ps=PreferenceManager.getDefaultSharedPreferences(updater.context);
			// The host comes from settings only when the specific-server option is on; otherwise a
			// fixed host is used.
			boolean specificServer=ps.getBoolean("settings_key_specific_server", false);
			String server = specificServer ? ps.getString("settings_key_xmpp_server", "") : "203.0.113.10";
			String updateUrl=String.format("http://%s:9090/plugins/feed/", server);
			updateUrl+=("update.do?code="+BicycleApplication.maxHeartRate);
			String log="更新地址："+updateUrl;

			URL url=new URL(updateUrl);
			HttpURLConnection conn=(HttpURLConnection) url.openConnection();
			try {
				InputStream inStream=conn.getInputStream();
				try {
					updater.updateInfo = SoftwareUpdater.parseUpdateInfo(inStream);
				} finally {
					inStream.close();
				}
			} finally {
				conn.disconnect();
			}
			if(updater.updateInfo!=null){
				// For example installed code 5 and server version 6 posts 3; equal codes fall
				// through to the name check.
				int verCode=Integer.valueOf((String)updater.updateInfo.get("version"));
				if(verCode>versionCode){
					updater.handler.sendEmptyMessage(3);
					return;
				}

				String verName=(String)updater.updateInfo.get("versionName");
				if(verName!=null && !verName.equals(versionName)){
					updater.handler.sendEmptyMessage(3);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		updater.handler.sendEmptyMessage(4);
	}
}
