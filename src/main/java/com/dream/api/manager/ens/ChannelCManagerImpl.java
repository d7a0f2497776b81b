/*
 * Adapts the platform channel manager held in the base-class field mEnsCChannelManager to this
 * API, copying each platform bean into a com.dream.api.bean object. It converts one-based zone and
 * channel numbers to the zero-based indexes used by the platform lists. Callers' listeners are
 * kept in a copy-on-write list. One platform listener is built lazily on first registration and
 * fans each event out to every stored listener; when the last listener is removed, that platform
 * listener is unregistered and cleared. Encryption and channel-parameter writes go through the
 * dsp_service system service instead of mEnsCChannelManager.
 */
package com.dream.api.manager.ens;

import android.dsp.ens.bean.DSEnsCZoneChannelInfo;
import android.dsp.proxy.DspManager;

import com.dream.api.base.BaseManagerImpl;
import com.dream.api.bean.DSEnsCChannelInfo;
import com.dream.api.bean.DSEnsCZoneInfo;
import com.dream.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelCManagerImpl extends BaseManagerImpl implements ChannelCManager{

    /**
     * Copy-on-write, so the callback loops can iterate while registerListener or
     * unregisterListener change the list without a ConcurrentModificationException.
     */
    private List<EnsCChannelManagerListener> listenerList=new CopyOnWriteArrayList<EnsCChannelManagerListener>();
    /**
     * The one platform-side adapter shared by all entries in listenerList; it is null until the
     * first registerListener and becomes null again after the last unregister.
     */
    private android.dsp.proxy.EnsCChannelManagerListener ensCChannelManagerListener;

    /**
     * 初始化回调
     */
    private void initListener(){
        // The adapter is built only once, but the platform registration below runs on every call,
        // not only when the adapter is first created.
        if (ensCChannelManagerListener==null){
            ensCChannelManagerListener=new android.dsp.proxy.EnsCChannelManagerListener() {
                @Override
                public void onUnsolCurrentZoneChannel(DSEnsCZoneChannelInfo dsEnsCZoneChannelInfo) {
                    super.onUnsolCurrentZoneChannel(dsEnsCZoneChannelInfo);
                    for (EnsCChannelManagerListener listener:listenerList){
                        // Each listener receives its own new API bean, copied field by field from
                        // the platform bean.
                        listener.onUnsolCurrentZoneChannel(new com.dream.api.bean.DSEnsCZoneChannelInfo(dsEnsCZoneChannelInfo.zoneNum,dsEnsCZoneChannelInfo.channelNum,
                                dsEnsCZoneChannelInfo.channelType,dsEnsCZoneChannelInfo.channelIndex,dsEnsCZoneChannelInfo.zoneAlias,dsEnsCZoneChannelInfo.channelAlias));
                    }
                }

                @Override
                public void onsetZoneChannelAck(int i) {
                    super.onsetZoneChannelAck(i);
                    for (EnsCChannelManagerListener listener:listenerList){
                        listener.onsetZoneChannelAck(i);
                    }
                }
            };
        }
        // Callbacks are delivered on the main looper of mContext.
        mEnsCChannelManager.registerListener(ensCChannelManagerListener,mContext.getMainLooper());
    }


    @Override
    public com.dream.api.bean.DSEnsCZoneChannelInfo getCurrentZoneChannelInfo() {
        DSEnsCZoneChannelInfo channelInfo=mEnsCChannelManager.getCurrentZoneChannelInfo();

        // Copies the six platform fields into the API bean in constructor order: zone, channel,
        // type, index, zone alias, channel alias.
        return new com.dream.api.bean.DSEnsCZoneChannelInfo(channelInfo.zoneNum,channelInfo.channelNum,channelInfo.channelType,channelInfo.channelIndex,channelInfo.zoneAlias,channelInfo.channelAlias);
    }


    @Override
    public int getEnsCChannelNumberofZone(int zoneNum) {
        // Zones are accepted only in 1..64. An out-of-range zone returns -1, while a null or empty
        // platform list returns 0.
        if (zoneNum<1||zoneNum>64){
            LogUtil.e("Invalid parameter");
            return -1;
        }
        int channelSize=0;
        // The platform list is zero-based, so zoneNum 3 reads platform zone index 2.
        List<android.dsp.ens.bean.DSEnsCChannelInfo> channelList=mEnsCChannelManager.getEnsCZoneOfChannelList(zoneNum-1);
        if (channelList!=null){
            channelSize=channelList.size();
        }
        return channelSize;
    }

    @Override
    public DSEnsCChannelInfo getEnsCZoneChannelInfo(int zoneNum, int channelNum) {
        LogUtil.d("getEnsCZoneChannelInfo zoneNum:"+zoneNum+",channelNum:"+channelNum);
        DSEnsCChannelInfo dsEnsCChannelInfo;
        // (0, 0) returns the current channel, and two positive numbers select by position. Any
        // other mix, such as (0, 5) or (-1, 2), returns null.
        if (zoneNum==0&&channelNum==0){
            // 返回当前channel位置
            DSEnsCZoneChannelInfo channelInfo=mEnsCChannelManager.getCurrentZoneChannelInfo();
            dsEnsCChannelInfo=new DSEnsCChannelInfo(channelInfo.channelAlias,channelInfo.channelIndex,channelInfo.channelType);
        }else if (zoneNum>0&&channelNum>0){
            // 减一是因为list从0开始
            final int zoneSize=mEnsCChannelManager.getEnsCZoneList().size();
            // Only the upper bound is checked, because zoneNum > 0 is already known. With 4 zones,
            // zoneNum 4 passes (3 < 4) and zoneNum 5 fails.
            if (zoneNum-1<zoneSize){
                List<android.dsp.ens.bean.DSEnsCChannelInfo> channelList=mEnsCChannelManager.getEnsCZoneOfChannelList(zoneNum - 1);
                // As in getEnsCChannelNumberofZone, a null channel list is checked here.
                if (channelList==null){
                    return null;
                }
                final int channelSize=channelList.size();
                // In a zone of 2 channels, channelNum 2 reads index 1, and channelNum 3 fails
                // because 2 < 2 is false.
                if (channelNum-1<channelSize){
                    android.dsp.ens.bean.DSEnsCChannelInfo channel=channelList.get(channelNum - 1);
                    dsEnsCChannelInfo=new DSEnsCChannelInfo(channel.channelAlias,channel.channelIndex,channel.channelType);
                }else {
                    LogUtil.e("channelNum is out of boundary! channelSize="+channelSize+" in zone "+(zoneNum-1)+"1");
                    return  null;
                }
            }else {
                LogUtil.e("zoneNum is out of boundary! zoneSize="+zoneSize);
                return  null;
            }
        }else {
            return null;
        }
        return dsEnsCChannelInfo;
    }

    @Override
    public List<DSEnsCZoneInfo> getEnsCZoneList() {
        // A new list of new beans is built on each call. An empty platform list yields an empty
        // result.
        List<DSEnsCZoneInfo> listSecond=new ArrayList<DSEnsCZoneInfo>();
        List<android.dsp.ens.bean.DSEnsCZoneInfo> list=mEnsCChannelManager.getEnsCZoneList();
        for (android.dsp.ens.bean.DSEnsCZoneInfo info:list){
            listSecond.add(new DSEnsCZoneInfo(info.zoneAlias,info.zoneId,info.ChannelSumOfZone));
        }
        return listSecond;
    }

    @Override
    public void registerListener(EnsCChannelManagerListener listener) {
        // A null listener is ignored. initListener runs before the add, so the platform adapter
        // exists by the time the first caller is stored.
        if (listener!=null){
            initListener();
            listenerList.add(listener);
        }
    }

    @Override
    public void setEnsCChannelEncryption(int channelSwitch) {
        // Looks up the service on each call instead of using mEnsCChannelManager; the second
        // argument is always passed as 0.
        DspManager mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        mDspManager.getEnsManager().ensCSetChEncryptSwitch(channelSwitch,0);
    }

    @Override
    public void setEnsCChannelInfo(int zoneNum, int channelNum, int[] left_channel1_alias, int left_channel_status,
                                           int left_channel_mask, int left_channel_ctc_r_tone, int left_channel_ctc_t_tone,
                                           int left_channel_ascc, int channel_dcs_invert, int left_channel_dcs_r_code,
                                           int left_channel_dcs_t_code, int left_channel_send_time, int left_channel_send_power, int left_channel_bandwidth, int left_channel_rx_frequency, int left_channel_tx_frequency) {
        DspManager mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        // Arguments are forwarded unchanged, in declaration order; unlike setEnsCZoneChannel, no
        // range checks are made here.
        mDspManager.getEnsConventionalManager().setChannelParameter(zoneNum,channelNum,left_channel1_alias,left_channel_status,left_channel_mask,left_channel_ctc_r_tone,left_channel_ctc_t_tone,left_channel_ascc,
                channel_dcs_invert,left_channel_dcs_r_code,left_channel_dcs_t_code,left_channel_send_time,left_channel_send_power,left_channel_bandwidth,left_channel_rx_frequency,left_channel_tx_frequency);
    }

    @Override
    public void setEnsCZoneChannel(int zoneNum, int channelNum) {
        // Valid ranges are zone 1..64 and channel 1..128. Invalid input is only logged and nothing
        // is sent. Valid numbers are passed on one-based, unlike the list lookups.
        if (zoneNum<1||zoneNum>64||channelNum<1||channelNum>128){
            LogUtil.e("Invalid parameter");
        }else {
            mEnsCChannelManager.setEnsCZoneChannel(zoneNum,channelNum);
        }
    }
    @Override
    public void unregisterListener(EnsCChannelManagerListener ensCChannelManagerListener) {
        if (ensCChannelManagerListener!=null){
            listenerList.remove(ensCChannelManagerListener);
        }
        // Runs even for a null argument, so any call made while the list is empty unregisters the
        // platform adapter.
        if (listenerList.size()==0){
            mEnsCChannelManager.unregisterListener(this.ensCChannelManagerListener);
            // Clearing the field lets the next registerListener build and register a new adapter.
            this.ensCChannelManagerListener=null;
        }
    }

    @Override
    public void initManager() {
        initEnsCChannelManager();
    }
}
