/*
 * On confirm, removes the chosen contact's affiliation with the current topic through TopicManager
 * and then drops the contact from WorkoutDetail's member adapter. The server call comes first, so
 * if it throws, the member list stays unchanged and a failure toast is shown instead.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;

final class WorkoutContactDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final DeleteContactClickListener deleteListener;
  private final Contact contact;

  WorkoutContactDeleteConfirmListener(DeleteContactClickListener listener, Contact deletedContact) {
    deleteListener = listener;
    contact = deletedContact;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      // The numeric topic type is converted to its type name through Topic.getTypeName for this
      // call.
      TopicManager.getInstance().delAffiliation(deleteListener.detail.topic.getCreateTime(), Topic.getTypeName(deleteListener.detail.topic.getTopicType()), contact.getJid());
      deleteListener.detail.memberAdapter.removeContact(contact);
      return;
    }
    catch (Exception e)
    {
    	Toast.makeText(deleteListener.detail, "删除操作失败！", Toast.LENGTH_SHORT).show();
      
      e.printStackTrace();
    }
  }
}
