package app.ui.support

/** True when the device model contains any of these names (a key receiver's model list). */
@JvmName("modelListMatchesAny")
fun Array<String>.modelMatchesAny(): Boolean = modelMatchesAny(*this)
