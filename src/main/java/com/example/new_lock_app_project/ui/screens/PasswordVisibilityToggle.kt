/*
 * Renders a clickable eye image that flips a shared password-visibility flag, so any field reading
 * the same state switches between hidden and shown text.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.new_lock_app_project.R

@Composable
fun PasswordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    // Writing the state's value makes its readers recompose, including this button's image.
    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
        Image(
            painter = painterResource(id = if (passwordVisible.value) R.drawable.pd_show else R.drawable.pd_hide),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
