/*
 * Turns notifications from the device's button state characteristic into gesture callbacks on a
 * BleDeviceListener, and looks up the device's GATT characteristics. Values 0 and 1 (released,
 * pressed) drive a local state machine built on two java.util.Timer tasks: a 200 ms click timer
 * and a 1000 ms long-press timer. Values 3 to 7 are gestures the device has already recognised and
 * go straight to the listener. hasService subscribes to the state characteristic and must succeed
 * before notifications arrive. readSettings and writeSettings run their GATT calls on the handler
 * 500 ms later, and the timer tasks run on their own background threads while sharing the press
 * fields.
 */
package com.norvivex.flex.service.bluetooth.ble.codawheel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import app.analytics.Logger2;
import app.util.IntentUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Bluetooth GATT для управления кнопкой на внешнем BLE-устройстве Codawheel
 */

@RequiresApi
class BleButton
{
    /**
     * Tag used by every Logger2 call in this class.
     */
    public static final String LOG_TAG = "ACME_LE";

    /**
     * Custom service that holds the state, settings and config characteristics; hasService,
     * getCharacteristicSettings and getCharacteristicConfig all look it up.
     */
    private static final UUID UUID_SERVICE_BUTTON = UUID.fromString("2320AE58-8394-4652-95F7-0A872AC0958F");
    /**
     * Notifying characteristic whose value CodaWheelGattCallback.onCharacteristicChanged decodes
     * and passes to process.
     */
    private static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_STATE = UUID.fromString("A0547DEC-3B67-4D22-980D-48B700801DC5");
    private static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS = UUID.fromString("481DE929-8D4C-4D9E-A574-772A73E63977");
    private static final UUID UUID_SERVICE_BUTTON_CHARATERISTIC_CONFIG = UUID.fromString("43587B6F-E912-4AAD-9F5B-30A32EAC1918");
    /**
     * Descriptor that setNotification writes to switch notifications on or off on the device side.
     */
    private static final UUID UUID_SERVICE_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_HID = UUID.fromString("00001812-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_BATTERY_CHARATERISTIC_BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_DEVICE_INFORMATION = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MANUFACTURER_NAME = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_SOFTWARE_REVISION = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MODEL_NUMBER = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb");

    /**
     * Byte order of the settings packet, so each 16-bit field goes least significant byte first.
     */
    private static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Delay of the click task, and also the unit of the release window (2n-1) * CLICK_TIMER_MS in
     * buttonReleased.
     */
    private static final int CLICK_TIMER_MS = 200; // таймаут обработки коротких нажатий кнопки в мс
    /**
     * Hold time after which the long-press task fires, counted from the latest press.
     */
    private static final int LONG_PRESS_TIMER_MS = 1000; // таймаут обработки долгого нажатия кнопки в мс

    // decimal сообщения с кнопки
    private static final int BUTTON_RELEASED = 0; // кнопка была отпущена (вышли из состояния нажата)
    /**
     * Only RELEASED and PRESSED pass through the local state machine; process forwards 3 to 7
     * unchanged and ignores 2 and anything above 7.
     */
    private static final int BUTTON_PRESSED = 1; // кнопка была нажата
    private static final int BUTTON_CLICKED = 3; // одиночное короткое нажатие на кнопку (кнопка была нажата и отпущена за определённый интервал времени ожидания между нажатиями CLICK_TIMER_MS)
    private static final int BUTTON_DOUBLE_CLICKED = 4; // двойное короткое нажатие на кнопку
    private static final int BUTTON_TRIPLE_CLICKED = 5;
    private static final int BUTTON_LONG_PRESSED = 6; // долгое нажатие на кнопку (кнопка была нажата и удерживалась определённый интервал времени ожидания LONG_PRESS_TIMER_MS)
    private static final int BUTTON_LONG_RELEASED = 7;

    /**
     * One flag byte plus four 16-bit key fields: 1 + 4 * 2 = 9 bytes.
     */
    private static final int SETTINGS_PACKET_SIZE = 9;

    /**
     * Receives all gesture callbacks; every call site checks it for null, so setBleListener(null)
     * silences the button without errors.
     */
    private BleDeviceListener mBleDeviceListener = null;

    /**
     * Runs the delayed GATT operations of readSettings and writeSettings, so it must be non-null
     * before either is called.
     */
    private Handler mHandler = null;

