/*
 * Gives a Compose screen a no-argument action that picks one of several view-model operations by
 * classId and runs it on the receiver that FunctionReferenceImpl holds. The receiver must have the
 * type its case expects. Cases 0 and 2–8 expect FriendsViewModel, case 1 expects
 * FriendsPrivacyViewModel, cases 9–11 expect LeaderboardViewModel, and case 12 and default expect
 * UpdateGateViewModel. FriendsScreenContent, for example, builds one with classId 2 to open
 * add-friend. Every branch returns Unit. Some branches also update the friends status flow
 * atomically or send share events.
 */
package com.tordabex.name.screens.social;

import androidx.lifecycle.Lifecycle;

import coil.network.HttpException;

import com.tordabex.name.analytics.Analytics;
import com.tordabex.name.analytics.ServerAnalyticsLogger;
import com.tordabex.name.data.models.VisibilityLevel;
import com.tordabex.name.screens.update.UpdateGateViewModel;
import com.tordabex.name.viewmodels.social.LeaderboardUiState;
import com.tordabex.name.viewmodels.social.LeaderboardViewModel;

import kotlin.Unit;
import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.StateFlowImpl;

public final class FriendsScreenCallback extends FunctionReferenceImpl implements Function0 {

    // Selects which view-model action invoke() performs
    public final int classId;

