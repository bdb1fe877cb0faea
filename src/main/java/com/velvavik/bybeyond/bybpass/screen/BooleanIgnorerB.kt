package com.velvavik.bybeyond.bybpass.screen

/**
 * A (Boolean) -> Unit that ignores its argument and does nothing.
 */
internal object BooleanIgnorerB : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
