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
object `ComposableSingletons$CreatePlanScreenKt` {

    // 1. 保存按钮文本
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("保存计划", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }

    // 2. 计划名称文本
    internal val lambda_2: @Composable () -> Unit = {
        Text("计划名称", color = Color.Gray)
    }

    // 3. 锁定时长文本
    internal val lambda_3: @Composable () -> Unit = {
        Text("锁定时长 (分钟)", color = Color.Gray)
    }

    // 4. 间距
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(24.dp))
    }

    // 5. 确定覆盖按钮文本
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text("确定覆盖")
    }

    // 6. 取消按钮文本
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color.Gray)
    }

    // 7. 确认设置按钮文本
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text("确认设置")
    }

    // 8. 取消按钮文本
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color.Gray)
    }

    // 9. 请输入密码文本
    internal val lambda_9: @Composable () -> Unit = {
        Text("请输入密码")
    }

    // 10. 确认密码文本
    internal val lambda_10: @Composable () -> Unit = {
        Text("确认密码")
    }
}
