/*
 * Draws the gray body text of the password reset confirmation, which SettingsScreen places in the
 * reset dialog's text slot.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ResetPasswordText {
    @Composable
    operator fun invoke() {
        // Reset confirmation body. It spells out the target password, 0000, in the text.
        Text("君子慎独,确定要将密码重置为 0000 吗？", color = Color.Gray)
    }
}
