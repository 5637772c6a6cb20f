/*
 * Publishes the bottom bar's badge counts for the signed-in user and switches to a new source each
 * time the user id changes. For a signed-in user, four Room counts are combined into one
 * TabBadges. The latest home-screen counts pushed into homeCounts are then merged in, but only
 * when they carry the same uid. Callers write homeCounts, and the badges flow reads it live, so
 * every write re-emits without re-subscribing.
 */
package com.tordabex.name.navigation

import com.tordabex.name.database.dao.FriendDao
import com.tordabex.name.database.dao.InventoryDao
import com.tordabex.name.database.dao.QuestDao
import com.tordabex.name.database.dao.UserAchievementDao
import com.tordabex.name.repository.AuthRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Значки вкладок нижней панели: счётчики из Room, дополненные
 * счётчиками главного экрана текущего пользователя.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TabBadgeRepository(
    authRepository: AuthRepository,
    private val questDao: QuestDao,
    private val friendDao: FriendDao,
    private val userAchievementDao: UserAchievementDao,
    private val inventoryDao: InventoryDao
) {

    /**
     * Последние счётчики главного экрана вместе с uid, к которому они относятся.
     * Учитываются только для того же пользователя.
     */
    val homeCounts = MutableStateFlow<Pair<String, HomeBadgeCounts>?>(null)

    /**
     * The first distinctUntilChanged keeps flatMapLatest from restarting the Room queries when the
     * user object changes but the uid stays the same. The last one drops repeated identical badge
     * sets. catch turns any upstream failure into all zeros, after which the flow completes.
     */
    val badges: Flow<TabBadges> = authRepository.currentUser
        .map { it?.uid }
        .distinctUntilChanged()
        .flatMapLatest { uid ->
            if (uid == null) {
                // When signed out, the flow emits one all-zero value.
                flowOf(TabBadges(0, 0, 0, 0))
            } else {
                // The achievements count is the size of the unseen list. combine emits nothing
                // until each of the four DAO flows has emitted at least once.
                val room = combine(
                    questDao.observeReadyToClaimCount(uid),
                    friendDao.observeIncomingRequestCount(uid),
                    userAchievementDao.observeUnseen(uid).map { it.size },
                    inventoryDao.observeNewItemCount(uid)
                ) { readyQuests, incomingRequests, unseenAchievements, unreadItems ->
                    TabBadges(readyQuests, incomingRequests, unseenAchievements, unreadItems)
                }
                // Counts stamped with another uid, such as ones left from a previous account,
                // become null and are ignored.
                val counts = homeCounts.map { pair -> pair?.takeIf { it.first == uid }?.second }
                // Счётчики главного экрана могут только поднять значение из Room
                combine(room, counts) { room, counts ->
                    if (counts == null) {
                        // With no home counts for this user, the Room values pass through
                        // unchanged.
                        room
                    } else {
                        // Home counts are clamped to 0 before the max is taken. For example, Room
                        // 2 and home -1 gives 2, while Room 2 and home 5 gives 5. Unseen
                        // achievements always come from Room alone.
                        TabBadges(
                            maxOf(room.readyQuests, counts.readyToClaim.coerceAtLeast(0)),
                            maxOf(room.incomingRequests, counts.friendRequests.coerceAtLeast(0)),
                            room.unseenAchievements,
                            maxOf(room.unreadItems, counts.newItems.coerceAtLeast(0))
                        )
                    }
                }
            }
        }
        .distinctUntilChanged()
        .catch { emit(TabBadges(0, 0, 0, 0)) }
}
