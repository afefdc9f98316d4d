/*
 * Drives a payment terminal through PosApi. InitServiceAPI opens the port. A BankDo* method sets
 * named device parameters and sends a command number. The matching IsBankDo*Complete is then
 * polled until CheckForResponse sees a final status, with device parameters copied into a
 * per-operation result Bundle along the way. When an operation completes, the port is closed, so
 * InitServiceAPI must succeed again before the next operation. GetBankDo*Result copies the
 * collected values to the caller. The status fields and result Bundles are static, so every
 * instance shares them, while the port and availability flag belong to each instance.
 */
package com.dm.verifone240;

import android.os.Bundle;

import com.printec.pos.PosApi;

public class Verifone240Ctrl {

    /**
     * Status from the latest posReceive.
     */
    static int response_cur;
    /**
     * Last in-progress status whose parameters were collected. Each BankDo* resets it to 0, so the
     * first in-progress status of a new operation always triggers a collection.
     */
    static int response_prev;

    /**
     * Sale inputs. BankDoSale resets each one to its default before reading the caller's Bundle,
     * so values from an earlier sale never carry over.
     */
    static String sale_merch_id = "";
    static String sale_amount_val = "0";
    static String sale_currency_code = "980";
    /**
     * Cleared by each BankDoSale, so it holds only the answer to the latest sale.
     */
    static Bundle bank_sale_result = new Bundle();
    /**
     * Set false by BankDoSale and then to the outcome of each poll.
     */
    static Boolean is_bank_do_sale_complete = false;

    static String refund_merch_id = "";
    static String refund_amount_val = "0";
    static String refund_currency_code = "980";
    static String refund_rrn_val = "";
    /**
     * Cleared by each BankDoRefund. It can hold partial parameters before the refund completes.
     */
    static Bundle bank_refund_result = new Bundle();
    static Boolean is_bank_do_refund_complete = false;

    static String void_merch_id = "";
    static String void_amount_val = "0";
    static String void_invoice_number = "";
    static String void_currency_code = "980";
    static Bundle bank_void_result = new Bundle();
    static Boolean is_bank_do_void_complete = false;

    static Integer bank_echo_result_code;
    static Integer bank_zreport_result_code = 0;
    static String zreport_merch_id = "";
    static Bundle bank_zreport_result = new Bundle();
    static Boolean is_bank_do_zreport_complete = false;

    static String echo_merch_id = "";
    static Bundle bank_echo_result = new Bundle();
    static Boolean is_bank_do_echo_complete = false;

    /**
     * Created at construction. is_service_avail is changed only by InitServiceAPI; closing the
     * port does not reset it.
     */
    private PosApi Api = new PosApi();
    private Boolean is_service_avail = false;

    public Verifone240Ctrl() {

    }

    /**
     * The flag is cleared first so that a failed reopen reports false. The empty string is passed
     * as posOpen's second argument.
     */
    public Boolean InitServiceAPI(String comport) {
        is_service_avail = false;
        if (Api != null) {
            Boolean is_pos_open = Api.posOpen(comport, "");
            if (is_pos_open) {
                is_service_avail = true;
            }
        }
        return is_service_avail;
    }

    public Boolean IsServiceAPIavail() {
        return is_service_avail;
    }

    /**
     * Closes the port but leaves is_service_avail unchanged.
     */
    public void CloseServiceAPI() {
        if (Api != null) {
            Api.posClose();
        }
    }

    /**
     * Device parameter names that are not listed are ignored. Later values overwrite earlier ones
     * under the same key. Because "host_code" and "merchant_id" both land in MERCHANT_ID, the one
     * that comes later from posGetAll wins.
     */
    public void UpdateResponse(Bundle result, String param_name, String param_value) {
        switch (param_name) {
            case "payment_sys":
                result.putString(Keys.BANK_CARD_PAYSYS, param_value);
                break;
            case "bank_acquir":
                result.putString(Keys.BANK_ID, param_value);
                break;
            case "host_code":
                result.putString(Keys.MERCHANT_ID, param_value);
                break;
            case "terminal_id":
                result.putString(Keys.TERMINAL_ID, param_value);
                break;
            case "date_time":
                result.putString(Keys.HOST_DATE_TIME, param_value);
                break;
            case "profile":
                result.putString(Keys.MERCH_NAME, param_value);
                break;
            case "card_pan":
                result.putString(Keys.PAN, param_value);
                break;
            case "amount":
                result.putString(Keys.AMOUNT, param_value);
                break;
            case "currency":
                result.putString(Keys.CURRENCY_CODE, param_value);
                break;
            case "merchant_id":
                result.putString(Keys.MERCHANT_ID, param_value);
                break;
            case "rrn":
                result.putString(Keys.RRN, param_value);
                break;
            case "receipt":
                result.putString(Keys.INVOICE_NUMBER, param_value);
                break;
            case "approval":
                result.putString(Keys.APPROVAL_CODE, param_value);
                break;
            case "prn_receipt":
                result.putString(Keys.RECEIPT, param_value);
                break;
            case "data":
                result.putString(Keys.MERCHANT_LIST_COUNT, param_value);
                break;
            case "msg_body":
                result.putString(Keys.RESPONSE_DESCRIPTION, param_value);
                break;
        }
    }

