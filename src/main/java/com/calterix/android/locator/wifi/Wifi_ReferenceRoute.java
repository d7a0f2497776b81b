/*
 * Holds one calibration route read from a serialized map: a 2D polyline path, route properties
 * stored under hashed keys, and a measurement reference that carries the recorded scans.
 * deserialize has to run first, because it fills the properties, the path and measureRef from one
 * stream in a fixed order. createRefPoints then pairs the recorded scans with positions spaced
 * along the path. It turns each pair into a reference point that carries the route's height,
 * level, building, kind, zQuality and uid. The methods that touch measureRef and zQuality
 * synchronize on the instance.
 */
package com.calterix.android.locator.wifi;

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

class Wifi_ReferenceRoute implements ISerialize
{
	/**
	 * Set only by deserialize, and always before measureRef, so a non-null measureRef means the
	 * path has been read too.
	 */
	private Pos2D[]							path;
	private Wifi_MeasureRef					measureRef;
	public final short 					THIS_SERIALIZE_VERSION = 1;
	private final String 					mapDir;
	private final int 						locationID;
    /**
     * deserialize expects this tag first in the stream; on a mismatch it returns false and reads
     * nothing more.
     */
    private static final int 				OBJ_HASH_ID = MathLocator.GetHash("WifiReferenceRoute");

    private RouteKind						routeKind;
    private String 							routeName;
	private float 							height;
    private float 							displayLevel;
    public UUID 							uid;
    private UUID 							floorID;
    private UUID                            buildingID;
    
    /**
     * deserialize compares each stored property key against these hashes; a key matching none is
     * read and discarded.
     */
    private static final int LEVEL_HASH = MathLocator.GetHash("LEVEL") ;
    private static final int ROUTE_KIND_HASH = MathLocator.GetHash("KIND");
    private static final int NAME_HASH = MathLocator.GetHash("NAME");
    private static final int HEIGHT_HASH = MathLocator.GetHash("HEIGHT");
    private static final int Z_QUALITY_HASH = MathLocator.GetHash("ZQUALITY");
    private static final int BUILDING_UID = MathLocator.GetHash("BUILDINGUID");
    private static final int FLOOR_UID = MathLocator.GetHash("FLOORUID");

    /**
     * -1 marks "not defined"; deserialize changes it only when a ZQUALITY property is present, and
     * every created reference point copies it.
     */
    private float zQuality = -1;



    /**
     * Creates a new instance of ReferenceRoute.
     *
     * @param dir_ The map directory
     * @param locID_ The location id
     */
    public Wifi_ReferenceRoute(String dir_, int locID_) 
    {
        this.mapDir = dir_;
        this.locationID = locID_;
        this.measureRef = null;
    }

    
    
    /**
     * The route's height becomes the point's z, and displayLevel is truncated to an int level (2.7
     * gives 2). Each point gets a fresh random uid and is linked back to this route through its
     * uid.
     */
    private Wifi_RefPoint createRefPoint(Pos2D pos_point_, Wifi_Scan currentScan_ )
	{
		Wifi_RefPoint pNewP = new Wifi_RefPoint(pos_point_.getX(), pos_point_.getY(), this.height, (int)this.displayLevel, this.buildingID);
		pNewP.setUid( UUID.randomUUID() );
		pNewP.setLinkedCalibRoute(this.uid);
		pNewP.setRefScan(currentScan_);
		pNewP.setRefPointKind(this.routeKind);
		
		pNewP.setZQuality( this.zQuality );
		
		return pNewP;
	}


    
    /** 
     * Create reference points relating (taking in account) the density of the measures
     * 
     */
    public synchronized ArrayList<Wifi_RefPoint> createRefPoints()
    {
        ArrayList<Wifi_RefPoint> result = new ArrayList<Wifi_RefPoint>();
        
        // Gives null, not an empty list, when no measurement reference has been read, so callers
        // must handle both results.
        if(this.measureRef == null)
            return null;
        
		Wifi_Scan[] scans = this.measureRef.getScans();
		
		// With fewer than two scans no points are made, even when a path exists.
		if(scans == null || scans.length < 2)
			return result;
		
        int scansCount = scans.length;
        int routeRefPCount = this.path.length;
        float pathLength = GeoMath.getLength(this.path);
        if( routeRefPCount == 0 )
            return result;

        // A one-point path cannot be spread out, so every scan is attached to that same position.
        if( routeRefPCount == 1 )
        {
			for( Wifi_Scan zScan : scans )
			{
				Wifi_RefPoint pNewP = this.createRefPoint( this.path[0], zScan );
	            result.add(pNewP);
			}

            return result;
        }

		// The spacing is the path length divided by the scan count; for example, a path 30 long
		// with 10 scans asks for a step of 3.
		ArrayList<Pos2D> aPolyl = GeoMath.detail( this.path, pathLength/scansCount );
        
        int detailedPolyLength = aPolyl.size();
       
        // Scan i is paired with the i-th detailed position; the loop stops at the shorter of the
        // two, so surplus scans or positions are dropped.
        for( int setIndex = 0; setIndex < detailedPolyLength && setIndex < scansCount; setIndex++  )
        {
			Pos2D currentPos = aPolyl.get(setIndex);
			Wifi_Scan currentScan = scans[setIndex];
			
			Wifi_RefPoint pNewP = this.createRefPoint( currentPos, currentScan );
            result.add(pNewP);
        }
        
        return result;
    }
    
    

