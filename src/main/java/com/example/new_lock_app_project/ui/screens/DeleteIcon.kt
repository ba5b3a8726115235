/*
 * Draws the delete icon, tinted to show whether removal is currently active.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun DeleteIcon(isActive: Boolean) {
    // Active draws dark gray, inactive plain gray; "Remove" is the text accessibility services
    // read.
    Icon(imageVector = Icons.Default.Delete, contentDescription = "Remove", tint = if (isActive) Color.DarkGray else Color.Gray)
}
