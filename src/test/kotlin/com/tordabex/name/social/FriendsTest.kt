package com.tordabex.name.social

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.tordabex.name.deeplink.InviteLinkParser
import com.tordabex.name.deeplink.PendingInviteStore
import com.tordabex.name.domain.model.FriendRequestSource
import com.tordabex.name.domain.model.LookupRelation
import com.tordabex.name.screens.social.AddFriendMode
import com.tordabex.name.screens.social.AddFriendUiEvent
import com.tordabex.name.screens.social.AddFriendViewModel
import com.tordabex.name.screens.social.FeedViewModel
import com.tordabex.name.screens.social.FriendProfileUiEvent
import com.tordabex.name.screens.social.FriendProfileViewModel
import com.tordabex.name.screens.social.FriendsBlockedViewModel
import com.tordabex.name.screens.social.FriendsPrivacyViewModel
import com.tordabex.name.screens.social.FriendsUiEvent
import com.tordabex.name.screens.social.FriendsViewModel
import com.tordabex.name.screens.social.PrivacyToggle
import com.tordabex.name.screens.social.consumePendingInvite
import com.tordabex.name.screens.update.UpdateSheetController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Friends: add by code, nickname and invite link, requests, feed, blocks, privacy and consent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendStandIn()
    private lateinit var app: SocialStack
    private lateinit var heroId: String
    private lateinit var sideId: String

    @Before
    fun setUp() {
        backend.start()
        app = SocialStack(context, backend)
        heroId = backend.createUser("hero@example.com", SocialStack.PASSWORD, "hero")
        // Both accounts use the stack's password, so either one can be signed in by email alone.
        sideId = backend.createUser("side@example.com", SocialStack.PASSWORD, "sidekick")
    }

    @After
    fun tearDown() {
        app.close()
        backend.stop()
    }

    /**
     * Builds the view model, passes its state to app.shown, and waits until the first load ends.
     * Callers can then read incoming, outgoing and code at once.
     */
    private fun friends() = FriendsViewModel(app.social, PendingInviteStore(context), UpdateSheetController())
        .also { vm -> app.shown(vm.state); awaitMain { !vm.state.value.loading } }

    private fun addFriend() = AddFriendViewModel(app.social, UpdateSheetController())

    /**
     * Switches the add sheet to code mode by writing its state directly, then looks up the code
     * and waits for a result. It checks the consent box only if asked, sends, and returns once
     * sending clears.
     */
    private fun sendByCode(code: String, consent: Boolean) {
        val add = addFriend()
        add._state.update { it.copy(mode = AddFriendMode.CODE) }
        add.open()
        add.setCode(code)
        add.lookupCode()
        awaitMain { add.state.value.lookup != null }
        if (consent) add.setConsentChecked(true)
        add.send()
        awaitMain { !add.state.value.sending }
    }

    @Test
    fun aRequestByCodeIsAcceptedAndBothSeeEachOtherAndTheFeed() = runBlocking {
        backend.grantFriendsConsent(sideId)
        val code = backend.friendCodeOf(sideId)!!

        app.signIn("hero@example.com")
        friends()
        val add = addFriend()
        add._state.update { it.copy(mode = AddFriendMode.CODE) }
        add.open()
        // The code is entered in lowercase, and the lookup still finds the sidekick.
        add.setCode(code.lowercase())
        add.lookupCode()
        awaitMain { add.state.value.lookup != null }
        assertEquals("sidekick", add.state.value.lookup!!.username)
        assertEquals(LookupRelation.NONE, add.state.value.lookup!!.relation)
        // The hero has not agreed to the friends feature yet: the sheet asks before sending.
        assertTrue(add.state.value.consentRequired)
        add.setConsentChecked(true)
        add.send()
        // Waits up to ten seconds for sending to clear and then for the first event, which must be
        // Done with the sent message.
        assertEquals(AddFriendUiEvent.Done("Заявка отправлена"), withTimeout(10_000) {
            awaitMain { !add.state.value.sending }
            add.events.first()
        })

        app.signIn("side@example.com")
        val side = friends()
        val request = side.state.value.incoming.single()
        assertEquals("hero", request.username)
        // The incoming request also shows as 1 on the tab badges.
        assertEquals(1, app.tabBadges.badges.first().incomingRequests)
        side.accept(request)
        // Waits until the accept's busy entry is cleared and the leaderboard lists both players.
        // Only then is incoming checked as empty.
        awaitMain { side.status.value.busyRequests.isEmpty() && side.state.value.leaderboard.size == 2 }
        assertTrue(side.state.value.incoming.isEmpty())
        assertEquals(listOf(heroId), app.social.observeFriends().first().map { it.card.userId })
        // The feed event is added after the friendship exists, so the hero's feed can show it.
        backend.addFeedEvent(sideId, "LEVEL_UP", mapOf("level" to 2, "levels_gained" to 1))

        app.signIn("hero@example.com")
        val hero = friends()
        awaitMain { hero.state.value.leaderboard.any { it.username == "sidekick" } }
        assertEquals(listOf(sideId), app.social.observeFriends().first().map { it.card.userId })
        val feed = FeedViewModel(app.feed, app.social, UpdateSheetController())
        app.shown(feed.state)
        feed.startRefresh()
        awaitMain { feed.state.value.cards.isNotEmpty() }
        val card = feed.state.value.cards.single()
        assertEquals("sidekick", card.actor.username)
        feed.respect(card)
        // Waits for the respect to leave pendingRespects and be marked as the hero's own. The
        // count then reads 1.
        awaitMain { feed.pendingRespects.value.isEmpty() && feed.state.value.cards.single().respectedByMe }
        assertEquals(1, feed.state.value.cards.single().respectCount)
    }

    @Test
    fun anInviteLinkIsStoredAndConsumedOnce() = runBlocking {
        backend.grantFriendsConsent(sideId)
        val code = backend.friendCodeOf(sideId)!!
        backend.grantFriendsConsent(heroId)
        app.signIn("hero@example.com")
        // The link as the activity stores it when the app opens from it.
        val store = PendingInviteStore(context)
        val link = InviteLinkParser.parse("https://app.example/f/$code")!!
        // Stores the normalized code with the store's clock time, then loads it into _pending
        // through readValid, as the activity would when opened from the link.
        store.prefs.edit().putString("code", InviteLinkParser.normalizeCode(link.code))
            .putLong("received_at", store.clock()).apply()
        store._pending.value = store.readValid()

        val vm = FriendsViewModel(app.social, store, UpdateSheetController())
        app.shown(vm.state)
        val add = addFriend()
        consumePendingInvite(vm, mutableStateOf(store.pending.value))
        // Consuming the pending invite must emit OpenAddFriend within five seconds, with source
        // LINK. That request is then handed to the add sheet.
        val open = withTimeout(5_000) { vm.events.first() } as FriendsUiEvent.OpenAddFriend
        assertEquals(FriendRequestSource.LINK, open.request.source)
        add.consumeInitialRequest(open.request)
        awaitMain { add.state.value.lookup != null && add.state.value.canConfirmCode }
        add.send()
        awaitMain { !add.state.value.sending && backend.requests().any { it.path == "/api/friends/requests" } }
        assertTrue(backend.requests().single { it.method == "POST" && it.path == "/api/friends/requests" }.body.contains("\"source\":\"LINK\""))

        // Consumed: a second pass finds nothing to route.
        consumePendingInvite(vm, mutableStateOf(code))
        assertEquals(null, store.pending.value)
        assertEquals(null, vm._events.tryReceive().getOrNull())
    }

    @Test
    fun declineBlockAndUnblockChangeWhatEachSees() = runBlocking {
        backend.grantFriendsConsent(sideId)
        backend.grantFriendsConsent(heroId)
        val code = backend.friendCodeOf(sideId)!!
        app.signIn("hero@example.com")
        friends()
        sendByCode(code, consent = false)

        app.signIn("side@example.com")
        var side = friends()
        // A plain decline (block false) leaves the hero free to request again, and the hero's
        // outgoing list empties.
        side.decline(side.state.value.incoming.single().id, false)
        awaitMain { side.state.value.incoming.isEmpty() }

        app.signIn("hero@example.com")
        val hero = friends()
        assertTrue(hero.state.value.outgoing.isEmpty())
        sendByCode(code, consent = false)

        // Declining with a block hides each player from the other.
        app.signIn("side@example.com")
        side = friends()
        // Declining with block true puts the hero on the sidekick's blocked list.
        side.decline(side.state.value.incoming.single().id, true)
        awaitMain { side.state.value.incoming.isEmpty() }
        val blocked = FriendsBlockedViewModel(app.social)
        awaitMain { blocked.state.value.rows.isNotEmpty() }
        assertEquals(listOf("hero"), blocked.state.value.rows.map { it.username })

        app.signIn("hero@example.com")
        val add = addFriend()
        add.setCode(code)
        add.lookupCode()
        awaitMain { !add.state.value.lookupLoading }
        // While blocked, looking up the sidekick's code finishes with no result.
        assertEquals(null, add.state.value.lookup)

        app.signIn("side@example.com")
        val unblock = FriendsBlockedViewModel(app.social)
        awaitMain { unblock.state.value.rows.isNotEmpty() }
        unblock.unblock(heroId)
        awaitMain { unblock.state.value.rows.isEmpty() }

        app.signIn("hero@example.com")
        val again = addFriend()
        again.setCode(code)
        again.lookupCode()
        // After the unblock, the same code lookup returns the sidekick again.
        awaitMain { again.state.value.lookup != null }
    }

    @Test
    fun aFriendsProfileOffersRemoveAndBlock() = runBlocking {
        backend.grantFriendsConsent(sideId)
        backend.grantFriendsConsent(heroId)
        backend.makeFriends(heroId, sideId)
        app.signIn("side@example.com")
        friends()

        val profile = FriendProfileViewModel(SavedStateHandle(mapOf("userId" to heroId)), app.social)
        awaitMain { profile.state.value.profile != null }
        assertEquals("hero", profile.state.value.profile!!.username)
        // Blocking from the profile must emit Closed with the success message passed in.
        // Afterwards the friend is gone both locally and on the server.
        profile.block("ph_friend_blocked", "Заблокирован", "Не удалось")
        assertEquals(FriendProfileUiEvent.Closed("Заблокирован"), withTimeout(5_000) {
            awaitMain { !profile.state.value.busy }
            profile.events.first()
        })
        assertTrue(app.social.observeFriends().first().isEmpty())
        assertTrue(backend.friendsOf(sideId).isEmpty())

        // A profile of someone who is no longer a friend is not found.
        val gone = FriendProfileViewModel(SavedStateHandle(mapOf("userId" to heroId)), app.social)
        awaitMain { !gone.state.value.loading }
        assertTrue(gone.state.value.notFound)
    }

    @Test
    fun privacyAndConsentReachTheServer() = runBlocking {
        backend.grantFriendsConsent(heroId)
        backend.grantFriendsConsent(sideId)
        backend.makeFriends(heroId, sideId)
        app.signIn("hero@example.com")
        val privacy = FriendsPrivacyViewModel(app.social)
        app.shown(privacy.state)
        awaitMain { !privacy.state.value.loading && privacy.state.value.consentGranted == true }
        // The privacy screen waits for the server state: consent granted and one friend.
        assertEquals(1, privacy.state.value.friendsCount)

        privacy.setToggle(PrivacyToggle.ACHIEVEMENTS, false)
        privacy.setToggle(PrivacyToggle.CODE_ONLY, true)
        awaitMain { !privacy.state.value.privacy.showAchievements && privacy.state.value.privacy.requestsCodeOnly }
        // Both toggles reach the server's privacy map, and the two untouched fields stay true.
        awaitMain { hero()["privacy"] == mapOf("show_achievements" to false, "show_quest_progress" to true,
            "show_last_seen" to true, "requests_code_only" to true) }

        // Withdrawing consent removes the friends on the server and here.
        privacy.setConsent(false)
        // The consent shows before the call ends and clears busy.
        awaitMain { privacy.state.value.consentGranted == false && !privacy.state.value.busy }
        assertEquals(false, hero()["friends_consent"])
        assertTrue(backend.friendsOf(heroId).isEmpty())
        // Withdrawing consent clears the friends on the server and in the local friends flow.
        assertTrue(app.social.observeFriends().first().isEmpty())
        assertFalse(privacy.state.value.busy)
    }

    @Test
    fun theCodeIsRegeneratedAndARequestReported() = runBlocking {
        backend.grantFriendsConsent(heroId)
        backend.grantFriendsConsent(sideId)
        backend.sendFriendRequest(sideId, heroId)
        app.signIn("hero@example.com")
        val vm = friends()
        // The hero has consented, so the loaded state has a code to compare against after
        // regeneration.
        val old = vm.state.value.code!!

        vm.regenerateCode()
        val message = vm.nextEvent()
        val code = backend.friendCodeOf(heroId)!!
        assertTrue(code != old)
        // The message shows the new code split after four characters, for example ABCD1234 as
        // ABCD-1234.
        assertEquals(FriendsUiEvent.Message("Новый код: ${code.take(4)}-${code.drop(4)}"), message)
        awaitMain { vm.state.value.code == code }

        vm.reportRequest(vm.state.value.incoming.single().id)
        assertEquals(FriendsUiEvent.Message("Жалоба отправлена. Модератор проверит ник."), vm.nextEvent())
        // The report is recorded with source REQUEST because it was made on an incoming request.
        assertEquals("REQUEST", backend.reports().single()["source"])
    }

    /**
     * Polls the channel without suspending, taking the first event that arrives and removing it,
     * so each call returns the next event in order.
     */
    private fun FriendsViewModel.nextEvent(): FriendsUiEvent {
        var event: FriendsUiEvent? = null
        awaitMain { event = _events.tryReceive().getOrNull(); event != null }
        return event!!
    }

    /**
     * Returns the hero's raw account map. single throws unless exactly one account has the hero's
     * id.
     */
    private fun hero() = backend.accounts().single { it["id"] == heroId }
}
