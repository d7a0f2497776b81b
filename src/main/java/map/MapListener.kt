/*
 * Callback surface for a map's user list: enabling it, showing, hiding and selecting users, and
 * reporting ids back through UserListCallback.
 */
package map

interface MapListener {

    fun setEnabled(enabled: Boolean)

    fun showUser(user: MapUser)

    fun hideUser(user: MapUser)

    fun setCallback(callback: UserListCallback)

    fun setSelected(user: MapUser, b: Boolean)

    interface UserListCallback {
        fun onIds(ids: List<Int>)
        fun onId(id: Int)
        fun onDone()
    }
}
