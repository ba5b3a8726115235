/*
 * Suspends while the given list state jumps to position without animation.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToInnerItem(innerListState: LazyListState, position: Int) {
    innerListState.scrollToItem(position)
}
