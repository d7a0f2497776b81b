package map.fragment

import android.location.Location
import app.analytics.AutoTagLogger
import app.map5.LocationMarkerOverlay
import app.map3.StyleLayersListener
import app.googlemap.ZoneOverlay
import app.map.zones.ZoneOverlayManager
import app.nfc.callback.ItemListener
import app.route.WaypointCreateFragment
import app.waypoint.WaypointLayer
import app.waypoint2.WaypointController
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import map2.MarkerManager
import map3.LocationMarkers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import waypoint.WaypointOverlayManager
import zonemap.ZoneFeatureOverlay

/**
 * Joins the layers of the map content once its map is ready: the waypoint form's route and the
 * server's waypoints go on the content's waypoint surface, the server's zones on its zone overlay
 * (the list first, then the zone events), each while the map menu's toggle shows it, and the pin
 * the screen's arguments name. The streams end with the presenter's view.
 */
internal fun MapFragment.joinMapLayers(holder: MapHolder?) {
    val route = (childFragmentManager.findFragmentById(R.id.frameWaypointDialog) as? WaypointCreateFragment)?.componentHolder
    if (route != null) {
        route.onValue(
            when (holder) {
                is MapboxHolder -> WaypointController(holder.mapView, route)
                is OsmMapHolder -> WaypointOverlayManager(holder.mapView, route)
                is GoogleMapHolder -> WaypointLayer(holder.mapView, route)
                else -> null
            },
        )
        // The menu's waypoint toggle: shown, the server's waypoints are loaded and followed; hidden, they leave.
        presenter.setDisposer(
            presenter.waypointsShown.distinctUntilChanged().subscribe { shown ->
                if (shown) {
                    route.loadWaypoints()
                } else {
                    route.disposables.clear()
                    route.mapView?.clear()
                }
            },
        )
    }
    // The pin the screen's arguments name at their position (an emergency's or a message's).
    arguments?.takeIf { it.containsKey("marker") && it.containsKey(MapFragment.ARG_LATITUDE) }?.let { args ->
        val pins: LocationListener2? = when (holder) {
            is MapboxHolder -> LocationMarkerOverlay(holder.mapView)
            is OsmMapHolder -> LocationMarkers(holder.mapView)
            is GoogleMapHolder -> MarkerManager(holder.mapView)
            else -> null
        }
        val location = Location("").apply {
            latitude = args.getDouble(MapFragment.ARG_LATITUDE)
            longitude = args.getDouble(MapFragment.ARG_LONGITUDE)
        }
        pins?.showLocationMarker(location, args.getInt("marker"))
    }
    val zones: ItemListener = when (holder) {
        // The Mapbox overlay draws into the zone source and layers the style gets (StyleLayersListener's zone branch).
        is MapboxHolder -> ZoneFeatureOverlay(holder.mapView).also { overlay ->
            holder.mapView.getMapAsync { it.getStyle(StyleLayersListener(overlay, 1)) }
        }
        is OsmMapHolder -> ZoneOverlayManager(holder.mapView)
        is GoogleMapHolder -> ZoneOverlay(holder.mapView)
        else -> return
    }
    // The menu's zone toggle: while it is off no zone is drawn and no zone stream runs.
    val shown = presenter.zonesShown.distinctUntilChanged()
    val gateways = presenter.gatewayHelper.connections()
    presenter.setDisposer(
        shown.switchMap { if (it) gateways.switchMap { gateway -> gateway.contactService.getZoneList() } else Observable.just(emptyList()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(zones::onItemsReplaced) { AutoTagLogger.error { "map zones: ${it.message}" } },
    )
    presenter.setDisposer(
        shown.switchMap { if (it) gateways.switchMap { gateway -> gateway.fileStore.observeEventPairs() } else Observable.empty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (event, zone) ->
                when (event) {
                    Event.ZONE_DELETE -> zones.onItemRemoved(zone)
                    Event.ZONE_UPDATE -> { zones.onItemRemoved(zone); zones.onItemChanged(zone) }
                    else -> zones.onItemAdded(zone)
                }
            }) { AutoTagLogger.error { "map zone events: ${it.message}" } },
    )
}
