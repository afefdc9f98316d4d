/*
 * Bridges a host app to three payment-terminal facilities: an external register service reached by
 * Android service binding for receipt printing and smart-card checks, an external banking service
 * bound the same way, and the VerifoneManager library for a second set of card operations. Every
 * card operation follows one pattern: a start method clears a static completion flag and hands a
 * callback to the service, the callback fills a static result Bundle and then sets the flag, and
 * the caller polls the matching Is...Complete method before copying results out with the matching
 * getter. Connection state arrives asynchronously through ServiceConnection and
 * ClientConnectionListener callbacks, so availability flags must be polled after the Init methods
 * return. The Init methods also store the Context that the Close methods later unbind from.
 */
package com.dm.verifone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.ixrivik.core.receipt.AlignAttribute;
import com.ixrivik.core.receipt.DynamicImageItem;
import com.ixrivik.core.receipt.ReceiptItem;
import com.ixrivik.core.receipt.SizeAttribute;
import com.ixrivik.core.receipt.TextItem;
import com.ixrivik.core.receipt.WeightAttribute;
import com.ixrivik.core.types.PrinterStatus;
import com.ixrivik.register.aidl.IRegisterAPI;
import com.ixrivik.register.banking.aidl.IBankingAPI;
import com.ixrivik.register.banking.aidl.IBankingAPIListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ua.pbank.dio.verifoneecr.VerifoneManager;
import ua.pbank.dio.verifoneecr.interfaces.ClientConnectionListener;
import ua.pbank.dio.verifoneecr.interfaces.OperationListener;
import ua.pbank.dio.verifoneecr.models.OperationResult;

public class VerifoneCtrl {
    /**
     * Set only by onServiceConnected and never cleared, so after a disconnect it still holds the
     * old proxy and the null check in PrintWithFeed still passes; calls through it then throw
     * RemoteException, which the callers catch and print.
     */
    private IRegisterAPI registerAPI;
	Messenger mService = null;

	/**
	 * Overwritten by each Init method, so the Close methods unbind through whichever Context was
	 * stored last.
	 */
	private Context appContext;
	
	private PrinterStatus prn_status;

	/**
	 * Holds the text of the latest RemoteException thrown while starting a bank operation; nothing
	 * resets it, so it can still describe an earlier failure.
	 */
	private String last_error_str = null;
	/**
	 * Becomes true only in onServiceConnected, which runs after bindService has returned, so
	 * InitRegisterAPI returning true does not mean this flag is true yet.
	 */
	private Boolean is_register_api_avail = false;
	
	/**
	 * Result slots and completion flags are static, so all VerifoneCtrl instances share them.
	 * Starting an operation on any instance clears the flag another may be polling, and each new
	 * callback replaces the previous result. When the banking service throws on the start of an
	 * operation, the operation completes at once with result code -1 and GetLastError names the
	 * exception.
	 */
	static Integer bank_echo_result_code = 0;
	static Bundle bank_echo_result = new Bundle();
	static volatile Boolean is_bank_do_echo_complete = false;
	
	static Integer bank_sale_result_code = 0;
	static Bundle bank_sale_result = new Bundle();
	static volatile Boolean is_bank_do_sale_complete = false;
	
	static Integer bank_refund_result_code = 0;
	static Bundle bank_refund_result = new Bundle();
	static volatile Boolean is_bank_do_refund_complete = false;
	
	static Integer bank_void_result_code = 0;
	static Bundle bank_void_result = new Bundle();
	static volatile Boolean is_bank_do_void_complete = false;
	
	static Integer bank_batch_result_code = 0;
	static Bundle bank_batch_result = new Bundle();
	static volatile Boolean is_bank_do_batch_complete = false;
	
	static Integer bank_merchant_list_result_code = 0;
	static Bundle bank_merchant_list_result = new Bundle();
	static volatile Boolean is_bank_get_merchant_list_complete = false;
    /**
     * Null until the banking service connects; each Bank... start method returns early while it is
     * null.
     */
    private IBankingAPI bankingApi;

    private Boolean is_banking_api_avail = false;
    /**
     * Set true by InitPrivatBankAPI once the library is configured, then moved by socketListener
     * as the connection comes and goes.
     */
    private Boolean is_privat_bank_api_avail = false;
	
