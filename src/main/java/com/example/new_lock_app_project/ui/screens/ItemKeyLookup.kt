/*
 * Turns a per-app key function into an index-based one, and the index must be within items.
 */
package com.example.new_lock_app_project.ui.screens

import com.example.new_lock_app_project.utils.AppInfo

private class ItemKeyLookup(
    private val key: (AppInfo) -> Any,
    private val items: List<AppInfo>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
