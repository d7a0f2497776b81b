/*
 * Adapts the platform registration manager mEnsTRegisterManager, plus, depending on the mode
 * string from ClassUtil.getNbMode, the broadcast channel events of EnsTrunkingManager or
 * EnsMptManager, to API listeners. There are two independent lists: listenerList for registration,
 * roam, handover and single-station events, and channelInfoListenerList for broadcast channel
 * information. For each list, one platform adapter is built on first registration and registered
 * on the main looper. It forwards each callback to every stored listener and is unregistered and
 * cleared when its list empties. Commands and queries go straight through to mEnsTRegisterManager.
 */
package com.dream.api.manager.ens;

import android.dsp.ens.EnsMptManager;
import android.dsp.ens.EnsTrunkingManager;
import android.os.Bundle;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.utils.ClassUtil;

import java.util.ArrayList;
import java.util.List;

public class RegistrationTManagerImpl extends BaseManagerImpl implements RegistrationTManager{

    /**
     * Both lists are plain ArrayLists iterated directly by the callbacks, so adding or removing
     * entries while a callback loop is running fails with ConcurrentModificationException.
     */
    private List<EnsTRegisterManagerListener> listenerList=new ArrayList<EnsTRegisterManagerListener>();
    private List<ChannelInfoListener> channelInfoListenerList=new ArrayList<ChannelInfoListener>();
    /**
     * Which of these two adapters is created depends on the mode string; each stays null while the
     * mode does not match.
     */
    private EnsTrunkingManager.EnsTrunkingManagerListener ensTrunkingManagerListener;
    private EnsMptManager.EnsMptManagerListener  ensMptManagerListener;
    /**
     * The adapter for the registration manager's callbacks, shared by every entry in listenerList.
     */
    private android.dsp.proxy.EnsTRegisterManagerListener managerListener;

    @Override
    public void initManager() {
        initEnsTRegisterManager();
    }


    private void initChannelInfoListener(){
        // "NB_Ens_T" selects the trunking broadcast and "NB_Ens_MPT" selects the MPT one. Under
        // any other mode nothing is registered, yet registerChannelInfoListener still stores the
        // listener, which then gets no events.
        if (ClassUtil.getNbMode().equals("NB_Ens_T")){
            if (ensTrunkingManagerListener==null){
                ensTrunkingManagerListener=new EnsTrunkingManager.EnsTrunkingManagerListener() {
                    @Override
                    public void HRCPP_ENS_T_Broadcast_ChannelInformation(String broadcastChannelName, int broadcastChannelDigitalAnalogMode, int broadcastChannelRxFrequency, int broadcastChannelTxFrequency, int broadcastChannelRxLatitude, int broadcastChannelRxLongitude, int broadcastChannelRxAltitude) {
                        for (ChannelInfoListener listener:channelInfoListenerList){
                            listener.HRCPP_ENS_T_Broadcast_ChannelInformation(broadcastChannelName,broadcastChannelDigitalAnalogMode,broadcastChannelRxFrequency,
                                    broadcastChannelTxFrequency,broadcastChannelRxLatitude,broadcastChannelRxLongitude,broadcastChannelRxAltitude);
                        }
                    }
                };
                // Registration happens only when the adapter is first built, so later
                // registrations do not register it again.
                mDspManager.getEnsTrunkingManager().registerListener(ensTrunkingManagerListener,mContext.getMainLooper());
            }
        }
        if (ClassUtil.getNbMode().equals("NB_Ens_MPT")){
            if (ensMptManagerListener==null){
                ensMptManagerListener=new EnsMptManager.EnsMptManagerListener() {
                    @Override
                    public void HRCPP_MPT_Broadcast_ControlChannelInformation(int broadcastChannelRxFrequency, int broadcastChannelTxFrequency, int broadcastChannelRxLatitude, int broadcastChannelRxLongitude) {
                        // This variant carries no channel name, mode or altitude; only frequencies
                        // and latitude and longitude are forwarded.
                        for (ChannelInfoListener listener:channelInfoListenerList){
                            listener.HRCPP_MPT_Broadcast_ControlChannelInformation(broadcastChannelRxFrequency,broadcastChannelTxFrequency,broadcastChannelRxLatitude,
                                    broadcastChannelRxLongitude);
                        }
                    }
                };
                mDspManager.getEnsMptManager().registerListener(ensMptManagerListener,mContext.getMainLooper());
            }
        }
    }

