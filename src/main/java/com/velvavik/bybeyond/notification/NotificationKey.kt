package com.velvavik.bybeyond.notification

/**
 * Constant names must equal the data payload keys exactly; the messaging service drops any key
 * without a matching constant.
 */
enum class NotificationKey {
    TRIGGER_EVENT_TYPE, // ONE_TO_ONE, TOPIC_NOTICE, BROADCAST 등 노티 전송 이벤트 타입
    TRIGGER_CONTROL_TYPE, // NOTICE, EVENT, CHANNEL 등 노티 소속 타입
    TRIGGER_ICON_TYPE, // PUSH_BROADCAST_B, PUSH_MESSAGE 등 푸시 아이콘
    TRIGGER_MAIN_ID, // main Topic ID 등 트리거 메인 아이디
    TRIGGER_SUB_ID, // sub topic id 등 트리거 서브 아이디
    TRIGGER_SITE_ID, // noti 전송을 트리거한 단지아이디
    TRIGGER_APARTMENT_ID, // noti 전송을 트리거한 apartment ID
    PUSH_HEADER_CONTENT, // 푸시 헤더 영역 내용
    PUSH_BODY_CONTENT, // 푸시 바디 영역 내용
    BODY, // 푸시 데이터 body payload
    NAVIGATION_DATA, // 데이터 페이로드 중 ObservableJsonData 내 navigationData 의 json 문자열
}
