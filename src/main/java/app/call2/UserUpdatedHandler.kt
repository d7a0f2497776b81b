package app.call2

import io.reactivex.functions.Consumer

/** Takes each user notification of [CallListener.G]. */
fun interface UserUpdatedHandler : Consumer<UserNotification>
