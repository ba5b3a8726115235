/*
 * Draws the create-plan screen's top app bar with a fixed title and a back arrow that pops the
 * navigation back stack.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3. Both colours come
 * from the caller so the bar matches the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CreatePlanScreenTopBar(backgroundColor: Color, textColor: Color, navController: NavController) {
    // The title is a literal written as Unicode escapes, not a string resource. The Boolean that
    // popBackStack returns is ignored.
    TopAppBar(
        title = { Text("\u521b\u5efa\u8ba1\u5212", color = textColor) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                // AutoMirrored flips the arrow in right-to-left layouts, and the description gives
                // screen readers a label.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = textColor)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor)
    )
}
