package app.route

import android.location.Location
import app.emergency2.EmergencyGateway
import app.map.Waypoint
import app.map4.MapPresenter
import app.util.ViewObserver
import app.waypoint2.WaypointController as MapViewImpl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class RoutePresenter(
	val presenter: MapPresenter,
	val gatewayHelper: EmergencyGateway
) : ViewObserver {
	var mapView: MapView2? = null
	var dirty = false
	var locked = false
	var routes = ConcurrentHashMap<Int, Waypoint>()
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
	
	fun onLocationUpdated(location: Location) {
		// While locked, location updates leave the draft untouched.
		if (locked) return
		// Only the last waypoint follows the device location; earlier ones keep their fixes.
		draft.waypoints[draft.lastIndex].location = location
		presenter.readySubject.onNext(true)
		refreshView()
	}
	
	fun refreshView() {
		// Emits a deferred action so the screen renders the draft when it receives it.
		actions.onNext { presenter -> presenter.showRoute(draft) }
		mapView?.drawRoute(draft.buildRoute())
	}
	
	fun detachView(view: Any) {
		// Clears subscriptions but keeps the container usable for a later attach.
		disposables.clear()
		(mapView as? MapViewImpl)?.onDestroy()
	}
}
