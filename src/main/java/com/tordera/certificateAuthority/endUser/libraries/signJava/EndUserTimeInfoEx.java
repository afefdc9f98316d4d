package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

/**
 * The extended time information.
 *
 */
public class EndUserTimeInfoEx {
	/**
	 * Whether time is available or not.
	 */
	private boolean isTimeAvail;
	/**
	 * Whether sign time stamp is available or not.
	 */
	private boolean isSignTimeStampAvail;
	/**
	 * Whether it is a time stamp or not.
	 */
	private boolean isTimeStamp;
	/**
	 * The time.
	 */
	private Date time;
	/**
	 * The sign time stamp.
	 */
	private Date signTimeStamp;
	
	/**
	 * Constructor.
	 * 
	 * @param isTimeAvail Whether time is available or not.
	 * @param isTimeStamp Whether it is a time stamp or not.
	 * @param timeArray The time array.
	 * @param isSignTimeStampAvail Whether sign time stamp is available or not.
	 * @param signTimeStamp The sign time stamp.
	 */
	public EndUserTimeInfoEx(boolean isTimeAvail, boolean isTimeStamp, short[] timeArray, boolean isSignTimeStampAvail, short[] signTimeStamp) {
		// Both arrays are converted even when the flags say a value is unavailable, so each must
		// still hold six elements. A null array throws.
		this.isTimeAvail = isTimeAvail;
		this.isTimeStamp = isTimeStamp;		
		time = timeArrayToDate(timeArray);
		this.isSignTimeStampAvail = isSignTimeStampAvail;
		this.signTimeStamp = timeArrayToDate(signTimeStamp);
	}
	
	/**
	 * Converts a timeArray to a date.
	 * 
	 * @param timeArray The time array.
	 * @return Date The date.
	 */
	private static Date timeArrayToDate(short[] timeArray) {
        // Same layout as EndUserTimeInfo: year minus 1900, zero-based month, then day, hour,
        // minute, second. Milliseconds are forced to zero.
        Calendar calendar = Calendar.getInstance();
        calendar.set(timeArray[0] + 1900, timeArray[1], timeArray[2], timeArray[3], timeArray[4], timeArray[5]);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
	}	
	
	/**
	 * Returns the sign time stamp.
	 * 
	 * @return Date The sign time stamp.
	 */
	public Date GetSignTimeStamp() {
		// This returns the stored Date itself, unlike GetTime, so changes by the caller alter this
		// object.
		return signTimeStamp;
	}
	
	/**
	 * Returns the time.
	 * 
	 * @return Date the time.
	 */
	public Date GetTime() {
		Date tempTime = new Date();		
		tempTime.setTime(time.getTime());
		return tempTime;
	}
	
	/**
	 * Returns whether sign time stamp is available or not.
	 * 
	 * @return boolean Whether sign time stamp is available or not.
	 */
	public boolean IsSignTimeStampAvail() {
		return isSignTimeStampAvail;
	}
	
	/**
	 * Returns whether time is available or not.
	 * 
	 * @return boolean Whether time is available or not.
	 */
	public boolean IsTimeAvail() {
		return isTimeAvail;
	}

	/**
	 * Returns whether it is a time stamp or not.
	 * 
	 * @return boolean Whether time is a time stamp or not.
	 */
	public boolean IsTimeStamp() {
		return isTimeStamp;
	}	
}
