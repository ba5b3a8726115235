package com.example.new_lock_app_project

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.managers.Plan

/** Test helpers: a fresh LockManager for each Robolectric application, and a started app. */
object TestApp {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * LockManager and AndroidViewModelFactory (which keeps the Application it was first given) are
     * process singletons; a new test's application (or a restart) needs new ones.
     */
    fun freshLockManager(): LockManager {
        LockManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        return LockManager.getInstance().also { it.init(context) }
    }

    fun skipFirstRunGuide() {
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_run", false).commit()
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    fun plan(name: String, apps: List<String>, minutes: Int = 30, type: String = "repeat") =
        Plan("id-$name", name, minutes, "", "", "inactive", type, apps)
}