	/**
	 * Returns bindService's answer, which only says whether the bind request was accepted; the
	 * proxy arrives later through conn. The calling app's package name travels as the "App" extra.
	 */
	private Boolean connectTMSService() {
		String packageName = appContext.getPackageName();

		Intent intent = new Intent();

		intent.putExtra("App", packageName);
		intent.setAction("com.ixrivik.register.external.ExternalRegisterService");
		intent.setPackage("com.ixrivik.register.external");
		return appContext.bindService(intent, this.conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Same bind as connectTMSService but with the banking action and bankingConnection, so the two
	 * services connect and disconnect independently of each other.
	 */
	private Boolean connectBankingService() {
		String packageName = appContext.getPackageName();

		Intent intent = new Intent();

		intent.putExtra("App", packageName);
		intent.setAction("com.ixrivik.register.banking.external.ExternalBankingService");
		intent.setPackage("com.ixrivik.register.external");
		return appContext.bindService(intent, this.bankingConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Android calls onServiceDisconnected only when the bound process is lost, not after
	 * unbindService, so CloseRegisterAPI leaves is_register_api_avail at its last value.
	 */
	private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
			registerAPI = IRegisterAPI.Stub.asInterface(service);
			is_register_api_avail = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
			is_register_api_avail = false;
        }
    };

    /**
     * Same callback pair as conn, for the banking service; bankingApi likewise keeps its old proxy
     * after a disconnect.
     */
    private ServiceConnection bankingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bankingApi = IBankingAPI.Stub.asInterface(service);
            is_banking_api_avail = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            is_banking_api_avail = false;
        }
    };
	
	/**
	 * Does nothing; an Init method must run before any service is used, since each stores the
	 * Context and starts the connection.
	 */
	public VerifoneCtrl() {
		
	}
	
	/**
	 * Not cleared by later successful calls, so read it right after an operation completes with
	 * code -1.
	 */
	public String GetLastError() {
		return last_error_str;
	}
	
	/**
	 * Resets the flag first so that a caller polling IsRegisterAPIavail waits for this bind's
	 * onServiceConnected; the returned value is false when the system refuses the bind.
	 */
	public Boolean InitRegisterAPI(Context appCont) {
		appContext = appCont;
		is_register_api_avail = false;
		return connectTMSService();
	}
	
	/**
	 * Reflects the latest connect or disconnect callback, not a live check of the service.
	 */
	public Boolean IsRegisterAPIavail() {
		return is_register_api_avail;
	}

	/**
	 * Same as InitRegisterAPI for the banking service; both share appContext, so the last call
	 * decides which Context the Close methods use.
	 */
	public Boolean InitBankingAPI(Context appCont) {
		appContext = appCont;
		is_banking_api_avail = false;
		return connectBankingService();
	}

	public Boolean IsBankingAPIavail() {
		return is_banking_api_avail;
	}
	
