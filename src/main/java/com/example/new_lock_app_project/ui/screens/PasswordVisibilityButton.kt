/*
 * Icon button that flips the caller-owned visibility flag on each click and shows the matching eye
 * image.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PasswordVisibilityButton(
    private val passwordVisible: MutableState<Boolean>
): @Composable (() -> Unit) {


    @Composable
    override fun invoke() {
        // The remembered click lambda has no keys, so it keeps the state object seen in the first
        // composition.
        IconButton(onClick = remember { { passwordVisible.value = !passwordVisible.value } }) {
            PasswordVisibilityIcon(passwordVisible)()
        }
    }

}
