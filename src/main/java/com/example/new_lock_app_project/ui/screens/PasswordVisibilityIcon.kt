/*
 * Draws a 24dp eye image chosen from the shared visibility flag: pd_show while the password is
 * visible and pd_hide while it is hidden. The content description names the action a tap would
 * perform.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.example.new_lock_app_project.R

internal class PasswordVisibilityIcon(private val passwordVisible: MutableState<Boolean>):
    @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Reading passwordVisible.value here subscribes this composable, so toggling the flag
        // redraws both the image and its description.
        Image(
            painter = painterResource(
                id = if (passwordVisible.value)
                    R.drawable.pd_show else R.drawable.pd_hide
            ),
            contentDescription = if (passwordVisible.value) "Hide password"
                else "Show password",
            modifier = Modifier.size(24.dp)
        )
    }
}
