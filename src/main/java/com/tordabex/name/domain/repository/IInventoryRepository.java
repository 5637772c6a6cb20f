package com.tordabex.name.domain.repository;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface IInventoryRepository {
    Flow observeHero();

    Flow observeItems();

    Flow observeItem(String itemId);

    Flow observeMeta();

    /**
     * A suspending refresh. isInitial is passed in as given.
     */
    Object refreshInventory(boolean isInitial, Continuation continuation);

    Object loadItem(String itemId, Continuation continuation);

    Object markRead(String itemId, Continuation continuation);

    /**
     * Takes every slot in a single Map rather than one item id at a time.
     */
    Object setEquipped(Map slots, Continuation continuation);
}
