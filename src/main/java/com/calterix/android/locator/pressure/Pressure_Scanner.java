/*
 * Listens to the device pressure sensor, smooths each reading through an outlier filter and hands
 * the filtered value to the provider's setRealScan. Filtered values are also recorded by
 * millisecond time in a map capped at the 200 newest, from which createVirtualWalkFromRecorder
 * builds a replayable SimuWalk. startPressureScan registers this listener with the sensor manager
 * from the app context. stopPressureScan unregisters it and clears the sensor reference that
 * isPressureAvailable checks.
 */
package com.calterix.android.locator.pressure;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calterix.android.locator.base.AppContextHolder;
import com.calterix.android.locator.walksimu.Pressure_WalkItem;
import com.calterix.android.locator.walksimu.SimuWalk;

import java.util.Date;
import java.util.Iterator;
import java.util.TreeMap;

class Pressure_Scanner implements SensorEventListener {
	
	
	/*
	 * QUALITY FILTER FOR SENSOR PRESSURE 
	 */
	public class OutlierFilterPressure
	{
	
	private int actCount;
	private int actPos;
	/**
	 * Sum of the buffered values in hundredths of a hPa (value times SCALE_FACTOR, truncated to
	 * long).
	 */
	private long sum;
	public static final int FULL_COUNT=5;
	public static final double LEVEL_IN_H_PASCAL=1;
	public static final double SCALE_FACTOR=100;
	public static final double SCALED_LEVEL=LEVEL_IN_H_PASCAL*SCALE_FACTOR; // outlier threshold in scaled units
	private int removeCount=0;
	
	private long[] ringBuffer;
	
	public OutlierFilterPressure()
	{
		ringBuffer=new long[FULL_COUNT];
		reset();	
	}
	
	/**
	 * The first FULL_COUNT values fill the buffer unconditionally. After that, a value more than 1
	 * hPa from the buffer mean is rejected, e.g. mean 101300 and value 101450 differ by 150. An
	 * accepted value replaces the slot at actPos. removeCount rises per rejection and falls per
	 * acceptance, so a fourth net rejection resets the filter to refill at the new level.
	 */
	private void pushValue(double d)
	{
		long n= (long)(d*SCALE_FACTOR);
		
		if(actCount<FULL_COUNT)
		{
			sum+=n;
			ringBuffer[actPos]=n;
			actPos++;
			actCount++;
			if(actPos>=ringBuffer.length) actPos=0;
			return;
		}
		
		double avg=sum/(double)ringBuffer.length;
		
		if( Math.abs(avg-n)> SCALED_LEVEL)
		{
		// check for avg diff
			
			removeCount++;
			
			if(removeCount>3)
			{
			   this.reset();
			}
			return;
			
		}
		removeCount--;
		if(removeCount<0) removeCount=0;
		
		
		sum-=ringBuffer[actPos];
		sum+=n;
		ringBuffer[actPos]=n;
		
		actPos++;
		
		if(actPos>=ringBuffer.length) actPos=0;
		
		
		
	}
	
	private void reset()
	{
		actPos=0;
		actCount=0;
		sum=0;
		removeCount=0;
		
	}
	
	public double getAverage()
	{
		if(actCount<1) return 0;
		// Mean of the buffered values back in hPa, or 0 when the buffer is empty.
		return sum/((double)actCount)/SCALE_FACTOR;
	}
	
	}
	
	
	
private OutlierFilterPressure filter;
	private float pressureInHPascal;
	private int tactID;
	
	private Context appContext=null;
	private SensorManager mSensorManager;
	private Sensor mSensorPressure;
	
	private Pressure_ActScanResultProvider thePressureActScanResultProvider;
	
	private final int MAX_RECORDER_COUNT=200;
	private TreeMap<Long, Float> recorder=new TreeMap<Long, Float>();
	
	public Pressure_Scanner(Pressure_ActScanResultProvider thePressureActScanResultProvider) {
		super();
		this.pressureInHPascal=0;
		this.tactID=0;
		filter=new OutlierFilterPressure();
		this.thePressureActScanResultProvider=thePressureActScanResultProvider;
	}
	
	public synchronized SimuWalk createVirtualWalkFromRecorder()
	{	
		SimuWalk ret= new SimuWalk();
		
		
		
		if(this.recorder!=null)
		{
			Iterator<Long> i=this.recorder.keySet().iterator();
			
			while(i.hasNext())
			{
				Long l=i.next();
				float f=this.recorder.get(l);
				ret.add(new Pressure_WalkItem(l, f));
			}
			
		}
		return ret;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// get sensor data
		this.pressureInHPascal=event.values[0];
		
		this.filter.pushValue(this.pressureInHPascal);
		double filteredValue=this.filter.getAverage();
		this.tactID++;
		
		// Two events in the same millisecond share a key, so the later overwrites the earlier.
		// Past 200 entries the oldest is dropped.
		Long l=new Date().getTime();
		synchronized(this)
		{
		this.recorder.put(l, (float)filteredValue);
		if(this.recorder.size()>this.MAX_RECORDER_COUNT)
		{
			this.recorder.remove(this.recorder.firstKey());
		}
		}
		
		// Called outside this scanner's lock; the provider discards the value unless its source is
		// SENSOR.
		this.thePressureActScanResultProvider.setRealScan((float)filteredValue);
		
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Empty Implementation
		
	}
	
	/**
	 * starts the measurement
	 * 
	 */
	public synchronized void startPressureScan() {
		
		// The context is fetched on first start. A listener is registered only when the device
		// reports a pressure sensor; otherwise isPressureAvailable keeps reporting false.
		if(this.appContext==null) this.appContext=AppContextHolder.getInstance().getAppContext();
		
		mSensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
	
		
		
		if(mSensorManager!=null && mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)!=null)
		{

		
		mSensorPressure = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
		
		
		
		if (mSensorPressure!= null)
		{
			mSensorManager.registerListener(this, this.mSensorPressure,
					SensorManager.SENSOR_DELAY_NORMAL);
				
		}
	}
	
	}
	
	/**
	 * stops the measurement
	 */
	public synchronized void stopPressureScan() {
		if ( mSensorManager != null && this.mSensorPressure != null) {
			// set null for re-register the sensors
			mSensorManager.unregisterListener(this,
					this.mSensorPressure);
			// Clearing the sensor makes isPressureAvailable report false and turns a repeated stop
			// into a no-op.
			mSensorPressure = null ;
			
		}
	}

	
	public synchronized double getPressureInHPascal() {
		return pressureInHPascal;
	}

	public synchronized int getTactID() {
		return tactID;
	}
	
	public synchronized boolean isPressureAvailable()
	{
		return mSensorPressure!=null ;
	}
	
	
}