    @Override
    public synchronized boolean deserialize( Deserializer reader ) 
    {
      boolean result = true;

      try
      {
          // Level and height default to 0 when their properties are absent; zQuality, routeKind,
          // the name and the uids keep their earlier values.
          this.displayLevel = 0.0F;
          this.height = 0.0F;

          //Check if we can read this object

          if ( reader.readAndTestObjectHashID( OBJ_HASH_ID ) )
          {
              // The version is read only to advance the stream; its value does not change how the
              // rest is parsed.
              reader.readVersion();

              // read the uid
              this.uid = reader.readUUID();

              // read the properties

              int amountProperties = reader.readCount();

              // Each property is an int key hash followed by a string value. Numbers and UUIDs are
              // parsed from that string, and a parse failure is an unchecked exception that the
              // IOException handler does not catch.
              for ( int i = 0; i < amountProperties; i++) 
              {
                // read name hash
                int propKeyHash = reader.readInt();

                // treat property
                String theValue = reader.readUnicodeString();

                // now look whether the key is known to us and set the member vars
                if ( propKeyHash == LEVEL_HASH ) 
                {
                  this.displayLevel = Float.parseFloat( theValue );
                }

                if ( propKeyHash == ROUTE_KIND_HASH ) 
                {
                	this.routeKind = RouteKind.fromCode(Integer.parseInt( theValue ));
                }

                if ( propKeyHash == NAME_HASH ) 
                {
                	this.routeName = theValue;
                }

                if ( propKeyHash == HEIGHT_HASH ) 
                {
                  this.height = Float.parseFloat( theValue ); 
                }

                if ( propKeyHash == NAME_HASH ) 
                {
                  this.routeName = theValue; 
                }

                if ( propKeyHash == Z_QUALITY_HASH ) 
                {
                  this.zQuality = Float.parseFloat( theValue );
                }

                if ( propKeyHash == BUILDING_UID ) 
                {
                    this.buildingID = UUID.fromString( theValue );
                }
                
                if ( propKeyHash == FLOOR_UID ) 
                {
                    this.floorID = UUID.fromString( theValue );
                }
              } // for amount properties

              // read point count
              int pointCount = reader.readCount();

              // A point count of zero gives an empty path, for which createRefPoints returns an
              // empty list.
              this.path = new Pos2D[ pointCount ];

              for ( int i = 0; i < pointCount; i++ )
              {
                // read the pos
                this.path[ i ] = reader.readPoint();
              } // for point count


              // read the measureref
              Wifi_MeasureRef mRef = new Wifi_MeasureRef(this.mapDir, this.locationID);
              // The measure reference follows the points in the same stream, so this read must
              // come last. measureRef is assigned only after the read.
              mRef.deserialize( reader );
              this.measureRef = mRef;

          } 
          else 
          {
              result = false;
          }
      } 
      catch ( IOException e ) 
      {
          // Fields already read before the failure keep their new values.
          result = false;
      }

      return result;
  } // deserialize


	/**
     * @return the displayLevel
     */
    public float getDisplayLevel()
    {
        return displayLevel;
    }



    /**
     * @return the measureRef
     */
    public synchronized Wifi_MeasureRef getMeasure()
    {
        return measureRef;
    }



    /**
     * @return the path
     */
	public Pos2D[] getPath()
    {
        return path;
    }



    /**
     * @return the routeKind
     */
    public RouteKind getRouteKind()
    {
        return routeKind;
    }



    /**
     * @return the routeName
     */
    public String getRouteName()
    {
        return routeName;
    }



	@Override
	public short getSerializeVersion() {
		return this.THIS_SERIALIZE_VERSION;
	}



	@Override
	public synchronized boolean serialize( Serializer writer )
	{
		// serializing reference routes is not supported
        return false;
	} // serialize



	/**
     * @return the zQuality
     */
    public synchronized float getZQuality()
    {
        return zQuality;
    }



    /**
     * @return the height
     */
	public float getZ() 
    {
        return height;
    }



	/**
	 * @return True if Z-Quality is defined
	 */
	public synchronized boolean isZQualityDefined()
    {
        // Negative values, including the initial -1, count as undefined; 0 counts as defined.
        return zQuality >= 0;
    }

}
