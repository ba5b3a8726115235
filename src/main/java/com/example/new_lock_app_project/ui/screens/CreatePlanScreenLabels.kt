package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 创建计划页面中不捕获外部状态的 UI 块
 */
object CreatePlanScreenLabels {

    // 保存按钮文本
    internal val saveButtonLabel: @Composable RowScope.() -> Unit = {
        Text("保存计划", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    // 计划名称文本
    internal val planNameLabel: @Composable () -> Unit = {
        Text("计划名称", color = Color.Gray)
    }

    // 锁定时长文本
    internal val durationLabel: @Composable () -> Unit = {
        Text("锁定时长 (分钟)", color = Color.Gray)
    }

    // 间距
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }

    // 确定覆盖按钮文本
    internal val confirmOverwriteLabel: @Composable RowScope.() -> Unit = {
        Text("确定覆盖")
    }

    // 取消按钮文本
    internal val conflictCancelLabel: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color.Gray)
    }

    // 确认设置按钮文本
    internal val confirmSetLabel: @Composable RowScope.() -> Unit = {
        Text("确认设置")
    }

    // 取消按钮文本
    internal val passwordCancelLabel: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color.Gray)
    }

    // 请输入密码文本
    internal val passwordLabel: @Composable () -> Unit = {
        Text("请输入密码")
    }

    // 确认密码文本
    internal val confirmPasswordLabel: @Composable () -> Unit = {
        Text("确认密码")
    }
}
