package com.tordabex.name.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The app's Coil image loader (MyApplication hands it to Coil as its ImageLoaderFactory). */
@Module
@InstallIn(SingletonComponent::class)
object ImageModule {
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoader.Builder(context)
        .diskCache {
            // 50 MiB image disk cache in cacheDir/img
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("img"))
                .maxSizeBytes(52428800L)
                .build()
        }
        .build()
}
