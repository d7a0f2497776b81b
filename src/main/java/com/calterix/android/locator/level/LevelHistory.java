/*
 * Keeps a time-ordered list of level readings along with a count of readings per level. put
 * appends a timestamped item and updates its count, then tile trims the list. tile drops the
 * oldest items beyond maxHistoryCount and then any items older than maxStoreTime. Both fields are
 * public and are read directly by LevelQualityWatcher.
 */
package com.calterix.android.locator.level;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

class LevelHistory
{

	private final long maxStoreTime;
	private final int maxHistoryCount;

	public ArrayList<LevelItem> levelItems;
	public TreeMap<Integer, Integer> levelUseCount;

	public LevelHistory(int pMaxHistoryCount, int MaxStoreTimeInSec)
	{
		maxHistoryCount = pMaxHistoryCount;
		// The multiplication uses a long so that large second values cannot overflow int
		// milliseconds.
		maxStoreTime = MaxStoreTimeInSec * 1000L;
		levelItems = new ArrayList<LevelItem>();
		levelUseCount = new TreeMap<Integer, Integer>();
	}

	/**
	 * Not synchronized itself; it runs only from the synchronized put. Each removal decrements its
	 * level's count and drops the key at zero, so levelUseCount.size() equals the number of
	 * distinct levels still held.
	 */
	private void tile()
	{
		while(levelItems.size() > maxHistoryCount)
		{
			int theLevelToRemove = levelItems.get(0).level;
			levelItems.remove(0);
			if(levelUseCount.containsKey(theLevelToRemove))
			{
				int theUseCount = levelUseCount.get(theLevelToRemove);
				if(theUseCount > 1)
				{
					levelUseCount.put(theLevelToRemove, theUseCount - 1);
				}
				else
				{
					levelUseCount.remove(theLevelToRemove);
				}
			}

		}
		// The age loop stops at the first recent-enough item, relying on put appending items in
		// time order.
		long aAgeThreshold = TimeProvider.now() - maxStoreTime;
		while(levelItems.size() > 0 && levelItems.get(0).time < aAgeThreshold )
		{
			int theLevelToRemove = levelItems.get(0).level;
			levelItems.remove(0);
			if(levelUseCount.containsKey(theLevelToRemove))
			{
				int theUseCount = levelUseCount.get(theLevelToRemove);
				if(theUseCount > 1)
				{
					levelUseCount.put(theLevelToRemove, theUseCount - 1);
				}
				else
				{
					levelUseCount.remove(theLevelToRemove);
				}
			}

		}

	}

	/**
	 * With a limit of 100, the 101st put removes item 0 and decrements that item's level count.
	 */
	public synchronized void put(int pLevel, int heightByPressureInMeter)
	{
		levelItems.add(new LevelItem(pLevel, new Date().getTime(), heightByPressureInMeter));
		if(levelUseCount.containsKey(pLevel))
		{
			int theCurrentUseCount = levelUseCount.get(pLevel);
			levelUseCount.put(pLevel, theCurrentUseCount + 1);
		}
		else
		{
			levelUseCount.put(pLevel, 1);
		}

		tile();
	}

	public synchronized void reset()
	{
		levelItems.clear();
		levelUseCount.clear();
	}

	public class LevelItem
	{
		public long time;
		public int level;
		public int heightByPressureInMeter;

		public LevelItem(int pLevel, long pTimestamp, int pHeightByPressureInMeter)
		{
			level = pLevel;
			time = pTimestamp;
			heightByPressureInMeter = pHeightByPressureInMeter;
		}
	}

}
