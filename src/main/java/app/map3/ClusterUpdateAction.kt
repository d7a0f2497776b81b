/*
 * Applies a batch of user updates to the layer. Each updated user's old features are removed by
 * element id from both the visible and the other collections. New marker features are built and
 * sorted by their clusterable flag: clusterable ones go into userFeatures and the rest into
 * otherFeatures. Label images are refreshed first, then visibleFeatures is rebuilt before
 * updateFeatures pushes the result.
 */
package app.map3

import app.map.features.MapFeatureFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import map.animation.UserUpdate
import java.util.ArrayList

class ClusterUpdateAction(private val owner: UserMarkerLayer) : (List<UserUpdate>) -> Unit {
    override fun invoke(updates: List<UserUpdate>) {
        // The updated users' ids are matched against each feature's element-id property, so a user
        // is never listed twice.
        val filteredVisible = ArrayList(owner.withoutElements(owner.visibleFeatures, updates.map { it.user.id }))
        val filteredOther = ArrayList(owner.withoutElements(owner.otherFeatures, updates.map { it.user.id }))
        val markers = ArrayList<Feature>()
        updates.forEach { update ->
            val item = MapboxUserItem(update.user, owner.iconCache)
            val feature = MapFeatureFactory.instance.markerFeature(item)
            // A user whose marker feature comes back null stays removed and is not re-added.
            if (feature != null) {
                markers.add(feature)
            }
        }
        val clusterable = ArrayList<Feature>()
        val nonClusterable = ArrayList<Feature>()
        markers.forEach { feature ->
            if (feature.getBooleanProperty("feature-property-clusterable")) {
                clusterable.add(feature)
            } else {
                nonClusterable.add(feature)
            }
        }
        owner.updateLabelImages(clusterable)
        owner.updateLabelImages(nonClusterable)
        filteredVisible.addAll(clusterable)
        filteredOther.addAll(nonClusterable)
        owner.otherFeatures = FeatureCollection.fromFeatures(filteredOther)
        owner.userFeatures = filteredVisible
        owner.rebuildVisibleFeatures()
        owner.updateFeatures()
    }
}
