package com.tordera.certificateAuthority.endUser.libraries.signJava;

public class EndUserPrivateKeyContext 
{
	private long handle;
	
	/**
	 * The handle stays 0 until SetHandle or the other constructor supplies one.
	 */
	public EndUserPrivateKeyContext()
	{
		this.handle = 0;
	}
	
	public EndUserPrivateKeyContext(long handle)
	{
		this.handle = handle;
	}
	
	//Получить хэндл объекта, хранящего контекст закрытого ключа.
	public long GetHandle()
	{
		return this.handle;
	}
	
	//Задать хэндл объекта, хранящего контекст закрытого ключа.
	public void SetHandle(long Value)
	{
		this.handle = Value;
	}

}
