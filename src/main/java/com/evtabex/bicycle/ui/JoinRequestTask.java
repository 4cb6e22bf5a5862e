/*
 * Sends a join request for the host's topic in the background, keyed by the topic's create time,
 * with a cancelable progress dialog shown before and dismissed after.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class JoinRequestTask extends AsyncTask
{
  final TopicDetailView host;

  JoinRequestTask(TopicDetailView host)
  {
    this.host = host;
  }

  private Boolean join()
  {
    try
    {
      TopicManager.getInstance().joinTopic(this.host.topic.getCreateTime());
      return Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
  }

  protected final Object doInBackground(Object[] params)
  {
    return join();
  }

  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
    {
      // The local topic is marked joined only when the server call did not throw; on failure it is
      // left unchanged. The success toast here is the long one.
      this.host.topic.join();
      GraphUiHelper.showToast(this.host.getContext(), "加入申请提交成功，请等待验证通知!", true);
    }
    else
    {
      GraphUiHelper.showToast(this.host.getContext(), "请求失败，请稍后重试!", false);
    }
    GraphUiHelper.dismissProgress();
  }

  protected final void onPreExecute()
  {
    GraphUiHelper.showCancelableProgress(this.host.getContext(), "正在提交请求,请稍等...", new JoinCancelListener(this));
  }
}