    /**
     * Arguments are passed to the superclass in the order it takes them, with classId kept here.
     */
    public FriendsScreenCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int classId) {
        super(arity, receiver, owner, name, signature, flags);
        this.classId = classId;
    }

    @Override
    public final Object invoke() {
        // Each case casts receiver to the type it expects, so a classId paired with a receiver of
        // another type throws ClassCastException. Any value other than 0–12 goes to the default
        // case.
        switch (this.classId) {
            case 0: {
                FriendsViewModel friendsViewModel = (FriendsViewModel) this.receiver;
                StateFlowImpl status = friendsViewModel.status;
                // The prompt is read from the current status snapshot. When no prompt is pending,
                // this case changes nothing and just returns Unit.
                ConsentPrompt.Accept consentPrompt = ((FriendsViewModel.Status) status.getValue()).consentPrompt;
                if (consentPrompt != null) {
                    // Clear the pending prompt before acting on it
                    while (true) {
                        // compareAndSet fails if another writer replaced status after getValue.
                        // The loop then retries with the fresh value, so a concurrent update is
                        // not overwritten.
                        Object value = status.getValue();
                        if (status.compareAndSet(value, FriendsViewModel.Status.copy$default((FriendsViewModel.Status) value, null, false, false, false, null, null, false, null, null, null, false, false, false, 7679))) {
                            break;
                        }
                    }
                    if (!(consentPrompt instanceof ConsentPrompt.Accept)) {
                        throw new HttpException(0);
                    }
                    // username and requestId come from the prompt read before status was cleared,
                    // so the clearing above does not lose them.
                    String username = consentPrompt.username;
                    String requestId = consentPrompt.requestId;
                    // setBusy$1 runs with the request id and true before the coroutine is
                    // launched. Its effect is therefore already in place when the accept work
                    // starts.
                    friendsViewModel.setBusy$1(requestId, true);
                    // The accept work runs in the scope obtained for friendsViewModel. invoke
                    // returns without waiting for it.
                    JobKt.launch$default(Lifecycle.getViewModelScope(friendsViewModel), null, null, new FriendsViewModelDoAccept(friendsViewModel, requestId, true, username, null), 3);
                }
                return Unit.INSTANCE;
            }
            case 1:
                ((FriendsPrivacyViewModel) this.receiver).setConsent(true);
                return Unit.INSTANCE;
            // Cases 2, 5 and 8 make the same openAddFriend call, and cases 3 and 6 the same
            // grantConsent call. Any of those ids gives the same result.
            case 2:
                ((FriendsViewModel) this.receiver).openAddFriend();
                return Unit.INSTANCE;
            case 3:
                ((FriendsViewModel) this.receiver).grantConsent();
                return Unit.INSTANCE;
            case 4: {
                // This is the same status copy as case 0, but no prompt is read or acted on. The
                // loop exits only once compareAndSet succeeds.
                StateFlowImpl status = ((FriendsViewModel) this.receiver).status;
                while (true) {
                    Object value = status.getValue();
                    if (status.compareAndSet(value, FriendsViewModel.Status.copy$default((FriendsViewModel.Status) value, null, false, false, false, null, null, false, null, null, null, false, false, false, 7679))) {
                        return Unit.INSTANCE;
                    }
                }
            }
            case 5:
                ((FriendsViewModel) this.receiver).openAddFriend();
                return Unit.INSTANCE;
            case 6:
                ((FriendsViewModel) this.receiver).grantConsent();
                return Unit.INSTANCE;
            case 7: {
                FriendsViewModel friendsViewModel = (FriendsViewModel) this.receiver;
                // The friend code comes from the view model's UI state. A null code means nothing
                // is logged or sent.
                String code = ((FriendsUiState) ((StateFlowImpl) friendsViewModel.state.$$delegate_0).getValue()).code;
                if (code != null) {
                    EmptyMap params = EmptyMap.INSTANCE;
                    // Analytics.delegate may be unset. In that case the event is not logged, but
                    // the share message is still built and sent.
                    ServerAnalyticsLogger logger = Analytics.delegate;
                    if (logger != null) {
                        logger.logEvent(params, "ph_friend_code_shared");
                    }
                    SendChannel channel = friendsViewModel._events;
                    // The link is built from the raw code, before any dash is inserted below.
                    String link = "https://app.example/f/".concat(code);
                    // An 8-character code is shown as two dash-separated groups
                    if (code.length() == 8) {
                        String head = code.substring(0, 4);
                        String tail = code.substring(4);
                        code = head + "-" + tail;
                    }
                    String message = "\u0414\u043e\u0431\u0430\u0432\u043b\u044f\u0439 \u043c\u0435\u043d\u044f \u0432 \u0434\u0440\u0443\u0437\u044c\u044f \u0432 \u00ab\u0418\u0433\u0440\u0430\u0439-\u0417\u0434\u043e\u0440\u043e\u0432\u0435\u0439\u00bb: "
                            + link + " (\u043a\u043e\u0434 " + code + ")";
                    // trySend returns without suspending. Its result is not checked here, so
                    // invoke never waits on the events channel.
                    channel.trySend_JP2dKIU(new FriendsUiEvent.Share(message));
                }
                return Unit.INSTANCE;
            }
            case 8:
                ((FriendsViewModel) this.receiver).openAddFriend();
                return Unit.INSTANCE;
            case 9: {
                LeaderboardViewModel leaderboardViewModel = (LeaderboardViewModel) this.receiver;
                // The reload uses the period already held in the leaderboard state, so the current
                // period is kept.
                leaderboardViewModel.load(((LeaderboardUiState) leaderboardViewModel._state.getValue()).period);
                return Unit.INSTANCE;
            }
            case 10: {
                LeaderboardViewModel leaderboardViewModel = (LeaderboardViewModel) this.receiver;
                // Cases 10 and 11 differ only in the level passed: PUBLIC here, PRIVATE below.
                leaderboardViewModel.setParticipation(VisibilityLevel.PUBLIC);
                return Unit.INSTANCE;
            }
            case 11: {
                LeaderboardViewModel leaderboardViewModel = (LeaderboardViewModel) this.receiver;
                leaderboardViewModel.setParticipation(VisibilityLevel.PRIVATE);
                return Unit.INSTANCE;
            }
            case 12:
                ((UpdateGateViewModel) this.receiver).continueWithoutSync();
                return Unit.INSTANCE;
            default:
                ((UpdateGateViewModel) this.receiver)._sheet.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
