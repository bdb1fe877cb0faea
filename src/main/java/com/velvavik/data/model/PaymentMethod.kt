package com.velvavik.data.model

/**
 * Reordering the entries changes their ordinal values.
 */
enum class PaymentMethod {
    CARD, // 순수 입주자 카드 선택
    MAINTENANCE_FEE, //관리비 청구 선택
    ZERO // 입주자의 임대 면적이 방문자 할인 면적 아래
}
