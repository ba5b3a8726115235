/*
 * Draws a rounded box of fixed 450dp height that holds a scrollable app list, split into groups
 * with a header row each, and a letter index column over its right edge. The sorted group map is
 * walked three times in the same key order: to work out each header's flat list position, to emit
 * the list items, and to emit the index entries. Because the order is shared, a remembered
 * position always lines up with an emitted header. Tapping an index entry looks up that position
 * and scrolls the inner list state on the supplied coroutine scope. The selection list is passed
 * to every row renderer.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.new_lock_app_project.utils.AppInfo

import java.util.SortedMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 应用列表项内容 lambda
internal class CreatePlanItemContent(
    private val itemBackgroundColor: Color,
    private val groupedApps: SortedMap<String, List<AppInfo>>,
    private val primaryColor: Color,
    private val selectedApps: SnapshotStateList<String>,
    private val textColor: Color,
    private val scope: CoroutineScope
) {
    /**
     * Takes the enclosing LazyItemScope, so the whole grouped list sits inside one item of an
     * outer lazy list.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The fixed height gives the nested LazyColumn bounded constraints inside a vertically
        // scrolling parent; without a bound Compose would reject the infinite height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp)
                .background(
                    itemBackgroundColor,
                    RoundedCornerShape(8.dp)
                )

        ) {
            // 预计算每个分组标题在内部 LazyColumn 中的索引位置
            val innerIndexPositions = remember(groupedApps) {
                // Flat positions count one slot per header plus one per app. For example, A with 2
                // apps and B with 3 apps give A→0 and B→3.
                val positions = mutableMapOf<String, Int>()
                var currentIndex = 0
                groupedApps.forEach { (groupName, apps) ->
                    positions[groupName] = currentIndex
                    currentIndex++ // 分组标题占一个位置
                    currentIndex += apps.size // 该组所有应用占据的位置
                }
                // Recomputed only when groupedApps compares unequal to the map from the previous
                // composition.
                positions
            }

            // 每个LazyColumn都需要自己的滚动状态
            val innerListState = rememberLazyListState()

            // 内部，可滚动的应用列表
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(end = 20.dp),
                state = innerListState // 使用内部滚动状态
            ) {
                // The items must be emitted in exactly the layout counted above, one header then
                // apps.size rows per group, or the index jumps land on the wrong rows.
                groupedApps.forEach { (groupName, apps) ->
                    item { // 每个分组的标题
                        AppLetterHeader(groupName, primaryColor)(this)
                    }
                    // Each row reads the snapshot list, so toggling a package name recomposes it.
                    val appItem = AppItemContent(apps, selectedApps, primaryColor, textColor)
                    // The row index runs from 0 to apps.size minus 1 within this group's own list,
                    // not across the whole list.
                    items(apps.size) { index -> // 该分组下的应用
                        appItem(this, index)
                    }
                }
            }

            // 右侧字母索引栏
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(20.dp) // 索引栏宽度
                    .fillMaxHeight()
                    .padding(vertical = 4.dp), // 索引栏内边距
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each group gets an equal-weight slot in the bar, so many groups shrink every
                // slot. The list's 20dp end padding keeps its rows clear of this 20dp-wide bar.
                groupedApps.keys.forEach { groupName ->
                    Box(
                        modifier = Modifier
                            .weight(1f) // 索引项等权重分配
                            .fillMaxWidth()
                            .clickable {
                                // If the key is missing, the fallback of 0 scrolls to the very
                                // top.
                                val targetIndex = innerIndexPositions[groupName] ?: 0
                                // scrollToItem is a suspend function, so the click handler
                                // launches it on the external scope.
                                scope.launch {
                                    // 使用无动画滚动
                                    innerListState.scrollToItem(targetIndex)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = groupName,
                            color = Color.Gray, // 索引文字颜色
                            fontSize = 10.sp, // 索引文字大小
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }

}
