/*
 * Draws WelsaFen routes on an osmdroid MapView. addWelsaFen builds a line segment for each
 * consecutive pair of points that have coordinates, plus a marker for every point, and stores both
 * under the WelsaFen id in markers and routeLines. removeWelsaFen, hidePoints and clear use those
 * maps to take exactly those overlays off again. highlightPoint fits the map to one id's on-map
 * markers through zoomToBoundingBox, which picks a zoom that fits both width and height and then
 * recentres.
 */
package map.welsafen;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.analytics.Logger2;
import app.cyvovio.WelsaFenPointsView;
import app.pelletia.WelsaFen;
import app.pelletia.WelsaFenPoint;

import com.norvivex.flex.novatek.R;




import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.osmdroid.views.MapView;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.Marker;

public final class WelsaFenOverlay implements WelsaFenPointsView {
    public MapView mapView ;
    /**
     * Keyed by WelsaFen id; each list holds one marker per entry of welsaFen.points, including
     * placeholder markers for points without coordinates that are never put on the map.
     */
    public final HashMap<Integer, List<Marker>> markers;
    /**
     * Keyed by WelsaFen id; one two-point line per pair of consecutive points that have
     * coordinates.
     */
    public final HashMap<Integer, List<Polyline>> routeLines;

    @SuppressLint("UseSparseArrays")
    public WelsaFenOverlay(MapView mapView){
        this.mapView = mapView;
        this.routeLines =  new HashMap<>();
        this.markers =new HashMap<>();
    }

    @Override
    public void highlightPoint(int index) {
        // index is used as a WelsaFen id key, not a list position, and that id must already have
        // been added because the loop reads the list directly.
        List<Marker> points = markers.get(index);

        double maxLat = -Double.MAX_VALUE;
        double maxLon = -Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double minLon = Double.MAX_VALUE;
        for (Marker p : points) {
            // Only markers currently on the map count, which leaves out the coordinate-less
            // placeholders.
            if (!mapView.getOverlays().contains(p)) continue;
            // k.b values bound the latitude and k.a values the longitude, matching the argument
            // order of the BoundingBox built below.
            if (p.k.b < minLat) {
                minLat = p.k.b;
            }
            if (p.k.b > maxLat) {
                maxLat = p.k.b;
            }
            if (p.k.a < minLon) {
                minLon = p.k.a;
            }
            if (p.k.a > maxLon) {
                maxLon = p.k.a;
            }
        }

        // minLat still at its start value means no marker on the map was found, so the view is
        // left unchanged.
        if (minLat == Double.MAX_VALUE) return;
        BoundingBox bb = new BoundingBox(maxLat, maxLon, minLat, minLon);

        zoomToBoundingBox(mapView, bb);
    }

    public void addWelsaFen(WelsaFen welsaFen) {
        // Removing first makes a repeated add replace the old overlays, and a WelsaFen without
        // polyline or point data still ends up cleared from the map.
        removeWelsaFen(welsaFen.id);

        if (welsaFen.polyline == null) return;
        if (welsaFen.polyline.latLngs == null) return;

        GeoPoint geoPoint = null;
        List<Marker> tourMarkers = new ArrayList<>();
        List<Marker> shownMarkers = new ArrayList<>();
        List<Polyline> polylines = new ArrayList<>();
        List<WelsaFenPoint> points = welsaFen.points;
        if (points == null) return;
        for (WelsaFenPoint point : points) {
            if (point.coordinates == null) continue;

            GeoPoint next = new GeoPoint(point.coordinates.latitude, point.coordinates.longitude);

            // A segment joins this point to the previous point that had coordinates, so gaps are
            // bridged, and its colour follows the later point's status: with A visited, B visited
            // and C not visited, A–B is blue_1 and B–C is gray_5.
            if (geoPoint != null) {
                boolean isPassed = point.status == WelsaFenPoint.PointStatus.VISITED;
                final Polyline line = new Polyline(mapView);
                @ColorInt int color = mapView.getResources().getColor(isPassed ? R.color.blue_1 : R.color.gray_5);
                line.m.setColor(color);
                ArrayList<GeoPoint> linePoints = new ArrayList<>();
                linePoints.add(geoPoint);
                linePoints.add(next);
                line.s( linePoints);
                line.x = true;
                line.m.setStrokeWidth(5);

                polylines.add(line);
            }

            geoPoint = next;
        }

        // Every point gets a marker, even one without coordinates, so marker positions line up
        // with welsaFen.points; only markers with coordinates go on the map.
        for (WelsaFenPoint welsaFenPoint : points) {

            Logger2.debug("a", "createMarker() called with: welsaFenPoint = [" + welsaFenPoint + "]");

            Marker marker;
            WelsaFenPoint.Coordinates loc = welsaFenPoint.coordinates;
            if (loc == null) {
                marker = new Marker(mapView);
            } else {
                marker = createMarker(loc.latitude, loc.longitude, welsaFenPoint);
                shownMarkers.add(marker);
            }
            tourMarkers.add(marker);
        }

        // The full list, placeholders included, is stored for removal and highlighting, while only
        // shownMarkers go on the map, added after the lines in the overlay list.
        markers.put(welsaFen.id, tourMarkers);
        routeLines.put(welsaFen.id, polylines);
        mapView.getOverlays().addAll(polylines);
        mapView.getOverlays().addAll(shownMarkers);
        mapView.invalidate();

    }

