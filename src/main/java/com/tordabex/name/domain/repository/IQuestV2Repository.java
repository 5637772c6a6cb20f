package com.tordabex.name.domain.repository;

import com.tordabex.name.domain.model.QuestV2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface IQuestV2Repository {
    /** Все квесты. */
    Flow observeQuests();

    Flow observeQuest(String id);

    /**
     * A StateFlow, so it always holds a current value, unlike the plain Flows here.
     */
    StateFlow getDay();

    /** Названия ивентов по id. */
    Flow observeEventTitles();

    /** Ожидающие синхронизации тренировки. */
    Flow observePendingWorkouts();

    Object refreshQuests(boolean firstLaunch, Continuation continuation);

    Object claim(QuestV2 quest, Continuation continuation);

    /**
     * Pages by limit with a String after cursor. Category and day are plain strings.
     */
    Object history(String category, int limit, String after, String day, Continuation continuation);
}
