/*
 * One ranking row that inflates topic_rank_item into itself and fills it from a TopicRank: avatar,
 * position, name, formatted score, update time and a count line. The name and position turn bold
 * when the rank's title equals the username from AppSettings. bind can run again on the same view,
 * because it sets every field and typeface each time.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.ChallengeRankingType;
import com.evtabex.bicycle.challenges.ChallengeValueFormatter;
import com.evtabex.bicycle.service.TopicRank;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.PhotoLoader;

public final class TopicRankItemView extends LinearLayout {
	private int avatarSize = 100;

	public TopicRankItemView(Context context, TopicRank rank,
			ChallengeRankingType challengeRankingType) {
		super(context);

		View.inflate(context, R.layout.topic_rank_item, this);

		bind(rank, challengeRankingType);

		// This runs after the first bind, so the constructor's bind asks for 100px avatars. Later
		// bind calls use 48dp in pixels.
		avatarSize = GraphUiHelper.dpToPx(getContext(), 48);

	}

	public void bind(TopicRank rank, ChallengeRankingType challengeRankingType) {

		ImageView profileImage = (ImageView) findViewById(R.id.avatar);

		PhotoLoader.displayImage(rank.getAvatar(), profileImage, avatarSize,
				avatarSize);

		TextView tvName = (TextView) findViewById(R.id.name);
		TextView tvPosition = (TextView) findViewById(R.id.position);
		tvName.setText(rank.getName());

		// A shareRank of 9999 is shown as "--."; any other value is shown with a trailing dot, so
		// 3 becomes "3.".
		if (rank.shareRank == 9999) {
			tvPosition.setText("--.");
		} else {
			tvPosition.setText(rank.shareRank + ".");
		}

		// Both branches set a typeface, so a rebound view does not keep bold from an earlier rank.
		// rank.title must not be null.
		if (rank.title.equals(AppSettings.getUsername())) {
			tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
			tvPosition.setTypeface(tvPosition.getTypeface(), Typeface.BOLD);
		} else {
			tvName.setTypeface(Typeface.create(tvName.getTypeface(),
					Typeface.NORMAL));
			tvPosition.setTypeface(Typeface.create(tvPosition.getTypeface(),
					Typeface.NORMAL));
		}
		// A score of zero or below hides the value view.
		if (rank.totalScore > 0) {
			findViewById(R.id.value).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.value))
					.setText(ChallengeValueFormatter.formatValue(getContext(),
							challengeRankingType, rank.totalScore));
		} else {
			findViewById(R.id.value).setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.tvUpdateTime))
				.setText("更新："
						+ DateTextUtils.formatDateTime(rank.startDate.getTime()));
		((TextView) findViewById(R.id.tvWorkouts))
				.setText("累计脚印：" + rank.likeRank);

	}
}
