package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

/**
 * Stops observing the host's topic on the server, then updates the local topic only if that
 * request succeeds.
 */
final class ResetStateTask extends AsyncTask
{
  final TopicDetailView host;

  ResetStateTask(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  private Boolean reset()
  {
    try
    {
      TopicManager localTopicManager = TopicManager.getInstance();
      long str = this.host.topic.getCreateTime();
      localTopicManager.unobserveTopic(str);
      Boolean localBoolean1 = Boolean.valueOf(true);
      return localBoolean1;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Boolean localBoolean2 = Boolean.valueOf(false);
      return localBoolean2;
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return reset();
  }

  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
    {
      // The local observed flag is cleared only after a successful request, so a failed request
      // leaves it unchanged.
      this.host.topic.setObserved(false);
      GraphUiHelper.showToast(this.host.getContext(), "提交成功!", false);
    }
    else
    {
      GraphUiHelper.showToast(this.host.getContext(), "请求失败，请稍后重试!", false);
    }
    // The progress dialog is closed whatever the outcome.
    GraphUiHelper.dismissProgress();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.host.getContext(), "正在提交请求,请稍等...", new ResetCancelListener2(this));
  }
}
