/*
 * Draws a 24dp icon whose image and accessibility text both follow the shared visibility flag.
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

class ConfirmPasswordToggleIcon(
    private val confirmPasswordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(
                id = if (confirmPasswordVisible.value) R.drawable.pd_show else R.drawable.pd_hide
            ),
            contentDescription = if (confirmPasswordVisible.value) "Hide password" else "Show password",
            modifier = Modifier.size(24.dp)
        )
    }
}
