/*
 * Labels the select-all control, switching its text with the current selection state.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.SelectAllLabel(allSelected: Boolean, primaryColor: Color) {
    Text(
        text = if (allSelected) "取消全选" else "全选",
        color = primaryColor,
        fontSize = 14.sp
    )
}
