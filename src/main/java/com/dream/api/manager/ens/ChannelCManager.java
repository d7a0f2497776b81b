/*
 * Declares the zone and channel operations: selecting a zone and channel, reading the current
 * position, the zone list and a single channel, counting a zone's channels, setting channel
 * encryption and channel parameters, and adding or removing listeners for channel events.
 */
package com.dream.api.manager.ens;

import com.dream.api.bean.DSEnsCChannelInfo;
import com.dream.api.bean.DSEnsCZoneChannelInfo;
import com.dream.api.bean.DSEnsCZoneInfo;

import java.util.List;

/**
 *
 * 传统的api
 */

public interface ChannelCManager {




    void setEnsCZoneChannel(int zoneNum, int channelNum);

    /**
     * 获取当前Channel
     */
    DSEnsCZoneChannelInfo getCurrentZoneChannelInfo();

    List<DSEnsCZoneInfo>getEnsCZoneList();

    /**
     * Zone and channel numbers are one-based; the implementation treats (0, 0) as the current
     * channel and returns null for any other pair it cannot resolve.
     */
    DSEnsCChannelInfo getEnsCZoneChannelInfo(int zoneNum, int channelNum);

    int getEnsCChannelNumberofZone(int zoneNum);

    void registerListener(EnsCChannelManagerListener listener);

    void unregisterListener(EnsCChannelManagerListener listener);

    void setEnsCChannelEncryption(int channelSwitch);

    void setEnsCChannelInfo(int zoneNum, int channelNum, int[] left_channel1_alias, int left_channel_status,
                                    int left_channel_mask, int left_channel_ctc_r_tone, int left_channel_ctc_t_tone,
                                    int left_channel_ascc, int channel_dcs_invert, int left_channel_dcs_r_code,
                                    int left_channel_dcs_t_code, int left_channel_send_time, int left_channel_send_power, int left_channel_bandwidth, int left_channel_rx_frequency, int left_channel_tx_frequency);



}
