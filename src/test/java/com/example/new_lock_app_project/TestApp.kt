/*
 * Helpers for Robolectric tests that rebuild the app's process-wide singletons, seed preferences,
 * secure settings and package-manager entries, and start activities. freshLockManager belongs
 * before any launch, so that the manager, view model factory and image loader bind to the current
 * test's application. Every scenario started through launch is recorded in one shared list, and
 * closeLaunched ends them all.
 */
package com.example.new_lock_app_project

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import coil.Coil
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.service.AppLockService
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Test helpers: a fresh LockManager for each Robolectric application, and a started app. */
object TestApp {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * LockManager, AndroidViewModelFactory (which keeps the Application it was first given) and
     * Coil's image loader are process singletons; a new test's application (or a restart) needs new
     * ones.
     */
    fun freshLockManager(): LockManager {
        Coil.reset()
        // Nulling the static field through reflection makes getInstance build a new manager;
        // renaming that field makes this throw NoSuchFieldException at runtime.
        LockManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // init runs against the current test's application context, not a previous test's.
        return LockManager.getInstance().also { it.init(context) }
    }

    fun skipFirstRunGuide() {
        // commit writes synchronously, so the flag is stored before an activity launched next
        // reads it.
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_first_run", false).commit()
    }

    /** The lock service on in the accessibility settings, and the overlay allowed. */
    fun grantPermissions() {
        val service = ComponentName(context, AppLockService::class.java).flattenToString()
        // This replaces the whole enabled-services list with this one component, in the flattened
        // "package/class" form.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service)
        ShadowSettings.setCanDrawOverlays(true)
    }

    fun installLauncherApp(packageName: String, label: String) {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // After this, launcher-intent queries return the entry; installLauncherApp("a.b", "B")
        // yields activity "a.b.Main" labelled "B".
        shadowOf(context.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            nonLocalizedLabel = label
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Main"
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            }
        })
    }

    /**
     * Held by the object across tests, and emptied only by closeLaunched.
     */
    private val launched = mutableListOf<ActivityScenario<*>>()

    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> =
        ActivityScenario.launch<A>(intent).also { launched += it }

    fun launch(): ActivityScenario<MainActivity> = launch(Intent(context, MainActivity::class.java))

    /** An activity left running keeps its animations going into the next test. */
    fun closeLaunched() {
        launched.forEach { it.close() }
        launched.clear()
    }

    /**
     * The id comes from the name, so plan("Work", apps) gets id "id-Work", 30 minutes and type
     * "repeat"; two plans with one name share an id.
     */
    fun plan(name: String, apps: List<String>, minutes: Int = 30, type: String = "repeat") =
        Plan("id-$name", name, minutes, "", "", "inactive", type, apps)
}
