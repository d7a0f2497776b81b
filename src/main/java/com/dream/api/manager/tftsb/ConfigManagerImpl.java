/*
 * Bridges the platform TFTSB configuration, registration and talk-group managers to the API's
 * ConfigManager. Getters pass straight through, and the dial scheme is copied into the API bean.
 * Platform callbacks are fanned out to API listeners along two independent chains, one per
 * listener list. The first registerListener call lazily creates and registers a platform
 * configuration listener. The first registerTftsbConfigurationListener call does the same on the
 * registration manager, and that chain turns the serving cell channel into a decimal frequency
 * string. Each platform listener is unregistered and its field nulled once its list empties.
 */
package com.dream.api.manager.tftsb;

import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DuTftsbTSiteC1;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.DsTftsbPDialScheme;
import com.dream.api.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfigManagerImpl extends BaseManagerImpl implements ConfigManager {

    /**
     * Filled by registerTftsbConfigurationListener and drained by
     * unRegisterTftsbConfigurationListener; when it empties, the platform registration listener is
     * dropped.
     */
    private List<ConfigListener> configListenerList = new ArrayList<>();
    /**
     * Filled by registerListener and drained by unregisterListener; when it empties, the platform
     * configuration listener is dropped.
     */
    private List<TftsbConfigurationManagerListener> listenerList = new ArrayList<>();
    /**
     * Null means no platform registration listener is registered; the init method and the
     * unregister path use this to decide whether to create or clear it.
     */
    private android.dsp.proxy.TftsbRegistrationManagerListener mTftsbRegistrationManagerListener;
    private android.dsp.proxy.TftsbConfigurationManagerListener tftsbConfigurationManagerListener;

    /**
     * Computes say*100 + wei*0.025 + an offset chosen by amount, in BigDecimal so the decimal sum
     * stays exact. Each float goes through Float.toString first, so the BigDecimal holds the short
     * decimal text rather than the float's binary expansion. Example: say 4, wei 100, amount 1
     * gives 400.0 + 2.500 + 0.00625 = "402.50625". An amount above 3 returns "", and a negative
     * one throws on the array index, is logged, and also yields "".
     */
    private String calculateFrequency(int say, int wei, int amount) {
        float[] strArray = {0f, 0.00625f, -0.00625f, 0.0125f};
        BigDecimal bigDecimalA = new BigDecimal(Float.toString((say * 100f)));
        BigDecimal bigDecimalB = new BigDecimal(Integer.toString(wei));
        BigDecimal bigDecimalC = new BigDecimal(Float.toString(0.025f));
        BigDecimal bigDecimalBC = new BigDecimal(bigDecimalB.multiply(bigDecimalC).toString());
        try {
            if (amount <= 3) {
                BigDecimal bigDecimalStr = new BigDecimal(Float.toString(strArray[amount]));
                return bigDecimalA.add(bigDecimalBC).add(bigDecimalStr).toString();
            }
        } catch (Exception e) {
            LogUtil.printException(e);
        }
        return "";
    }

    /**
     * Creates the platform registration listener only when none exists, so every API listener
     * registered afterwards shares the same one.
     */
    private void initRegisterListener() {
        if (mTftsbRegistrationManagerListener == null) {
            mTftsbRegistrationManagerListener = new android.dsp.proxy.TftsbRegistrationManagerListener() {
                @Override
                public void unsolTftsbTSiteC1(DuTftsbTSiteC1 stC1) {
                    int channel = stC1.servingCellChannel;
                    // Unpacks the channel word: bits 6-9 give say, bits 10-21 give wei, and bits
                    // 4-5 pick the offset, so amount is always 0..3. Example: channel 102672 is
                    // 100<<10 | 4<<6 | 1<<4 and yields "402.50625".
                    final String TFrequency = calculateFrequency((channel >> 6) & 0xf, (channel >> 10) & 0xfff, (channel >> 4) & 0x3);
                    for (ConfigListener l : configListenerList) {
                        l.onTftsbTFrequencyChanged(TFrequency);
                    }
                }
            };
            // Passes the main looper of mContext as the looper argument of the platform
            // registration.
            mTftsbRegistrationManager.registerListener(mTftsbRegistrationManagerListener, 0, null, mContext.getMainLooper());
        }
    }

    /**
     * Same lazy single-registration pattern as initRegisterListener, but on the configuration
     * manager; each override calls super and then forwards the same arguments to every entry in
     * listenerList.
     */
    private void initTftsbConfigListener() {
        if (tftsbConfigurationManagerListener == null) {
            tftsbConfigurationManagerListener = new android.dsp.proxy.TftsbConfigurationManagerListener() {
                @Override
                public void HRCPP_TFTSB_P_Broadcast_TxInhibitMode(int mode) {
                    super.HRCPP_TFTSB_P_Broadcast_TxInhibitMode(mode);
                    for (TftsbConfigurationManagerListener l : listenerList) {
                        l.HRCPP_TFTSB_P_Broadcast_TxInhibitMode(mode);
                    }
                }

                @Override
                public void setDefSimDuplexCallAck(int type, int result) {
                    super.setDefSimDuplexCallAck(type, result);
                    LogUtil.d("setDefSimDuplexCallAck result=" + type + " targetCallType=" + result);
                    for (TftsbConfigurationManagerListener l : listenerList) {
                        l.setDefSimDuplexCallAck(type, result);
                    }
                }

                @Override
                public void unsolNetModeSwitch(int result, int ntType, int ntStatus) {
                    super.unsolNetModeSwitch(result, ntType, ntStatus);
                    for (TftsbConfigurationManagerListener l : listenerList) {
                        l.unsolNetModeSwitch(result, ntType, ntStatus);
                    }
                }
            };
            mTftsbConfigurationManager.registerListener(tftsbConfigurationManagerListener, 0, null, mContext.getMainLooper());
        }
    }

    @Override
    public int TFTSB_P_Get_TxI() {
        return mTftsbConfigurationManager.TFTSB_P_Get_TxI();
    }

    @Override
    public int getTftsbISSI() {
        return mTftsbManager.getTftsbISSI();
    }

    @Override
    public int getTftsbDFrequency() {
        // Two lookups: first the default group's id, then that group's record, whose Frequency is
        // returned; a null from either call throws a NullPointerException here.
        DsPDefaultGroupInfo dsPDefaultGroupInfo = mTftsbTalkGroupManager.getTftsbPDefaultGroup();
        return mTftsbTalkGroupManager.getTftsbDGroup(dsPDefaultGroupInfo.groupId).Frequency;
    }

    @Override
    public int getTftsbMccLength() {
        return mTftsbManager.getTftsbMccLength();
    }

    @Override
    public int getTftsbMncLength() {
        return mTftsbManager.getTftsbMncLength();
    }

    @Override
    public int getTftsbNetMode() {
        return mTftsbConfigurationManager.getTftsbNetMode();
    }



    @Override
    public int getTftsbTDuplexMode() {
        return mTftsbConfigurationManager.getTftsbTDuplexMode();
    }

    @Override
    public void setTftsbTDuplexMode(int type) {
        mTftsbConfigurationManager.setTftsbTDuplexMode(type);
    }

    @Override
    public DsTftsbPDialScheme getTftsbPDialScheme() {
        // Copies each field of the platform dial scheme into a fresh API bean, so callers only
        // ever receive the API type; a field added to either bean needs its own assignment here.
        android.dsp.tftsb.bean.DsTftsbPDialScheme tftsbPDialScheme = mTftsbConfigurationManager.TFTSB_P_Get_DialScheme();
        DsTftsbPDialScheme scheme = new DsTftsbPDialScheme();
        scheme.ISSI = tftsbPDialScheme.ISSI;
        scheme.PABX = tftsbPDialScheme.PABX;
        scheme.PSTN = tftsbPDialScheme.PSTN;
        scheme.FullRUN = tftsbPDialScheme.FullRUN;
        scheme.ShortRUN = tftsbPDialScheme.ShortRUN;
        scheme.SNA = tftsbPDialScheme.SNA;
        scheme.FSSN = tftsbPDialScheme.FSSN;
        scheme.ISSIPrefix = tftsbPDialScheme.ISSIPrefix;
        scheme.PABXPrefix = tftsbPDialScheme.PABXPrefix;
        scheme.PSTNPrefix = tftsbPDialScheme.PSTNPrefix;
        scheme.FullRUNPrefix = tftsbPDialScheme.FullRUNPrefix;
        scheme.ShortRUNPrefix = tftsbPDialScheme.ShortRUNPrefix;
        scheme.SNAPrefix = tftsbPDialScheme.SNAPrefix;
        scheme.FSSNPrefix = tftsbPDialScheme.FSSNPrefix;

        scheme.ISSIMinLength = tftsbPDialScheme.ISSIMinLength;
        scheme.ISSIMaxLength = tftsbPDialScheme.ISSIMaxLength;
        scheme.PABXMinLength = tftsbPDialScheme.PABXMinLength;
        scheme.PABXMaxLength = tftsbPDialScheme.PABXMaxLength;
        scheme.PSTNMinLength = tftsbPDialScheme.PSTNMinLength;
        scheme.PSTNMaxLength = tftsbPDialScheme.PSTNMaxLength;
        scheme.FullRUNMinLength = tftsbPDialScheme.FullRUNMinLength;
        scheme.FullRUNMaxLength = tftsbPDialScheme.FullRUNMaxLength;
        scheme.ShortRUNMinLength = tftsbPDialScheme.ShortRUNMinLength;
        scheme.ShortRUNMaxLength = tftsbPDialScheme.ShortRUNMaxLength;
        scheme.SNAMinLength = tftsbPDialScheme.SNAMinLength;
        scheme.SNAMaxLength = tftsbPDialScheme.SNAMaxLength;
        scheme.FSSNMinLength = tftsbPDialScheme.FSSNMinLength;
        scheme.FSSNMaxLength = tftsbPDialScheme.FSSNMaxLength;
        scheme.ISSIPrefixString = tftsbPDialScheme.ISSIPrefixString;
        scheme.PABXPrefixString = tftsbPDialScheme.PABXPrefixString;
        scheme.PSTNPrefixString = tftsbPDialScheme.PSTNPrefixString;
        scheme.FullRUNPrefixString = tftsbPDialScheme.FullRUNPrefixString;
        scheme.ShortRUNPrefixString = tftsbPDialScheme.ShortRUNPrefixString;
        scheme.SNAPrefixString = tftsbPDialScheme.SNAPrefixString;
        scheme.FSSNPrefixString = tftsbPDialScheme.FSSNPrefixString;
        scheme.FSSNBaseAddress = tftsbPDialScheme.FSSNBaseAddress;
        return scheme;
    }

    @Override
    public void initManager() {
        // Initialises the configuration, talk-group and registration managers through the
        // inherited init methods, covering the fields the listener chains and most getters
        // delegate to.
        initTftsbConfigurationManager();
        initTftsbTalkGroupManager();
        initTftsbRegistrationManager();
    }

    @Override
    public void registerListener(TftsbConfigurationManagerListener l) {
        if (l != null) {
            // The platform listener is created before the first add, so the new listener receives
            // events from this call on. A listener added twice sits in the list twice and gets
            // each event twice; one remove takes out one copy.
            initTftsbConfigListener();
            listenerList.add(l);
        }
    }

    @Override
    public void registerTftsbConfigurationListener(ConfigListener l) {
        if (l != null) {
            initRegisterListener();
            configListenerList.add(l);
        }
    }

    @Override
    public void unRegisterTftsbConfigurationListener(ConfigListener l) {
        if (l != null) {
            configListenerList.remove(l);
        }
        // Checked even when l is null or was never added, so an empty list always unregisters the
        // platform listener and clears the field; the next registration then creates a fresh one.
        if (configListenerList.size() == 0) {
            mTftsbRegistrationManager.unregisterListener(mTftsbRegistrationManagerListener);
            mTftsbRegistrationManagerListener = null;
        }
    }

    @Override
    public void unregisterListener(TftsbConfigurationManagerListener l) {
        if (l != null) {
            listenerList.remove(l);
        }
        // Mirrors unRegisterTftsbConfigurationListener for the configuration chain.
        if (listenerList.size() == 0) {
            mTftsbConfigurationManager.unregisterListener(tftsbConfigurationManagerListener);
            tftsbConfigurationManagerListener = null;
        }
    }
}
