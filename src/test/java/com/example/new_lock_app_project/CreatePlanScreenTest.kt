/*
 * Robolectric tests of the plan-creation screen, reached through the home screen's 创建锁定 button
 * after setup skips the guide, grants permissions and sets password 1234. Setup installs nine
 * launcher apps, App1 to App8 and Zebra, so the picker groups them under letters. open stores any
 * given plans before launch and waits for the list. fill then types into the name and minutes
 * fields by position, so the order of text fields on screen matters.
 */
package com.example.new_lock_app_project

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CreatePlanScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var lockManager: LockManager
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() = TestApp.closeLaunched()

    @Before
    fun openCreatePlan() {
        lockManager = TestApp.freshLockManager()
        TestApp.skipFirstRunGuide()
        TestApp.grantPermissions()
        lockManager.setPassword("1234")
        (1..8).forEach { TestApp.installLauncherApp("com.example.app$it", "App$it") }
        TestApp.installLauncherApp("com.example.zebra", "Zebra")
    }

    private fun open(vararg plans: Pair<String, List<String>>) {
        plans.forEach { (name, apps) -> lockManager.addPlan(TestApp.plan(name, apps)) }
        scenario = TestApp.launch()
        compose.onNodeWithText("创建锁定").performClick()
        // Waits up to five seconds for App1's row, so later lookups never run before the list is
        // shown.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("App1")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Finds an app's checkbox as the toggleable node whose parent carries the app name.
     */
    private fun checkbox(app: String) = compose.onNode(isToggleable() and hasParent(hasText(app)))

    private fun fill(name: String, minutes: String, vararg apps: String) {
        // By position, field 0 is the plan name and field 1 the minutes; any dialog fields come
        // after them.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(name)
        fields[1].performTextInput(minutes)
        apps.forEach { compose.onNodeWithText(it).performClick() }
    }

    private fun save() = compose.onNodeWithText("保存计划").performClick()

    @Test
    fun appsStandUnderLettersAndLetterBarScrolls() {
        open()
        // A shows twice, as the section header and in the letter bar, while Zebra is not composed
        // until the Z entry scrolls the list to it.
        compose.onAllNodesWithText("A").assertCountEquals(2)
        compose.onNodeWithText("Zebra").assertDoesNotExist()
        compose.onNodeWithText("Z").performClick()
        // Tapping the name row checks the box as well, not only tapping the box itself.
        compose.onNodeWithText("Zebra").assertIsDisplayed().performClick()
        checkbox("Zebra").assertIsOn()
        compose.onAllNodesWithText("A").onLast().performClick()
        checkbox("App1").performClick().assertIsOn()
        // Checking App1 leaves App2 unchecked, so selection is per row.
        checkbox("App2").assertIsOff()
    }

    @Test
    fun savedPlanIsListedAndLocksItsApps() {
        open()
        fill("学习", "30", "App1", "App2")
        save()
        compose.onNodeWithText("学习").assertIsDisplayed().performClick()
        compose.onNodeWithText("开始锁定").performClick()
        // Starting the saved plan locks both picked packages in LockManager.
        assertTrue(lockManager.isPackageLocked("com.example.app1"))
        assertTrue(lockManager.isPackageLocked("com.example.app2"))
    }

    @Test
    fun missingAppsMinutesOrNameAreRefused() {
        open()
        // Checks run in a fixed order: apps, then minutes, then name, and each toast names only
        // the first missing item.
        save()
        assertEquals("请选择要锁定的应用", ShadowToast.getTextOfLatestToast())
        // Minutes typed as abc still count as missing, so the minutes toast comes before the empty
        // name is reported.
        fill("", "abc", "App1")
        save()
        assertEquals("请输入锁定时长", ShadowToast.getTextOfLatestToast())
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("5")
        save()
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast())
        // No refused save stores a plan.
        assertTrue(lockManager.getPlans().isEmpty())
    }

    @Test
    fun conflictDialogReplacesAppsHeldByOtherPlans() {
        // 旧 holds app1 and app2 and 仅 holds only app3, so the new plan's App1 and App3 clash with
        // both.
        open("旧" to listOf("com.example.app1", "com.example.app2"), "仅" to listOf("com.example.app3"))
        fill("新", "10", "App1", "App3")
        save()
        compose.onNodeWithText("冲突提示").assertIsDisplayed()
        compose.onNodeWithText("「旧」: App1", substring = true).assertIsDisplayed()
        compose.onNodeWithText("确定覆盖").performClick()
        // After overwriting, 旧 keeps only app2, 仅 is dropped because its only app moved, and 新 is
        // added last.
        assertEquals(
            listOf("旧" to listOf("com.example.app2"), "新" to listOf("com.example.app1", "com.example.app3")),
            lockManager.getPlans().map { it.name to it.targetApps }
        )
    }

    @Test
    fun saveWithoutPasswordAsksForOneFirst() {
        open()
        // Clearing the password through the activity's MainViewModel makes save ask for one first;
        // that dialog's two fields then follow the name and minutes fields, at indexes 2 and 3.
        scenario.onActivity { ViewModelProvider(it)[MainViewModel::class.java].setPassword("") }
        fill("学习", "30", "App1")
        save()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[2].performTextInput("5678")
        fields[3].performTextInput("5678")
        compose.onNodeWithText("确认设置").performClick()
        assertTrue(lockManager.verifyPassword("5678"))
        // The first save only set the password, so a second save is needed to store the plan and
        // return home.
        save()
        compose.onNodeWithText("创建锁定").assertIsDisplayed()
        assertEquals(listOf("学习"), lockManager.getPlans().map { it.name })
    }
}