    /**
     * Makes one posReceive(100) call per invocation. It returns true for any status other than 5,
     * 2 or 7. Example: the statuses 2, 2, 7, 0 over four calls read parameters at the first 2,
     * skip them at the second 2, read them at 7, and at 0 read them, store "0" and return true.
     */
    public Boolean CheckForResponse(Bundle result) {
        Boolean state = false;
        int get_response = Api.posReceive(100);
        response_cur = get_response;
        switch (get_response) {
            case 5:
            case 2:
            case 7:
                // operation not finished yet: collect params only when the status changes
                if (get_response != response_prev) {
                    // The status is recorded before reading, so a repeated status skips the
                    // re-read. Only the previous status is compared, so 2, 7, 2 reads three times.
                    response_prev = get_response;
                    for (PosApi.Param param : Api.posGetAll()) {
                        UpdateResponse(result, param.name, param.value);
                    }
                }
                break;
            default:
                // logic for success or other response codes
                for (PosApi.Param param : Api.posGetAll()) {
                    UpdateResponse(result, param.name, param.value);
                }
                // Written after the parameter loop, and no device parameter maps to this key.
                result.putString(Keys.RESPONSE_CODE, String.valueOf(response_cur));
                state = true;
                break;
        }
        return state;
    }

    /**
     * Starts a sale. Without an open port nothing is sent and the result Bundle stays empty.
     */
    public void BankDoSale(Bundle params) {
        is_bank_do_sale_complete = false;
        response_prev = 0;
        bank_sale_result.clear();
        if ((Api != null) && (is_service_avail)) {
            sale_merch_id = "";
            if (params.containsKey(Keys.MERCHANT_ID)) {
                // A key present with a non-String value gives null here, not the default.
                sale_merch_id = params.getString(Keys.MERCHANT_ID);
            }

            sale_currency_code = "980";
            if (params.containsKey(Keys.CURRENCY_CODE)) {
                sale_currency_code = params.getString(Keys.CURRENCY_CODE);
            }

            sale_amount_val = "0";
            if (params.containsKey(Keys.AMOUNT)) {
                sale_amount_val = params.getString(Keys.AMOUNT);
            }

            Api.posSet("amount", sale_amount_val);
            Api.posSet("currency", sale_currency_code);
            // merchant_id is set only when the value is neither "" nor "0"; otherwise this
            // operation sets no merchant_id parameter.
            if (!"".equals(sale_merch_id) && !"0".equals(sale_merch_id)) {
                Api.posSet("merchant_id", sale_merch_id);
            }
            // The command number is sent last, after every posSet.
            Api.posSend(259);
        }
    }

    /**
     * Polls once per call. On completion the port is closed, and bank_sale_result keeps its values
     * until the next BankDoSale.
     */
    public Boolean IsBankDoSaleComplete() {
        is_bank_do_sale_complete = CheckForResponse(bank_sale_result);
        if (is_bank_do_sale_complete) {
            Api.posClose();
        }
        return is_bank_do_sale_complete;
    }

    /**
     * Copies every entry as a String, overwriting matching keys in the caller's Bundle. If called
     * before completion, it yields whatever in-progress parameters have been collected so far.
     */
    public void GetBankDoSaleResult(Bundle result) {
        for (String bundle_key : bank_sale_result.keySet()) {
            result.putString(bundle_key, bank_sale_result.getString(bundle_key));
        }
    }

    /**
     * Same flow as BankDoSale, but it also sends "rrn" and uses command 261.
     */
    public void BankDoRefund(Bundle params) {
        is_bank_do_refund_complete = false;
        response_prev = 0;
        bank_refund_result.clear();
        if ((Api != null) && (is_service_avail)) {
            refund_merch_id = "";
            if (params.containsKey(Keys.MERCHANT_ID)) {
                refund_merch_id = params.getString(Keys.MERCHANT_ID);
            }

            refund_currency_code = "980";
            if (params.containsKey(Keys.CURRENCY_CODE)) {
                refund_currency_code = params.getString(Keys.CURRENCY_CODE);
            }

            refund_amount_val = "0";
            if (params.containsKey(Keys.AMOUNT)) {
                refund_amount_val = params.getString(Keys.AMOUNT);
            }

            // When no RRN is given, "0" is sent as the rrn.
            refund_rrn_val = "0";
            if (params.containsKey(Keys.RRN)) {
                refund_rrn_val = params.getString(Keys.RRN);
            }

            Api.posSet("amount", refund_amount_val);
            Api.posSet("currency", refund_currency_code);
            Api.posSet("rrn", refund_rrn_val);

            if (!"".equals(refund_merch_id) && !"0".equals(refund_merch_id)) {
                Api.posSet("merchant_id", refund_merch_id);
            }
            Api.posSend(261);
        }
    }

    /**
     * Same polling and closing rule as IsBankDoSaleComplete, applied to bank_refund_result.
     */
    public Boolean IsBankDoRefundComplete() {
        is_bank_do_refund_complete = CheckForResponse(bank_refund_result);
        if (is_bank_do_refund_complete) {
            Api.posClose();
        }
        return is_bank_do_refund_complete;

    }

