/*
 * Finishes map setup once the style loads: it adds or reuses a 3D building extrusion layer, tints
 * the style light and wires up the camera and location feeds. A local tile source only produces a
 * toast, and setup goes on regardless. Building height grows with zoom, so buildings rise as the
 * user zooms in. After styling, the code seeds the floor plan view model with the current camera
 * position, creates the MapController and routes location updates to LocationUpdateHandler, bound
 * to this style.
 */
package app.map5

import app.settings.SettingsStore.LightingSelection
import app.ui.support.showToast
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import com.mapbox.mapboxsdk.utils.ColorUtils
import map.fragment.MapSourceType
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue

class MapStyleSetup(
    private val owner: MapboxMapFragment,
    private val lightingColor: LightingSelection,
    private val mapboxMap: MapboxMap
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(it: Style) {
        if (MapSourceType.argsHelper.isLocalTile(owner.mapSource)) {
            val context = owner.getContext()
            if (context != null) {
                showToast(context, "Local tile source is not yet implemented", 0)
            }
        }
        var buildingLayer = it.h("3d-buildings")
        // With no "3d-buildings" layer found, a FillExtrusionLayer is built that reads the
        // "building" source layer and keeps only features whose "extrude" property equals "true".
        if (buildingLayer == null) {
            buildingLayer = FillExtrusionLayer()
            buildingLayer.a()
            buildingLayer.nativeSetSourceLayer("building")
            val filterExpr = Expression.eq(Expression.get("extrude"), "true")
            buildingLayer.a()
            buildingLayer.nativeSetFilter(filterExpr.toArray())
        }
        val fillColor = ColorUtils.colorToRgbaString(-3355444)
        val stops = arrayOf(
            Expression.stop(15, Expression.ExpressionLiteral(0)),
            Expression.stop(16, Expression.get("height"))
        )
        // Each stop becomes an input/output pair; plain values are wrapped as literals.
        val stopExpressions = arrayOfNulls<Expression>(4)
        // With these two stops the array ends up as [literal 15, literal 0, literal 16, get
        // height]. It has room for exactly two stops, so adding a stop needs a larger array.
        for (i in stops.indices) {
            var input = stops[i].input
            var output = stops[i].output
            if (input !is Expression) {
                input = Expression.literal(input)
            }
            if (output !is Expression) {
                output = Expression.literal(output)
            }
            stopExpressions[i * 2] = input as Expression
            stopExpressions[i * 2 + 1] = output as Expression
        }
        // Exponential base 1 is plain linear interpolation. Height is 0 at zoom 15 and below, half
        // the "height" value at 15.5, and the full value from zoom 16.
        val heightExpression = Expression("interpolate",
            Expression.exponential(1.0f),
            Expression("zoom"),
            *stopExpressions
        )
        // Extrusions start at each feature's "min_height", so raised parts are not drawn from the
        // ground.
        val baseExpression = Expression.get("min_height")
        buildingLayer.setProperties(
            PaintPropertyValue("fill-extrusion-color", fillColor),
            PaintPropertyValue("fill-extrusion-height", heightExpression),
            PaintPropertyValue("fill-extrusion-base", baseExpression),
            PaintPropertyValue("fill-extrusion-opacity", 0.9f)
        )
        it.e(buildingLayer, "building-number-label")
        val lightColor: Int
        // The lighting selection only changes the light when the map source shows building
        // numbers; every other source gets the same value as DEFAULT.
        if (MapSourceType.argsHelper.isBuildingNumbers(owner.mapSource)) {
            lightColor = when (lightingColor) {
                LightingSelection.DEFAULT -> -1
                LightingSelection.RED -> -65536
                LightingSelection.GREEN -> -16711936
                LightingSelection.BLUE -> -16776961
            }
        }
        else {
            lightColor = -1
        }
        val light = it.getLight()
        // A style without a light is left untinted.
        if (light != null) {
            val lightPaint = ColorUtils.colorToRgbaString(lightColor)
            light.a(lightPaint)
        }
        // Seeds the view model with the starting position, since CameraPositionUpdater only
        // reports later moves.
        owner.getFloorPlanViewModel().onCameraPositionChanged(mapboxMap.getCameraPosition())
        mapboxMap.b(CameraPositionUpdater(owner, mapboxMap))
        // mapView must be non-null at this point, or the !! throws.
        owner.mapController = MapController(owner.mapView!!)
        owner.getFloorPlanViewModel().locationUpdates.observe(owner.getViewLifecycleOwner(), MapboxMapFragment.FunctionObserver(LocationUpdateHandler(owner, it)))
    }
}
