package com.tordabex.name.di

import com.tordabex.name.data.repository.QuestRepositoryImpl
import com.tordabex.name.domain.repository.IQuestRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The legacy quest repository interface, which the quest list of the legacy view model reads, is
 * served by the quest repository itself.
 */
@Module
@InstallIn(SingletonComponent::class)
object WorkoutsModule {

    @Provides
    @Singleton
    fun provideQuestRepository(questRepository: QuestRepositoryImpl): IQuestRepository = questRepository
}
