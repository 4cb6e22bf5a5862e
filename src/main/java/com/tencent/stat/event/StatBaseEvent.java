/*
 * Base for reportable events. The constructor snapshots the common context values once, and
 * fillCommonFields writes them into a JSON object under short keys before calling the subclass's
 * addSpecificFields. App key, install channel and version come from the app config unless valid
 * specify info supplies non-empty overrides.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.mid.util.Util;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.UserInfoStore;
import com.tencent.stat.common.JsonUtil;
import com.tencent.stat.common.StatUtil;
import com.tencent.stat.common.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatBaseEvent
{
  /**
   * Static, so every event shares one value, loaded by whichever constructor first finds it
   * invalid.
   */
  protected static String mid = null;
  protected String appKey = null;
  protected String appVersion = null;
  protected String customUserId = null;
  protected int eventIndex;
  protected String installChannel = null;
  protected Context context;
  private StatSpecifyReportedInfo specifyInfo = null;
  protected UserInfo sessionInfo = null;
  protected int sessionIndex;
  protected long timestamp;

  StatBaseEvent(Context context, int sessionIndex, StatSpecifyReportedInfo specifyInfo)
  {
    this.context = context;
    // Whole seconds, truncated: 123,456 ms gives 123.
    this.timestamp = (System.currentTimeMillis() / 1000L);
    this.sessionIndex = sessionIndex;
    this.installChannel = StatConfig.getInstallChannel(context);
    this.appVersion = StatUtil.getAppVersion(context);
    // With invalid specify info it is not stored, so getSpecifyInfo returns null. With valid info
    // the app key is never read from config, so an empty key there leaves appKey null. Channel and
    // version keep their config values unless the info overrides them.
    if (!StatUtil.isSpecifyInfoValid(specifyInfo))
    {
      this.appKey = StatConfig.getAppKey(context);
    }
    else
    {
      this.specifyInfo = specifyInfo;
      if (StatUtil.isNotEmpty(this.specifyInfo.getAppKey()))
        this.appKey = this.specifyInfo.getAppKey();
      if (StatUtil.isNotEmpty(this.specifyInfo.getInstallChannel()))
        this.installChannel = this.specifyInfo.getInstallChannel();
      if (StatUtil.isNotEmpty(this.specifyInfo.getVersion()))
        this.appVersion = this.specifyInfo.getVersion();
    }
    this.customUserId = StatConfig.getCustomUserId(context);
    this.sessionInfo = UserInfoStore.getInstance(context).getUserInfo(context);
    this.eventIndex = StatUtil.getEventIndex(context);
    // an invalid cached mid is reloaded from the config, falling back to "0"
    if ((!Util.isMidValid(mid)) && (!StatUtil.isNotEmpty(mid = StatConfig.getMid(context))))
      mid = "0";
  }

  public abstract EventType getEventType();

  public abstract boolean addSpecificFields(JSONObject json)
    throws JSONException;

  public long getTimestamp()
  {
    return this.timestamp;
  }

  /**
   * Returns the subclass result, or false if any put or the subclass throws, in which case the
   * object may hold only some fields. User fields are written only when user info was found.
   */
  public boolean fillCommonFields(JSONObject json)
  {
    boolean filled;
    try
    {
      JsonUtil.put(json, "ky", this.appKey);
      json.put("et", getEventType().getValue());
      if (this.sessionInfo != null)
      {
        json.put("ui", this.sessionInfo.getUserId());
        JsonUtil.put(json, "mc", this.sessionInfo.getMac());
        json.put("ut", this.sessionInfo.getUserType());
      }
      JsonUtil.put(json, "cui", this.customUserId);
      // Session-environment events leave out version and channel.
      if (getEventType() != EventType.SESSION_ENV)
      {
        JsonUtil.put(json, "av", this.appVersion);
        JsonUtil.put(json, "ch", this.installChannel);
      }
      JsonUtil.put(json, "mid", mid);
      json.put("idx", this.eventIndex);
      json.put("si", this.sessionIndex);
      json.put("ts", this.timestamp);
      // The ia flag is written as 1 only for user type 0 together with install state 1.
      if ((this.sessionInfo != null) && (this.sessionInfo.getUserType() == 0) && (StatUtil.getInstallState(this.context) == 1))
        json.put("ia", 1);
      // Subclass fields come last, so a subclass key with the same name overwrites the common one.
      filled = addSpecificFields(json);
    }
    catch (Throwable e)
    {
      filled = false;
    }
    return filled;
  }

  public StatSpecifyReportedInfo getSpecifyInfo()
  {
    return this.specifyInfo;
  }

  public Context getContext()
  {
    return this.context;
  }

  /**
   * The boolean from fillCommonFields is ignored, so a partly filled object is still serialized.
   */
  public String toJsonString()
  {
    String text = "";
    try
    {
      JSONObject json = new JSONObject();
      fillCommonFields(json);
      text = json.toString();
    }
    catch (Throwable e)
    {
      // on failure an empty string is returned
    }
    return text;
  }
}
