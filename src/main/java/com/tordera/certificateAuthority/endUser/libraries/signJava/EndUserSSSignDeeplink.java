package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

/**
 * The sign deeplink.
 *
 */
public class EndUserSSSignDeeplink {
	/**
	 * The operation ID.
	 */
	private String operationId;
	/**
	 * The deeplink.
	 */
	private String deeplink;
	/**
	 * The expire time.
	 */
	private Date expireTime;
	
	/**
	 * Constructor.
	 * 
	 * @param operationId The operation ID.
	 * @param deeplink The deeplink.
	 * @param timeArray The time array.
	 */
	public EndUserSSSignDeeplink(String operationId, String deeplink, short[] timeArray) {
		// Both strings are stored as given; no check is made for null or empty values.
		this.operationId = operationId;
		this.deeplink = deeplink;
		expireTime = timeArrayToDate(timeArray);
	}

	/**
	 * Converts a timeArray to a date.
	 * 
	 * @param timeArray The time array.
	 * @return Date The date.
	 */
	private static Date timeArrayToDate(short[] timeArray) {
        // Year is an offset from 1900 and the month is zero-based, read in the default time zone.
        // For example, year 100 and month 0 give January 2000. The array needs at least six
        // elements.
        Calendar calendar = Calendar.getInstance();
        calendar.set(timeArray[0] + 1900, timeArray[1], timeArray[2], timeArray[3], timeArray[4], timeArray[5]);
        // Calendar.set keeps the current milliseconds, so they are cleared here.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
	}
	
	/**
	 * Returns the deeplink.
	 * 
	 * @return String The deeplink.
	 */
	public String GetDeeplink() {
		return deeplink;
	}

	/**
	 * Returns the expire date.
	 * 
	 * @return Date The expire time.
	 */
	public Date GetExpireDate() {
		return expireTime;
	}

	/**
	 * Returns the operation ID.
	 * 
	 * @return String The operation ID.
	 */
	public String GetOperationId() {
		return operationId;
	}	
}