    private Marker createMarker(double lat, double lon, WelsaFenPoint point) {
        Drawable icon;
        Marker marker;

        marker = new Marker(mapView);

        // Type 1 gets the oval icon with fixed 40 by 40 bounds and leaves m and n as constructed;
        // every other type picks its icon by visit status and sets both to 0.5f.
        if (point.type == 1) {
            icon = DrawableCompat.n(AppCompatResources.a(mapView.getContext(), R.drawable.ic_oval));
            icon.setBounds(0, 0, 40, 40);
        } else {
            if (point.status == WelsaFenPoint.PointStatus.VISITED) {
                icon = DrawableCompat.n(AppCompatResources.a(mapView.getContext(), R.drawable.gt_passed_point));
            } else {
                icon = DrawableCompat.n(AppCompatResources.a(mapView.getContext(), R.drawable.gt_point));
            }
            marker.m = 0.5f;
            marker.n = 0.5f;
        }

        marker.k = new GeoPoint(lat, lon, 0.0);
        marker.c = point.rotation;

        // reopen a shown info window at the new position
        if (marker.r()) {
            marker.m();
            marker.u();
        }

        new BoundingBox(lat, lon, lat, lon);
        marker.t(icon);
        return marker;
    }

    public void removeWelsaFen(int welsaFenId) {
        // An unknown id only causes the invalidate; removing an overlay that is not on the map
        // leaves the overlay list as it is.
        List<Marker> oldMarkers = markers.get(welsaFenId);
        if (oldMarkers != null) for (Marker marker : oldMarkers)
            mapView.getOverlays().remove(marker);
        markers.remove(welsaFenId);

        List<Polyline> oldLines = routeLines.get(welsaFenId);
        if (oldLines != null) for (Polyline line : oldLines)
            mapView.getOverlays().remove(line);
        routeLines.remove(welsaFenId);

        mapView.invalidate();
    }

    @Override
    public void clear() {

        // Only overlays tracked in the two maps are removed; other overlays on the MapView stay.
        for (Integer welsaFenId : markers.keySet())
            for (Marker laneMarker : markers.get(welsaFenId))
                mapView.getOverlays().remove(laneMarker);
        markers.clear();

        for (Integer welsaFenId : routeLines.keySet())
            for (Polyline line : routeLines.get(welsaFenId))
                mapView.getOverlays().remove(line);
        routeLines.clear();

        mapView.invalidate();
    }


    @Override
    public void showPoints(Collection<WelsaFen> pelleTia) {
        for (WelsaFen welsaFen : pelleTia) {
            addWelsaFen(welsaFen);
        }
    }

    @Override
    public void hidePoints(Collection<WelsaFen> pelleTia) {
        for (WelsaFen welsaFen : pelleTia) {
            removeWelsaFen(welsaFen.id);
            mapView.invalidate();
        }
    }


