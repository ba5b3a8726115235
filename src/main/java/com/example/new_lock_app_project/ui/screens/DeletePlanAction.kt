/*
 * Wraps one plan's deletion as a no-argument callback, so a click handler can hold it directly.
 */
package com.example.new_lock_app_project.ui.screens

import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

internal class DeletePlanAction(
    private val viewModel: MainViewModel,
    private val plan: Plan
) : () -> Unit {
    override fun invoke() {
        viewModel.deletePlan(plan)
    }
}
