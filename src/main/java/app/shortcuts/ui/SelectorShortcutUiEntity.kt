/*
 * Holds one selector row's title resource, icon resource and shortlist flag.
 */
package app.shortcuts.ui

data class SelectorShortcutUiEntity(
    val titleRes: Int,
    val iconRes: Int,
    val shortlisted: Boolean,
)
