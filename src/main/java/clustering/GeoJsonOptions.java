/*
 * Builds a mutable map of GeoJSON source options through chained calls, each of which writes one
 * key and returns the same map. Clustering is switched on with the cluster key and tuned by max
 * zoom and radius. Named aggregate properties are collected in a nested map stored under
 * clusterProperties.
 */
package clustering;

import androidx.annotation.NonNull;


import java.util.HashMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;

public final class GeoJsonOptions extends HashMap<String, Object> {
    @NonNull
    public final GeoJsonOptions addClusterProperty(String name, Expression operator, Expression data) {
        HashMap value;
        GeoJsonOptions geoJsonOptions = this;
        // An existing nested map is reused, so successive calls accumulate properties; a value of
        // another type under this key throws ClassCastException at the cast.
        if (geoJsonOptions.containsKey("clusterProperties")) {
            value = (HashMap) geoJsonOptions.get("clusterProperties");
        } else {
            value = new HashMap();
        }
        HashMap<String, Object> newClusterOptions = value;
        Object operatorValue;
        // Literals contribute their raw value, not their toArray form.
        if (operator instanceof Expression.ExpressionLiteral) {
            operatorValue = ((Expression.ExpressionLiteral) operator).toValue();
        } else {
            operatorValue = operator.toArray();
        }
        // Each property is stored as a two-element array of operator then data, and a repeated
        // name replaces the earlier entry.
        Object[] options = new Object[]{operatorValue, data.toArray()};
        newClusterOptions.put(name, options);
        // Putting the nested map back only matters on the first call, when it was newly created
        // above.
        geoJsonOptions.put("clusterProperties", newClusterOptions);
        return this;
    }

    @NonNull
    public final GeoJsonOptions enableCluster() {
        GeoJsonOptions geoJsonOptions = this;
        geoJsonOptions.put("cluster", true);
        return geoJsonOptions;
    }

    @NonNull
    public final GeoJsonOptions setClusterMaxZoom(int zoom) {
        GeoJsonOptions geoJsonOptions = this;
        // Values are stored unchecked, so a zero or negative zoom or radius passes through as
        // given.
        geoJsonOptions.put("clusterMaxZoom", zoom);
        return geoJsonOptions;
    }

    @NonNull
    public final GeoJsonOptions setClusterRadius(int radius) {
        GeoJsonOptions geoJsonOptions = this;
        geoJsonOptions.put("clusterRadius", radius);
        return geoJsonOptions;
    }
}
