/*
 * A cold flow that maps every upstream item list to a pair of grouping and flat rows through
 * MappingCollector. Each collect starts a fresh upstream collection.
 */
package ui.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryMappingFlow(
    private val upstream: Flow<List<ListCategoryItem>?>,
    private val adapter: CategoryAdapter,
) : Flow<Pair<Map<ListCategory, List<ListCategoryItem>>, List<CategoryFlatDataItem>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Map<ListCategory, List<ListCategoryItem>>, List<CategoryFlatDataItem>>>,
    ) {
        upstream.collect(MappingCollector(collector, adapter))
    }
}
