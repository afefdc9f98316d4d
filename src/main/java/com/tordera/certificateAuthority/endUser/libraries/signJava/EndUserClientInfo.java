package com.tordera.certificateAuthority.endUser.libraries.signJava;

/**
 * Holder for connection settings. Every field has a setter, so an instance passed elsewhere can
 * still be changed after construction.
 */
public class EndUserClientInfo {
	private String clientName;
	private String clientLogin;
	private int clientType;
	private String clientPassword;
	private String clientAddress;
	
	/**
	 * Arguments go in the order name, login, type, password, address. Name, login, password and
	 * address are all String, so swapping any of them compiles without notice.
	 */
	public EndUserClientInfo(String clientName, String clientLogin,
							 int clientType, String clientPassword,
							 String clientAddress)
	{
		this.clientName = clientName;
		this.clientLogin = clientLogin;
		this.clientType = clientType;
		this.clientPassword = clientPassword;
		this.clientAddress = clientAddress;
	}
	
	//Получить адрес элемента системы предоставления услуг генерации ключей.
	public String GetClientAddress()
	{
		return this.clientAddress;
	}
	
	//Получить имя учйтной записи для доступа к серверу службы предоставления услуг генерации ключей.
	public String GetClientLogin()
	{
		return this.clientLogin;
	}
	
	//Получить имя службы предоставления услуг генерации ключей.
	public String GetClientName()
	{
		return this.clientName;
	}

	//Получить пароль доступа к системе службы предоставления услуг генерации ключей.
	public String GetClientPassword()
	{
		return this.clientPassword;
	}

	//Получить тип службы предоставления услуг генерации ключей с которым нужно установить соединение.
	public int GetClientType()
	{
		return this.clientType;
	}

	//Задать адрес элемента системы предоставления услуг генерации ключей.
	public void SetClientAddress(String clientAddress)
	{
		this.clientAddress = clientAddress;
	}

	//Задать имя учйтной записи для доступа к серверу службы предоставления услуг генерации ключей.
	public void SetClientLogin(String clientLogin)
	{
		this.clientLogin = clientLogin;
	}

	//Задать имя службы предоставления услуг генерации ключей.
	public void SetClientName(String clientName)
	{
		this.clientName = clientName;
	}

	//Задать пароль доступа к системе службы предоставления услуг генерации ключей.
	public void SetClientPassword(String clientPassword)
	{
		this.clientPassword = clientPassword;
	}

	//Задать тип службы предоставления услуг генерации ключей с которым нужно установить соединение.
	public void SetClientType(int clientType)
	{
		this.clientType = clientType;
	}

}
