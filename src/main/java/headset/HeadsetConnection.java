/*
 * Manages one headset link, either over the classic headset profile, using vendor-specific result
 * codes out and broadcast vendor events in, or over a BLE GATT connection. The GATT path runs a
 * queue of typed operations: each GATT completion callback calls handleNextOperation, which polls
 * the next entry, arms a 23-second timeout and issues it, so requests run one after another. The
 * classic path sends result codes and parses replies in EventReceiver, restarting a 3-second
 * timeout after each expected reply. Both paths share connectedState, mode, model, firmware,
 * proximity and enterpriseValues, report to listeners through the dispatcher's handler, and post
 * usage stats from updateServerStats.
 */
package headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norvivex.flex.novatek.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import api.JsonStatRequest;
import api.RequestQueueProvider;
import logging.ErrorLog;

public final class HeadsetConnection implements HeadsetCallback {
	public String                      partnerPackage;
	public boolean                     bleActive;
	public Context                     context;
	public BluetoothHeadset            headsetProxy;
	public HeadsetEventDispatcher      listener;
	public EventReceiver               eventReceiver;
	public Handler                     mainHandler;
	public IntentFilter                intentFilter;
	public BluetoothDevice             bluetoothDevice;
	/**
	 * Values used here: 0 idle or failed, 1 connecting, 2 connected (isConnected), 3 disconnect
	 * pending; after construction it is written only through setState.
	 */
	public int                         connectedState;
	/**
	 * Filled from the first byte of a GATT read or from a classic MODE event; mode 2 with appKey
	 * "sdk" makes isSdkModeEnabled true, and mode 2 also adds app_id to the posted stats.
	 */
	public int                         mode;
	/**
	 * Starts at -1 before any reading; later holds the signed byte from GATT or the parsed S1STATE
	 * or S1EVENT argument.
	 */
	public int                         proximity;
	public String                      firmwareVersion;
	/**
	 * Only value 0 lets the classic timeout fall back to BLE for unlisted device names.
	 */
	public int                         connectMethod;
	/**
	 * Raw map from Integer key to String value, filled by enterprise-service reads (key from the
	 * UUID's last two hex digits) and by ENTKEY events (key from the event name).
	 */
	public ArrayMap                    enterpriseValues;
	public BluetoothGatt               gatt;
	/**
	 * Set when a mode write starts so both timeouts report onModeUpdateFailure instead of
	 * onConnectFailure; startBleConnect clears it.
	 */
	public boolean                     modeUpdateRequested;
	/**
	 * Carries only the classic timeout; the helpers below remove and re-post the same Runnable on
	 * it.
	 */
	public Handler                     classicHandler;
	public boolean                     scanning;
	/**
	 * Carries only the per-operation GATT timeout, so removeCallbacks here cannot cancel classic
	 * work.
	 */
	public Handler                     bleHandler;
	public GattOperationQueue          operationQueue;
	/**
	 * Chooses on ENDSTATE between calling onModeUpdate (false) and posting stats instead (true);
	 * setPartnerAppKeyNamePackage resets it to false before each classic mode write.
	 */
	public boolean                     skipModeCallback;
	public BluetoothLeScanner          bleScanner;
	public String                      deviceAddress;
	public String                      deviceName;
	public String                      appKey;
	public String                      model;

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	public static HeadsetConnection   instance;

	/**
	 * Matched against the first eight characters of a device address, i.e. three colon-separated
	 * octets, in findHeadsetDevice.
	 */
	public static final String[]       vendorMacPrefixes;
	public static final String[]       knownHeadsetNames;

	/**
	 * Posted for 23 s by handleNextOperation for each started operation; firing means a GATT step
	 * never reported back.
	 */
	public Runnable                    bleTimeoutTask;
	/**
	 * Posted for 3 s when a classic exchange starts and re-posted after each expected event, so it
	 * fires only after 3 s of silence.
	 */
	public Runnable                    classicTimeoutTask;
	/**
	 * Passed to stopScan, so it must be the same object any scan was started with.
	 */
	public BleScanCallback             scanCallback;

	/**
	 * Every GATT read, write and descriptor callback ends by calling handleNextOperation, which is
	 * what keeps the queue moving.
	 */
	public final BluetoothGattCallback gattCallback;

	static {
		knownHeadsetNames = new String[]{
				"Vxi Redline", "Redline", "VXi B350-XT ver. 1.0", "VXi B350-XT ver. X801p",
				"VXi B350-XT ver. 2.0", "VXi B350-XT ver. 2.1", "VXi B350-XT ver. 2.2",
				"B350v23", "B350v24", "B350v25", "B350v26", "B350v27", "B350v28", "B350v29",
		};
		vendorMacPrefixes = new String[]{"3C:68:16", "00:25:52"};
	}

