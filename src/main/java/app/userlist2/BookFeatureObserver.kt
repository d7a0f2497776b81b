package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import contactbook.ContactBookActions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

/**
 * Passes each contact book state of the feature on to the view model's actions, where it switches
 * the list's contact book mode.
 */
class BookFeatureObserver(
    private val viewModel: UserListViewModel
) : (ContactBookActions) -> Unit {

    override fun invoke(feature: ContactBookActions) {
        viewModel.disposables += feature.inContactBook
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewModel.actionSubject::onNext, LogThrowable2::invoke)
    }
}
