/*
 * Wraps a Compose icon button around a shared visibility flag, so the button and the icon it draws
 * read one state.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ConfirmPasswordToggleButton(
    private val confirmPasswordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Each tap negates the flag; readers of that state then recompose, so the icon switches.
        IconButton(onClick = {
            confirmPasswordVisible.value = !confirmPasswordVisible.value
        }) {
            ConfirmPasswordToggleIcon(confirmPasswordVisible)()
        }
    }
}
