/*
 * Bytes sent while a peer is connected queue in one buffer; getMessage takes up to size bytes from
 * its front and keeps the rest, and disconnect drops any unread bytes.
 */
package standin.route;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.route.bluetooth.BlueToothProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a Bluetooth radio and one peer (devices that cannot be had here). A scan finds
 * the one loopback peer, which sends back every byte it receives once connected.
 */
public class BluetoothStandIn implements BlueToothProvider {
    private static final String PEER = "StandIn-Loopback";
    private final List<String> found = new ArrayList<>();
    private String connected = "";
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();

    @Override public void init(Context context) { }
    @Override public void scanDevices() { if (!found.contains(PEER)) found.add(PEER); }
    @Override public void scanDevicesCancle() { }
    @Override public void createBluetoothConnect() { }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    @Override public String getBluetoothName() { return Build.MODEL; }
    @Override public String getConnectionDevices() { return connected; }

    @Override
    public boolean connectBluetooth(int index) {
        if (index < 0 || index >= found.size()) {
            return false;
        }
        connected = found.get(index);
        return true;
    }

    @Override
    public void disconnect() {
        connected = "";
        inbox.reset();
    }

    @Override
    public synchronized boolean sendMessage(byte[] bytes) {
        if (connected.isEmpty()) {
            return false;
        }
        inbox.write(bytes, 0, bytes.length);
        return true;
    }

    @Override
    public synchronized byte[] getMessage(int size) {
        byte[] all = inbox.toByteArray();
        int n = Math.min(size, all.length);
        inbox.reset();
        inbox.write(all, n, all.length - n);
        return Arrays.copyOf(all, n);
    }
}
