/*
 * Manages workout media for the service by combining local records in WorkoutDatabase, XMPP IQ
 * requests for listing, searching, liking, updating and deleting, and HTTP uploads of local files.
 * Each IQ call opens a packet collector filtered on the request's packet id, sends the request,
 * waits for one reply and then cancels the collector. New records are saved at state 0; an upload
 * saves state 1 before sending, then 2 on success or 3 on failure. The constructor publishes
 * itself as the static instance and starts a one-minute timer running MediaSyncTimerTask until
 * stopTimer is called.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.aidl.MediaManagerStub;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.BitmapUtil;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.xmpp.media.MediaIQ;
import com.evtabex.bicycle.protocol.order.DataIQ;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public final class MediaManager extends MediaManagerStub {
	
	/**
	 * Log tag used here and by MediaDownloadTask.
	 */
	static String tag = MediaManager.class.getSimpleName();

	/**
	 * Assigned by each constructor call, so the latest manager replaces any earlier one; read
	 * through getInstance.
	 */
	public static MediaManager instance;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	//media record columns.
	private String[] mediaColumns = { "id", "creationDate", "description", "height", "jid", "size", "syncTime", "topicID", "type", "url", "width" };

	//user session info
	final Session connection;

	//The downloaded cache file for media, to reduce download times.
	private final File cacheDir;

	//database manager
	final WorkoutDatabase mediaDao;

	//local thread pool.
	private final Executor executor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

	//regist event listener.	
	final RemoteCallbackList callbacks = new RemoteCallbackList();

	//owning service
	private final BicycleService service;

	//digest used to hash cache file names
	private MessageDigest digest;

	//handler that delivers download results.
	MediaHandler handler = null;
	
	//timer timing to sync media to the server.
	private Timer timer; 		

	/**
	 * Sets up the cache directory, the name digest, the database and the singleton, then schedules
	 * the sync timer.
	 */
	public MediaManager(BicycleService service, Session connection) {
		this.service = service;
		this.connection = connection;
		
		cacheDir = new File(Environment.getExternalStorageDirectory(), "/data/com.evtabex.bicycle/cache/media");
		// Also creates missing parent directories; if the directory already exists this returns
		// false and nothing changes.
		cacheDir.mkdirs();
		try {
			// SHA-1 is tried first and MD5 only if the platform lacks it; either way hashKey
			// produces hex names.
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e1) {
				// With neither algorithm available, construction fails with the MD5 lookup error
				// as the cause.
				RuntimeException error = new RuntimeException("No available hashing algorithm");
				error.initCause(e1);
				throw error;
			}
		}
		
		this.mediaDao = new WorkoutDatabase(service);
		//set MediaManager singleton.
		MediaManager.instance = this;
		try {
			if (timer == null) {
				timer = new Timer();
				// Delays are in milliseconds: 1000 * 60 = 60,000, so the first sync runs one
				// minute after construction and then once a minute.
				timer.schedule(new MediaSyncTimerTask(this), 1000 * 60, 1000 * 60);
			}
		} catch (IllegalArgumentException e) {
			e.toString();
		}
	}
	
     /**
      * Maps the first row of an audio content URI onto a new Media. It returns null for a
      * non-content URI, for a URI with no row (after a toast), or when the lookup throws.
      */
     public static Media queryMedia(Context context, Uri uri) {
    	Media media = null;    	
     	try {
			if (uri.toString().startsWith("content:")) {
				// Column order matters: indexes 1, 7, 8 and 9 below read DISPLAY_NAME, MIME_TYPE,
				// SIZE and DATA.
				String[] cols = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA };
											
				Cursor cursor = context.getContentResolver().query(uri, cols, null, null, null);
				if (cursor.moveToFirst()) {
					media = new Media();
					// The display name is kept in the thumbnail field, which the upload methods
					// send as the desc parameter.
					media.setThumbnail(cursor.getString(1));
					// The DATA file path becomes the source that the upload methods open as a
					// File.
					media.setSource(cursor.getString(9));
					media.setMimeType(cursor.getString(7));
					// The byte size goes into the date field; uploadMediaWithSize later sends it
					// as the size parameter.
					media.setDate(cursor.getLong(8));
					// The current millisecond as text becomes the note, uploaded as the time
					// parameter.
					media.setNote(String.valueOf(System.currentTimeMillis()));
				} else {
					GraphUiHelper.showToast(context, "音频文件不存在!", false);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToast(context, "读取音频文件信息出错!", false);
		}
    	return media;
    }
     
     /**
      * Asks the running service to refresh when no manager exists yet, then returns whatever
      * instance holds. This is still null if no service is running or the refresh did not
      * construct a manager.
      */
     public static MediaManager getInstance() {
    	if (MediaManager.instance == null &&  BicycleService.getInstance() != null) {
    		BicycleService.getInstance().refresh();
    	}
    	return instance;
     }
     
     /**
      * Turns a media source into a file-system path. A content URI is resolved through the DATA
      * column (null when no row matches), a file URI loses its scheme, and anything else is taken
      * as a path already.
      */
     public static String getMediaPath(Context context, Media media) {
    	 String mediaPath = null;
    	 if (media.getSource().startsWith("content:")) {
    		 String[] columns = { MediaStore.Images.Media.DATA };  
    		 Cursor cursor = context.getContentResolver().query(Uri.parse(media.getSource()), columns, null, null, null);  
    		 if (cursor.moveToFirst()) { 
    			 mediaPath = cursor.getString(0); 
    		 }
    		 cursor.close();	    		
    	 }  else if (media.getSource().startsWith("file:")) {
   			mediaPath = media.getSource().substring(7);
   			Log.i(tag, "文件路径:" + mediaPath);
   		 }else {
    		 mediaPath = media.getSource();
    	 }
    	 return mediaPath;
     }
	
	/**
	 * Millisecond clock used as the id for newly saved media in saveMedia and saveLocalMedia.
	 */
	public static synchronized long currentTime() {
		return System.currentTimeMillis();
	}
	  /*
    * Hash key for cache & download files
    */
   private String hashKey(long mediaId) {
       String hashKey;
       // The digest object is shared, so update and digest run under its lock; digest() also
       // resets it for the next key.
       synchronized (digest) {
           digest.update(String.valueOf(mediaId).getBytes());
           byte[] key = digest.digest();
           hashKey = new BigInteger(1, key).toString(16);
       }
       // BigInteger drops leading zero digits, so an odd-length result gets one zero back. For
       // example, bytes 0x0a 0xbc give "abc", which is returned as "0abc".
       if (hashKey.length() % 2 != 0) {
           hashKey = "0" + hashKey;
       }

       return hashKey;
   }
   
   /**
    * Maps a media id to a stable file in the cache directory: the same id always gives the same
    * name, and every name ends in .jpg whatever the media type. Download, compression and deletion
    * all use it.
    */
   File getCacheFile(long mediaId) {
       return new File(cacheDir, hashKey(mediaId) + ".jpg");
   }   
	
	/**
	 * Requests the server directory with a dir GET and waits up to 30 seconds. Returns the reply's
	 * items, or an empty list on send failure, timeout, error reply or no items.
	 */
	private List fetchDirectory() {
		List items = null;
		MediaIQ request = new MediaIQ();
		request.setType(IQ.Type.GET);
        request.setOperation("dir");
        
        // The collector is created before sending so that a reply arriving quickly is still
        // captured.
        PacketCollector collector = this.connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        try {
        	connection.connection.sendPacket(request);
		} catch (NotConnectedException e) {
			e.printStackTrace();
			// Cancelling releases the collector, since no reply can come for an unsent request.
			collector.cancel();
			return Collections.emptyList();
		}
        
        // 30000 ms is 30 seconds; nextResult returns null on timeout.
        IQ reply = (IQ) collector.nextResult(30000);
        collector.cancel();
        
        if (reply == null) {
            // no response from the server.
        } else if (reply.getType() == IQ.Type.ERROR) {
            Log.w(tag, "Response Error from the server. Error:" + reply.getError());
        } else {
            DataIQ response = (DataIQ) reply;
            if (response.getItems().size() > 0) {
            	items = response.getItems();
                return items;
            }
        } 
        return Collections.emptyList();
	}
	
	/**
	 * Asks the server for topic 10001's media, stores each returned item locally and returns them.
	 * On any exception it returns whatever was added before the failure.
	 */
	private List searchTopicMedia() {
		List items = new ArrayList();
		PacketCollector collector = null;
		try {
			MediaIQ request = new MediaIQ();
			request.setType(IQ.Type.GET);
	        request.setOperation("search");
	        // 10001 is the same topic id that getMediaList queries locally before falling back to
	        // this search.
	        request.putParam("topicID", Long.valueOf(10001L));
	        collector = this.connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
	        this.connection.connection.sendPacket(request);
	        // Waits for Smack's default reply timeout; a timeout gives null and an empty result.
	        MediaIQ response = (MediaIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        collector.cancel();
	        if (response == null) {
	            // no response from the server.
	        } else if (response.getType() == IQ.Type.ERROR) {
	            Log.w(tag, "Response Error from the server. Error:" + response.getError());
	        } else {
	        	if (response.download().size() > 0) {
	        		items.addAll(response.download());
	        		Media media = null;
	        		for (Iterator iter = items.iterator(); iter.hasNext();) {
						media = (Media) iter.next();
						// State 2 marks the item as already uploaded, so compressAndUploadMedia
						// returns true for it without sending anything.
						media.state = 2;
						media.createTime = System.currentTimeMillis();
						media.modifyTime = media.createTime;
						mediaDao.saveMedia(media);
					}
	        	}
	        }
		} catch(Exception e) {
			// search failures return what was collected so far.
			if (collector != null) {
				collector.cancel();
			}
		}
		return items;
	}

	/**
	 * Only media without an id (id <= 0) are stored: each gets the current millisecond as id, the
	 * user id as title and state 0. An existing id is returned without saving.
	 */
	public final long saveMedia(Media media) {
    	if (media.getId() <= 0) {
    		media.setId(currentTime());		
			media.setTitle(connection.userInfo.getUserId());
			media.state = 0;
			mediaDao.saveMedia(media);
			
			// A local file is queued for upload right away only when the session is online.
			if (media.isLocalFile() && connection.isOnline()) {
				MediaUploadTask task = new MediaUploadTask(this, media);
	            // With five core threads and an unbounded priority queue, up to five uploads run
	            // at once. Extra tasks wait, newest first by MediaUploadTask.compareTo.
	            executor.execute(task);
			}
    	}
		return media.getId();
    }
	
	/**
	 * Fetches a group's photos with a photos GET and a 30-second wait. A timeout or error reply
	 * throws RemoteException; otherwise the reply's media are returned, or an empty list when
	 * there are none.
	 */
	public final List fetchGroupPhotos(String url) throws RemoteException {
		List medias = new ArrayList();
		MediaIQ request = new MediaIQ();
		request.setType(IQ.Type.GET);
        request.setOperation("photos");
        request.putParam("group", url);
        
        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        Session.send(connection.connection, request);
        IQ reply = (IQ) collector.nextResult(30000);
        collector.cancel();
        if (reply == null) {
            throw new RemoteException();
        } else if (reply.getType() == IQ.Type.ERROR) {
           Log.w(tag, "Response Error from the server. Error:" + reply.getError());
           throw new RemoteException();
        } else {
            MediaIQ response = (MediaIQ) reply;
            if (response.download().size() > 0) {
	        	medias.addAll(response.download());
	        	return medias;
            }
        }
        return medias;
	}
	
	/**
	 * Requires an authenticated connection and throws NetworkUnavailableException otherwise. The
	 * outcome is not reported back: a timeout is ignored and an error reply is logged.
	 */
	public final void likeMedia(long id) {
		if (!connection.connection.isAuthenticated()) {
		    throw new NetworkUnavailableException("网终不可用");
		}
		
		MediaIQ request = new MediaIQ();
		request.setType(IQ.Type.SET);
        request.setOperation("like");
        request.putParam("id", Long.valueOf(id));
        	        
        PacketCollector collector = this.connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        Session.send(this.connection.connection, request);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        collector.cancel();
        if (response == null) {
            // no response from the server.
        } else if (response.getType() == IQ.Type.ERROR) {
            Log.w(tag, "Response Error from the server. Error:" + response.getError());
        } 
	}
	
	/**
	 * Works like saveMedia for new media (id <= 0) but never queues an upload, so the record stays
	 * at state 0.
	 */
	public final long saveLocalMedia(Media media) {
		if (media.getId() <= 0) {
			media.setId(currentTime());
			media.setTitle(connection.userInfo.getUserId());
			media.state = 0;
			mediaDao.saveMedia(media);			
		}
		return media.getId();
	}	
	
	/**
	 * Ignores ids <= 0, and throws before anything changes when offline. Otherwise it removes the
	 * local record first, then sends the server delete and removes the cached file whatever the
	 * server replies.
	 */
	public final void deleteMedia(long id) {
		if (id > 0) {
			if (!connection.isOnline()) {
				throw new NetworkUnavailableException("网终不可用");
			}			
			mediaDao.deleteMediaRecord(id);
			//delete remote file.
			MediaIQ request = new MediaIQ();
			request.setType(IQ.Type.SET);
	        request.setOperation("del");
	        request.putParam("id", Long.valueOf(id));

	        PacketCollector collector = connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
	        Session.send(connection.connection, request);
	        IQ response = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        collector.cancel();
	        if (response == null) {
	            // no response from the server.
	        } else if (response.getType() == IQ.Type.ERROR) {
	            Log.w(tag, "Response Error from the server. Error:" + response.getError());
	        }
	        File cacheFile = getCacheFile(id);
	        if (cacheFile.exists()) {
	        	cacheFile.delete();
	        }
		}
	}
		
	public final List getLocalMedia() {
		return mediaDao.listLocalMedia();
	}
	
	public final List getMediaByTopic(long topicID) {
		return mediaDao.queryMediaByOwner(topicID);	
	}
	
	/**
	 * Always updates the local record, and asks the server too only for uploaded media (state 2)
	 * on an authenticated connection. In that case it returns true only when a non-error reply
	 * arrives in time; in every other case it returns true.
	 */
	public final boolean updateMedia(Media media) {
		boolean successful = false;
		//update local media record.
		mediaDao.updateMedia(media);
		//upload remote.
		if (media.state == 2 && this.connection.connection.isAuthenticated()) {
			MediaIQ request = new MediaIQ();
			request.setType(IQ.Type.SET);
	        request.setOperation("update");
	        request.putParam("id", Long.valueOf(media.getId()));	        
	        request.setMedia(media);
	        // Each extension name is also copied into the request as a parameter with its value.
	        for (Iterator iter = media.getExtension().getNames().iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				request.putParam(key, media.getValue(key));
			}
	        PacketCollector collector = this.connection.connection.createPacketCollector(new PacketIDFilter(request.getPacketID()));
	        Session.send(this.connection.connection, request);
	        IQ response = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        collector.cancel();
	        if (response == null) {
	            // no response from the server.
	        } else if (response.getType() == IQ.Type.ERROR) {
	            Log.w(tag, "Response Error from the server. Error:" + response.getError());
	        } else {
	        	successful = true;
	        }
		} else {
			successful = true;
		}
		return successful;
	}
	
	public final List listDirectory() {
		return fetchDirectory();
	}
	
	/**
	 * Uploads the file at the media source path as it is. Without a network it returns false and
	 * changes nothing; otherwise state goes to 1 before sending, then to 2 with true on success,
	 * or to 3 with false if anything throws.
	 */
	public final boolean uploadMedia(Media media) {
		boolean state = false;
		if (!ConnectivityUtils.isNetworkAvailable(this.service)) return state;
		
		Log.i(tag, "file url:" + media.getSource());
		File file = new File(media.getSource());
		state = true;
		Map params = new HashMap();
		params.put("jid", this.connection.userInfo.getUserId());
		params.put("id", String.valueOf(media.getId()));
		// objectId carries the media size, as in the other upload methods.
		params.put("objectId", String.valueOf(media.getSize()));
		params.put("type", media.getMimeType());		
		// desc is sent only for real thumbnail text, not for null, empty or the literal "null".
		if (media.getThumbnail() != null && !media.getThumbnail().equals("") && !media.getThumbnail().equals("null")) {
			params.put("desc", media.getThumbnail());
		}
		// time carries the note, which queryMedia fills with a millisecond timestamp.
		params.put("time", media.getNote());
		try {
			media.state = 1;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = 0;
	    	mediaDao.saveMediaStatus(media);		
			// The form goes to the feed URL plus media.do; the state 1 saved just before marks the
			// upload as in progress.
			HttpUtil.uploadFile(HttpUtil.getFeedUrl() + "media.do", params, file);
			
			media.state = 2;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
			
		} catch(Exception e) {
	    	state = false;
			media.state = 3;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
		}
		return state;
	}
	
	/**
	 * Returns local media for topic 10001. Only when there are none and the session is online does
	 * it fall back to the server search, which also stores what it finds.
	 */
	public final List getMediaList() {
	 	List mediaList = Collections.EMPTY_LIST;
	 	mediaList = mediaDao.queryMediaByOwner(10001L);
		if (mediaList.size() == 0 && this.connection.isOnline()) {
		    mediaList = searchTopicMedia();
		}
		return mediaList;	   
	}
	
	/**
	 * Uploads an image, first shrinking it to a JPEG when it is larger than the target size.
	 * Returns true when the media is already uploaded (state 2) or has no uri; false without
	 * network, when the file cannot be found or when compression fails; otherwise the upload
	 * result.
	 */
	public final boolean compressAndUploadMedia(Media media) {
		boolean state = false;
		// Defaults: decode to 540x960 and start JPEG quality at 100.
		int reqWidth = 540, reqHeight = 960, reqSize = 100;
		File newFile = null;
		if (!ConnectivityUtils.isNetworkAvailable(this.service)) return state;
		
		if (media.state == 2) {
			return true;
		}
		//nothing to upload without a uri.
		if (media.getUri() == null) {
			return true;
		}
		// A content URI with no matching row gives a null path.
		String path = getMediaPath(service, media);
		if (path == null) {
			Log.i(tag, "多媒体文件不存,跳过。ID:" + media.getId() + " uri:" + media.getSource());
			return state;
		}
		
		Log.i(tag, "Media url:" + path);
		File file = new File(path);
		if (!file.exists()) {
			Log.i(tag, "多媒体文件不存,跳过。ID:" + media.getId() + " uri:" + media.getSource());
			return state;
		}		
		boolean isCompress = false;
		// targetSize is in bytes, as are file.length() and the compressed size checked in the
		// loop below. It is 180 KB, or 2 MB on Wi-Fi.
		int targetSize = 180 * 1024;  //180K		
		if (BicycleApplication.getInstance() != null) {
	    	if (ConnectivityUtils.isWifiConnected(BicycleApplication.getInstance())) {
	    		targetSize = 2 * 1024 * 1024;
	    	}
	    }
		// Example on mobile data: a 3 MB file exceeds 184,320 bytes and is compressed. On Wi-Fi, a
		// 1 MB file is within 2,097,152 bytes and is sent as it is.
		if (file.length() > targetSize) {
			try {
				newFile = getCacheFile(media.getId());
		    DisplayMetrics dm = this.service.getResources().getDisplayMetrics();
		    //request a decode size based on the screen size
		    int width = dm.widthPixels;
		    int height = dm.heightPixels;
		    // Screens whose longer side is under 960 px keep the 540x960 request; larger screens
		    // decode at screen size, so a 1080x1920 screen requests 1080x1920.
		    if (Math.max(width, height) < 960) {
		    	reqWidth = 540;
		    } else {
		    	reqWidth = width;
		    	reqHeight = height;
		    }
		    
		    Bitmap bm = BitmapUtil.decodeSampledBitmap(path, reqWidth, reqHeight);
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		    // Each pass rewrites the buffer at a quality 10 lower (100, 90, 80 and so on) and
		    // stops at the first size within the target.
		    while (baos.toByteArray().length > targetSize) {  	//keep compressing while the image is larger than the target size
		    	baos.reset();				//重置baos即清空baos
		    	reqSize -= 10;       				//每次都减少10
		    	bm.compress(Bitmap.CompressFormat.JPEG, reqSize, baos);//这里压缩options%，把压缩后的数据存放到baos中
		    }
		    //write the compressed data to the cache file
		    FileOutputStream fos = null;
				try {
					// The compressed bytes go to the media's hashed cache file, which the finally
					// block below deletes after the upload.
					fos = new FileOutputStream(newFile);//文件输出流
			    fos.write(baos.toByteArray());
			    fos.flush();
			    fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					return state;
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		    // Recycling frees the bitmap's pixel memory once its bytes are written.
		    bm.recycle();
		    bm = null;
				System.gc();
				// From here the upload sends newFile instead of the original.
				isCompress = true;
			} catch(Exception e) {
				e.printStackTrace();
				return state;
			}
		}
		
		Map params = new HashMap();
		params.put("jid", this.connection.userInfo.getUserId());
		params.put("id", String.valueOf(media.getId()));
		params.put("objectId", String.valueOf(media.getSize()));
		params.put("type", media.getMimeType());		
		if (media.getThumbnail() != null && !media.getThumbnail().equals("") && !media.getThumbnail().equals("null")) {
			params.put("desc", media.getThumbnail());
		}
		params.put("time", media.getNote());
		// Unlike uploadMedia, extension values are sent as extra form fields.
		for (Iterator iter = media.getExtension().getNames().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			params.put(key, media.getValue(key));
		}
		try {
			media.state = 1;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = 0;
	    	mediaDao.saveMediaStatus(media);
			// Sends the compressed copy when one was made, otherwise the original file.
			HttpUtil.uploadFile(HttpUtil.getFeedUrl() + "media.do", params, isCompress ? newFile : file);
			
			media.state = 2;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
	    	state = true;
		} catch(Exception e) {
			state = false;
			media.state = 3;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
		} finally {
			// The temporary compressed file is removed whether the upload succeeded or failed.
			if (isCompress) {
				 if (newFile != null && newFile.exists())
					 newFile.delete();
			}
		}
		return state;
	}
	
	/**
	 * cancel stops future sync runs and purge clears the cancelled tasks; later calls do nothing
	 * because timer is then null.
	 */
	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	/**
	 * Follows the same state and parameter flow as uploadMedia, plus a size field.
	 */
	public final boolean uploadMediaWithSize(Media media) {
		boolean state = false;
		if (!ConnectivityUtils.isNetworkAvailable(this.service)) return state;
		
		Log.i(tag, "file url:" + media.getSource());
		File file = new File(media.getSource());
		state = true;
		Map params = new HashMap();
		params.put("jid", this.connection.userInfo.getUserId());
		params.put("id", String.valueOf(media.getId()));
		params.put("objectId", String.valueOf(media.getSize()));
		params.put("type", media.getMimeType());		
		if (media.getThumbnail() != null && !media.getThumbnail().equals("") && !media.getThumbnail().equals("null")) {
			params.put("desc", media.getThumbnail());
		}
		params.put("time", media.getNote());
		// size is read from the date field, where queryMedia stores the audio file's byte size.
		params.put("size", String.valueOf(media.getDate())); 
		try {
			media.state = 1;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = 0;
	    	mediaDao.saveMediaStatus(media);		
			HttpUtil.uploadFile(HttpUtil.getFeedUrl() + "media.do", params, file);
			
			media.state = 2;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
			
		} catch(Exception e) {
	    	state = false;
			media.state = 3;
	    	media.createTime = System.currentTimeMillis(); 
	    	media.modifyTime = media.createTime;
	    	mediaDao.saveMediaStatus(media);
		}
		return state;
	}
}
