package com.velvavik.types

/**
 * Each constant's trailing comment gives its Korean category label. UNCONTROLLED is the
 * miscellaneous category.
 */
enum class NotificationControlType {
    RESERVATION,                    // 예약/결제
    EXTERNAL_SERVICE,               // 외부 서비스
    GOODS,                          // 굿즈 사전 예약/결제
    LESSON,                         // 내 프로그램 수강
    RAFFLE,                         // 응모
    COMMUNITY,                      // 커뮤니티
    OFFICEFEED,                     // 오피스피드
    OURFEED_COMPLAINT_FAMILY,       // 어굿모닝 민원 가족
    OURFEED_COMPLAINT,              // 어굿모닝 민원 내 업무
    MYFEED,                         // 트레이너님의 피드
    REPLY,                          // 회원님들의 반응
    HOMENET_PARCEL,                 // 홈넷 택배
    HOMENET_VISITOR,                // 홈넷 방문
    HOMENET_PARKING,                // 홈넷 주차
    INBODY,                         // 인바디
    UNCONTROLLED,                   // 기타
    WARNING,                        // 경고
}
