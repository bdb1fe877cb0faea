/*
 * Function object that forwards each invocation unchanged to the wrapped clear callback.
 */
package com.velvavik.bybeyond.bybpass.component

internal class AgreementTermClearAction(
    private val onClearClicked: () -> Unit
) : ()->Unit {
    override fun invoke() {
        onClearClicked()
    }
}
