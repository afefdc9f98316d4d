/*
 * Holds descriptive data about the point of service where a card operation takes place: acceptor
 * code, name, city, location, two address lines, category code and extra lines to print on the
 * receipt. Each member is a plain getter or setter with no checks, so any value, null included, is
 * stored as given. String fields start empty and the category code starts at zero, while the
 * print-data list starts null and stays null until setMerchantPrintData is called.
 */
package com.welmeren.spsoperationlib.operation;

import java.util.ArrayList;

/**
 * Данные точки обслуживания
 */
@SuppressWarnings("WeakerAccess")
public class SPSMerchantData
{
	private String mCardAcceptorIdCode = "";                                                    // Код точки обслуживания
	private String mMerchantName = "";                                                          // Название точки обслуживания
	private String mMerchantCity = "";                                                          // Город точки обслуживания
	private String mLocationName = "";                                                          // Местонахождение точки обслуживания
	private String mMerchantAddressLine1 = "";                                                  // Адрес точки обслуживания (строка 1)
	private String mMerchantAddressLine2 = "";                                                  // Адрес точки обслуживания (строка 2)
	private ArrayList<String> mMerchantPrintData = null;                                        // Дополнительные данные по точке обслуживания для печати на чек
	private int mCategoryCode = 0;                                                              // Код категории точки обслуживания

	public String getAddressLine1()
	{
		return mMerchantAddressLine1;
	}

	public String getAddressLine2()
	{
		return mMerchantAddressLine2;
	}

	public String getCardAcceptorIdCode()
	{
		return mCardAcceptorIdCode;
	}

	public int getCategoryCode()
	{
		return mCategoryCode;
	}

	public String getCity()
	{
		return mMerchantCity;
	}

	public String getLocationName()
	{
		return mLocationName;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds lines changes this object;
	 * check for null before iterating.
	 */
	public ArrayList<String> getMerchantPrintData()
	{
		return mMerchantPrintData;
	}

	public String getName()
	{
		return mMerchantName;
	}

	public void setAddressLine1(String value)
	{
		mMerchantAddressLine1 = value;
	}

	public void setAddressLine2(String value)
	{
		mMerchantAddressLine2 = value;
	}

	public void setCardAcceptorIdCode(String value)
	{
		mCardAcceptorIdCode = value;
	}

	public void setCategoryCode(int value)
	{
		mCategoryCode = value;
	}

	public void setCity(String value)
	{
		mMerchantCity = value;
	}

	public void setLocationName(String value)
	{
		mLocationName = value;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
	 */
	public void setMerchantPrintData(ArrayList<String> value)
	{
		mMerchantPrintData = value;
	}

	public void setName(String value)
	{
		mMerchantName = value;
	}
}
