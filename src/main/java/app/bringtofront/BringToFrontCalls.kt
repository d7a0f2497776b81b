package app.bringtofront

import com.norvivex.flex.SettingsStore
import io.reactivex.Observable

/*
 * The names BringToFrontDialogFragment uses for the receiver view model's list and the setting it
 * writes.
 */

/** The received intent actions, the whole list on each change. */
val PttReceiverViewModel.intentActions: Observable<ArrayList<String>>
    get() = actionSubject

/** The actions ("a;b;") that bring the app to the front. */
fun SettingsStore.setIntentActions(actions: String) = setBringToFrontIntent(actions)
