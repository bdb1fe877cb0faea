package com.velvavik.data.entryPoint

import com.velvavik.data.repository.SiteRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Worker 내부에서 EntryPoint를 통해 Repository 등 의존성에 접근하기 위해 사용
 * */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkManagerEntryPoint {
    /**
     * The only dependency exposed here; workers needing others require new getters.
     */
    fun getSiteRepository(): SiteRepository
}
