package com.jalnebex.posapi.model;

/**
 * <p>Transaction types. </p>
 * <p>All possible transaction types for POS terminal.</p>
 */
public enum Action {
    /**
     * Codes are grouped by the high digits: 0x0xx control, 0x1xx card transactions, 0x2xx balance,
     * 0x3xx service and reports, 0x4xx fuel, 0x5xx print and display.
     */
    ACTION_BREAK(0x01),                 //Breaks transaction
    ACTION_TEST(0x02),                  //POS ECHO TEST
    ACTION_STATUS(0x03),                //POS INFO Action
    ACTION_REVISION(0x04),
    ACTION_HOST_ECHO_TEST(0x05),        //HOST ECHO TEST
    ACTION_CONFIRM(0x06),

    ACTION_CASH(0x101),                 //CARD CASH TRANSACTION
    ACTION_DEPOSIT(0x102),              //CARD DEPOSIT
    ACTION_PAYMENT(0x103),              //CARD AUTHORIZATION
    ACTION_REVERSAL(0x104),             //CARD AUTHORIZATION REVERSAL
    ACTION_RETURN(0x105),               //CARD REFUND
    ACTION_PREAUTH(0x106),              //CARD PRE-AUTH
    ACTION_COMPLETE(0x107),             //CARD PRE-AUTH COMPLETION
    ACTION_PARTIAL_REVERSAL(0x108),     //CARD AUTH PARTIAL REVERSAL
    ACTION_CRED_VOUCHER(0x109),         //CARD CREDIT VOUCHER

    /**
     * 0x0110 equals 0x110. After 0x109 the hex count jumps to 0x110, so 0x10A to 0x10F are
     * unassigned.
     */
    ACTION_PAYMENT_WITH_CASH(0x0110),   //CARD AUTHORIZATION WITH CASH
    ACTION_PAYMENT_P2P(0x111),          //PAY TO PAY TRANSFER
    ACTION_PREAUTH_REVERSAL(0x112),     //PREAUTHORIZATION REVERSAL
    ACTION_CASH_TO_CARD(0x0113),        //CASH TO CARD TRANSFER
    ACTION_CREDIT_P2P(0x114),           //CARD CREDIT P2P
    ACTION_RETURN_REVERSAL(0x115),      //RETURN REVERSAL
    ACTION_CASH2CARD_STATUS(0x116),     ///CHECK STATUS CASH TO CARD TRANSFER
    ACTION_COMPLETE_CASH(0x117),        //COMPLETE CASH TRANSFER
    ACTION_COMPLETE_CREDIT_P2P(0x118),  //COMPLETE CREDIT PAY TO PAY TRANSFER
    ACTION_AUTO_REVERSAL(0x119),        //AUTO REVERSAL

    ACTION_BALANCE(0x201),              //GET BALANCE
    ACTION_CLOSE_DAY(0x301),            //CLOSE OPERATION DAY
    ACTION_REPORT(0x302),               //REPORT
    ACTION_COPY_RECEIPT(0x303),         //COPY RECEIPT
    ACTION_COPY_CLOSE_DAY(0x304),       //COPY CLOSE DAY
    ACTION_READ_CARD(0x305),            //READ CARD
    ACTION_GET_VERIF_CODE(0x306),       //GET VERIFICATION CODE
    ACTION_CARD_VERIFICATION(0x307),    //CARD VERIFICATION
    ACTION_CHANGE_VERIF_CODE(0x308),    //CHANGE VERIFICATION CODE

    ACTION_XREPORT_SUMMARY(0x309),      //XREPORT SUMMARY
    ACTION_TRN_COUNT(0x30A),            //GET TRANSACTION COUNT INFO
    ACTION_TRN_INFO(0x30B),             //GET TRANSACTION INFO
    ACTION_HOST_COUNT(0x30C),           //GET HOST COUNT INFO
    ACTION_HOST_INFO(0x30D),            //GET HOST INFO

    ACTION_READ_PAYMENT_CARD(0x30E),    //READ_PAYMENT_CARD
    ACTION_HOST_LIST(0x30F),            //HOST LIST


    //FUEL ACTIONS
    ACTION_FUEL_PAYMENT(0x401),         //FUEL PAYMENT
    ACTION_FUEL_REVERSAL(0x402),        //FUEL REVERSAL
    ACTION_FUEL_RETURN(0x403),          //FUEL REFUND
    ACTION_FUEL_PIN_RETURN(0x404),      //FUEL REFUND (PIN)
    ACTION_FUEL_PREAUTH(0x405),         //FUEL PREAUTH
    ACTION_FUEL_COMPLETE(0x406),        //FUEL COMPLETE
    ACTION_FUEL_VOICE_AUTH(0x407),      //FUEL VOICE AUTH
    ACTION_FUEL_COUPON_PAYMENT(0x408),  //FUEL COUPON
    ACTION_FUEL_COUPON_VOICE_AUTH(0x409), //FUEL COUPON VOICE

    ACTION_PRINT_DATA(0x500),           //PRINT DATA
    ACTION_SHOW_QR_CODE(0x501),         //SHOW QR CODE
    ACTION_SIGNATURE(0x502),            //SIGNATURE
    ACTION_POS_INFO(0x503);             //POS INFORMATION

    /**
     * Only this number goes into the bundle, so each value must stay unique and unchanged for the
     * receiving side.
     */
    private int value; //values

    //Action constructor
    Action(final int typeValue) {
        this.value = typeValue;
    }

    //Action value
    public int getValue() {
        return this.value;
    }
}
