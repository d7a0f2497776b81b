/*
 * Bridges an SDK-facing short-message API to lower-level SDS services for two net modes: net mode
 * 0, which the error messages call TMO (the "T" paths), and net mode 1, called DMO (the "D"
 * paths). Outgoing sends check the mode and their inputs, split the destination string with
 * handleMccMnc, compute an E2EE flag and then call mTftsbSDSManager. Replies come back in two
 * ways. Broadcast receivers registered at runtime pass an intent's "result" to a stored listener,
 * and the shared mSDSListener callback passes short-data events to the D or T listener fields.
 * Some intent helpers copy parcelable extras into SDK beans.
 */
package com.dream.api.manager.tftsb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.bean.CInt4Pracel;
import android.dsp.proxy.TftsbSDSManagerListener;
import android.dsp.tftsb.bean.DsTftsbMNI;
import android.dsp.tftsb.bean.DsTftsbTReceivedShortData;
import android.dsp.tftsb.bean.DsTftsbTSendShortData;
import android.util.Log;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.CInt4PracelBean;
import com.dream.api.bean.DuTftsbDReceiveSDS;
import com.dream.api.bean.DuTftsbTReceiveSDS;
import com.dream.api.bean.DuTftsbTSendReport;
import com.dream.api.bean.TftsbDReceiveShortMessage;
import com.dream.api.bean.TftsbTShortData;
import com.dream.api.utils.LogUtil;
import com.dream.api.utils.SDKException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import unnamed.ExceptionFormatter;

/**
 * The managers and mContext used throughout are not declared here, so they are inherited from
 * BaseManagerImpl. Each receiver field stays null until a request needs it.
 */
public class SDSManagerImpl extends BaseManagerImpl implements SDSManager {
	/**
	 * Both format receivers use the same reply action, so while both are registered, each format
	 * reply reaches both of them.
	 */
	private TftsbPGetSDSFormatReceiver mTftsbPGetSDSFormatReceiver = null;
	private TftsbPSetSDSFormatReceiver mTftsbPSetSDSFormatReceiver = null;
	private SDSListener.TftsbPGetSDSFormatListener mTftsbPGetSDSFormatListener = null;
	private SDSListener.TftsbPSetSDSFormatListener mTftsbPSetSDSFormatListener = null;

	private TftsbDSendMessageReceiver mTftsbDSendMessageReceiver = null;
	private SDSListener.TftsbDSendMessageListener mTftsbDSendMessageListener = null;

	private TftsbTSendMessageReceiver mTftsbTSendMessageReceiver = null;
	private SDSListener.TftsbTSendMessageListener mTftsbTSendMessageListener = null;

	private SDSListener.TftsbTShortDataListener mShortDataTListener = null;
	private SDSListener.TftsbDShortDataListener mShortDataDListener = null;
	/**
	 * Sub ID that received T short data must match before it is passed on. It starts at 4, and
	 * registerTftsbTShortDataListener replaces it.
	 */
	private int mSubID = 4;

	@Override
	public void initManager() {
		initTftsbConfigurationManager();
		initTftsbSDSManager();
		initCommonManager();
		initSecurityManager();

	}

