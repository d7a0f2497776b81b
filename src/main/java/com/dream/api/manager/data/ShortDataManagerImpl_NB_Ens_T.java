/*
 * Short data in Ens T mode, with a 1000-byte limit. IDs are converted with DspDialRulesUtils, from
 * air-interface ID to phone number on receive and from phone number to air-interface ID on send.
 */
package com.dream.api.manager.data;

import android.dsp.ens.bean.DSEnsShortData;
import android.util.DspDialRulesUtils;

import com.dream.api.bean.ShortData;

public class ShortDataManagerImpl_NB_Ens_T extends ShortDataManagerImpl {

	private static final int DATA_LENGTH_LIMIT_ENS_T = 1000;

	@Override
	public int getLengthLimit() {
		return DATA_LENGTH_LIMIT_ENS_T;
	}

	@Override
	public ShortData analysisReceiveData(DSEnsShortData data) {

		ShortData shortData = new ShortData();

		// Integer.parseInt throws NumberFormatException when the converted string is not a decimal
		// int, and nothing in this method catches it.
		int phoneNumber = Integer.parseInt(DspDialRulesUtils.airInterfaceID2PhoneNumber(
				mContext, data.SrcID + "", 0));

		shortData.callType = data.CallType;
		shortData.destId = data.DestID;
		// For callType 1 the destination comes from GroupID, converted with type 1, and DestID is
		// not used.
		if (shortData.callType == 1) {
			shortData.destId = Integer.parseInt(DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext,
					data.GroupID + "", 1));
		}
		shortData.srcId = phoneNumber;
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
		// callType doubles as the conversion type here, matching the 0 and 1 used when receiving.
		dsData.TargetID = DspDialRulesUtils.phoneNumber2AirInterfaceID(mContext,
						data.destId + "", data.callType);
		dsData.DataLen = data.data.length;
		dsData.ShortData = data.data;

		mEnsSMSManager.sendEnsTShortData(dsData);
	}


}
