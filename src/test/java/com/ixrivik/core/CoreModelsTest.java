/*
 * Checks two model contracts: PaymentApp objects with the same package name are equal for hashing,
 * and a TextItem's text and darkness attribute survive a Parcel round trip read back through
 * ReceiptItem.CREATOR.
 */
package com.ixrivik.core;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ixrivik.core.ecr.models.PaymentApp;
import com.ixrivik.core.receipt.DarknessAttribute;
import com.ixrivik.core.receipt.ReceiptItem;
import com.ixrivik.core.receipt.TextItem;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreModelsTest {

    @Test
    public void appsWithOnePackageNameAreOneSetEntry() {
        // Two separate PaymentApp objects must collapse into one HashSet entry, which needs equals
        // and hashCode to agree on the package name.
        assertEquals(1, new HashSet<>(List.of(new PaymentApp("com.bank.pay"), new PaymentApp("com.bank.pay"))).size());
    }

    @Test
    public void darknessSurvivesTheParcel() {
        TextItem item = new TextItem("TOTAL");
        item.setDarknessAttribute(DarknessAttribute.dark);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // The write leaves the position at the end of the data, so without rewinding
        // createFromParcel would read nothing.
        parcel.setDataPosition(0);
        // Reading goes through the base ReceiptItem creator, so the parcel itself must carry
        // enough to rebuild a TextItem with its darkness.
        ReceiptItem read = ReceiptItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(DarknessAttribute.dark, read.getDarknessAttribute());
        assertEquals("TOTAL", read.get());
    }
}
