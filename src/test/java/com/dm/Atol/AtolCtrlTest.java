/*
 * Runs the driver controller against an AIDLService binder that Robolectric returns for a bind to
 * the driver component. Each test on a bound controller first calls init, which starts the bind
 * and idles the main looper so the connection callback arrives. The calls then complete
 * synchronously, with their flags set as soon as they return.
 */
package com.dm.Atol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.atol.drivers10.service.AIDLService;

@RunWith(RobolectricTestRunner.class)
public class AtolCtrlTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AtolCtrl ctrl = new AtolCtrl();

    @Before
    public void bindDriver() {
        ComponentName driver = new ComponentName("ru.atol.drivers10.service", "ru.atol.drivers10.service.AIDLService");
        // Binds made with an intent naming this component receive the AIDLService instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(driver), driver, new AIDLService());
    }

    private void init() {
        assertTrue(ctrl.InitServiceAPI(app));
        // The connection callback is posted to the main looper; without idling, IsServiceAPIavail
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ctrl.IsServiceAPIavail());
    }

    @Test
    public void executeJsonHandsTheTaskToTheDriver() throws Exception {
        init();
        ctrl.ExecuteJson("{\"type\":\"openShift\"}");
        assertTrue(ctrl.IsExecuteJsonComplete());
        JSONObject answer = new JSONObject(ctrl.GetExecuteJsonResult());
        assertEquals("openShift", answer.getString("type"));
        assertEquals("ok", answer.getString("result"));
    }

    @Test
    public void firmwareVersionComesFromTheDriverAndCloseUnbinds() {
        init();
        ctrl.GetFirmwareVersion();
        assertTrue(ctrl.IsGetFirmwareVersionComplete());
        Bundle result = new Bundle();
        ctrl.GetFirmwareVersionResult(result);
        assertEquals(AIDLService.VERSION, result.getString(Keys.FIRMWARE_VER));

        ctrl.CloseServiceAPI();
        // The connection passed to unbindService must be the same field the controller bound with.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(ctrl.serviceConnection));
    }

    @Test
    public void callsBeforeTheServiceIsBoundLeaveTheFlagsFalse() {
        ctrl.ExecuteJson("{\"type\":\"openShift\"}");
        assertFalse(ctrl.IsExecuteJsonComplete());
        ctrl.GetFirmwareVersion();
        assertFalse(ctrl.IsGetFirmwareVersionComplete());
    }
}
