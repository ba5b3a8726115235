/*
 * Sets one plan's membership in a shared id set from a boolean selection flag.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.MutableState
import com.example.new_lock_app_project.managers.Plan

internal class PlanSelectionChange(
    private val plan: Plan,
    private val selectedPlanIds: MutableState<Set<String>>
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        // Edits a copy and assigns it back as a new set; a duplicate add or remove changes
        // nothing.
        val currentSet = selectedPlanIds.value.toMutableSet()
        if (selected) {
            currentSet.add(plan.id)
        } else {
            currentSet.remove(plan.id)
        }
        selectedPlanIds.value = currentSet
    }
}
