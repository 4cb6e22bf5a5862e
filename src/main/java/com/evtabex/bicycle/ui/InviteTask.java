/*
 * Accepts a topic invitation off the main thread. onPreExecute shows a cancelable progress dialog,
 * and doInBackground passes the topic's create time and the activity intent's "inviter" extra to
 * TopicManager.acceptInvite. onPostExecute then shows a success or failure toast and dismisses the
 * progress.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class InviteTask extends AsyncTask
{
  final TopicDetailView host;

  InviteTask(TopicDetailView host)
  {
    this.host = host;
  }

  private Boolean invite()
  {
    try
    {
      String inviter = this.host.activity.getIntent().getStringExtra("inviter");
      TopicManager topicManager = TopicManager.getInstance();
      long createTime = this.host.topic.getCreateTime();
      topicManager.acceptInvite(createTime, inviter);
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      // Any exception from the lookup or the call is printed and reported as false, so
      // onPostExecute always gets a non-null Boolean.
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return invite();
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
    GraphUiHelper.showCancelableProgress(this.host.getContext(), "正在提交请求,请稍等...", new InviteCancelListener(this));
  }
}
