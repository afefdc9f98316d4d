/*
 * Runs the PosApi client against a PosTerminalApp under Robolectric. posSend starts an activity
 * intent; the test takes that captured intent and hands it to PosTerminalApp as if the system had
 * delivered it, and the Answers handler records what comes back. A payment must be started,
 * approved and answered with its amount, currency, a 12-digit transaction code and no card number.
 * Open and close must each start their own intent, and once no activity can handle intents every
 * call must report failure and start nothing.
 */
package com.jalnebex.posapi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalnebex.posapi.api.PosApi;
import com.jalnebex.posapi.api.ResponseHandler;
import com.jalnebex.posapi.model.Action;
import com.jalnebex.posapi.model.Constants;
import com.jalnebex.posapi.model.Parameter;
import com.jalnebex.posapp.PosTerminalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosApiTest {
    private static final String AMOUNT = Parameter.Name.POS_AMOUNT.getValue();
    private static final String CURRENCY = Parameter.Name.POS_CURRENCY.getValue();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance per test method, so each test gets its own application
     * reference and PosApi.
     */
    private final PosApi api = PosApiFactory.createInstance();

    /** The host's handler: keeps what the POS application answered. */
    private static class Answers implements ResponseHandler {
        /**
         * Each field starts at -1 so that a callback that never arrives leaves a value the
         * assertions reject.
         */
        int startedOperation = -1;
        int responseCode = -1;
        List<Parameter> response;

        public void onStartTransaction(int operationId, List<Parameter> parameters) {
            startedOperation = operationId;
        }

        public List<Parameter> onUpdateTransaction(int operationId, List<Parameter> parameters) {
            return parameters;
        }

        public void onResponse(int operationId, int responseCode, List<Parameter> parameters) {
            this.responseCode = responseCode;
            response = parameters;
        }

        public void onCancel(int operationId, List<Parameter> parameters) {
        }

        public void onError(int operationId, List<Parameter> parameters, Throwable error) {
        }
    }

    @Test
    public void paymentIsAnsweredByThePosApplication() throws Exception {
        Answers answers = new Answers();
        // Amount as a decimal string and currency as a numeric code string, both expected back
        // unchanged in the response.
        List<Parameter> params = Arrays.asList(new Parameter(AMOUNT, "12.50"), new Parameter(CURRENCY, "980"));

        // Robolectric records the started intent instead of launching anything;
        // getNextStartedActivity takes it off that record.
        assertTrue(api.posSend(app, Action.ACTION_PAYMENT.getValue(), params, answers));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Constants.ACTION_FILTER_START_TRANSACTION, sent.getAction());
        // Stands in for the system delivering the intent. The answer must reach the Answers
        // handler passed to posSend before this call returns, since the checks follow with no
        // waiting.
        new PosTerminalApp().onTransactionIntent(sent);

        assertEquals(Action.ACTION_PAYMENT.getValue(), answers.startedOperation);
        assertEquals(PosTerminalApp.RESPONSE_APPROVED, answers.responseCode);
        assertEquals("12.50", api.posGetParameterValue(answers.response, AMOUNT));
        assertEquals("980", api.posGetParameterValue(answers.response, CURRENCY));
        // The transaction code is expected to be exactly twelve digits.
        assertTrue(api.posGetParameterValue(answers.response, Parameter.Name.POS_TRANS_CODE.getValue())
                .matches("\\d{12}"));
        // posGetParameterValue is expected to give null for a name absent from the list, so the
        // response must carry no card number.
        assertNull(api.posGetParameterValue(answers.response, Parameter.Name.POS_CARD_PAN.getValue()));
    }

    @Test
    public void openAndCloseStartThePosApplicationAndFailWhenItIsMissing() {
        assertTrue(api.posOpen(app));
        // Each getNextStartedActivity call removes the intent it returns, so the next call sees
        // the close intent.
        assertEquals(Constants.ACTION_FILTER_OPEN, shadowOf(app).getNextStartedActivity().getAction());
        api.posClose(app);
        assertEquals(Constants.ACTION_FILTER_CLOSE, shadowOf(app).getNextStartedActivity().getAction());

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent. posOpen and posSend must not let it escape and must return false,
        // and posClose must not throw.
        shadowOf(app).checkActivities(true);
        assertFalse(api.posOpen(app));
        api.posClose(app);
        assertFalse(api.posSend(app, Action.ACTION_PAYMENT.getValue(), Arrays.asList(), new Answers()));
        // null shows that none of the three failed calls left an intent behind.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
