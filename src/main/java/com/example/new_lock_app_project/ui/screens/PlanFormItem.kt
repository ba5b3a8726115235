/*
 * Renders the plan editing card inside a lazy list, with a name field, a minutes field and a
 * one-time or recurring radio pair. Every input writes straight into the MutableState holders
 * passed in by the caller, which owns and reads them. This class keeps no state of its own. Colors
 * are injected so the card matches the surrounding screen.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * 计划表单项 - 由 LazyListScope.item 生成
 */
internal class PlanFormItem(
    private val itemBackgroundColor: Color,
    private val textColor: Color,
    private val primaryColor: Color,
    private val planName: MutableState<String>,
    private val duration: MutableState<String>,
    private val isOneTime: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding is applied before and after the background: the first 16dp vertical gap sits
        // outside the rounded card, and the second 16dp pads the content inside it.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .background(itemBackgroundColor, RoundedCornerShape(8.dp))
            .padding(16.dp)
        ) {
            // Accepts any text, including empty, with no trimming or validation here.
            OutlinedTextField(
                value = planName.value,
                onValueChange = { planName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("计划名称") },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textColor,
                    unfocusedTextColor = textColor,
                    focusedBorderColor = primaryColor,
                    unfocusedBorderColor = Color.Gray
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Edits are filtered rather than corrected: a change is kept only if every character
            // is a digit, and otherwise the field keeps its previous value. For example, typing
            // "12a" leaves "12", while clearing to "" passes because all on an empty string is
            // true.
            OutlinedTextField(
                value = duration.value,
                onValueChange = { newValue ->
                    if (newValue.all { it.isDigit() }) {
                        // The stored value may still be empty or longer than any integer type
                        // holds, so conversion is left to whoever reads it.
                        duration.value = newValue
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("持续时间（分钟）") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = textColor,
                    unfocusedTextColor = textColor,
                    focusedBorderColor = primaryColor,
                    unfocusedBorderColor = Color.Gray
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Both radio buttons read the single isOneTime flag, one showing it and the other its
            // negation, so exactly one is selected at any time.
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(
                    selected = isOneTime.value,
                    onClick = { isOneTime.value = true },
                    colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = Color.Gray)
                )
                // The label is clickable too and sets the same value as its radio button, so
                // tapping the text selects the option.
                Text("一次性", Modifier.clickable { isOneTime.value = true }, color = textColor)
                Spacer(modifier = Modifier.width(16.dp))
                RadioButton(
                    selected = !isOneTime.value,
                    onClick = { isOneTime.value = false },
                    colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = Color.Gray)
                )
                Text("非一次性", Modifier.clickable { isOneTime.value = false }, color = textColor)
            }
        }
    }
}
