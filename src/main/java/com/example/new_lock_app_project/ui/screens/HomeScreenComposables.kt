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
    internal val lambda_1: @Composable () -> Unit = { HomeScreenLambda1.invoke() }
    
    /**
     * The index here does not follow the target's number: lambda_2 calls HomeScreenLambda11 and
     * lambda_10 calls HomeScreenLambda2.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = { HomeScreenLambda11.invoke() }
    
    internal val lambda_3: @Composable RowScope.() -> Unit = { HomeScreenLambda12.invoke() }
    
    internal val lambda_4: @Composable RowScope.() -> Unit = { HomeScreenLambda13.invoke() }
    
    internal val lambda_5: @Composable RowScope.() -> Unit = { HomeScreenLambda14.invoke() }
    
    internal val lambda_6: @Composable () -> Unit = { HomeScreenLambda15.invoke() }
    
    internal val lambda_7: @Composable () -> Unit = { HomeScreenLambda16.invoke() }
    
    internal val lambda_8: @Composable () -> Unit = { HomeScreenLambda17.invoke() }
    
    internal val lambda_9: @Composable () -> Unit = { HomeScreenLambda18.invoke() }
    
    internal val lambda_10: @Composable RowScope.() -> Unit = { HomeScreenLambda2.invoke() }
    
    internal val lambda_11: @Composable RowScope.() -> Unit = { HomeScreenLambda3.invoke() }
    
    internal val lambda_12: @Composable () -> Unit = { HomeScreenLambda4.invoke() }
    
    internal val lambda_13: @Composable () -> Unit = { HomeScreenLambda5.invoke() }
    
    internal val lambda_14: @Composable RowScope.() -> Unit = { HomeScreenLambda6.invoke() }
    
    internal val lambda_15: @Composable RowScope.() -> Unit = { HomeScreenLambda7.invoke() }
    
    internal val lambda_16: @Composable () -> Unit = { HomeScreenLambda8.invoke() }
    
    internal val lambda_17: @Composable () -> Unit = { HomeScreenLambda9.invoke() }
    
    internal val lambda_18: @Composable () -> Unit = { HomeScreenLambda10.invoke() }
    
}
