/*
 * Declares a single no-argument callback that an implementer runs when asked.
 */
package com.velvavik.bybeyond.main.interfaces

/** 알림 이벤트 리스너 등록 위임 */
interface OnAddNotificationEventListenerDelegate {
    fun addNotificationEventListener()
}
