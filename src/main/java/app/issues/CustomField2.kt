/*
 * Stores one custom field's id, name and value as a CustomFieldItem; through that interface only
 * the value can change, and Issue2 builds these when fields are set.
 */
package app.issues

data class CustomField2(
    var fieldId: Int,
    var fieldName: String?,
    private var fieldValue: String?
) : CustomFieldItem {

    override fun getId(): Int {
        return fieldId
    }

    override fun getName(): String? {
        return fieldName
    }

    override fun getValue(): String? {
        return fieldValue
    }

    override fun setValue(value: String) {
        fieldValue = value
    }

    override fun toString(): String {
        return "CustomField(_id=$fieldId, _name=$fieldName, _value=$fieldValue)"
    }
}
