/*
 * Round-trips an SPSOperationDataWrapper through toJson and fromJson and checks that the currency,
 * masked PAN, service code and payment system come back. It also checks that a JSON object with
 * only a one-character PAN can be read, and that keys added to the lists a key session hands out
 * stay in that session.
 */
package com.example.sps;

import static org.junit.Assert.assertEquals;

import com.welmeren.spsoperationlib.operation.SPSCardData;
import com.welmeren.spsoperationlib.operation.SPSPaymentSystem;
import com.welmeren.spsoperationlib.operation.SPSSecurityData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPSOperationDataWrapperTest {

    @Test
    public void fromJsonReadsBackCurrencyServiceCodeAndPaymentSystem() {
        SPSOperationDataWrapper operation = new SPSOperationDataWrapper();
        operation.getCurrency().mCurrencyCodeN3 = 978;
        operation.getCurrency().mCurrencyCodeA3 = "EUR";
        SPSCardData card = operation.getCardData();
        // Track 2 in its standard layout: start sentinel, the ten-digit PAN 4111111111, separator,
        // four expiry digits, service code 101 and end sentinel. The assertions below expect that
        // PAN and that service code to come back.
        card.setTracks(null, ";4111111111=2512101?", null);
        // The tracks are cleared before serializing, yet the assertions still expect the PAN and
        // service code, so both must be kept apart from the raw track data.
        card.clearTracks();
        card.maskPAN();

        SPSOperationDataWrapper read = SPSOperationDataWrapper.fromJson(operation.toJson());
        assertEquals(978, read.getCurrency().mCurrencyCodeN3);
        assertEquals("EUR", read.getCurrency().mCurrencyCodeA3);
        // For the ten-digit PAN 4111111111, the expected masked form shows the first six digits as
        // X and keeps the last four.
        assertEquals("XXXXXX1111", read.getCardData().getPAN());
        assertEquals("101", read.getCardData().getServiceCode());
        assertEquals(SPSPaymentSystem.Visa, read.getCardData().getPaymentSystem());
    }

    @Test
    public void aOneDigitPanStartingWithSixIsRead() {
        // JSON holding nothing but a one-character PAN. Reading must not fail on the short value,
        // and the leading 6 is expected to give Mastercard.
        SPSOperationDataWrapper read = SPSOperationDataWrapper.fromJson("{\"mCardData\":{\"mPAN\":\"6\"}}");
        assertEquals(SPSPaymentSystem.Mastercard, read.getCardData().getPaymentSystem());
    }

    @Test
    public void keysAddedToTheSessionsOwnListsAreKept() {
        // Each session's list is fetched, given one key from that session's own createKeyData and
        // set back. Afterwards each session must report exactly one key, so setting the same list
        // back must neither drop nor duplicate entries.
        SPSSecurityData security = new SPSOperationDataWrapper().getSecurityData();
        SPSSecurityData.MasterKeySession master = security.getMasterKeySession();
        ArrayList<SPSSecurityData.MasterKeySession.KeyData> masterKeys = master.getKeyList();
        masterKeys.add(master.createKeyData());
        master.setKeyList(masterKeys);
        SPSSecurityData.DukptKeySession dukpt = security.getDukptKeySession();
        ArrayList<SPSSecurityData.DukptKeySession.KeyData> dukptKeys = dukpt.getKeyList();
        dukptKeys.add(dukpt.createKeyData());
        dukpt.setKeyList(dukptKeys);

        assertEquals(1, master.getKeyList().size());
        assertEquals(1, dukpt.getKeyList().size());
    }
}
