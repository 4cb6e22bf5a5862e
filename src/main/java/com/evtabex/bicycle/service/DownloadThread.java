/*
 * Downloads the package at the url in the updater's parsed info into a download folder on external
 * storage, saved under its name entry. Each chunk of up to 1024 bytes refreshes the shared
 * progress fields and posts message 1; when the stream returns no data, the loop posts message 2
 * so the handler opens the file. The loop also ends once the cancel button sets the flag, and the
 * progress dialog is dismissed afterwards or after a caught URL or I/O error.
 */
package com.evtabex.bicycle.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {
	final SoftwareUpdater updater;

	DownloadThread(SoftwareUpdater updater){
		this.updater = updater;
	}

	@Override
	public final void run(){

		try{

			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				String root = Environment.getExternalStorageDirectory()+"/";
				updater.downloadPath= root+"download";
				URL url=new URL((String)updater.updateInfo.get("url"));
				HttpURLConnection conn=(HttpURLConnection) url.openConnection();
				InputStream is=null;
				FileOutputStream fos=null;
				try{
				conn.connect();
				int length=conn.getContentLength();
				is=conn.getInputStream();
				File file=new File(updater.downloadPath);
				if(!file.exists())
					file.mkdir();
				File outpack=new File(updater.downloadPath,(String)updater.updateInfo.get("name"));
				fos=new FileOutputStream(outpack);
				int count=0;
				//Download
				byte[] buf=new byte[1024];
				do{
					int numread=is.read(buf);
					count+=numread;
					if(length>0)
						updater.progress=(int)(((float)count/length)*100);
					updater.progressText=length+"/"+count;
					updater.handler.sendEmptyMessage(1);
					if(numread<=0){
						updater.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf,0,numread);
				}while(!updater.cancelled);
				}finally{
					if(fos!=null) fos.close();
					if(is!=null) is.close();
					conn.disconnect();
				}
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		updater.progressDialog.dismiss();
	}
}
