/*
 * Turns a stream of absolute pressures into a relative height history and a weighted histogram of
 * height poles. The first reading seeds an offset and the next 50 are averaged into it. After
 * that, each reading minus the offset is collected per wall-clock second. When the second changes,
 * the previous second's average goes to the poles and into a 20-second history.
 * getActMeasuredRelHeightInMeter, getSlope and assignHeight read that history. Pole weights decay
 * every 10 seconds, and long empty runs at either end are trimmed.
 */
package com.calterix.android.locator.pressure;

import com.calterix.android.locator.math.MathLocator;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

/**
 * calibrates pressure value to offset value to match relative height 0 meter at startup.
 * 
 * holds poles arround zero meter.
 * poles are reduced (dropped) within a time cycle. 
 *
 */
public class Pressure_LevelWatcher 
{
		private static final long MAX_HISTORY_LEN_IN_SEC=20;
		private static final long MAX_ADD_TIME_IN_SEC=10;
		private static final int METER_DIVISION=4; // 4 pole per 1 meter.
		private static final long POLE_REDUCE_CYCLE_IN_SEC=10;
		
		public static final float INVALID_LEVEL=-1000;
		
		public static final int NO_LEVEL_FOUND=-1000;
		public static final int MIN_LEVEL_LIST_LENGTH=2;
	
		private static final int MODE_INVALID=0;
		private static final int MODE_CALC_OFFSET=1;
		private static final int MODE_READY=2;
	
		private static final int NUM_CALIB_CYCLES=50;
	
		/**
		 * Pole number of poles[0]. A pole number is the height from relPressureToHeight times
		 * METER_DIVISION, truncated toward zero, e.g. 1.3 gives 5 and -0.2 gives 0.
		 */
		private int poleStartIndex=0;
		private long poleReduceTimeout=0;

		
		private float sumPressureInSecWindow;
		private int countInSecWindow;
		private long oldSecTimestamp;
		
		private float pressureOffset;
		
		private String[] emptyResult; 
		
		/**
		 * Keyed by whole seconds since the epoch. Each value is a one-second average stored as an
		 * integer, and sumHistoryValues is kept equal to the sum of all values.
		 */
		private TreeMap<Long, Integer> history;
		private int sumHistoryValues;
		
		private int mode;
		
		private ArrayList<PoleEntry> poles;
		private int calibCycle;
		
		private static final boolean LEVEL_WATCHER_OFF=false;
		
		public Pressure_LevelWatcher()
		{
			emptyResult=new String[0];
			countInSecWindow=0;
			oldSecTimestamp=0;
			sumPressureInSecWindow=0;
			pressureOffset=0;
			calibCycle=NUM_CALIB_CYCLES;
			this.reset();
		}
		
		public class PoleEntry
		{
			public float weight=0.0f;
			public float relHeight=INVALID_LEVEL;
		}
		
		/**
		 * Acts at most once per 10 seconds. With more than two poles, if more than two leading
		 * poles have zero weight the first is dropped and poleStartIndex is advanced, so indices
		 * keep their pole numbers. The trailing run is trimmed the same way. Every weight then
		 * decays as (w-1)*0.99, clamped at 0, e.g. 5 becomes 3.96.
		 */
		private void handleReduce(long nowTimeInSec)
		{
			if(nowTimeInSec<poleReduceTimeout) return ;
			
			
			if(poles.size()>2)
			{
				// reduce first
				int zeroCount=0;
				for(int i=0;i<poles.size();i++)
					if(poles.get(i).weight<=0)
					{
						zeroCount++;
					} else break;
			
				if(zeroCount>2)
				{
					poles.remove(0);
					poleStartIndex++;
				}
			
				// check last
				zeroCount=0;
				for(int i=poles.size()-1;i>=2;i--)
					if(poles.get(i).weight<=0)
					{
						zeroCount++;
					} else break;
			
				if(zeroCount>2)
				{
					poles.remove(poles.size()-1);
				}
			}
			
			for(int i=0;i<poles.size();i++)
			{
				PoleEntry p=poles.get(i);
				p.weight=(float) ((p.weight-1)*0.99);
				if(p.weight<0) p.weight=0;
				poles.set(i, p);
			}
			
			
			
			this.poleReduceTimeout=nowTimeInSec+POLE_REDUCE_CYCLE_IN_SEC;
		}
		
