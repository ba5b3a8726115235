/*
 * An icon button that navigates to the "settings" route when tapped.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
fun RowScope.SettingsAction(navController: NavController, textColor: Color) {
    // The route string must match a destination registered in the navigation graph, or navigate
    // throws.
    IconButton(onClick = { navController.navigate("settings") }) {
        // The tint comes from the caller's textColor.
        Icon(imageVector = Icons.Default.Settings, contentDescription = "Settings", tint = textColor)
    }
}
