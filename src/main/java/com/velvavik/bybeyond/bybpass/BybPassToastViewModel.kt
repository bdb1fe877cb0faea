/*
 * Implementations receive each message in a suspending call, so callers must run inside a
 * coroutine.
 */
package com.velvavik.bybeyond.bybpass

/**
 * What the permission handlers and toasts shared by both pass screens need from their view model.
 */
interface BybPassToastViewModel {
    suspend fun displayToastMessage(message: String)
}
