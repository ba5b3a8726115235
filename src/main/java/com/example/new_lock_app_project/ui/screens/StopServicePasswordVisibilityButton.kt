/*
 * An icon button that flips a Boolean state the caller passes in. Because the state lives with the
 * caller and not here, the owner sees each flip, and this button recomposes to swap its icon and
 * description.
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

/** 切换停用服务密码弹窗中密码的显隐。 */
@Composable
internal fun StopServicePasswordVisibilityButton(
    passwordVisible: MutableState<Boolean>,
) {
    // Remembered without keys, this lambda stays bound to the first passwordVisible instance, so
    // callers must keep passing that same state object.
    val onTogglePasswordVisibility = remember { { passwordVisible.value = !passwordVisible.value } }
    // Reading passwordVisible.value inside this content makes it recompose on every toggle: true
    // draws pd_show and false draws pd_hide.
    IconButton(onClick = onTogglePasswordVisibility) {
        // The description names the action a tap performs, so a visible password reads "Hide
        // password".
        Image(
            painter = painterResource(
                if (passwordVisible.value) R.drawable.pd_show else R.drawable.pd_hide
            ),
            contentDescription = if (passwordVisible.value) "Hide password" else "Show password",
            modifier = Modifier.size(24.dp)
        )
    }
}
