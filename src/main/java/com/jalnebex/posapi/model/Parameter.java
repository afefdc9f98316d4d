/*
 * Holds one named string value that can travel through a Parcel, plus the enum of key names used
 * for those values. writeToParcel and readFromParcel must keep the same field order, name then
 * value, so a Parcel written by one side reads back correctly on the other.
 */
package com.jalnebex.posapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Parameter implements Parcelable {
    /**
     * Android uses this static creator to rebuild Parameter objects and arrays when unparcelling;
     * createFromParcel goes through the Parcel constructor.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
    private String name;
    private String value;

    /**
     * Leaves name and value null; readFromParcel can fill them afterwards.
     */
    public Parameter() {
    }

    /**
     * Stores both strings as given; a null name or value is kept and written to the Parcel as
     * null.
     */
    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Parameter(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Writes name first and value second; flags are not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Reads in the same order writeToParcel wrote, overwriting any current values; swapping the
     * two reads would exchange name and value.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }



    /**
     * Keys that callers pass as a Parameter name via getValue, since Parameter itself stores a
     * plain String. POS_TRANS_ACTION maps to "action", the same text as the top-level action key,
     * but IntentBundleBuilder puts parameters in their own nested Bundle, so the two do not
     * collide.
     */
    public enum Name {
        POS_AMOUNT("amount"),
        POS_TIPS("tips"),
        POS_CURRENCY("currency"),
        POS_PROFILE("profile"),

        POS_TRANS_ID("receipt"),
        POS_TRANS_CODE("rrn"),
        POS_TRANS_RECEIPT("trans_rcpt"),
        POS_TRANS_APPROVAL("approval"),
        POS_TRANS_STATUS("status"),
        POS_TRANS_PART_APPROVAL("part_apprvl"),
        POS_TRANS_RECORD("trans_rec"),
        POS_DATE_TIME("date_time"),

        POS_CARD_PAN("card_pan"),
        POS_CARD_PAN_SHA256("pan_sha256"),
        POS_CARD_EXPIRY("card_exp"),
        POS_CARD_HOLDER("card_holder"),
        POS_CARD_TRACK1("track1"),
        POS_CARD_TRACK2("track2"),
        POS_CARD_TRACK3("track3"),
        POS_CARD_VERIF_CODE("verif_code"),
        POS_CARD_NEW_VERIF_CODE("verif_ncode"),
        POS_CARD_ID_NUMBER("card_id_nmb"),
        POS_ENCRYPTION_SIGN("encrypt_sign"),
        POS_CARD_LOYALTY_CODE("loyal_code"),
        POS_CARD_TYPE("card_type"),
        POS_CARD_ENTRY_MODE("entry_mode"),
        POS_CARD_PAR("par"),

        POS_MERCHANT_ID("merchant_id"),
        POS_TERMINAL_ID("terminal_id"),
        POS_HOST_NAME("host_name"),
        POS_HOST_STATE("host_state"),
        POS_HOST_RECORD("host_rec"),
        POS_SOFT_VER("soft_ver"),
        POS_BANK_ACQUIRER("bank_acquir"),
        POS_CARD_PAYMENT_SYS("payment_sys"),

        POS_TRANS_ACTION_NAME("action_name"),
        POS_CLIENT_CHECK_TYPE("client_check"),
        POS_CARD_EMV_AID("emv_aid"),
        POS_CARD_CTLS_INFO("ctls_info"),
        POS_CASHBACK_AMOUNT("cshbk_amount"),

        POS_MSG_TITLE("msg_title"),
        POS_MSG_BODY("msg_body"),
        POS_MSG_BREAK("msg_break"),
        POS_MSG_STATE_ID("msg_sid"),
        POS_PRINT("print"),
        POS_TRANS_ACTION("action"),
        POS_TRANS_MSGCODE("mtid"),
        POS_STATUS("status_code"),
        POS_REVISION_SIGN("revision"),
        POS_REPORT("report"),
        POS_CLOSE_DAY_DATA("day_data"),
        NOT_LAST_MSG("not_last_msg"),

        POS_GOODS_ID("goods_id"),
        POS_GOODS_NAME("goods_name"),
        POS_GOODS_QUANTITY("goods_quant"),
        POS_GOODS_PRICE("goods_price"),
        POS_GOODS_AMOUNT("goods_amount"),
        POS_GOODS_RESP_CODE("goods_rcode"),
        POS_GOODS_RESP_DATA("goods_rdata"),
        POS_ADD_GOODS("add_goods"),
        POS_GOODS_DISCOUNT("goods_discnt"),
        POS_CARD_CVV2("card_cvv2"),
        POS_PRINT_RECEIPT("prn_receipt"),
        POS_ORIG_AMOUNT("orig_amount"),
        POS_CARD_PAYMENT("card_payment"),
        POS_PRINT_DATA("print_data"),
        POS_DATA("data"),
        POS_TIMEOUT("timeout"),
        POS_OPTION("option"),
        POS_MAC("mac"),
        POS_DOCUMENT("document"),
        POS_FONT_SIZE("fnt_size"),
        POS_SIGNATURE("signature"),
        POS_LICENSE("license"),
        POS_SERIAL_NUMBER("pos_serial"),

        POS_DEBIT_NUMBER("debit_nmb"),
        POS_DEBIT_AMOUNT("debit_amount"),
        POS_CREDIT_NUMBER("cred_nmb"),
        POS_CREDIT_AMOUNT("cred_amount"),
        POS_CANCELLED_NUMBER("cancl_nmb"),
        POS_CANCELLED_AMOUNT("cancl_amount"),

        POS_HOST_CODE("host_code"),

        POS_CONFIRM_SIGN("confirm_sign"),

        POS_REC_FIRST_NAME("r_fname"),
        POS_REC_LAST_NAME("r_lname"),
        POS_SND_FIRST_NAME("s_fname"),
        POS_SND_LAST_NAME("s_lname"),
        POS_RECEIVER_NAME("r_name"),
        POS_SENDER_NAME("s_name");

        private String value;

        Name(final String paramName) {
            this.value = paramName;
        }

        /**
         * Returns the key text, for example POS_AMOUNT gives "amount", so new
         * Parameter(Name.POS_AMOUNT.getValue(), "100") sets the amount entry.
         */
        public String getValue() {
            return this.value;
        }
    }
}
