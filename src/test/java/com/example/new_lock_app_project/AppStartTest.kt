/*
 * Robolectric UI tests of launching MainActivity through TestApp. Each test resets LockManager
 * first, then launches and checks the home screen's texts. tearDown closes the launched activity
 * so the next launch starts fresh.
 */
package com.example.new_lock_app_project

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = TestApp.closeLaunched()

    @Before
    fun setUp() {
        TestApp.freshLockManager()
    }

    /** The app's start: README's start command runs this and prints what the screen shows. */
    @Test
    fun startShowsHomeScreen() {
        TestApp.launch()
        compose.waitForIdle()
        // Prints the whole semantics tree, with no depth limit, so the start command shows
        // everything on screen as text.
        println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        compose.onNodeWithText("创建锁定").assertIsDisplayed()
        compose.onNodeWithText("锁定计划列表").assertIsDisplayed()
        // With no plans stored, no node may contain 分钟, so no plan card is drawn.
        assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasText("分钟", substring = true)).fetchSemanticsNodes().size)
    }

    @Test
    fun tappingPlanCardSelectsIt() {
        TestApp.skipFirstRunGuide()
        // The plan is stored before launch so the first composition lists it; tapping its card
        // selects it and reveals the start button.
        TestApp.freshLockManager().addPlan(TestApp.plan("阅读", listOf("com.example.reader")))
        TestApp.launch()
        compose.onNodeWithText("阅读").performClick()
        compose.onNodeWithText("开始锁定").assertIsDisplayed()
    }
}
