/*
 * Checks that Services.getIntent maps each service interface class to its action constant, sets
 * the target package, and rejects a class it has no action for.
 */
package com.alnolix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import com.alnolix.service.batch.BatchService;
import com.alnolix.service.customaction.CustomActionService;
import com.alnolix.service.maintenance.MaintenanceService;
import com.alnolix.service.payment.PaymentService;
import com.alnolix.service.transactions.TransactionLogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Takes a raw Class, hence the suppressed warnings; every call targets the same package
     * string.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Intent intent(Class clazz) throws ClassNotFoundException {
        return Services.getIntent("com.alnolix.aecr", clazz);
    }

    @Test
    public void eachServiceClassGetsItsActionInThePackage() throws Exception {
        assertEquals(Services.PAYMENT_SERVICE, intent(PaymentService.class).getAction());
        assertEquals(Services.TRANSACTION_LOG_SERVICE, intent(TransactionLogService.class).getAction());
        assertEquals(Services.BATCH_SERVICE, intent(BatchService.class).getAction());
        assertEquals(Services.MAINTENANCE_SERVICE, intent(MaintenanceService.class).getAction());
        assertEquals(Services.CUSTOM_ACTION_SERVICE, intent(CustomActionService.class).getAction());
        assertEquals("com.alnolix.aecr", intent(PaymentService.class).getPackage());
        // A nested Stub class has no action of its own, and getIntent reports that with
        // ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> intent(PaymentService.Stub.class));
    }
}
