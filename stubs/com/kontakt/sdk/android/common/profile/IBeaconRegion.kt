/**
 * Stand-in for the Kontakt.io SDK iBeacon region a device was found in: a marker here, the app
 * reads nothing from it.
 */
package com.kontakt.sdk.android.common.profile

interface IBeaconRegion
