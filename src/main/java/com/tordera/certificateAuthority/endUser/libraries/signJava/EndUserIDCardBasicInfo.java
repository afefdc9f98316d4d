/*
 * Holds an ID document's number and its expiry moment, converting the expiry from a six-element
 * short array into a Date in the default time zone.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

//Класс базовой информации из ID - карты

public class EndUserIDCardBasicInfo {
	
	private String documentNumber;
	private Date docExpirationDate;
	
	public EndUserIDCardBasicInfo(String documentNumber, short[] docExpirationDate)
	{
		this.documentNumber = documentNumber;
		
		Calendar calendar = Calendar.getInstance();
		
		// Index 0 counts years from 1900, so 100 becomes 2000; index 1 goes straight into
		// Calendar's zero-based month, so 0 means January.
		calendar.set(docExpirationDate[0] + 1900,
				     docExpirationDate[1],
				     docExpirationDate[2],
				     docExpirationDate[3],
				     docExpirationDate[4],
				     docExpirationDate[5]
				     );
		// getInstance starts from the current time, so the milliseconds are cleared to keep them
		// out of the result.
		calendar.set(Calendar.MILLISECOND, 0);		

		this.docExpirationDate = calendar.getTime();
	}
	
	//дата окончания действия документа;
	public Date GetDocExpirationDate()
	{
		return this.docExpirationDate;
	}
	
	//номер документа
	public String GetDocumentNumber()
	{
		return this.documentNumber;
	}
}
