/*
 * Loads a measured reference route from a deserializer and turns it into reference points by
 * pairing its scans with positions along its path. The stream holds hashed key/value attributes, a
 * polyline path and a nested Beacon_MeasureRef. createRefPoints returns null until deserialize has
 * read the nested measurement completely, because only then is measureRef assigned. Each generated
 * point carries this route's height, level, building, kind, zQuality and uid. deserialize,
 * createRefPoints, getMeasure and the zQuality accessors hold the instance lock; serialize writes
 * nothing.
 */
package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.Deserializer;
import com.calterix.android.locator.base.RouteKind;
import com.calterix.android.locator.base.Serializer;
import com.calterix.android.locator.interfaces.ISerialize;
import com.calterix.android.locator.math.GeoMath;
import com.calterix.android.locator.math.MathLocator;
import com.calterix.android.locator.math.Pos2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * a reference route contains path data for a series of measurements
 *
 */
class Beacon_ReferenceRoute implements ISerialize {
    /**
     * Hashes of attribute names identify the entries in the key/value list that deserialize reads;
     * OBJ_HASH_ID must head the record.
     */
    private static final int OBJ_HASH_ID = MathLocator.GetHash("BeaconReferenceRoute");
    private static final int LEVEL_HASH = MathLocator.GetHash("LEVEL");
    private static final int ROUTE_KIND_HASH = MathLocator.GetHash("KIND");
    private static final int NAME_HASH = MathLocator.GetHash("NAME");
    private static final int HEIGHT_HASH = MathLocator.GetHash("HEIGHT");
    private static final int Z_QUALITY_HASH = MathLocator.GetHash("ZQUALITY");
    private static final int BUILDING_UID = MathLocator.GetHash("BUILDINGUID");
    private static final int FLOOR_UID = MathLocator.GetHash("FLOORUID");

    private final String mapDir;
    private final int locationID;

    private float z;

    private Pos2D[] path;

    private Beacon_MeasureRef measureRef;

    private float displayLevel;

    private UUID buildingID;
    private UUID floorID;
    private RouteKind routeKind;
    public final short THIS_SERIALIZE_VERSION = 1;

    private String routeName;

    public UUID uid;

    /**
     * deserialize resets displayLevel and z but not this field, so a value from an earlier read
     * survives a later read that lacks the ZQUALITY key.
     */
    private float zQuality = -1;

    public Beacon_ReferenceRoute(final String mapDir, final int locationID){
        this.mapDir = mapDir;
        this.locationID = locationID;
        measureRef = null;
    }

    /**
     * displayLevel is truncated to an int here, so a level of 2.7 becomes 2; each point gets a
     * fresh random uid and links back to this route's uid.
     */
    private Beacon_RefPoint createRefPoint(final Pos2D p, final Beacon_Scan scan) {
        final Beacon_RefPoint ret = new Beacon_RefPoint(p.getX(), p.getY(), z, (int)displayLevel, buildingID);
        ret.setUid(UUID.randomUUID());
        ret.setLinkedCalibRoute(uid);
        ret.setRefScan(scan);
        ret.setRefPointKind(routeKind);
        ret.setZQuality(zQuality);
        return ret;
    }
    /**
     * Returns null when no measurement is loaded, and an empty list when there are fewer than two
     * scans or no path points. A one-point path puts every scan on that point. Otherwise the path
     * is resampled with a step of total length divided by scan count; for a 10 m path and 5 scans
     * the step is 2 m.
     */
    public synchronized ArrayList<Beacon_RefPoint> createRefPoints() {
        final ArrayList<Beacon_RefPoint> ret = new ArrayList<>();
        if (measureRef==null)
            return null;
            final Beacon_Scan[] scans = measureRef.getScans();
            if (scans==null || scans.length<2)
                return ret;
            final int numScans = scans.length;
            final int pathLen = path.length;
            final float pathLength = GeoMath.getLength(path);
            if (pathLen==0) {
                return ret;
            }
            if (pathLen==1){
                for (final Beacon_Scan s : scans){
                    final Beacon_RefPoint refPoint = createRefPoint(path[0], s);
                    ret.add(refPoint);
                }
            } else {
                // This local list shadows the field, so this.path is needed to reach the original
                // points.
                final ArrayList<Pos2D> path = GeoMath.detail(this.path, pathLength/numScans);
                final int subMeasPoints = path.size();
                // Pairing stops at the shorter of the resampled points and the scans, so any
                // surplus on either side produces no reference point.
                for (int i = 0; i < subMeasPoints && i < numScans; i++) {
                    final Pos2D p = path.get(i);
                    final Beacon_Scan scan = scans[i];
                    final Beacon_RefPoint refPoint = createRefPoint(p, scan);
                    ret.add(refPoint);
                }
            }
        return ret;
    }

