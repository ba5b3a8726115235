package com.example.new_lock_app_project.service

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.ui.LockScreenActivity

/** Watches which app comes to the front and opens the lock screen over a locked one. */
class AppLockService : AccessibilityService() {

    private val lockManager = LockManager.getInstance()

    override fun onCreate() {
        super.onCreate()
        lockManager.init(this)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val packageName = event.packageName?.toString() ?: return
        lockManager.onForegroundPackageChanged(packageName)
        if (lockManager.isPackageLocked(packageName)) {
            startActivity(
                Intent(this, LockScreenActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(LockScreenActivity.EXTRA_PACKAGE, packageName)
            )
        }
    }

    override fun onInterrupt() {}
}
