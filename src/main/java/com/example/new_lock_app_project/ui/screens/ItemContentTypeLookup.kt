/*
 * Turns a per-app content-type function into an index-based one by reading items[index] first.
 */
package com.example.new_lock_app_project.ui.screens

import com.example.new_lock_app_project.utils.AppInfo

private class ItemContentTypeLookup(
    private val contentType: (AppInfo) -> Any?,
    private val items: List<AppInfo>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
