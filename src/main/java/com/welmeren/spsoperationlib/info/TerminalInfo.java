/*
 * Records one terminal's id, opened and closed flags and settlement date; it sits inside
 * MerchantInfo and is serialised to JSON with it.
 */
package com.welmeren.spsoperationlib.info;

import java.util.Date;

public class TerminalInfo {
    private boolean mIsClosed;
    private boolean mIsOpened;
    private String mTerminalId;
    /**
     * Defaults to the moment of construction, so an unset terminal still carries a date; the
     * setter keeps the given Date object itself rather than a copy.
     */
    private Date mSettlementDate = new Date();

    public TerminalInfo() {
    }

    public boolean getIsClosed() {
        return mIsClosed;
    }

    public boolean getIsOpened() {
        return mIsOpened;
    }

    public Date getSettlementDate() {
        return mSettlementDate;
    }

    public String getTerminalId() {
        return mTerminalId;
    }

    public void setIsClosed(boolean isClosed) {
        this.mIsClosed = isClosed;
    }

    public void setIsOpened(boolean isOpened) {
        this.mIsOpened = isOpened;
    }

    public void setSettlementDate(Date settlementDate) {
        this.mSettlementDate = settlementDate;
    }

    public void setTerminalId(String terminalId) {
        this.mTerminalId = terminalId;
    }
}
