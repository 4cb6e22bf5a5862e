/*
 * Draws one participant's ranking row: avatar, position, name, formatted value and a horizontal
 * progress bar scaled against the best progress in the challenge. The constructor inflates the
 * layout into itself and calls bind, which can be called again to reuse the view for another
 * participant. In Full mode, the row of the current user or of a participant flagged isOwner gets
 * a thicker bar and a larger, unindented avatar.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PhotoLoader;

public final class ChallengeProgressView extends LinearLayout {
	/**
	 * Avatar size in pixels for image loading. The constructor's bind runs before this is set to
	 * 40 dp, so that first bind loads the avatar at 100 and later binds use the 40 dp value.
	 */
	private int avatarSize=100;
	private ProgressViewMode displayMode;

	public ChallengeProgressView(final Context context,
			ChallengeParticipant item, ChallengeRankingType rankingType,
			double maxProgress, ProgressViewMode mode) {
		super(context);
		displayMode = mode;
		View.inflate(context, R.layout.challenge_progress, this);
		bind(item, rankingType, maxProgress);
		avatarSize= GraphUiHelper.dpToPx(getContext(), 40);
	}

	public void bind(ChallengeParticipant item, ChallengeRankingType rankingType,
			double maxProgress) {

		ImageView avatar = ((ImageView) findViewById(R.id.avatar));
		PhotoLoader.displayImage(item.avatarUrl, avatar, avatarSize, avatarSize);
        TextView name= ((TextView) findViewById(R.id.name));
        TextView position= ((TextView) findViewById(R.id.position));
		name.setText(item.displayName);
		position.setText(item.rank + ".");
		// The current user's name and position are bold. The else branch resets them to normal
		// because a reused view may still carry bold text from an earlier bind.
		if(item.userId.equals(AppSettings.getUsername())){
            name.setTypeface(name.getTypeface(),Typeface.BOLD);
            position.setTypeface(position.getTypeface(),Typeface.BOLD);
        }else{
            name.setTypeface(Typeface.create(name.getTypeface(),Typeface.NORMAL));
            position.setTypeface(Typeface.create(position.getTypeface(),Typeface.NORMAL));
        }
		((TextView) findViewById(R.id.value)).setText(ChallengeValueFormatter
				.formatValue(getContext(), rankingType, item.progress));

		View progress = findViewById(R.id.progressBar);
		LayoutParams pLayoutParams = (LayoutParams) progress.getLayoutParams();
		// Bar and filler weights sum to 1: progress 30 of a max of 120 gives 0.25 and 0.75. With
		// maxProgress 0 the bar gets weight 0 and the filler takes the whole row.
		pLayoutParams.weight = (float) (maxProgress != 0 ? item.progress / maxProgress : 0);
		progress.setLayoutParams(pLayoutParams);

		// Mini mode keeps the bar and avatar sizes from the layout file.
		if (displayMode == ProgressViewMode.Full) {
			int padding = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 10);
			setPadding(padding, 0, padding, 0);

			int barH = 0;
			int iconSize = 0;
			int marginLeft = 0;

			// Highlighted rows get an 8 dp bar and a 60 dp icon flush left; other rows get a 4 dp
			// bar and a 40 dp icon indented by 20 dp.
			if (item.isOwner || item.userId.equals(AppSettings.getUsername())) {
				barH = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 8);
				iconSize = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 60);
				marginLeft = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 0);
			} else {
				barH = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 4);
				iconSize = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 40);
				marginLeft = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 20);
			}

			// Edits the same params object that was assigned to the bar above.
			progress.getLayoutParams().height = barH;
			LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
			int iconMarginR = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 10);
			int iconMarginTB = (int) GraphUiHelper.dpToPixelsFloat(getContext(), 5);
			iconLp.setMargins(marginLeft, iconMarginTB, iconMarginR, iconMarginTB);
			avatar.setLayoutParams(iconLp);

		}

		View filler = findViewById(R.id.filler);
		LayoutParams fLayoutParams = (LayoutParams) filler.getLayoutParams();
		fLayoutParams.weight = (float) (1.0f - (float) (maxProgress != 0 ? item.progress / maxProgress : 0));
		filler.setLayoutParams(fLayoutParams);

	}

}
