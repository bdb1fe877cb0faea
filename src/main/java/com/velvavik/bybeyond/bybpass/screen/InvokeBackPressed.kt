/*
 * Callback class that passes each call on to the wrapped back-press lambda.
 */
package com.velvavik.bybeyond.bybpass.screen

private class InvokeBackPressed(private val backPressed: () -> Unit) : () -> Unit {
    override fun invoke() {
        backPressed()
    }
}
