/*
 * Shows the settings title in the given colour, as an object usable wherever a parameterless
 * composable lambda is expected.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

//顶栏标题文字
internal class SettingsTitleText(private val textColor: Color) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("设置", color = textColor)
    }
}
