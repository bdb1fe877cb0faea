/*
 * Lists the pass feature's settings and permission preconditions, each holding a title, an
 * optional description and a display flag that the getters expose read-only.
 */
package com.velvavik.bybeyond.bybpass.model

enum class BybPassPreconditionType(
    private val title: String = "(필수)",
    private val description: String? = null,
    private val isDisplay: Boolean = true
) {
    SETTINGS_BLUETOOTH("(필수) 블루투스"),
    SETTINGS_LOCATION("(필수) 위치 정보"),
    SETTINGS_LOCATION_SERVICE_ACCURACY(
        title = "(필수) 정확도 향상",
        description = "위치/정확도 향상/블루투스 찾기를 ON으로 해주세요."
    ),
    PERMISSION_LOCATION_ACCESS(
        title = "(필수) 위치 액세스 권한",
        description = "어플리케이션 설정/권한/위치를\n‘항상 허용'으로 설정해 주세요."
    ),
    SETTINGS_BATTERY_OPTIMIZATION(
        title = "(필수) 미사용시 자동 종료 모드",
        description = "바이비 앱의 배터리 사용 설정이 '제한 없음', '백그라운드에서 실행', '배터리 사용량 최적화 OFF' 상태일 때 바이비패스가 제한없이 작동합니다.\n안드로이드 버전이 7.0 누가(Nougat/API Level 24)인 경우 배터리 사용량 최적화 설정이 없을 수 있습니다."
    ),

    /**
     * These two keep the default title and a null description, and isDisplay() returns false for
     * them.
     */
    PERMISSION_POST_NOTIFICATION(isDisplay = false),
    PERMISSION_BLUETOOTH(isDisplay = false),
    ;

    fun getTitle(): String = title

    fun getDescription(): String? = description

    fun isDisplay(): Boolean = isDisplay
}
