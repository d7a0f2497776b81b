/*
 * Turns one item list into two linked views: a map from each category to its items, ordered by
 * category order, and flat rows in which each header is followed by its items while expanded. Null
 * or empty input yields an empty map and no rows. Both go out together in one pair, so the adapter
 * commits them in step.
 */
package ui.category

import java.util.LinkedList
import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val collector: FlowCollector<Pair<Map<ListCategory, List<ListCategoryItem>>, List<CategoryFlatDataItem>>>,
    private val adapter: CategoryAdapter,
) : FlowCollector<List<ListCategoryItem>?> {

    override suspend fun emit(value: List<ListCategoryItem>?) {
        val categoryItemsGroupedByCategory: Map<ListCategory, List<ListCategoryItem>> =
            if (value.isNullOrEmpty()) {
                emptyMap()
            } else {
                val categoryItems: List<Pair<ListCategory, ListCategoryItem>> =
                    value.flatMap { next ->
                        next.categories.map {
                            it to next
                        }
                    }

                // Headers are sorted by order; categories with equal order keep their grouping
                // order and stay separate keys.
                categoryItems.groupBy(
                    keySelector = {
                        it.first
                    },
                    valueTransform = {
                        it.second
                    },
                ).entries.sortedBy { it.key.order }.associate {
                    it.key to it.value
                }
            }

        // Each category header is followed by its items only while it is expanded.
        val categoryItemsFlattened: List<CategoryFlatDataItem> = when {
            categoryItemsGroupedByCategory.isEmpty() -> emptyList()
            else -> LinkedList<Any>().apply {
                // Map keys are distinct, so each header is added exactly once, ahead of its items.
                var lastKey: ListCategory? = null
                categoryItemsGroupedByCategory.forEach {
                    if (lastKey != it.key) {
                        add(it.key)
                        lastKey = it.key
                    }
                    if (it.key.isExpanded) {
                        it.value.forEach { item ->
                            add(item)
                        }
                    }
                }
            }
                .map {
                    // These types match the adapter's view types: 0 inflates a header, 1 an item.
                    CategoryFlatDataItem(
                        item = it,
                        type = if (it is ListCategory) 0 else 1,
                    )
                }
        }

        collector.emit(
            Pair(
                first = categoryItemsGroupedByCategory,
                second = categoryItemsFlattened,
            ),
        )
    }
}
