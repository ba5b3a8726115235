/*
 * Draws one plan's row. It has a checkbox that edits the shared selection set, the plan's name
 * with either a live hh:mm:ss countdown or its minutes, and either a delete button or a lock on
 * the right. remainingSeconds is remembered per plan and filled by tickRemainingSeconds, which
 * runs in a LaunchedEffect only while the plan is active. Until the first value arrives, the
 * minutes text shows. The right-hand button depends only on isServiceActive.
 */
package com.example.new_lock_app_project.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

/**
 * The row inside a plan card: checkbox, the plan's name with its remaining time (running) or its
 * minutes, and delete or, while the service runs, a lock that says why deleting is unavailable.
 */
@Composable
internal fun PlanCardContent(
    isActive: Boolean,
    isSelected: Boolean,
    isEnabled: Boolean,
    primaryColor: Color,
    plan: Plan,
    selectedPlanIds: MutableState<Set<String>>,
    textColor: Color,
    isServiceActive: State<Boolean>,
    viewModel: MainViewModel
) {
    val context = LocalContext.current
    // Keyed on plan, so a different plan object resets this to null and the minutes show again
    // until the next tick.
    val remainingSeconds = remember(plan) { mutableStateOf<Long?>(null) }
    if (isActive) {
        // When isActive turns false, the effect leaves composition and its coroutine is cancelled.
        // A new plan object restarts it.
        LaunchedEffect(plan) { tickRemainingSeconds(plan, viewModel, remainingSeconds) }
    }
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 复选框逻辑
        Checkbox(
            checked = isSelected,
            onCheckedChange = PlanSelectionChange(plan, selectedPlanIds),
            enabled = isEnabled,
            // colors: 选中颜色取主题色
            colors = CheckboxDefaults.colors(
                checkedColor = primaryColor,
                checkmarkColor = Color.White // 勾号最好反白
            )
        )
        // 文本内容
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(
                plan.name,
                color = textColor.copy(alpha = 0.8f),
                fontSize = 16.sp
            )
            // Read once into a local, so the null check and the formatting use the same value.
            val seconds = remainingSeconds.value
            Text(
                if (isActive && seconds != null) {
                    // For example, 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2 minutes and
                    // 3725%60 = 5 seconds, shown as 01:02:05. Hours past 99 simply take more
                    // digits.
                    String.format("剩余 %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                } else {
                    "${plan.duration} 分钟"
                },
                color = textColor.copy(alpha = 0.7f),
                fontSize = 12.sp
            )
        }

        // 按钮区域
        Row {
            // 删除按钮
            // 只有在服务未运行的时候，才允许删除
            if (!isServiceActive.value) {
                // Deletion is gated on isServiceActive, not on the plan status, so
                // while the service runs no plan can be deleted, idle ones
                // included.
                IconButton(onClick = DeletePlanAction(viewModel, plan)) {
                    // Whether the plan is running decides the icon drawn; the click action stays
                    // DeletePlanAction either way.
                    DeleteIcon(isActive)
                }
            } else {
                // 如果已锁定，显示锁头图标，提示用户无法删除
                IconButton(onClick = {
                    Toast.makeText(context, "锁定中无法删除", Toast.LENGTH_SHORT).show()
                }) {
                    // Stays clickable so a tap explains why deletion is
                    // unavailable.
                    Icon(
                        Icons.Default.Lock,
                        contentDescription = "已锁定",
                        tint = Color.Gray
                    )
                }
            }
        }
    }
}
