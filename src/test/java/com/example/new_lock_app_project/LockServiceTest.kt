/*
 * Tests the accessibility service and the lock screen together. Setup stores password 1234 and an
 * active plan locking com.example.game. windowOf feeds the service a window-state event for one
 * package, and tests read what it then started from the shadow application. launchLockScreen opens
 * LockScreenActivity for the game directly, the same way the service's intent does.
 */
package com.example.new_lock_app_project

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.service.AppLockService
import com.example.new_lock_app_project.ui.LockScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockServiceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var lockManager: LockManager
    /**
     * nextStartedActivity removes the intent it returns, so each read gives the next started
     * activity, or null when none is left.
     */
    private val application get() = shadowOf(TestApp.context as Application)

    @After
    fun tearDown() = TestApp.closeLaunched()

    @Before
    fun setUp() {
        lockManager = TestApp.freshLockManager()
        lockManager.setPassword("1234")
        lockManager.addPlan(TestApp.plan("专注", listOf("com.example.game")))
        lockManager.activatePlan("id-专注")
    }

    private fun AccessibilityService.windowOf(packageName: String) =
        onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).also {
            it.packageName = packageName
        })

    private fun launchLockScreen() = TestApp.launch<LockScreenActivity>(
        Intent(TestApp.context, LockScreenActivity::class.java).putExtra(LockScreenActivity.EXTRA_PACKAGE, "com.example.game")
    )

    private fun enterPassword(password: String) {
        compose.onNode(hasSetTextAction()).performTextInput(password)
        compose.onNodeWithText("解锁").performClick()
    }

    @Test
    fun windowEventOfPlannedAppOpensLockScreen() {
        val info = TestApp.context.packageManager.getServiceInfo(
            ComponentName(TestApp.context, AppLockService::class.java), PackageManager.GET_META_DATA
        )
        // The system binds an accessibility service only when it is guarded by
        // BIND_ACCESSIBILITY_SERVICE, so the manifest entry is checked first.
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission)
        val service = Robolectric.buildService(AppLockService::class.java).create().get()

        service.windowOf("com.example.other")
        // A package outside every plan starts no activity.
        assertNull(application.nextStartedActivity)

        service.windowOf("com.example.game")
        val started = application.nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, started.component?.className)
        // The lock screen is told which package to guard through EXTRA_PACKAGE.
        assertEquals("com.example.game", started.getStringExtra(LockScreenActivity.EXTRA_PACKAGE))
    }

    @Test
    fun rightPasswordUnlocksForTheSessionOnly() {
        val scenario = launchLockScreen()
        enterPassword("9999")
        // A wrong password keeps the screen open and shows an error.
        compose.onNodeWithText("密码错误").assertExists()
        enterPassword("1234")
        // The right password finishes the lock screen and unlocks the game.
        scenario.onActivity { assertTrue(it.isFinishing) }
        assertFalse(lockManager.isPackageLocked("com.example.game"))

        val service = Robolectric.buildService(AppLockService::class.java).create().get()
        // Switching to another app and back ends the session unlock, so the service locks the game
        // again.
        service.windowOf("com.example.other")
        service.windowOf("com.example.game")
        assertEquals(LockScreenActivity::class.java.name, application.nextStartedActivity.component?.className)
        assertTrue(lockManager.isPackageLocked("com.example.game"))
    }

    @Test
    fun wrongPasswordsEndTheTries() {
        // The limit is set before the lock screen launches.
        lockManager.setUnlockAttempts(3)
        launchLockScreen()
        repeat(3) { enterPassword("9999") }
        // After three wrong tries the unlock button is disabled and the game stays locked.
        compose.onNodeWithText("尝试次数已用完").assertExists()
        compose.onNodeWithText("解锁").assertIsNotEnabled()
        assertTrue(lockManager.isPackageLocked("com.example.game"))
    }
}
