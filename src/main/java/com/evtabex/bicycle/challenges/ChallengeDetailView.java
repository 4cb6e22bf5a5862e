/*
 * Builds the read-only detail screen for one challenge from the challenge_details layout and keeps
 * its join controls in step with challenge events. The constructor inflates the layout, fills
 * every section once through bindDetails, and then registers the view with the ChallengeManager
 * singleton. bindDetails fills four fact tiles, a strip of participant avatars with a summary
 * header, the sports, days-left, description, prize, region and terms sections, and the join
 * button. Each optional section is hidden when its source field is absent. Matching events are
 * handed to ChallengeStateRunnable on the UI thread, which reads and changes the shared challenge
 * field.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PhotoLoader;

import java.text.DecimalFormat;
import java.util.Iterator;

public final class ChallengeDetailView extends FrameLayout implements
		ChallengeListener {
	/**
	 * Challenge being displayed; ChallengeStateRunnable and JoinClickListener read it, and the
	 * runnable rewrites its listType after join or leave events.
	 */
	Challenge challenge;

	public ChallengeDetailView(Context context, Challenge item) {
		super(context);
		challenge = null;
		// The layout must be inflated into this frame before bindDetails runs, because every
		// findViewById there resolves against challenge_details.
		View.inflate(context, R.layout.challenge_details, this);
		challenge = item;
		bindDetails();
		// Registration comes after binding, so any event handled here finds the views already
		// filled.
		ChallengeManager.getInstance(getContext()).addListener(this);
	}

	private void bindDetails() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.funnyFactsContainer);
		// Width 0 with weight 1 makes the four fact tiles split the container width equally, and
		// -2 is WRAP_CONTENT for height; the one params object is shared by all tiles.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
		long creatorId = challenge.creatorId;
		long participants = 0L;
		
		String localeSpecificDistanceUnit;
		double distanceDouble;
		
		if (challenge.progress > 0 && challenge.creatorId > 0) {
			creatorId = (long)challenge.progress;
			participants = challenge.creatorId;
		}
		
		// Progress is held in kilometres; in imperial mode it is converted to miles and the unit
		// title changes, so a progress of 10 is shown as 6.2 with the mile label.
		if(AppSettings.isMetric()){
			localeSpecificDistanceUnit =  getContext().getString(R.string.strKilometerShortUnit).toUpperCase();
			distanceDouble = challenge.progress;
		}else{
			localeSpecificDistanceUnit = getContext().getString(R.string.strMileShortUnit).toUpperCase();
			distanceDouble = GraphUiHelper.kilometersToMiles(challenge.progress);
		}

		String titles[] = {
				getResources().getString(R.string.challengeMembers),
				getResources().getString(R.string.challengeDuration),
				getResources().getString(R.string.challengeKcal), localeSpecificDistanceUnit };

		// Indexes line up with titles and drawables: members, duration, kcal, distance; index 1 is
		// treated as a count of seconds below.
		double values[] = { challenge.position, challenge.creatorId, challenge.startTime, distanceDouble };
		
		Drawable drawables[] = { 
				getResources().getDrawable(R.drawable.challenges_members), 
				getResources().getDrawable(R.drawable.challenges_duration),
				getResources().getDrawable(R.drawable.challenges_calories),
				getResources().getDrawable(R.drawable.challenges_distance)
		};

		DecimalFormat df = new DecimalFormat();
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(1);
		for (int i = 0; i < 4; i++) {
			ChallengeFunnyFactView view;
			double value = values[i];
			String unit = "";

			if (i == 1) {
				// Render challenge time requirement compactly using the most significant unit
				long secs = (long)value;
				long mins = secs / 60;
				long hours = secs / 3600;
				long days = secs / 86400;
				String unitStr;
				if(days > 0)
					unitStr = days + " " + getResources().getString(R.string.timeDays).toUpperCase();
				else if(hours > 0)
					unitStr = hours + " " + getResources().getString((hours == 1) ? R.string.strHour : R.string.strHours).toUpperCase();
				else if(mins > 0)
					unitStr = mins + " " + getResources().getString((mins == 1) ? R.string.strMinute : R.string.strMinutes).toUpperCase();
				else
					unitStr = secs + " " + getResources().getString((secs == 1) ? R.string.strSecond : R.string.strSeconds).toUpperCase();
				
				view = new ChallengeFunnyFactView(getContext(), titles[i],  unitStr, drawables[i]);
			} else {
				// Large values get a magnitude suffix with at most one decimal: 1234 becomes 1.2K
				// and 2500000 becomes 2.5M; a value of exactly 1000 is not greater than the bound,
				// so it stays unscaled.
				if (value > Math.pow(10D, 9D)) {
					value /= Math.pow(10D, 9D);
					unit = "G";
				} else if (value > Math.pow(10D, 6D)) {
					value /= Math.pow(10D, 6D);
					unit = "M";
				} else if (value > Math.pow(10D, 3D)) {
					value /= Math.pow(10D, 3D);
					unit = "K";
				}
				view = new ChallengeFunnyFactView(getContext(), titles[i], String.format("%s%s", df.format(value), unit), drawables[i]);
			}
			
		    view.setLayoutParams(lp);
			
			ll.addView(view);
		}
		
		
		((TextView) findViewById(R.id.challengeName)).setText(challenge.emptyText);
		((TextView) findViewById(R.id.challengeType)).setText(challenge.getTypeDescription(getContext()));

		LinearLayout participantsContainer = (LinearLayout) findViewById(R.id.friendsContainer);
		TextView participantsHeader = (TextView) findViewById(R.id.friendsText);
		// Take out the 'more' placeholder, it will be added back in at the end if necessary
		View moreButton = participantsContainer.findViewById(R.id.more);
		// The more view is detached first so the thumbnails are added ahead of it; it is re-added
		// only when participants overflow the row.
		participantsContainer.removeView(moreButton);
		int participantCount = challenge.teams.size();
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		// The row fits screen width minus 20dp divided by 45dp per avatar (40dp image plus 5dp
		// margin). On a 360px-wide screen at density 1 that is 340 / 45 = 7 slots.
		int width = displayMetrics.widthPixels - (int)GraphUiHelper.dpToPixelsFloat(getContext(), 20f);
		int itemWidth = (int)(GraphUiHelper.dpToPixelsFloat(getContext(), 45f));
		int maxParticipants = width / itemWidth;
		// When not everyone fits, one slot is kept for the more button, so 10 participants on 7
		// slots show 6 avatars plus more.
		if (participantCount > maxParticipants)
			maxParticipants--;
		if (participantCount > 0) {
			int dimenPx = GraphUiHelper.dpToPx(getContext(), 40f);
			int marginPx = GraphUiHelper.dpToPx(getContext(), 5f);
			android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
					dimenPx, dimenPx);
			// No left margin, so the spacing between avatars comes only from each one's right
			// margin.
			layoutParams.setMargins(0, marginPx, marginPx, marginPx);
			for (int i = 0; i < participantCount && i < maxParticipants; i++) {
				ChallengeParticipant participant = (ChallengeParticipant) challenge.teams
						.get(i);
				ImageView miniThumbnail = new ImageView(getContext());
				miniThumbnail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
				miniThumbnail.setLayoutParams(layoutParams);
				PhotoLoader.displayImage(participant.avatarUrl,
						miniThumbnail, dimenPx, dimenPx);
				participantsContainer.addView(miniThumbnail);
			}
			if (participantCount > maxParticipants)
				participantsContainer.addView(moreButton);
			
			// Set title message according to participant count
			if(participantCount == 1){
				try {
					// Only the first space-separated word of the display name is used. Any
					// exception, such as a null name, hides the header instead of failing the
					// whole screen.
					String user1 = ((ChallengeParticipant) challenge.teams.get(0)).displayName.split(" ")[0];
					participantsHeader.setText(String.format(getResources().getString(R.string.challengeOneUser), user1));
				} catch (Exception e) {
					participantsHeader.setVisibility(View.GONE);
				}
			}else if(participantCount == 2){
				try {
					ChallengeParticipant user1 = (ChallengeParticipant) challenge.teams.get(0);
					ChallengeParticipant user2 = (ChallengeParticipant) challenge.teams.get(1);
					
					String[] user1tokens = user1.displayName.split(" ");
					String[] user2tokens = user2.displayName.split(" ");
					String user1first = user1tokens[0];
					String user2first = user2tokens[0];
					participantsHeader.setText(String.format(getResources().getString(R.string.challengeTwoUsers), user1first, user2first));
				} catch (Exception e) {
					participantsHeader.setVisibility(View.GONE);
				}
			}else if(participantCount > 2){
				try {
					ChallengeParticipant user1 = (ChallengeParticipant) challenge.teams.get(0);
					String user1first = user1.displayName.split(" ")[0];
					// The header names the first participant and counts the rest, so five
					// participants give one name and 4.
					participantsHeader.setText(String.format(getResources().getString(R.string.challengeManyUsers), user1first, participantCount-1));
				} catch (Exception e) {
					participantsHeader.setVisibility(View.GONE);
				}
			}else{
				participantsHeader.setVisibility(View.GONE);
			}
		} else {
			participantsContainer.setVisibility(View.GONE);
			participantsHeader.setVisibility(View.GONE);
		}
		
		// Set rules using challenge sportType
		TextView sportsRules = (TextView) findViewById(R.id.sportsText);
		
		// Sports are joined with " | " and no trailing separator. An empty rewards list means no
		// restriction, so the all-sports text is shown.
		if(challenge.rewards.size() != 0){
			StringBuilder sportsText = new StringBuilder();
			boolean first = true;
			
			Iterator itrSport = challenge.rewards.iterator();
	
	        while(itrSport.hasNext()) {
	        	SportType sport = (SportType) itrSport.next();
	        	
	        	if(!first)
	        		sportsText.append(" | ");
	        	
	        	sportsText.append(sport.getLocalizedName(getContext()));
	        		
	        	first = false;
	        }
	        
	        sportsRules.setText(sportsText.toString());
		}else
			sportsRules.setText(R.string.strAllSports);
		
		
		TextView daysLeft = (TextView) findViewById(R.id.daysRemaining);
		final int remaining = challenge.getDaysRemaining();
		// An end time of 0 means the challenge has no end date, so every days widget is hidden. A
		// negative remaining count leaves only the finished label; otherwise the count is shown
		// and finished is hidden.
		if (challenge.endDate.getTime() == 0L) {
			daysLeft.setVisibility(View.GONE);
			findViewById(R.id.daysSep).setVisibility(View.GONE);
			findViewById(R.id.daysText).setVisibility(View.GONE);
			findViewById(R.id.daysFinished).setVisibility(View.GONE);
		} else if (remaining < 0) {
			findViewById(R.id.daysText).setVisibility(View.GONE);
			daysLeft.setVisibility(View.GONE);
		} else {
			daysLeft.setText(String.valueOf(remaining));
			findViewById(R.id.daysFinished).setVisibility(View.GONE);
		}
		
		// Description/task, prize and terms
		TextView description = (TextView) findViewById(R.id.description);
		if (challenge.description != null) {
			String html = challenge.description.replaceAll(
					"\\{(.+?)\\|(.+?)\\}", "<a href=\"http://$2\">$1</a>")
					.replaceAll("\r\n", "<br />").replaceAll("\n", "<br />")
					.replaceAll("http://http://", "http://");
			description.setText(Html.fromHtml(html));
			// LinkMovementMethod is what makes the generated anchors clickable inside the
			// TextView.
			description.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			description.setVisibility(View.GONE);
			findViewById(R.id.descriptionHeader).setVisibility(View.GONE);
		}
		TextView prizeHeader = (TextView) findViewById(R.id.prizeHeader);
		TextView prize = (TextView) findViewById(R.id.prize);
		if (challenge.subtitle != null) {
			prize.setText(challenge.subtitle);
		} else {
			prize.setVisibility(View.GONE);
			prizeHeader.setVisibility(View.GONE);
		}
		
		// The header reads as an optional gender label followed by ", ", then the imageUrl text as
		// the region, or the worldwide string when that is null.
		StringBuilder genderCountry = new StringBuilder();
		
		// If the challenge is gender-filtered add that to the header
		if(challenge.sportFilter != ChallengeGender.Any)
			genderCountry.append(getContext().getString((challenge.sportFilter == ChallengeGender.Male)?R.string.challengeMaleChallenge:R.string.challengeFemaleChallenge)).append(", ");
		
		// Add region, or "worldwide" if no region is specified
		if(challenge.imageUrl != null)
			genderCountry.append(challenge.imageUrl);
		else
			genderCountry.append(getContext().getString(R.string.challengeWorldwide));
		((TextView) findViewById(R.id.genderCountryText)).setText(genderCountry.toString());
		TextView terms = (TextView) findViewById(R.id.terms);
		// Terms count as absent for both null and empty text.
		if (challenge.owner != null && challenge.owner.length() > 0) {
			terms.setText(challenge.owner);
		} else {
			terms.setVisibility(View.GONE);
			findViewById(R.id.termsHeader).setVisibility(View.GONE);
		}
		Button joinButton = (Button) findViewById(R.id.joinButton);
		joinButton.setOnClickListener(new JoinClickListener(this));
		
		// Join is offered only for challenges not already in the active list and flagged visible;
		// ChallengeStateRunnable later toggles it without checking visible.
		if (challenge.listType != ChallengeListTab.ActiveChallenge && challenge.visible)
			joinButton.setVisibility(View.VISIBLE);
		else
			joinButton.setVisibility(View.GONE);
	}

	public final void onChallengeEvent(ChallengeEvent event) {
		// Every registered view receives every event, so only events whose id matches are handled.
		// post moves the UI changes onto the view's UI thread.
		if (event.getChallengeId() == challenge.id)
			post(new ChallengeStateRunnable(this, event));
	}
}
