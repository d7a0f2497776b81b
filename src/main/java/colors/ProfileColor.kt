package colors

/** The picker color under the name the profile screen's click listener gives it. */
typealias ProfileColor = app.diff2.PickerColor
