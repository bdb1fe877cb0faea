/*
 * Function object that forwards each invocation to the wrapped subscribe callback.
 */
package com.velvavik.bybeyond.bybpass.component

internal class AgreementSubscribeAction(
    private val onSubscribeClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSubscribeClicked()
    }
}
