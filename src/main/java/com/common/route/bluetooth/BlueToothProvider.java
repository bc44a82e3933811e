/*
 * Covers the whole Bluetooth link: set-up, scanning, connecting, exchanging raw bytes and
 * disconnecting.
 */
package com.common.route.bluetooth;

import android.content.Context;
import android.content.Intent;

/** Bluetooth module, reached through app.route.BluetoothHelper. */
public interface BlueToothProvider {
    void init(Context context);

    /**
     * Picks the device by an int index instead of an address; the boolean reports the outcome.
     */
    boolean connectBluetooth(int index);

    void disconnect();

    void scanDevicesCancle();

    byte[] getMessage(int size);

    boolean sendMessage(byte[] bytes);

    void scanDevices();

    String getBluetoothName();

    void createBluetoothConnect();

    String getConnectionDevices();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
