package com.dream.api.manager.data;

import com.dream.api.infc.DataManager;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.ProxyFactory;

public class DataManagerImpl implements DataManager {

	private static volatile ShortDataManager mShortDataManager;
	private static volatile SmsManager mSmsManager;

	private String mCurrentNbMode;

	public DataManagerImpl() {
		mCurrentNbMode = ClassUtil.getNbMode();
	}

	@Override
	public ShortDataManager getShortDataManager() {
		String nbMode = ClassUtil.getNbMode();
		if (mShortDataManager == null || !mCurrentNbMode.equals(nbMode)) {
			synchronized (ShortDataManager.class) {
				mCurrentNbMode = nbMode;
				if (mShortDataManager == null) {
					mShortDataManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getShortDataManagerImplName(),
							ShortDataManager.class);
				}
			}
		}

		return mShortDataManager;
	}

	@Override
	public SmsManager getSmsManager() {
		String nbMode = ClassUtil.getNbMode();
		if (mSmsManager == null || !mCurrentNbMode.equals(nbMode)) {
			synchronized (SmsManager.class) {
				mCurrentNbMode = nbMode;
				if (mSmsManager == null) {
					mSmsManager = ProxyFactory.newInstance().getProxyManager(ClassUtil.getSmsManagerImplName(),
							SmsManager.class);			
				}
			}
		}

		return mSmsManager;
	}
}
