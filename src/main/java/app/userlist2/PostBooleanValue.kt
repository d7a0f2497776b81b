/*
 * Posts each received boolean to the view model's isLoading LiveData through postValue.
 */
package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class PostBooleanValue(
    private val viewModel: UserListViewModel
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        viewModel.isLoading.postValue(value)
    }
}
