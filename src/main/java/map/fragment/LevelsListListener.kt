/*
 * Loads the given list of level numbers into the fragment's level switch view.
 */
package map.fragment



class LevelsListListener(private val owner: MapFragment) : (List<Int>?) -> Unit {
    override fun invoke(list: List<Int>?) {
        owner.binding!!.levelSwitchView.setData(list!!)
    }
}
