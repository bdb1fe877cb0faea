package com.velvavik.core.bybpass.model

/**
 * 블루투스 접속 조건 타입
 */
internal enum class ConnectConditionType {
    /**
     * UNDEFINED is the only value with no connect rule.
     */
    UNDEFINED,
    /**
     * S일때만 접속 실시
     */
    S_ONLY,

    /**
     * M일때만 접속 실시
     */
    M_ONLY,

    /**
     * 무조건 접속 실시
     */
    FULL
    ;
}
