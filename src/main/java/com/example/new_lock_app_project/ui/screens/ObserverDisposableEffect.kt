/*
 * Unregisters a lifecycle observer when Compose disposes the effect that returned this object, so
 * the observer does not outlive the composable.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// 释放时移除生命周期观察者
class ObserverDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
