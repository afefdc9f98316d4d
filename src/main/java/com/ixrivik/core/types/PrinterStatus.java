package com.ixrivik.core.types;

/**
 * State of the register's printer. The tree holds it only as VerifoneCtrl's prn_status field, so no
 * states are listed here.
 */
public enum PrinterStatus {
}
