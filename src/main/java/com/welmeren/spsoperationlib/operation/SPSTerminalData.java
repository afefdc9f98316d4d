package com.welmeren.spsoperationlib.operation;

//*** Terminal parameters
public class SPSTerminalData {

	// Terminal ID
    private String mTermID = "";
    
    // Terminal SN
    private String mTermSN = "";

    /**
     *  Gets Terminal ID
     * 
     * @return the value of Terminal ID
     */
	public String getTermID() {
		return mTermID;
	}

    /**
     *  Gets Terminal Serial No
     * 
     * @return the value of Terminal Serial No
     */
	public String getTermSN() {
		return mTermSN;
	}

    /**
     *  Sets Terminal ID
     */
	public void setTermID(String aTermID) {
		// Both values start as empty strings. The setters store whatever is passed, null included.
		mTermID = aTermID;
	}

    /**
     *  Sets Terminal Serial No
     */
	public void setTermSN(String aTermSN) {
		mTermSN = aTermSN;
	}
	
}
