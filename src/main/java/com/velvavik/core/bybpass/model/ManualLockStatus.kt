package com.velvavik.core.bybpass.model

enum class ManualLockStatus {
    LOCK, // 잠김
    UNLOCK, // 열림
    LOADING; // 명령 대기 및 처리중

    /**
     * isUnlock is false for both LOCK and LOADING.
     */
    fun isLoading() = this == LOADING

    fun isUnlock() = this == UNLOCK
}
