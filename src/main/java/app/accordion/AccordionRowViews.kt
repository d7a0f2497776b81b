package app.accordion

import com.norvivex.flex.uicommon.databinding.ItemAccordionSelectorBinding

/**
 * The row root and the details line of item_accordion_selector under the names the accordion
 * adapter uses for them.
 */
internal val ItemAccordionSelectorBinding.rootLayout get() = rootView
internal val ItemAccordionSelectorBinding.textViewDetails get() = detailsText
