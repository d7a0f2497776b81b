package com.calterix.android.locator.base;

import java.util.ArrayList;
import java.util.Date;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

/**
 * History of signal values with their time stamps.
 */
public class History {


	private final long maxStoreTime;
	
	/**
	 * The maximum value of history items stored.
	 */
	private final int maxHistoryCount;
	
	/**
	 * All input time stamps as list.
	 */
	public ArrayList<Long> timeList;
	
	/**
	 * All input values store as list.
	 */
	public ArrayList<Double> values;
	
	public History(int maxHistoryCount, int maxStoreSec) {
		this.maxHistoryCount = maxHistoryCount;
		// Multiplying by 1000L keeps the product in long arithmetic; 60 s gives 60000 ms.
		this.maxStoreTime = (maxStoreSec * 1000L);
		
		timeList = new ArrayList<Long>();
		values = new ArrayList<Double>();
	}
	
	/**
	 * Tiles the vector
	 * to a max. value. <br>
	 * Deletes older items to reduce the
	 * history size up to a defined threshold.
	 */
	private void tile () {
		// First trims to maxHistoryCount by dropping the oldest entries, then drops entries older
		// than maxStoreTime. timeList and values are always changed together so their indexes stay
		// aligned.
		while (timeList.size() > maxHistoryCount) {
			timeList.remove (0);
			values.remove(0);
		}
		long now = TimeProvider.now() - maxStoreTime;
		while (timeList.size() > 0 && timeList.get(0) < now) {
			timeList.remove (0);
			values.remove(0);
		}
	}
	
	/**
	 * Calculates the average of the stored values
	 * that are not older than the given number of seconds.
	 */
	public synchronized double calcAverage (int timeFilterInSec) {		
		// With timeFilterInSec 10, only samples from the last 10 s count. Returns 0 when none
		// qualify.
		long now = (new Date()).getTime() - timeFilterInSec * 1000L;
		double sum = 0;
		int zl = 0;
		for (int zi = 0; zi < values.size(); zi++) {
			if (timeList.get(zi) >= now) {
				zl++;
				sum += values.get(zi);			
			}
		}
		if (zl < 1)
			return 0;
		else
			return sum / (double)zl;
	}

	/**
	 * Add a signal to the history.
	 * 
	 * @param value		The analog/signal value to put.
	 */
	public synchronized void put (double value) {
		long now = (new Date()).getTime();
		timeList.add(now);
		values.add(value);
		tile ();
	}
	
	/**
	 * Clears all input values.
	 */
	public synchronized void reset () {
		timeList.clear();
		values.clear ();
	}
	
	
}
