/*
 * Publishes a plan's remaining lock seconds into Compose state once per second, looping until its
 * coroutine is cancelled.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.MutableState
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import kotlinx.coroutines.delay

internal suspend fun tickRemainingSeconds(
    plan: Plan,
    viewModel: MainViewModel,
    remainingSeconds: MutableState<Long?>
) {
    while (true) {
        val seconds = LockManager.getInstance().getRemainingSecondsForPlan(plan)
        remainingSeconds.value = seconds
        // 倒计时结束而方案仍为 active 时，刷新方案状态
        if (seconds == null && plan.status == "active") {
            viewModel.checkPlanStatus()
        }
        // Cancellation surfaces here, ending the loop.
        delay(1000)
    }
}
