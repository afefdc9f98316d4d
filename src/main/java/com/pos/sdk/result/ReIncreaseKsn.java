/*
 * Holds a one-byte result code and a ksn byte array as a Parcelable. It is written as ret, then a
 * length int, then the bytes, and the Parcel constructor reads it back in that same order.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReIncreaseKsn implements Parcelable {
	byte ret = -1;
	byte ksn[];
	
	public static final Creator<ReIncreaseKsn> CREATOR = new Creator<ReIncreaseKsn>() {
		@Override
		public ReIncreaseKsn createFromParcel(Parcel source) {
			return new ReIncreaseKsn(source);
		}

		@Override
		public ReIncreaseKsn[] newArray(int size) {
			return new ReIncreaseKsn[size];
		}
	};
	
	public ReIncreaseKsn(Parcel in){
		setRet(in.readByte());
		int arraylen = in.readInt();
		if (arraylen >= 0) {
			ksn= new byte[arraylen];
			if (ksn.length > 0) {
				in.readByteArray(ksn);
			}
		}
	}
	
	public ReIncreaseKsn(){}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		// A null ksn is sent as length 0, so after a round trip it comes back as an empty array
		// rather than null.
		dest.writeInt(ksn != null ? ksn.length : 0);
		if (ksn != null && ksn.length > 0) {
			dest.writeByteArray(ksn);
		}
	}
	public void setRet(byte b) {
		ret = b;
	}

	public byte getRet() {
		return ret;
	}

	public void setKsn(byte[] b) {
		this.ksn = b;
	}

	public byte[] getKsn() {
		return ksn;
	}
}
