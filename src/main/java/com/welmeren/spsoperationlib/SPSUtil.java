package com.welmeren.spsoperationlib;

import java.math.BigInteger;

/**
 * Amount formatters. Amounts are integers in minor units, and these methods always use 100 per
 * major unit with two fraction digits.
 */
public class SPSUtil {

    /**
     * Get formatted string from amount
     * @param label Label will be added to begin of the string
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(String label, Long amount){
        // The label, a space, then the amount. A null label comes out as the text "null" through
        // string concatenation.
        return label+" "+getFormattedAmount(amount);
    }

    /**
     * Get formatted string from amount
     * @param amount Amount
     * @param label Label will be added to end of the string
     * @return formatted string
     */
    public static String getFormattedAmount(Long amount, String label){
        return getFormattedAmount(amount)+" "+label;
    }

    /**
     * Get formatted string from amount
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(Long amount){
        // Unboxes the argument, so a null amount throws NullPointerException.
        Long absVal = new Long(amount);
        boolean bNeg = false;
        if ( absVal < 0 ) {
            // The sign is taken off here and put back as a leading "-", so -1205 gives "-12.05"
            // and not "-12.-5".
            absVal = 0 - amount;
            bNeg = true;
        }
        Long val100 = 100L;
        Long dollars = absVal / val100;
        Long cents = absVal % val100;
        String sVal = "";
        if ( bNeg )
            sVal = "-";
        if ( cents == 0 )
            sVal += dollars.toString() + ".00";
        else
            sVal += dollars.toString() + "." +
                    (cents < 10 ? "0"+cents.toString() : cents.toString());
        return sVal;
    }

    /**
     * Get formatted string from amount
     * @param label Label will be added to begin of the string
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(String label, BigInteger amount){
        return label+" "+getFormattedAmount(amount);
    }

    /**
     * Get formatted string from amount
     * @param amount Amount
     * @param label Label will be added to end of the string
     * @return formatted string
     */
    public static String getFormattedAmount(BigInteger amount, String label){
        return getFormattedAmount(amount)+" "+label;
    }

    /**
     * Get formatted string from amount
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(BigInteger amount){
        // Copies the value through its decimal text, so the caller's value is never touched. A
        // null amount throws NullPointerException.
        BigInteger absVal = new BigInteger(amount.toString());
        boolean bNeg = false;
        BigInteger minVal = new BigInteger("0");
        if ( absVal.compareTo(minVal) < 0 ) {
            absVal = absVal.abs();
            bNeg = true;
        }
        BigInteger zeroVal = new BigInteger("0");
        BigInteger val10 = new BigInteger("10");
        BigInteger val100 = new BigInteger("100");
        BigInteger dollars = absVal.divide(val100);
        BigInteger temp = dollars.multiply(val100);
        // This equals absVal mod 100: for 12345, dollars is 123 and cents is 12345 - 12300 = 45,
        // giving "123.45".
        BigInteger cents = absVal.subtract(temp);
        String sVal = "";
        if ( bNeg )
            sVal = "-";
        if ( cents.compareTo(zeroVal) == 0 )
            sVal += dollars.toString() + ".00";
        else
            sVal += dollars.toString() + "." +
                    (cents.compareTo(val10) < 0 ? "0"+cents.toString() : cents.toString());
        return sVal;
    }

    /**
     * Get formatted string from amount
     * @param bLableFirst Whether the label is placed before the amount
     * @param label Label
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(boolean bLableFirst, String label, BigInteger amount){
        // true gives "label amount" and false gives "amount label".
        return bLableFirst
                ? getFormattedAmount(label, amount)
                : getFormattedAmount(amount,label);
    }

    /**
     * Get formatted string from amount
     * @param bLableFirst Whether the label is placed before the amount
     * @param label Label
     * @param amount Amount
     * @return formatted string
     */
    public static String getFormattedAmount(boolean bLableFirst, String label, Long amount){
        return bLableFirst
                ? getFormattedAmount(label, amount)
                : getFormattedAmount(amount,label);
    }
}
