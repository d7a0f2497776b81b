package app.accordion

import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView
import selection.SelectionState

/** The header's multi-select callback under the name ItemsToggleClickListener reads it by ([AccordionSelectorView.onMultiSelectClickListener]). */
internal val AccordionSelectorView.multiSelectClickCallback: ((SelectionState) -> Unit)?
    get() = onMultiSelectClickListener
