/*
 * Stores who issued an ID document and when it was issued, turning the issue date from a
 * six-element short array into a Date at construction.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

public class EndUserIDCardAdditionalInfo {
	
	private String issuer;
	private Date dateOfIssue;
	
	public EndUserIDCardAdditionalInfo(String issuer, 
									   short[] dateOfIssue)
	{
		this.issuer = issuer;

		Calendar calendar = Calendar.getInstance();
		
		// Reads the year as an offset from 1900, then a zero-based month, day, hour, minute and
		// second; an array shorter than six elements throws.
		calendar.set(dateOfIssue[0] + 1900,
				     dateOfIssue[1],
				     dateOfIssue[2],
				     dateOfIssue[3],
				     dateOfIssue[4],
				     dateOfIssue[5]
				     );
		calendar.set(Calendar.MILLISECOND, 0);		

		this.dateOfIssue = calendar.getTime();
	}
	
	//Дата выдачи ИД
	public Date GetDateOfIssue()
	{
		return this.dateOfIssue;
	}
	
	//Кем выдан ИД
	public String GetIssuer()
	{
		return this.issuer;
	}

}
