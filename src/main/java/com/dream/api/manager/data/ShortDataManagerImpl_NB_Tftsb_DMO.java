/*
 * Short data in DMO mode, with a 140-byte limit. Received broadcast fields are copied into a
 * ShortData. Sending goes through HRCPP_TFTSB_D_SendShortData with the e2ee flag from
 * isTftsbDmoE2ee.
 */
package com.dream.api.manager.data;

import com.dream.api.bean.ShortData;
import com.dream.api.utils.LogUtil;

public class ShortDataManagerImpl_NB_Tftsb_DMO extends ShortDataManagerImpl {

	private static final int DATA_LENGTH_LIMIT_TFTSB_DMO = 140;

	@Override
	public int getLengthLimit() {
		return DATA_LENGTH_LIMIT_TFTSB_DMO;
	}

	@Override
	public ShortData analysisReceiveData(int e2ee, int callingIdType,
			int callingMcc, int callingMnc, int srcId, int calledIdType, int calledMcc, int calledMnc, int destId,
			byte[] shortData) {

		ShortData data = new ShortData();

		data.e2ee = e2ee;
		data.srcId = srcId;
		data.destId = destId;
		data.data = shortData;
		data.calledIdType = calledIdType;
		data.calledMcc = calledMcc;
		data.calledMnc = calledMnc;
		data.callingIdType = callingIdType;
		data.callingMcc = callingMcc;
		data.callingMnc = callingMnc;

		// The call type is 0 when destId equals our own ISSI and 1 otherwise. For example, destId
		// 1001 with ISSI 1001 gives 0, and ISSI 1002 gives 1. It stays 0 when mTftsbManager is
		// null.
		data.callType = 0;
		if (mTftsbManager != null && destId != mTftsbManager.getTftsbISSI()) {
			data.callType = 1;
		}

		return data;
	}

	@Override
	public void sendShortData(ShortData data) {

		if (!checkoutData(data)) {
			return;
		}
		// Unlike checkoutData failures, this rejection only logs and does not notify listeners.
		if (data.calledIdType == 1 && (data.calledMcc == 0 || data.calledMnc == 0)) {
			LogUtil.e("when calledIdType = 1,you must input calledMcc and calledMnc");
			return;
		}

		// isTftsbDmoE2ee() runs again on each send, so changes to the configuration take effect on
		// the next message.
		mTftsbSDSManager.HRCPP_TFTSB_D_SendShortData(
				data.callType, isTftsbDmoE2ee(), data.calledIdType,
				data.calledMcc, data.calledMnc, data.destId, data.data);
	}

}
