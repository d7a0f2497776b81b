package map.fragment

import app.feature.levelcontrol.Level

class LevelsListListener(private val owner: MapFragment) : (List<Level>?) -> Unit {
    override fun invoke(list: List<Level>?) {
        // Throws if the binding or the list is null, since both are forced non-null.
        owner.binding!!.levelSwitchView.setData(list!!)
    }
}
