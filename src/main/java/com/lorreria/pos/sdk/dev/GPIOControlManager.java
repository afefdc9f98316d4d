/*
 * Provides static helpers that reach device control functions through two binder services. Each
 * helper looks its service up again on every call. The GPIO helpers let RemoteException propagate
 * to the caller. The screen helpers use "com.pos.sysService" and do nothing when that lookup
 * returns null. readBackLightStatus catches failures and returns false.
 */
package com.lorreria.pos.sdk.dev;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.lorreria.posgpiocontrol.IGPIOControlService;
import com.lorreria.possysservice.ISpService;

/**
 * GPIO控制器Binder接口类
 */

public class GPIOControlManager {

    /**
     * Public, so callers can also reach service methods that are not wrapped in this class.
     */
    public static IGPIOControlService getService() {
        return IGPIOControlService.Stub.asInterface(ServiceManager.getService("com.lorreria.gpiocontrolservice"));
    }

    /**
     * 启用硬件扫描口（true为启用）
     */
    public static void enableHardScan(boolean flag) throws RemoteException {
        getService().enableHardScan(flag);
    }

    /**
     * 热敏走纸
     */
    public static void printFeed() throws RemoteException {
        getService().printFeed();
    }

    /**
     * 打印机复位
     */
    public static void printReset() throws RemoteException {
        getService().printReset();
    }

    /**
     * 断开MH1903
     */
    public static void offMH1903() throws RemoteException {
        getService().offMH1903();
    }

    /**
     * 连接MH1903
     */
    public static void onMH1903() throws RemoteException {
        getService().onMH1903();
    }


    /**
     * usb转com切换功能
     * true为开启，false为关闭
     */
    public static void usbSwitchCom(boolean flag) throws RemoteException {
        getService().usbSwitchCom(flag);
    }

    /**
     * 获取POS机的唯一身份标识（efuse码）
     */
    public static int readEfuse(byte[] efuseCode, int[] outlen) throws RemoteException {
        // Returns the service's int unchanged; efuseCode and outlen are passed straight through to
        // the service.
        return getService().readEfuse(efuseCode, outlen);
    }

    public static void setScreenOFF() throws RemoteException {
        ISpService mService = ISpService.Stub.asInterface(ServiceManager.getService("com.pos.sysService"));
        // A null proxy means the system service is not registered, and the call is then skipped
        // without error.
        if (mService != null) {
            mService.setScreenOFF();
        }
    }

    public static void setScreenON() throws RemoteException {
        ISpService mService = ISpService.Stub.asInterface(ServiceManager.getService("com.pos.sysService"));
        if (mService != null) {
            mService.setScreenON();
        }
    }

    public static boolean readBackLightStatus() {
        boolean flag = false;
        byte[] status = new byte[10];
        // The length array starts as the buffer size, 10, followed by 0.
        int[] len = new int[]{status.length, 0};

        try {
            getService().readBacklightStatus(status, len);
            Log.e("gpio", "readBackLightStatus:"+ status[0]);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Only a first status byte of 1 means on; if the remote call failed, the buffer is still
        // all zero, so the result is false.
        if (status[0] == 1) flag = true;
        return flag;
    }

}
