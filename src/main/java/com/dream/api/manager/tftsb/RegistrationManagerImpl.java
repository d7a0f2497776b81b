/*
 * Wraps the platform registration manager for API callers. Query and set calls pass straight
 * through, and the MNI list is converted into API beans. One lazily created platform listener
 * forwards each registration callback to the API listeners in listenerList. The first
 * registerListener call creates and registers that platform listener. unregisterListener drops it
 * and clears the field once the list is empty, so a later registration starts a new one.
 */
package com.dream.api.manager.tftsb;

import android.dsp.tftsb.bean.DsTftsbPTsiType;
import android.dsp.tftsb.bean.DuTftsbTRegistration;
import android.os.Bundle;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.DsTftsbMNI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistrationManagerImpl extends BaseManagerImpl implements RegistrationManager {
    /**
     * Copy-on-write, so the forwarding loops iterate over a snapshot, and a listener may register
     * or unregister from inside a callback without disturbing the loop in progress.
     */
    private List<TftsbRegistrationManagerListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * Null while no platform listener is registered; checked by initListener and reset by
     * unregisterListener.
     */
    private android.dsp.proxy.TftsbRegistrationManagerListener tftsbRegistrationManagerListener;

    private void initListener() {
        if (tftsbRegistrationManagerListener == null) {
            tftsbRegistrationManagerListener = new android.dsp.proxy.TftsbRegistrationManagerListener() {
                @Override
                public void HRCPP_TFTSB_P_Broadcast_CurMNI(int ret, int currentMNI, int MCC) {
                    // Each override calls super first, then relays the same arguments to every API
                    // listener in list order.
                    super.HRCPP_TFTSB_P_Broadcast_CurMNI(ret, currentMNI, MCC);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.HRCPP_TFTSB_P_Broadcast_CurMNI(ret, currentMNI, MCC);
                    }
                }

                @Override
                public void HRCPP_TFTSB_P_Broadcast_SignalQuality(int RXLevel1, int RXLevel2, int ber, int trcgain, int rscp) {
                    super.HRCPP_TFTSB_P_Broadcast_SignalQuality(RXLevel1, RXLevel2, ber, trcgain, rscp);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.HRCPP_TFTSB_P_Broadcast_SignalQuality(RXLevel1, RXLevel2, ber, trcgain, rscp);
                    }
                }

                @Override
                public void HRCPP_TFTSB_T_Set_MNIAutoSwitch_Reply(int result) {
                    super.HRCPP_TFTSB_T_Set_MNIAutoSwitch_Reply(result);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.HRCPP_TFTSB_T_Set_MNIAutoSwitch_Reply(result);
                    }
                }

                @Override
                public void getTftsbQueryTSIAck(int mode, DsTftsbPTsiType[] tsiTypes) {
                    super.getTftsbQueryTSIAck(mode, tsiTypes);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        // Converts the platform TSI beans into API beans field by field. The array
                        // is rebuilt inside the listener loop, so each listener gets its own copy,
                        // and nothing is converted when no listener is registered.
                        com.dream.api.bean.DsTftsbPTsiType[] array = new com.dream.api.bean.DsTftsbPTsiType[tsiTypes.length];
                        for (int i = 0; i < tsiTypes.length; i++) {
                            array[i] = new com.dream.api.bean.DsTftsbPTsiType(tsiTypes[i].type,
                                    tsiTypes[i].Mcc,
                                    tsiTypes[i].Mnc,
                                    tsiTypes[i].Ssi);
                        }

                        l.getTftsbQueryTSIAck(mode, array);
                    }
                }

                @Override
                public void getTftsbTQueryTMOModeAck(int mode, int modeName) {
                    super.getTftsbTQueryTMOModeAck(mode, modeName);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.getTftsbTQueryTMOModeAck(mode, modeName);
                    }
                }

                @Override
                public void getTftsbTRegistrationStateAck(int mode, int state) {
                    super.getTftsbTRegistrationStateAck(mode, state);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.getTftsbTRegistrationStateAck(mode, state);
                    }
                }

                @Override
                public void setTftsbMNIselectAck(Bundle bundle, int result) {
                    super.setTftsbMNIselectAck(bundle, result);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.setTftsbMNIselectAck(bundle, result);
                    }
                }

                @Override
                public void unsolTftsbTMOMode(int mode) {
                    super.unsolTftsbTMOMode(mode);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        l.unsolTftsbTMOMode(mode);
                    }
                }

                @Override
                public void unsolTftsbTRegistration(DuTftsbTRegistration st) {
                    super.unsolTftsbTRegistration(st);
                    for (TftsbRegistrationManagerListener l : listenerList) {
                        // Only the status field of the platform registration record reaches API
                        // listeners.
                        l.unsolTftsbTRegistration(st.status);
                    }
                }
            };
            // Passes the main looper of mContext as the looper argument of the platform
            // registration.
            mTftsbRegistrationManager.registerListener(tftsbRegistrationManagerListener, 0, null, mContext.getMainLooper());
        }
    }

    @Override
    public int getTftsbQueryTSI() {
        return mTftsbRegistrationManager.getTftsbQueryTSI();
    }

    @Override
    public void registerListener(TftsbRegistrationManagerListener l) {
        if (l != null) {
            initListener();
            // initListener runs before the add, so the platform listener exists by the time this
            // listener is in the list; duplicates are kept and each one receives every event.
            listenerList.add(l);
        }
    }

    @Override
    public void unregisterListener(TftsbRegistrationManagerListener l) {
        if (l != null) {
            listenerList.remove(l);
        }

        // Runs even when l is null or absent, so an empty list always unregisters the platform
        // listener and nulls the field for the next registerListener to recreate.
        if (listenerList.size() == 0) {
            mTftsbRegistrationManager.unregisterListener(tftsbRegistrationManagerListener);
            tftsbRegistrationManagerListener = null;
        }
    }

    @Override
    public int getTftsbMNIselected() {
        return mTftsbRegistrationManager.getTftsbMNIselected();
    }

    @Override
    public List<DsTftsbMNI> getTftsbMNIList() {
        List<DsTftsbMNI> list = new ArrayList<>();
        // Each platform MNI becomes an API DsTftsbMNI carrying name, MCC and MNC, in the same
        // order; an empty platform list gives an empty result.
        List<android.dsp.tftsb.bean.DsTftsbMNI> dsTftsbMNIList = mTftsbRegistrationManager.getTftsbMNIList();
        for (android.dsp.tftsb.bean.DsTftsbMNI dsTftsbMNI : dsTftsbMNIList) {
            list.add(new DsTftsbMNI(dsTftsbMNI.NetworkName, dsTftsbMNI.MCC, dsTftsbMNI.MNC));
        }
        return list;
    }

    @Override
    public int getTftsbTAutoSwitchMNI() {
        return mTftsbRegistrationManager.TFTSB_T_Get_AutoSwitchMNI();
    }

    @Override
    public int getTftsbTQueryTMOMode() {
        return mTftsbRegistrationManager.getTftsbTQueryTMOMode();
    }

    @Override
    public int getTftsbTRegistrationState() {
        return mTftsbRegistrationManager.getTftsbTRegistrationState();
    }

    @Override
    public void initManager() {
        // Initialises only the registration manager, the one every method here delegates to.
        initTftsbRegistrationManager();
    }

    @Override
    public void setTftsbMNIselect(int MNI) {
        mTftsbRegistrationManager.setTftsbMNIselect(MNI);
    }

    @Override
    public int setTftsbTMNIAutoSwitch(int index, int mni) {
        return mTftsbRegistrationManager.HRCPP_TFTSB_T_Set_MNIAutoSwitch(index, mni);
    }
}
