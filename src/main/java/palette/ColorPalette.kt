package palette

/** The picker color under the name the avatar settings click listener gives it. */
typealias ColorPalette = app.diff2.PickerColor
