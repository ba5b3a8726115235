/*
 * Renders the body of a theme choice dialog with a heading and two full-width buttons, one per
 * mode. Each button shows a short toast through the held Context and then calls onDismiss; those
 * two calls are the only effects of a tap, so the caller decides what else happens when the dialog
 * closes.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 主题卡片内容
internal class ThemeDialogCardContent(
    private val context: Context,
    private val onDismiss: () -> Unit
) {

    /**
     * Called like the donate card with the dialog card's ColumnScope, rendering its own padded,
     * centred Column.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("选择主题", color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(bottom = 16.dp))
            // The toast is shown before onDismiss, while the dialog still exists; a Toast is not
            // tied to the dialog's window, so it stays on screen after the dialog closes.
            Button(
                onClick = {
                    Toast.makeText(context, "已切换至深色模式", Toast.LENGTH_SHORT).show()
                    onDismiss() // 关闭弹窗
                }, colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF0FAE79)
                ),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("深色模式 (暂时仅支持该模式)")
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The gray container colour, against the first button's custom colour, is the only
            // visual difference between the two choices; both still dismiss the dialog.
            Button(
                onClick = {
                    Toast.makeText(context, "暂不支持浅色模式", Toast.LENGTH_SHORT).show()
                    onDismiss() // 关闭弹窗
                }, colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Gray
                ),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("浅色模式")
            }
        }
    }
}
