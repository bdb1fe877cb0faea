/*
 * Lets a Compose disposable effect detach a lifecycle observer from its owner when the effect is
 * disposed, so the observer stops receiving events.
 */
package com.velvavik.bybeyond.main.appcard

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
