/*
 * Supplies a back-arrow icon button, tinted with the given colour, as an object usable wherever a
 * composable lambda is expected; tapping it pops the navigation back stack.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

// 顶栏返回按钮
internal class SettingsBackButton(
    private val navController: NavController,
    private val textColor: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // popBackStack returns false and changes nothing when there is no entry to pop; that
        // result is ignored here.
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back",
                tint = textColor
            )
        }
    }
}