	/**
	 * One callback object serves both the D and T short-data listeners. Both register methods and
	 * both unregister methods pass this same instance, so the two sides share one registration
	 * with the service.
	 */
	public TftsbSDSManagerListener mSDSListener = new TftsbSDSManagerListener() {

		@Override
		public void HRCPP_TFTSB_D_Broadcast_ReceivedShortData(int e2eEncryption,
															  int callingIdType, int callingSsi, int callingMcc,
															  int callingMnc, int numOfCallingEsn, int calledIdType,
															  int calledSsi, int length, byte[] data) {
			// The superclass handler runs before the event is passed on, and for every event, even
			// when no listener is set.
			super.HRCPP_TFTSB_D_Broadcast_ReceivedShortData(e2eEncryption,
					callingIdType, callingSsi, callingMcc, callingMnc,
					numOfCallingEsn, calledIdType, calledSsi, length, data);

			// With no D listener set, the event is dropped after the superclass call.
			if (mShortDataDListener != null) {
				mShortDataDListener.receivedShortData(
						new TftsbDReceiveShortMessage(e2eEncryption,
								callingIdType, callingSsi, callingMcc,
								callingMnc, numOfCallingEsn, calledIdType,
								calledSsi, length, data));
			}
		}

		@Override
		public void HRCPP_TFTSB_D_Broadcast_SendShortDataResult(int DsResult) {
			super.HRCPP_TFTSB_D_Broadcast_SendShortDataResult(DsResult);
			if (mShortDataDListener != null) {
				mShortDataDListener.sendShortDataResult(DsResult);
			}
		}

		@Override
		public void HRCPP_TFTSB_D_SendShortData_Reply(int DsResult) {
			super.HRCPP_TFTSB_D_SendShortData_Reply(DsResult);
			if (mShortDataDListener != null) {
				mShortDataDListener.sendShortDataReply(DsResult);
			}
		}

		@Override
		public void HRCPP_TFTSB_T_Broadcast_ReceivedShortData(
				DsTftsbTReceivedShortData data) {
			super.HRCPP_TFTSB_T_Broadcast_ReceivedShortData(data);
			if (mShortDataTListener != null) {
				// Two filters apply. The sub ID must be 4 or above 200, and it must also equal
				// mSubID. With mSubID 201, an event with SubID 201 is delivered and one with 4 is
				// dropped. With mSubID 100, nothing gets through, because 100 fails the first
				// test.
				if (data.SubID == 4 || data.SubID > 200) {
					if (data.SubID == mSubID) {
						// The SDK bean has the same simple name as the imported service bean, so
						// it is written fully qualified. Every field is copied one by one.
						com.dream.api.bean.DsTftsbTReceivedShortData temp = new com.dream.api.bean.DsTftsbTReceivedShortData();
						temp.E2EEncryption = data.E2EEncryption;
						temp.CallingIdType = data.CallingIdType;
						temp.CallingSsi = data.CallingSsi;
						temp.CallingMcc = data.CallingMcc;
						temp.CallingMnc = data.CallingMnc;
						temp.NumOfCallingESN = data.NumOfCallingESN;
						temp.CallingESN = data.CallingESN;
						temp.CalledIdType = data.CalledIdType;
						temp.CalledSsi = data.CalledSsi;
						temp.CalledMcc = data.CalledMcc;
						temp.CalledMnc = data.CalledMnc;
						temp.CalledSNA = data.CalledSNA;
						temp.NumOfCalledESN = data.NumOfCalledESN;
						temp.CalledESN = data.CalledESN;
						temp.Length = data.Length;
						temp.SubID = data.SubID;
						temp.Data = data.Data;
						mShortDataTListener.receivedShortData(temp);
					}
				}
			}
		}

		// A broadcast result and a direct reply (next method) go to separate listener methods, so
		// callers can tell them apart.
		@Override
		public void HRCPP_TFTSB_T_Broadcast_SendShortDataResult(int DsResult) {
			super.HRCPP_TFTSB_T_Broadcast_SendShortDataResult(DsResult);
			if (mShortDataTListener != null) {
				mShortDataTListener.sendShortDataResult(DsResult);
			}
		}

		@Override
		public void HRCPP_TFTSB_T_SendShortData_Reply(int DsResult) {
			super.HRCPP_TFTSB_T_SendShortData_Reply(DsResult);
			if (mShortDataTListener != null) {
				mShortDataTListener.sendShortDataReply(DsResult);
			}
		}

	};

	/**
	 * The "report" extra must be present, because its fields are read without a null check. Its
	 * four ints go into the bean in the same order.
	 */
	@Override
	public CInt4PracelBean getTftsbDSendReport(Intent intent) {
		CInt4Pracel data = intent.getParcelableExtra("report");

		return new CInt4PracelBean(data.mInt1, data.mInt2,
				data.mInt3, data.mInt4);

	}

	/**
	 * Reads the "message" extra and copies each field into a fresh SDK bean. The extra must be
	 * present.
	 */
	@Override
	public DuTftsbDReceiveSDS getTftsbDReceiveMsg(Intent intent) {
		android.dsp.tftsb.bean.DuTftsbDReceiveSDS data = intent.getParcelableExtra("message");

		DuTftsbDReceiveSDS bean = new DuTftsbDReceiveSDS();
		bean.serialNum = data.serialNum;
		bean.year = data.year;
		bean.month = data.month;
		bean.day = data.day;
		bean.hour = data.hour;
		bean.minute = data.minute;
		bean.second = data.second;
		bean.E2EEncryption = data.E2EEncryption;
		bean.modeType = data.modeType;
		bean.mccCalled = data.mccCalled;
		bean.mncCalled = data.mncCalled;
		bean.issi_gssiCalled = data.issi_gssiCalled;
		bean.callingTSIType = data.callingTSIType;
		bean.mccCalling = data.mccCalling;
		bean.mncCalling = data.mncCalling;
		bean.issi_gssiCalling = data.issi_gssiCalling;
		bean.numCallingEsn = data.numCallingEsn;
		bean.callingESN = data.callingESN;
		bean.ack = data.ack;
		bean.priorityLevel = data.priorityLevel;
		bean.AIEncryption = data.AIEncryption;
		bean.communicationType = data.communicationType;
		bean.getwayMacc = data.getwayMacc;
		bean.getwayMnc = data.getwayMnc;
		bean.getwayAdd = data.getwayAdd;
		bean.dataLength = data.dataLength;
		bean.data = data.data;
		return bean;

	}

	/**
	 * Builds the T send report from three fields of the "report" extra, which must be present.
	 */
	@Override
	public DuTftsbTSendReport getTftsbTSendReport(Intent intent) {
		DuTftsbTSendReport bean;
		android.dsp.tftsb.bean.DuTftsbTSendReport data = intent
				.getParcelableExtra("report");

		bean = new DuTftsbTSendReport(data.sdsReport, data.sdsInstance,
				data.localDeliverStatus);

		return bean;
	}