    /**
     * Non-null only while a click task is scheduled; setClickTimer replaces it and
     * cancelClickTimer discards it.
     */
    private Timer mClickTimer = null; // таймер для обработки коротких нажатий кнопки
    private Timer mLongPressTimer = null; // таймаут обработки долгого нажатия кнопки
    /**
     * Null means no sequence is in progress, and buttonReleased then ignores the release apart
     * from clearing mPressed.
     */
    private Long mButtonFirstPressedTime = null; // время первого нажатия кнопки

    /**
     * True between a press and the next release; a press that arrives while it is still true is
     * treated as a repeat and resets the sequence.
     */
    private boolean mPressed = false; // кнопка нажата
    /**
     * Set by the long-press task when it fires and cleared only by init; while it is true, the
     * next release ends the sequence without counting a click.
     */
    private boolean mLongPressed = false; // «Долгое» нажатие: кнопка нажата > LONG_PRESS_TIMER_MS миллисекунд

    /**
     * mPressedCount counts the presses in the current sequence and mClickCount counts the
     * releases; the click task emits a gesture only when the two are equal.
     */
    private int mPressedCount = 0;
    private int mClickCount = 0;

    /**
     * Set by hasService when the config characteristic exists; nothing in this class sets it back
     * to false.
     */
    private boolean mHasConfigInFirmware = false;

    /**
     * Stores the handler used for delayed GATT work and the listener; the button state starts
     * idle, with no sequence in progress.
     */
    public BleButton(Handler handler, BleDeviceListener bleDeviceListener) {
        mHandler = handler;
        mBleDeviceListener = bleDeviceListener;
        Logger2.debug(LOG_TAG, "connect BleButton");
    }

