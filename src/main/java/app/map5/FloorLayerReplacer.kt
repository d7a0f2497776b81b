/*
 * Rebuilds the floor-plan overlay of a loaded map style. It first strips every source and layer
 * whose id starts with "norvivexFloor". Then, when the controller holds floor data, it turns each
 * building's floor plans into image sources with hidden raster layers, stacked beneath a
 * half-transparent black background layer. onSuccess runs after the removal whether or not floor
 * data exists.
 */
package app.map5

import android.graphics.BitmapFactory
import android.graphics.Color
import com.mapbox.mapboxsdk.exceptions.ConversionException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngQuad
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.ImageSource
import com.mapbox.mapboxsdk.style.sources.Source
import java.util.regex.Pattern
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.utils.ColorUtils

class FloorLayerReplacer(private val controller: MapController, private val onSuccess: () -> Unit) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val mapController = controller;
        // The prefix covers the source, layer and background ids created below, so one pass clears
        // the previous run's output.
        val prefix = "norvivexFloor";
        val sources = ArrayList<Source>();
        val allSources = style.sources;
        for (source in allSources) {
            if (source.id.startsWith(prefix)) {
                sources.add(source);
            }
        }
        val layers = ArrayList<Layer>();
        val allLayers = style.layers;
        for (layer in allLayers) {
            if (layer.id.startsWith(prefix)) {
                layers.add(layer);
            }
        }
        // Matches are collected in full before anything is removed. Layers go before sources
        // because a source still used by a layer is not removed.
        for (layer in layers) {
            style.removeLayer(layer);
        }
        for (source in sources) {
            style.removeSource(source);
        }
        val floorPlansHolder = mapController.floorData;
        if (floorPlansHolder != null) {
            val buildings = floorPlansHolder.buildings;
            val generatedSources = ArrayList<ImageSource>();
            for (building in buildings) {
                val floorPlans = building.floorPlans;
                val buildingSources = ArrayList<ImageSource>();
                for (floorPlan in floorPlans) {
                    // For example, building 3, floor 1 gives "norvivexFloorSource_3_1".
                    val sourceId = "norvivexFloorSource_" + building.buildingId + '_' + floorPlan.floor;
                    val coordinates = floorPlan.coordinates;
                    // Each corner row is read as [latitude, longitude], and LatLngQuad takes the
                    // corners as top-left, top-right, bottom-right, bottom-left.
                    val quad = LatLngQuad(LatLng(coordinates[0][0].toDouble(), coordinates[0][1].toDouble()), LatLng(coordinates[1][0].toDouble(), coordinates[1][1].toDouble()), LatLng(coordinates[2][0].toDouble(), coordinates[2][1].toDouble()), LatLng(coordinates[3][0].toDouble(), coordinates[3][1].toDouble()));
                    val contentResolver = mapController.mapView.context.getContentResolver();
                    // The plan image is decoded from its content URI through the map view's
                    // ContentResolver, giving one full bitmap per floor.
                    val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(floorPlan.fileUri));
                    buildingSources.add(ImageSource(sourceId, quad, bitmap));
                }
                generatedSources.addAll(buildingSources);
            }
            val rasterLayers = ArrayList<Layer>();
            for (imageSource in generatedSources) {
                // The layer id mirrors the source id, e.g. "norvivexFloorSource_7_2" becomes
                // "norvivexFloorLayer_7_2".
                val layerId = imageSource.getId().replace("norvivexFloorSource_", "norvivexFloorLayer_");
                val rasterLayer = RasterLayer(layerId, imageSource.getId());
                // Every floor raster starts hidden, so adding plans shows nothing until a layer's
                // visibility is changed.
                rasterLayer.setProperties(PropertyFactory.visibility("none"));
                rasterLayers.add(rasterLayer);
            }
            for (source in generatedSources) {
                style.addSource(source);
            }
            val color = "rgba(0, 0, 0, 0.5)";
            val backgroundLayer = BackgroundLayer("norvivexFloorbackground");
            val argb = Pattern.compile("rgba?\\s*\\(\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,\\s*(\\d+\\.?\\d*)\\s*,?\\s*(\\d+\\.?\\d*)?\\s*\\)").matcher(color);
            // The pattern has four groups, so groupCount() is 4 here. "rgba(0, 0, 0, 0.5)"
            // therefore takes the argb path: alpha 0.5 × 255 = 127.5 truncates to 127, giving
            // black at about half opacity.
            val colorInt = if (!argb.matches() || argb.groupCount() != 3) {
                if (argb.matches() && argb.groupCount() == 4) {
                    Color.argb((argb.group(4).toFloat() * 255).toInt(), argb.group(1).toFloat().toInt(), argb.group(2).toFloat().toInt(), argb.group(3).toFloat().toInt())
                } else {
                    throw ConversionException("Not a valid rgb/rgba value");
                }
            } else {
                Color.rgb(argb.group(1).toFloat().toInt(), argb.group(2).toFloat().toInt(), argb.group(3).toFloat().toInt());
            };
            backgroundLayer.setProperties(PaintPropertyValue("background-color", ColorUtils.colorToRgbaString(colorInt)));
            val layerId = "zone-layer-id";
            // The dimming background sits directly above "zone-layer-id".
            style.addLayerAbove(backgroundLayer, layerId);
            val firstId = "norvivexFloorbackground";
            var beforeId: String = firstId;
            val it = rasterLayers.iterator();
            while (it.hasNext()) {
                val layer = it.next();
                // Each raster goes below the previous one, starting under the background; for
                // sources A, B, C the order from the top is background, A, B, C.
                style.addLayerBelow(layer, beforeId);
                beforeId = layer.id;
            }
        }
        onSuccess();
    }
}
