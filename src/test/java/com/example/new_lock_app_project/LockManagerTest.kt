/*
 * Tests LockManager directly under Robolectric with no UI: plan merging, running windows, session
 * unlocks and expiry. runFrom activates a plan and then rewrites its window, so activation comes
 * first and the stored times are what later checks read. clock builds HH:mm:ss strings relative to
 * now for those windows.
 */
package com.example.new_lock_app_project

import com.example.new_lock_app_project.managers.LockManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** LockManager's rules that the home screen, the lock screen and the service rest on. */
@RunWith(RobolectricTestRunner::class)
class LockManagerTest {
    private lateinit var lockManager: LockManager

    @Before
    fun setUp() {
        lockManager = TestApp.freshLockManager()
    }

    private fun clock(hoursFromNow: Int): String {
        val time = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hoursFromNow) }
        return String.format("%02d:%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND))
    }

    private fun runFrom(name: String, start: String, end: String) {
        lockManager.activatePlan("id-$name")
        val plan = lockManager.getPlans().single { it.name == name }
        lockManager.updatePlan(plan.copy(startTime = start, endTime = end))
    }

    @Test
    fun addPlanTakesItsAppsOutOfOtherPlansAndDropsEmptiedOnes() {
        // c takes y from a and z from b; b is left empty and removed, while a keeps x.
        lockManager.addPlan(TestApp.plan("a", listOf("x", "y")))
        lockManager.addPlan(TestApp.plan("b", listOf("z")))
        lockManager.addPlan(TestApp.plan("c", listOf("y", "z")))
        assertEquals(
            listOf("a" to listOf("x"), "c" to listOf("y", "z")),
            lockManager.getPlans().map { it.name to it.targetApps }
        )
    }

    @Test
    fun runningWindowMayCrossMidnightAndEndedPlansStop() {
        lockManager.addPlan(TestApp.plan("night", listOf("x")))
        lockManager.addPlan(TestApp.plan("once", listOf("y"), type = "one-time"))
        // From two hours ahead round to one hour ahead: 23 hours that take in midnight and now.
        runFrom("night", clock(2), clock(1))
        val remaining = lockManager.getRemainingSecondsForPackage("x")!!
        // The end is one hour away, so about 3600 s remain; the lower bound allows for seconds
        // passing during the test.
        assertTrue(remaining in 3500..3600)
        assertTrue(lockManager.isPackageLocked("x"))

        runFrom("night", clock(1), clock(2))
        runFrom("once", clock(1), clock(2))
        // Both windows now start in an hour, so refresh reports a change: the one-time plan is
        // deleted and the other turns inactive.
        assertTrue(lockManager.refreshPlanStatus())
        assertEquals(listOf("night" to "inactive"), lockManager.getPlans().map { it.name to it.status })
        assertFalse(lockManager.isServiceActive())
        assertNull(lockManager.getRemainingSecondsForPackage("x"))

        // A new LockManager reads back the same off service and single plan, so the refresh was
        // saved.
        TestApp.freshLockManager().let { restarted ->
            assertFalse(restarted.isServiceActive())
            assertEquals(1, restarted.getPlans().size)
        }
    }

    @Test
    fun sessionUnlockHoldsUntilAnotherAppComesToFront() {
        lockManager.addPlan(TestApp.plan("p", listOf("x", "y")))
        lockManager.activatePlan("id-p")
        lockManager.unlockPackage("x", 0)
        assertFalse(lockManager.isPackageLocked("x"))
        assertTrue(lockManager.isPackageLocked("y"))
        // The app's own package coming to front keeps x unlocked; y, another app, ends the session
        // unlock.
        lockManager.onForegroundPackageChanged("com.example.new_lock_app_project")
        assertFalse(lockManager.isPackageLocked("x"))
        lockManager.onForegroundPackageChanged("y")
        assertTrue(lockManager.isPackageLocked("x"))
    }

    @Test
    fun expiryFoundByTheLockCheckTurnsTheServiceOffForGood() {
        lockManager.addPlan(TestApp.plan("p", listOf("x")))
        // No refresh runs here: isPackageLocked alone finds the window has not begun, stops the
        // service and saves that.
        runFrom("p", clock(1), clock(2))
        assertFalse(lockManager.isPackageLocked("x"))
        assertFalse(lockManager.isServiceActive())
        assertFalse(TestApp.freshLockManager().isServiceActive())
    }
}
