package com.norvivex.flex.common.views.lists.accordion

import com.norvivex.flex.uicommon.databinding.ViewAccordionSelectorBinding

/**
 * The header row and the select-all box of view_accordion_selector under the names the accordion
 * view uses for them.
 */
internal val ViewAccordionSelectorBinding.header get() = linearLayoutHeader
internal val ViewAccordionSelectorBinding.checkBox get() = checkboxMultiSelected
