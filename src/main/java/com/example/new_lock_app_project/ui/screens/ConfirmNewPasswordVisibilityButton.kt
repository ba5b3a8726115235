/*
 * Renders an icon button that flips a caller-owned boolean state, so the confirm-password field's
 * visibility lives outside this composable and changes reach every reader of that state.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.new_lock_app_project.R

/** 切换设置密码弹窗确认密码的显隐。 */
@Composable
internal fun ConfirmNewPasswordVisibilityButton(
    confirmPasswordVisible: MutableState<Boolean>,
) {
    // Remembered without keys, so the same click handler is kept across recompositions; it reads
    // the state's current value at click time.
    val onToggleConfirmPasswordVisibility = remember { { confirmPasswordVisible.value = !confirmPasswordVisible.value } }
    IconButton(onClick = onToggleConfirmPasswordVisibility) {
        // The icon follows the state: pd_show while visible, pd_hide otherwise.
        Image(
            painter = painterResource(if (confirmPasswordVisible.value) R.drawable.pd_show else R.drawable.pd_hide),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
