/*
 * Stages reported by challenge events: download, success and failure values for comments, the
 * challenge list, one challenge and teams, plus join, leave and team actions.
 */
package com.evtabex.bicycle.challenges.event;

public enum ChallengeState {
    DownloadingComments,
    CommentsReady,
    CommentsFailed,

    DownloadingChallengeList,
    ChallengesListReady,
    ChallengeListFailed,

    DownloadingChallenge,
    ChallengeReady,
    ChallengeFailed,

    JoiningOrLeaving,

    Joined,

    Left,

    ChallengeActionFailed,

    DownloadingTeams,
    TeamsFailed,
    TeamsReady,

    AddTeam,

    DelTeam,

    JoinApprove
}
