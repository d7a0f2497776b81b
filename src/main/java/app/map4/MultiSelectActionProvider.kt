/*
 * Supplies one navigation entry for map multi-select, with green colors and a FeatureIconAdder
 * action bound to the presenter, and ignores its argument.
 */
package app.map4

import app.actions.FeatureIconAdder
import app.context.NavEntryBuilder
import app.context.NavEntryProvider
import app.di.AppComponentHolder
import com.norvivex.flex.novatek.R
import features.map.actions.MapFeature

private class MultiSelectActionProvider(private val owner: MapPresenter) : NavEntryProvider {
	override fun getNavEntries(it: Any): List<Any> {
		val presenter = owner
		return listOf(
			NavEntryBuilder<Any?>(AppComponentHolder.context, MapFeature::class.java).apply {
				// The largest possible Int, so no other entry can have a higher order value.
				order = Int.MAX_VALUE
				iconRes = R.drawable.ic_group_selection
				titleRes = R.string.action_map_multiselect
				colorPressed = R.color.green_5
				colorDefault = R.color.green_3
				action = FeatureIconAdder(presenter)
			}.build(),
		)
	}
}
