package app.call2

import io.reactivex.functions.Consumer

/** Takes each user notification of [CallListener.observeUserNotifications]. */
fun interface UserUpdatedHandler : Consumer<UserNotification>
