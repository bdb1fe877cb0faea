package com.velvavik.data.entryPoint

import com.velvavik.data.repository.SiteRepository

/**
 * Worker 내부에서 EntryPoint를 통해 Repository 등 의존성에 접근하기 위해 사용
 * */
interface WorkManagerEntryPoint {
    /**
     * The only dependency exposed here; workers needing others require new getters.
     */
    fun getSiteRepository(): SiteRepository
}
