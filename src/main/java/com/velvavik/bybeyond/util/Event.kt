/*
 * Wraps a value so it is handed out once: the first getContentIfNotHandled call returns it and
 * sets hasBeenHandled, later calls get null, and peekContent always returns it.
 */
package com.velvavik.bybeyond.util

/**
 * Used as a wrapper for data that represents an event.
 */
class Event<T>(private val content: T) {

    @Suppress("ktlint:standard:property-naming")
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
