/*
 * Renders the force-unlock verification title in the default weight, unlike the bold permission
 * guide title.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ForceUnlockVerifyTitle {
    @Composable
    operator fun invoke() {
        Text(text = "强制解锁验证")
    }
}
