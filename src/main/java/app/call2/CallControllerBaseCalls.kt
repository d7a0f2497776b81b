package app.call2

/** The call's listener ([CallControllerBase.getListener]) under the property name the use cases read. */
val CallControllerBase.listener: CallListener
    get() = getListener()
