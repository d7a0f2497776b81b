/*
 * Pairs a lighting selection with its display text, keyed by that text.
 */
package alletra

import itempicker.Item
import settings.Settings.LightingSelection

data class AlleTraWrapper(
    val value: LightingSelection,
    val stringValue: String,
) : Item {
    override fun key(): String = stringValue
}
