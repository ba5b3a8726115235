/*
 * Draws the confirm label in the default text color, unlike the gray cancel label, inside a
 * button's RowScope content.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object StopServiceConfirmButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.invoke() {
        // Needs a RowScope receiver, such as a Material3 button's content lambda.
        Text(text = "确定")
    }
}
