/*
 * Short data in Ens C mode. Payloads of up to 448 bytes are allowed, received fields are copied
 * directly into ShortData, and data is sent with sendEnsCShortData once checkoutData passes.
 */
package com.dream.api.manager.data;

import android.dsp.ens.bean.DSEnsShortData;

import com.dream.api.bean.ShortData;

class ShortDataManagerImpl_NB_Ens_C extends ShortDataManagerImpl {

	private static final int DATA_LENGTH_LIMIT_ENS_C = 64 * 7;//448

	@Override
	public int getLengthLimit() {
		return DATA_LENGTH_LIMIT_ENS_C;
	}

	@Override
	public ShortData analysisReceiveData(DSEnsShortData data) {

		ShortData shortData = new ShortData();

		shortData.callType = data.CallType;

		shortData.destId = data.DestID;
		shortData.srcId = data.SrcID;
		shortData.data = data.ShortData;

		return shortData;
	}

	@Override
	public void sendShortData(ShortData data) {

		if (!checkoutData(data)) {
			return;
		}
		DSEnsShortData dsData = new DSEnsShortData();
		dsData.CallType = data.callType;
		dsData.DestID = data.destId;
		// DataLen comes from the payload array itself, so it always matches the bytes that are
		// sent.
		dsData.DataLen = data.data.length;
		dsData.ShortData = data.data;

		mEnsSMSManager.sendEnsCShortData(dsData);
	}
}
