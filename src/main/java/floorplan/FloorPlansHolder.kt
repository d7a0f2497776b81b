/*
 * Wraps the list of buildings that carry floor plans.
 */
package floorplan

data class FloorPlansHolder(val buildings: List<FloorPlanBuilding>)
