/*
 * Passes Bluetooth setup, scanning, connection, byte messaging and activity results to a
 * BlueToothProvider that ServiceLocator looks up again on every call. Nothing is cached. When no
 * provider is registered, connect and send return false, reads return an empty array, name queries
 * return "" and void operations do nothing. Callers therefore cannot tell a missing provider from
 * a provider that returned the same neutral value.
 */
package app.route;

import android.content.Context;
import android.content.Intent;

import locator.ServiceLocator;

import com.common.route.bluetooth.BlueToothProvider;

public class BluetoothHelper {

    public static void initBluetooth(Context context){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null){
            provider.init(context);
        }
    }

    public static boolean connectBluetooth(int index){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        // false covers both a missing provider and a connection the provider reports as failed.
        boolean state = false;
        if (provider != null){
            state = provider.connectBluetooth(index);
        }
        return state;
    }

    public static void disconnectBluetooth(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null){
            provider.disconnect();
        }
    }

    public static void cancelScanDevices(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null){
            // The provider method is spelled scanDevicesCancle; this helper exposes it as
            // cancelScanDevices.
            provider.scanDevicesCancle();
        }
    }

    public static byte[] getBluetoothMessage(int size){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        // Without a provider a zero-length array is returned rather than null, whatever size was
        // asked for; for example, getBluetoothMessage(16) then yields length 0.
        byte[] byteArray = new byte[]{};
        if (provider != null){
            byteArray = provider.getMessage(size);
        }
        return byteArray;
    }

    public static boolean sendBluetoothMessage(byte[] bytes){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        // false is returned without a provider, and the bytes are then not sent anywhere.
        boolean state = false;
        if (provider != null){
            state = provider.sendMessage(bytes);
        }
        return state;
    }

    public static void scanDevices(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null){
            provider.scanDevices();
        }
    }

    /**
     * 获取设备的蓝牙名称
     *
     */
    public static String getBluetoothName(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        String string = "";
        if (provider != null){
            string = provider.getBluetoothName();
        }
        return string;
    }


    /**
     * 创建一个蓝牙连接
     *
     */
    public static void createBluetoothConnect(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (provider != null){
            provider.createBluetoothConnect();
        }
    }


    /**
     *  获取已连接的设备名称
     *
     */
    public static String getConnectionDevices(){
        BlueToothProvider provider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        // Empty string when no provider is registered, the same value as a provider reporting no
        // connected device name.
        String string = "";
        if (provider != null){
            string = provider.getConnectionDevices();
        }
        return string;
    }

    /**
     * 蓝牙返回UI事件
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is dropped when no provider is registered.
        BlueToothProvider blueToothProvider = ServiceLocator.getInstance().getProvider(BlueToothProvider.class);
        if (blueToothProvider != null){
            blueToothProvider.onActivityResult(requestCode, resultCode, data);
        }
    }
}
