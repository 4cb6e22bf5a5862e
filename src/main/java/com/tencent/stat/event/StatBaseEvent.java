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

/**
 * Base for reported events. The common fields are captured at construction and written, with each
 * subclass's own fields, into one JSON object.
 */
public abstract class StatBaseEvent
{
  /**
   * Shared by all events. Once it holds a valid value, later events keep it instead of reloading
   * it.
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

  StatBaseEvent(Context paramContext, int paramInt, StatSpecifyReportedInfo paramStatSpecifyReportedInfo)
  {
    this.context = paramContext;
    // Stored in seconds, so 1500000000123 ms becomes 1500000000.
    this.timestamp = (System.currentTimeMillis() / 1000L);
    this.sessionIndex = paramInt;
    this.installChannel = StatConfig.getInstallChannel(paramContext);
    this.appVersion = StatUtil.getAppVersion(paramContext);
    // A valid specify info overrides the configured values only where its fields are non-empty. An
    // empty app key in it leaves the app key null.
    if (!StatUtil.isSpecifyInfoValid(paramStatSpecifyReportedInfo))
    {
      this.appKey = StatConfig.getAppKey(paramContext);
    }
    else
    {
      this.specifyInfo = paramStatSpecifyReportedInfo;
      if (StatUtil.isNotEmpty(this.specifyInfo.getAppKey()))
        this.appKey = this.specifyInfo.getAppKey();
      if (StatUtil.isNotEmpty(this.specifyInfo.getInstallChannel()))
        this.installChannel = this.specifyInfo.getInstallChannel();
      if (StatUtil.isNotEmpty(this.specifyInfo.getVersion()))
        this.appVersion = this.specifyInfo.getVersion();
    }
    this.customUserId = StatConfig.getCustomUserId(paramContext);
    this.sessionInfo = UserInfoStore.getInstance(paramContext).getUserInfo(paramContext);
    this.eventIndex = StatUtil.getEventIndex(paramContext);
    // an invalid cached mid is reloaded from the config, falling back to "0"
    if ((!Util.isMidValid(mid)) && (!StatUtil.isNotEmpty(mid = StatConfig.getMid(paramContext))))
      mid = "0";
  }

  public abstract EventType getEventType();

  public abstract boolean addSpecificFields(JSONObject paramJSONObject)
    throws JSONException;

  public long getTimestamp()
  {
    return this.timestamp;
  }

  public boolean fillCommonFields(JSONObject paramJSONObject)
  {
    boolean bool;
    try
    {
      JsonUtil.put(paramJSONObject, "ky", this.appKey);
      paramJSONObject.put("et", getEventType().getValue());
      if (this.sessionInfo != null)
      {
        paramJSONObject.put("ui", this.sessionInfo.getUserId());
        JsonUtil.put(paramJSONObject, "mc", this.sessionInfo.getMac());
        int i = this.sessionInfo.getUserType();
        paramJSONObject.put("ut", i);
      }
      JsonUtil.put(paramJSONObject, "cui", this.customUserId);
      // Session environment events never carry the app version or the channel.
      if (getEventType() != EventType.SESSION_ENV)
      {
        JsonUtil.put(paramJSONObject, "av", this.appVersion);
        JsonUtil.put(paramJSONObject, "ch", this.installChannel);
      }
      JsonUtil.put(paramJSONObject, "mid", mid);
      paramJSONObject.put("idx", this.eventIndex);
      paramJSONObject.put("si", this.sessionIndex);
      paramJSONObject.put("ts", this.timestamp);
      if ((this.sessionInfo != null) && (this.sessionInfo.getUserType() == 0) && (StatUtil.getInstallState(this.context) == 1))
        paramJSONObject.put("ia", 1);
      // The result is whatever the subclass returns. Any throw, including one from the common
      // fields, yields false.
      bool = addSpecificFields(paramJSONObject);
    }
    catch (Throwable localThrowable)
    {
      bool = false;
    }
    return bool;
  }

  public StatSpecifyReportedInfo getSpecifyInfo()
  {
    return this.specifyInfo;
  }

  public Context getContext()
  {
    return this.context;
  }

  public String toJsonString()
  {
    String localObject = "";
    try
    {
      JSONObject localJSONObject = new JSONObject();
      // The boolean is ignored, so a partly filled object can still be serialized and returned.
      fillCommonFields(localJSONObject);
      localObject = localJSONObject.toString();
    }
    catch (Throwable localThrowable)
    {
      // on failure an empty string is returned
    }
    return localObject;
  }
}
