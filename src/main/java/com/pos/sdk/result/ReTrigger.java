/*
 * Carries a trigger count byte and a long time value as a Parcelable. writeToParcel writes count
 * then time, and the Parcel constructor reads them through the setters in that same order, so the
 * two sequences must match.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReTrigger implements Parcelable{
	
	/**
	 * Starts at 0, as does time by Java default, for an instance built with the no-arg
	 * constructor.
	 */
	byte count = 0;
	long time;
	
	public ReTrigger(Parcel source){
		setTriggerCount(source.readByte());
		setTriggerTime(source.readLong());
	}
	
	public ReTrigger(){}
	
	public static final Creator<ReTrigger> CREATOR = new Creator<ReTrigger>() {
		@Override
		public ReTrigger createFromParcel(Parcel source) {
			return new ReTrigger(source);
		}

		@Override
		public ReTrigger[] newArray(int size) {
			return new ReTrigger[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(count);
		dest.writeLong(time);
	}
	public byte getTriggerCount() {
		return count;
	}
	public long getTriggerTime() {
		return time;
	}
	public void setTriggerCount(byte count) {
		this.count = count;
	}
	public void setTriggerTime(long time) {
		this.time = time;
	}
}
