package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

/**
 * The time information.
 * 
 *
 */
public class EndUserTimeInfo {
	/**
	 * Whether time is available or not.
	 */
	private boolean isTimeAvail;
	/**
	 * Whether it is a time stamp or not.
	 */
	private boolean isTimeStamp;
	/**
	 * The time.
	 */
	private Date time;
	/**
	 * The time array.
	 */
	private short timeArray[];
	
	/**
	 * Constructor.
	 * 
	 * @param isTimeAvail Whether time is available or not.
	 * @param isTimeStamp Whether it is a time stamp or not.
	 * @param time The time.
	 */
	public EndUserTimeInfo(boolean isTimeAvail, boolean isTimeStamp, Date time) {
		// The Date is copied, so later changes to the caller's object do not reach this one. A
		// null time throws here.
		this.isTimeAvail = isTimeAvail;
		this.isTimeStamp = isTimeStamp;
		this.time = new Date();
		this.time.setTime(time.getTime());
		Calendar gc = Calendar.getInstance();
		gc.setTime(time);		
		// The array layout is year minus 1900, zero-based month, day, hour, minute, second.
		// Milliseconds stay in time but are dropped here, so the two can differ by up to 999 ms.
		timeArray = new short[6];
		timeArray[0] = (short) (gc.get(Calendar.YEAR) - 1900);
		timeArray[1] = (short) gc.get(Calendar.MONTH);
		timeArray[2] = (short) gc.get(Calendar.DAY_OF_MONTH);
		timeArray[3] = (short) gc.get(Calendar.HOUR_OF_DAY);
		timeArray[4] = (short) gc.get(Calendar.MINUTE);
		timeArray[5] = (short) gc.get(Calendar.SECOND);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param isTimeAvail Whether time is available or not.
	 * @param isTimeStamp Whether it is a time stamp or not.
	 * @param timeArray The time array.
	 */
	public EndUserTimeInfo(boolean isTimeAvail, boolean isTimeStamp, short[] timeArray) {
		this.isTimeAvail = isTimeAvail;
		this.isTimeStamp = isTimeStamp;
		// The array is copied. It needs at least six elements, or the conversion below throws.
		this.timeArray = new short[timeArray.length];
		System.arraycopy(timeArray, 0, this.timeArray, 0, this.timeArray.length);
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so out-of-range fields roll over; for example, month 12
        // becomes January of the next year.
        calendar.set(timeArray[0] + 1900, timeArray[1], timeArray[2], timeArray[3], timeArray[4], timeArray[5]);
        calendar.set(Calendar.MILLISECOND, 0);
		time = calendar.getTime();
	}
	
	/**
	 * Returns the time.
	 * 
	 * @return Date the time.
	 */
	public Date GetTime() {
		// Copies are returned, so callers cannot change the stored values.
		Date tempTime = new Date();		
		tempTime.setTime(time.getTime());
		return tempTime;
	}
	
	/**
	 * Returns the time array.
	 * 
	 * @return short[] The time array.
	 */
	public short[] GetTimeArray() {
		short[] tempData = new short[timeArray.length];
		System.arraycopy(timeArray, 0, tempData, 0, tempData.length);
		return tempData;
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
