package com.norvivex.flex.features.chat.presentation.creation

import app.accordion.AccordionSelectorItem
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView
import com.norvivex.flex.features.chat.databinding.FragmentChatCreationBinding
import selection.SelectionState

/*
 * The views of fragment_chat_creation and the accordion listeners under the names the chat
 * creation screen uses for them.
 */

internal val FragmentChatCreationBinding.usersList: AccordionSelectorView
    get() = accordionSelectorUsers

internal val FragmentChatCreationBinding.groupsList: AccordionSelectorView
    get() = accordionSelectorGroups

internal val FragmentChatCreationBinding.buttonCreate
    get() = cardViewStartChatButton

internal fun AccordionSelectorView.setOnItemClickListener(listener: ((AccordionSelectorItem) -> Unit)?) {
    onItemClickListener = listener
}

internal fun AccordionSelectorView.setOnMultiSelectClickListener(listener: ((SelectionState) -> Unit)?) {
    onMultiSelectClickListener = listener
}
