/*
 * One titled value row for the position info dialog, ordered by its info type's declaration order.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

data class MapPositionInfoItem(
    val infoType: MapPositionInfoDialog.PositionInfo.InfoType,
    val title: String,
    val value: String
) : Comparable<MapPositionInfoItem> {

    /**
     * Rows with the same info type compare as 0 even if title and value differ.
     */
    override fun compareTo(other: MapPositionInfoItem) =
        infoType.ordinal.compareTo(other.infoType.ordinal)
}