		private void reset()
		{
		this.calibCycle=NUM_CALIB_CYCLES;
		this.mode=Pressure_LevelWatcher.MODE_INVALID;
		this.history=new TreeMap<Long, Integer>();
		this.sumHistoryValues=0;
		this.poleStartIndex=0;
		this.poles=new ArrayList<Pressure_LevelWatcher.PoleEntry>();
		this.poleReduceTimeout=0;
		
		}
		
		private void testAndExpandPolesIfNeeded(int pol)
		{
			// Example: with poleStartIndex 0 and three poles, pole -2 prepends two empty poles and
			// sets poleStartIndex to -2. Pole 4 instead appends two, giving five.
			int polIdx=pol-this.poleStartIndex;
			if(polIdx<0)
			{
				int needlessPoles=-polIdx;
				for(int i=0;i<needlessPoles;i++)
				{
					poles.add(0, new PoleEntry());
				}
				this.poleStartIndex+=polIdx; // will be negative;
			}
			if(polIdx>=poles.size())
			{
				//append
				int needlessPoles= polIdx-poles.size()+1;
				for(int i=0;i<needlessPoles;i++)
				{
					poles.add(new PoleEntry());
				}
			}
		}
		
		
		private void applyToPoles(float relPressure, long nowInSec)
		{
			this.handleReduce(nowInSec);
			float relHeight=MathLocator.relPressureToHeight(relPressure);
			int polNum=(int)(relHeight*METER_DIVISION);
			this.testAndExpandPolesIfNeeded(polNum);
			
			int idx=polNum-this.poleStartIndex;
			
			
			
			//apply to pole
			float addVal=2.0f/17.0f;
			for(int i=0;i<8;i++)
			{
				if(idx-i>=0 && idx-i<poles.size())
				{
					PoleEntry pe1=poles.get(idx-i);
					if(i==0)
					{
						pe1.weight=pe1.weight+1;
					} else
					{
						pe1.weight=pe1.weight-addVal;
						if(pe1.weight<0) pe1.weight=0.0f;
					}
					poles.set(idx-i, pe1);
				}
				
				
				if(idx+i>=0 && idx+i<poles.size())
				{
					PoleEntry pe1=poles.get(idx+i);
					if(i==0)
					{
						
					} else
					{
						pe1.weight=pe1.weight-addVal;
						if(pe1.weight<0) pe1.weight=0.0f;
					}
					poles.set(idx+i, pe1);
				}
			}
			
			
			
		}

		private void cutHistory(long nowTimeInSec)
		{
			long cutTime=nowTimeInSec-MAX_HISTORY_LEN_IN_SEC;
			while(this.history.size()>0 && this.history.firstKey()<cutTime)
			{
				long removeTimeStamp=this.history.firstKey();
				Integer intPressure=this.history.remove(removeTimeStamp);
				sumHistoryValues-=intPressure;
				
			}
		}
		
		
		
