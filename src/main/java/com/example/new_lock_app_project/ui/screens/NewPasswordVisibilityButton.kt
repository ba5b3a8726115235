/*
 * Draws an icon button that flips a Boolean state owned by the caller; that state controls whether
 * the set-password dialog's new-password field shows its text. The toggle writes to the state, and
 * the caller's PasswordField reads the same state, so one tap swaps both the icon and the masking.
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

/** 切换设置密码弹窗主密码的显隐。 */
@Composable
internal fun NewPasswordVisibilityButton(
    passwordVisible: MutableState<Boolean>,
) {
    // Remembered without keys, this lambda keeps the first state object it sees, so callers must
    // pass the same instance on every recomposition.
    val onTogglePasswordVisibility = remember { { passwordVisible.value = !passwordVisible.value } }
    IconButton(onClick = onTogglePasswordVisibility) {
        // pd_show is drawn while the password is visible, pd_hide while it is hidden.
        Image(
            painter = painterResource(if (passwordVisible.value) R.drawable.pd_show else R.drawable.pd_hide),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
