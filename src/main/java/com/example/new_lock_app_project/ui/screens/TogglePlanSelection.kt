/*
 * Flips one plan's membership in a shared id set on each call.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.MutableState
import com.example.new_lock_app_project.managers.Plan

internal class TogglePlanSelection(
    private val plan: Plan,
    private val selectedPlanIds: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // Copies before editing so the assignment replaces the state value with a new set.
        val currentSet = selectedPlanIds.value.toMutableSet()
        if (currentSet.contains(plan.id)) {
            currentSet.remove(plan.id)
        } else {
            currentSet.add(plan.id)
        }
        selectedPlanIds.value = currentSet
    }
}
