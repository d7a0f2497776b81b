/*
 * Tracker reference of an issue, as id plus nullable name.
 */
package app.issues

data class TrackerRef(val id: Int, val name: String?) {
    override fun toString() = "Tracker(id=$id, name=$name)"
}
