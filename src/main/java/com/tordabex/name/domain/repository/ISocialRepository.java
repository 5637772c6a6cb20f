package com.tordabex.name.domain.repository;

import com.tordabex.name.domain.model.FriendRequestSource;
import com.tordabex.name.domain.model.LeaderboardWindow;
import com.tordabex.name.domain.model.ReportSource;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Друзья, заявки и рейтинг.
 */
public interface ISocialRepository {
    Flow observeMe();

    Flow observeFriends();

    Flow observeRequests();

    Flow observeLeaderboard(LeaderboardWindow window);

    Object lookup(String query, Continuation continuation);

    /**
     * target is a String and note is free text. source is a FriendRequestSource constant, and
     * isRetry is passed along.
     */
    Object sendRequest(String target, String note, FriendRequestSource source, boolean isRetry, Continuation continuation);

    Object accept(String requestId, boolean declineAfter, Continuation continuation);

    /**
     * addDrift is passed as a flag together with the request id.
     */
    Object decline(String requestId, boolean addDrift, Continuation continuation);

    /** Отклонить все заявки. */
    Object declineAll(Continuation continuation);

    /** Отмена исходящей заявки. */
    Object cancel(String requestId, Continuation continuation);

    Object profile(String userId, Continuation continuation);

    Object removeFriend(String userId, Continuation continuation);

    Object blocks(Continuation continuation);

    Object unblock(String userId, Continuation continuation);

    Object block(String userId, Continuation continuation);

    /**
     * source takes a ReportSource constant. reason is free text.
     */
    Object report(String userId, String reason, ReportSource source, Continuation continuation);

    Object setConsent(boolean granted, Continuation continuation);

    /**
     * Each privacy flag is a nullable Boolean, so a call may pass null for any setting.
     */
    Object setPrivacy(Boolean leaderboardVisible, Boolean acceptRequests, Boolean feedVisible, Boolean profileVisible, Continuation continuation);

    Object regenerateCode(Continuation continuation);

    Object refreshAll(boolean force, Continuation continuation);

    /**
     * Takes the same LeaderboardWindow as observeLeaderboard, plus an isRetry flag.
     */
    Object refreshLeaderboard(LeaderboardWindow window, boolean isRetry, Continuation continuation);
}
