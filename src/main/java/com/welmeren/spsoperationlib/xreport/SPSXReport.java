/*
 * Builds a summary report over card operations. Each add pushes one operation into report-wide
 * totals and into a per-terminal entry, which in turn splits it by payment system, so the
 * operation is counted at all three levels. Terminals are matched by ID ignoring case and kept in
 * first-seen order, and the lowest and highest invoice numbers seen are tracked. The whole tree
 * can be turned into JSON and read back with Gson.
 */
package com.welmeren.spsoperationlib.xreport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmeren.spsoperationlib.operation.SPSCurrency;
import com.welmeren.spsoperationlib.operation.SPSOperationData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SPSXReport {
	/**
	 * -1 means no operation has been added yet; the first add overwrites both bounds.
	 */
	private int mMinInvoiceNo = -1;
	private int mMaxInvoiceNo = -1;
	private List<SPSXReportTerminalId> mTidList = new ArrayList<>();
	private SPSXReportOperationTotals mTotals = new SPSXReportOperationTotals();
	
	public SPSXReport() {
		this.clearAll();
	}

	public void add(SPSOperationData origOperationData, SPSOperationData voidOperationData, boolean isClosed, int batchNo) {
		mTotals.add(origOperationData, voidOperationData);
		SPSXReportTerminalId reportTId = null;
		for (SPSXReportTerminalId terminal: mTidList) {
			// Linear, case-insensitive match, so "t01" and "T01" share one entry.
			if (origOperationData.getTerminalData().getTermID().equalsIgnoreCase(terminal.getTerminalId())) {
				reportTId = terminal;
				break;
			}
		}
		//add new terminal if it not registered yet
		if (reportTId == null) {
			// Merchant, currency, closed flag and batch number come only from a terminal's first
			// operation; later calls for the same ID ignore them.
			reportTId = new SPSXReportTerminalId(origOperationData.getTerminalData().getTermID(), 
					origOperationData.getMerchantData().getName(), origOperationData.getCurrency(), isClosed, batchNo);
			mTidList.add(reportTId);
		}
		reportTId.add(origOperationData, voidOperationData);
		
		//min/max invoice No
		int invoiceNo = origOperationData.getReceiptData().getInvoiceNo();
		// For invoices 5, 3, 9 the bounds go min 5/max 5, then 3/5, then 3/9.
		if (mMaxInvoiceNo == -1 || invoiceNo > mMaxInvoiceNo) {
			mMaxInvoiceNo = invoiceNo;
		}
		if (mMinInvoiceNo == -1 || invoiceNo < mMinInvoiceNo) {
			mMinInvoiceNo = invoiceNo;
		}
	}
	
	/**
	 * Registers a terminal without adding any operation, so it appears with zero totals; if the ID
	 * is already present nothing changes, including its settlement date.
	 */
	public void add(String tid, String merchantName, SPSCurrency currency, boolean isClosed, Date settlementDate, int batchNo) {
		SPSXReportTerminalId reportTId = null;
		for (SPSXReportTerminalId terminal: mTidList) {
			if (tid.equalsIgnoreCase(terminal.getTerminalId())) {
				reportTId = terminal;
				break;
			}
		}
		//add new terminal if it not registered yet
		if (reportTId == null) {
			reportTId = new SPSXReportTerminalId(tid, merchantName, currency, isClosed, settlementDate, batchNo);
			mTidList.add(reportTId);
		}
	}
	
	public void clearAll() {
		mTotals = new SPSXReportOperationTotals();
		mTidList = new ArrayList<>();
	}
	
	public int getMaxInvoiceNo() {
		return mMaxInvoiceNo;
	}
    public int getMinInvoiceNo() {
        return mMinInvoiceNo;
    }
    
    public List<SPSXReportTerminalId> getTerminalIdList() {
    	return mTidList;
    }
    
    public SPSXReportOperationTotals getTotals() {
    	return mTotals;
    }
    
    public String toJson() {
		// Gson writes the private fields by reflection; fromJson uses the same date pattern so
		// settlement dates read back.
		Gson gson = new GsonBuilder().setDateFormat("yyyy.MM.dd HH:mm:ss:SSS").create();
		return gson.toJson(this);
	}
	
	public static SPSXReport fromJson(String src) {
		Gson gson = new GsonBuilder().setDateFormat("yyyy.MM.dd HH:mm:ss:SSS").create();
		return gson.fromJson(src, SPSXReport.class);
	}
}
