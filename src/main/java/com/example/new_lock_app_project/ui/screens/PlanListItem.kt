/*
 * Draws one row of a lazy plan list as a tappable card. The class holds the plan list and state
 * shared across the screen. Each call to invoke looks up a plan by index, works out whether it is
 * active, selected and enabled, and sets TogglePlanSelection as the card's click handler. Colours
 * and border follow those flags, and PlanCardContent draws the inside using the same values.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

class PlanListItem(
    private val items: List<Plan>,
    private val hasRunningPlans: Boolean,
    private val primaryColor: Color,
    private val selectedPlanIds: MutableState<Set<String>>,
    private val textColor: Color,
    private val isServiceActive: State<Boolean>,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws.
        val plan = items[index]
        // Only the exact lowercase string "active" counts; any other status, including "Active",
        // is treated as inactive.
        val isActive = plan.status == "active"
        // Selection is matched by plan id, and reading the value here lets set changes recompose
        // the row.
        val isSelected = plan.id in selectedPlanIds.value
        // While plans are running, only the active ones can be tapped
        val isEnabled = !hasRunningPlans || isActive

        // Active wins over selected: a plan that is both gets the active colour, while either flag
        // alone adds the border.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .clickable(
                    enabled = isEnabled,
                    onClick = TogglePlanSelection(plan, selectedPlanIds)
                ),
            colors = CardDefaults.cardColors(
                containerColor = if (isActive) Color(0xFF1A2E26)
                else if (isSelected) Color(0xFF2C2C2C)
                else Color(0xFF1E1E1E)
            ),
            border = if (isActive || isSelected) BorderStroke(1.dp, primaryColor) else null
        ) {
            PlanCardContent(
                isActive = isActive,
                isSelected = isSelected,
                isEnabled = isEnabled,
                primaryColor = primaryColor,
                plan = plan,
                selectedPlanIds = selectedPlanIds,
                textColor = textColor,
                isServiceActive = isServiceActive,
                viewModel = viewModel
            )
        }
    }
}
