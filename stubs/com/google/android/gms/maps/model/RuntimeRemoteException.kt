/**
 * Stand-in for the Google Maps wrapper of a failed call into the maps service.
 */
package com.google.android.gms.maps.model

import android.os.RemoteException

class RuntimeRemoteException(cause: RemoteException) : RuntimeException(cause)