	/**
	 * Same field-by-field copy as the D version, but for the T message layout, which has sequence,
	 * calling-party and called-party fields.
	 */
	@Override
	public DuTftsbTReceiveSDS getTftsbTReceiveMsg(Intent intent) {
		DuTftsbTReceiveSDS bean;
		android.dsp.tftsb.bean.DuTftsbTReceiveSDS data = intent
				.getParcelableExtra("message");

		bean = new DuTftsbTReceiveSDS();
		bean.serialNum = data.serialNum;
		bean.year = data.year;
		bean.month = data.month;
		bean.day = data.day;
		bean.hour = data.hour;
		bean.minute = data.minute;
		bean.second = data.second;
		bean.E2EEncryption = data.E2EEncryption;
		bean.sequenceNum = data.sequenceNum;
		bean.maxNumOfMessage = data.maxNumOfMessage;
		bean.aiService = data.aiService;
		bean.callingPartIdentity = data.callingPartIdentity;
		bean.ssiCalling = data.ssiCalling;
		bean.mccCalling = data.mccCalling;
		bean.mncCalling = data.mncCalling;
		bean.snaCalling = data.snaCalling;
		bean.externalSubscriberNumberCalling = data.externalSubscriberNumberCalling;
		bean.calledPartIdentity = data.calledPartIdentity;
		bean.ssiCalled = data.ssiCalled;
		bean.mccCalled = data.mccCalled;
		bean.mncCalled = data.mncCalled;
		bean.snaCalled = data.snaCalled;
		bean.externalSubscriberNumberCalled = data.externalSubscriberNumberCalled;
		bean.dataLength = data.dataLength;
		bean.data = data.data;
		return bean;
	}

