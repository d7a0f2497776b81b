package app.bringtofront

import com.norvivex.flex.SettingsStore
import io.reactivex.Observable

/*
 * The names BringToFrontDialogFragment uses for the receiver view model and the setting it
 * writes.
 */

/** The view model that collects the intent actions received while the dialog is open. */
typealias BeldaRixFragment = PttReceiverViewModel

/** The received intent actions, the whole list on each change. */
val PttReceiverViewModel.intentActions: Observable<ArrayList<String>>
    get() = actionSubject

/** The actions ("a;b;") that bring the app to the front. */
fun SettingsStore.setIntentActions(actions: String) = setBringToFrontIntent(actions)
