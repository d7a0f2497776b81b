package app.beacon.dialogs

/** The receivers list's sort button listener ([listeners.DismissClickListener]), under the name the route receivers picker imports. */
typealias DismissClickListener = listeners.DismissClickListener
