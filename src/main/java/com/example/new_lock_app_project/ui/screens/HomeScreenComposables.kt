package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds each slot lambda once as a val, so Compose gets the same instance on every recomposition
 * instead of a new lambda.
 */
object HomeScreenComposables {
    /**
     * Entries without a receiver fit plain composable slots, while RowScope entries need a
     * Row-scoped slot.
     */
    internal val lambda_1: @Composable () -> Unit = { ComposableSingletonsHomeScreen1.lambda1.invoke() }
    
    /**
     * The index here does not follow the target's number: lambda_2 calls the piece numbered 11
     * (ComposableSingletonsHomeScreen11) and lambda_10 the one numbered 2 (ConfirmButtonContent2).
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = { ComposableSingletonsHomeScreen11.lambda11.invoke(this) }
    
    internal val lambda_3: @Composable RowScope.() -> Unit = { ComposableSingletonsHomeScreen12.lambda12.invoke(this) }
    
    internal val lambda_4: @Composable RowScope.() -> Unit = { ComposableSingletonsHomeScreen13.lambda13.invoke(this) }
    
    internal val lambda_5: @Composable RowScope.() -> Unit = { with(CancelTextButtonContent14) { invoke() } }
    
    internal val lambda_6: @Composable () -> Unit = { ForceUnlockVerifyTitle15.invoke() }
    
    internal val lambda_7: @Composable () -> Unit = { EnterPasswordHint16.invoke() }
    
    internal val lambda_8: @Composable () -> Unit = { CorePermissionGuideTitle17.invoke() }
    
    internal val lambda_9: @Composable () -> Unit = { PermissionGuideColumn18.invoke() }
    
    internal val lambda_10: @Composable RowScope.() -> Unit = { with(ConfirmButtonContent2) { invoke() } }
    
    internal val lambda_11: @Composable RowScope.() -> Unit = { with(CancelTextButtonContent3) { invoke() } }
    
    internal val lambda_12: @Composable () -> Unit = { VerifyPasswordTitle4.invoke() }
    
    internal val lambda_13: @Composable () -> Unit = { EnterPasswordHint5.invoke() }
    
    internal val lambda_14: @Composable RowScope.() -> Unit = { with(ConfirmButtonContent6) { invoke() } }
    
    internal val lambda_15: @Composable RowScope.() -> Unit = { with(CancelTextButtonContent7) { invoke() } }
    
    internal val lambda_16: @Composable () -> Unit = { SetUnlockPasswordHint8.invoke() }
    
    internal val lambda_17: @Composable () -> Unit = { EnterPasswordMinLengthHint9.invoke() }
    
    internal val lambda_18: @Composable () -> Unit = { ComposableSingletonsHomeScreen10.lambda10.invoke() }
    
}
