/*
 * Holds the route being drafted and the server's waypoints for the map screen. Location updates go
 * into the draft's last waypoint, then refreshView sends a showRoute action through actions and
 * redraws the draft on mapView. loadWaypoints subscribes three streams per connection, each run on
 * io and delivered on the main thread, all held in disposables. stop and detachView clear those
 * subscriptions.
 */
package app.route

import android.location.Location
import app.emergency2.EmergencyGateway
import app.map.Waypoint
import app.map.WaypointsResponse
import app.map4.MapPresenter
import app.util.ViewObserver
import app.waypoint2.WaypointController as MapViewImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class RoutePresenter(
	val presenter: MapPresenter,
	val gatewayHelper: EmergencyGateway
) : ViewObserver {
	/**
	 * Null until onValue supplies a view; all draw calls use a safe call, so nothing is drawn
	 * before then.
	 */
	var mapView: MapView2? = null
	var dirty = false
	/**
	 * While true, onLocationUpdated returns at once and the draft keeps its old location.
	 */
	var locked = false
	/**
	 * Server waypoints keyed by Int; the removal stream deletes entries by the ids it receives.
	 */
	var routes = ConcurrentHashMap<Int, Waypoint>()
	/**
	 * Carries actions to the route screen; a PublishSubject does not replay, so actions emitted
	 * before a subscriber exists are lost.
	 */
	val actions = PublishSubject.create<(RouteScreen) -> Unit>()
	val draft = RouteDraft()
	val disposables = CompositeDisposable()
	
	/** The map surface the route is drawn on. */
	override fun onValue(value: Any?) {
		mapView = value as MapView2?
	}
	
	override fun init() = Unit
	
	override fun stop() {
		disposables.clear()
	}
	
	/** Runs one of the route screen's click actions on this presenter. */
	fun dispatch(action: (RoutePresenter) -> Unit) {
		action(this)
	}
	
	/**
	 * Draws the server's waypoints on [mapView] and keeps them in step while the map is shown: the
	 * list first ([FirstResultSelector]), then the created or changed ones ([SecondaryResultSelector])
	 * and the removed ones ([TertiaryResultSelector]).
	 */
	@Suppress("UNCHECKED_CAST")
	fun loadWaypoints() {
		// Cleared first so a repeated call does not leave the earlier streams running.
		disposables.clear()
		val gateways = gatewayHelper.connections()
		disposables.add(
			gateways.switchMap { FirstResultSelector(it) as Observable<WaypointsResponse> }
				.subscribeOn(Schedulers.io())
				.filter { it.success == true }
				.map { PageItemsSelector(it) as List<Waypoint>? ?: emptyList() }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(PagesReplaceHandler(this)::invoke, ErrorLogHandler::invoke),
		)
		disposables.add(
			gateways.switchMap { SecondaryResultSelector(it) as Observable<List<Waypoint>> }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(PagesAppendHandler(this)::invoke, ErrorLogHandler::invoke),
		)
		disposables.add(
			gateways.switchMap { TertiaryResultSelector(it) as Observable<List<Waypoint>> }
				.subscribeOn(Schedulers.io())
				.map(PageIdsMapper::invoke)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ ids ->
					ids.forEach { routes.remove(it) }
					mapView?.drawMarkers(ids)
				}, ErrorLogHandler::invoke),
		)
	}
	
	fun onLocationUpdated(location: Location) {
		if (locked) return
		// Only the last waypoint follows the device, e.g. with three waypoints index 2 is updated.
		draft.waypoints[draft.lastIndex].location = location
		presenter.readySubject.onNext(true)
		refreshView()
	}
	
	fun refreshView() {
		actions.onNext { screen -> screen.showRoute(draft) }
		// With mapView null the safe call skips evaluating buildRoute as well.
		mapView?.drawRoute(draft.buildRoute())
	}
	
	fun detachView(view: Any) {
		disposables.clear()
		(mapView as? MapViewImpl)?.onDestroy()
	}
}
