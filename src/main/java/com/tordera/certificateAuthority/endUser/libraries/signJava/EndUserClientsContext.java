package com.tordera.certificateAuthority.endUser.libraries.signJava;

/**
 * Only stores the handle as a number; it opens, checks and releases nothing itself.
 */
public class EndUserClientsContext {
	
	private long handle;
	
	public EndUserClientsContext(long handle)
	{
		this.handle = handle;
	}
	
	//Получить хэндл списка структур EndUserClientInfo
	public long GetHandle()
	{
		return handle;
	}

	//Задать хэндл списка структур EndUserClientInfo
	public void SetHandle(long handle)
	{
		this.handle = handle;
	}

}
