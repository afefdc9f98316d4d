package com.tordera.certificateAuthority.endUser.libraries.signJava;

/**
 * The settings for the TSL.
 * 
 *
 */
public class EndUserTSLSettings {
	/**
	 * Whether to download TSL automatically.
	 */
	private boolean autoDownloadTSL;
	/**
	 * The TSL address.
	 */
	private String tslAddress;
	/**
	 * Whether to use TSL or not.
	 */
	private boolean useTSL;
	
	/**
	 * Constructor.
	 * 
	 * @param useTSL Whether to use TSL or not.
	 * @param autoDownloadTSL Whether to download TSL automatically.
	 * @param tslAddress The TSL address.
	 */
	public EndUserTSLSettings(boolean useTSL, boolean autoDownloadTSL, String tslAddress) {
		// The flags are stored independently and nothing is validated. The address may be null,
		// and auto-download may be set while useTSL is false.
		this.useTSL = useTSL;
		this.autoDownloadTSL = autoDownloadTSL;
		this.tslAddress = tslAddress;
	}

	/**
	 * Returns whether to download TSL automatically or not.
	 * 
	 * @return boolean Whether to download TSL automatically or not.
	 */
	public boolean GetAutoDownloadTSL() {
		return autoDownloadTSL;
	}

	/**
	 * Returns the TSL address.
	 * 
	 * @return String The TSL address.
	 */
	public String GetTSLAddress() {
		return tslAddress;
	}

	/**
	 * Returns whether to use TSL or not.
	 * 
	 * @return boolean Whether to use TSL or not.
	 */
	public boolean GetUseTSL() {
		return useTSL;
	}

	/**
	 * Sets whether to download TSL automatically.
	 * 
	 * @param autoDownloadTSL Whether to download TSL automatically.
	 */
	public void SetAutoDownloadTSL(boolean autoDownloadTSL) {
		this.autoDownloadTSL = autoDownloadTSL;
	}

	/**
	 * Sets the TSL address.
	 * 
	 * @param tslAddress The TSL address.
	 */
	public void SetTSLAddress(String tslAddress) {
		// This only updates the field; the class never reads or checks the address itself.
		this.tslAddress = tslAddress;
	}

	/**
	 * Sets whether to use TSL or not.
	 * 
	 * @param useTSL Whether to use TSL or not.
	 */
	public void SetUseTSL(boolean useTSL) {
		this.useTSL = useTSL;
	}	
}