    private static void zoomToBoundingBox(MapView mapView, final BoundingBox boundingBox) {
        // The centre goes to the controller twice: the box centre here, then the margin-corrected
        // centre at the end after the zoom.
        org.osmdroid.views.b_2 controller = (org.osmdroid.views.b_2) mapView.getController();
        final double latitudeSpan = boundingBox.c();
        // The span is c minus d, plus 360 when c is not greater than d: c = -170 and d = 170 give
        // -340 + 360 = 20.
        double longitudeSpan = boundingBox.c - boundingBox.d;
        if (!(boundingBox.c > boundingBox.d)) {
            longitudeSpan = 360 + longitudeSpan;
        }
        controller.j(latitudeSpan, longitudeSpan);
        controller.f(new GeoPoint(boundingBox.a(), boundingBox.b()));

        final double maxZoomLevel = mapView.getMaxZoomLevel();
        final TileSystem tileSystem = MapView.h0;
        final int width = mapView.getWidth() - 0;
        final int height = mapView.getHeight() - 0;

        // zoom level at which the box fills the view horizontally
        double westX = tileSystem.l(boundingBox.d, true);
        double spanX = tileSystem.l(boundingBox.c, true) - westX;
        // A negative X span gets 1.0 added, the same wrap as the 360 above on this scale.
        if (spanX < 0.0) {
            spanX += 1.0;
        }
        // Zoom is log2 of width / spanX / TileSystem.a, so a ratio of 16 gives 4; Double.MIN_VALUE
        // marks a span with no usable size.
        double zoomX = spanX == 0.0 ? Double.MIN_VALUE : Math.log(width / spanX / TileSystem.a) / Math.log(2.0);

        // zoom level at which the box fills the view vertically
        double northY = tileSystem.m(boundingBox.a, true);
        double spanY = tileSystem.m(boundingBox.b, true) - northY;
        // On Y a span of zero or less is unusable, while on X only exactly zero is.
        double zoomY = spanY <= 0.0 ? Double.MIN_VALUE : Math.log(height / spanY / TileSystem.a) / Math.log(2.0);

        double newZoomLevel;
        // When both are usable the smaller zoom wins so the box fits both ways; when one is usable
        // that one is taken; when neither is, the check below falls back to maxZoomLevel.
        if (zoomX == Double.MIN_VALUE) {
            newZoomLevel = zoomY;
        } else if (zoomY != Double.MIN_VALUE) {
            newZoomLevel = Math.min(zoomY, zoomX);
        } else {
            newZoomLevel = zoomX;
        }
        if (newZoomLevel == Double.MIN_VALUE || newZoomLevel > maxZoomLevel) {
            newZoomLevel = maxZoomLevel;
        }

        // Clamping into the map's zoom range means a fit below the lowest zoom still lands on
        // getMinZoomLevel().
        double zoom = Math.min(mapView.getMaxZoomLevel(), Math.max(newZoomLevel, mapView.getMinZoomLevel()));
        GeoPoint centrePoint = new GeoPoint(boundingBox.a(), boundingBox.b());
        Projection projection = new Projection(zoom, new Rect(0, 0, mapView.getWidth(), mapView.getHeight()), centrePoint
                , 0, 0, mapView.getMapOrientation(), mapView.R, mapView.S, MapView.getTileSystem(), mapView.getMapCenterOffsetX(), mapView.getMapCenterOffsetY());
        Point north = new Point();
        projection.t(new GeoPoint(Math.max(boundingBox.a, boundingBox.b), boundingBox.b()), north);
        Point south = new Point();
        projection.t(new GeoPoint(Math.min(boundingBox.a, boundingBox.b), boundingBox.b()), south);
        // Half of what the view height leaves after the projected bottom and top y: height 1000,
        // north.y 300 and south.y 600 give (1000 - 600 - 300) / 2 = 50; zero keeps centrePoint as
        // the box centre.
        int verticalMargin = (mapView.getHeight() - south.y - north.y) / 2;
        if (verticalMargin != 0) {
            projection.b(0, verticalMargin);
            // writes the shifted centre into centrePoint
            projection.e(mapView.getWidth() / 2, mapView.getHeight() / 2, centrePoint);
        }

        ((org.osmdroid.views.b_2) mapView.getController()).g(zoom);
        ((org.osmdroid.views.b_2) mapView.getController()).f(centrePoint);
    }

}
