/*
 * Calls TopicManager.unobserveTopic for the host topic's create time in the background, behind a
 * cancelable progress dialog, and reports the outcome with a short toast.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ResetStateTask extends AsyncTask
{
  final TopicDetailView host;

  ResetStateTask(TopicDetailView host)
  {
    this.host = host;
  }

  private Boolean reset()
  {
    try
    {
      TopicManager topicManager = TopicManager.getInstance();
      long topicId = this.host.topic.getCreateTime();
      topicManager.unobserveTopic(topicId);
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return reset();
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      // The local observed flag is cleared only after the call returned without an exception, so a
      // failed request leaves the topic state as it was.
      this.host.topic.setObserved(false);
      GraphUiHelper.showToast(this.host.getContext(), "提交成功!", false);
    }
    else
    {
      GraphUiHelper.showToast(this.host.getContext(), "请求失败，请稍后重试!", false);
    }
    GraphUiHelper.dismissProgress();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.host.getContext(), "正在提交请求,请稍等...", new ResetStateCancelListener(this));
  }
}
