package com.norvivex.connectiongateway.retrofit.devicedetails.dto

import com.google.gson.annotations.SerializedName

/** One device-state report as the server takes it (POST /api/device_details). */
data class DeviceDetailsDto(
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("mobile_app_version") val mobileAppVersion: String,
    @SerializedName("last_seen_ping") val lastSeenPing: Long,
    @SerializedName("device_mode") val deviceMode: Int,
    @SerializedName("battery") val battery: Int,
    @SerializedName("is_charging") val isCharging: Boolean,
    @SerializedName("connection_type") val connectionType: String,
    @SerializedName("radio_type") val radioType: String,
    @SerializedName("signal_strength") val signalStrength: Int,
    @SerializedName("gps_status") val gpsStatus: Boolean,
    @SerializedName("bluetooth_status") val bluetoothStatus: Boolean,
)
