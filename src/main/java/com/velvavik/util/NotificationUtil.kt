package com.velvavik.util

import com.velvavik.types.AppType

object NotificationUtil {
    /**
     * buildType 이름에 맞는 AppType 반환 함수
     * 일치하는 이름이 없으면 BYB 반환
     * */
    fun appTypeSelector(buildType: String): AppType {
        // Matching is exact and case-sensitive, so "byb" or "Hanyang" also fall back to BYB.
        return when (buildType) {
            "HYUNDAI_GALLERY" -> AppType.HYUNDAI_GALLERY
            "IS_DONGSEO" -> AppType.IS_DONGSEO
            "BYB" -> AppType.BYB
            "THE_H" -> AppType.THE_H
            "UBORA" -> AppType.UBORA
            "HANYANG" -> AppType.HANYANG
            else -> AppType.BYB
        }
    }
}
