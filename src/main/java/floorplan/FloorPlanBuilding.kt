/*
 * Groups a building's id and name with its floor plans.
 */
package floorplan

data class FloorPlanBuilding(val buildingId: Int, val buildingName:String, val floorPlans: List<FloorPlan>)