    private void initManagerListener(){
        // The adapter and its registration are created once; later calls leave the platform
        // untouched until unregisterListener clears the field.
        if (managerListener==null){
            managerListener=new android.dsp.proxy.EnsTRegisterManagerListener(){
                @Override
                public void getRoamStatusAck(int result_code, int roam_status) {
                    super.getRoamStatusAck(result_code, roam_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.getRoamStatusAck(result_code,roam_status);
                    }
                }

                @Override
                public void getSingleStationStatusAck(int result_code, int single_station_status) {
                    super.getSingleStationStatusAck(result_code, single_station_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.getSingleStationStatusAck(result_code,single_station_status);
                    }
                }

                @Override
                public void sendEnsTRegisterStatusQueryAck(int result_code, int query_status) {
                    super.sendEnsTRegisterStatusQueryAck(result_code, query_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.sendEnsTRegisterStatusQueryAck(result_code,query_status);
                    }
                }

                @Override
                public void setHandoverSwitchAck(Bundle parameter, int result_code) {
                    super.setHandoverSwitchAck(parameter, result_code);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.setHandoverSwitchAck(parameter,result_code);
                    }
                }

                @Override
                public void setSwitchControlChannelInfomationAck(Bundle parameter, int result_code) {
                    super.setSwitchControlChannelInfomationAck(parameter, result_code);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.setSwitchControlChannelInfomationAck(parameter,result_code);
                    }
                }

                @Override
                public void unsolHandoverSwitch(int unsol_hand_switch) {
                    super.unsolHandoverSwitch(unsol_hand_switch);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.unsolHandoverSwitch(unsol_hand_switch);
                    }
                }

                @Override
                public void unsolRegisterStatus(int unsol_register_status, int roam_status) {
                    super.unsolRegisterStatus(unsol_register_status, roam_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.unsolRegisterStatus(unsol_register_status,roam_status);
                    }
                }

                @Override
                public void unsolRoamStatus(int unsol_roam_status) {
                    super.unsolRoamStatus(unsol_roam_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.unsolRoamStatus(unsol_roam_status);
                    }
                }

                @Override
                public void unsolSingleStationStatus(int unsol_single_station_status) {
                    super.unsolSingleStationStatus(unsol_single_station_status);
                    for (EnsTRegisterManagerListener registerManagerListener:listenerList){
                        registerManagerListener.unsolSingleStationStatus(unsol_single_station_status);
                    }
                }
            };
            // Registers with 0, null and the main looper, so callbacks arrive on the main thread.
            mEnsTRegisterManager.registerListener(managerListener,0,null,mContext.getMainLooper());
        }
    }
    @Override
    public void registerChannelInfoListener(ChannelInfoListener channelInfoListener) {
       // A null listener is ignored. The adapter for the current mode is set up before the caller
       // is added.
       if (channelInfoListener!=null){
            initChannelInfoListener();
            channelInfoListenerList.add(channelInfoListener);
       }
    }

    @Override
    public void registerListener(EnsTRegisterManagerListener registerManagerListener) {
        if (registerManagerListener!=null){
            initManagerListener();
            listenerList.add(registerManagerListener);
        }
    }

    @Override
    public void unRegisterChannelInfoListener(ChannelInfoListener channelInfoListener) {
        // Unlike unregisterListener, a null argument skips the release check entirely.
        if (channelInfoListener!=null){
            channelInfoListenerList.remove(channelInfoListener);
            releaseChannelInfoListener();
        }
    }

    @Override
    public void unregisterListener(EnsTRegisterManagerListener registerManagerListener) {
        if (registerManagerListener!=null){
            listenerList.remove(registerManagerListener);
        }
        // Runs even for a null argument. Once the list is empty, the adapter is unregistered and
        // cleared, so the next registerListener builds a new one.
        if (listenerList.size()==0){
            mEnsTRegisterManager.unregisterListener(this.managerListener);
            this.managerListener=null;
        }
    }

    @Override
    public void setEnsTSwitchControlChannel(int index, int power_lvl) {
        // Passed through without checking index or power_lvl.
        mEnsTRegisterManager.setEnsTSwitchControlChannel(index,power_lvl);
    }

    @Override
    public void setEnsTHandoverSwitch(int handover_switch) {
        mEnsTRegisterManager.setEnsTHandoverSwitch(handover_switch);
    }

    @Override
    public int getEnsTSingleStationStatus() {
        // Unlike the other commands here, this one returns its value directly from the platform
        // call.
        return mEnsTRegisterManager.getEnsTSingleStationStatus();
    }

    @Override
    public void sendEnsTRegisterStatusQuery(int register_status) {
        mEnsTRegisterManager.sendEnsTRegisterStatusQuery(register_status);
    }

    @Override
    public void getRoamStatus() {
        mEnsTRegisterManager.getRoamStatus();
    }

    private void releaseChannelInfoListener(){
        // Releases only when no channel listeners remain. The mode is read again here, so the
        // release follows the current mode, not the one in effect at registration.
        if (channelInfoListenerList.size()==0){
            if (ClassUtil.getNbMode().equals("NB_Ens_T")){
                mDspManager.getEnsTrunkingManager().unregisterListener(this.ensTrunkingManagerListener);
                // Clearing the field lets the next registerChannelInfoListener rebuild and
                // register a fresh adapter.
                this.ensTrunkingManagerListener=null;
            }
            if (ClassUtil.getNbMode().equals("NB_Ens_MPT")){
                mDspManager.getEnsMptManager().unregisterListener(this.ensMptManagerListener);
                this.ensMptManagerListener=null;
            }
        }
    }
}