    /**
     * Copies the refund result the same way as GetBankDoSaleResult.
     */
    public void GetBankDoRefundResult(Bundle result) {
        for (String bundle_key : bank_refund_result.keySet()) {
            result.putString(bundle_key, bank_refund_result.getString(bundle_key));
        }
    }

    /**
     * Sends the caller's INVOICE_NUMBER as the device parameter "receipt", defaulting to "", and
     * uses command 260.
     */
    public void BankDoVoid(Bundle params) {
        is_bank_do_void_complete = false;
        response_prev = 0;
        bank_void_result.clear();
        if ((Api != null) && (is_service_avail)) {
            void_merch_id = "";
            if (params.containsKey(Keys.MERCHANT_ID)) {
                void_merch_id = params.getString(Keys.MERCHANT_ID);
            }

            void_currency_code = "980";
            if (params.containsKey(Keys.CURRENCY_CODE)) {
                void_currency_code = params.getString(Keys.CURRENCY_CODE);
            }

            void_amount_val = "0";
            if (params.containsKey(Keys.AMOUNT)) {
                void_amount_val = params.getString(Keys.AMOUNT);
            }

            void_invoice_number = "";
            if (params.containsKey(Keys.INVOICE_NUMBER)) {
                void_invoice_number = params.getString(Keys.INVOICE_NUMBER);
            }

            Api.posSet("amount", void_amount_val);
            Api.posSet("currency", void_currency_code);
            Api.posSet("receipt", void_invoice_number);

            if (!"".equals(void_merch_id) && !"0".equals(void_merch_id)) {
                Api.posSet("merchant_id", void_merch_id);
            }
            Api.posSend(260);
        }
    }

    /**
     * Same polling and closing rule as the sale, applied to bank_void_result.
     */
    public Boolean IsBankDoVoidComplete() {
        is_bank_do_void_complete = CheckForResponse(bank_void_result);
        if (is_bank_do_void_complete) {
            Api.posClose();
        }
        return is_bank_do_void_complete;
    }

    /**
     * Copies the void result into the caller's Bundle.
     */
    public void GetBankDoVoidResult(Bundle result) {
        for (String bundle_key : bank_void_result.keySet()) {
            result.putString(bundle_key, bank_void_result.getString(bundle_key));
        }
    }

    /**
     * Takes only a merchant id, with the same "" and "0" filter, and sends command 769.
     */
    public void BankDoZReport(Bundle params) {
        is_bank_do_zreport_complete = false;
        response_prev = 0;
        bank_zreport_result.clear();
        if ((Api != null) && (is_service_avail)) {
            zreport_merch_id = "";
            if (params.containsKey(Keys.MERCHANT_ID)) {
                zreport_merch_id = params.getString(Keys.MERCHANT_ID);
            }

            if (!"".equals(zreport_merch_id) && !"0".equals(zreport_merch_id)) {
                Api.posSet("merchant_id", zreport_merch_id);
            }
            Api.posSend(769);
        }
    }

    /**
     * Same polling and closing rule as the sale, applied to bank_zreport_result.
     */
    public Boolean IsBankDoZReportComplete() {
        is_bank_do_zreport_complete = CheckForResponse(bank_zreport_result);
        if (is_bank_do_zreport_complete) {
            Api.posClose();
        }
        return is_bank_do_zreport_complete;
    }

    /**
     * Copies the Z report result into the caller's Bundle.
     */
    public void GetBankDoZReportResult(Bundle result) {
        for (String bundle_key : bank_zreport_result.keySet()) {
            result.putString(bundle_key, bank_zreport_result.getString(bundle_key));
        }
    }

    /**
     * Takes only a merchant id and sends command 5. This is a number sent to the device, separate
     * from the status 5 that CheckForResponse treats as in progress.
     */
    public void BankDoEcho(Bundle params) {
        is_bank_do_echo_complete = false;
        response_prev = 0;
        bank_echo_result.clear();
        if ((Api != null) && (is_service_avail)) {
            echo_merch_id = "";
            if (params.containsKey(Keys.MERCHANT_ID)) {
                echo_merch_id = params.getString(Keys.MERCHANT_ID);
            }

            if (!"".equals(echo_merch_id) && !"0".equals(echo_merch_id)) {
                Api.posSet("merchant_id", echo_merch_id);
            }
            Api.posSend(5);
        }
    }

    /**
     * Same polling and closing rule as the sale, applied to bank_echo_result.
     */
    public Boolean IsBankDoEchoComplete() {
        is_bank_do_echo_complete = CheckForResponse(bank_echo_result);
        if (is_bank_do_echo_complete) {
            Api.posClose();
        }
        return is_bank_do_echo_complete;
    }

    /**
     * Copies the echo result into the caller's Bundle.
     */
    public void GetBankDoEchoResult(Bundle result) {
        for (String bundle_key : bank_echo_result.keySet()) {
            result.putString(bundle_key, bank_echo_result.getString(bundle_key));
        }
    }
}