    /**
     * BUTTON_PRESSED
     */
    private void buttonPressed(BluetoothDevice bluetoothDevice, int message) {
        // The raw press is reported before any gesture logic, so the listener sees it even when
        // the press is later discarded.
        if (mBleDeviceListener != null) {
            mBleDeviceListener.onButtonPressed(bluetoothDevice);
        }

        // Only a fresh press is counted. A repeated press, or one that arrives while a long press
        // is latched, calls init and stays uncounted, so mPressedCount remains 0 and the next
        // release cannot match it for a click.
        if (mPressed == false && mLongPressed == false) {
            ++mPressedCount;
        } else {
            init();
        }

        mPressed = true;

        // The first press of a sequence fixes the reference time that buttonReleased uses for its
        // window check.
        if (mButtonFirstPressedTime == null) {
            Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "BUTTON_FIRST_PRESSED");

            mButtonFirstPressedTime = System.currentTimeMillis();
        } else {
            Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "BUTTON_PRESSED");
        }

        /*
            - одиночное короткое нажатие (кнопка была нажата и отпущена за определённый интервал времени)
            - двойное короткое нажатие (два нажатия за интервал времени)
            - долгое нажатие (кнопка была удержана в нажатом положении > чем определённый интервал времени)
         */
        setClickTimer(bluetoothDevice);

        // Restarted on every press, so the hold is measured from the latest press: a press at t=0
        // with no further edges fires onButtonLongPressed at t=1000 ms. The click task just
        // rescheduled fires at 200 ms but emits nothing while the button is down, because
        // mClickCount is then below mPressedCount.
        setLongPressTimer(bluetoothDevice);
    }

    /**
     * BUTTON_RELEASED (отпущена)
     */
    private void buttonReleased(BluetoothDevice bluetoothDevice, int message) {
        // The raw release is reported first, even for a release that has no recorded press.
        if (mBleDeviceListener != null) {
            mBleDeviceListener.onButtonReleased(bluetoothDevice);
        }

        mPressed = false;

        if (mButtonFirstPressedTime != null) {
            Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "BUTTON_RELEASED");

            // Every counted release stops the long-press task, so the hold must last an unbroken
            // 1000 ms.
            cancelLongPressTimer();

            if (mLongPressed) {
                init(); // было долгое нажатие - сбрасываем состояние кнопки
            } else { // кнопка ещё не считается длительно нажатой
                // This release becomes click number n of the sequence.
                ++mClickCount;

                // Measured from the first press of the sequence, not from the previous release.
                long delta = System.currentTimeMillis() - mButtonFirstPressedTime;

                // Время задаётся с учётом предельного таймаута от первого нажатия и до отпускания кнопки
                int deltaClick = (mClickCount * 2 - 1) * CLICK_TIMER_MS;

                // Each branch keeps waiting only if the sequence so far fits in (2n-1) * 200 ms,
                // which is 200, 600 and 1000 ms for n = 1, 2 and 3; otherwise it resets. For
                // example, press at 0 and release at 120 reschedules the click task to 320 ms,
                // which reports a click. Press 0, release 100, press 250, release 350 (350 ≤ 600)
                // reports a double click at 550 ms. A single release at 300 ms resets and reports
                // nothing.
                if (mClickCount == 1) {
                    if (delta <= deltaClick) {
                        setClickTimer(bluetoothDevice);
                    } else {
                        init();
                    }
                } else if (mClickCount == 2) {
                    if (delta <= deltaClick) {
                        setClickTimer(bluetoothDevice);
                    } else {
                        init();
                    }
                } else if (mClickCount == 3) {
                    if (delta <= deltaClick) {
                        setClickTimer(bluetoothDevice);
                    } else {
                        init();
                    }
                } else if (mClickCount >= 4) {
                    if (delta <= deltaClick) {
                        setClickTimer(bluetoothDevice);
                    } else {
                        init();
                    }
                }
            }
        }
    }

    /**
     * Returns null when the button service or its settings characteristic is absent or the lookup
     * throws; readSettings and writeSettings then skip their GATT call.
     */
    private BluetoothGattCharacteristic getCharacteristicSettings(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_BUTTON);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    /**
     * Packs flags as one byte, then the click, double, triple and long-press values as
     * little-endian shorts. Each int is narrowed by a cast, so only its low 8 or 16 bits survive;
     * for example, click 0x1234 becomes bytes 34 12 at offsets 1 and 2. Returns null only if the
     * buffer work throws.
     */
    private static byte[] getSettingsByteArray(int flags, int click, int doubleClick, int tripleClick, int longPress) {
        byte[] byteArray = null;

        try {
            ByteBuffer buffer = ByteBuffer.allocate(SETTINGS_PACKET_SIZE);
            buffer.order(BYTE_ORDER); // устанавливаем Little Endian

            buffer.put((byte) flags);

            buffer.putShort((short) click);

            buffer.putShort((short) doubleClick);

            buffer.putShort((short) tripleClick);

            buffer.putShort((short) longPress);

            byteArray = buffer.array();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteArray;
    }

    /**
     * Cancelling ends the Timer's thread, and clearing the field makes a second call a no-op.
     */
    private void cancelClickTimer() {
        if (mClickTimer != null) {
            mClickTimer.cancel();
            mClickTimer = null;
        }
    }

    private void cancelLongPressTimer() {
        if (mLongPressTimer != null) {
            mLongPressTimer.cancel();
            mLongPressTimer = null;
        }
    }

    /**
     * Returns the gesture state to idle. mPressed is not touched, so a reset while the button is
     * down still leaves it marked as pressed.
     */
    private void init() {
        mButtonFirstPressedTime = null;

        cancelClickTimer();
        cancelLongPressTimer();

        mLongPressed = false;

        mPressedCount = 0;
        mClickCount = 0;
    }

    /**
     * Таймер ожидания следующего нажатия с постоянным интервалом CLICK_TIMER_MS
     */
    private void setClickTimer(BluetoothDevice bluetoothDevice) {
        // At most one click task is pending, and each press or kept release pushes its deadline
        // out another 200 ms.
        cancelClickTimer();

        // Each schedule gets a new Timer with its own thread, and the task runs there, not on the
        // handler's thread.
        mClickTimer = new Timer();
        mClickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs 200 ms after the last edge. It reports only when the press and release
                // counts are equal: 1, 2 or 3 give a click, double click or triple click, and 4 or
                // more reset silently. Unequal counts, as while the button is still held, produce
                // nothing.
                if (mPressedCount == 1 && mClickCount == mPressedCount) { // одиночное короткое нажатие (кнопка была нажата и отпущена)
                    // Resetting before the listener call means any press that follows starts a new
                    // sequence.
                    init();

                    if (mBleDeviceListener != null) {
                        Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] onButtonClicked");
                        
                        mBleDeviceListener.onButtonClicked(bluetoothDevice);
                    }
                } else if (mPressedCount == 2 && mClickCount == mPressedCount) {
                    init();

                    if (mBleDeviceListener != null) {
                        Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] onButtonDoubleClicked");

                        mBleDeviceListener.onButtonDoubleClicked(bluetoothDevice);
                    }
                } else if (mPressedCount == 3 && mClickCount == mPressedCount) {
                    init();

                    if (mBleDeviceListener != null) {
                        Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] onButtonTripleClicked");

                        mBleDeviceListener.onButtonTripleClicked(bluetoothDevice);
                    }
                } else if (mPressedCount >= 4 && mClickCount >= mPressedCount) {
                    init();
                }
            }
        }, CLICK_TIMER_MS);
    }

    /**
     * Replaces any pending hold task. The task latches mLongPressed before notifying, so the
     * following release resets the sequence instead of counting a click.
     */
    private void setLongPressTimer(BluetoothDevice bluetoothDevice) {
        cancelLongPressTimer();

        mLongPressTimer = new Timer();
        mLongPressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLongPressed = true;

                if (mBleDeviceListener != null) {
                    Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] onButtonLongPressed");

                    mBleDeviceListener.onButtonLongPressed(bluetoothDevice);
                }
            }
        }, LONG_PRESS_TIMER_MS);
    }

    /**
     * Switches notifications locally, then writes the matching value to the notification
     * descriptor. Returns true only if both calls return true, where a true write result means the
     * write was started, not confirmed. A missing descriptor or any exception gives false, even if
     * the local switch already succeeded.
     */
    private boolean setNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) {
        boolean status = false;

        try {
            if (bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable) == true) {
                BluetoothGattDescriptor bluetoothGattDescriptor = bluetoothGattCharacteristic.getDescriptor(UUID_SERVICE_NOTIFICATION_DESCRIPTOR);

                if (bluetoothGattDescriptor != null) {
                    if (enable == true) {
                        bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else {
                        bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    }

                    if (bluetoothGatt.writeDescriptor(bluetoothGattDescriptor) == true ) {
                        status = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Returns null when the battery service or its level characteristic is missing, or getService
     * throws.
     */
    public BluetoothGattCharacteristic getCharacteristicBatteryLevel(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_BATTERY);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_BATTERY_CHARATERISTIC_BATTERY_LEVEL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    /**
     * Returns the config characteristic of the button service, or null; hasService sets
     * mHasConfigInFirmware from the same lookup.
     */
    public BluetoothGattCharacteristic getCharacteristicConfig(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_BUTTON);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_CONFIG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    /**
     * This and the next two getters search the device information service and return null when it
     * or the characteristic is absent.
     */
    public BluetoothGattCharacteristic getCharacteristicManufacturerName(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_DEVICE_INFORMATION);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MANUFACTURER_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    public BluetoothGattCharacteristic getCharacteristicModelNumber(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_DEVICE_INFORMATION);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_MODEL_NUMBER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    public BluetoothGattCharacteristic getCharacteristicSoftwareRevision(BluetoothGatt bluetoothGatt) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;

        try {
            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_DEVICE_INFORMATION);

            if (bluetoothGattService != null) {
                bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_DEVICE_INFORMATION_CHARATERISTIC_SOFTWARE_REVISION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bluetoothGattCharacteristic;
    }

    /**
     * Проверяет наличие сервиса кнопки и подписывается на уведомления о её состоянии
     */
    public boolean hasService(BluetoothGatt bluetoothGatt) {
        try {
            Logger2.debug(LOG_TAG, "check hasService");

            BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID_SERVICE_BUTTON);

            if (bluetoothGattService != null) {
                BluetoothGattCharacteristic bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_STATE);
                BluetoothGattCharacteristic bluetoothGattCharacteristicSettings = bluetoothGattService.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_SETTINGS);
                BluetoothGattCharacteristic bluetoothGattCharacteristicConfig = bluetoothGattService.getCharacteristic(UUID_SERVICE_BUTTON_CHARATERISTIC_CONFIG);

                // Config presence is recorded before the other checks, so it is set even when this
                // method returns false.
                if (bluetoothGattCharacteristicConfig != null) {
                    mHasConfigInFirmware = true;
                }

                // A true result needs both the state and settings characteristics plus a
                // successful notification setup on the state characteristic; every other path,
                // including exceptions, falls through to false.
                if (bluetoothGattCharacteristic != null
                        && bluetoothGattCharacteristicSettings != null) {
                    // UUID_SERVICE_BUTTON_CHARATERISTIC_STATE: подписываемся на уведомления
                    if (setNotification(bluetoothGatt, bluetoothGattCharacteristic, true) == true) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Meaningful only after hasService has run on the current GATT connection.
     */
    public boolean hasConfigInFirmware() {
        return mHasConfigInFirmware;
    }

    /**
     * Called with each decoded notification value. 0 and 1 feed the local state machine; 3 to 7 go
     * directly to the listener without touching the timers or counters; other values are ignored.
     * onButtonLongReleased is reached only through this switch, because the local path never emits
     * it.
     */
    public void process(BluetoothDevice bluetoothDevice, int value) {
        switch(value) {
            case BUTTON_RELEASED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] onButtonReleased");

                buttonReleased(bluetoothDevice, value);
                break;
            case BUTTON_PRESSED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonPressed");

                buttonPressed(bluetoothDevice, value);
                break;
            case BUTTON_CLICKED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonClicked");

                if (mBleDeviceListener != null) {
                    mBleDeviceListener.onButtonClicked(bluetoothDevice);
                }
                break;
            case BUTTON_DOUBLE_CLICKED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonDoubleClicked");

                if (mBleDeviceListener != null) {
                    mBleDeviceListener.onButtonDoubleClicked(bluetoothDevice);
                }
                break;
            case BUTTON_TRIPLE_CLICKED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonTripleClicked");

                if (mBleDeviceListener != null) {
                    mBleDeviceListener.onButtonTripleClicked(bluetoothDevice);
                }
                break;
            case BUTTON_LONG_PRESSED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonLongPressed");

                if (mBleDeviceListener != null) {
                    mBleDeviceListener.onButtonLongPressed(bluetoothDevice);
                }
                break;
            case BUTTON_LONG_RELEASED:
                Logger2.debug(LOG_TAG, "[BleButton] [" + bluetoothDevice.getAddress() + "] " + "onButtonLongReleased");

                if (mBleDeviceListener != null) {
                    mBleDeviceListener.onButtonLongReleased(bluetoothDevice);
                }
                break;
        }
    }

    /**
     * Posts a read of the settings characteristic to mHandler 500 ms later, and the value comes
     * back through the GATT callback's onCharacteristicRead. A null gatt makes the call a no-op,
     * and a missing characteristic makes the task do nothing.
     */
    public void readSettings(final BluetoothGatt bluetootGatt) {
        if (bluetootGatt != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristicSettings(bluetootGatt);
                        if (bluetoothGattCharacteristic != null) {
                            Logger2.debug(LOG_TAG, "[BleConnect] [" + bluetootGatt.getDevice().getAddress() + "] " + "readSettings()");

                            bluetootGatt.readCharacteristic(bluetoothGattCharacteristic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Timer tasks read the field when they run, so the new listener also receives gestures from
     * tasks already scheduled.
     */
    public void setBleListener(BleDeviceListener bleListener) {
        mBleDeviceListener = bleListener;
    }

    /**
     * The 9-byte packet is built inside the task that runs 500 ms after the call. The arguments
     * are captured as finals, so repeated calls queue separate writes. A null gatt, a null packet
     * or a missing characteristic skips the write.
     */
    public void writeSettings(final BluetoothGatt bluetootGatt,
                              final int mode,
                              final int clickKey,
                              final int doubleClickKey,
                              final int tripleClickKey,
                              final int longPressKey)
    {
        if (bluetootGatt != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] settings = getSettingsByteArray(mode, clickKey, doubleClickKey, tripleClickKey, longPressKey);

                        if (settings != null) {
                            BluetoothGattCharacteristic bluetoothGattCharacteristic = getCharacteristicSettings(bluetootGatt);
                            if (bluetoothGattCharacteristic != null) {
                                bluetoothGattCharacteristic.setValue(settings);

                                bluetootGatt.writeCharacteristic(bluetoothGattCharacteristic);

                                Logger2.debug(LOG_TAG, "[BleConnect] [" + bluetootGatt.getDevice().getAddress() + "] " + "writeSettings(): " + IntentUtils.INSTANCE.toHexString(settings));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }
}
