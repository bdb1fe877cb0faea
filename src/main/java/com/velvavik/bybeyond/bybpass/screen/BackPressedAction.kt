/*
 * Click handler that just forwards to the supplied back-press callback.
 */
package com.velvavik.bybeyond.bybpass.screen

internal class BackPressedAction(
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBackPressed.invoke()
    }
}