	/**
	 * Builds a receipt from items_data, whose values are Bundles under any keys: "type" 0 is a
	 * text line with "txt", "align", "size" and "weight" codes, "type" 1 is an image from the
	 * "bitmap" byte array, and other types are skipped. Items print in the order the Bundle's key
	 * set iterates, which Bundle does not tie to insertion order. Returns silently when the
	 * register service has never connected.
	 */
	public void PrintWithFeed(Bundle items_data) {
		if (registerAPI == null)
			return;
		
		// Attribute codes outside the handled values leave these unchanged, so they carry over
		// from the previous item: an item with align 1 followed by one with align 7 both print
		// centered. A missing key reads as 0 through getByte, giving left, normal and normal.
		AlignAttribute align = AlignAttribute.left;
		SizeAttribute size = SizeAttribute.normal;
		WeightAttribute weight = WeightAttribute.normal;
		
		try {
			List<ReceiptItem> printData = new ArrayList<ReceiptItem>();
			for (String key : items_data.keySet()) {
				byte t;
				Bundle rec = items_data.getBundle(key);
				// A missing "type" reads as 0, so such an entry is printed as text.
				t = rec.getByte("type");
				switch(t) {
				case (byte) 0:
					byte b_align = rec.getByte("align");
					switch( b_align ) {
					case (byte) 0:
						align = AlignAttribute.left;
						break;
					case (byte) 1:
						align = AlignAttribute.center;
						break;
					case (byte) 2:
						align = AlignAttribute.right;
					default:
					}
					byte b_size = rec.getByte("size");
					switch( b_size ) {
					case (byte) 0:
						size = SizeAttribute.normal;
						break;
					case (byte) 1:
						size = SizeAttribute.small;
						break;
					case (byte) 2:
						size = SizeAttribute.large;
					default:						
					}
					byte b_weight = rec.getByte("weight");
					switch( b_weight ) {
					case (byte) 0:
						weight = WeightAttribute.normal;
						break;
					case (byte) 1:
						weight = WeightAttribute.bold;
					default:						
					}
					TextItem item = new TextItem(rec.getString("txt"), align, size, weight);
					printData.add(item);
					break;
				case (byte) 1:
					// image attributes are not applied to the image, but carry over to following text items
					b_align = rec.getByte("align");
					switch( b_align ) {
					case (byte) 0:
						align = AlignAttribute.left;
						break;
					case (byte) 1:
						align = AlignAttribute.center;
						break;
					case (byte) 2:
						align = AlignAttribute.right;
					default:
					}
					b_size = rec.getByte("size");
					switch( b_size ) {
					case (byte) 0:
						size = SizeAttribute.normal;
						break;
					case (byte) 1:
						size = SizeAttribute.small;
						break;
					case (byte) 2:
						size = SizeAttribute.large;
					default:
					}
					b_weight = rec.getByte("weight");
					switch( b_weight ) {
					case (byte) 0:
						weight = WeightAttribute.normal;
						break;
					case (byte) 1:
						weight = WeightAttribute.bold;
					default:
					}
					byte[] img_bytes = rec.getByteArray("bitmap");					
					ByteArrayInputStream img_stream = new ByteArrayInputStream(img_bytes);
					// The image is always centered at normal size and weight, whatever codes the
					// entry carries.
					DynamicImageItem icon_item = new DynamicImageItem(img_stream, AlignAttribute.center, SizeAttribute.normal, WeightAttribute.normal);
					printData.add(icon_item);
					break;
				default:
				}				
			}
			// Waits for the printer before and after sending, so the method returns only once the
			// second waitForPrinterReady call returns.
			registerAPI.getPrinter().waitForPrinterReady();
			registerAPI.getPrinter().printWithFeed(printData);
			registerAPI.getPrinter().waitForPrinterReady();
		}catch (RemoteException e) {
			e.printStackTrace();
		}		
	}
	
	//Bank
	public void BankDoEcho(Bundle bank_params) {
		// The flag is cleared before the null check, so with no banking connection the method
		// returns with the flag left false and no listener registered, and a poller keeps seeing
		// false until another echo starts. Only "merchant" is forwarded from bank_params.
		is_bank_do_echo_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			// The listener writes the code and the result first and the volatile flag last, so a
			// poller on another thread that sees true also sees the filled result. Each value is
			// copied with getString, so a non-String value in the reply is stored as null.
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_echo_result_code = resultCode;
	            	bank_echo_result.clear();
	            	
	            	String key;
	            	for (Iterator<String> iter = result.keySet().iterator(); iter.hasNext(); ) {
	            		key = iter.next();
	            		bank_echo_result.putString(key, result.getString(key));
	            	}
	        		
	        		is_bank_do_echo_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
			if (bank_params.containsKey("merchant")) 
				bank_params_to.putString("merchant", bank_params.getString("merchant"));
	        bankingApi.startEcho(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_echo_result_code = -1;
			bank_echo_result.clear();
			is_bank_do_echo_complete = true;
		}		
	}
	
	/**
	 * True once this echo, or a newer one started from any instance, has stored its code and
	 * result.
	 */
	public Boolean IsBankDoEchoComplete() {
		return is_bank_do_echo_complete;
	}
	
