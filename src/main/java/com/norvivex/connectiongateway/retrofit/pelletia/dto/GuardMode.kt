/*
 * Maps the server's mode strings to the three checkpoint kinds that a guard tour can use.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

enum class GuardMode {
    @SerializedName("guard_tour_mode_qr")
    QR,

    @SerializedName("guard_tour_mode_nfc")
    NFC,

    @SerializedName("guard_tour_mode_position")
    GPS
}
