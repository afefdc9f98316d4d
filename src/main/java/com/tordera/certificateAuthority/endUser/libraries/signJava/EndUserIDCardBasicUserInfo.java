/*
 * Holds an ID holder's surname, name, date of birth and UNZR, building the birth Date from a
 * six-element short array; after construction there are only getters.
 */
package com.tordera.certificateAuthority.endUser.libraries.signJava;

import java.util.Calendar;
import java.util.Date;

public class EndUserIDCardBasicUserInfo {
	
	private String subjSurname;
	private String subjName;
	private Date subjDateOfBirth;
	private String subjUNZR;
	
	public EndUserIDCardBasicUserInfo(String subjSurname,
									  String subjName,
									  short[] subjDateOfBirth,
									  String subjUNZR)
	{
		this.subjSurname = subjSurname;
		this.subjName = subjName;
		
		Calendar calendar = Calendar.getInstance();
		
		// The array holds years since 1900, a zero-based month, day, hour, minute and second, read
		// in the default time zone; Calendar is lenient, so out-of-range values roll over.
		calendar.set(subjDateOfBirth[0] + 1900,
			     subjDateOfBirth[1],
			     subjDateOfBirth[2],
			     subjDateOfBirth[3],
			     subjDateOfBirth[4],
			     subjDateOfBirth[5]
			     );
		// Without this, the milliseconds of the current time would end up in the stored Date.
		calendar.set(Calendar.MILLISECOND, 0);		
	
		this.subjDateOfBirth = calendar.getTime();
		this.subjUNZR = subjUNZR;
	}
	
	//дата рождения владельца ИД;
	public Date GetSubjDateOfBirth()
	{
		return this.subjDateOfBirth;
	}
	
	//имя владельца ИД;
	public String GetSubjName()
	{
		return this.subjName;
	}

	//фамилия владельца ИД;
	public String GetSubjSurname()
	{
		return this.subjSurname;
	}

	//УНЗР владельца ИД (если доступно).
	public String GetSubjUNZR()
	{
		return this.subjUNZR;
	}

}
