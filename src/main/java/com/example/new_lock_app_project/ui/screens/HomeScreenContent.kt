/*
 * Draws the home screen: a random motivational quote, one main action button, a select-all header
 * and the list of lock plans. All state comes from the caller as `State`/`MutableState` holders,
 * and this code only reads them or writes to them. The main button chooses between
 * force-unlocking, starting the selected plans or opening plan creation. Before it acts it checks,
 * in order, the selection, the password and the permissions. When a check fails it raises one of
 * the dialog flags and stops, leaving the caller to show that dialog.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

/**
 * Recomposes whenever any passed `State` changes. `selectedPlanIds` is shared by the header
 * checkbox, the main button and each list item, so all three stay in step.
 */
@Composable
internal fun HomeScreenContent(
    innerPadding: PaddingValues,
    hasRunningPlans: Boolean,
    hasSelectedRunningPlans: Boolean,
    primaryColor: Color,
    textColor: Color,
    context: Context,
    viewModel: MainViewModel,
    navController: NavController,
    hasPassword: State<Boolean>,
    selectedPlanIds: MutableState<Set<String>>,
    isServiceActive: State<Boolean>,
    plans: State<List<Plan>>,
    activePlans: List<Plan>,
    showForceUnlockDialog: MutableState<Boolean>,
    showSetPasswordDialog: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>,
    hasRequiredPermissions: (Context) -> Boolean
) {
    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // 主按钮的文字与颜色
        val buttonText = when {
            // Cases are tried top-down, so a running lock always wins over the selection. For
            // example, running plans with none of them selected gives "锁定中" even if idle plans are
            // selected.
            hasRunningPlans && hasSelectedRunningPlans -> "强制解锁"
            hasRunningPlans -> "锁定中"
            selectedPlanIds.value.isNotEmpty() -> "开始锁定"
            else -> "创建锁定"
        }
        // Red is used for the whole running state, which covers both the force-unlock label and
        // the plain locked label.
        val buttonColor = if (hasRunningPlans) Color(0xFFB00020) else primaryColor

        // 励志语句
        val quotes = remember {
            listOf(
                "你的每一天，都是未来的形状。",
                "自律的锁链，终将锻造成自由的翅膀。",
                "真正的强大，是从无人监督时开始的。",
                "别高估一年的改变，也别低估每一天的累积。",
                "习惯，是给未来的自己埋下的彩蛋。",
                "栅栏之内，才有真正辽阔的旷野。"
            )
        }
        // The quote is picked once when this composable first enters composition and is kept
        // across recompositions. It changes only when the screen is recreated.
        val randomQuote = remember { quotes.random() }
        val quoteAlpha = 0.8f
        val quoteTextColor = Color.White.copy(alpha = quoteAlpha)

        Text(
            randomQuote,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = quoteTextColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Each `return@BreathingButton` leaves only this click lambda, skipping the rest of that
        // click's work.
        BreathingButton(buttonText, buttonColor, hasRunningPlans) {
            if (hasRunningPlans) {
                // --- 强制解锁 (正在锁定中) ---

                // 检查是否勾选了条目
                if (selectedPlanIds.value.isEmpty()) {
                    Toast.makeText(context, "请选择锁定计划后操作", Toast.LENGTH_SHORT).show()
                    return@BreathingButton
                }

                // 已设置密码时先弹出密码验证对话框
                if (hasPassword.value) {
                    // The selection is left as is here, unlike the no-password path below, which
                    // clears it after unlocking.
                    showForceUnlockDialog.value = true
                    return@BreathingButton
                }

                // 执行强制解锁
                viewModel.forceUnlockPlans(selectedPlanIds.value.toList())

                // 清空选中
                selectedPlanIds.value = emptySet()
                // This is shown only on the immediate path, where no password is set and the
                // unlock is done right away.
                Toast.makeText(context, "已强制解锁", Toast.LENGTH_SHORT).show()

            } else {
                // --- 创建并启动 (无锁定) ---

                // 检查是否勾选了条目 (如果勾选了，说明用户想立即启动这些计划)
                if (selectedPlanIds.value.isNotEmpty()) {

                    // 检查密码
                    if (!hasPassword.value) {
                        // Starting selected plans needs a password to exist first, and none of the
                        // plans are activated until one is set.
                        showSetPasswordDialog.value = true
                        return@BreathingButton
                    }

                    // 启动选中的计划
                    selectedPlanIds.value.forEach { id ->
                        viewModel.activatePlan(id)
                    }

                    // Each id was activated one call at a time in the loop above, and this single
                    // toast follows no matter how many plans were started.
                    Toast.makeText(context, "计划已启动", Toast.LENGTH_SHORT).show()

                    // 启动后清空选中状态
                    selectedPlanIds.value = emptySet()

                } else {

                    // --- 跳转新建页面 ---

                    // 检查密码
                    if (!hasPassword.value) {
                        // The password check comes before the permission check, so a user missing
                        // both sees only the password dialog on this tap.
                        showSetPasswordDialog.value = true
                        return@BreathingButton
                    }

                    // 检查权限
                    if (!hasRequiredPermissions(context)) {
                        // `hasRequiredPermissions` is evaluated at click time with the current
                        // context, so permissions granted since the last composition are picked
                        // up.
                        showPermissionDialog.value = true
                        return@BreathingButton
                    }

                    // 全部满足 -> 跳转
                    navController.navigate("create_plan")
                }
            }
        }

        Spacer(modifier = Modifier.height(40.dp))

        // 列表头部
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("锁定计划列表", color = primaryColor, fontSize = 14.sp)

            // 可全选的计划 (有运行中的计划时只包含运行中的)
            val selectablePlans = if (hasRunningPlans) activePlans else plans.value

            // 判断是否全部选中 (用于按钮文字和状态)
            val isAllSelected =
                selectedPlanIds.value.size == selectablePlans.size && selectablePlans.isNotEmpty() &&
                        selectedPlanIds.value.containsAll(selectablePlans.map { it.id })

            // `isAllSelected` needs equal sizes, a non-empty list and every selectable id present.
            // With selectable plans A and B, the selection {A,B} gives true, while {A,C} has the
            // right size but fails `containsAll`. An empty list never counts as all selected.
            TextButton(onClick = {
                val newSet = if (isAllSelected) {
                    emptySet()
                } else {
                    // The selection is replaced rather than merged, so ids outside
                    // `selectablePlans` are dropped. While running, only the ids of active plans
                    // are kept.
                    selectablePlans.map { it.id }.toSet()
                }
                selectedPlanIds.value = newSet
            }) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // `onCheckedChange` is null, so taps go to the surrounding `TextButton`, which
                    // is the only place that toggles the selection.
                    Checkbox(
                        checked = isAllSelected,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(checkedColor = primaryColor)
                    )
                    SelectAllLabel(isAllSelected, primaryColor)
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // 计划列表
        LazyColumn(modifier = Modifier.fillMaxWidth()) {

            // The list always shows every plan, even while running, whereas select-all above
            // covers only the active ones.
            val targetList = plans.value
            // `PlanListItem` is built once for each run of this list block and returns a function,
            // which is then called per item with the item scope and the index. Items are keyed by
            // plan id, so each row's state stays with its plan when the list changes.
            val planListItem = PlanListItem(
                targetList, hasRunningPlans, primaryColor, selectedPlanIds, textColor, isServiceActive,
                viewModel
            )

            // 渲染卡片
            items(targetList.size, key = { targetList[it].id }) { index ->
                planListItem(this, index)
            }
        }
    }
}
