/*
 * Drives the shared progress dialog from service events, chosen by numeric event id. One id shows
 * a cancelable loading dialog, and cancelling it stops the async loader. The other handled ids
 * dismiss the dialog. After dismissing, one of them opens the PublisherTopic screen with the
 * event's Topic and another shows a retry toast; unknown ids are ignored.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.PublisherTopic;

final class LoadingEventHandler implements EventListener {
  private final Context context;
  private final int type;

  LoadingEventHandler(Context context) {
    this.context = context;
    // type is fixed at 0, so every topic screen launched from here gets 0 as its "type" extra.
    this.type = 0;
  }

  @Override
  public final void onEvent(EndoEvent eventData) {
    // Shows or dismisses the progress dialog depending on the event id
    switch (eventData.getEventId()) {
      case 766: {
        GraphUiHelper.dismissProgress();
        Intent intent = new Intent(context, PublisherTopic.class);
        intent.putExtra("type", type);
        // For this id the event data must be a Topic; any other non-null object fails the cast
        // with a ClassCastException.
        intent.putExtra("topic", (Topic) eventData.data);
        context.startActivity(intent);
        break;
      }
      case 788: {
        GraphUiHelper.dismissProgress();
        GraphUiHelper.showToastRes(context, R.string.RestryMessge, false);
        break;
      }
      case 755: {
        // The cancel listener is built with this handler, so cancelling the dialog cancels
        // GraphUiHelper.asyncLoader.
        GraphUiHelper.showCancelableProgress(context, context.getString(R.string.strLoading),
            new CancelLoadingListener(this));
        break;
      }
      case 777: {
        GraphUiHelper.dismissProgress();
        break;
      }
      default:
        break;
    }
  }
}