	/**
	 * Registers four broadcast PendingIntents, one per action, each under its own numeric listener
	 * type. They all use request code 0, but their actions differ, so each is a separate
	 * PendingIntent. FLAG_UPDATE_CURRENT reuses any matching existing one rather than making a new
	 * one.
	 */
	@Override
	public void registerTftsbMessagePendingIntent() {
		Intent regIntent = new Intent(
				"com.dream.action.tftsb_d_send_report_sdk");
		PendingIntent intent = PendingIntent.getBroadcast
				(mContext, 0, regIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(
				6,
				intent);

		regIntent = new Intent("com.dream.action.tftsb_d_rev_sds_sdk");
		intent = PendingIntent.getBroadcast
				(mContext, 0, regIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(
				1,
				intent);

		regIntent = new Intent("com.dream.action.tftsb_t_send_report_sdk");
		intent = PendingIntent.getBroadcast
				(mContext, 0, regIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(
				8,
				intent);

		regIntent = new Intent("com.dream.action.tftsb_t_rev_sds_sdk");
		intent = PendingIntent.getBroadcast
				(mContext, 0, regIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(
				2,
				intent);
	}

    /**
     * Counts bytes in the UTF-16BE encoding, which is two bytes per character for characters in
     * the Basic Multilingual Plane (a supplementary character takes four). For example, "ab" gives
     * 4.
     */
    private int getLength_UTF_16BE(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-16BE");
        } catch (UnsupportedEncodingException e) {
            LogUtil.printException(e);
            bytes = null;
        }
        return bytes.length;
    }

    /**
     * Converts the SDK short-data object into the service's send structure. Any
     * NumberFormatException or SDKException raised while building it is caught, and the method
     * returns null instead of throwing.
     */
    private DsTftsbTSendShortData transferData(TftsbTShortData shortData) {
        DsTftsbTSendShortData dsData = null;

        //获取e2ee是否支持
        int e2ee = isTftsbTmoE2ee(shortData.getCalledIdType());
        Log.d("SDK", "[dev01] transferData e2ee:" + e2ee);
        try {
            dsData = new DsTftsbTSendShortData();
            dsData.CallType = shortData.getCallType();
            dsData.CalledIdType = shortData.getCalledIdType();
            dsData.E2EE = e2ee;

            dsData.SSI = shortData.getSsi();
            dsData.SNA = shortData.getSna();
            dsData.TLUsed = shortData.getTlUsed();
            dsData.Data = shortData.getData();
            // The length always comes from the actual array, never from a separate length field. A
            // null data array would throw NullPointerException, which the catch clauses do not
            // handle.
            dsData.Length = shortData.getData().length;
            // The ESN is sent as ASCII bytes along with its byte count. For example, "1234" gives
            // 4 bytes and NumOfCalledESN 4. A null ESN gives a null array and a count of 0.
            if (shortData.getEsn() != null) {
                try {
                    dsData.ESN = shortData.getEsn().getBytes("US-ASCII");
                    dsData.NumOfCalledESN = dsData.ESN.length;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printException(e);
                }
            } else {
                dsData.ESN = null;
                dsData.NumOfCalledESN = 0;
            }

            // The sub ID becomes the PID of the outgoing data.
            dsData.PID = shortData.getSubId();
            dsData.DeliveryReportRequest = shortData
                    .getDeliveryReportRequest();
            dsData.ServiceSelection = shortData.getServiceSelection();
            dsData.StorageForwardControl = shortData
                    .getStorageForwardControl();
            dsData.ValidityPeriod = shortData.getValidityPeriod();
            /********************* MCC MNC INITIALIZATION **********************/
            // only validates the address; the parsed values are not used
            String callingSsi = shortData.getSsi() + "";
            Map<String, String> smallMap = handleMccMnc(callingSsi);
            Integer.parseInt(smallMap.get("mcc"));
            Integer.parseInt(smallMap.get("mnc"));
            Integer.parseInt(smallMap.get("dest"));
            Integer.parseInt(smallMap.get("calledIdType"));
            /*******************************************************************/
            dsData.Mcc = shortData.getMcc();
            dsData.Mnc = shortData.getMnc();

            dsData.ForwardAddressType = shortData.getForwardAddressType();
            dsData.ForwardSNA = shortData.getForwardSNA();

            dsData.ForwardMcc = shortData.getForwardMcc();
            dsData.ForwardMnc = shortData.getForwardMnc();
            dsData.ForwardSsi = shortData.getForwardSsi();

            // The forward ESN follows the same rule as the called ESN: ASCII bytes with their
            // count, or null and 0.
            if (shortData.getForwardESN() != null) {
                try {
                    dsData.ForwardESN = shortData.getForwardESN().getBytes(
                            "US-ASCII");
                    dsData.NumOfForwardESN = dsData.ForwardESN.length;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.printException(e);
                }
            } else {
                dsData.ForwardESN = null;
                dsData.NumOfForwardESN = 0;
            }
        } catch (NumberFormatException e) {
            LogUtil.printException(e);
            LogUtil.d("transferData: " + e.getMessage());
            dsData = null;
        } catch (SDKException e) {
            LogUtil.printException(e);
            LogUtil.d("transferData: " + e.getMessage());
            dsData = null;
        }

        return dsData;
    }

    /**
     * Splits a decimal destination string. The last eight characters are the destination, up to
     * cpsMncLength characters before them are the MNC, and anything before that is the MCC. The
     * results are returned as strings under the keys mcc, mnc, dest and calledIdType.
     */
    private Map<String, String> handleMccMnc(String tftsbDest) {
        int cpsMccLength;
        int cpsMncLength;
        cpsMccLength = mTftsbManager.getTftsbMccLength();
        cpsMncLength = mTftsbManager.getTftsbMncLength();
        int tftsbMcc = 0;
        int tftsbMnc = 0;
        int calledIdType = 0;
        // Both lengths come from mTftsbManager. A negative value from either one stops the parse.
        if (cpsMccLength < 0 || cpsMncLength < 0) {
            throw new SDKException("cpsMccLength or cpsMncLength invalid.");
        }

        // Longest string accepted is MCC length + 8 + MNC length. For example, with an MCC length
        // of 3 and an MNC length of 2, up to 13 characters pass.
        if (tftsbDest.length() > cpsMccLength + 8 + cpsMncLength) {
            throw new SDKException("tftsbDestLen invalid.");
        }
        int tftsbDestLen = tftsbDest.length();
        String tftsbDestTmp;
        // With eight characters or fewer, the whole string is the destination. MCC and MNC come
        // from the current network identity, or stay 0 if there is none, and calledIdType stays 0.
        if (tftsbDestLen <= 8) {
            tftsbDestTmp = tftsbDest;
            DsTftsbMNI tftsbCurrentMNI = mTftsbRegistrationManager
                    .getTftsbCurrentMNI();
            if (tftsbCurrentMNI != null) {
                tftsbMcc = tftsbCurrentMNI.MCC;
                tftsbMnc = tftsbCurrentMNI.MNC;
            }
        } else if (tftsbDestLen <= 8 + cpsMncLength) {
            DsTftsbMNI tftsbCurrentMNI = mTftsbRegistrationManager
                    .getTftsbCurrentMNI();
            if (tftsbCurrentMNI != null) {
                tftsbMcc = tftsbCurrentMNI.MCC;
            }

            try {
                tftsbMnc = Integer.parseInt(tftsbDest.substring(0,
                        tftsbDestLen - 8));
            } catch (Exception e) {
                LogUtil.printException(e);
                Log.d("SDK", "tftsbMnc exception, " + e.getMessage());
                throw new SDKException(
                        "NumberFormatException, tftsbMnc Integer exception.");

            }
            tftsbDestTmp = tftsbDest.substring(tftsbDestLen - 8);
            calledIdType = 1;
        } else {
            try {
                tftsbMcc = Integer.parseInt(tftsbDest.substring(0, tftsbDestLen
                        - 8 - cpsMncLength));
                tftsbMnc = Integer.parseInt(tftsbDest.substring(
                        tftsbDestLen - 8 - cpsMncLength, tftsbDestLen - 8));
            } catch (NumberFormatException e) {
                LogUtil.printException(e);
                Log.d("SDK", "tftsbMcc or tftsbMnc exception, " + e.getMessage());
                throw new SDKException(
                        "NumberFormatException, tftsbMcc or tftsbMnc Integer exception.");
            }

            tftsbDestTmp = tftsbDest.substring(tftsbDestLen - 8);
            calledIdType = 1;
        }
        // Values go into the map as strings. Callers parse the destination back to an int, so
        // leading zeros are lost: "00001234" becomes 1234.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mcc", Integer.toString(tftsbMcc));
        map.put("mnc", Integer.toString(tftsbMnc));
        map.put("dest", tftsbDestTmp);
        map.put("calledIdType", Integer.toString(calledIdType));

        return map;
    }

    /**
     * Stays registered across replies until unregisterGetSDSFormat is called. A missing extra
     * arrives as -1.
     */
    public class TftsbPGetSDSFormatReceiver extends BroadcastReceiver {

        private TftsbPGetSDSFormatReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTftsbPGetSDSFormatListener != null) {
                int result = intent.getIntExtra("result", -1);
                int status = intent.getIntExtra("result_sol_data", -1);
                mTftsbPGetSDSFormatListener.onCallback(result, status);
            }
        }
    }

    /**
     * Single-use. After passing on a reply it unregisters itself and clears its field, so the next
     * setTftsbPSDSFormat call registers a new one. If no listener is set, the reply is ignored and
     * the receiver stays registered.
     */
    public class TftsbPSetSDSFormatReceiver extends BroadcastReceiver {

        private TftsbPSetSDSFormatReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTftsbPSetSDSFormatListener != null) {
                int result = intent.getIntExtra("result", -1);
                mTftsbPSetSDSFormatListener.onCallback(result);
                if (mTftsbPSetSDSFormatReceiver != null) {
                    mContext.unregisterReceiver(mTftsbPSetSDSFormatReceiver);
                    mTftsbPSetSDSFormatReceiver = null;
                }
            }
        }
    }

    /**
     * Single-use reply receiver for D messages. It unregisters itself after the first reply that
     * has a listener to receive it.
     */
    public class TftsbDSendMessageReceiver extends BroadcastReceiver {

        private TftsbDSendMessageReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTftsbDSendMessageListener != null) {
                int result = intent.getIntExtra("result", -1);
                mTftsbDSendMessageListener.onCallback(result);
                if (mTftsbDSendMessageReceiver != null) {
                    mContext.unregisterReceiver(mTftsbDSendMessageReceiver);
                    mTftsbDSendMessageReceiver = null;
                }
            }
        }
    }

    /**
     * Single-use reply receiver for T messages, working the same way as the D receiver.
     */
    public class TftsbTSendMessageReceiver extends BroadcastReceiver {

        private TftsbTSendMessageReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTftsbTSendMessageListener != null) {
                int result = intent.getIntExtra("result", -1);
                mTftsbTSendMessageListener.onCallback(result);
                if (mTftsbTSendMessageReceiver != null) {
                    mContext.unregisterReceiver(mTftsbTSendMessageReceiver);
                    mTftsbTSendMessageReceiver = null;
                }
            }
        }
    }

    /**
     * The receiver is created and registered only once, before the request goes out, so the reply
     * cannot come in unheard. Each call replaces the stored listener, so only the latest caller
     * gets replies.
     */
    @Override
    public void getTftsbPSDSFormat(SDSListener.TftsbPGetSDSFormatListener mTftsbPGetSDSFormatListener) {
        if (mTftsbPGetSDSFormatReceiver == null) {
            mTftsbPGetSDSFormatReceiver = new TftsbPGetSDSFormatReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dream.action.tftsb_operate_format_sds_reply");
            mContext.registerReceiver(mTftsbPGetSDSFormatReceiver, filter);
        }
        this.mTftsbPGetSDSFormatListener = mTftsbPGetSDSFormatListener;
        mTftsbSDSManager.getTftsbOperateFormatSDS();
    }

    /**
     * Registration and the request happen in the same order as in the get path. Any failure,
     * including one from the service call, is rethrown as an SDKException with this method's name
     * in front.
     */
    @Override
    public void setTftsbPSDSFormat(int format, SDSListener.TftsbPSetSDSFormatListener mTftsbPSetSDSFormatListener) {
        try {
            if (mTftsbPSetSDSFormatReceiver == null) {
                mTftsbPSetSDSFormatReceiver = new TftsbPSetSDSFormatReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.dream.action.tftsb_operate_format_sds_reply");
                mContext.registerReceiver(mTftsbPSetSDSFormatReceiver, filter);
            }
            this.mTftsbPSetSDSFormatListener = mTftsbPSetSDSFormatListener;
            mTftsbSDSManager.setTftsbOperateFormatSDS(format);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("setTftsbPSDSFormat: ")));
        }
    }

    @Override
    public int getTftsbSDSType() {
        return mTftsbSDSManager.getTftsbSDSType();
    }

    /**
     * This is the only place that releases the get-format receiver, because that receiver never
     * unregisters itself.
     */
    @Override
    public void unregisterGetSDSFormat() {
        if (mTftsbPGetSDSFormatReceiver != null) {
            mContext.unregisterReceiver(mTftsbPGetSDSFormatReceiver);
            mTftsbPGetSDSFormatReceiver = null;
        }
    }

    @Override
    public void sendTftsbDMessage(int storeAndForward, int callingSpeed, int callingFormat, int MIR, int CTL, String esn, String content, SDSListener.TftsbDSendMessageListener mTftsbDSendMessageListener) {
        // callingFormat is not used by this overload
        sendTftsbDMessage(storeAndForward, callingSpeed, MIR, CTL, esn, content, mTftsbDSendMessageListener);
    }

    /**
     * A D message is rejected in net mode 0. Otherwise the call registers the single-use reply
     * receiver, splits esn into MCC, MNC and a numeric destination, and stores the listener before
     * the send, so an early reply still finds it.
     */
    @Override
    public void sendTftsbDMessage(int storeAndForward, int callingSpeed,
                                  int MIR, int CTL, String esn,
                                  String content,
                                  SDSListener.TftsbDSendMessageListener mTftsbDSendMessageListener) {
        try {
            if (mTftsbConfigurationManager.getTftsbNetMode() == 0) {
                throw new SDKException("Current net mode is TMO.");
            }
            if (mTftsbDSendMessageReceiver == null) {
                mTftsbDSendMessageReceiver = new TftsbDSendMessageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.dream.action.tftsb_d_send_sds_reply");
                mContext.registerReceiver(mTftsbDSendMessageReceiver, filter);
            }
            /********************* MCC MNC INITIALIZATION **********************/
            String tftsbDest = esn;
            // With an MNC length of 2, an esn of "1212345678" gives MNC 12, destination 12345678,
            // and the MCC from the current network identity.
            Map<String, String> smallMap = handleMccMnc(tftsbDest);
            int tftsbMcc = Integer.parseInt(smallMap.get("mcc"));
            int tftsbMnc = Integer.parseInt(smallMap.get("mnc"));
            int tftsbDestTmp = Integer.parseInt(smallMap.get("dest"));
            LogUtil.d("DMO, mcc:" + tftsbMcc + ", mnc:" + tftsbMnc
                    + ", dest:" + tftsbDestTmp);
            /*******************************************************************/
            this.mTftsbDSendMessageListener = mTftsbDSendMessageListener;
            // Only the E2EE flag is worked out at call time, from isTftsbDmoE2ee. The other
            // literal arguments are the same on every call.
            mTftsbSDSManager.setTftsbDSDSMessage(storeAndForward,
                    0,
                    callingSpeed,
                    0,
                    3,
                    isTftsbDmoE2ee(),
                    MIR,
                    CTL,
                    0,
                    0,
                    0,
                    tftsbMcc,
                    tftsbMnc,
                    tftsbDestTmp,
                    "",
                    0,
                    content);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("sendTftsbDMessage: ")));
        }
    }

    @Override
    public void sendTftsbTMessage(int delayMessage, int MIR, int format,
                                  int subID, int callType, String esn,
                                  String content,
                                  SDSListener.TftsbTSendMessageListener mTftsbTSendMessageListener) {
        // callType is not used by this overload
        sendTftsbTMessage(delayMessage, MIR, format, subID, esn, content, mTftsbTSendMessageListener);
    }

    /**
     * A T message is rejected in net mode 1. Besides MCC, MNC and destination, the split also
     * supplies calledIdType. That value is used both as the identity type and as the input to
     * isTftsbTmoE2ee.
     */
    @Override
    public void sendTftsbTMessage(int delayMessage, int MIR, int format,
                                  int subID, String esn,
                                  String content,
                                  SDSListener.TftsbTSendMessageListener mTftsbTSendMessageListener) {
        try {
            if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
                throw new SDKException("Current net mode is DMO.");
            }
            if (mTftsbTSendMessageReceiver == null) {
                mTftsbTSendMessageReceiver = new TftsbTSendMessageReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.dream.action.tftsb_t_send_sds_reply");
                mContext.registerReceiver(mTftsbTSendMessageReceiver, filter);
            }
            /********************* MCC MNC INITIALIZATION **********************/
            String tftsbDest = esn;
            Map<String, String> smallMap = handleMccMnc(tftsbDest);
            int tftsbMcc = Integer.parseInt(smallMap.get("mcc"));
            int tftsbMnc = Integer.parseInt(smallMap.get("mnc"));
            int tftsbDestTmp = Integer.parseInt(smallMap.get("dest"));
            // handleMccMnc only ever produces 0 or 1 here: 0 for a destination of eight digits or
            // fewer, 1 for a longer one. So the checks for id types 3 and 4 in isTftsbTmoE2ee
            // never apply on this path.
            int calledIdType = Integer.parseInt(smallMap.get("calledIdType"));
            /*******************************************************************/
            Log.d("SDK", "TMO, mcc:" + tftsbMcc + ", mnc:" + tftsbMnc
                    + ", dest:" + tftsbDestTmp);
            this.mTftsbTSendMessageListener = mTftsbTSendMessageListener;
            mTftsbSDSManager.setTftsbTSDSMessage(delayMessage, MIR, format,
                    calledIdType,
                    0, 0,
                    isTftsbTmoE2ee(calledIdType), // isE2EE
                    tftsbMcc, tftsbMnc, tftsbDestTmp, "", content);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("sendTftsbTMessage: ")));
        }
    }

    /**
     * Returns 1 only when all of these hold: the configured E2EE mode is 1, the T SDS
     * application's E2EE flag is 1, and the encrypt service is 1 or 2. On top of that, id types 3
     * and 4 must have their encryption setting at 1. Finally, the MDM type must be 1, or 0 with
     * license index 200, or 2 with license index 403. Every other case, and any exception, gives
     * 0.
     */
    private int isTftsbTmoE2ee(int calledIdType) {
        try {
            boolean pidE2eeEnable = false;
            boolean tmoE2eeEnable = false;
            // Without mTftsbManager the method returns 0 straight away, before it logs anything.
            if (mTftsbManager == null) {
                return 0;
            }
            int netMode = mTftsbConfigurationManager.getTftsbNetMode();
            int e2eType = mTftsbManager.getTftsbE2EEType();

            /***************** mdm配置 ***********************************/
            int e2eeTypeFromMdm = mTftsbConfigurationManager.Tftsb_Get_E2EEType(netMode);
            int e2eeMode = mTftsbConfigurationManager.getTftsbE2EEMode(netMode);
            if (e2eeMode == 1) {
                tmoE2eeEnable = true;
            }

            /***************** SDSApplication ， get E2EE 服务状态 ***********************************/
            if (mTftsbSDSManager.tftsb_t_SDSApplication_t().SDSApplicationE2EE == 1) {
                pidE2eeEnable = true;
            }

            int e2eeService = mTftsbManager.getTftsbE2EEEncryptService();

            Log.i("SDK", "e2eeService:" + e2eeService
                    + ",e2EEType: " + e2eType
                    + " ,e2eeTypeFromMdm: " + e2eeTypeFromMdm
                    + " ,callIdType: " + calledIdType
                    + " ,isTMOE2eeEnable:" + tmoE2eeEnable
                    + " ,isPidE2eeEnable: " + pidE2eeEnable
                    + " ,nbTFCardsStatus: " + mCommonManager.getNBEncryptCardStatus());

            // Both enable flags are checked before the service value. For example, mode 1 with an
            // application flag of 0 gives 0 whatever the service is.
            if (tmoE2eeEnable && pidE2eeEnable) {
                if (e2eeService == 1 || e2eeService == 2) {
                    // Id types 3 and 4 also need their own configuration flag to be exactly 1, or
                    // encryption is refused.
                    if (calledIdType == 3 && mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PABXEncryption() != 1)
                        return 0;
                    if (calledIdType == 4 && mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PSTNEncryption() != 1)
                        return 0;
                    // For example, with an MDM type of 2 and license 403 not granted, none of the
                    // returns match and the method ends up returning 0.
                    if (e2eeTypeFromMdm == 0 && mDspSecurityManager.getLicenseByIndex(200)) {
                        return 1;
                    }
                    if (e2eeTypeFromMdm == 2 && mDspSecurityManager.getLicenseByIndex(403)) {
                        return 1;
                    }
                    if (e2eeTypeFromMdm == 1) {
                        return 1;
                    }
                    // the result is not used yet
                    mDspSecurityManager.isEnhancedE2eeEnable();
                }
            }
        } catch (Exception e) {
            Log.i("SDK", "isTftsbTmoE2ee exception: " + e.getMessage());
            LogUtil.printException(e);
        }
        return 0;
    }

    /**
     * The D-side test needs only three things: E2EE mode 1, a D SDS application E2EE flag of 1,
     * and an encrypt service of 1 or 2. It has no id-type or license checks. Any exception gives
     * 0.
     */
    private int isTftsbDmoE2ee() {
        try {
            boolean pidE2eeEnable = false;
            boolean dmoE2eeEnable = false;

            if (mTftsbManager == null) {
                return 0;
            }
            int netMode = mTftsbConfigurationManager.getTftsbNetMode();
            mTftsbConfigurationManager
                    .Tftsb_Get_E2EEType(netMode);
            int e2eeModel = mTftsbConfigurationManager
                    .getTftsbE2EEMode(netMode);

            if (e2eeModel == 1) {
                dmoE2eeEnable = true;
            }

            if (mTftsbSDSManager.getDmoSDSApplication_t().SDSApplicationE2EE == 1) {
                pidE2eeEnable = true;
            }

            int e2eeService = mTftsbManager.getTftsbE2EEEncryptService();

            // For example, service 2, mode 1 and flag 1 give 1. Service 0 gives 0 even if both
            // flags are set.
            if ((e2eeService == 1 || e2eeService == 2) && dmoE2eeEnable
                    && pidE2eeEnable) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            Log.i("SDK", "isTftsbDmoE2ee exception: " + e.getMessage());
            LogUtil.printException(e);
            return 0;
        }

    }

    /**
     * Removes the shared callback from the service but clears only the T listener. From then on, D
     * events also stop arriving through mSDSListener, even though mShortDataDListener is still
     * set.
     */
    @Override
    public void unRegisterTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener) {
        try {
            mTftsbSDSManager.unregisterTftsbSDSManagerListener(mSDSListener);
            mShortDataTListener = null;
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("unRegisterTftsbTShortDataListener, ")));
        }
    }

    /**
     * mSubID is set before registration so that the first event is filtered against the new sub
     * ID. A later call with a different sub ID replaces the filter and the listener.
     */
    @Override
    public void registerTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener, int subID) {
        try {
            mSubID = subID;
            mShortDataTListener = listener;
            mTftsbSDSManager.registerTftsbSDSManagerListener(mSDSListener);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("registerTftsbTShortDataListener, ")));
        }
    }

    /**
     * Gives the PID of the T short-data application. It throws in net mode 1 and does not wrap the
     * exception.
     */
    @Override
    public int getTftsbTShortDataPID() {
        if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
            throw new SDKException("Current net mode is DMO.");
        }
        return mTftsbSDSManager
                .tftsb_t_SDSApplication_t().ShortDataApplicationPID;
    }

    /**
     * Checks run in this order: net mode, at most 138 bytes of data, ESN format for id types 3 and
     * 4, forward ESN format for forward type 3, and then conversion. For example, 139 bytes is
     * rejected before any conversion. Every exception is rethrown with this method's name in
     * front.
     */
    @Override
    public void sendTftsbTShortData(TftsbTShortData data) {
        try {
            if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
                throw new SDKException("Current net mode is DMO.");
            }
            if (data.getData().length > 138) {
                throw new SDKException("Data must be less than or equal to 138 bytes.");
            }

            if (data.getCalledIdType() == 3
                    || data.getCalledIdType() == 4) {
                if (!isFormatRight(data.getEsn())) {
                    throw new SDKException("Esn must less than 24 decimal digits");
                }
            }

            if (data.getForwardAddressType() == 3) {
                if (!isFormatRight(data.getForwardESN())) {
                    throw new SDKException("ForwardESN must less than 24 decimal digits");
                }
            }

            DsTftsbTSendShortData dsData = transferData(data);
            // A null result means the conversion caught a parse or address error, so nothing is
            // sent.
            if (dsData == null) {
                throw new SDKException("dsData is null.");
            } else {
                Log.d("SDK", "dsData: " + dsData.toString());
                mTftsbSDSManager.HRCPP_TFTSB_T_SendShortData(dsData);
            }
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("sendTftsbTShortData: ")));
        }
    }

    /**
     * Same shared unregistration as the T side, but only the D listener is cleared, so T events
     * stop as well.
     */
    @Override
    public void unRegisterTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener) {
        try {
            mTftsbSDSManager.unregisterTftsbSDSManagerListener(mSDSListener);
            mShortDataDListener = null;
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("unRegisterTftsbDShortDataListener, ")));
        }
    }

    /**
     * The D side has no sub-ID filter. Every D short-data event goes to this listener.
     */
    @Override
    public void registerTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener) {
        try {
            mShortDataDListener = listener;
            mTftsbSDSManager.registerTftsbSDSManagerListener(mSDSListener);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("registerTftsbDShortDataListener, ")));
        }
    }

    /**
     * Checks run in this order: the net mode is not 0, sdsE2EE and typeOfIdType are each 0 or 1,
     * the data is at most 140 bytes, and mnt is from 0 to 16777215 (2^24 − 1). The caller's
     * sdsE2EE is sent along with the computed encryption flag.
     */
    @Override
    public void sendTftsbDShortData(int sdsE2EE, int typeOfIdType,
                                    int typeOfMIB, int requestAck, int mnt, byte[] DataArray) {
        try {
            if (mTftsbConfigurationManager.getTftsbNetMode() == 0) {
                throw new SDKException("Current net mode is TMO.");
            }
            if (sdsE2EE != 0 && sdsE2EE != 1) {
                throw new SDKException("CallType must input 0 or 1.");
            }

            if (typeOfIdType != 0 && typeOfIdType != 1) {
                throw new SDKException("CalledIdType must input 0 or 1.");
            }
            if (DataArray.length > 140) {
                throw new SDKException("Data must be less than or equal to 140 bytes.");
            }

            // Zero passes this check even though the message says "more than 0".
            if (mnt < 0) {
                throw new SDKException("ssi must be more than 0. ");
            }

            if (mnt > 16777215) {
                throw new SDKException("ssi must be less than or equal to 16777215 ");
            }

            int e2eencrypt = isTftsbDmoE2ee();
            mTftsbSDSManager.HRCPP_TFTSB_D_SendShortData(sdsE2EE, e2eencrypt,
                    typeOfIdType, typeOfMIB, requestAck, mnt, DataArray);
        } catch (Exception e) {
            LogUtil.printException(e);
            throw new SDKException(ExceptionFormatter.appendMessage(e, new StringBuilder("sendTftsbDShortData: ")));
        }
    }

    /**
     * Accepts strings of at most 24 characters in which every character is a digit. An empty
     * string returns true, "12a" returns false, and 25 digits return false. Character.isDigit also
     * accepts non-ASCII Unicode decimal digits.
     */
    public boolean isFormatRight(String esn) {
        if (esn.length() > 24) {
            return false;
        }
        for (int i = 0; i < esn.length(); i++) {
            if (!Character.isDigit(esn.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
