/*
 * Turns a stream of building floor plans into level-control states for the map. The constructor
 * subscribes to the provider, and each update is published through floorPlans. Each update is then
 * reduced, per building, to one center point, a reach in meters and the building's sorted floor
 * numbers, which go to the inherited updateLevelStates. createRenderer supplies the controller
 * that applies level choices to a map style.
 */
package app.floorplan

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.SchedulerProvider
import app.feature.levelcontrol.LevelControlsViewModel
import app.feature.levelcontrol.LevelListener
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.Style
import floorplan.FloorPlansHolder
import floorplan.FloorPlansProvider

class FloorPlanViewModel(floorPlanProvider: FloorPlansProvider, schedulerProvider: SchedulerProvider) :
    LevelControlsViewModel(schedulerProvider) {

    /**
     * Latest holder received from the provider; its value is null until the first update arrives.
     */
    val floorPlans = MutableLiveData<FloorPlansHolder?>()

    init {
        val subscription = floorPlanProvider
            .observeFloorPlans()
            .subscribe(
                ::onFloorPlansUpdated,
                {
                    SilentCrashHandler(it)
                }
            )
        // The subscription is kept in the inherited disposables collection rather than dropped, so
        // it can be disposed along with the others.
        disposables.add(subscription)
    }

    private fun onFloorPlansUpdated(newHolder: FloorPlansHolder) {
        // This is logged before the assignment below, so floorPlans.value here is still the
        // previous holder.
        AutoTagLogger.verbose { "onFloorPlansUpdated: floorPlansHolder=${floorPlans.value}, newHolder=$newHolder" }
        floorPlans.value = newHolder

        // For each building, take the floor plan with the widest extent around its center
        val centerPointsWithDistances = newHolder.buildings.mapNotNull { building ->
            val levels = building.floorPlans.map { floorPlan -> floorPlan.floor }.sorted()
            // Every floor plan of the building shares the same levels list, e.g. floors 2, 0, 1
            // become [0, 1, 2].
            val clusters = building.floorPlans.map { floorPlan ->
                val points = floorPlan.coordinates.map { (latitude, longitude) ->
                    LatLng(latitude, longitude)
                }
                // This is the center of the bounding box of the plan's points, not their average.
                val center = LatLngBounds.Builder().apply { includes(points) }.build().center
                val distances = points.map {
                    val distances = FloatArray(2)
                    // distanceBetween writes the geodesic distance in meters into distances[0],
                    // which is the only element read.
                    Location.distanceBetween(
                        center.latitude,
                        center.longitude,
                        it.latitude,
                        it.longitude,
                        distances
                    )
                    distances[0]
                }
                // The largest center-to-point distance is the plan's reach, with 0 if the plan has
                // no coordinates.
                val maxDistance = distances.maxOrNull() ?: 0F
                Triple(center, maxDistance, levels)
            }

            // This yields null for a building with no floor plans, and mapNotNull then drops that
            // building.
            clusters.maxByOrNull { triple ->
                triple.second
            }
        }

        // minDistanceMeters doubles the reach, so a farthest point 40 m from the center gives 80
        // m; minZoom is fixed at 16.
        val newVisibilityStates = centerPointsWithDistances.map { (center, maxDistance, levels) ->
            LevelControlsViewModel.LevelControlsState(
                center.latitude,
                center.longitude,
                minZoom = 16.0,
                minDistanceMeters = maxDistance * 2,
                levels = levels,
            )
        }

        AutoTagLogger.debug { "onFloorPlansUpdated: newVisibilityStates=$newVisibilityStates" }
        updateLevelStates(newVisibilityStates)
    }

    override fun createRenderer(style: Style): LevelListener {
        // Each call builds a new controller bound to the given style.
        return MapboxFloorController(style)
    }
}
