/*
 * Holds the latest Gps_Position and the one before it, and numbers each new position with a
 * running tactID; restart clears both positions and sets the counter back to 0.
 */
package com.calterix.android.locator.gps;

public class Gps_PositionProvider {
	private static Gps_PositionProvider instance = null;
	private int tactID = 0;
	private Gps_Position oldPosition = null;
	private Gps_Position actPosition = null;
	
	private Gps_PositionProvider() {
		super();
        reset();
	}
	
	public static Gps_PositionProvider getInstance(){
		if(Gps_PositionProvider.instance==null){			
			Gps_PositionProvider.instance = new Gps_PositionProvider();		
		}
		return Gps_PositionProvider.instance;
	}
	

	private synchronized void reset() {

	

		// ScanResult values
		this.tactID = 0;
		this.actPosition = null;
		this.oldPosition = null;

	}
	public synchronized long getLastTimeStamp() {
		if( actPosition == null ){
			// Zero means no position has been stored since construction or the last restart.
			return 0;
		}
		return this.actPosition.timestamp.getTime();
	}

	public synchronized void restart() {
		this.reset();
	}
	
	public synchronized void setGpsPosition(Gps_Position pos){
		this.tactID++;
		
		// Save old Tact
		this.oldPosition 	= this.actPosition;
		
		// set new Result
		this.actPosition 		= pos;
		// pos must be non-null; the provider writes its own counter into the object, replacing any
		// tactID it already had.
		this.actPosition.tactID = this.tactID;

	}

	public synchronized Gps_Position getGpsOldPosition() {
		return this.oldPosition;
	}

	public synchronized Gps_Position getGpsPosition() {
		return this.actPosition;

	}
	
	public synchronized int getTactID(){
		return this.tactID;
	}

  


}
