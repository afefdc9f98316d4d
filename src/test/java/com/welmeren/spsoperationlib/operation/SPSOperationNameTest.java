/*
 * Checks that SPSOperationName.getOperationName takes an operation type's display name from the
 * app's resources through the given Context: Purchase resolves to "Purchase", and CashAdvance,
 * which has no listed name, falls back to "Unknown".
 */
package com.welmeren.spsoperationlib.operation;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPSOperationNameTest {

    @Test
    public void namesComeFromResourcesAndUnlistedTypesAreUnknown() {
        // Robolectric's application context supplies the app's string resources for the lookup.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Purchase", SPSOperationName.getOperationName(context, SPSOperationType.Purchase));
        assertEquals("Unknown", SPSOperationName.getOperationName(context, SPSOperationType.CashAdvance));
    }
}
