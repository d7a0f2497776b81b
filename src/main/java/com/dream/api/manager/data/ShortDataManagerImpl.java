/*
 * Base for the per-mode short-data managers, bridging DSP callbacks to a list of
 * ShortDataSendListener. initManager in BaseDataManager calls initEnsImpl when the DSP type is 0
 * and initTftsbImpl when it is 1, and those register an Ens SMS or Tftsb SDS listener. Send
 * replies go to onSendShortDataReply and send results to onSendShortDataResult. Received data is
 * first turned into a ShortData by an analysisReceiveData overload, which a subclass overrides,
 * and then handed to receiveShortData. Subclasses supply getLengthLimit and sendShortData, and run
 * checkoutData before sending.
 */
package com.dream.api.manager.data;

import android.dsp.ens.bean.DSEnsShortData;
import android.dsp.proxy.EnsSMSManagerListener;
import android.dsp.proxy.TftsbSDSManagerListener;
import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.os.Looper;

import com.dream.api.bean.ShortData;
import com.dream.api.utils.ClassUtil;
import com.dream.api.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class ShortDataManagerImpl extends BaseDataManager implements ShortDataManager {

	private List<ShortDataSendListener> shortDataSendListenerList;
	private EnsSMSManagerListener ensSMSManagerListener;

	/**
	 * Starts at 4, and the two-argument addShortDataListener overwrites it, so the last caller's
	 * subId is the one kept.
	 */
	public int mSubID;

	public ShortDataManagerImpl() {
		mSubID = 4;
		shortDataSendListenerList = new CopyOnWriteArrayList<ShortDataSendListener>();
	}

	@Override
	public void addShortDataListener(ShortDataSendListener listener) {
		// Nulls and duplicates are both accepted; a listener added twice is notified twice, and
		// one remove call takes away one copy.
		shortDataSendListenerList.add(listener);
	}

	@Override
	public void removeShortDataListener(ShortDataSendListener listener) {
		shortDataSendListenerList.remove(listener);
	}

	@Override
	public void initEnsImpl() {

		// Without this guard a second call would register another Ens listener, and every event
		// would then reach the listeners twice.
		if (ensSMSManagerListener != null) {
			return;
		}
		// The C and T callbacks each call super first and then forward to the same listener
		// methods, so listeners cannot tell the two variants apart.
		ensSMSManagerListener = new EnsSMSManagerListener() {

			@Override
			public void solEnsCSendShortDataReply(int result) {
				super.solEnsCSendShortDataReply(result);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataReply(result);
				}
			}

			@Override
			public void solEnsTSendShortDataReply(int result) {
				super.solEnsTSendShortDataReply(result);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataReply(result);
				}
			}

			@Override
			public void unsolEnsCReceivedShortData(DSEnsShortData data) {
				super.unsolEnsCReceivedShortData(data);
				// In this class the overload returns null, so listeners get null unless the
				// subclass overrides the DSEnsShortData overload.
				ShortData shortData = ShortDataManagerImpl.this.analysisReceiveData(data);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.receiveShortData(shortData);
				}
			}

			@Override
			public void unsolEnsTReceivedShortData(DSEnsShortData data) {
				super.unsolEnsTReceivedShortData(data);
				ShortData shortData = ShortDataManagerImpl.this.analysisReceiveData(data);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.receiveShortData(shortData);
				}
			}

			@Override
			public void unsolEnsCSendShortDataResult(DSEnsShortData data) {
				super.unsolEnsCSendShortDataResult(data);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataResult(data.Result);
				}
			}

			@Override
			public void unsolEnsTSendShortDataResult(DSEnsShortData data) {
				super.unsolEnsTSendShortDataResult(data);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataResult(data.Result);
				}
			}

		};

		// Looper.myLooper() is null on a thread without a looper; in that case the application's
		// main looper is passed to the registration explicitly.
		if (Looper.myLooper() != null) {
			mEnsSMSManager.registerEnsSMSManagerListener(
					ensSMSManagerListener);
		} else {
			mEnsSMSManager.registerEnsSMSManagerListener(
					ensSMSManagerListener, mContext.getMainLooper(), 0, null);
		}
	}

	@Override
	public void initTftsbImpl() {

		// A new listener is created and registered on each call, and no field keeps a reference to
		// it.
		TftsbSDSManagerListener tftsbListener = new TftsbSDSManagerListener() {

			@Override
			public void HRCPP_TFTSB_D_Broadcast_ReceivedShortData(int e2ee,
																  int callingIdType, int callingMcc, int callingMnc, int srcId,
																  int calledIdType, int calledMcc, int calledMnc, int destId,
																  byte[] shortData) {
				// DMO data arrives as separate fields, which the ten-argument overload converts; T
				// data arrives as a bean and goes to the DsTftsbTReceivedShortData overload.
				ShortData shortData_ = ShortDataManagerImpl.this.analysisReceiveData(e2ee, callingIdType, callingMcc,
						callingMnc, srcId, calledIdType, calledMcc, calledMnc, destId, shortData);

				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.receiveShortData(shortData_);
				}
			}

			@Override
			public void HRCPP_TFTSB_D_Broadcast_SendShortDataResult(int result) {
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataResult(result);
				}
			}

			@Override
			public void HRCPP_TFTSB_D_SendShortData_Reply(int result) {
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataReply(result);
				}
			}

			@Override
			public void HRCPP_TFTSB_T_Broadcast_ReceivedShortData(
					DsTftsbTReceivedShortData data) {
				ShortData shortData = ShortDataManagerImpl.this.analysisReceiveData(data);
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.receiveShortData(shortData);
				}
			}

			@Override
			public void HRCPP_TFTSB_T_Broadcast_SendShortDataResult(int result) {
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataResult(result);
				}
			}

			@Override
			public void HRCPP_TFTSB_T_SendShortData_Reply(int result) {
				for (ShortDataSendListener listener : shortDataSendListenerList) {
					listener.onSendShortDataReply(result);
				}
			}
		};

		if (Looper.myLooper() != null) {
			mTftsbSDSManager.registerTftsbSDSManagerListener(tftsbListener);
		} else {
			mTftsbSDSManager.registerTftsbSDSManagerListener(tftsbListener,
					mContext.getMainLooper(), 0, null);
		}
	}

	@Override
	public void addShortDataListener(ShortDataSendListener listener, int subId) {
		mSubID = subId;
		shortDataSendListenerList.add(listener);
	}


	@Override
	public void sendShortData(ShortData data) {

	}

	public abstract int getLengthLimit();

	/**
	 * Fails on null data, a null or empty payload, or a payload longer than getLengthLimit(). For
	 * example, 1001 bytes in Ens T mode fails against its limit of 1000.
	 */
	public boolean checkoutData(ShortData data) {
		boolean result = true;

		if (data == null || data.data == null || data.data.length == 0) {
			LogUtil.e("your inputted data is null");
			result = false;
		} else if (data.data.length > getLengthLimit()) {
			LogUtil.e(new StringBuilder("your inputted data must not more than %s")
					.append(getLengthLimit()).toString());
			result = false;
		}

		// The call type check runs even after the length check has failed, so both problems are
		// logged.
		String mode = ClassUtil.getNbMode();
		if (data != null) {
			// In NB_Ens_C mode call types 0 to 6 are accepted; in every other mode only 0 or 1.
			if ("NB_Ens_C".equals(mode)) {
				if (data.callType != 0 && data.callType != 1 && data.callType != 2
						&& data.callType != 3 && data.callType != 4
						&& data.callType != 5 && data.callType != 6) {
					LogUtil.e("callType must inputted 0-6 ");
					result = false;
				}
			} else {
				if (data.callType != 0 && data.callType != 1) {
					LogUtil.e("callType must inputted 0 or 1 ");
					result = false;
				}
			}
		}

		// However many checks fail, each listener gets exactly one onSendShortDataReply(32768)
		// before false is returned.
		if (!result) {
			for (ShortDataSendListener listener : shortDataSendListenerList) {
				listener.onSendShortDataReply(32768);
			}
		}

		return result;
	}

	/**
	 * These defaults return null; each subclass overrides only the overload matching its mode's
	 * callback.
	 */
	public ShortData analysisReceiveData(DSEnsShortData data) {
		return null;
	}

	public ShortData analysisReceiveData(DsTftsbTReceivedShortData data) {
		return null;
	}

	public ShortData analysisReceiveData(int e2ee, int callingIdType,
										 int callingMcc, int callingMnc, int srcId, int calledIdType, int calledMcc, int calledMnc, int destId,
										 byte[] shortData) {
		return null;
	}

}
