/*
 * Passed wherever a Boolean callback is required but no reaction is wanted.
 */
package com.velvavik.bybeyond.bybpass.screen

/**
 * A (Boolean) -> Unit that ignores its argument and does nothing.
 */
internal object BooleanIgnorer : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {}
}
