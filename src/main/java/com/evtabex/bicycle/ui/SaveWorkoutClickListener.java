/*
 * Gathers brand, device and description into a map and passes it, with the topic's first workout,
 * to TopicManager.updateWorkoutDescription. It then shows a toast for the outcome. topic.workouts
 * must hold at least one entry, because both the device check and the update read index 0.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.HashMap;

final class SaveWorkoutClickListener
  implements View.OnClickListener
{
  final WorkoutDetail workoutDetail;
  private final EditText brandInput;
  private final Spinner deviceSpinner;
  private final EditText descriptionInput;
  private final Button saveButton;

  SaveWorkoutClickListener(WorkoutDetail workoutDetail, EditText brandInput, Spinner deviceSpinner, EditText descriptionInput, Button saveButton)
  {
    this.workoutDetail = workoutDetail;
    this.brandInput = brandInput;
    this.deviceSpinner = deviceSpinner;
    this.descriptionInput = descriptionInput;
    this.saveButton = saveButton;
  }

  public final void onClick(View paramView)
  {
    HashMap values = new HashMap();
    values.put("brand", this.brandInput.getText().toString());
    // A selected device with a positive deviceKey is stored through its toString. Otherwise an
    // empty string is sent for "device" only if the workout already has a device value. With
    // neither, the map gets no device key.
    Devices device = (Devices)this.deviceSpinner.getSelectedItem();
    if ((device != null) && (device.deviceKey > 0L))
      values.put("device", device.toString());
    else if (((Workout)this.workoutDetail.topic.workouts.get(0)).hasValue("device"))
      values.put("device", "");
    values.put("description", this.descriptionInput.getText().toString());
    String description = this.descriptionInput.getText().toString();
    // On success the description text is also kept on the topic through setZipCode, and the save
    // button is hidden.
    if (TopicManager.getInstance().updateWorkoutDescription((Workout)this.workoutDetail.topic.workouts.get(0), values))
    {
      this.workoutDetail.topic.setZipCode(description);
      GraphUiHelper.showToast(this.workoutDetail, "\u4fdd\u5b58\u6210\u529f!", false);
      this.saveButton.setVisibility(View.GONE);
      return;
    }
    // On a false result the save button stays visible and the topic's stored description is not
    // changed.
    GraphUiHelper.showToast(this.workoutDetail, "\u4fdd\u5b58\u5931\u8d25!", false);
  }
}
