/*
 * Pushes each search text onto the fragment view model's searchTextSubject, so every call emits
 * exactly one value.
 */
package chat.multisend.search

import com.norvivex.flex.features.chat.presentation.multi_send_message.SelectReceiversFragment

class ForwardSearchTextFunction(private val fragment: SelectReceiversFragment) : (String) -> Unit {

    override fun invoke(searchText: String) {
        fragment.viewModel.searchTextSubject.onNext(searchText)
    }
}
