/*
 * Opens MemberListActivity for the detail screen's topic, passing the topic's create time and
 * type.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class WorkoutDetailMemberListClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailMemberListClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        Intent I = new Intent(detail, MemberListActivity.class);
        // The topic's create time is sent under the key "topicID"; the member list gets no other
        // identifier for the topic.
        I.putExtra("topicID", detail.topic.getCreateTime());
        I.putExtra("type", detail.topic.getTopicType());
        detail.startActivity(I);
    }
}
