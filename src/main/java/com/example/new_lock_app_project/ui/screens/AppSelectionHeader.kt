/*
 * Draws the fixed section title above the app list in a lazy list; the caller supplies only its
 * color, and its size comes from the current Material theme.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 应用选择标题项 - 由 LazyListScope.item 生成
 */
internal class AppSelectionHeader(
    private val textColor: Color
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only vertical padding is applied, so horizontal spacing comes from the enclosing list.
        Text(
            text = "选择应用",
            modifier = Modifier.padding(vertical = 8.dp),
            color = textColor,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