	/**
	 * Builds the timeouts and GATT callback once, so later removeCallbacks calls always target the
	 * same Runnable instances that were posted.
	 */
	public HeadsetConnection(Context appContext) {
		connectedState = 0;
		proximity = -1;
		firmwareVersion = "";
		connectMethod = 0;
		bleActive = false;
		scanCallback = null;
		headsetProxy = null;
		eventReceiver = null;
		partnerPackage = "";
		enterpriseValues = new ArrayMap();
		// The no-argument Handler binds to the looper of the constructing thread, so the first
		// getInstance call must come from a thread that has a looper.
		classicHandler = new Handler();
		scanning = false;
		bleHandler = new Handler();
		operationQueue = new GattOperationQueue();
		skipModeCallback = false;
		bleTimeoutTask = new Runnable() {
			@Override
			public final void run() {
				// State 3 is set before the queue is cleared, so the disconnect that follows sees
				// a session already marked as ending.
				HeadsetConnection.this.setState(3);
				Log.d("j.c", "Timed out - killing operations mBLEKillOperations");
				// Clearing here means any GATT callback that still arrives polls an empty queue
				// and starts nothing.
				HeadsetConnection.this.operationQueue.operations.clear();
				HeadsetConnection.this.scheduleDisconnect();
				// Failure code 3 goes to a pending mode update, code 10 to a connect attempt.
				if (HeadsetConnection.this.modeUpdateRequested) {
					Log.d("j.c", "calling onModeUpdateFailure");
					HeadsetConnection.this.listener.onModeUpdateFailure(3);
				} else {
					Log.d("j.c", "calling onConnectFailure");
					HeadsetConnection.this.listener.onConnectFailure(10);
				}
			}
		};
		classicTimeoutTask = new Runnable() {
			@Override
			public final void run() {
				// Once BLE has taken over, the BLE timeout governs the session and this one has
				// nothing to do.
				if (HeadsetConnection.this.bleActive) {
					return;
				}
				Log.d("j.c", "Timed out - killing operations mClassicKillOperations");
				if (HeadsetConnection.this.modeUpdateRequested) {
					HeadsetConnection.this.listener.onModeUpdateFailure(3);
					HeadsetConnection.this.scheduleDisconnect();
					return;
				}
				StringBuilder sb = new StringBuilder();
				sb.append("mClassicKillOperations We are at 1 with connectMethod");
				sb.append(HeadsetConnection.this.connectMethod);
				sb.append("  for device ");
				sb.append((HeadsetConnection.this.bluetoothDevice != null) ? HeadsetConnection.this
						.bluetoothDevice.getName() : "null");
				Log.d("j.c", sb.toString());
				// With connectMethod 0, a device whose name contains none of the listed model
				// substrings falls back to a BLE attempt; a name containing any of them ends with
				// state 0, failure 10 and a disconnect.
				if (HeadsetConnection.this.connectMethod == 0) {
					final String name = HeadsetConnection.this.bluetoothDevice.getName();
					boolean isNamedModel = name.contains("B350-XT II") || name.contains("B450-XT II")
							|| name.contains("C300-XT") || name.contains("B550-XT") ||
							name.contains("M300-XT") || name.contains("B650-XT") ||
							name.contains("S650-XT");
					if (!isNamedModel) {
						Log.d("j.c", "mClassicKillOperations 2 - calling connectBLE from "
								+ "mClassicKillOperations");
						HeadsetConnection.this.startBleConnect();
						return;
					}
				}
				Log.d("j.c", "mClassicKillOperations 3");
				HeadsetConnection.this.setState(0);
				HeadsetConnection.this.listener.onConnectFailure(10);
				HeadsetConnection.this.scheduleDisconnect();
			}
		};
		gattCallback = new BluetoothGattCallback() {
			@Override
			public final void onCharacteristicChanged(
					final BluetoothGatt bluetoothGatt,
					final BluetoothGattCharacteristic bluetoothGattCharacteristic) {
				// Notifications arrive unrequested, so neither branch advances the operation
				// queue.
				final boolean isButton =
						bluetoothGattCharacteristic.getUuid().
								compareTo(UUID.fromString("66339E60-D55A-11E5-B7CB-0002A5D5C51B"))
								== 0;
				if (isButton) {
					// Read as an unsigned byte, giving 0 to 255; handleButtonEvent acts on 0 to 4
					// and only logs the rest.
					final int buttonStatus = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
					HeadsetConnection.this.handleButtonEvent(buttonStatus);
				} else if (bluetoothGattCharacteristic.getUuid().compareTo(UUID
						.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
					// Read as a signed byte, so values from -128 to 127 arrive as sent; notify is
					// true because this is an unprompted change.
					final int proximityValue = bluetoothGattCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, 0);
					HeadsetConnection.this.handleProximityChange(proximityValue, true);
				}
			}

			@Override
			public final void onCharacteristicRead(final BluetoothGatt bluetoothGatt,
			                                       final BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
				Log.d("j.c", "***In onCharacteristic read with status " + status + "  characteristic:"
						+ bluetoothGattCharacteristic.getUuid().toString() + "data:"
						+ (bluetoothGattCharacteristic.getValue() != null ? bluetoothGattCharacteristic.getValue().length : 0));
				// A non-success status leaves the queue stalled with the 23 s timeout still armed,
				// so the session then ends through bleTimeoutTask.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					final byte[] value = bluetoothGattCharacteristic.getValue();
					boolean handleNext = true;
					if (value != null && value.length > 0) {
						// Decoded with the platform default charset; the string form is what the
						// appKey, model, firmware and check branches use.
						final String text = new String(value);
						boolean isEnterpriseService =
								bluetoothGattCharacteristic.getService().getUuid().toString().equals
										("088dfe09-e428-4dc4-aba5-13113a281300");
						if (isEnterpriseService) {
							// Enterprise values are keyed by the last two hex digits of the characteristic UUID
							final String uuid = bluetoothGattCharacteristic.getUuid().toString();
							// For a UUID ending in "0a" the substring is "0a" and
							// Integer.decode("0x0a") gives key 10.
							final Integer enterpriseKey =
									Integer.decode("0x" + (uuid.length() > 2
											? uuid.substring(uuid.length() - 2, uuid.length()) : uuid));
							HeadsetConnection.this.enterpriseValues.put(enterpriseKey, bluetoothGattCharacteristic
									.getStringValue(0));
						}
						if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B"))
								== 0) {
							// The raw byte is stored, so mode holds a signed value from -128 to
							// 127.
							HeadsetConnection.this.mode = value[0];
						} else if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("8009CE56-8D89-481D-9FE8-B92A38852501"))
								== 0) {
							// read but not stored
						} else if (bluetoothGattCharacteristic.getUuid().
								compareTo(UUID.fromString("A984E520-D55A-11E5-94DE-0002A5D5C51B"))
								== 0) {
							// read but not stored
						} else if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("D24B6EC0-D55A-11E5-8476-0002A5D5C51B"))
								== 0) {
							HeadsetConnection.this.appKey = text;
						} else if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("C3356EE0-D55A-11E5-8C19-0002A5D5C51B"))
								== 0) {
							// read but not stored
						} else if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("E068B6C0-D55A-11E5-B756-0002A5D5C51B"))
								== 0) {
							Log.d("j.c", "***Read the model " + text);
							// The model arrives as text; normalizeModel turns "41" into "29" and
							// keeps others.
							HeadsetConnection.this.model =
									HeadsetConnection.normalizeModel(HeadsetConnection.this, text);
						} else if (bluetoothGattCharacteristic.getUuid()
								.compareTo(UUID.fromString("4A2B5193-640D-4398-8D4A-491EB95DC51B"))
								== 0) {
							Log.d("j.c", "***Read the firmware version " + text);
							HeadsetConnection.this.firmwareVersion = text;
						} else if (bluetoothGattCharacteristic.getUuid().compareTo(UUID
								.fromString("BAC38178-55ED-446B-8180-7442F7FAC51B")) == 0) {
							Log.d("j.c", "***Read the proximity status event " + text);
							// notify is false because this is a solicited read, so the value is
							// stored without a listener event.
							HeadsetConnection.this.handleProximityChange(value[0], false);
						} else if (bluetoothGattCharacteristic.getUuid().compareTo(UUID
								.fromString("F3F8A600-D55A-11E5-89FD-0002A5D5C51B")) == 0) {
							// A value not starting with "2" aborts the session with failure 8 and
							// a disconnect, and the queue is deliberately not advanced.
							if (!text.startsWith("2")) {
								HeadsetConnection.this.listener.onConnectFailure(8);
								HeadsetConnection.this.gatt.disconnect();
								handleNext = false;
							}
						}
					}
					// An empty or null value skips all branches but still advances the queue.
					if (handleNext) {
						HeadsetConnection.this.handleNextOperation();
					}
				}
			}

			@Override
			public final void onCharacteristicWrite(final BluetoothGatt bluetoothGatt,
			                                        final BluetoothGattCharacteristic bluetoothGattCharacteristic, final int status) {
				// The write status is not checked; success or failure both move on to the next
				// operation.
				HeadsetConnection.this.handleNextOperation();
			}

			@Override
			public final void onDescriptorWrite(final BluetoothGatt bluetoothGatt,
			                                    final BluetoothGattDescriptor descriptor, final int status) {
				// Completes the notification-enable step queued as type 4.
				HeadsetConnection.this.handleNextOperation();
			}

			@Override
			public final void onConnectionStateChange(final BluetoothGatt mBluetoothGatt, final int status, final int newState) {
				Log.i("j.c", "onConnectionStateChange newState is " + newState);
				// The queue is reset and service discovery (operation 1) starts the sequence.
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					HeadsetConnection.this.bleActive = true;
					Log.i("j.c", "Connected to GATT server. with status " + status);
					HeadsetConnection.this.deviceAddress = mBluetoothGatt.getDevice().getAddress();
					HeadsetConnection.this.deviceName = mBluetoothGatt.getDevice().getName();
					// Status 7 reaches listeners through the dispatcher before service discovery
					// starts.
					HeadsetConnection.this.notifyConnectionStatus(7);
					// Leftover operations from an earlier session are dropped before discovery is
					// queued as the first step.
					HeadsetConnection.this.operationQueue.operations.clear();
					HeadsetConnection.this.operationQueue.enqueue(1);
					HeadsetConnection.this.handleNextOperation();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					// A disconnect with status 133 leaves state, listeners and the gatt field
					// untouched.
					if (status == 133) {
						Log.d("j.c", "Status 133 - Ignoring Disconnect");
					} else {
						Log.i("j.c", "Disconnected from GATT server. with status " + status);
						HeadsetConnection.this.setState(0);
						HeadsetConnection.this.listener.onDisconnect();
						Log.d("j.c", "Closing mbluetoothgatt");
						// Closing releases the client; setting the field to null lets bleConnect
						// and scheduleDisconnect tell that no client is open.
						HeadsetConnection.this.gatt.close();
						HeadsetConnection.this.gatt = null;
					}
				}
			}

			@Override
			public final void onServicesDiscovered(final BluetoothGatt gatt, int status) {
				// Each matching service appends its work; for the main service this is: read mode,
				// enable proximity and button notifications, mark connected (6), read the
				// remaining values, then mark values read (8). So onConnect fires once
				// notifications are set up but before most reads finish.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					final StringBuilder sb = new StringBuilder();
					sb.append("onServicesDiscovered - ");
					sb.append(gatt.getServices().size());
					Log.d("j.c", sb.toString());
					for (int i = 0; i < gatt.getServices().size(); ++i) {
						final String serviceUuid = gatt.getServices().get(i).getUuid().toString();
						final BluetoothGattService bluetoothGattService = gatt.getServices().get(i);
						Log.d("j.c", "service " + serviceUuid);
						if (serviceUuid.equals("088dfe09-e428-4dc4-aba5-13113a281300")) {
							Log.d("j.c", "enterprise service found");
							for (int j = 0; j < bluetoothGattService.getCharacteristics().size(); ++j) {
								HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "088dfe09-e428-4dc4-aba5-13113a281300", bluetoothGattService.getCharacteristics().get(j).getUuid().toString());
							}
							// Type 9 comes after all enterprise reads so onEnterpriseValuesRead
							// sees the filled map.
							HeadsetConnection.this.operationQueue.enqueue(9);
						}
						if (serviceUuid.equals("95665a00-8704-11e5-960c-0002a5d5c51b")) {
							Log.d("j.c", "ACME service found");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(4, "95665a00-8704-11e5-960c-0002a5d5c51b", "66339E60-D55A-11E5-B7CB-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueue(6);
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "A984E520-D55A-11E5-94DE-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "E068B6C0-D55A-11E5-B756-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "F3F8A600-D55A-11E5-89FD-0002A5D5C51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "BAC38178-55ED-446B-8180-7442F7FAC51B");
							HeadsetConnection.this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "4A2B5193-640D-4398-8D4A-491EB95DC51B");
							HeadsetConnection.this.operationQueue.enqueue(8);
						}
					}
					// If no service matched, the queue is empty and this call only cancels the
					// timeout.
					HeadsetConnection.this.handleNextOperation();
					return;
				}
				// A failed discovery resets state and logs, with no listener call.
				HeadsetConnection.this.setState(0);
				ErrorLog.error("j.c", "onServicesDiscovered received: " + status);
			}
		};
		Log.d("j.c", "Creating BPHeadsetImpl object 4.1.01");
		context = appContext;
		connectedState = 0;
		mainHandler = new Handler();
		bleActive = false;
		listener = new HeadsetEventDispatcher();
		scanCallback = new BleScanCallback(this);
	}

	/**
	 * Restarts the 3 s classic window; removing first keeps at most one pending copy.
	 */
	public static void resetClassicTimeout(HeadsetConnection connection) {
		connection.classicHandler.removeCallbacks(connection.classicTimeoutTask);
		connection.classicHandler.postDelayed(connection.classicTimeoutTask, 3000L);
	}

	/**
	 * Maps "41" to "29" and returns every other value unchanged.
	 */
	public static String normalizeModel(HeadsetConnection connection, String model) {
		Log.d("headsetmodel", "headsetmodel:" + model + ".");
		// model 41 is reported as 29
		return model.equals("41") ? "29" : model;
	}

	/**
	 * Returns at once if already connected; otherwise disconnects and closes any previous client
	 * before opening a new one with the LE transport.
	 */
	public final void bleConnect(BluetoothDevice device) {
		Log.d("j.c", "in bleConnect");
		if (connectedState == 2) {
			Log.d("j.c", "Kill asked to connect but already connectedin bleConnect  - current state is "
					+ connectedState);
			return;
		}
		if (this.gatt != null) {
			Log.d("j.c", "kill mBluetooth gatt is not null killing");
			this.gatt.disconnect();
			BluetoothGatt currentGatt = this.gatt;
			if (currentGatt != null) {
				currentGatt.close();
			}
		}
		// Status 6 is posted before the connect request is made.
		notifyConnectionStatus(6);
		try {
			Log.d("j.c", "About to do bluetoothGatt connect");
			// TRANSPORT_LE forces a BLE link. On failure the exceptions are only logged and gatt
			// keeps the closed client.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Log.d("j.c", "About to do bluetoothGatt connect using API M");
				this.gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
			} else {
				// connectGatt with a transport argument is hidden before API 23
				Method declaredMethod = device.getClass()
						.getDeclaredMethod("connectGatt", Context.class, boolean.class, BluetoothGattCallback.class,
								int.class);
				// The reflective branch reads the hidden TRANSPORT_LE field only to log it; the
				// call itself passes the public constant.
				Log.d("j.c", "Transport is " + device.getClass().getDeclaredField("TRANSPORT_LE").getInt(null));
				this.gatt = (BluetoothGatt) declaredMethod.invoke(device, context, Boolean.TRUE, gattCallback, BluetoothDevice.TRANSPORT_LE);
			}
		} catch (NoSuchMethodException | InvocationTargetException e) {
			e.printStackTrace();
			Log.d("j.c", "No Such Method");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			Log.d("j.c", "NoSuchFieldException");
		} catch (IllegalAccessException e) {
			Log.d("j.c", "IllegalAccessException");
			e.printStackTrace();
		}
	}

	/**
	 * States 2 and 1 are rejected with failure codes 3 and 4 respectively; otherwise state 1 is
	 * set and ConnectRunnable is posted to the main looper after 1 ms, so the connect work runs on
	 * the main thread whatever thread calls this.
	 */
	public final void connect() {
		Log.d("j.c", "in Connect(int)");
		int state = connectedState;
		if (state != 2 && state != 1) {
			if (state != 2) {
				setState(1);
			}
			new Handler(Looper.getMainLooper()).postDelayed(new ConnectRunnable(this), 1L);
		} else {
			Log.d("j.c", "Already Connected " + connectedState);
			listener.onConnectFailure(connectedState == 2 ? 3 : 4);
		}
	}

	/**
	 * Marks the session as BLE and clears any pending mode-update flag, then asks for the headset
	 * profile proxy; missing fine-location permission fails with code 11 and a missing or disabled
	 * adapter with code 2.
	 */
	public final void startBleConnect() {
		Log.d("j.c", "in connectBLE");
		bleActive = true;
		modeUpdateRequested = false;
		if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
			Log.d("j.c", "BLE Connect requires permission");
			setState(0);
			listener.onConnectFailure(11);
		} else {
			Log.d("j.c", "Android verison ok - connect");
			// Status, state and scan stop are done under the same lock setState uses, so they are
			// not interleaved with other state changes.
			synchronized (this) {
				notifyConnectionStatus(1);
				setState(1);
				stopBleScan();
				BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
				if (defaultAdapter != null && defaultAdapter.isEnabled()) {
					// The result arrives asynchronously in ProfileServiceListener.
					defaultAdapter.getProfileProxy(context, new ProfileServiceListener(this), BluetoothProfile.HEADSET);
				} else {
					setState(0);
					listener.onConnectFailure(2);
				}
			}
		}
	}

	/**
	 * State 3 is set at once but the teardown runs 1 s later on mainHandler.
	 */
	public final void scheduleDisconnect() {
		setState(3);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				Log.v("j.c", "Disconnecting in handler");
				HeadsetConnection connection = HeadsetConnection.this;
				if (connection.bleActive) {
					Log.d("j.c", "About to disconnect BLE");
					connection.stopBleScan();
					// With an open client only disconnect is called, and onDisconnect arrives
					// later through onConnectionStateChange; with no client onDisconnect is called
					// here directly.
					if (connection.gatt != null) {
						Log.d("j.c", "About to disconnect Gatt");
						connection.gatt.disconnect();
						connection.setState(0);
					} else {
						connection.setState(0);
						connection.listener.onDisconnect();
					}
				} else {
					Log.d("j.c", "in BPHeadsetImpl disconnect()");
					HeadsetConnection.this.disconnectClassic();
				}
			}
		}, 1000L);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * catching it lets the state reset, onDisconnect and proxy close still run.
	 */
	public final void disconnectClassic() {
		Log.d("j.c", "in exitClassic");
		try {
			context.unregisterReceiver(eventReceiver);
			eventReceiver = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Log.d("j.c", "About to disconnect from classic");
		setState(0);
		listener.onDisconnect();
		BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
	}

	/**
	 * Chooses the preferred connected headset: a device with both a vendor prefix and "-XT" in its
	 * name wins immediately; otherwise a vendor device beats a non-vendor one, and "-XT" is used
	 * only to pick among devices that are neither. The first device is the fallback, and null is
	 * returned if none exist or profileType is not HEADSET.
	 */
	public final BluetoothDevice findHeadsetDevice(int profileType, BluetoothProfile profile) {
		BluetoothDevice device = null;
		boolean foundFirst = false;
		boolean bestIsVendor = false;
		boolean bestIsXt = false;
		for (BluetoothDevice candidate : profile.getConnectedDevices()) {
			Log.d("j.c", "Considering device" + candidate.getName() + candidate.getAddress());
			// The type test sits inside the loop, so for a non-HEADSET type every device is
			// skipped and null is returned.
			if (profileType != BluetoothProfile.HEADSET) {
				continue;
			}
			// Status 2 is posted once for every headset considered, not once per search.
			notifyConnectionStatus(2);
			Log.d("j.c", "Considering headset" + candidate.getName() + candidate.getAddress());
			// For an address "AA:BB:CC:DD:EE:FF" this yields "AA:BB:CC".
			String vendorId = candidate.getAddress().substring(0, 8);
			boolean isVendor = Arrays.asList(vendorMacPrefixes).contains(vendorId);
			boolean isXt = candidate.getName().contains("-XT");
			if (!foundFirst) {
				Log.d("j.c", "Found first headset" + candidate.getName() + candidate.getAddress());
				Log.d("j.c", "foundVendorId" + vendorId);
				device = candidate;
				bestIsVendor = isVendor;
				bestIsXt = isXt;
				foundFirst = true;
			}
			if (isVendor && isXt) {
				Log.d("j.c", "Found best case headset" + candidate.getName() + candidate.getAddress());
				device = candidate;
				break;
			}
			// Example: devices [A: non-vendor with "-XT", B: vendor without "-XT"]. A is taken
			// first with bestIsXt true; B is vendor while the best is not, so B replaces A and is
			// returned.
			if (!bestIsVendor && isVendor) {
				Log.d("j.c", "Found BPVendor headset" + candidate.getName() + candidate.getAddress());
			} else {
				// Outside the vendor upgrade, a candidate replaces the current choice only when
				// that choice is neither vendor nor "-XT" and the candidate has "-XT".
				if (bestIsXt || bestIsVendor || !isXt) {
					continue;
				}
				Log.d("j.c", "Found -XT headset" + candidate.getName() + candidate.getAddress());
			}
			device = candidate;
			bestIsVendor = isVendor;
			bestIsXt = isXt;
		}
		return device;
	}

	/**
	 * Statuses map as 0 release, 1 press, 2 tap, 3 double, 4 long; each task is posted to the
	 * dispatcher's handler, so listeners run there rather than on the calling thread.
	 */
	public final void handleButtonEvent(int status) {
		Log.d("j.c", "handleButtonEvent called - status " + status);
		if (status != 0) {
			if (status != 1) {
				if (status != 2) {
					if (status != 3) {
						if (status != 4) {
							Log.d("j.c", "Unknown button status " + status);
						} else {
							HeadsetEventDispatcher dispatcher = this.listener;
							dispatcher.handler.post(new HeadsetEventDispatcher.PttLongTask(dispatcher, 1));
						}
					} else {
						HeadsetEventDispatcher dispatcher = this.listener;
						dispatcher.handler.post(new HeadsetEventDispatcher.PttDoubleTask(dispatcher, 1));
					}
				} else {
					HeadsetEventDispatcher dispatcher = this.listener;
					dispatcher.handler.post(new HeadsetEventDispatcher.PttTapTask(dispatcher, 1));
				}
			} else {
				HeadsetEventDispatcher dispatcher = this.listener;
				dispatcher.handler.post(new HeadsetEventDispatcher.PttPressTask(dispatcher, 1));
			}
		} else {
			HeadsetEventDispatcher dispatcher = this.listener;
			dispatcher.handler.post(new HeadsetEventDispatcher.PttReleaseTask(dispatcher, 1));
		}
	}

	/**
	 * Types: 1 discover, 2 read, 3 write, 4 enable notifications, 5 post stats, 6 connected, 7
	 * mode update done, 8 values read, 9 enterprise values read. Types 1 to 4 advance from GATT
	 * callbacks, 5, 6, 8 and 9 advance themselves, and 7 ends the chain.
	 */
	public final void handleNextOperation() {
		// Removing first keeps at most one timeout pending; it is re-armed below only when an
		// operation is actually started.
		bleHandler.removeCallbacks(bleTimeoutTask);
		GattOperationQueue.Operation operation = operationQueue.operations.poll();
		if (operation != null) {
			bleHandler.postDelayed(bleTimeoutTask, 23000L);
			Log.d("j.c", "AcmeReadWrite HandleNext found operation of type " + operation.type);
			switch (operation.type) {
				case 1: {
					gatt.discoverServices();
					break;
				}
				case 2: {
					String serviceUuid = operation.serviceUuid;
					String characteristicUuid = operation.characteristicUuid;
					BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
					// A missing service stops the chain with the timeout armed, so the session
					// then ends by timeout.
					if (service == null) {
						ErrorLog.error("j.c", "Service not found " + serviceUuid);
						break;
					}
					BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
					// A missing characteristic is skipped and the next operation is started
					// through recursion.
					if (characteristic == null) {
						Log.d("j.c", "Characteristic " + characteristicUuid + " not found");
						handleNextOperation();
						break;
					}
					// A refused read request also stops the chain, leaving recovery to the
					// timeout.
					if (!gatt.readCharacteristic(characteristic)) {
						ErrorLog.error("j.c", "Failed to request read of characteristic " + characteristicUuid);
						break;
					}
					Log.v("j.c", "Request successful to read characteristic" + characteristicUuid);
					break;
				}
				case 3: {
					String data = operation.stringValue;
					if (data != null) {
						String serviceUuid = operation.serviceUuid;
						String characteristicUuid = operation.characteristicUuid;
						// Strings are cut to at most 20 characters: "sdk" stays "sdk", a
						// 25-character value keeps its first 20.
						String truncated = data.substring(0, Math.min(data.length(), 20));
						BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
						if (service == null) {
							ErrorLog.error("j.c", "BLE Service not found " + serviceUuid);
							break;
						}
						BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
						characteristic.setValue(truncated);
						if (!gatt.writeCharacteristic(characteristic)) {
							ErrorLog.error("j.c",
									"AcmeReadWrite FAILED to write mode characteristic try again " + characteristicUuid
											+ " with value " + truncated);
							break;
						}
						ErrorLog.error("j.c", "AcmeReadWrite complete");
						break;
					}
					String serviceUuid = operation.serviceUuid;
					String characteristicUuid = operation.characteristicUuid;
					// The numeric form is used only when no string was queued, and it is written
					// as one unsigned byte.
					int value = operation.numberValue.intValue();
					BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
					if (service == null) {
						ErrorLog.error("j.c", "BLE Service not found " + serviceUuid);
						break;
					}
					BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
					characteristic.setValue(value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
					if (!gatt.writeCharacteristic(characteristic)) {
						ErrorLog.error("j.c", "AcmeReadWrite Failed  " + characteristicUuid);
						break;
					}
					ErrorLog.error("j.c", "AcmeReadWrite Success characteristic" + characteristicUuid + "  " + value);
					break;
				}
				case 4: {
					String serviceUuid = operation.serviceUuid;
					String characteristicUuid = operation.characteristicUuid;
					Log.d("j.c", "Ready to askfornot " + characteristicUuid);
					BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
					if (service == null) {
						ErrorLog.error("j.c", "Custom BLE Service not found");
						break;
					}
					BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
					if (characteristic == null) {
						Log.d("j.c", "Characteristic " + characteristicUuid + " not found");
						handleNextOperation();
						break;
					}
					// Notifications are enabled locally and through the configuration descriptor; the
					// queue advances when that write completes, or immediately if it cannot start.
					if (!gatt.setCharacteristicNotification(characteristic, true)) {
						ErrorLog.error("j.c", "Failed to set notification on  characteristic " + characteristicUuid);
					} else {
						ErrorLog.error("j.c", "Success in setting notitification on characteristic" + characteristicUuid);
						BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
						if (descriptor != null) {
							descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							if (gatt.writeDescriptor(descriptor)) {
								break;
							}
						}
					}
					// Reached when the local enable or the descriptor write cannot be started, so
					// the queue moves on without waiting for onDescriptorWrite.
					handleNextOperation();
					break;
				}
				case 5:
					// updateServerStats advances the queue itself when BLE is active.
					updateServerStats(operation.stringValue);
					break;
				case 6: {
					// The recursive call re-arms the timeout only if more work follows, so an
					// empty remainder leaves no timeout pending.
					setState(2);
					bleHandler.removeCallbacks(bleTimeoutTask);
					Log.d("j.c", "BLE_OPERATION_CONNECTED calling l.onConnect for  "
							+ (bluetoothDevice != null ? bluetoothDevice.getName() : "null"));
					this.listener.onConnect();
					handleNextOperation();
					break;
				}
				case 7: {
					Log.d("j.c", "should be calling onModeUpdate");
					bleHandler.removeCallbacks(bleTimeoutTask);
					Log.d("j.c", "BLE OPERATION COMPLETE calling l.onModeUpdate");
					// No recursive call: type 7 is queued last by setPartnerAppKeyNamePackage and
					// ends that chain.
					this.listener.onModeUpdate();
					break;
				}
				case 8: {
					bleHandler.removeCallbacks(bleTimeoutTask);
					Log.d("j.c", "BLE_OPERATION_EXTENDEDVALUES_READ calling l.onExtendedValuesRead");
					this.listener.onValuesRead();
					handleNextOperation();
					break;
				}
				case 9: {
					// The raw ArrayMap needs this cast; keys are the Integers put by the
					// enterprise read and ENTKEY paths.
					for (Integer key : (Set<Integer>) enterpriseValues.keySet()) {
						Log.d("j.c", "Key = " + key);
						Log.d("j.c", "value=" + (String) enterpriseValues.get(key));
					}
					bleHandler.removeCallbacks(bleTimeoutTask);
					Log.d("j.c", "callling onEnterpriseValuesRead");
					this.listener.onEnterpriseValuesRead();
					handleNextOperation();
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * The value is always stored; listeners hear of it only when notify is true, i.e. for
	 * notifications and S1EVENT, not for reads or S1STATE.
	 */
	public final void handleProximityChange(int proximity, boolean notify) {
		Log.d("j.c", "handleProximityChangeEvent called  " + notify + "  " + proximity);
		this.proximity = proximity;
		if (notify) {
			HeadsetEventDispatcher dispatcher = this.listener;
			dispatcher.handler.post(new HeadsetEventDispatcher.ProximityTask(dispatcher, proximity));
		}
	}

	public final void playWakeupSound() {
		Log.d("j.c", "vjwakeup for state/init");
		// A raw resource is played once with looping off, before the classic state request is
		// sent.
		MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), R.raw.silence750ms);
		player.setLooping(false);
		player.start();
	}

	/**
	 * True only when mode is 2 and appKey equals "sdk"; a null appKey gives false without logging.
	 */
	public final boolean isSdkModeEnabled() {
		String key = appKey;
		boolean enabled = false;
		if (key == null) {
			return false;
		}
		if (mode == 2 && key.equals("sdk")) {
			enabled = true;
		}
		Log.d("j.c", "sdkModeEnabled called - returning " + enabled);
		return enabled;
	}

	/**
	 * On BLE, queues discovery, writes "sdk" to two characteristics, reads back mode and both
	 * values, posts stats for packageName, then signals the mode update. On classic, it arms the 3
	 * s timeout and sends mode, name, key and a state request, whose replies arrive as vendor
	 * events ending with ENDSTATE.
	 */
	public final void setPartnerAppKeyNamePackage(String packageName) {
		Log.d("BPHeadsetImpl", "setPartnerAppKeyNamePackage" + "sdk" + ":" + "sdk" + ":" + packageName);
		if (bleActive) {
			modeUpdateRequested = true;
			GattOperationQueue queue = this.operationQueue;
			// Type 1 runs service discovery first, so the writes below find their service on the
			// current client.
			Integer integer = 1;
			queue.operations.add(new GattOperationQueue.Operation(integer));
			this.operationQueue.enqueueWithData(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B", "sdk");
			this.operationQueue.enqueueWithData(3, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B", "sdk");
			this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B");
			this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "D24B6EC0-D55A-11E5-8476-0002A5D5C51B");
			this.operationQueue.enqueueCharacteristic(2, "95665a00-8704-11e5-960c-0002a5d5c51b", "C3356EE0-D55A-11E5-8C19-0002A5D5C51B");
			// Service and characteristic are null because type 5 only posts stats and touches no
			// characteristic.
			this.operationQueue.enqueueWithData(5, null, null, packageName);
			this.operationQueue.enqueue(7);
			handleNextOperation();
		} else {
			modeUpdateRequested = true;
			classicHandler.removeCallbacks(classicTimeoutTask);
			classicHandler.postDelayed(classicTimeoutTask, 3000L);
			// Kept so the ENDSTATE and ENDENTSTATE handlers can pass it to updateServerStats.
			this.partnerPackage = packageName;
			headsetProxy.sendVendorSpecificResultCode(bluetoothDevice, "+ANDROID", "BP,MODE,2");
			// "sdk".substring(0, Math.min(3, 20)) is "sdk", so the sent text is "BP,APPNAME,sdk".
			headsetProxy.sendVendorSpecificResultCode(bluetoothDevice, "+ANDROID",
					"BP,APPNAME," + "sdk".substring(0, Math.min(3, 20)));
			headsetProxy.sendVendorSpecificResultCode(bluetoothDevice, "+ANDROID",
					"BP,APPKEY," + "sdk".substring(0, Math.min(3, 20)));
			skipModeCallback = false;
			playWakeupSound();
			headsetProxy.sendVendorSpecificResultCode(bluetoothDevice, "+ANDROID", "BP,STATE");
		}
	}

	/**
	 * Synchronized so state writes are serialized with the locked block in startBleConnect.
	 */
	public final synchronized void setState(int state) {
		connectedState = state;
		Log.d("j.c", "setConnectedState set to " + state);
	}

	/**
	 * Codes posted in this class are 1, 2, 6 and 7; delivery happens on the dispatcher's handler.
	 */
	public final void notifyConnectionStatus(int status) {
		HeadsetEventDispatcher dispatcher = this.listener;
		dispatcher.handler.post(new HeadsetEventDispatcher.StatusTask(dispatcher, status));
	}

	/**
	 * The flag is cleared even if stopScan fails; any exception from it is logged and ignored.
	 */
	public final void stopBleScan() {
		scanning = false;
		try {
			if (bleScanner != null) {
				Log.d("j.c", "Scanner is not null so calling stopscan");
				bleScanner.stopScan(scanCallback);
			} else {
				Log.d("j.c", "Scanner was null so not calling stopscan");
			}
		} catch (Exception e) {
			Log.d("j.c", "Something went wrong doing stopBLEScan");
		}
	}

	/**
	 * Posts two JSON stat requests, one with app and headset details and one with address and
	 * mode; app_id is added to both only in mode 2.
	 */
	public final void updateServerStats(String appId) {
		HashMap<String, String> extras = new HashMap<>();
		if (mode == 2) {
			extras.put("app_id", appId);
		}
		Log.d("j.c", "Adding stat:pb_config");
		HashMap<String, String> stats = new HashMap<>();
		stats.put("platform", "android");
		stats.put("client_uuid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
		stats.put("type", "pb_config");
		Context appContext = context;
		String versionName;
		try {
			versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}
		stats.put("app_version", versionName);
		stats.put("model", model);
		stats.put("proximity", "" + proximity);
		String firmware = firmwareVersion;
		if (firmware == null) {
			firmware = "";
		}
		// Example: firmware empty and deviceName "Unit v24" gives the text after the last 'v',
		// "24"; uppercase 'V' is tried only when no lowercase 'v' exists, and no match gives "".
		if (firmware.equals("")) {
			// fall back to the version suffix of the device name
			String name = this.deviceName;
			if (name != null) {
				int lastIndexOf = name.lastIndexOf('v');
				if (lastIndexOf == -1) {
					lastIndexOf = name.lastIndexOf('V');
				}
				if (lastIndexOf != -1) {
					lastIndexOf++;
					firmware = name.substring(lastIndexOf);
				} else {
					firmware = "";
				}
			} else {
				firmware = "";
			}
		}
		stats.put("firmware", firmware);
		// deviceAddress is assigned only when a GATT connection comes up.
		stats.put("headset_uid", deviceAddress);
		stats.put("mode", "" + mode);
		stats.putAll(extras);
		JsonStatRequest appStatRequest = new JsonStatRequest("https://api.headset-stats.example/api/add_app_stat",
				new JSONObject(stats), new StatResponseListener(), new StatErrorListener());
		// Both requests go through the shared queue from RequestQueueProvider and this method does
		// not wait for them.
		RequestQueueProvider.getInstance(context).enqueue(appStatRequest);
		Log.d("j.c", "in updateServerNew()" + appId);
		HashMap<String, String> deviceStats = new HashMap<>();
		deviceStats.put("bdaddr", deviceAddress);
		deviceStats.put("mode", "" + mode);
		deviceStats.put("platform", "android");
		if (mode == 2) {
			deviceStats.put("app_id", appId);
		}
		JsonStatRequest deviceStatRequest = new JsonStatRequest("https://api.headset-stats.example/api/add_acme_stat",
				new JSONObject(deviceStats), new DeviceStatResponseListener(), new DeviceStatErrorListener());
		RequestQueueProvider.getInstance(context).enqueue(deviceStatRequest);
		// Only the BLE chain, where this runs as type 5, is advanced; classic calls come from the
		// ENDSTATE and ENDENTSTATE events.
		if (bleActive) {
			handleNextOperation();
		}
	}

	public static void cancelClassicTimeout(HeadsetConnection connection) {
		connection.classicHandler.removeCallbacks(connection.classicTimeoutTask);
	}

	public final boolean isConnected() {
		return connectedState == 2;
	}

	/** The one connection of the application, made on first use. */
	public static synchronized HeadsetConnection getInstance(Context appContext) {
		// The context given on later calls is ignored once the instance exists.
		if (instance == null) {
			instance = new HeadsetConnection(appContext);
		}
		return instance;
	}

	public final int getConnectedState() {
		return connectedState;
	}

	public final void addListener(HeadsetEventListener eventListener) {
		listener.addListener(eventListener);
	}

	public final void removeListener(HeadsetEventListener eventListener) {
		listener.removeListener(eventListener);
	}

	/** Mode 2 with the app key "sdk" (see isSdkModeEnabled), written for this app's package. */
	public final void setSdkEnabled() {
		setPartnerAppKeyNamePackage(context.getPackageName());
	}

	/**
	 * Handles two broadcast actions: an ACL disconnect of the current device and vendor-specific
	 * events shaped as qualifier, event name and argument.
	 */
	public final class EventReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
				Log.d("j.c", "ACL_DISCONNECTED doing a discconnectClassic");
				final BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
				if (bluetoothDevice != null) {
					Log.d("j.c", "ACL_DISCONNECTED btd " + bluetoothDevice.getName() + bluetoothDevice.getAddress());
				} else {
					Log.d("j.c", "ACL_DISCONNECTED btd null ");
				}
				// Another device's disconnect is ignored; the matching one tears down only a
				// connected classic session.
				if (bluetoothDevice != null && bluetoothDevice.getAddress().equals(HeadsetConnection.this.bluetoothDevice.getAddress())) {
					Log.d("j.c", "valid ACL_DISCONNECT for correct device - disconnectClassic");
					if (!HeadsetConnection.this.bleActive && HeadsetConnection.this.isConnected()) {
						HeadsetConnection.this.disconnectClassic();
					}
				} else {
					Log.d("j.c", "ACL_DISCONNECT for incorrect device - ignore");
				}
			} else if ("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT".equals(action)) {
				// Each of the first three arguments is turned into text by concatenation, and a
				// missing one becomes "".
				final Object[] args = (Object[]) intent.getExtras().get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS");
				if (args == null) {
					Log.d("j.c", "Null args for vendor specific event");
					return;
				}
				String qualifier;
				if (args.length >= 1) {
					final StringBuilder sb = new StringBuilder();
					sb.append("");
					sb.append(args[0]);
					qualifier = sb.toString();
				} else {
					qualifier = "";
				}
				String eventName;
				if (args.length >= 2) {
					final StringBuilder sb2 = new StringBuilder();
					sb2.append("");
					sb2.append(args[1]);
					eventName = sb2.toString();
				} else {
					eventName = "";
				}
				String argument;
				if (args.length >= 3) {
					final StringBuilder sb3 = new StringBuilder();
					sb3.append("");
					sb3.append(args[2]);
					argument = sb3.toString();
				} else {
					argument = "";
				}
				// Lowercasing makes "P" and "p" equal; MODE and BONDABLE read args[2] directly as
				// an Integer instead of this text.
				argument = argument.toLowerCase();
				Log.d("j.c", ":e/d:" + eventName + ":" + argument);
				// Only the qualifier "BP" is processed; anything else is logged and dropped.
				if (!qualifier.equals("BP")) {
					ErrorLog.error("j.c", "Unknown Qualifier :" + qualifier);
					return;
				}
				if (eventName.equals("PTT")) {
					if (argument.equals("p")) {
						HeadsetConnection.this.handleButtonEvent(1);
					} else if (argument.equals("r")) {
						HeadsetConnection.this.handleButtonEvent(0);
					} else if (argument.equals("d")) {
						HeadsetConnection.this.handleButtonEvent(3);
					} else if (argument.equals("l")) {
						HeadsetConnection.this.handleButtonEvent(4);
					} else if (argument.equals("t")) {
						HeadsetConnection.this.handleButtonEvent(2);
					}
				} else {
					HeadsetConnection connection;
					// Stores proximity silently and restarts the 3 s window, since more init
					// events are expected.
					if (eventName.equals("S1STATE")) {
						Log.d("S1State", argument);
						cancelClassicTimeout(HeadsetConnection.this);
						connection = HeadsetConnection.this;
						final int proximityValue = Integer.parseInt(argument);
						connection.handleProximityChange(proximityValue, false);
						resetClassicTimeout(HeadsetConnection.this);
						return;
					}
					if (eventName.equals("S1EVENT")) {
						Log.d("S1EVENT", "S1EVENT" + argument);
						connection = HeadsetConnection.this;
						final int proximityValue = Integer.parseInt(argument);
						connection.handleProximityChange(proximityValue, true);
						return;
					}
					// Ends the classic init: the timeout is cancelled without re-arming, state
					// becomes 2, and onConnect then onValuesRead are called.
					if (eventName.equals("ENDINIT")) {
						cancelClassicTimeout(HeadsetConnection.this);
						HeadsetConnection.this.setState(2);
						Log.d("j.c", "calling onConnect for device " + ((HeadsetConnection.this.bluetoothDevice != null) ? HeadsetConnection.this.bluetoothDevice.getName() : "null"));
						HeadsetConnection.this.listener.onConnect();
						HeadsetConnection.this.listener.onValuesRead();
						return;
					}
					// Ends a classic mode update; the timeout is not restarted.
					if (eventName.equals("ENDSTATE")) {
						Log.d("j.c", "ENDSTATE RECEIVED");
						cancelClassicTimeout(HeadsetConnection.this);
						connection = HeadsetConnection.this;
						final boolean skipModeCallback = connection.skipModeCallback;
						if (!skipModeCallback) {
							connection.listener.onModeUpdate();
							Log.d("j.c", "ENDSTATE received and calling l.onModeUpdate()");
						} else {
							Log.d("j.c", "ENDSTATE received but not calling l.onModeUpdate()");
							HeadsetConnection target = HeadsetConnection.this;
							target.updateServerStats(target.partnerPackage);
						}
					} else if (eventName.equals("ENDENTSTATE")) {
						cancelClassicTimeout(HeadsetConnection.this);
						if (HeadsetConnection.this.skipModeCallback) {
							Log.d("j.c", "ENDENTSTATE received so calling l.onModeUpdate()");
						} else {
							Log.d("j.c", "ENDENTSTATE received but not calling l.onModeUpdate()");
						}
						connection = HeadsetConnection.this;
						connection.updateServerStats(connection.partnerPackage);
					} else if (eventName.equals("MODE")) {
						HeadsetConnection.this.mode = (Integer) args[2];
						cancelClassicTimeout(HeadsetConnection.this);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("BONDABLE")) {
						((Integer) args[2]).intValue();
						cancelClassicTimeout(HeadsetConnection.this);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("SPEEDDIAL")) {
						cancelClassicTimeout(HeadsetConnection.this);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("APPNAME")) {
						cancelClassicTimeout(HeadsetConnection.this);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("APPKEY")) {
						HeadsetConnection.this.appKey = argument;
						HeadsetConnection.this.classicHandler.removeCallbacks(HeadsetConnection.this.classicTimeoutTask);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("MODEL")) {
						connection = HeadsetConnection.this;
						StringBuilder sb4 = new StringBuilder();
						// Padding then keeping the last four characters fixes the width: "41"
						// becomes "29", then "000029", then "0029"; "12345" gives "000012345",
						// then "2345".
						sb4.append("0000");
						sb4.append(HeadsetConnection.normalizeModel(connection, argument));
						connection.model = sb4.toString();
						connection = HeadsetConnection.this;
						connection.model = connection.model.substring(connection.model.length() - 4);
						cancelClassicTimeout(HeadsetConnection.this);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("PBVERSION")) {
						connection = HeadsetConnection.this;
						connection.classicHandler.removeCallbacks(connection.classicTimeoutTask);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("FWVERSION")) {
						connection = HeadsetConnection.this;
						connection.firmwareVersion = argument;
						connection.classicHandler.removeCallbacks(connection.classicTimeoutTask);
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.startsWith("ENTKEY")) {
						cancelClassicTimeout(HeadsetConnection.this);
						final int length = eventName.length();
						final String keyText = eventName.substring(6, length);
						final Integer enterpriseKey = Integer.decode(keyText);
						HeadsetConnection.this.enterpriseValues.put(enterpriseKey, argument);
						final StringBuilder sb5 = new StringBuilder();
						sb5.append("eventName:");
						sb5.append(eventName);
						Log.d("j.c", sb5.toString());
						final StringBuilder sb6 = new StringBuilder();
						sb6.append("data:");
						sb6.append(argument);
						Log.d("j.c", sb6.toString());
						resetClassicTimeout(HeadsetConnection.this);
					} else if (eventName.equals("ENDENTINIT")) {
						cancelClassicTimeout(HeadsetConnection.this);
						Log.d("j.c", "ENDENTINIT received and calling l.onEnterpriseValuesRead()");
						HeadsetConnection.this.listener.onEnterpriseValuesRead();
					} else {
						final StringBuilder sb7 = new StringBuilder();
						sb7.append("eventName:");
						sb7.append(eventName);
						Log.d("j.c", sb7.toString());
					}
				}
			}
		}
	}
}
