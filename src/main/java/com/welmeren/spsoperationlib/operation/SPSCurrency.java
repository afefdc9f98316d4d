package com.welmeren.spsoperationlib.operation;

import java.util.Currency;
import java.util.Locale;

/**
 * Currency settings, which are public and mutable and default to hryvnia.
 */
public class SPSCurrency {

    public SPSCurrency(){
        // Defaults for Ukrainian hryvnia
        Currency currency = Currency.getInstance(new Locale("ua","UA"));
        mCurrencyCodeN3 = 980;
        mCurrencyCodeA3	= "UAH";
        mCurrencyDisplay = "ГРН";
        mCurrencyPrint   = "ГРН";
        // SPSUtil always formats with two decimals and does not read this value.
        mCurrencyFraction = 2;
        mCurrencySymbol = currency.getSymbol();
    }

    public int         mCurrencyCodeN3;     // base POS currency code (ISO 4217 numeric)	980
    public String  mCurrencyCodeA3;			// base POS currency code (ISO 4217 alphabetic) "UAH"
    public String  mCurrencyDisplay;		// base POS currency display symbol "ГРН"
    public String  mCurrencyPrint;			// base POS currency printer symbol	"ГРН"
    public int         mCurrencyFraction;	// number of fraction digits
    public String  mCurrencySymbol;		// base POS currency symbol
}
