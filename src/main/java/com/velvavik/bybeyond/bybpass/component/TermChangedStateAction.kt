/*
 * Forwards an index and agreed flag unchanged to the wrapped state-change callback.
 */
package com.velvavik.bybeyond.bybpass.component

internal class TermChangedStateAction(
    private val onChangedState: (Int, Boolean) -> Unit
) : (Int, Boolean) -> Unit{
    override fun invoke(index: Int, agreed: Boolean) {
        onChangedState(index, agreed)
    }
}
