/*
 * A field name and value pair that sorts by name alone, so compareTo returns 0 for same-named
 * entries even when their values differ.
 */
package app.userprofile.model

data class ProfileEntry(
    val fieldName: String,
    val fieldValue: String?
) : Comparable<ProfileEntry> {
    override fun compareTo(other: ProfileEntry): Int {
        return fieldName.compareTo(other.fieldName)
    }

}
