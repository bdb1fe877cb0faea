/*
 * Groups string constants into nested objects: broadcast actions, intent and broadcast extra keys,
 * extra values, a terms action and client identifiers. Callers refer to them by path, such as
 * AppConstants.Extra.Key.REDIRECT_URI.
 */
package com.velvavik.bybeyond.common.model

object AppConstants {
    object Action {
        // 앱 내부에서 전역으로 사용하는 broadcast 액션 or 키
        object Key { // broadcastReceiver(액션 관점으로 동작함)로 사용
            const val RELOAD_WITH_PAYLOAD = "com.velvavik.bybeyond.RELOAD_WITH_PAYLOAD" // 페이로드를 포함해서 원하는 url 로 이동
            const val CLOSE_ACTIVITY = "com.velvavik.bybeyond.ACTION_CLOSE_ACTIVITY" // ByBActivity(WebView) 를 닫음
            /**
             * This action string carries the package prefix, while Extra.Key.REDIRECT_URI is a
             * short extra key, so the two same-named constants are not interchangeable.
             */
            const val REDIRECT_URI =
                "com.velvavik.bybeyond.ACTION_REDIRECT_URI"
        }
    }

    object Terms {
        const val ACTION_USE_BYB_PASS = "USE_BYB_PASS"
    }

    object Extra {
        object Key { // intent/broadcast 의 extra 로 사용
            const val REDIRECT_URI = "EXTRA_REDIRECT_URI"
            const val IS_HISTORY_BACK = "EXTRA_IS_HISTORY_BACK"
            const val SET_RESULT_DATA_TYPE = "SET_RESULT_DATA_TYPE" // ByBActivity 를 닫을 때 RESULT_DATA_TYPE 을 보관하기 위함
            const val SET_RESULT_DATA_URL = "SET_RESULT_DATA_URL" // ByBActivity 를 닫을 때 return url 을 보관하기 위함
        }

        object Value { // 이 값으로 뭔가 특정 동작을 함
            const val REFRESH = "REFRESH"
            const val MOVE_TO_MAIN = "MOVE_TO_MAIN"
        }
    }

    // 클라이언트 식별값
    object AppClient {
        const val UBORA = "UBORA"
        const val BYB = "BYB"
        const val ISDONGSEO = "IS_DONGSEO"
        const val HANYANG = "HANYANG"
    }

}
