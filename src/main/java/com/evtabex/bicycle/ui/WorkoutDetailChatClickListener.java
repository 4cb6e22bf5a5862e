package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class WorkoutDetailChatClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailChatClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(detail, Chat.class);
        // The chat is addressed by the topic's name, turned into a data URI by
        // Contact.toUri.
        intent.setData(Contact.toUri(detail.topic.getName()));
        detail.startActivity(intent);
    }
}
