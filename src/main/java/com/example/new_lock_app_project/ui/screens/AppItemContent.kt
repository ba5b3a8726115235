/*
 * Draws one selectable row of an app list. The app at the given index is looked up, and whether it
 * is selected is read from a shared list of package names. The row shows a checkbox, the app's
 * icon loaded with Coil, and the app's name. Toggling the checkbox writes back to that same list,
 * and Compose observes the list, so the row recomposes with the new state.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.example.new_lock_app_project.utils.AppInfo

internal class AppItemContent(
    private val items: List<AppInfo>,
    private val selectedApps: SnapshotStateList<String>,
    private val primaryColor: Color,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val app = items[index]
        // Selection is matched by package name, not by object. Reading the snapshot list here
        // subscribes the row to changes in it.
        val isSelected = selectedApps.contains(app.packageName)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = AppToggleAction(isSelected, selectedApps, app))
                .padding(vertical = 8.dp, horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Checkbox(
                checked = isSelected,
                onCheckedChange = AppToggle(selectedApps, app),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor),
            )

            Image(
                painter = rememberAsyncImagePainter(app.icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )

            Spacer(Modifier.width(12.dp))

            Text(text = app.name, color = textColor)
        }
    }
}
