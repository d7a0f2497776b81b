/*
 * Turns the current LevelFilter into a Mapbox filter expression and hands it to a callback.
 * setMapState stores the new filter, then rebuilds the expression with buildFilter and passes it
 * on. The callback may be null, in which case the filter is only stored until buildFilter is
 * called again.
 */
package app.feature.levelcontrol

import app.map.features.LevelFilter
import app.analytics.AutoTagLogger
import map.fragment.FilterListener
import com.mapbox.mapboxsdk.style.expressions.Expression

class LevelFilterHolder : FilterListener {
    var levelFilter: LevelFilter = LevelFilter.DEFAULT
    var callback: ((Expression) -> Unit)? = null

    /**
     * Enabled with level 2 gives any(ignore-floor == true, floor == 2). Disabled gives literal
     * true, so every feature passes.
     */
    fun buildFilter(): Expression =
        if (levelFilter.enabled) {

            val conditions = mutableListOf(
                Expression.eq(
                    Expression.get("feature-property-ignore-floor"),
                    Expression.literal(true)),
                Expression.eq(
                    Expression.get("feature-property-floor"),
                    Expression.literal(levelFilter.level))
            )
            // Only level 0 adds a third branch, so features without a floor property appear on
            // level 0 only.
            if (levelFilter.level == 0) { // to show features without "properties.floor"
                conditions.add(
                    Expression("!",
                        Expression.has(
                            "feature-property-floor"
                        )
                    )
                )
            }
            Expression.any(*conditions.toTypedArray())
        }
        else
            Expression.literal(true)

    override fun setMapState(value: LevelFilter) {
        AutoTagLogger.verbose { "setLevelFilter: filter=$value" }
        // The assignment must come before buildFilter so the callback gets the expression for the
        // new level.
        levelFilter = value
        callback?.invoke(buildFilter())
    }

}
