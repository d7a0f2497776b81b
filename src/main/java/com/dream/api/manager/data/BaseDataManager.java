package com.dream.api.manager.data;

import android.dsp.tftsb.bean.DsTftsbMNI;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

abstract class BaseDataManager extends BaseManagerImpl{

	/**
	 * Judge whether the phone number is match tftsb, and some processing of it.
	 *
	 * The number is split into mcc, mnc and an 8 digit destination according to the configured mcc and mnc lengths.
	 * A number of at most 8 digits takes mcc and mnc from the current network. A negative configured length
	 * or a number longer than all parts together gives an empty dest.
	 *
	 * @param dest : phone number
	 * @return HashMap: mcc, mnc, dest, calledIdType
	 */
	public Map<String, String> handleMccMnc(String dest) {
		int tftsbDestLen = dest.length();
		int tftsbMcc = 0;
		int tftsbMnc = 0;
		int calledIdType = 1;
		int cpsMccLength = mTftsbManager.getTftsbMccLength(); // length of mobile country code
		int cpsMncLength = mTftsbManager.getTftsbMncLength(); // length of mobile network code

		if(cpsMccLength < 0 || cpsMncLength < 0) {
			LogUtil.e("cpsMccLength or cpsMncLength invalid.");
			dest = "";
		}else if(tftsbDestLen > (8 + cpsMccLength + cpsMncLength)) {
			LogUtil.e("tftsbDestLen invalid.");
			dest = "";
		}else {
			if(tftsbDestLen <= 8) { // no mnc and mcc in the number
				DsTftsbMNI mni = mTftsbRegistrationManager.getTftsbCurrentMNI();
				if(mni != null) {
					tftsbMcc = mni.MCC;
					tftsbMnc = mni.MNC;
				}else {
					tftsbMcc = 0;
					tftsbMnc = 0;
				}
				calledIdType = 0;
			}else if(tftsbDestLen <= (8 + cpsMncLength)) { // only mnc in the number
				DsTftsbMNI mni = mTftsbRegistrationManager.getTftsbCurrentMNI();
				if(mni != null) {
					tftsbMcc = mni.MCC;
				}else {
					tftsbMcc = 0;
				}
				try {
					tftsbMnc = Integer.parseInt(dest.substring(0, tftsbDestLen - 8));
				} catch (Exception e) {
					LogUtil.e("NumberFormatException, tftsbMnc Integer exception.");
				}
				dest = dest.substring(tftsbDestLen - 8);
			}else {
				try {
					tftsbMcc = Integer.parseInt(dest.substring(0, tftsbDestLen - cpsMncLength - 8));
					tftsbMnc = Integer.parseInt(dest.substring(tftsbDestLen - cpsMncLength - 8, tftsbDestLen - 8));
				} catch (NumberFormatException e) {
					LogUtil.e("NumberFormatException, tftsbMcc or tftsbMnc Integer exception.");
				}
				dest = dest.substring(tftsbDestLen - 8);
			}
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mcc", Integer.toString(tftsbMcc));
		map.put("mnc", Integer.toString(tftsbMnc));
		map.put("dest", dest);
		map.put("calledIdType", Integer.toString(calledIdType));
		return map;
	}

	@Override
	public void initManager() {
		if (mDspManager.getDspType() == 0) {
			initEnsSMSManager();
			initEnsImpl();
		}else if (1 == mDspManager.getDspType()) {
			initTftsbSDSManager();
			initTftsbConfigurationManager();
			initCommonManager();
			initSecurityManager();
			initTftsbImpl();
		}
	}

	public abstract void initEnsImpl();

	public abstract void initTftsbImpl();

	public boolean isFormatRight(String string) {
		if (string.length() > 24)
			return false;
		for (int i = 0; i < string.length(); i++) {
			if (!Character.isDigit(string.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return 1 if dmo e2ee is enabled, else 0
	 */
	public int isTftsbDmoE2ee() {
		int type = 0;
		int _mode = 0;
		boolean isDmoE2eeEnable = false;
		boolean isPidE2eeEnable = false;
		try {
			if(mTftsbManager == null) {
				return 0;
			}

			// mdm check
			int netMode = mTftsbConfigurationManager.getTftsbNetMode();
			mTftsbConfigurationManager.Tftsb_Get_E2EEType(netMode);
			_mode = mTftsbConfigurationManager.getTftsbE2EEMode(netMode);
			if(_mode == 1) {
				isDmoE2eeEnable = true;
			}

			// pid check
			int _pid = mTftsbSDSManager.getDmoSDSApplication_t().SDSApplicationE2EE;
			if(_pid == 1) {
				isPidE2eeEnable = true;
			}

			int _service = mTftsbManager.getTftsbE2EEEncryptService();
			if(_service == 1 || _service == 2) {
				if (isDmoE2eeEnable && isPidE2eeEnable) {
					type = 1;
				}
			}

		} catch (Exception e) {
			LogUtil.e("isTftsbDmoE2ee exception: " + e.getMessage());
		}
		return type;
	}

	/**
	 * @param callType 3: pabx, 4: pstn
	 * @return 1 if tmo e2ee is enabled, else 0
	 */
	public int isTftsbTmoE2ee(int callType) {
		int type = 0;
		int _mode = 0;
		boolean isTMOE2eeEnable = false;
		boolean isPidE2eeEnable = false;
		try {
			if (mTftsbManager == null) {
				return 0;
			}

			// mdm check
			int netMode = mTftsbConfigurationManager.getTftsbNetMode();
			int e2ee_type = mTftsbManager.getTftsbE2EEType();
			int e2eeTypeFromMdm = mTftsbConfigurationManager.Tftsb_Get_E2EEType(netMode);
			_mode = mTftsbConfigurationManager.getTftsbE2EEMode(netMode);
			if (_mode == 1) {
				isTMOE2eeEnable = true;
			}

			// pid check
			int _pid = mTftsbSDSManager.tftsb_t_SDSApplication_t().SDSApplicationE2EE;
			if (_pid == 1) {
				isPidE2eeEnable = true;
			}

			int _service = mTftsbManager.getTftsbE2EEEncryptService();
			LogUtil.d("e2eeService:" + _service + ",e2EEType: "
					+ e2ee_type + " ,e2eeTypeFromMdm: " + e2eeTypeFromMdm + " ,callIdType: " + callType + " ,isTMOE2eeEnable:" + isTMOE2eeEnable
					+ " ,isPidE2eeEnable: " + isPidE2eeEnable +" ,nbTFCardsStatus: " + mCommonManager.getNBEncryptCardStatus());
			if (isTMOE2eeEnable && isPidE2eeEnable) {
				if (_service == 1 || _service == 2) {
					if (callType == 3) {
						// pabx
						if (mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PABXEncryption() != 1) {
							return 0;
						}
					} else if (callType == 4) {
						// pstn
						if (mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PSTNEncryption() != 1) {
							return 0;
						}
					}

					if (e2eeTypeFromMdm == 0) {
						if (mDspSecurityManager.getLicenseByIndex(200)) {
							return 1;
						}
					} else if (e2eeTypeFromMdm == 2) {
						if (mDspSecurityManager.getLicenseByIndex(403)) {
							return 1;
						}
					} else if (e2eeTypeFromMdm == 1) {
						return 1;
					}

					mDspSecurityManager.isEnhancedE2eeEnable();
				}

			}

		} catch (Exception e) {
			LogUtil.e("isTftsbTmoE2ee exception: " + e.getMessage());
		}
		return type;
	}
}
