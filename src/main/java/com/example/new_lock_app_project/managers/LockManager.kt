/*
 * Holds the app-lock state in one process-wide instance and persists it to SharedPreferences as
 * Gson JSON plus plain booleans and ints. Callers get it with getInstance() and then call
 * init(context) once; until then prefs is null, so loads and saves do nothing and all state lives
 * only in memory. Every mutator changes the in-memory fields first and then calls saveToPrefs(),
 * which rewrites all persisted keys together. isPackageLocked() and refreshPlanStatus() share the
 * same time-of-day range checks to expire active plans, and both may switch the service off when
 * nothing is left to enforce.
 */
package com.example.new_lock_app_project.managers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LockManager private constructor() {
    /**
     * Master switch: while false, isPackageLocked() and the per-package remaining-time getters
     * return early without looking at any list.
     */
    private var isServiceActive = false
    /**
     * Only stored, persisted and returned here; no lock decision in this class reads it.
     */
    private var isLockTriggered = false
    /**
     * Packages locked regardless of any plan or time window, whenever the service is active.
     */
    private var lockedPackages = mutableListOf<String>()
    private var plans = mutableListOf<Plan>()
    /**
     * Null until init() runs, and every persistence call is written with ?. so it becomes a no-op
     * before then.
     */
    private var prefs: android.content.SharedPreferences? = null
    private val gson = Gson()
    /**
     * Held only in memory and never persisted, so a session unlock is lost when the process
     * restarts; only one package can hold it at a time.
     */
    private var sessionUnlockedPackage: String? = null

    /**
     * Both attempt limits default to 3, and the setters accept only 3..10.
     */
    private var unlockAttempts = 3
    private var forceUnlockAttempts = 3

    /**
     * Replaces the in-memory fields with what is stored, using empty lists and false flags when
     * keys are absent.
     */
    private fun loadFromPrefs() {
        prefs?.let { p ->
            try {
                val json = p.getString(KEY_LOCKED_PACKAGES, "[]")
                val type = object : TypeToken<List<String>>() {}.type
                // A stored JSON "null" makes Gson return null, so the safe cast falls back to an
                // empty list rather than leaving a null in the field.
                lockedPackages = (gson.fromJson(json, type) as? List<String> ?: emptyList()).toMutableList()

                val plansJson = p.getString(KEY_PLANS, "[]")
                val plansType = object : TypeToken<List<Plan>>() {}.type
                plans = (gson.fromJson(plansJson, plansType) as? List<Plan> ?: emptyList()).toMutableList()

                isServiceActive = p.getBoolean(KEY_SERVICE_ACTIVE, false)
                isLockTriggered = p.getBoolean(KEY_LOCK_TRIGGERED, false)
                // load attempt settings
                unlockAttempts = p.getInt(KEY_UNLOCK_ATTEMPTS, 3)
                forceUnlockAttempts = p.getInt(KEY_FORCE_UNLOCK_ATTEMPTS, 3)
            } catch (e: Exception) {
                // Handle deserialization errors by resetting to defaults
                e.printStackTrace()
                // On malformed JSON, the lists and both flags go back to defaults, while the
                // attempt counts keep the values they had.
                lockedPackages = mutableListOf()
                plans = mutableListOf()
                isServiceActive = false
                isLockTriggered = false
            }
        }
    }

    /**
     * Writes every persisted key in one editor. apply() commits asynchronously, and if
     * serialization throws first, none of the keys from this call are written.
     */
    private fun saveToPrefs() {
        prefs?.edit()?.apply {
            try {
                putString(KEY_LOCKED_PACKAGES, gson.toJson(lockedPackages))
                putString(KEY_PLANS, gson.toJson(plans))
                putBoolean(KEY_SERVICE_ACTIVE, isServiceActive)
                putBoolean(KEY_LOCK_TRIGGERED, isLockTriggered)
                // persist attempt settings
                putInt(KEY_UNLOCK_ATTEMPTS, unlockAttempts)
                putInt(KEY_FORCE_UNLOCK_ATTEMPTS, forceUnlockAttempts)
                apply()
            } catch (e: Exception) {
                e.printStackTrace()
                // Continue with current state even if save fails
            }
        }
    }

    /**
     * Returns a snapshot copy, so callers cannot change the stored list through it.
     */
    fun getPlans(): List<Plan> = plans.toList()

    /**
     * Stamps the plan with the current time of day as its start and start plus duration as its
     * end, marks it active and turns the service on. An unknown id changes nothing.
     */
    fun activatePlan(planId: String) {
        val index = plans.indexOfFirst { it.id == planId }
        if (index != -1) {
            val p = plans[index]
            val now = java.util.Calendar.getInstance()
            val startHour = now.get(java.util.Calendar.HOUR_OF_DAY)
            val startMinute = now.get(java.util.Calendar.MINUTE)
            val startSecond = now.get(java.util.Calendar.SECOND)
            // Locale.US keeps the digits ASCII, so parseTimeSeconds() can read them back with
            // toInt().
            val startTime = String.format(java.util.Locale.US, "%02d:%02d:%02d", startHour, startMinute, startSecond)
            // Calendar rolls past midnight, so at 23:30:15 with a duration of 45 the end becomes
            // 00:15:15, which isTimeInRange() treats as a range crossing midnight.
            now.add(java.util.Calendar.MINUTE, p.duration)
            val endHour = now.get(java.util.Calendar.HOUR_OF_DAY)
            val endMinute = now.get(java.util.Calendar.MINUTE)
            val endSecond = now.get(java.util.Calendar.SECOND)
            val endTime = String.format(java.util.Locale.US, "%02d:%02d:%02d", endHour, endMinute, endSecond)

            plans[index] = p.copy(startTime = startTime, endTime = endTime, status = "active")
            isServiceActive = true
            isLockTriggered = true
            saveToPrefs()
        }
    }

    /**
     * Clears both flags but leaves each plan's status as it is, so a plan still marked active
     * counts again once the service is switched back on.
     */
    fun stopPlan() {
        isServiceActive = false
        isLockTriggered = false
        saveToPrefs()
    }

    /**
     * Each app may belong to only one plan. The new plan takes its apps away from existing plans,
     * and a plan left with no apps is dropped.
     */
    fun addPlan(plan: Plan) {
        // Replace overlapping apps and drop empty plans
        val iterator = plans.iterator()
        while (iterator.hasNext()) {
            val existing = iterator.next()
            val overlap = existing.targetApps.intersect(plan.targetApps.toSet())
            if (overlap.isNotEmpty()) {
                val remaining = existing.targetApps.toMutableList()
                remaining.removeAll(overlap)
                // An existing plan whose apps are all covered by the new plan is removed in this
                // first pass.
                if (remaining.isEmpty()) {
                    iterator.remove()
                } else {
                    existing.copy(targetApps = remaining)
                }
            }
        }
        // Strip the new plan's apps from the remaining plans
        plans = plans.mapNotNull { existing ->
            val remaining = existing.targetApps.filter { !plan.targetApps.contains(it) }
            when {
                remaining.isEmpty() -> null
                remaining.size != existing.targetApps.size -> existing.copy(targetApps = remaining)
                else -> existing
            }
        }.toMutableList()
        // Add new plan
        plans.add(plan)
        saveToPrefs()
    }

    /**
     * Matches by equality and not by id, unlike updatePlan(), so the argument must equal the
     * stored element.
     */
    fun deletePlan(plan: Plan) {
        plans.remove(plan)
        saveToPrefs()
    }

    fun setLockedPackages(packages: List<String>) {
        lockedPackages = packages.toMutableList()
        saveToPrefs()
    }

    /**
     * Ignores duplicates and skips the save when nothing changed.
     */
    fun addLockedPackage(packageName: String) {
        if (!lockedPackages.contains(packageName)) {
            lockedPackages.add(packageName)
            saveToPrefs()
        }
    }

    fun removeLockedPackage(packageName: String) {
        if (lockedPackages.remove(packageName)) {
            saveToPrefs()
        }
    }

    fun clearLockedPackages() {
        lockedPackages.clear()
        saveToPrefs()
    }

    /**
     * Decides in order: a stopped service locks nothing, a session unlock overrides even a manual
     * lock, a manual lock wins next, and then active plans in their time window lock their apps.
     */
    fun isPackageLocked(packageName: String): Boolean {
        if (!isServiceActive) return false

        // Check session unlock first
        sessionUnlockedPackage?.let { unlockedPkg ->
            if (unlockedPkg == packageName) return false
        }

        // Check manually locked packages (not plan-specific)
        // These are always locked when service is active
        if (lockedPackages.contains(packageName)) return true

        // Check active plans for this package
        var planStatusChanged = false
        // Walks the plans and expires any active plan whose window has passed. An early return on
        // a match skips expiring the plans that come after it.
        val iterator = plans.iterator()
        while (iterator.hasNext()) {
            val plan = iterator.next()
            if (plan.status == "active") {
                if (isTimeInRange(plan.startTime, plan.endTime)) {
                    if (plan.targetApps.contains(packageName)) {
                        // App is in an active plan and within time range
                        return true
                    }
                } else {
                    // Time has expired - mark plan as inactive
                    plan.status = "inactive"
                    // Remove one-time plans
                    if (plan.type == "one-time") {
                        // Only one-time plans are removed; other plans stay in the list as
                        // inactive.
                        iterator.remove()
                    }
                    planStatusChanged = true
                }
            }
        }

        // Save if we changed any plan statuses
        if (planStatusChanged) {
            saveToPrefs()

            // Check if we should deactivate the service
            // Only if no plans are active AND no manual locks exist
            if (plans.isEmpty() || plans.all { it.status != "active" }) {
                if (lockedPackages.isEmpty()) {
                    isServiceActive = false
                    isLockTriggered = false
                    saveToPrefs()
                }
            }
        }

        return false
    }

    fun setServiceActive(active: Boolean) {
        isServiceActive = active
        saveToPrefs()
    }

    fun isServiceActive(): Boolean = isServiceActive

    fun setLockTriggered(triggered: Boolean) {
        isLockTriggered = triggered
        saveToPrefs()
    }

    fun isLockTriggered(): Boolean = isLockTriggered

    /**
     * Returns the same list the manager holds, unlike getPlans(), which returns a copy.
     */
    fun getLockedPackages(): List<String> = lockedPackages

    fun setPassword(password: String) {
        prefs?.edit()?.putString(KEY_PASSWORD, password)?.apply()
    }

    fun getPassword(): String? = prefs?.getString(KEY_PASSWORD, null)

    /**
     * A stored empty string counts as no password.
     */
    fun hasPassword(): Boolean = !prefs?.getString(KEY_PASSWORD, null).isNullOrEmpty()

    /**
     * With no password stored, getPassword() returns null, which never equals a String argument,
     * so verification fails.
     */
    fun verifyPassword(input: String): Boolean {
        return getPassword() == input
    }

    /**
     * Replaces any earlier session unlock. The unlock lasts until onForegroundPackageChanged()
     * sees a different package.
     */
    fun unlockPackage(packageName: String, durationMillis: Long) {
        sessionUnlockedPackage = packageName
    }

    /**
     * Clears the session unlock as soon as any other package comes to the foreground, except the
     * package named here, so switching to that package does not relock the unlocked app.
     */
    fun onForegroundPackageChanged(packageName: String) {
        // Relock logic: if previously unlocked and package changed, relock
        sessionUnlockedPackage?.let { unlocked ->
            if (unlocked != packageName && packageName != "com.example.new_lock_app_project") {
                sessionUnlockedPackage = null
            }
        }
    }

    // Attempts configuration, accepted range 3..10
    fun setUnlockAttempts(count: Int) {
        // Values outside the range are ignored without any signal; for example, 11 leaves the
        // current count and nothing is saved.
        if (count in 3..10) {
            unlockAttempts = count
            saveToPrefs()
        }
    }

    fun getUnlockAttempts(): Int = unlockAttempts

    fun setForceUnlockAttempts(count: Int) {
        if (count in 3..10) {
            forceUnlockAttempts = count
            saveToPrefs()
        }
    }

    fun getForceUnlockAttempts(): Int = forceUnlockAttempts

    fun resetPasswordToDefault() {
        setPassword("0000")
    }

    /**
     * Replaces the stored plan with the same id in full, with no overlap stripping as addPlan()
     * does. An unknown id is a no-op.
     */
    fun updatePlan(plan: Plan) {
        val index = plans.indexOfFirst { it.id == plan.id }
        if (index != -1) {
            plans[index] = plan
            saveToPrefs()
        }
    }

    /**
     * Check all active plans and mark those whose time has expired.
     * @return true if any plan status changed
     */
    fun refreshPlanStatus(): Boolean {
        // Repeats the expiry and deactivation steps of isPackageLocked() for every active plan,
        // without the early return for a matching package.
        var changed = false
        val iterator = plans.iterator()
        while (iterator.hasNext()) {
            val plan = iterator.next()
            if (plan.status == "active" && !isTimeInRange(plan.startTime, plan.endTime)) {
                // Time has expired - mark plan as inactive
                plan.status = "inactive"
                changed = true
                // Remove one-time plans
                if (plan.type == "one-time") {
                    iterator.remove()
                }
            }
        }
        if (changed) {
            saveToPrefs()
            // Check if we should deactivate the service
            if (plans.isEmpty() || plans.all { it.status != "active" }) {
                if (lockedPackages.isEmpty()) {
                    isServiceActive = false
                    isLockTriggered = false
                    saveToPrefs()
                }
            }
        }
        return changed
    }

    /**
     * Get remaining time in minutes for a plan based on current device time.
     * Returns null if plan is not active or has no valid time range.
     */
    fun getRemainingTimeForPlan(plan: Plan): Long? {
        // Non-null only for an active plan whose window contains the current time; the result is
        // truncated to whole minutes.
        if (plan.status != "active") return null
        if (!isTimeInRange(plan.startTime, plan.endTime)) return null
        return calculateRemainingMinutes(plan.startTime, plan.endTime)
    }

    /**
     * Get remaining time in seconds for a plan based on current device time.
     * Returns null if plan is not active or has no valid time range.
     */
    fun getRemainingSecondsForPlan(plan: Plan): Long? {
        if (plan.status != "active") return null
        if (!isTimeInRange(plan.startTime, plan.endTime)) return null
        return calculateRemainingSeconds(plan.startTime, plan.endTime)
    }

    /**
     * Get remaining time in minutes for a specific package based on active plans.
     * Returns null if package is not in an active plan.
     * Returns the maximum remaining time if package is in multiple active plans.
     */
    fun getRemainingTimeForPackage(packageName: String): Long? {
        // Takes the largest remaining time over every active, in-window plan that lists the
        // package, so overlapping plans report the one that ends last.
        if (!isServiceActive) return null

        var maxRemainingMinutes: Long? = null

        for (plan in plans) {
            if (plan.status != "active") continue
            if (!plan.targetApps.contains(packageName)) continue
            if (!isTimeInRange(plan.startTime, plan.endTime)) continue

            val remaining = calculateRemainingMinutes(plan.startTime, plan.endTime)
            if (remaining != null && (maxRemainingMinutes == null || remaining > maxRemainingMinutes)) {
                maxRemainingMinutes = remaining
            }
        }

        return maxRemainingMinutes
    }

    /**
     * Get remaining time in seconds for a specific package based on active plans.
     * Returns null if package is not in an active plan.
     * Returns the maximum remaining time if package is in multiple active plans.
     */
    fun getRemainingSecondsForPackage(packageName: String): Long? {
        // Same selection as getRemainingTimeForPackage(), but at second resolution.
        if (!isServiceActive) return null

        var maxRemainingSeconds: Long? = null

        for (plan in plans) {
            if (plan.status != "active") continue
            if (!plan.targetApps.contains(packageName)) continue
            if (!isTimeInRange(plan.startTime, plan.endTime)) continue

            val remaining = calculateRemainingSeconds(plan.startTime, plan.endTime)
            if (remaining != null && (maxRemainingSeconds == null || remaining > maxRemainingSeconds)) {
                maxRemainingSeconds = remaining
            }
        }

        return maxRemainingSeconds
    }

    private fun calculateRemainingMinutes(startTime: String, endTime: String): Long? {
        // Integer division truncates, so 119 seconds left reports as 1 minute and 59 seconds
        // reports as 0.
        return calculateRemainingSeconds(startTime, endTime)?.let { it / 60 }
    }

    /**
     * Counts seconds from now until the end of the range. Callers check isTimeInRange() first, so
     * the branches here assume the current time is inside the window.
     */
    private fun calculateRemainingSeconds(startTime: String, endTime: String): Long? {
        val now = java.util.Calendar.getInstance()
        val currentSeconds = now.get(java.util.Calendar.HOUR_OF_DAY) * 3600 +
                             now.get(java.util.Calendar.MINUTE) * 60 +
                             now.get(java.util.Calendar.SECOND)
        val startSeconds = parseTimeSeconds(startTime)
        val endSeconds = parseTimeSeconds(endTime)

        if (startSeconds == -1 || endSeconds == -1) return null

        val remainingSeconds = if (startSeconds <= endSeconds) {
            // Non-wrapping example: with start 09:00, end 10:00 and now 09:59:30, the result is
            // 3600*10 minus 35970, which is 30 seconds.
            if (currentSeconds > endSeconds) return null
            (endSeconds - currentSeconds).toLong()
        } else {
            // Range crosses midnight
            if (endSeconds >= currentSeconds) {
                // After midnight, before end
                (endSeconds - currentSeconds).toLong()
            } else {
                // Before midnight
                (86400 - currentSeconds + endSeconds).toLong()
            }
        }

        return remainingSeconds
    }

    /**
     * Compares only the time of day, with both bounds inclusive. Unparseable times count as out of
     * range, so isPackageLocked() and refreshPlanStatus() expire the plan.
     */
    private fun isTimeInRange(startTime: String, endTime: String): Boolean {
        val now = java.util.Calendar.getInstance()
        val currentSeconds = now.get(java.util.Calendar.HOUR_OF_DAY) * 3600 +
                             now.get(java.util.Calendar.MINUTE) * 60 +
                             now.get(java.util.Calendar.SECOND)
        val startSeconds = parseTimeSeconds(startTime)
        val endSeconds = parseTimeSeconds(endTime)

        if (startSeconds == -1 || endSeconds == -1) return false

        return if (startSeconds <= endSeconds) {
            currentSeconds in startSeconds..endSeconds
        } else {
            // Range crosses midnight
            currentSeconds >= startSeconds || currentSeconds <= endSeconds
        }
    }

    /**
     * Turns "HH:mm" or "HH:mm:ss" into seconds since midnight, so "08:30" gives 30600. Fewer than
     * two parts, or a non-numeric part, gives -1; the numbers are not range-checked.
     */
    private fun parseTimeSeconds(timeStr: String): Int {
        val parts = timeStr.split(":")
        if (parts.size < 2) return -1
        return try {
            val hour = parts[0].toInt()
            val min = parts[1].toInt()
            val sec = if (parts.size > 2) parts[2].toInt() else 0
            hour * 3600 + min * 60 + sec
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Holds the lazily created singleton and the preference file and key names that saveToPrefs()
     * and loadFromPrefs() must agree on.
     */
    companion object {
        @Volatile
        private var instance: LockManager? = null
        private const val PREF_NAME = "LockManagerPrefs"
        private const val KEY_LOCKED_PACKAGES = "locked_packages"
        private const val KEY_PLANS = "plans"
        private const val KEY_SERVICE_ACTIVE = "service_active"
        private const val KEY_LOCK_TRIGGERED = "lock_triggered"
        private const val KEY_PASSWORD = "app_lock_password"
        private const val KEY_UNLOCK_ATTEMPTS = "unlock_attempts"
        private const val KEY_FORCE_UNLOCK_ATTEMPTS = "force_unlock_attempts"
        fun getInstance(): LockManager {
            return instance ?: synchronized(this) {
                instance ?: LockManager().also { instance = it }
            }
        }
    }

    /**
     * Only the first call binds prefs and loads stored state; later calls, even with another
     * context, do nothing. Using applicationContext keeps the singleton from holding the caller's
     * Activity.
     */
    fun init(context: Context) {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            loadFromPrefs()
        }
    }
}
