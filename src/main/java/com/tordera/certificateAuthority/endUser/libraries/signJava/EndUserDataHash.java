/*
 * Holds a hash string together with the integer code of its algorithm; both are set once in the
 * constructor and are only read after that.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

public class EndUserDataHash {
	
	private int hashAlgo;
	private String hash;
	
	public EndUserDataHash(int hashAlgo, String hash)
	{
		this.hashAlgo = hashAlgo;
		this.hash = hash;
	}
	
	//Хэш данных
	public String GetHash()
	{
		return hash;
	}
	
	//Алгоритм вычисления хэш-функции
	public int GetHashAlgo()
	{
		return this.hashAlgo;
	}

}
