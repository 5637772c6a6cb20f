/*
 * Builds PendingAckRepository instances for Dagger from seven stored providers. get() resolves six
 * of them and passes the seventh, the reward event bus provider, unresolved. The repository
 * therefore receives the provider itself, and no bus object is obtained while the repository is
 * being built. newInstance mirrors this by taking that one argument as a Provider rather than as a
 * value.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.remote.api.AckApi;
import com.tordabex.name.database.dao.InventoryDao;
import com.tordabex.name.database.dao.PendingAckDao;
import com.tordabex.name.database.dao.UserAchievementDao;
import com.tordabex.name.repository.AuthRepository;

import javax.inject.Provider;

public final class PendingAckRepository_Factory implements dagger.internal.Provider<PendingAckRepository> {
  private final Provider<PendingAckDao> daoProvider;

  private final Provider<AckApi> apiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Raw Provider type with no element type, so nothing here checks what the bus provider yields;
   * the repository constructor decides how it is used.
   */
  private final Provider rewardEventBusProvider;

  private final Provider<UserAchievementDao> achievementDaoProvider;

  private final Provider<InventoryDao> inventoryDaoProvider;

  private final Provider<InboxBadgeStore> inboxBadgeProvider;

  public PendingAckRepository_Factory(Provider<PendingAckDao> daoProvider,
      Provider<AckApi> apiProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider rewardEventBusProvider,
      Provider<UserAchievementDao> achievementDaoProvider,
      Provider<InventoryDao> inventoryDaoProvider, Provider<InboxBadgeStore> inboxBadgeProvider) {
    this.daoProvider = daoProvider;
    this.apiProvider = apiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.rewardEventBusProvider = rewardEventBusProvider;
    this.achievementDaoProvider = achievementDaoProvider;
    this.inventoryDaoProvider = inventoryDaoProvider;
    this.inboxBadgeProvider = inboxBadgeProvider;
  }

  @Override
  public PendingAckRepository get() {
    // Argument order follows the constructor. rewardEventBusProvider is passed without get(), so
    // turning it into a resolved value would also mean changing newInstance and the constructor's
    // parameter type.
    return newInstance(daoProvider.get(), apiProvider.get(), authRepositoryProvider.get(), rewardEventBusProvider, achievementDaoProvider.get(), inventoryDaoProvider.get(), inboxBadgeProvider.get());
  }

  public static PendingAckRepository_Factory create(Provider<PendingAckDao> daoProvider,
      Provider<AckApi> apiProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider rewardEventBusProvider,
      Provider<UserAchievementDao> achievementDaoProvider,
      Provider<InventoryDao> inventoryDaoProvider, Provider<InboxBadgeStore> inboxBadgeProvider) {
    return new PendingAckRepository_Factory(daoProvider, apiProvider, authRepositoryProvider, rewardEventBusProvider, achievementDaoProvider, inventoryDaoProvider, inboxBadgeProvider);
  }

  /**
   * Callers building directly must still supply a Provider, not a bus instance, as the fourth
   * argument.
   */
  public static PendingAckRepository newInstance(PendingAckDao dao, AckApi api,
      AuthRepository authRepository, Provider rewardEventBusProvider,
      UserAchievementDao achievementDao, InventoryDao inventoryDao, InboxBadgeStore inboxBadge) {
    return new PendingAckRepository(dao, api, authRepository, rewardEventBusProvider, achievementDao, inventoryDao, inboxBadge);
  }
}