		/**
		 * Blends a height into the pole under the current measured height. Confidence is capped at
		 * 1, and below 0.1 nothing changes. An existing value moves toward the confidence-weighted
		 * mix, e.g. old 2, height 4 and confidence 0.5 give 0.5*2+0.5*(1+2)=2.5. With an empty
		 * history the sentinel height maps outside the pole list.
		 */
		public synchronized void assignHeight(float height, float confidence)
		{
			float actHeight=this.getActMeasuredRelHeightInMeter();
			int polNum=(int)(actHeight*METER_DIVISION);
			int polIdx=polNum-this.poleStartIndex;
			
			if(polIdx>=0 && polIdx<this.poles.size())
			{	
				PoleEntry pe=this.poles.get(polIdx); 	
				if(confidence>=1.0f) confidence=1.0f;
				float oldWeight=1.0f-confidence;
				if(confidence>=0.1f)
				{
					float polHeight=pe.relHeight;
					if(polHeight>INVALID_LEVEL)
					{
						polHeight=0.5f*polHeight+0.5f*(polHeight*oldWeight+height*confidence);
					} else
					{
						polHeight=height;
					}
					pe.relHeight=polHeight;
				} 
				this.poles.set(polIdx, pe);
			}
			
		}
		
		
		public synchronized float getSlope()
		{
			int len=this.history.size();
			if(this.mode!=Pressure_LevelWatcher.MODE_READY || len<5)
			{
				// Returned as a float marker until calibration is done and the history holds at
				// least five one-second entries.
				return  0x7fffffff;
			}
			
			// The slope is the newest history value minus the window mean, e.g. 10,10,10,10,20
			// give mean 12 and slope 8.
			float expectedValue=sumHistoryValues/(float)len;
			
			Long last=this.history.lastKey();
			Integer val= this.history.get(last);
			
			return val-expectedValue;
		}
		
		
		public synchronized void setPressureValue(float pressureinHPascal)
		{
			if(LEVEL_WATCHER_OFF) return;
			
			// The first reading seeds the offset, and calibCycle reaches 0 on the 51st call, so
			// readings are used from the 52nd on. Each averaging step halves the older
			// contribution, so the offset leans toward the latest readings.
			if(this.mode==Pressure_LevelWatcher.MODE_INVALID)
			{
				pressureOffset=pressureinHPascal;
				this.mode=MODE_CALC_OFFSET;
				calibCycle=NUM_CALIB_CYCLES;
				return;
			}
			
			if(this.mode==MODE_CALC_OFFSET)
			{
				this.pressureOffset=(this.pressureOffset+pressureinHPascal)/2.0f;
				if(--calibCycle<=0)
				{
					this.mode=Pressure_LevelWatcher.MODE_READY;
				}
				return;
			}
			
			pressureinHPascal-=pressureOffset;
			
			
			long nowTimeInSec=new Date().getTime()/1000;
			if(nowTimeInSec==this.oldSecTimestamp)
			{
				this.sumPressureInSecWindow+=pressureinHPascal;
				this.countInSecWindow++;
			} else
			{
				// apply the averaged last second to the poles and the history
				Integer historyValue=0;
				if(this.countInSecWindow>0)
				{
					float act=this.sumPressureInSecWindow/(float)this.countInSecWindow;
					this.applyToPoles(act, nowTimeInSec);
					// The average is stored negated and scaled as an integer, and
					// getActMeasuredRelHeightInMeter multiplies it back by 0.1.
					historyValue=-(int)(act*8.2297f*10.0f);
					
				}
				
				if(this.countInSecWindow>0)
				{
					// The finished second is stored under its own timestamp only if less than 10
					// seconds have passed. The poles get the value either way. An overwritten
					// value is subtracted first so the sum stays exact.
					if(nowTimeInSec-oldSecTimestamp<MAX_ADD_TIME_IN_SEC)
					{
						if(this.history.containsKey(oldSecTimestamp))
						{
							this.sumHistoryValues-=history.get(oldSecTimestamp);
						}
						this.history.put(oldSecTimestamp, historyValue );
						this.sumHistoryValues+=historyValue;
					}
				}
				
				this.countInSecWindow=1;
				this.sumPressureInSecWindow=pressureinHPascal;
				this.oldSecTimestamp=nowTimeInSec;
				
			}
			
			this.cutHistory(nowTimeInSec);
			
		}
		
		
		public synchronized float getPressureOffset()
		{
			return this.pressureOffset;
		}

		public synchronized float getActMeasuredRelHeightInMeter()
		{
			if(this.history.isEmpty()) return -Float.MAX_VALUE;
			return this.history.get(this.history.lastKey())*0.1f;	
		}
		
		public synchronized String[] dumpPoles()
		{
		int size=poles.size();
		String[] ret=new String[size];
		for(int i=0;i<size;i++)
		{
			// Each line shows the pole's height (pole number / 4), its weight and its assigned
			// height, which is -1000 when none is set.
			ret[i]=Float.toString((poleStartIndex+i)/(float)Pressure_LevelWatcher.METER_DIVISION)+"m       "+Float.toString(poles.get(i).weight)+"        zRel : "+Float.toString(poles.get(i).relHeight);
		}
		return ret;	
		}
}