    @Override
    public synchronized boolean serialize(final Serializer serializer) {
        return false;
    }
    @Override
    public short getSerializeVersion() {
        return THIS_SERIALIZE_VERSION;
    }


    @Override
    public synchronized boolean deserialize(final Deserializer deserializer) {
        try {
            // Reset so a missing LEVEL or HEIGHT key yields 0 rather than a previous read's value.
            displayLevel = 0;
            this.z = 0;
            if (!deserializer.readAndTestObjectHashID(OBJ_HASH_ID))
                return false;
            // The version is read to advance the stream but does not change the layout that
            // follows.
            deserializer.readVersion();

            this.uid = deserializer.readUUID();

            // Each entry is an int key and a string value; keys matching no hash are skipped. A
            // malformed number or UUID string throws an unchecked exception, which the IOException
            // handler below does not catch.
            final int numEntries = deserializer.readCount();
            for (int i = 0; i < numEntries; i++) {
                final int key = deserializer.readInt();
                final String value = deserializer.readUnicodeString();
                if (key == LEVEL_HASH)
                    this.displayLevel = Float.parseFloat(value);
                if (key == ROUTE_KIND_HASH)
                    this.routeKind = RouteKind.fromCode(Integer.parseInt(value));
                if (key == NAME_HASH)
                    this.routeName = value;
                if (key == HEIGHT_HASH)
                    this.z = Float.parseFloat(value);
                if (key == NAME_HASH)
                    this.routeName = value;
                if (key==Z_QUALITY_HASH)
                    this.zQuality = Float.parseFloat(value);
                if (key==BUILDING_UID)
                    this.buildingID = UUID.fromString(value);
                if (key==FLOOR_UID)
                    this.floorID = UUID.fromString(value);
            }


            // The path follows the key/value list in the stream, so the read order must stay as it
            // is.
            final int NUM_PATH = deserializer.readCount();
            this.path = new Pos2D[NUM_PATH];
            for (int i = 0; i < NUM_PATH; i++) {
                this.path[i] = deserializer.readPoint();
            }

            // The nested measurement is built with this route's mapDir and locationID.
            Beacon_MeasureRef ref = new Beacon_MeasureRef(mapDir, locationID);
            // measureRef is only set when the nested measurement was read completely.
            if (!ref.deserialize(deserializer))
                return false;
            this.measureRef = ref;


            return true;

        } catch (IOException e) {
        }
        // On IOException, fields assigned before the failure keep their new values.
        return false;
    }

    public float getDisplayLevel() {
        return displayLevel;
    }


    public synchronized Beacon_MeasureRef getMeasure() {
        return this.measureRef;
    }

    public Pos2D[] getPath() {
        return this.path;
    }

    public RouteKind getRouteKind() {
        return routeKind;
    }
    public String getRouteName() {
        return routeName;
    }

    public float getZ() {
        return z;
    }

    public synchronized float getZQuality() {
        return zQuality;
    }

    /**
     * This returns false when zQuality is negative, which is the -1 default set when no ZQUALITY
     * key was read.
     */
    public synchronized boolean isZQualityDefined() {
        return (zQuality>=0);
    }
}
