package app.issues

/** The name of a custom field, read as a property as the task screens do. */
val CustomFieldItem.name: String?
    get() = getName()

/** The value of a custom field, read and written as a property as the task screens do. */
var CustomFieldItem.value: String?
    get() = getValue()
    set(value) = setValue(value ?: "")
