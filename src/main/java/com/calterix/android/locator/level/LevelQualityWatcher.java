/*
 * Lazily created singleton that records heights and levels and rates level stability. setActLevel
 * stores a level in LevelHistory and returns a quality score derived from that history.
 */
package com.calterix.android.locator.level;

import com.calterix.android.locator.base.History;

public class LevelQualityWatcher {
	private static LevelQualityWatcher instance;

	public final int MAX_HISTORY_COUNT = 100;
	public final int MAX_STORE_TIME_IN_SEC = 100;
	private History heightHistory;
	private LevelHistory levelHistory;

	private LevelQualityWatcher()
	{
		heightHistory = new History(MAX_HISTORY_COUNT, MAX_STORE_TIME_IN_SEC);
		levelHistory = new LevelHistory(MAX_HISTORY_COUNT, MAX_STORE_TIME_IN_SEC);
	}


	public static LevelQualityWatcher getInstance()
	{
		if(instance == null)
		{
			instance = new LevelQualityWatcher();
		}
		return instance;
	}


	/**
	 * Returns 0 for an empty history and 0.3 for a single item. Otherwise it returns 1 if every
	 * held item has the same level, and 0.5 if more than one level is present; for levels [2,2,3]
	 * there are two distinct keys, giving 0.5.
	 */
	private double getQuality(int level, int sec)
	{

		int count = levelHistory.levelItems.size();

		if(count == 0)
		{
			return 0;
		}
		if(count == 1)
		{
			return 0.3f;
		}

		count = levelHistory.levelUseCount.size();

		if(count == 0)
		{
			return 0;
		}
		if(count == 1)
		{
			return 1;
		}
		else
		{
			return 0.5;
		}

	}

	public synchronized void SetActHeight(double heightInMeter)
	{
		heightHistory.put(heightInMeter);

	}

	public synchronized double setActLevel(int level, int heightByPressureInMeter)
	{
		levelHistory.put(level, heightByPressureInMeter);
		return getQuality(level, 20);
	}



}
