package app.feature.levelcontrol

import g5.a_2
import app.map.features.LevelFilter
import app.analytics.AutoTagLogger
import map.fragment.FilterListener

class LevelFilterHolder : FilterListener {
    var levelFilter: LevelFilter = LevelFilter.DEFAULT
    var callback: ((a_2) -> Unit)? = null

    fun buildFilter(): a_2 =
        if (levelFilter.enabled) {

            // Matches features that ignore floors or whose floor equals the selected level.
            val conditions = mutableListOf(
                a_2.f(
                    a_2.i("feature-property-ignore-floor"),
                    a_2.l(true)),
                a_2.f(
                    a_2.i("feature-property-floor"),
                    a_2.b_2(levelFilter.level))
            )
            // Level 0 also matches features with no floor property at all, so unfloored data stays
            // visible on the ground floor.
            if (levelFilter.level == 0) { // to show features without "properties.floor"
                conditions.add(
                    a_2("!",
                        a_2.j(
                            "feature-property-floor"
                        )
                    )
                )
            }
            // Any one condition is enough for a feature to pass.
            a_2.d(*conditions.toTypedArray())
        }
        else
            a_2.l(true)

    override fun setLevelFilter(value: LevelFilter) {
        AutoTagLogger.verbose { "setLevelFilter: filter=$value" }
        levelFilter = value
        // Without a callback the filter is stored but not pushed anywhere.
        callback?.invoke(buildFilter())
    }

}
