/*
 * This is the client side of a bound LocatorService. It binds through a ServiceConnection, sends
 * numbered Messages to the service's Messenger and gets the replies in IncomingHandler, which
 * stores them in synchronized fields. A results-available broadcast triggers a position request.
 * The decoded reply replaces lastPosition, updates lastKnownPosition when valid and bumps tactID,
 * so a caller can poll getTactID() and then call getLocation() when it has changed. Every send
 * method returns false until onServiceConnected has set mService, so doBind() has to succeed
 * first.
 */
package com.calterix.android.locator;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

public final class Locator {

  /**
   * Binding state changes here. Connecting stores the service's Messenger and clears pendingBind.
   * Disconnecting drops mService, which makes every send method return false until the next bind.
   */
  private ServiceConnection mConnection = new ServiceConnection() {
    public void onServiceConnected(ComponentName className, IBinder iBinder) {
      mService = new Messenger(iBinder);
      mBound = true;
      pendingBind = false;
    }

    public void onServiceDisconnected(ComponentName className) {
      mService = null;
      mBound = false;
    }
  };
  private boolean pendingBind;
  /**
   * Counts successful bindService calls that have not been undone; doBind() keeps it at most 1 and
   * doUnbind() lowers it.
   */
  private int registerCount;
  private boolean mBound;
  private Messenger mService;
  private MyBroadcastReceiver broadCastReceiver;

