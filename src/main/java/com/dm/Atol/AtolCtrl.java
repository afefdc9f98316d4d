/*
 * Binds to the remote service ru.atol.drivers10.service.AIDLService and exposes it through polling
 * calls. InitServiceAPI starts the bind, and serviceConnection later stores the IFptrService
 * interface and sets the availability flag. ExecuteJson and GetFirmwareVersion each make one
 * synchronous remote call, store its string in a static field and set a static completion flag.
 * Callers poll the matching Is...Complete method before reading the result. Because these fields
 * are static, every AtolCtrl instance shares them.
 */
package com.dm.Atol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import ru.atol.drivers10.service.IFptrService;

public class AtolCtrl {

    private IFptrService atolService;

    private Context appContext;

    /**
     * True only between onServiceConnected and onServiceDisconnected; InitServiceAPI resets it to
     * false before binding.
     */
    private Boolean is_service_avail = false;

    static String execute_json_result = "";
    static Boolean execute_json_complete = false;

    static String get_firmware_version_result = "";
    static Boolean get_firmware_version_complete = false;

    private Boolean BindToService() {
        Intent explicitIntent = new Intent();
        explicitIntent.setClassName("ru.atol.drivers10.service", "ru.atol.drivers10.service.AIDLService");
        // A true return only means the bind was started; atolService stays null until
        // onServiceConnected runs, so callers must poll IsServiceAPIavail.
        return appContext.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public Boolean InitServiceAPI(Context contex) {
        appContext = contex;
        is_service_avail = false;
        return BindToService();
    }

    public void CloseServiceAPI() {
        try {
            // unbindService throws when the connection was never registered, and appContext is
            // null if Init never ran; the catch lets Close be called in any state.
            appContext.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean IsServiceAPIavail() {
        return is_service_avail;
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            atolService = IFptrService.Stub.asInterface(service);

            is_service_avail = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            atolService = null;
            is_service_avail = false;
        }
    };

    public void ExecuteJson(String json_string) {
        // Cleared first; when atolService is null the flag stays false, so a poll for this call
        // never reports completion.
        execute_json_complete = false;

        if (atolService != null) {
            execute_json_result = "";
            try {
                execute_json_result = atolService.processJson(json_string);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Also set after a RemoteException, in which case the stored result is the empty
            // string set above.
            execute_json_complete = true;
        }
    }

    public Boolean IsExecuteJsonComplete() {
        return execute_json_complete;
    }

    public String GetExecuteJsonResult() {
        return execute_json_result;
    }

    public void GetFirmwareVersion() {
        get_firmware_version_complete = false;

        if (atolService != null) {
            get_firmware_version_result = "";
            try {
                get_firmware_version_result = atolService.getServiceVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            get_firmware_version_complete = true;
        }
    }

    public Boolean IsGetFirmwareVersionComplete() {
        return get_firmware_version_complete;
    }

    public void GetFirmwareVersionResult(Bundle FirmwareVersionResult) {
        // Copies the last stored version string, or an empty string, into the caller's bundle
        // under Keys.FIRMWARE_VER.
        FirmwareVersionResult.putString(Keys.FIRMWARE_VER, get_firmware_version_result);
    }

}
