/*
 * Renders the conflict dialog's fixed heading as a composable function object, drawing its text in
 * the colour supplied at construction.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 冲突弹窗标题 Composable lambda
internal class CreatePlanConflictTitle(private val textColor: Color) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text("冲突提示", color = textColor)
    }
}