	/**
	 * Writes into the caller's Bundle without clearing it, so keys left from earlier calls survive
	 * unless overwritten. The code goes in under "echo_result_code" before the strings are copied,
	 * so a returned string under that same key would replace the int.
	 */
	public void GetBankDoEchoResult(Bundle result) {
		result.putInt("echo_result_code", bank_echo_result_code);
		
		String key;
		for (Iterator<String> iter = bank_echo_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_echo_result.getString(key));
    	}
	}
	
	public void BankDoSale(Bundle bank_params) {
		// Forwards "amount", "currency_code" and "merchant", each read with getString; this path
		// takes "amount" as a String, whereas PrivatBankDoSale reads the same key as a double, so
		// an amount stored as a double would be forwarded here as null.
		is_bank_do_sale_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_sale_result_code = resultCode;
	            	bank_sale_result.clear();
	            	
	            	String key;
	            	for (Iterator<String> iter = result.keySet().iterator(); iter.hasNext(); ) {
	            		key = iter.next();
	            		bank_sale_result.putString(key, result.getString(key));
	            	}
	        		
	        		is_bank_do_sale_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
			if (bank_params.containsKey("amount")) 
				bank_params_to.putString("amount", bank_params.getString("amount"));
			if (bank_params.containsKey("currency_code")) 
				bank_params_to.putString("currency_code", bank_params.getString("currency_code")); 
			if (bank_params.containsKey("merchant")) 
				bank_params_to.putString("merchant", bank_params.getString("merchant")); 
	        bankingApi.startPurchase(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_sale_result_code = -1;
			bank_sale_result.clear();
			is_bank_do_sale_complete = true;
		}	
	}
	
	public Boolean IsBankDoSaleComplete() {
		return is_bank_do_sale_complete;
	}
	
	/**
	 * Same copy as GetBankDoEchoResult, with the code under "sale_result_code".
	 */
	public void GetBankDoSaleResult(Bundle result) {
		result.putInt("sale_result_code", bank_sale_result_code);
		
		String key;
		for (Iterator<String> iter = bank_sale_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_sale_result.getString(key));
    	}
	}
	
	public void BankDoRefund(Bundle bank_params) {
		// Forwards "rrn", "amount", "currency_code" and "merchant" when present; absent keys are
		// left out rather than given defaults.
		is_bank_do_refund_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_refund_result_code = resultCode;
	            	bank_refund_result.clear();
	            	
	            	String key;
	            	for (Iterator<String> iter = result.keySet().iterator(); iter.hasNext(); ) {
	            		key = iter.next();
	            		bank_refund_result.putString(key, result.getString(key));
	            	}
	        		
	        		is_bank_do_refund_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
			if (bank_params.containsKey("rrn")) 
				bank_params_to.putString("rrn", bank_params.getString("rrn"));
			if (bank_params.containsKey("amount")) 
				bank_params_to.putString("amount", bank_params.getString("amount"));
			if (bank_params.containsKey("currency_code")) 
				bank_params_to.putString("currency_code", bank_params.getString("currency_code")); 
			if (bank_params.containsKey("merchant")) 
				bank_params_to.putString("merchant", bank_params.getString("merchant")); 
	        bankingApi.startRefund(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_refund_result_code = -1;
			bank_refund_result.clear();
			is_bank_do_refund_complete = true;
		}	
	}
	
	public Boolean IsBankDoRefundComplete() {
		return is_bank_do_refund_complete;
	}
	
	public void GetBankDoRefundResult(Bundle result) {
		result.putInt("refund_result_code", bank_refund_result_code);
		
		String key;
		for (Iterator<String> iter = bank_refund_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_refund_result.getString(key));
    	}
	}
	
	public void BankDoVoid(Bundle bank_params) {
		// Forwards "invoiceNumber" and "merchant" to startVoid; completion and failure follow the
		// same flag protocol as BankDoEcho.
		is_bank_do_void_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_void_result_code = resultCode;
	            	bank_void_result.clear();
	            	
	            	String key;
	            	for (Iterator<String> iter = result.keySet().iterator(); iter.hasNext(); ) {
	            		key = iter.next();
	            		bank_void_result.putString(key, result.getString(key));
	            	}
	        		
	        		is_bank_do_void_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
			if (bank_params.containsKey("invoiceNumber")) 
				bank_params_to.putString("invoiceNumber", bank_params.getString("invoiceNumber"));
			if (bank_params.containsKey("merchant")) 
				bank_params_to.putString("merchant", bank_params.getString("merchant")); 
	        bankingApi.startVoid(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_void_result_code = -1;
			bank_void_result.clear();
			is_bank_do_void_complete = true;
		}	
	}
	
	public Boolean IsBankDoVoidComplete() {
		return is_bank_do_void_complete;
	}
	
	public void GetBankDoVoidResult(Bundle result) {
		result.putInt("void_result_code", bank_void_result_code);
		
		String key;
		for (Iterator<String> iter = bank_void_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_void_result.getString(key));
    	}
	}
	
	public void BankDoBatchClose(Bundle bank_params) {
		// Forwards only "merchant" to startBatchClose.
		is_bank_do_batch_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_batch_result_code = resultCode;
	            	bank_batch_result.clear();
	            	
	            	String key;
	            	for (Iterator<String> iter = result.keySet().iterator(); iter.hasNext(); ) {
	            		key = iter.next();
	            		bank_batch_result.putString(key, result.getString(key));
	            	}
	        		
	        		is_bank_do_batch_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
			if (bank_params.containsKey("merchant")) 
				bank_params_to.putString("merchant", bank_params.getString("merchant")); 
	        bankingApi.startBatchClose(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_batch_result_code = -1;
			bank_batch_result.clear();
			is_bank_do_batch_complete = true;
		}	
	}
	
	public Boolean IsBankDoBatchCloseComplete() {
		return is_bank_do_batch_complete;
	}
	
	public void GetBankDoBatchCloseResult(Bundle result) {
		// Unlike the other getters, the code key here is "batch_result", without the _code suffix.
		result.putInt("batch_result", bank_batch_result_code);
		
		String key;
		for (Iterator<String> iter = bank_batch_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_batch_result.getString(key));
    	}
	}
	
	public void BankGetMerchantList(Bundle bank_params) {
		// Sends an empty parameter Bundle, so nothing in bank_params reaches the service.
		is_bank_get_merchant_list_complete = false;
		
		if (bankingApi == null)
			return;
		
		try {
			IBankingAPIListener listener = new IBankingAPIListener.Stub() {
	            @Override
	            public void onResult(int resultCode, Bundle result) throws RemoteException {
	            	bank_merchant_list_result_code = resultCode;
	            	// Reads "merchant_list" as a HashMap of strings; a null result Bundle, or a
	            	// missing or empty map, leaves the stored list empty while the code is still
	            	// recorded.
	            	HashMap<String, String> merchantsList = null;
	            	if (result == null) {
	            		merchantsList = null;
	            	}
	            	else {
	            		merchantsList = (HashMap<String, String>)result.get("merchant_list");	
	            	}
	            	
	            	bank_merchant_list_result.clear();
	            	if ((merchantsList != null) && (!merchantsList.isEmpty())) {
	            		String key, value;
	            		int i = 0;
		            	// Map keys are dropped and the values are renumbered "0", "1", and so on,
		            	// in HashMap iteration order, which is unspecified: {a: "Shop A", b: "Shop
		            	// B"} can come out as {"0": "Shop B", "1": "Shop A"}.
		            	for (Iterator<String> iter = merchantsList.keySet().iterator(); iter.hasNext(); ) {
		            		key = iter.next();
		            		value = merchantsList.get(key);
		            		bank_merchant_list_result.putString(Integer.toString(i), value);
		            		i++;
		            	}
	            	}
	        		
	        		is_bank_get_merchant_list_complete = true;
	            }
	        };
	        
	        Bundle bank_params_to = new Bundle();
	        bankingApi.getMerchantsList(bank_params_to, listener);
		} catch(RemoteException e) {
			e.printStackTrace();
			last_error_str = e.toString();
			bank_merchant_list_result_code = -1;
			bank_merchant_list_result.clear();
			is_bank_get_merchant_list_complete = true;
		}	
	}
	
	public Boolean IsBankGetMerchantListComplete() {
		return is_bank_get_merchant_list_complete;
	}
	
	public void BankGetMerchantListResult(Bundle result) {
		// The numbered names sit beside the code, so a caller can read names from "0" upward until
		// a key is missing.
		result.putInt("merchant_list_result_code", bank_merchant_list_result_code);
		
		String key;
		for (Iterator<String> iter = bank_merchant_list_result.keySet().iterator(); iter.hasNext(); ) {
    		key = iter.next();
    		result.putString(key, bank_merchant_list_result.getString(key));
    	}
	}
	
	/**
	 * Returns the powerUp answer, or false when the call throws RemoteException. Requires the
	 * register service to have connected, since registerAPI is used without a null check.
	 */
	public boolean GetIsCardPowerUp() {
		Boolean ret = false;
		try {
			ret = registerAPI.getSmartCard().powerUp();
		}catch (RemoteException e) {
			e.printStackTrace();
		}		
		return ret;
	}
	
	/**
	 * A RemoteException yields 0, which callers cannot tell apart from a status of 0 returned by
	 * the card reader.
	 */
	public byte GetCardStatus() {	
		byte card_status = 0;
		try {
			card_status = registerAPI.getSmartCard().checkCardStatus();
		}catch (RemoteException e) {
			e.printStackTrace();
		}
		return card_status;
	}
	
	/**
	 * unbindService throws IllegalArgumentException when conn is not bound, for example on a
	 * second close; that is caught and printed here.
	 */
	public void CloseRegisterAPI() {
		try {
			appContext.unbindService(this.conn);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as CloseRegisterAPI for bankingConnection.
	 */
	public void CloseBankingAPI() {
		try {
			appContext.unbindService(this.bankingConnection);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

    //Privat Bank
	static Bundle privat_bank_sale_result = new Bundle();
	/**
	 * Like the banking slots, these are static and shared by all instances, and they are not
	 * cleared when a new operation starts, so until the callback runs the getters return the
	 * previous operation's data.
	 */
	static volatile Boolean is_privat_bank_sale_complete = false;

	static Bundle privat_bank_refund_result = new Bundle();
	static volatile Boolean is_privat_bank_refund_complete = false;

	static Bundle privat_bank_cancel_result = new Bundle();
	static volatile Boolean is_privat_bank_cancel_complete = false;

	/**
	 * Drives is_privat_bank_api_avail after InitPrivatBankAPI: true on a successful connection,
	 * false on either kind of disconnect. The error and applicationId arguments are ignored.
	 */
	private ClientConnectionListener socketListener = new ClientConnectionListener() {
		@Override
		public void onDisconnectedWithError(Throwable error, long applicationId) {
			is_privat_bank_api_avail = false;
		}

		@Override
		public void onDisconnected(long applicationId) {
			is_privat_bank_api_avail = false;
		}

		@Override
		public void onConnectedSuccess() {
			is_privat_bank_api_avail = true;
		}
	};

	/**
	 * Copies every field of the OperationResult into the sale slot as strings, then sets the flag
	 * last. "amount" holds getTransactionAmount as returned, so on this path the amount comes back
	 * as a String although PrivatBankDoSale takes it in as a double.
	 */
	private OperationListener PrivatBankSaleComplete = new OperationListener() {
		@Override
		public void onOperationComplete(OperationResult result) {
			privat_bank_sale_result.clear();
			privat_bank_sale_result.putString("amount", result.getTransactionAmount());
			privat_bank_sale_result.putString("transactionAmount2", result.getTransactionAmount2());
			privat_bank_sale_result.putString("rrn", result.getRrn());
			privat_bank_sale_result.putString("pan", result.getPan());
			privat_bank_sale_result.putString("receipt", result.getReceipt());
			privat_bank_sale_result.putString("terminalID", result.getTerminalID());
			privat_bank_sale_result.putString("responseCode", result.getResponseCode());
			privat_bank_sale_result.putString("messageID", result.getMessageID());
			privat_bank_sale_result.putString("messageType", result.getMessageType());
			privat_bank_sale_result.putString("ecrNumber", result.getEcrNumber());
			privat_bank_sale_result.putString("ecrReceiptNumber", result.getEcrReceiptNumber());
			privat_bank_sale_result.putString("invoiceNumber", result.getInvoiceNumber());
			privat_bank_sale_result.putString("approvalCode", result.getApprovalCode());
			privat_bank_sale_result.putString("processingCode", result.getProcessingCode());
			privat_bank_sale_result.putString("merchant", result.getMerchant());
			privat_bank_sale_result.putString("processingCode", result.getProcessingCode());
			privat_bank_sale_result.putString("bankName", result.getBankName());
			privat_bank_sale_result.putString("date", result.getDate());
			privat_bank_sale_result.putString("time", result.getTime());
			privat_bank_sale_result.putString("receipt", result.getReceipt());
			privat_bank_sale_result.putString("fileLogoBank", result.getFileLogoBank());

			is_privat_bank_sale_complete = true;
		}

		@Override
		public void onOperationError(Throwable error) {
			privat_bank_sale_result.clear();
			// On error only this key remains. error.getMessage() may be null, which gives a null
			// entry.
			privat_bank_sale_result.putString("response_error_description", error.getMessage());

			is_privat_bank_sale_complete = true;
		}
	};

	/**
	 * Same mapping as PrivatBankSaleComplete, written to the refund slot; on error only
	 * "response_error_description" is kept.
	 */
	private OperationListener PrivatBankRefundComplete = new OperationListener() {
		@Override
		public void onOperationComplete(OperationResult result) {
			privat_bank_refund_result.clear();
			privat_bank_refund_result.putString("amount", result.getTransactionAmount());
			privat_bank_refund_result.putString("transactionAmount2", result.getTransactionAmount2());
			privat_bank_refund_result.putString("rrn", result.getRrn());
			privat_bank_refund_result.putString("pan", result.getPan());
			privat_bank_refund_result.putString("receipt", result.getReceipt());
			privat_bank_refund_result.putString("terminalID", result.getTerminalID());
			privat_bank_refund_result.putString("responseCode", result.getResponseCode());
			privat_bank_refund_result.putString("messageID", result.getMessageID());
			privat_bank_refund_result.putString("messageType", result.getMessageType());
			privat_bank_refund_result.putString("ecrNumber", result.getEcrNumber());
			privat_bank_refund_result.putString("ecrReceiptNumber", result.getEcrReceiptNumber());
			privat_bank_refund_result.putString("invoiceNumber", result.getInvoiceNumber());
			privat_bank_refund_result.putString("approvalCode", result.getApprovalCode());
			privat_bank_refund_result.putString("processingCode", result.getProcessingCode());
			privat_bank_refund_result.putString("merchant", result.getMerchant());
			privat_bank_refund_result.putString("processingCode", result.getProcessingCode());
			privat_bank_refund_result.putString("bankName", result.getBankName());
			privat_bank_refund_result.putString("date", result.getDate());
			privat_bank_refund_result.putString("time", result.getTime());
			privat_bank_refund_result.putString("receipt", result.getReceipt());
			privat_bank_refund_result.putString("fileLogoBank", result.getFileLogoBank());

			is_privat_bank_refund_complete = true;
		}

		@Override
		public void onOperationError(Throwable error) {
			privat_bank_refund_result.clear();
			privat_bank_refund_result.putString("response_error_description", error.getMessage());

			is_privat_bank_refund_complete = true;
		}
	};

	/**
	 * Same mapping again, written to the cancel slot.
	 */
	private OperationListener PrivatBankCancelComplete = new OperationListener() {
		@Override
		public void onOperationComplete(OperationResult result) {
			privat_bank_cancel_result.clear();
			privat_bank_cancel_result.putString("amount", result.getTransactionAmount());
			privat_bank_cancel_result.putString("transactionAmount2", result.getTransactionAmount2());
			privat_bank_cancel_result.putString("rrn", result.getRrn());
			privat_bank_cancel_result.putString("pan", result.getPan());
			privat_bank_cancel_result.putString("receipt", result.getReceipt());
			privat_bank_cancel_result.putString("terminalID", result.getTerminalID());
			privat_bank_cancel_result.putString("responseCode", result.getResponseCode());
			privat_bank_cancel_result.putString("messageID", result.getMessageID());
			privat_bank_cancel_result.putString("messageType", result.getMessageType());
			privat_bank_cancel_result.putString("ecrNumber", result.getEcrNumber());
			privat_bank_cancel_result.putString("ecrReceiptNumber", result.getEcrReceiptNumber());
			privat_bank_cancel_result.putString("invoiceNumber", result.getInvoiceNumber());
			privat_bank_cancel_result.putString("approvalCode", result.getApprovalCode());
			privat_bank_cancel_result.putString("processingCode", result.getProcessingCode());
			privat_bank_cancel_result.putString("merchant", result.getMerchant());
			privat_bank_cancel_result.putString("processingCode", result.getProcessingCode());
			privat_bank_cancel_result.putString("bankName", result.getBankName());
			privat_bank_cancel_result.putString("date", result.getDate());
			privat_bank_cancel_result.putString("time", result.getTime());
			privat_bank_cancel_result.putString("receipt", result.getReceipt());
			privat_bank_cancel_result.putString("fileLogoBank", result.getFileLogoBank());

			is_privat_bank_cancel_complete = true;
		}

		@Override
		public void onOperationError(Throwable error) {
			privat_bank_cancel_result.clear();
			privat_bank_cancel_result.putString("response_error_description", error.getMessage());

			is_privat_bank_cancel_complete = true;
		}
	};

	/**
	 * Sets availability true as soon as init and listener setup return without throwing, before
	 * onConnectedSuccess has fired; socketListener then updates it as the connection changes. Any
	 * exception leaves it false. Mock mode is turned off here.
	 */
	public void InitPrivatBankAPI(Context appCont) {
		is_privat_bank_api_avail = false;
		appContext = appCont;

		try {
			VerifoneManager.init(appContext);
			VerifoneManager.getInstance().setMockMode(false);
			VerifoneManager.getInstance().setClientConnectionListener(socketListener);
			is_privat_bank_api_avail = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Boolean IsPrivatBankAPIavail() {
		return is_privat_bank_api_avail;
	}

	public void PrivatBankDoSale(Bundle bank_params) {
		// Defaults are amount 0, currency "980" and merchant "0". The currency itself is not sent;
		// it only stands in for purpose, and the third argument of the pay call is always "".
		// Example: {amount: 12.5} gives pay(12.5, "980", "", "0", listener), and adding purpose
		// "Order 7" replaces the "980". "amount" is read with getDouble, so a String amount reads
		// as 0.
		is_privat_bank_sale_complete = false;

		Double amount = 0d;
		String currency = "980";
		String merchant = "0";

		if (bank_params.containsKey("amount"))
			amount = bank_params.getDouble("amount");
		if (bank_params.containsKey("currency_code"))
			currency = bank_params.getString("currency_code");
		// purpose falls back to the currency code
		String purpose = currency;
		if (bank_params.containsKey("purpose"))
			purpose = bank_params.getString("purpose");
		if (bank_params.containsKey("merchant"))
			merchant = bank_params.getString("merchant");

		// Not wrapped in try; an exception from the library propagates to the caller and the
		// completion flag stays false.
		VerifoneManager.getInstance().pay(amount, purpose, "", merchant, PrivatBankSaleComplete);
	}

	public Boolean IsPrivatBankDoSaleComplete() {
		return is_privat_bank_sale_complete;
	}

	/**
	 * Copies the slot as strings with no result code; a completed operation leaves fields such as
	 * "responseCode" and "rrn", while an error leaves only "response_error_description".
	 */
	public void GetPrivatDoSaleResult(Bundle result) {
		String key;
		for (Iterator<String> iter = privat_bank_sale_result.keySet().iterator(); iter.hasNext(); ) {
			key = iter.next();
			result.putString(key, privat_bank_sale_result.getString(key));
		}
	}

	public void PrivatBankDoRefund(Bundle bank_params) {
		// Defaults differ from the sale path: rrn and merchant fall back to "" rather than "0",
		// and here the currency is passed to refund itself. Example: {amount: 5.0, rrn: "123"}
		// gives refund(5.0, "123", "980", "", listener).
		is_privat_bank_refund_complete = false;

		Double amount = 0d;
		String rrn = "";
		String currency = "980";
		String merchant = "";

		if (bank_params.containsKey("amount"))
			amount = bank_params.getDouble("amount");
		if (bank_params.containsKey("rrn"))
			rrn = bank_params.getString("rrn");
		if (bank_params.containsKey("currency_code"))
			currency = bank_params.getString("currency_code");
		if (bank_params.containsKey("merchant"))
			merchant = bank_params.getString("merchant");

		VerifoneManager.getInstance().refund(amount, rrn, currency, merchant, PrivatBankRefundComplete);
	}

	public Boolean IsPrivatBankDoRefundComplete() {
		return is_privat_bank_refund_complete;
	}

	public void GetPrivatDoRefundResult(Bundle result) {
		String key;
		for (Iterator<String> iter = privat_bank_refund_result.keySet().iterator(); iter.hasNext(); ) {
			key = iter.next();
			result.putString(key, privat_bank_refund_result.getString(key));
		}
	}

	public void PrivatBankDoCancel(Bundle bank_params) {
		// The "invoiceNumber" value is passed as the only reference given to cancel; without it an
		// empty string is sent. Other keys are ignored.
		is_privat_bank_cancel_complete = false;

		String rrn = "";

		if (bank_params.containsKey("invoiceNumber"))
			rrn = bank_params.getString("invoiceNumber");

		VerifoneManager.getInstance().cancel(rrn, PrivatBankCancelComplete);
	}

	public Boolean IsPrivatBankDoCancelComplete() {
		return is_privat_bank_cancel_complete;
	}

	public void GetPrivatDoCancelResult(Bundle result) {
		String key;
		for (Iterator<String> iter = privat_bank_cancel_result.keySet().iterator(); iter.hasNext(); ) {
			key = iter.next();
			result.putString(key, privat_bank_cancel_result.getString(key));
		}
	}

	/**
	 * Exceptions from interrupt are caught and printed. No completion flag is touched here; any
	 * change comes through the operation's own listener.
	 */
	public void PrivatBankDoInterrupt() {
		try {
			VerifoneManager.getInstance().interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the library instance; is_privat_bank_api_avail changes only if socketListener is
	 * called back, so it can stay true after this.
	 */
	public void ClosePrivatBankAPI() {
		try {
			VerifoneManager.getInstance().release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
