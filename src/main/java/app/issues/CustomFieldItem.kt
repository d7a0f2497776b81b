/*
 * Id, name and value of a custom field; only the value is settable.
 */
package app.issues

interface CustomFieldItem {

    fun getId(): Int

    fun getName(): String?

    fun getValue(): String?

    fun setValue(value: String)
}
