/*
 * Bundles a result code with two byte arrays, enMag and tcEc, as a Parcelable. writeToParcel emits
 * ret, then enMag's length and bytes, then tcEc's length and bytes. The Parcel constructor reads
 * the same sequence, so both methods must change together.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReMagEncrypt implements Parcelable {

	byte ret = -1;
	byte enMag[];
	byte tcEc[];
	
	public static final Creator<ReMagEncrypt> CREATOR = new Creator<ReMagEncrypt>() {
		@Override
		public ReMagEncrypt createFromParcel(Parcel source) {
			return new ReMagEncrypt(source);
		}

		@Override
		public ReMagEncrypt[] newArray(int size) {
			return new ReMagEncrypt[size];
		}
	};
	
	public ReMagEncrypt(Parcel in){
		setRet(in.readByte());
		int arraylen = in.readInt();
		// A length of 0 gives an empty enMag and reads no bytes, matching the writer, which writes
		// none for a null or empty array.
		if (arraylen >= 0) {
			enMag = new byte[arraylen];
			if (enMag.length > 0) {
				in.readByteArray(enMag);
			}
		}
		
		arraylen = in.readInt();
		if (arraylen > 0) {
			tcEc= new byte[arraylen];
			if (tcEc.length > 0) {
				in.readByteArray(tcEc);
			}
		}
	}
	public ReMagEncrypt(){}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		dest.writeInt(enMag != null ? enMag.length : 0);
		if (enMag != null && enMag.length > 0) {
			dest.writeByteArray(enMag);
		}
		
		
		// tcEc follows enMag, so the reader reaches its length int only after all of enMag's bytes
		// are consumed.
		dest.writeInt(tcEc != null ? tcEc.length : 0);
		if (tcEc != null && tcEc.length > 0) {
			dest.writeByteArray(tcEc);
		}
	}
	
	public byte[] getEnMag() {
		return enMag;
	}
	public byte getRet() {
		return ret;
	}
	public byte[] getTcEc() {
		return tcEc;
	}
	public void setEnMag(byte[] enMag) {
		this.enMag = enMag;
	}
	public void setRet(byte ret) {
		this.ret = ret;
	}
	public void setTcEc(byte[] tcEc) {
		this.tcEc = tcEc;
	}

}
