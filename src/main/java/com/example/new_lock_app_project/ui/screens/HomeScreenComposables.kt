/*
 * Collects composable slot contents as lambda values, each forwarding to one label or text object.
 * Because object properties are initialized once, every read returns the same lambda instance
 * rather than a new one per composition. Row-typed entries reach their target in two ways: targets
 * read through a content property get the RowScope passed explicitly as this, while targets
 * declaring a RowScope invoke extension are brought into scope with with(...).
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object HomeScreenComposables {
    internal val emptyTitle: @Composable () -> Unit = { EmptyContent.content.invoke() }
    
    internal val goEnableLabel: @Composable RowScope.() -> Unit = { GoEnableLabel.content.invoke(this) }
    
    internal val permissionCancelLabel: @Composable RowScope.() -> Unit = { PermissionCancelLabel.content.invoke(this) }
    
    internal val forceUnlockLabel: @Composable RowScope.() -> Unit = { ForceUnlockLabel.content.invoke(this) }
    
    /**
     * with(...) is needed because invoke is a member extension: it resolves only when the object
     * is the dispatch receiver and this lambda's RowScope is the extension receiver.
     */
    internal val forceUnlockCancelLabel: @Composable RowScope.() -> Unit = { with(ForceUnlockCancelButtonContent) { invoke() } }
    
    internal val forceUnlockTitle: @Composable () -> Unit = { ForceUnlockVerifyTitle.invoke() }
    
    internal val forceUnlockPasswordLabel: @Composable () -> Unit = { ForceUnlockPasswordHint.invoke() }
    
    internal val permissionGuideTitle: @Composable () -> Unit = { CorePermissionGuideTitle.invoke() }
    
    internal val permissionGuideText: @Composable () -> Unit = { PermissionGuideColumn.invoke() }
    
    internal val stopServiceConfirmLabel: @Composable RowScope.() -> Unit = { with(StopServiceConfirmButtonContent) { invoke() } }
    
    internal val stopServiceCancelLabel: @Composable RowScope.() -> Unit = { with(StopServiceCancelButtonContent) { invoke() } }
    
    internal val stopServiceTitle: @Composable () -> Unit = { VerifyPasswordTitle.invoke() }
    
    internal val stopServicePasswordLabel: @Composable () -> Unit = { StopServicePasswordHint.invoke() }
    
    internal val setPasswordConfirmLabel: @Composable RowScope.() -> Unit = { with(SetPasswordConfirmButtonContent) { invoke() } }
    
    internal val setPasswordCancelLabel: @Composable RowScope.() -> Unit = { with(SetPasswordCancelButtonContent) { invoke() } }
    
    internal val setPasswordTitle: @Composable () -> Unit = { SetUnlockPasswordHint.invoke() }
    
    internal val newPasswordLabel: @Composable () -> Unit = { EnterPasswordMinLengthHint.invoke() }
    
    internal val confirmPasswordLabel: @Composable () -> Unit = { ConfirmPasswordLabel.content.invoke() }
    
}
