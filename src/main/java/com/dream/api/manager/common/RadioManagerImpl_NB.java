/*
 * Adapts the radio's DSP managers to the RadioManager interface by branching on the DSP type: type
 * 1 uses the TFTSB managers, and type 0 uses the ENS managers, where the current ENS mode
 * (conventional, trunking or MPT) picks the source. Default-group and frequency queries read the
 * active contact or channel directly. The register methods keep caller listeners in copy-on-write
 * lists and attach one internal DSP listener per event family, which fans each broadcast out to
 * its list. An internal listener is attached when a caller registers and detached only once its
 * list becomes empty. RSSI and man-down callers share one common-manager listener, so it is
 * detached only when both lists are empty.
 */
package com.dream.api.manager.common;

import android.dsp.ens.EnsConventionalManager;
import android.dsp.ens.EnsMptManager;
import android.dsp.ens.EnsTrunkingManager;
import android.dsp.ens.bean.DSEnsCContactInfo;
import android.dsp.ens.bean.DSEnsTControlChannelInformation;
import android.dsp.ensT.bean.DuDSEnsTSubgroupContactInfo;
import android.dsp.ensT.bean.EnsTSubGroupContactInfo;
import android.dsp.proxy.CommonManagerListener;
import android.dsp.proxy.EnsTRegisterManagerListener;
import android.dsp.proxy.TftsbConfigurationManager;
import android.dsp.proxy.TftsbRegistrationManagerListener;
import android.dsp.proxy.TftsbTalkGroupManager;
import android.dsp.rcdb.RcdbAnalogChParam;
import android.dsp.rcdb.RcdbDigitalChParam;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DuTftsbTSiteC1;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DspDialRulesUtils;
import android.util.Log;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.DefaultGroupInfo;
import com.dream.api.bean.GroupInfoBean;
import com.dream.api.infc.DefaultGroupInfoListener;
import com.dream.api.infc.EnsManagerListenerInternalImpl;
import com.dream.api.infc.GroupInfoChangeListener;
import com.dream.api.infc.NetModeChangeListener;
import com.dream.api.infc.RadioCommonListener;
import com.dream.api.infc.RadioManDownListener;
import com.dream.api.infc.RadioManager;
import com.dream.api.infc.TftsbConfigurationManagerListenerInternalImpl;
import com.dream.api.infc.TftsbTalkGroupManagerListenerInternalImpl;
import com.dream.api.utils.LogUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class RadioManagerImpl_NB extends BaseManagerImpl implements RadioManager {

	/**
	 * Compared against the channelType of the current zone channel; getDefaultGroupInfo builds a
	 * contact only for the digital type, and getFrequency reads digital (0) or analog (1) channel
	 * parameters.
	 */
	private static final int CHANNEL_TYPE_DIGITAL = 0;
	private static final int CHANNEL_TYPE_ANALOG = 1;
	private static final int CHANNEL_TYPE_PTE = 2;

	/**
	 * Compared against EnsManager.getCurrentMode() to choose conventional, trunking or MPT
	 * handling.
	 */
	private static final int MODE_ENS_C = 0;
	private static final int MODE_ENS_T = 1;
	private static final int MODE_ENS_MPT = 2;

	/**
	 * Caller listeners live in copy-on-write lists so the callbacks below iterate a snapshot while
	 * callers register or unregister.
	 */
	private List<RadioCommonListener> mListeners = new CopyOnWriteArrayList<RadioCommonListener>();
	private List<NetModeChangeListener> mNBListeners = new CopyOnWriteArrayList<NetModeChangeListener>();
	private List<GroupInfoChangeListener> mGICListeners = new CopyOnWriteArrayList<GroupInfoChangeListener>();
	private List<DefaultGroupInfoListener> mEnsCDGIListeners = new CopyOnWriteArrayList<DefaultGroupInfoListener>();
	private List<DefaultGroupInfoListener> mEnsTDGIListeners = new CopyOnWriteArrayList<DefaultGroupInfoListener>();
	private List<DefaultGroupInfoListener> mEnsDGIListeners = new CopyOnWriteArrayList<DefaultGroupInfoListener>();
	private List<DefaultGroupInfoListener> mTftsbDGIListeners = new CopyOnWriteArrayList<DefaultGroupInfoListener>();
	private List<RadioManDownListener> mManDownListeners = new CopyOnWriteArrayList<RadioManDownListener>();

	/**
	 * Frequency listeners are created on the first getFrequency call in ENS-T, ENS-MPT or TFTSB
	 * net mode 0; the null checks there stop a second registration on later calls.
	 */
	private EnsTRegisterManagerListener mEnsTFrequencyListener;
	private EnsMptManager.EnsMptManagerListener mEnsMptFrequencyListener;
	private TftsbRegistrationManagerListener mTftsbFrequencyListener;

	public RadioManagerImpl_NB() {

	}

	/**
	 * One common-manager listener serves both RSSI and man-down callers: each callback runs the
	 * base handler, then forwards the value to every caller in the matching list.
	 */
	public CommonManagerListener mCommonManagerListener = new CommonManagerListener() {

		public void HRCPP_Broadcast_ManDownReminderState(int status) {
			super.HRCPP_Broadcast_ManDownReminderState(status);

			for (RadioManDownListener radioManDownListener : mManDownListeners) {
				radioManDownListener.onManDownStatus(status);
			}
		};

		public void onRssiValue(int status, int rssiValue) {
			super.onRssiValue(status, rssiValue);

			for (RadioCommonListener radioCommonListener : mListeners) {
				radioCommonListener.onRssiValue(status, rssiValue);
			}

		};

	};

	/**
	 * Forwards TFTSB net-mode switches; the callee receives ztnMode second and mode third, the
	 * reverse of this callback's argument order.
	 */
	private TftsbConfigurationManagerListenerInternalImpl mTftsbConfigurationManagerListenerInternal = new TftsbConfigurationManagerListenerInternalImpl() {
		public void unsolNetModeSwitch(int netModeSwitch, int mode, int ztnMode) {
			for (NetModeChangeListener item : mNBListeners) {
				item.unsolCurrentMode(netModeSwitch, ztnMode, mode);
			}
		}
	};

	/**
	 * ENS supplies no separate mode value in this callback, so 0 is passed as the third argument
	 * to keep the same NetModeChangeListener signature.
	 */
	private EnsManagerListenerInternalImpl mEnsManagerListenerInternal = new EnsManagerListenerInternalImpl() {
		public void unsolEnsCurrentMode(int netModeSwitch, int ztnMode) {
			for (NetModeChangeListener item : mNBListeners) {
				item.unsolCurrentMode(netModeSwitch, ztnMode, 0);
			}
		}
	};

	/**
	 * Ignores the broadcast arguments and re-reads the default group from the talk group manager
	 * for each caller, reporting it as a GroupInfoBean with index -1 and MCC, MNC and GSSI turned
	 * into strings.
	 */
	private TftsbTalkGroupManagerListenerInternalImpl mtftsbTalkGroupManagerListenerInternal = new TftsbTalkGroupManagerListenerInternalImpl() {
		public void HRCPP_TFTSB_P_Broadcast_DefaultGroupInfo(int netMode, int index, String number, String name,
				int gssi) {
			for (GroupInfoChangeListener item : mGICListeners) {

				// Lazily fills the same cached manager fields that getTftsbDefaultGroupInfo uses,
				// so whichever runs first resolves them.
				if (mTftsbManager == null) {

					mTftsbManager = mDspManager.getTftsbManager();
				}
				if (mTftsbTalkGroupManager == null) {

					mTftsbTalkGroupManager = mTftsbManager.getTftsbTalkGroupManager();
				}

				DsPDefaultGroupInfo defaultGroupInfo = mTftsbTalkGroupManager.getTftsbPDefaultGroup();
				Log.i("SDK", new StringBuilder("defaultGroup HL:").append(defaultGroupInfo.toString()).toString());

				item.onSwitchGroup(0, new GroupInfoBean(-1, defaultGroupInfo.mcc + "", defaultGroupInfo.mnc + "",
						defaultGroupInfo.gssi + "", defaultGroupInfo.name));

			}
		};

	};

	/**
	 * For TFTSB default-group callers the broadcast only triggers a fresh getDefaultGroupInfo, and
	 * that result is what callers receive.
	 */
	private TftsbTalkGroupManagerListenerInternalImpl mTftsbGroupListener = new TftsbTalkGroupManagerListenerInternalImpl() {

		public void HRCPP_TFTSB_P_Broadcast_DefaultGroupInfo(int netMode, int index, String number, String name,
				int gssi) {
			for (DefaultGroupInfoListener item : mTftsbDGIListeners) {
				item.onDefaultGroupInfo(getDefaultGroupInfo());
			}
		};
	};

	/**
	 * The three ENS listeners all notify mEnsDGIListeners, so a caller hears of a zone-channel
	 * change in conventional mode or a current-contact change in trunking or MPT mode, each time
	 * with getDefaultGroupInfo evaluated for the mode active at that moment.
	 */
	private EnsConventionalManager.EnsConventionalManagerListener mEnsCManagerListener = new EnsConventionalManager.EnsConventionalManagerListener() {
		public void HRCPP_ENS_C_Broadcast_CurrentZoneChannelInfo(int zoneIndex, int channelType, int channelIndex,
				String binningName, String channelName) {
			for (DefaultGroupInfoListener item : mEnsDGIListeners) {
				item.onDefaultGroupInfo(getDefaultGroupInfo());
			}
		};

	};

	private EnsTrunkingManager.EnsTrunkingManagerListener mEnsTManagerListener = new EnsTrunkingManager.EnsTrunkingManagerListener() {

		public void HRCPP_ENS_T_Broadcast_CurrentContact(DuDSEnsTSubgroupContactInfo contactInfo) {
			for (DefaultGroupInfoListener item : mEnsDGIListeners) {
				item.onDefaultGroupInfo(getDefaultGroupInfo());
			}
		};

	};

	private EnsMptManager.EnsMptManagerListener mEnsMManagerListener = new EnsMptManager.EnsMptManagerListener() {
		public void HRCPP_MPT_Broadcast_CurrentContact(DuDSEnsTSubgroupContactInfo contactInfo) {
			for (DefaultGroupInfoListener item : mEnsDGIListeners) {
				item.onDefaultGroupInfo(getDefaultGroupInfo());
			}
		};
	};

	/**
	 * Picks the source by DSP type and, for ENS, by current mode. The placeholder with a
	 * single-space ID and alias is returned for a conventional channel that is not digital and for
	 * any DSP type or ENS mode not listed; for example, an analog channel (type 1) in mode 0 falls
	 * through to it.
	 */
	public DefaultGroupInfo getDefaultGroupInfo() {
		DefaultGroupInfo info = new DefaultGroupInfo(" ", " ");
		if (1 == mDspManager.getDspType()) {
			// tftsb
			return getTftsbDefaultGroupInfo();
		} else {// ens

			if (mDspManager.getDspType() == 0) {
				if (mDspManager.getEnsManager().getCurrentMode() == MODE_ENS_C) {
					int channelType = mDspManager.getEnsManager().getEnsCChannelManager()
							.getCurrentZoneChannelInfo().channelType;
					if (channelType == CHANNEL_TYPE_DIGITAL) {
						return getEnsCDefaultTxGroupInfo();
					}
				} else if (mDspManager.getEnsManager().getCurrentMode() == MODE_ENS_T) {
					return getEnsTDefaultGroupInfo();

				} else if (mDspManager.getEnsManager().getCurrentMode() == MODE_ENS_MPT) {
					return getEnsMPTDefaultGroupInfo();

				}
			}
		}
		return info;
	}

	/**
	 * Finds the alias by scanning the digital contact list for the first entry whose CallID equals
	 * the TX contact ID; with no match the alias stays empty. An empty ID skips both the scan and
	 * the conversion and is returned as read, with an empty alias.
	 */
	private DefaultGroupInfo getEnsCDefaultTxGroupInfo() {
		EnsConventionalManager ensConventionalManager = mDspManager.getEnsConventionalManager();
		int callType = ensConventionalManager.getEnsCCallType();
		String mTXContactsID = ensConventionalManager.getEnsCTXContactsID();
		String mTXContactsAlias = "";
		int count = ensConventionalManager.ENS_C_Get_SumOfContact();
		if (!TextUtils.isEmpty(mTXContactsID)) {
			for (int i = 0; i < count; i++) {
				DSEnsCContactInfo contactInfo = ensConventionalManager.ENS_C_Get_DContact(i);
				if (mTXContactsID.equals(contactInfo.CallID)) {
					mTXContactsAlias = contactInfo.CallAlias;
					break;
				}
			}

			// When the ID does not convert as a phone number (the helper returns "-1"), it is
			// treated as an air-interface ID and rewritten in phone-number form for the caller.
			if ("-1".equals(DspDialRulesUtils.phoneNumber2StrAirInterfaceID(mContext, mTXContactsID, callType))) {
				mTXContactsID = DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext, mTXContactsID, callType);
			}
		}
		return new DefaultGroupInfo(mTXContactsID, mTXContactsAlias);
	}

	private DefaultGroupInfo getEnsMPTDefaultGroupInfo() {
		EnsMptManager ensMptManager = mDspManager.getEnsMptManager();
		// The current MPT contact is fetched three times, once per field, so the three values come
		// from separate calls.
		int callType = ((EnsTSubGroupContactInfo) ensMptManager.getEnsMptCurrentContact()).contacttype;
		String mTXContactsID = ((EnsTSubGroupContactInfo) ensMptManager.getEnsMptCurrentContact()).contactId;
		String mTXContactsAlias = ((EnsTSubGroupContactInfo) ensMptManager.getEnsMptCurrentContact()).contactAlias;
		// Unlike the trunking path, the ID is always run through the conversion, and the converted
		// number replaces it only when the helper does not return "-1".
		String mTXPhoneNumber = DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext, mTXContactsID, callType);
		if (!"-1".equals(mTXPhoneNumber)) {
			mTXContactsID = mTXPhoneNumber;
		}
		return new DefaultGroupInfo(mTXContactsID, mTXContactsAlias);
	}

	private DefaultGroupInfo getEnsTDefaultGroupInfo() {
		EnsTrunkingManager ensTrunkingManager = mDspManager.getEnsTrunkingManager();
		int callType = ((EnsTSubGroupContactInfo) ensTrunkingManager.getEnsTCurrentContact()).contacttype;
		String mTXContactsID = ((EnsTSubGroupContactInfo) ensTrunkingManager.getEnsTCurrentContact()).contactId;
		String mTXContactsAlias = ((EnsTSubGroupContactInfo) ensTrunkingManager.getEnsTCurrentContact()).contactAlias;
		if (!TextUtils.isEmpty(mTXContactsID)) {
			if ("-1".equals(DspDialRulesUtils.phoneNumber2StrAirInterfaceID(mContext, mTXContactsID, callType))) {
				mTXContactsID = DspDialRulesUtils.airInterfaceID2PhoneNumber(mContext, mTXContactsID, callType);
			}
		}
		return new DefaultGroupInfo(mTXContactsID, mTXContactsAlias);
	}

	/**
	 * Fills the cached TFTSB manager fields on first use, then reports the default group's GSSI as
	 * a decimal string together with its name.
	 */
	private DefaultGroupInfo getTftsbDefaultGroupInfo() {
		if (mTftsbManager == null) {

			mTftsbManager = mDspManager.getTftsbManager();
		}
		if (mTftsbTalkGroupManager == null) {

			mTftsbTalkGroupManager = mTftsbManager.getTftsbTalkGroupManager();
		}
		DsPDefaultGroupInfo defaultGroupInfo = mTftsbTalkGroupManager.getTftsbPDefaultGroup();

		return new DefaultGroupInfo(String.valueOf(defaultGroupInfo.gssi), defaultGroupInfo.name);
	}

	/**
	 * Returns a map only for ENS conventional channels of type 0 or 1 (keys tXFrequency and
	 * rXFrequency) and for TFTSB net mode 1 (key frequency). Every other path returns null,
	 * including ENS-T, MPT and TFTSB net mode 0, where the call only registers a frequency
	 * listener the first time.
	 */
	@SuppressWarnings("rawtypes")
	public Map getFrequency() {

		int dspType = mDspManager.getDspType();
		HashMap<String, Object> mFrequecyMap = new HashMap<String, Object>(2);
		if (dspType == 0) {

			int mode = mDspManager.getEnsManager().getCurrentMode();
			if (mode == MODE_ENS_C) {
				int channelType = mDspManager.getEnsManager().getEnsCChannelManager().getCurrentZoneChannelInfo().channelType;
				int channelIndex = mDspManager.getEnsManager().getEnsCChannelManager()
						.getCurrentZoneChannelInfo().channelIndex;
				if (channelType == 0) {
					RcdbDigitalChParam rcdbDigitalChParam = mDspManager.getEnsConventionalManager()
							.ENS_C_Get_DigitalChParam(channelIndex);
					int mTXFreq = rcdbDigitalChParam.TXFrequency;
					int mRXFreq = rcdbDigitalChParam.RXFrequency;
					mFrequecyMap.put("tXFrequency", mTXFreq);
					mFrequecyMap.put("rXFrequency", mRXFreq);
					return mFrequecyMap;

				} else if (channelType == 1) {
					RcdbAnalogChParam rcdbDigitalChParam = mDspManager.getEnsConventionalManager()
							.ENS_C_Get_AnalogChParam(channelIndex);
					// This branch boxes the frequencies as Long, while the digital branch boxes
					// them as Integer, so callers reading the map cannot assume one boxed type.
					long mTXFreq = rcdbDigitalChParam.TXFrequency;
					long mRXFreq = rcdbDigitalChParam.RXFrequency;
					mFrequecyMap.put("tXFrequency", mTXFreq);
					mFrequecyMap.put("rXFrequency", mRXFreq);
					return mFrequecyMap;
				}
			} else if (mode == MODE_ENS_T) {
				if (mEnsTFrequencyListener == null) {
					mEnsTFrequencyListener = new EnsTRegisterManagerListener() {
						public void unsolControlChannelInfomation(DSEnsTControlChannelInformation available) {
							int rXFrequecy = available.rxFrequency;
							int tXFrequecy = available.txFrequency;
						};

					};
					mDspManager.getEnsManager().getEnsTRegisterManager()
							.registerListener(mEnsTFrequencyListener, mContext.getMainLooper());
				}

			} else if (mode == MODE_ENS_MPT) {
				if (mEnsMptFrequencyListener == null) {
					mEnsMptFrequencyListener = new EnsMptManager.EnsMptManagerListener() {

						public void HRCPP_MPT_Broadcast_ControlChannelInformation(int inforControlChannelTXAndRXFreq,
								int maxPower, int smso, int encrypt) {
						}
					};
					mDspManager.getEnsMptManager().registerListener(mEnsMptFrequencyListener, mContext.getMainLooper());
				}
			}
		} else if (dspType == 1) {
			TftsbConfigurationManager tftsbConfigurationManager = mDspManager.getTftsbManager()
					.getTftsbConfigurationManager();
			TftsbTalkGroupManager groupManager = mDspManager.getTftsbManager().getTftsbTalkGroupManager();
			int netMode = tftsbConfigurationManager.getTftsbNetMode();
			if (netMode == 1) {

				// Looks up the default group's groupId in the group table and returns that entry's
				// Frequency.
				mFrequecyMap.put("frequency",
						groupManager.getTftsbDGroup(groupManager.getTftsbPDefaultGroup().groupId).Frequency);
				return mFrequecyMap;
			} else if (netMode == 0) {
				if (mTftsbFrequencyListener == null) {
					mTftsbFrequencyListener = new TftsbRegistrationManagerListener() {
						@Override
						public void unsolTftsbTSiteC1(DuTftsbTSiteC1 site_c1) {
							int servingCellChannel = site_c1.servingCellChannel;
							// Unpacks servingCellChannel: bits 4-5 give phase, bits 6-9 band and
							// bits 10-21 value. For example, 102672 (100<<10 | 4<<6 | 1<<4) gives
							// band 4, value 100 and phase 1.
							int fixCellBand = servingCellChannel >> 6 & 0xF;
							int fixCellValue = (servingCellChannel >> 10) & 0xFFF;
							int phase = servingCellChannel >> 4 & 0x3;
							calculateFrequency(fixCellBand, fixCellValue, phase);
						}

					};
					mDspManager.getTftsbManager().getTftsbRegistrationManager().registerListener(mTftsbFrequencyListener,
							mContext.getMainLooper());
				}
			}
		}
		return null;
	}

	/**
	 * Computes band*100 + value*0.025 + the phase offset (0, +0.00625, -0.00625, +0.0125) using
	 * BigDecimal built from decimal strings, so float rounding stays out of the digits: band 4,
	 * value 100, phase 1 gives 400.0 + 2.500 + 0.00625 = 402.50625. A phase above 3 returns an
	 * empty string; a negative phase throws on the array index, which is logged before an empty
	 * string is returned.
	 */
	private String calculateFrequency(int band, int value, int phase) {
		float[] phaseValue = new float[] { 0, (float) 0.00625, (float) -0.00625, (float) 0.0125 };

		BigDecimal baseBigDecimal = new BigDecimal(Float.toString(band * 100.0F));
		BigDecimal valuedecimal = new BigDecimal(Integer.toString(value));
		BigDecimal spacedecimal = new BigDecimal(Float.toString(0.025F));
		BigDecimal multiplyBigDecimal = new BigDecimal(valuedecimal.multiply(spacedecimal).toString());

		BigDecimal offsetBigDecimal = null;
		if (phase <= 3) {

			try {
				offsetBigDecimal = new BigDecimal(Float.toString(phaseValue[phase]));
				BigDecimal resultBigDecimal = baseBigDecimal.add(multiplyBigDecimal).add(offsetBigDecimal);
				return resultBigDecimal.toString();
			} catch (Exception e) {
				LogUtil.printException(e);
			}
		}

		return "";

	}

	/**
	 * Each add re-registers the shared TFTSB group listener; on ENS the same three ENS listeners
	 * are registered on every add, and only the TFTSB branch skips a null argument.
	 */
	public void registerDefaultGroupInfoListener(DefaultGroupInfoListener defaultGroupInfoListener) {
		if (1 == mDspManager.getDspType()) {
			if (null != defaultGroupInfoListener) {
				mTftsbDGIListeners.add(defaultGroupInfoListener);
				mDspManager.getTftsbManager().getTftsbTalkGroupManager()
						.registerListener(mTftsbGroupListener, mContext.getMainLooper());
			}
		} else if (mDspManager.getDspType() == 0) {

			mEnsDGIListeners.add(defaultGroupInfoListener);
			mDspManager.getEnsConventionalManager().registerEnsConventionalManagerListener(mEnsCManagerListener,
					mContext.getMainLooper());
			mDspManager.getEnsTrunkingManager().registerListener(mEnsTManagerListener, mContext.getMainLooper());
			mDspManager.getEnsMptManager().registerListener(mEnsMManagerListener, mContext.getMainLooper());

		}
	}

	/**
	 * Only TFTSB (type 1) delivers group-change callbacks; on other DSP types the call does
	 * nothing.
	 */
	public void registerGroupInfoChangeListener(GroupInfoChangeListener groupInfoChangeListener) {
		if (1 == mDspManager.getDspType()) {
			if (null != groupInfoChangeListener) {
				mGICListeners.add(groupInfoChangeListener);
				mDspManager.getTftsbManager().getTftsbTalkGroupManager()
						.registerListener(mtftsbTalkGroupManagerListenerInternal, mContext.getMainLooper());
			}
		}
	}

	/**
	 * The internal listener attached is chosen by the DSP type at the time of registration.
	 */
	public void registerNetModeChangeListener(NetModeChangeListener NetModeChangeListener) {
		if (null != NetModeChangeListener) {
			mNBListeners.add(NetModeChangeListener);
			if (mDspManager.getDspType() == 0) {
				mDspManager.getEnsManager().registerEnsManagerListener(mEnsManagerListenerInternal);
			} else if (1 == mDspManager.getDspType()) {
				mDspManager.getTftsbManager().getTftsbConfigurationManager()
						.registerListener(mTftsbConfigurationManagerListenerInternal, mContext.getMainLooper());
			}
		}
	}

	public void registerRadioManDownListener(RadioManDownListener radioManDownListener) {
		if (radioManDownListener != null) {
			mManDownListeners.add(radioManDownListener);
			// A calling thread that has its own Looper registers without an explicit looper; a
			// thread without one passes the main looper instead.
			if (Looper.myLooper() != null) {

				mCommonManager.registerCommonManagerListener(mCommonManagerListener);
			} else {

				mCommonManager.registerCommonManagerListener(mCommonManagerListener, mContext.getMainLooper());
			}
		}
	}

	public void registerRadioManagerListener(RadioCommonListener radioCommonListene) {
		if (radioCommonListene != null) {
			mListeners.add(radioCommonListene);
			if (Looper.myLooper() != null) {
				mCommonManager.registerCommonManagerListener(mCommonManagerListener);
			} else {
				mCommonManager.registerCommonManagerListener(mCommonManagerListener, mContext.getMainLooper());
			}
		}
	}

	/**
	 * Internal DSP listeners are detached only when the last caller for that DSP type is removed,
	 * so the remaining callers keep receiving broadcasts.
	 */
	public void unRegisterDefaultGroupInfoListener(DefaultGroupInfoListener defaultGroupInfoListener) {
		if (1 == mDspManager.getDspType()) {
			if (null != defaultGroupInfoListener) {
				mTftsbDGIListeners.remove(defaultGroupInfoListener);
				if (mTftsbDGIListeners.size() == 0 && null != mTftsbGroupListener) {
					mDspManager.getTftsbManager().getTftsbTalkGroupManager()
							.unregisterListener(mTftsbGroupListener);
				}
			}
		} else if (mDspManager.getDspType() == 0) {
			if (null != defaultGroupInfoListener) {
				mEnsDGIListeners.remove(defaultGroupInfoListener);
				if (mEnsDGIListeners.size() == 0) {
					if (null != mEnsCManagerListener) {

						mDspManager.getEnsConventionalManager().unregisterListener(mEnsCManagerListener);
					}
					if (null != mEnsTManagerListener) {

						mDspManager.getEnsTrunkingManager().unregisterListener(mEnsTManagerListener);
					}
					if (null != mEnsMManagerListener) {

						mDspManager.getEnsMptManager().unregisterListener(mEnsMManagerListener);

					}
				}
			}

		}
	}

	public void unRegisterGroupInfoChangeListener(GroupInfoChangeListener groupInfoChangeListener) {
		if (1 == mDspManager.getDspType()) {
			if (null != groupInfoChangeListener) {
				mGICListeners.remove(groupInfoChangeListener);
				if (mGICListeners.size() == 0) {
					mDspManager.getTftsbManager().getTftsbTalkGroupManager()
							.unregisterListener(mtftsbTalkGroupManagerListenerInternal);
				}
			}
		}
	}

	public void unRegisterNetModeChangeListener(NetModeChangeListener NetModeChangeListener) {
		if (null != NetModeChangeListener) {
			mNBListeners.remove(NetModeChangeListener);
			// Detaches whichever internal listener matches the current DSP type once no net-mode
			// callers remain.
			if (mNBListeners.size() == 0) {
				if (mDspManager.getDspType() == 0) {
					mDspManager.getEnsManager().unregisterEnsManagerListener(mEnsManagerListenerInternal);
				} else if (1 == mDspManager.getDspType()) {
					mDspManager.getTftsbManager().getTftsbConfigurationManager()
							.unregisterListener(mTftsbConfigurationManagerListenerInternal);
				}
			}
		}
	}

	public void unRegisterRadioManDownListener(RadioManDownListener radioManDownListener) {
		if (radioManDownListener != null) {
			mManDownListeners.remove(radioManDownListener);
			// the common listener is shared with the RSSI listeners
			if (mManDownListeners.size() == 0 && mListeners.size() == 0) {

				mCommonManager.unregisterCommonManagerListener(mCommonManagerListener);
			}
		}
	}

	public void unRegisterRadioManagerListener(RadioCommonListener radioCommonListener) {
		if (radioCommonListener != null) {
			mListeners.remove(radioCommonListener);
			// the common listener is shared with the man-down listeners
			if (mListeners.size() == 0 && mManDownListeners.size() == 0) {
				mCommonManager.unregisterCommonManagerListener(mCommonManagerListener);
			}
		}
	}

	public int getRssiValue(int sig) {
		return mCommonManager.getRssiValue(sig);
	}

	public int queryDisableStatus() {
		return mCommonManager.Common_Get_DisableEnableStatus();
	}

	/**
	 * Only the common manager is initialised here; the RSSI, disable-status and common-listener
	 * methods all go through mCommonManager.
	 */
	@Override
	public void initManager() {
		initCommonManager();

	}

}
