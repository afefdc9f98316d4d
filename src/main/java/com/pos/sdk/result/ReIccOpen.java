/*
 * Carries a one-byte result code and an optional byte array, art, across Android IPC as a
 * Parcelable. CREATOR rebuilds it through the Parcel constructor, which must read fields in
 * exactly the order writeToParcel writes them: ret, then the array length, then the array bytes.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReIccOpen implements Parcelable{
	/**
	 * Starts at -1, so an instance whose ret is never set reports that value.
	 */
	byte ret = -1;
	byte art[];
	
	public static final Creator<ReIccOpen> CREATOR = new Creator<ReIccOpen>() {
		@Override
		public ReIccOpen createFromParcel(Parcel source) {
			return new ReIccOpen(source);
		}

		@Override
		public ReIccOpen[] newArray(int size) {
			return new ReIccOpen[size];
		}
	};
	
	public ReIccOpen(Parcel in){
		setRet(in.readByte());
		int arraylen = in.readInt();
		if (arraylen >= 0) {
			art = new byte[arraylen];
			if (art.length > 0) {
				in.readByteArray(art);
			}
		}		
	}
	
	public ReIccOpen() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		dest.writeInt(art != null ? art.length : 0);
		if (art != null && art.length > 0) {
			dest.writeByteArray(art);
		}
	}

	public byte[] getArt() {
		return art;
	}
	
	public byte getRet() {
		return ret;
	}

	public void setArt(byte[] art) {
		this.art = art;
	}

	public void setRet(byte ret) {
		this.ret = ret;
	}
}
