package app.shortcuts2

/** The function-to-consumer adapter ([app.callrequest.CallbackAdapter]) under the name the yellow-alarm button's stream gives it. */
typealias SwitchConsumer = app.callrequest.CallbackAdapter
