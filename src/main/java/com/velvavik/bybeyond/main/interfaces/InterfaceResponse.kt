/*
 * Pairs an event name with a typed value as one generic response.
 */
package com.velvavik.bybeyond.main.interfaces

data class InterfaceResponse<T>(
    val event: String,
    val value: T
)
