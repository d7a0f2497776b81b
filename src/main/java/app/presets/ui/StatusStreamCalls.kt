package app.presets.ui

import app.call2.CallListener
import app.model2.UserEntry
import io.reactivex.Observable

/** The users who hung up ([CallListener.observeCallers], fed by hangUpUser), as the call status use case reads them. */
internal val CallListener.status: Observable<UserEntry>
    get() = observeCallers()
