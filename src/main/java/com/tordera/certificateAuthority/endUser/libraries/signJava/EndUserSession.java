package com.tordera.certificateAuthority.endUser.libraries.signJava;

/**
 * The session handle and its data.
 * 
 *
 */
public class EndUserSession {
	/**
	 * The handle.
	 */
	private long handle;
	/**
	 * The data.
	 */
	private byte[] data;
	
	/**
	 * Constructor.
	 * 
	 * @param handle The handle.
	 * @param data The data.
	 */
	public EndUserSession(long handle, byte[] data)
	{
		// The handle and the array are stored as given. The array is not copied, so later changes
		// by the caller show through GetData.
		this.handle = handle;
		this.data = data;
	} 
	
	/**
	 * Returns the data.
	 * 
	 * @return byte[] The data.
	 */
	public byte[] GetData()
	{
		return data;
	}
	
	/**
	 * Returns the handle.
	 * 
	 * @return long The handle.
	 */
	public long GetHandle()
	{
		return handle;
	}
	
	/**
	 * Sets the data.
	 * 
	 * @param data The data.
	 */
	public void SetData(byte[] data)
	{
		this.data = data;
	}
	
	/**
	 * Sets the handle.
	 * 
	 * @param handle The handle.
	 */
	public void SetHandle(long handle)
	{
		this.handle = handle;
	}		
}
