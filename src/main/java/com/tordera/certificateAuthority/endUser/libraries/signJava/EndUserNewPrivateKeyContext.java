package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.ArrayList;

public class EndUserNewPrivateKeyContext {
	
	private EndUserPrivateKeyContext privateKeyContext;
	/**
	 * Raw ArrayList, so element types are not checked. GetRequestList returns the same list passed
	 * to the constructor, so changes made by either side are shared.
	 */
	private ArrayList requestList;
	
	public EndUserNewPrivateKeyContext(EndUserPrivateKeyContext newPrivateKeyContext, ArrayList requestList)
	{
		this.privateKeyContext = newPrivateKeyContext;
		this.requestList = requestList;
	}
	
	//Новый контекст закрытого ключа на носителе информации;
	public EndUserPrivateKeyContext GetPrivateKeyContext() 
	{
		return this.privateKeyContext;
	}
	
	//Массив строк, содержащих запросы на формирование сертификатов.
	public ArrayList GetRequestList()
	{
		return this.requestList;
	}

}
