package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.FileDirs;
import com.calterix.android.locator.base.GOinError;
import com.calterix.android.locator.base.GOinEvent;

import java.io.File;
import java.util.ArrayList;

/**
 * Brings the bundles (reference maps) of a location up to date on a worker thread: asks the
 * bundle service for each added bundle and downloads the valid ones into the location's folder
 * under the bundle's name. When all are handled the event fires with "done", or with "error"
 * when any bundle could not be loaded.
 */
public class Bundle_Updater implements Runnable
{
	private final GOinEvent resultEvent;
	private final File rootDir;
	private final ArrayList<Bundle_Query> queries = new ArrayList<Bundle_Query>();

	public Bundle_Updater(GOinEvent resultEvent, File rootDir)
	{
		this.resultEvent = resultEvent;
		this.rootDir = rootDir;
	}

	public synchronized void add(String bundleName, int bundleVersion, int locationID)
	{
		queries.add(new Bundle_Query(bundleName, bundleVersion, locationID));
	}

	public void startAsync()
	{
		new Thread(this, "Bundle_Updater").start();
	}

	@Override
	public void run()
	{
		ArrayList<Bundle_Query> todo;
		synchronized (this)
		{
			todo = new ArrayList<Bundle_Query>(queries);
		}
		Bundle_WifiServices services = new Bundle_WifiServices();
		boolean allOk = true;
		for (Bundle_Query query : todo)
		{
			GOinError error = new GOinError();
			Bundle_Info info = services.getBundleInfo(query, error);
			if (!info.isValid() || info.getDownloadURL().length() == 0)
			{
				allOk = false;
				continue;
			}
			File locationDir = (rootDir != null)
					? new File(rootDir, "Location_" + query.locationID)
					: FileDirs.getInstance().getLocationDir(query.locationID);
			File bundleDir = new File(locationDir, query.bundleName);
			if (!bundleDir.isDirectory() && !bundleDir.mkdirs())
			{
				allOk = false;
				continue;
			}
			allOk &= new Bundle_Downloader(bundleDir, info.getDownloadURL()).downLoad();
		}
		resultEvent.fireEvent(this, allOk ? "done" : "error");
	}
}
