package app.call2

/** The call's listener ([CallControllerBase.getListener]) under the property name the use cases read. */
val CallControllerBase.listener: CallListener
    get() = getListener()

/** The signed-in user, as the call's log lines read it ([call.control.CallController.getCurrentUser]). */
val CallController2.currentUser: app.model2.UserEntry
    get() = userRepository.getCurrentUser()
