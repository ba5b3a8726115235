/*
 * Renders one full-width bold label row for a letter group in a lazy list, drawn in the supplied
 * primary color over a fixed background color.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 应用分组字母头项 - 由 LazyListScope.item 生成
 */
internal class AppLetterHeader(
    private val letter: String?,
    private val primaryColor: Color
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The letter must be non-null: the !! throws a NullPointerException during composition if
        // the header was built with null.
        Text(
            text = letter!!,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF2C2C2C))
                .padding(8.dp),
            color = primaryColor,
            fontWeight = FontWeight.Bold
        )
    }
}
