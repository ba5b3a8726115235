/*
 * Robolectric tests of the home screen on a short h640dp display: the first-run guide, password
 * setup, permission gates, starting a plan, force unlock and stopping the service. Each test gets
 * a fresh LockManager. withPasswordAndPlan skips the guide, sets password 1234 and stores one plan
 * per name that locks com.example.<name>, which tests address as id-<name>. typeInDialog fills
 * text fields by index, so the dialog's fields must be the first ones on screen.
 */
package com.example.new_lock_app_project

import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.service.AppLockService
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var lockManager: LockManager

    @After
    fun tearDown() = TestApp.closeLaunched()

    @Before
    fun setUp() {
        lockManager = TestApp.freshLockManager()
    }

    private fun withPasswordAndPlan(vararg names: String) {
        TestApp.skipFirstRunGuide()
        lockManager.setPassword("1234")
        names.forEach { lockManager.addPlan(TestApp.plan(it, listOf("com.example.$it"))) }
    }

    private fun typeInDialog(vararg texts: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        // performTextInput adds to what a field already holds, so typing into the same field twice
        // joins the two texts.
        texts.forEachIndexed { index, text -> fields[index].performTextInput(text) }
    }

    private fun startSelected(name: String) {
        compose.onNodeWithText(name).performClick()
        compose.onNodeWithText("开始锁定").performClick()
    }

    @Test
    fun firstRunGuideClosesForGoodAfterCountdown() {
        val scenario = TestApp.launch()
        compose.waitForIdle()
        compose.onNodeWithText("核心权限授权向导").assertExists()
        // The acknowledge button stays disabled while its label counts down from 5 s; advancing
        // the test clock 6 s gets past the countdown.
        compose.onNodeWithText("请仔细阅读 (5s)").assertIsNotEnabled()
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithText("我已知晓").assertIsEnabled().performClick()
        compose.onNodeWithText("核心权限授权向导").assertDoesNotExist()

        // Relaunching after closing checks that the dismissed guide stays dismissed.
        scenario.close()
        TestApp.freshLockManager()
        TestApp.launch()
        compose.onNodeWithText("创建锁定").assertIsDisplayed()
        compose.onNodeWithText("核心权限授权向导").assertDoesNotExist()
    }

    @Test
    fun mainButtonAsksForPasswordOfFourMatchingCharacters() {
        TestApp.skipFirstRunGuide()
        TestApp.launch()
        compose.onNodeWithText("创建锁定").performClick()
        compose.onNodeWithText("设置解锁应用密码,可让亲友代设置").assertIsDisplayed()

        // A field holding only 12 fails the four-character minimum before the match is checked.
        typeInDialog("12", "12")
        compose.onNodeWithText("确定").performClick()
        assertEquals("密码至少4位", ShadowToast.getTextOfLatestToast())
        // The fields now hold 1234 and 1235, long enough but not equal, so the mismatch toast
        // shows and no password is saved.
        typeInDialog("34", "35")
        compose.onNodeWithText("确定").performClick()
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        assertFalse(lockManager.hasPassword())

        // Cancelling and reopening clears the fields, which is why 1234 typed next is the whole
        // password.
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("创建锁定").performClick()
        typeInDialog("1234", "1234")
        compose.onNodeWithText("确定").performClick()
        assertTrue(lockManager.verifyPassword("1234"))
        compose.onNodeWithText("设置解锁应用密码,可让亲友代设置").assertDoesNotExist()
    }

    @Test
    fun missingPermissionOpensItsSystemPageElseCreatePlanOpens() {
        withPasswordAndPlan()
        TestApp.launch()
        compose.onNodeWithText("创建锁定").performClick()
        compose.onNodeWithText("权限申请").assertIsDisplayed()
        // With the accessibility service off, 去开启 opens the accessibility settings page; the
        // overlay permission is only checked after that.
        compose.onNodeWithText("去开启").performClick()
        val application = shadowOf(TestApp.context as Application)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, application.nextStartedActivity.action)

        val service = ComponentName(TestApp.context, AppLockService::class.java).flattenToString()
        // Listing AppLockService in the secure enabled-accessibility-services setting counts as
        // enabled, so the gate moves on to the overlay permission.
        Settings.Secure.putString(TestApp.context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service)
        compose.onNodeWithText("创建锁定").performClick()
        compose.onNodeWithText("去开启").performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, application.nextStartedActivity.action)

        ShadowSettings.setCanDrawOverlays(true)
        compose.onNodeWithText("创建锁定").performClick()
        // With both permissions granted, the button opens the create-plan screen instead of the
        // dialog.
        compose.onNodeWithText("创建计划").assertIsDisplayed()
    }

    @Test
    fun startingSelectedPlanLocksAndCountsDown() {
        withPasswordAndPlan("阅读")
        TestApp.launch()
        startSelected("阅读")
        compose.onNodeWithText("锁定中").assertIsDisplayed()
        // Only the prefix is matched, since the rest of the countdown keeps changing.
        compose.onNodeWithText("剩余 00:", substring = true).assertIsDisplayed()
        assertTrue(lockManager.isPackageLocked("com.example.阅读"))
        // Tapping an active plan's card offers 强制解锁 instead of a start button.
        compose.onNodeWithText("阅读").performClick()
        compose.onNodeWithText("强制解锁").assertIsDisplayed()
    }

    @Test
    fun forceUnlockNeedsPasswordWithinTryLimit() {
        withPasswordAndPlan("阅读")
        TestApp.launch()
        startSelected("阅读")
        compose.onNodeWithText("阅读").performClick()
        compose.onNodeWithText("强制解锁").performClick()
        typeInDialog("0000")
        // While the dialog is open, two nodes read 强制解锁; the second is the one pressed to submit.
        compose.onAllNodesWithText("强制解锁")[1].performClick()
        // The first wrong try leaves 2 of the 3 allowed.
        assertEquals("密码错误，还可尝试2次", ShadowToast.getTextOfLatestToast())
        typeInDialog("0000")
        compose.onAllNodesWithText("强制解锁")[1].performClick()
        typeInDialog("0000")
        compose.onAllNodesWithText("强制解锁")[1].performClick()
        // The third wrong try closes the dialog and leaves the plan active.
        compose.onNodeWithText("强制解锁验证").assertDoesNotExist()
        assertEquals("active", lockManager.getPlans().single().status)

        // Reopening the dialog starts a fresh count of tries, so the right password still works.
        compose.onNodeWithText("强制解锁").performClick()
        typeInDialog("1234")
        compose.onAllNodesWithText("强制解锁")[1].performClick()
        assertEquals("已强制解锁", ShadowToast.getTextOfLatestToast())
        assertEquals("inactive", lockManager.getPlans().single().status)
        compose.onNodeWithText("创建锁定").assertIsDisplayed()
    }

    @Test
    fun stopServiceEndsPlansAndOnlyThenDeleteWorks() {
        withPasswordAndPlan("阅读")
        TestApp.launch()
        startSelected("阅读")
        // While a plan is locked, its delete icon is described as 已锁定 and only shows a toast.
        compose.onNodeWithContentDescription("已锁定").performClick()
        assertEquals("锁定中无法删除", ShadowToast.getTextOfLatestToast())
        assertEquals(1, lockManager.getPlans().size)

        // Stopping the service needs the password; it ends every plan and hides the stop button,
        // after which the delete icon reads Remove and deletes.
        compose.onNodeWithText("停止服务").performClick()
        typeInDialog("1234")
        compose.onNodeWithText("确定").performClick()
        assertFalse(lockManager.isServiceActive())
        assertEquals("inactive", lockManager.getPlans().single().status)
        compose.onNodeWithText("停止服务").assertDoesNotExist()

        compose.onNodeWithContentDescription("Remove").performClick()
        assertTrue(lockManager.getPlans().isEmpty())
    }

    @Test
    fun stoppingThePlanThroughTheViewModelShowsTheServiceOff() {
        withPasswordAndPlan("阅读")
        // Building MainViewModel directly, without UI, checks that stopPlan updates
        // isServiceActive itself and not only LockManager.
        val viewModel = MainViewModel(TestApp.context as Application)
        viewModel.activatePlan("id-阅读")
        viewModel.stopPlan()
        assertFalse(viewModel.isServiceActive.value)
    }

    @Test
    fun endedOneTimePlanDisappearsAndServiceTurnsOff() {
        TestApp.skipFirstRunGuide()
        lockManager.setPassword("1234")
        // The one-time plan is activated, then moved to a window one to two hours ahead, so at
        // launch it is not running.
        lockManager.addPlan(TestApp.plan("一次", listOf("com.example.once"), type = "one-time"))
        lockManager.activatePlan("id-一次")
        // Move the plan's window to the next hour, so it is not running now.
        val plan = lockManager.getPlans().single()
        lockManager.updatePlan(plan.copy(startTime = hoursFromNow(1), endTime = hoursFromNow(2)))

        TestApp.launch()
        compose.onNodeWithText("创建锁定").assertIsDisplayed()
        // Launch drops the ended one-time plan and switches the service off, both on screen and in
        // storage.
        compose.onNodeWithText("一次").assertDoesNotExist()
        assertTrue(lockManager.getPlans().isEmpty())
        assertFalse(lockManager.isServiceActive())
    }

    /**
     * Formats the wall-clock time a given number of hours ahead as HH:mm:ss; the hour wraps past
     * midnight, so 23:10:05 plus 2 gives 01:10:05.
     */
    private fun hoursFromNow(hours: Int): String {
        val time = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hours) }
        return String.format("%02d:%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND))
    }
}
