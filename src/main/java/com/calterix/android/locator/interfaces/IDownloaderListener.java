package com.calterix.android.locator.interfaces;

/**
 * Progress of a bundle download: bytes loaded so far, then files extracted of all files.
 */
public interface IDownloaderListener {

	void onDownloadedBytesChanged(int cnt);

	void onExtractedChanged(int actualExtracting, int overallExtracting);
}
