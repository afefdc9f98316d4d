/*
 * Packs a result code and three separate byte arrays, magCardOne, magCardTwo and magCardThree,
 * into a Parcelable. Each array travels as an int length followed by its bytes, in the order one,
 * two, three, after the ret byte. The Parcel constructor reads them back in that same order, so
 * the two methods must stay in step.
 */
package com.pos.sdk.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ReMagCard implements Parcelable{
	/**
	 * Stays -1 until it is set from a parcel or by setRet.
	 */
	byte ret = -1;
	byte magCardOne[];
	byte magCardTwo[];
	byte magCardThree[];
	
	public static final Creator<ReMagCard> CREATOR = new Creator<ReMagCard>() {
		@Override
		public ReMagCard createFromParcel(Parcel source) {
			return new ReMagCard(source);
		}

		@Override
		public ReMagCard[] newArray(int size) {
			return new ReMagCard[size];
		}
	};
	
	public ReMagCard(Parcel in){
		setRet(in.readByte());
		int arraylen = in.readInt();
		// Only a non-negative length allocates the array. A zero length yields an empty array
		// without calling readByteArray, because the writer sent no bytes after it.
		if (arraylen >= 0) {
			magCardOne = new byte[arraylen];
			if (magCardOne.length > 0) {
				in.readByteArray(magCardOne);
			}
		}
		
		arraylen = in.readInt();
		if (arraylen >= 0) {
			magCardTwo = new byte[arraylen];
			if (magCardTwo.length > 0) {
				in.readByteArray(magCardTwo);
			}
		}
		
		arraylen = in.readInt();
		if (arraylen >= 0) {
			magCardThree = new byte[arraylen];
			if (magCardThree.length > 0) {
				in.readByteArray(magCardThree);
			}
		}
	}
	public ReMagCard(){}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(ret);
		// A null track is written as length 0 with no bytes, so a null magCardTwo, for example,
		// arrives on the other side as a zero-length array.
		dest.writeInt(magCardOne != null ? magCardOne.length : 0);
		if (magCardOne != null && magCardOne.length > 0) {
			dest.writeByteArray(magCardOne);
		}
		
		dest.writeInt(magCardTwo != null ? magCardTwo.length : 0);
		if (magCardTwo != null && magCardTwo.length > 0) {
			dest.writeByteArray(magCardTwo);
		}
		
		dest.writeInt(magCardThree != null ? magCardThree.length : 0);
		if (magCardThree != null && magCardThree.length > 0) {
			dest.writeByteArray(magCardThree);
		}
	}
	public byte[] getMagCardOne() {
		return magCardOne;
	}
	public byte[] getMagCardThree() {
		return magCardThree;
	}
	public byte[] getMagCardTwo() {
		return magCardTwo;
	}
	public byte getRet() {
		return ret;
	}
	public void setMagCardOne(byte[] magCardOne) {
		this.magCardOne = magCardOne;
	}
	public void setMagCardThree(byte[] magCardThree) {
		this.magCardThree = magCardThree;
	}
	public void setMagCardTwo(byte[] magCardTwo) {
		this.magCardTwo = magCardTwo;
	}
	public void setRet(byte ret) {
		this.ret = ret;
	}

}
