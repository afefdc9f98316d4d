/*
 * Transfers a result code and two byte arrays, e and n, as a Parcelable. After the ret byte, each
 * array is written as its length and then its bytes, e first and n second. The Parcel constructor
 * reads them back in that order, so swapping the two blocks in only one method would mix up the
 * arrays.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReRsaPub implements Parcelable {

	byte ret = -1;
	byte e[];
	byte n[];

	public static final Creator<ReRsaPub> CREATOR = new Creator<ReRsaPub>() {
		@Override
		public ReRsaPub createFromParcel(Parcel source) {
			return new ReRsaPub(source);
		}

		@Override
		public ReRsaPub[] newArray(int size) {
			return new ReRsaPub[size];
		}
	};

	public ReRsaPub(Parcel in) {
		setRet(in.readByte());
		int arraylen = in.readInt();
		if (arraylen >= 0) {
			e = new byte[arraylen];
			if (e.length > 0) {
				in.readByteArray(e);
			}
		}

		arraylen = in.readInt();
		if (arraylen >= 0) {
			n = new byte[arraylen];
			if (n.length > 0) {
				in.readByteArray(n);
			}
		}
	}

	public ReRsaPub() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		dest.writeInt(e != null ? e.length : 0);
		if (e != null && e.length > 0) {
			dest.writeByteArray(e);
		}

		// A null n still writes a 0 length, which keeps the stream layout fixed for the reader.
		dest.writeInt(n != null ? n.length : 0);
		if (n != null && n.length > 0) {
			dest.writeByteArray(n);
		}
	}

	public byte[] getE() {
		return e;
	}

	public byte[] getN() {
		return n;
	}

	public byte getRet() {
		return ret;
	}

	public void setE(byte[] e) {
		this.e = e;
	}

	public void setN(byte[] n) {
		this.n = n;
	}

	public void setRet(byte ret) {
		this.ret = ret;
	}
}