  public class MyBroadcastReceiver extends BroadcastReceiver {
    private MyBroadcastReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
      // Only this action is handled, matching the filter registered in the constructor. It
      // triggers a fresh position request, which is skipped when the service is not yet bound.
      if (intent.getAction().equalsIgnoreCase("goinside.android.locator.LOCATION_RESULTS_AVAILABLE_ACTION")) {
        serviceStartGetPosition();
      }
    }
  }

  public final Context appContext;
  private Location lastPosition;
  private Location lastKnownPosition;
  private int tactID;
  private String[] wifiScanResult;
  private String[] beaconScanResult;
  private String rawData;
  private long getPositionRequest;

  public Locator(Context appContext) {
    this.lastPosition = new Location();
    this.lastKnownPosition = new Location();
    this.mService = null;
    this.registerCount = 0;
    this.pendingBind = false;
    this.tactID = 0;
    this.wifiScanResult = null;
    this.beaconScanResult = null;
    this.rawData = "";
    this.getPositionRequest = 0L;

    // The receiver and the service binding are tied to the application context, not to the context
    // passed in. The receiver is unregistered only in finalize().
    this.appContext = appContext.getApplicationContext();
    this.broadCastReceiver = new MyBroadcastReceiver();
    this.appContext.registerReceiver(this.broadCastReceiver,
        new IntentFilter("goinside.android.locator.LOCATION_RESULTS_AVAILABLE_ACTION"));
  }

  public void doBind() {
    Intent serviceIntent = new Intent(appContext, LocatorService.class);
    // Binds only when nothing is connected, pending or counted, so repeated calls from a polling
    // loop start at most one bind. registerCount rises only when bindService reports success.
    if (!pendingBind && mService == null && !mBound && registerCount < 1) {
      boolean rc = appContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
      if (rc) {
        registerCount++;
      }
    }
  }

  public void doUnbind() {
    // Unbinds only when the service is connected, bound and counted, so bind and unbind calls stay
    // paired.
    if (mService != null) {
      if (mBound) {
        if (registerCount > 0) {
          appContext.unbindService(mConnection);
          registerCount--;
        }
      }
    }
  }

  @Override
  public void finalize() throws Throwable {
    this.appContext.unregisterReceiver(this.broadCastReceiver);
    if (this.mService != null) {
      doUnbind();
    }

    super.finalize();
  }

  // requests the current position; the reply arrives in IncomingHandler
  private boolean serviceStartGetPosition() {
    if (mService != null) {
      Message msg = Message.obtain(null, 1, 0, 0);
      // The request time is kept in getPositionRequest and sent as PAR_REQUEST_TIME_STAMP. replyTo
      // routes the code-1 answer to IncomingHandler.
      getPositionRequest = TimeProvider.now();
      Bundle par = new Bundle();
      par.putLong("PAR_REQUEST_TIME_STAMP", getPositionRequest);
      msg.setData(par);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
        return true;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Missing keys fall back to defaults: 0 for coordinates, level, timestamp and location id, and
   * 50 m for accuracy. Quality values use -1000 when absent and are copied into the extras only
   * above -100; for example, PAR_QUALITY 0.8 gives QUALITY 0.8, while -1000 adds nothing. The
   * extras stay null unless there is a quality, non-empty raw data or a nonzero location id. A
   * missing timestamp makes the result invalid.
   */
  private static Location decodeResultCmdGetPosition(Bundle par) {
    double latitude = par.getDouble("PAR_LATITUDE", 0.0);
    double longitude = par.getDouble("PAR_LONGITUDE", 0.0);
    int level = par.getInt("PAR_LEVEL", 0);
    double orientationInDegree = par.getDouble("PAR_ORIENTATION");
    long timestamp = par.getLong("PAR_TIME_STAMP", 0);
    float accuracyInMeters = par.getFloat("PAR_ACCURACY", 50);
    int posSourceKind = par.getInt("PAR_SOURCE_KIND", 0);
    int locationID = par.getInt("PAR_LOCATION_ID", 0);
    float quality = par.getFloat("PAR_QUALITY", -1000);
    Bundle tmpBundle = null;
    if (quality > -100) {
      tmpBundle = new Bundle();
      tmpBundle.putFloat("QUALITY", quality);
    }
    quality = par.getFloat("PAR_LEVEL_QUALITY", -1000);
    if (quality > -100) {
      if (tmpBundle == null) {
        tmpBundle = new Bundle();
      }
      tmpBundle.putFloat("LEVEL_QUALITY", quality);
    }
    String rawData = par.getString("PAR_RAW_DATA");
    if (rawData != null && rawData.length() > 0) {
      if (tmpBundle == null) {
        tmpBundle = new Bundle();
      }
      tmpBundle.putString("RAW_DATA", rawData);
    }
    if (locationID != 0) {
      if (tmpBundle == null) {
        tmpBundle = new Bundle();
      }
      tmpBundle.putInt("LOCATION_ID", locationID);
    }

    return new Location(latitude, longitude, level, orientationInDegree, accuracyInMeters, posSourceKind, timestamp,
        tmpBundle);
  }

  /**
   * Returns false without sending anything when the service is not bound, so the caller can retry
   * after doBind().
   */
  public boolean startLocate(int timeout) {
    if (mService != null) {
      return startLocateIntern(timeout);
    }
    return false;
  }

  private boolean startLocateIntern(int timeout) {
    if (mService != null) {
      Message msg = Message.obtain(null, 3, 0, 0);
      Bundle par = new Bundle();
      // The timeout is sent as the wifi trigger duration; for example, startLocate(5) sends 5.
      par.putInt("PAR_WIFI_TRIGGER_DURATION", timeout);
      msg.setData(par);
      try {
        mService.send(msg);
      } catch (RemoteException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    return false;
  }

  private static String[] decodeCmdGetWifiScans(Bundle par) {
    return par.getStringArray("PAR_WIFI_SCAN_LIST");
  }

  private static String[] decodeCmdGetBeaconScans(Bundle par) {
    return par.getStringArray("PAR_BEACON_SCAN_LIST");
  }

  private static String decodeCmdGetRawData(Bundle par) {
    return par.getString("PAR_RAW_DATA");
  }

  /**
   * Like the other scan and raw-data requests, this sends a bare code with replyTo set and returns
   * true once the message is queued. The answer arrives later through IncomingHandler and can be
   * read with the matching getter.
   */
  public boolean serviceStartGetWifiScans() {
    if (mService != null) {
      Message msg = Message.obtain(null, 100, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
        return true;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean serviceStartGetWifiScansAfterAp() {
    if (mService != null) {
      Message msg = Message.obtain(null, 101, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
        return true;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean serviceStartGetBeaconScans() {
    if (mService != null) {
      Message msg = Message.obtain(null, 104, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
        return true;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean serviceStartGetRawData() {
    if (mService != null) {
      Message msg = Message.obtain(null, 15, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
        return true;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean serviceWorkOff() {
    if (mService != null) {
      // Sends code 201 with replyTo set and returns true only if the message reached the service's
      // Messenger.
      Message msg = Message.obtain(null, 201, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
      } catch (RemoteException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    return false;
  }

  public boolean serviceWorkOn() {
    if (mService != null) {
      Message msg = Message.obtain(null, 200, 0, 0);
      msg.replyTo = mMessenger;
      try {
        mService.send(msg);
      } catch (RemoteException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    return false;
  }

  public class IncomingHandler extends Handler {

    private final Locator parent;

    public IncomingHandler(Locator parent) {
      this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
      Bundle par;
      // Replies with codes 100 and 101 both go to the wifi scan result, so the later reply of
      // either kind overwrites the earlier one. Other codes are ignored.
      switch (msg.what) {
        // callbacks
        case 1:
          Location msgData = decodeResultCmdGetPosition(msg.getData());
          if (msgData != null) {
            parent.setLastPosition(msgData);
          }
          break;
        case 101:
          par = msg.getData();
          parent.setWifiScanResult(decodeCmdGetWifiScans(par));
          break;
        case 100:
          parent.setWifiScanResult(decodeCmdGetWifiScans(msg.getData()));
          break;
        case 104:
          parent.setBeaconScanResult(decodeCmdGetBeaconScans(msg.getData()));
          break;
        case 15:
          parent.setRawData(decodeCmdGetRawData(msg.getData()));
          break;
      }
    }
  }

  /**
   * The Messenger is built during field initialization, so the handler uses the Looper of the
   * thread that constructs the Locator, and replies are handled on that thread.
   */
  public final Messenger mMessenger = new Messenger(new IncomingHandler(this));

  public synchronized Location getLocation() {
    return lastPosition;
  }

  public boolean isBindDone() {
    return mService != null;
  }

  /**
   * Every position reply replaces lastPosition, valid or not, but lastKnownPosition moves on only
   * for a nonzero timestamp. tactID rises on each reply, for example from 3 to 4, so a poller that
   * compares it with the value it saw last notices a new reply even when the coordinates are the
   * same.
   */
  private synchronized void setLastPosition(Location newPos) {
    this.lastPosition = newPos;
    
    if (this.lastPosition.isValid())
    {
        this.lastKnownPosition = this.lastPosition;
    }
   
    this.tactID++;
}

  public synchronized int getTactID() {
    return tactID;
  }

  private synchronized void setWifiScanResult(String[] res) {
    this.wifiScanResult = res;
  }

  public synchronized String[] getWifiScanResult() {
    return this.wifiScanResult;
  }

  private synchronized void setBeaconScanResult(String[] res) {
    this.beaconScanResult = res;
  }

  public synchronized String[] getBeaconScanResult() {
    return this.beaconScanResult;
  }

  private synchronized void setRawData(String data) {
    this.rawData = data;
  }

  /**
   * The raw data starts as an empty string; a reply without PAR_RAW_DATA sets it to null.
   */
  public synchronized String getRawData() {
    return this.rawData;
  }

  /**
   * Starts as an empty Location, so before any valid fix a caller gets an object whose isValid()
   * is false instead of null.
   */
  public synchronized Location getLastKnownLocation() {
    return lastKnownPosition;
  }

}
