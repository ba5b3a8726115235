/*
 * Holds UI state as read-only StateFlows that mirror the LockManager singleton, plus a first-run
 * flag kept in SharedPreferences. Most mutating methods forward to LockManager and then call
 * refreshState, which re-reads the six LockManager-backed values so the flows catch up. init calls
 * lockManager.init with the application before reading any state. The installed-app list is loaded
 * once at init on the IO dispatcher and leaves out this app's own package.
 */
package com.example.new_lock_app_project.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.new_lock_app_project.managers.LockManager
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.utils.AppInfo
import com.example.new_lock_app_project.utils.AppListUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val lockManager = LockManager.getInstance()

    private val _lockedPackages = MutableStateFlow<List<String>>(emptyList())
    val lockedPackages: StateFlow<List<String>> = _lockedPackages.asStateFlow()

    private val _plans = MutableStateFlow<List<Plan>>(emptyList())
    val plans: StateFlow<List<Plan>> = _plans.asStateFlow()

    private val _installedApps = MutableStateFlow<List<AppInfo>>(emptyList())
    val installedApps: StateFlow<List<AppInfo>> = _installedApps.asStateFlow()

    private val _isServiceActive = MutableStateFlow(false)
    val isServiceActive: StateFlow<Boolean> = _isServiceActive.asStateFlow()

    private val _hasPassword = MutableStateFlow(false)
    val hasPassword: StateFlow<Boolean> = _hasPassword.asStateFlow()

    /**
     * The initial 3 is overwritten synchronously by refreshState in init, so collectors never see
     * it; the same holds for the force-unlock count.
     */
    private val _unlockAttempts = MutableStateFlow(3)
    val unlockAttempts: StateFlow<Int> = _unlockAttempts.asStateFlow()

    private val _forceUnlockAttempts = MutableStateFlow(3)
    val forceUnlockAttempts: StateFlow<Int> = _forceUnlockAttempts.asStateFlow()

    private val _isFirstRun = MutableStateFlow(true)
    val isFirstRun: StateFlow<Boolean> = _isFirstRun.asStateFlow()

    init {
        lockManager.init(application)
        loadFirstRunState()
        refreshState()
        loadInstalledApps()
    }

    private fun loadFirstRunState() {
        val prefs = getApplication<Application>().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // A missing key yields true, so a fresh install counts as first run until
        // completeFirstRunGuide writes false.
        _isFirstRun.value = prefs.getBoolean("is_first_run", true)
    }

    fun completeFirstRunGuide() {
        // apply() writes asynchronously, and the flow is set immediately without waiting for the
        // disk write.
        getApplication<Application>().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first_run", false).apply()
        _isFirstRun.value = false
    }

    fun activatePlan(planId: String) {
        LockManager.getInstance().activatePlan(planId)
        refreshState()
    }

    fun stopPlan() {
        LockManager.getInstance().stopPlan()
        refreshState()
    }

    /**
     * A null or empty planIds targets every active plan; otherwise only active plans whose id is
     * listed are targeted. Listed ids of inactive or unknown plans are ignored.
     */
    fun forceUnlockPlans(planIds: List<String>? = null) {
        val allPlans = lockManager.getPlans()
        val targets = if (planIds.isNullOrEmpty()) {
            allPlans.filter { it.status == "active" }
        } else {
            allPlans.filter { it.status == "active" && planIds.contains(it.id) }
        }

        // Status is changed on the objects returned by getPlans and then passed back to
        // LockManager. One-time plans are deleted rather than kept as inactive.
        targets.forEach { plan ->
            plan.status = "inactive"
            if (plan.type == "one-time") {
                lockManager.deletePlan(plan)
            } else {
                lockManager.updatePlan(plan)
            }
        }

        // Stop service if no active plans are left
        if (lockManager.getPlans().none { it.status == "active" }) {
            // The check uses a fresh getPlans call. For example, unlocking one of two active plans
            // leaves both flags unchanged.
            lockManager.setServiceActive(false)
            lockManager.setLockTriggered(false)
        }

        refreshState()
    }

    fun forceStopService() {
        // Passing null targets every active plan.
        forceUnlockPlans(null)
    }

    /**
     * Does not touch installedApps or isFirstRun.
     */
    fun refreshState() {
        _lockedPackages.value = lockManager.getLockedPackages()
        _plans.value = lockManager.getPlans()
        _isServiceActive.value = lockManager.isServiceActive()
        _hasPassword.value = lockManager.hasPassword()
        _unlockAttempts.value = lockManager.getUnlockAttempts()
        _forceUnlockAttempts.value = lockManager.getForceUnlockAttempts()
    }

    fun loadInstalledApps() {
        // Runs on the IO dispatcher; MutableStateFlow.value is thread-safe, so setting it from
        // there is allowed.
        viewModelScope.launch(Dispatchers.IO) {
            val apps = AppListUtils.getInstalledApps(getApplication<Application>())
            val ownPackage = getApplication<Application>().packageName
            // Filter out our own app
            _installedApps.value = apps.filter { it.packageName != ownPackage }
        }
    }

    fun toggleService(active: Boolean) {
        lockManager.setServiceActive(active)
        refreshState()
    }

    fun setPassword(password: String) {
        lockManager.setPassword(password)
        refreshState()
    }

    fun setUnlockAttempts(count: Int) {
        lockManager.setUnlockAttempts(count)
        refreshState()
    }

    fun setForceUnlockAttempts(count: Int) {
        lockManager.setForceUnlockAttempts(count)
        refreshState()
    }

    fun resetPassword() {
        lockManager.resetPasswordToDefault()
        refreshState()
    }

    /**
     * Returns LockManager's result directly and calls no refreshState.
     */
    fun verifyPassword(password: String): Boolean {
        return lockManager.verifyPassword(password)
    }

    fun addLockedPackage(packageName: String) {
        lockManager.addLockedPackage(packageName)
        refreshState()
    }

    fun removeLockedPackage(packageName: String) {
        lockManager.removeLockedPackage(packageName)
        refreshState()
    }

    fun addPlan(plan: Plan) {
        lockManager.addPlan(plan)
        refreshState()
    }

    fun deletePlan(plan: Plan) {
        lockManager.deletePlan(plan)
        refreshState()
    }

    /**
     * Updates only the plans flow, unlike refreshState.
     */
    fun loadPlans() {
        _plans.value = lockManager.getPlans()
    }

    fun checkPlanStatus() {
        // Only a true result triggers refreshState; on false the flows are left as they are.
        if (lockManager.refreshPlanStatus()) {
            refreshState()
        }
    }
}
