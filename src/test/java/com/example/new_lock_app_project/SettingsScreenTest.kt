/*
 * Robolectric tests of the settings screen, opened from home through the Settings icon after the
 * guide is skipped: password setup and change, try counts, reset, dialogs, permission shortcuts,
 * the scrollbar and back navigation. typeInDialog replaces field contents rather than adding to
 * them, and always presses 确定, so one open dialog can be refilled after each refused try.
 */
package com.example.new_lock_app_project

import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.ui.screens.SettingsScreenContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SettingsScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var lockManager: LockManager
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val application get() = shadowOf(TestApp.context as Application)

    @After
    fun tearDown() = TestApp.closeLaunched()

    @Before
    fun setUp() {
        lockManager = TestApp.freshLockManager()
        TestApp.skipFirstRunGuide()
    }

    private fun openSettings() {
        scenario = TestApp.launch()
        compose.onNodeWithContentDescription("Settings").performClick()
    }

    private fun typeInDialog(vararg texts: String) {
        val fields = compose.onAllNodes(hasSetTextAction())
        texts.forEachIndexed { index, text -> fields[index].performTextReplacement(text) }
        compose.onNodeWithText("确定").performClick()
    }

    @Test
    fun passwordIsSetThenChangedWithTheCurrentOne() {
        openSettings()
        compose.onNodeWithText("设置密码").performClick()
        // With no password yet, the item reads 设置密码 and asks only for the new password and its
        // confirmation.
        typeInDialog("1234", "1234")
        assertTrue(lockManager.verifyPassword("1234"))

        compose.onNodeWithText("修改密码").performClick()
        // Changing asks for the current, new and confirm fields. The checks run in that order:
        // current, then length, then match, and the password stays 1234 until all three pass.
        typeInDialog("0000", "5678", "5678")
        assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast())
        typeInDialog("1234", "56", "56")
        assertEquals("密码至少4位", ShadowToast.getTextOfLatestToast())
        typeInDialog("1234", "5678", "5679")
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        assertTrue(lockManager.verifyPassword("1234"))
        typeInDialog("1234", "5678", "5678")
        assertTrue(lockManager.verifyPassword("5678"))
    }

    @Test
    fun tryCountsShowAndSurviveRestart() {
        openSettings()
        // Both counts default to 3; 5 and 10 are picked in their choice dialogs, and 10 must first
        // be scrolled into view.
        compose.onNodeWithText("提前解锁次数: 3").performClick()
        compose.onNodeWithText("5 次").performClick()
        compose.onNodeWithText("确定").performClick()
        compose.onNodeWithText("强制解锁次数: 3").performClick()
        compose.onNodeWithText("10 次").performScrollTo().performClick()
        compose.onNodeWithText("确定").performClick()

        // Closing, reloading LockManager and reopening checks that both counts were stored.
        TestApp.closeLaunched()
        TestApp.freshLockManager()
        openSettings()
        compose.onNodeWithText("提前解锁次数: 5").assertExists()
        compose.onNodeWithText("强制解锁次数: 10").assertExists()
    }

    @Test
    fun resetMakesThePassword0000() {
        lockManager.setPassword("1234")
        openSettings()
        compose.onNodeWithText("强制重置密码").performClick()
        // Reset asks for confirmation, then sets 0000 whatever the old password was.
        compose.onNodeWithText("君子慎独,确定要将密码重置为 0000 吗？").assertExists()
        compose.onNodeWithText("确定").performClick()
        assertTrue(lockManager.verifyPassword("0000"))
    }

    @Test
    fun themeDonateAndContactDialogsOpenAndClose() {
        openSettings()
        compose.onNodeWithText("主题设置").performClick()
        compose.onNodeWithText("浅色模式").performClick()
        // Light mode is refused with a toast, and the theme dialog closes anyway.
        assertEquals("暂不支持浅色模式", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("选择主题").assertDoesNotExist()

        compose.onNodeWithText("赞助作者").performClick()
        compose.onNodeWithContentDescription("Alipay QR Code").assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.onNodeWithContentDescription("Alipay QR Code").assertDoesNotExist()

        compose.onNodeWithText("联系作者").performClick()
        // The dialog's title repeats the item's label, so a second 联系作者 node shows it is open.
        compose.onAllNodesWithText("联系作者").onLast().assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.onNodeWithText("关闭").assertDoesNotExist()
    }

    @Test
    fun permissionItemsOpenTheirSystemPages() {
        openSettings()
        compose.onNodeWithText("检查无障碍服务权限").performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, application.nextStartedActivity.action)
        compose.onNodeWithText("检查悬浮窗权限").performClick()
        val overlay = application.nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        // The overlay page opens for this app's own package URI.
        assertEquals("package:com.example.new_lock_app_project", overlay.dataString)
        compose.onNodeWithText("自启动/后台运行权限").performScrollTo().performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, application.nextStartedActivity.action)

        // The battery item's label shows the current state; while it is off, 去开启 in its dialog
        // requests the exemption for this package.
        compose.onNodeWithText("忽略电池优化 (未开启)").performScrollTo().performClick()
        compose.onNodeWithText("去开启").performClick()
        val battery = application.nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.action)
        assertEquals("package:com.example.new_lock_app_project", battery.dataString)

        val powerManager = TestApp.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        shadowOf(powerManager).setIgnoringBatteryOptimizations("com.example.new_lock_app_project", true)
        // Stepping down to STARTED and back to RESUMED makes the screen read the exemption again
        // on resume, so the label changes to 已开启.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText("忽略电池优化 (已开启)").performScrollTo().performClick()
        // Once exempt, tapping the item only shows a toast.
        assertEquals("已开启忽略电池优化", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "h470dp")
    fun scrollbarThumbStaysWithinTheVisibleList() {
        val scenario = TestApp.launch()
        scenario.onActivity { activity ->
            activity.setContent {
                // One false state is shared by every Boolean parameter, so all dialogs stay
                // closed.
                val off = mutableStateOf(false)
                SettingsScreenContent(PaddingValues(), rememberScrollState(), Color.Green, Color.Gray, Color.Black,
                    Color.White, off, off, mutableIntStateOf(3), off, mutableIntStateOf(3), off, off, off, off, off,
                    activity, off, off)
            }
        }
        compose.onNodeWithText("自启动/后台运行权限").performScrollTo()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val thumbs = mutableListOf<RectF>()
            // Drawing into a Canvas whose drawRect collects green rectangles captures the thumb's
            // bounds without a bitmap.
            view.draw(object : Canvas() {
                override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                    if (paint.color == Color.Green.toArgb()) thumbs += RectF(left, top, right, bottom)
                }
            })
            // After scrolling to the end, exactly one green thumb must end at or above the view's
            // bottom edge.
            assertTrue(thumbs.single().bottom <= view.height)
        }
    }

    @Test
    fun backReturnsHome() {
        openSettings()
        // Back returns from settings to the home screen.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("创建锁定").assertExists()
    }
}
