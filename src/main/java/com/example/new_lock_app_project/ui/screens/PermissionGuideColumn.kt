/*
 * Lays out a fixed, parameterless permission guide: an intro line, then two numbered headings,
 * each followed by gray bullet text. The column scrolls by itself, so it fits inside a
 * height-limited dialog body.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object PermissionGuideColumn {
    @Composable
    operator fun invoke() {
        // Scrolling keeps the long guide text reachable when it exceeds the available height.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // White text assumes a dark background behind this column.
            Text(
                text = "为确保玄武锁能稳定运行并有效锁定，请务必开启以下权限：",
                color = Color.White,
                fontSize = 14.sp,
            )
            // Spacers appear only before each heading. Each body text sits directly under its
            // heading with no gap.
            Spacer(modifier = Modifier.height(8.dp))
            // Both headings use this fixed green, so change them together to keep them matching.
            Text(
                text = "1. 后台保活（至关重要）",
                color = Color(0xFF0FAE79),
                fontWeight = FontWeight.Bold,
            )
            // Each "\n" starts a bullet line. The escaped quotes show the setting name in quotes.
            Text(
                text = "请在手机设置 -> 应用启动管理 -> 玄武应用锁 -> 设为\"手动管理\"，并开启：\n• 允许自启动\n• 允许关联启动\n• 允许后台活动",
                color = Color.Gray,
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The second heading repeats the first heading's colour and weight so the two numbered
            // sections look alike.
            Text(
                text = "2. 核心功能权限",
                color = Color(0xFF0FAE79),
                fontWeight = FontWeight.Bold,
            )
            // The bullets list the accessibility, overlay and battery settings that the settings
            // screen links to.
            Text(
                text = "请点击本应用右上角设置，检查并开启：\n• 无障碍服务权限（用于检测应用运行）\n• 悬浮窗权限（用于显示锁定界面）\n• 忽略电池优化（防止后台被杀）",
                color = Color.Gray,
                fontSize = 13.sp,
            )
        }
    }
}
