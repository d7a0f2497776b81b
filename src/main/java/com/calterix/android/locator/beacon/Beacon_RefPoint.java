package com.calterix.android.locator.beacon;

import com.calterix.android.locator.base.RouteKind;

import java.util.UUID;

/**
 * 
 * zu einer Referenzposition gehoert ein Scan
 * dieser muss nur beim ersten mal erzeugt werden, spaeter wird er immer
 * mit dem neuen aktuellen Scan verknuepft, damit immer die aktuelle beaconstaerke 
 * vorliegt
 *
 */

public class Beacon_RefPoint {

	private Beacon_Scan refScan;
	
	// Position fw Pos und Level from Location of Route
	public final float x;
	public final float y;
	public final float z;
	public final int displayLevel;	

	// Qualitaet des Positionswertes Z ! 
	// hierbei muss bei 0 Level noch ein wenig beruecksichtigt werden
	// 0: keine Quality, 1: maximale Quality
	public float zQuality = -1;	 
		
	/**
	 * pointKind ist nur gefuellt, wenn die Position ein calib_point bzw onEndPoint ist
	 * calibPoint darf auch ein exitPoint sein, das bedeutet, dieser Punkt gehoert zu eiiner gemeinsamen Etage und
	 * wird an mehreren Stellen verwendet, so muss der Point mehrfach vorhanden sein, da er verschiedene Quality
	 * und refScheme liefert und miteinander verglichen werden darf
	 */
	private RouteKind refPointKind;
	
	/**
	 * eine interne Uid, die den Punkt als einzigartig ausweist, so kann man erzwingen,
	 * dass verschiedene Scans resultate auf einen entsprechenden Punkt anwenden werden
	 * das kann erforderlich sein, wenn man etwa von einer Waypoint-Position ausgeht und 
	 * auf mehreren Strecken von ausgehend Routen berechnen will (incl. Calibration)
	 */
	private UUID uid;
	
	/**
	 * zu einem fingerprint Punkt gehoert ggf. eine Route
	 */
	private UUID linkedCalibRoute; 
	 
	
	private UUID buildingID;
	
	/**
	 * zur Deklaration eine RefPoints, muss der notwendige Scan 
	 * gebildet werden
	 * Level sind hier bei Outdoor suf -1 
	 */
	public Beacon_RefPoint(float newX, float newY, float newZ, int newDisplayLevel, UUID buildingID){
		this.x = newX;
		this.y = newY;
		this.z = newZ;
		this.displayLevel = newDisplayLevel;
		this.buildingID = buildingID;
	}
	
	public UUID getBuildingID(){
		return this.buildingID;
	}
	
	public UUID getLinkedCalibRoute() {
		return linkedCalibRoute;
	}

	public RouteKind getRefPointKind() {
		return refPointKind;
	}

	public Beacon_Scan getRefScan() {
		return refScan;
	}

	public UUID getUid() {
		return uid;
	}
	

	public float getZQuality() {
		return this.zQuality;
	}

	public void setBuildingID(UUID newBuildingID) {
		this.buildingID = newBuildingID;
	}

	public void setLinkedCalibRoute(UUID linkedCalibRoute) {
		this.linkedCalibRoute = linkedCalibRoute;
	}

	
	public void setRefPointKind(RouteKind refPointKind) {
		this.refPointKind = refPointKind;
	}

	/**
	 * beim Suchen der Referenzpunkte (ohne Fingerprints) wird kein ref-scan beruecksichtigt, jedes mal
	 * wird der aktuelle scan eingeschrieben, aber von diesem nur die macAdr beruecksichtigt und bei der
	 * quality-zuordnung der Wert des referenzfiles genommen
	 * aber bei Verwendung von Fingerprints wird der ref-scan beruecksichkgt
	 */
	public void setRefScan(Beacon_Scan refScanAndRoute) {
		this.refScan = refScanAndRoute;
	}
	
	public void setUid(UUID uid) {
		this.uid = uid;
	}


	public void setZQuality(float zQuality) {
		this.zQuality = zQuality;
	}
	
	

}
