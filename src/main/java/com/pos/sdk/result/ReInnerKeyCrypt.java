/*
 * Returns a one-byte result code plus two byte arrays, data and tcEc, as a Parcelable.
 * writeToParcel sends ret, then each array as a length followed by its bytes, data before tcEc.
 * The Parcel constructor consumes them in the same order, so adding or reordering a field means
 * changing both methods together.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReInnerKeyCrypt implements Parcelable {
	byte ret = -1;
	byte data[];
	byte tcEc[];

	public static final Creator<ReInnerKeyCrypt> CREATOR = new Creator<ReInnerKeyCrypt>() {
		@Override
		public ReInnerKeyCrypt createFromParcel(Parcel source) {
			return new ReInnerKeyCrypt(source);
		}

		@Override
		public ReInnerKeyCrypt[] newArray(int size) {
			return new ReInnerKeyCrypt[size];
		}
	};

	public ReInnerKeyCrypt(Parcel in) {
		setRet(in.readByte());
		int arraylen = in.readInt();
		if (arraylen >= 0) {
			data = new byte[arraylen];
			if (data.length > 0) {
				in.readByteArray(data);
			}
		}

		// Reuses arraylen for the second block; a negative length skips allocation and leaves tcEc
		// null.
		arraylen = in.readInt();
		if (arraylen >= 0) {
			tcEc = new byte[arraylen];
			if (tcEc.length > 0) {
				in.readByteArray(tcEc);
			}
		}
	}
	public ReInnerKeyCrypt(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		// Null data is written as length 0 and is read back as an empty array.
		dest.writeInt(data != null ? data.length : 0);
		if (data != null && data.length > 0) {
			dest.writeByteArray(data);
		}

		dest.writeInt(tcEc != null ? tcEc.length : 0);

		if (tcEc != null && tcEc.length > 0) {
			dest.writeByteArray(tcEc);
		}
	}

	public void setRet(byte b) {
		ret = b;
	}

	public void setData(byte[] b) {
		this.data = b;
	}

	public byte[] getData() {
		return data;
	}

	public byte getRet() {
		return ret;
	}

	public void setTcEc(byte[] b) {
		this.tcEc = b;
	}

	public byte[] getTcEc() {
		return tcEc;
	}

}
