/*
 * Draws a confirm label in the default content colour. Since invoke is not an operator, it is
 * called inside with(this object).
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SetPasswordConfirmButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.invoke() {
        // Same label as StopServiceConfirmButtonContent. It can only be called with a RowScope receiver.
        Text(text = "确定")
    }
}
