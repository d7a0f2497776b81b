/*
 * Hands out the short-data and SMS managers. Each one is built through ProxyFactory from an
 * implementation class name supplied by ClassUtil. A manager is rebuilt whenever
 * ClassUtil.getNbMode() returns a mode other than the one it was built for.
 */
package com.dream.api.manager.data;

import com.dream.api.infc.DataManager;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.ProxyFactory;

public class DataManagerImpl implements DataManager {

	/**
	 * Static and volatile, so one manager is shared by all instances, and double-checked locking
	 * sees a fully published object.
	 */
	private static volatile ShortDataManager mShortDataManager;
	private static volatile SmsManager mSmsManager;

	/**
	 * Each mode is tracked apart from mSmsNbMode, so the two managers are rebuilt independently of
	 * each other.
	 */
	private String mCurrentNbMode;
	private String mSmsNbMode;

	public DataManagerImpl() {
		mCurrentNbMode = ClassUtil.getNbMode();
		mSmsNbMode = mCurrentNbMode;
	}

	@Override
	public ShortDataManager getShortDataManager() {
		String nbMode = ClassUtil.getNbMode();
		if (mShortDataManager == null || !mCurrentNbMode.equals(nbMode)) {
			synchronized (ShortDataManager.class) {
				// Checked again inside the lock, so two threads that both see a mode change build
				// only one new manager.
				if (mShortDataManager == null || !mCurrentNbMode.equals(nbMode)) {
					mShortDataManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getShortDataManagerImplName(),
							ShortDataManager.class);
					mCurrentNbMode = nbMode;
				}
			}
		}

		return mShortDataManager;
	}

	@Override
	public SmsManager getSmsManager() {
		String nbMode = ClassUtil.getNbMode();
		if (mSmsManager == null || !mSmsNbMode.equals(nbMode)) {
			synchronized (SmsManager.class) {
				if (mSmsManager == null || !mSmsNbMode.equals(nbMode)) {
					mSmsManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getSmsManagerImplName(),
							SmsManager.class);			
					mSmsNbMode = nbMode;
				}
			}
		}

		return mSmsManager;
	}
}
