package com.example.new_lock_app_project.ui.screens

import com.example.new_lock_app_project.utils.AppInfo

/** Yields no value for any item. */
private object ItemsDefaultKey : (AppInfo) -> Any? {
    /**
     * A null key makes the lazy list fall back to keying each item by position.
     */
    override fun invoke(value: AppInfo): Any? = null
}
