/*
 * Carries a one-byte result code and a byte array named art across process boundaries as a
 * Parcelable, serialized as ret, then a length int, then the array bytes.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class RePsamOpen implements Parcelable{
	/**
	 * Stays -1 unless setRet or the Parcel constructor assigns it.
	 */
	byte ret = -1;
	
	byte art[];

	public static final Creator<RePsamOpen> CREATOR = new Creator<RePsamOpen>() {
		@Override
		public RePsamOpen createFromParcel(Parcel source) {
			return new RePsamOpen(source);
		}

		@Override
		public RePsamOpen[] newArray(int size) {
			return new RePsamOpen[size];
		}
	};

	public RePsamOpen(Parcel in) {
		setRet(in.readByte());
		int arraylen = in.readInt();
		if (arraylen >= 0) {
			art = new byte[arraylen];
			if (art.length > 0) {
				in.readByteArray(art);
			}
		}
	}
	public RePsamOpen(){}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		// Writes 0 for a null art, so the reader creates an empty array instead of null.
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

	public void setArt(byte[] b) {
		this.art = b;
	}

	public void setRet(byte b) {
		this.ret = b;
	}

}
