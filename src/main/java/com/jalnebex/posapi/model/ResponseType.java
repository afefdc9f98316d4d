package com.jalnebex.posapi.model;

/***********************************************************************************************
 *
        =# POS API   ResponseType  TYPES #=
 *
 **********************************************************************************************/

/**
 * <p>Response types. </p>
 * <p>All possible response types for POS terminal.</p>
 */
public enum ResponseType {
    /**
     * These codes reuse 0x01 to 0x0A, which overlap Action values such as ACTION_BREAK, so a
     * number alone does not tell a response from an action.
     */
    RESP_BREAK(0x01),                   //breaks transaction
    RESP_TIMEOUT(0x02),                 //transaction timed out
    RESP_CONFIRM(0x03),                 //confirmation request
    RESP_DECLINE(0x04),                 //decline transaction
    RESP_MESSAGE(0x05),                 //message
    RESP_INPUT(0x06),                   //input
    RESP_IDENTIFIER(0x07),              //trx identifier
    RESP_KEEPALIVE(0x08),               //Keepalive message
    RESP_WRONG_MAC(0x09),               //wrong MAC
    RESP_STATUS(0x0A);                  //status
    /**
     * The number, not the name, identifies the type, so values must stay unique and unchanged.
     */
    private int value;

    ResponseType(final int typeValue) {
        this.value = typeValue;
    }

    public int getValue() {
        return this.value;
    }
}
