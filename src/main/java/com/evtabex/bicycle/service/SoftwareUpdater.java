/*
 * Holds shared state for one update check and download: VersionCheckThread fills updateInfo,
 * DownloadThread writes progress, progressText, downloadPath and cancelled, and UpdateHandler
 * reads them. checkUpdate shows a spinner and answers with dialogs, while checkUpdateWithListener
 * answers only through the listener with event 102.
 */
package com.evtabex.bicycle.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import android.content.pm.PackageManager;

public final class SoftwareUpdater {

	/**
	 * Static, so the last check's result is visible without an instance.
	 */
	public static boolean updateAvailable=false;
	
	Context context;
	String progressText="";
	ProgressBar progressBar;
	TextView titleView;
	Dialog progressDialog;
	int progress;
	HashMap updateInfo;
	String downloadPath;
	boolean cancelled=false;
	EventListener listener=null;
	public SoftwareUpdater(Context context) {
		this.context=context;
	}

	/**
	 * Built with the object, so messages are handled on the thread that created the updater, which
	 * needs a Looper.
	 */
	Handler handler = new UpdateHandler(this);
	
	public final void checkUpdate(){
		GraphUiHelper.showCancelableProgress(context, "正在检查是否有新版本...", null);
		//Check the new version.
		new VersionCheckThread(this).start();	
	}
	

	public final void checkUpdateWithListener(EventListener callback){
		this.listener=callback;
		//Check the new version.
		new VersionCheckThread(this).start();	
	}
	
	/**
	 * Returns 0 when the package lookup fails, so any positive server version counts as newer.
	 */
	static int getVersionCode(Context context){
		int versionCode=0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	static String getVersionName(Context context){
		String versionName="未知";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Maps each direct child element of the root to the value of its first child node, keyed by
	 * element name; empty elements and nested levels are skipped, and a repeated name overwrites
	 * the earlier value. For example a version child holding 12 gives version=12.
	 */
	public static HashMap parseUpdateInfo(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException{
		HashMap updateInfo=new HashMap();
        DocumentBuilder db=DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc=db.parse(inputStream);
        Element rootEle=doc.getDocumentElement();
        NodeList nodes=rootEle.getChildNodes();
        for(int i=0;i<nodes.getLength();++i){
        	Node node=nodes.item(i);
        	if(node.getNodeType()!=Element.ELEMENT_NODE)
        		continue;
    		Element ele=(Element)node;
    		if(ele.getFirstChild()==null)
    			continue;
        	if("version".equals(ele.getNodeName())){
        		updateInfo.put("version", ele.getFirstChild().getNodeValue());
        	}else if("name".equals(ele.getNodeName())){
        		updateInfo.put("name", ele.getFirstChild().getNodeValue());
        	}else if("url".equals(ele.getNodeName())){
        		updateInfo.put("url", ele.getFirstChild().getNodeValue());
        	}else{
        		updateInfo.put(ele.getNodeName(), ele.getFirstChild().getNodeValue());
        	}
        }
        return updateInfo;
	}
	
}
