/*
 * Runs TopicManager.deleteMember in the background with the host topic's create time and the note
 * given at construction. A cancelable progress dialog is shown before the call, and a success or
 * failure toast after it.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class SubmitRequestTask extends AsyncTask
{
  final TopicDetailView host;
  private final String note;

  SubmitRequestTask(TopicDetailView host, String note)
  {
    this.host = host;
    this.note = note;
  }

  private Boolean submit()
  {
    try
    {
      TopicManager topicManager = TopicManager.getInstance();
      long topicId = this.host.topic.getCreateTime();
      topicManager.deleteMember(topicId, this.note);
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      // An exception from either step is printed and mapped to false; unlike the join and reset
      // tasks, success changes no local topic state.
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return submit();
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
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
    GraphUiHelper.showCancelableProgress(this.host.getContext(), "正在提交请求,请稍等...", new SubmitRequestCancelListener(this));
  }
}
