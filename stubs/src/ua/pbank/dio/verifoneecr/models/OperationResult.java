// Stand-in for the PrivatBank terminal library's OperationResult: the fields of a finished
// operation, as Strings under their own names (null when the operation has none).
package ua.pbank.dio.verifoneecr.models;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of a finished terminal operation, kept as a copy of the given map of Strings; each getter
 * looks up its own key and gives null when that key is absent.
 */
public class OperationResult {
    private final Map<String, String> fields;

    public OperationResult(Map<String, String> fields) {
        this.fields = new HashMap<>(fields);
    }

    public String getTransactionAmount() { return fields.get("transactionAmount"); }

    public String getTransactionAmount2() { return fields.get("transactionAmount2"); }

    public String getRrn() { return fields.get("rrn"); }

    public String getPan() { return fields.get("pan"); }

    public String getReceipt() { return fields.get("receipt"); }

    public String getTerminalID() { return fields.get("terminalID"); }

    public String getResponseCode() { return fields.get("responseCode"); }

    public String getMessageID() { return fields.get("messageID"); }

    public String getMessageType() { return fields.get("messageType"); }

    public String getEcrNumber() { return fields.get("ecrNumber"); }

    public String getEcrReceiptNumber() { return fields.get("ecrReceiptNumber"); }

    public String getInvoiceNumber() { return fields.get("invoiceNumber"); }

    public String getApprovalCode() { return fields.get("approvalCode"); }

    public String getProcessingCode() { return fields.get("processingCode"); }

    public String getMerchant() { return fields.get("merchant"); }

    public String getBankName() { return fields.get("bankName"); }

    public String getDate() { return fields.get("date"); }

    public String getTime() { return fields.get("time"); }

    public String getFileLogoBank() { return fields.get("fileLogoBank"); }
}
