/*
 * Holds one ranked participant of a challenge, filled either field by field or from one row of a
 * ChallengeRankCursor.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.database.ChallengeRankCursor;

public final class ChallengeParticipant {
	public long teamId;
	public long participantId;
	public String userId;
	/**
	 * Shown as the name until a real one is set; the cursor constructor replaces it.
	 */
	public String displayName = "-";
	public int sportId;
	public String avatarUrl;
	public double progress;
	public int rank;
	public boolean isOwner;
	public boolean finished;
	public boolean isActive;

	/**
	 * Copies the cursor's current row into the fields, one column per field.
	 */
	public ChallengeParticipant(ChallengeRankCursor cursor) {
		participantId = cursor.getIdPk();
		teamId = cursor.getChallengeIdFk();
		userId = cursor.getUserId();
		displayName = cursor.getName();
		sportId = cursor.getSex();
		avatarUrl = cursor.getPictureId();
		progress = cursor.getValue();
		rank = cursor.getRank();
		isOwner = cursor.isFriend();
		finished = cursor.isMiniRank();

	}

	public ChallengeParticipant() {

	}
}
