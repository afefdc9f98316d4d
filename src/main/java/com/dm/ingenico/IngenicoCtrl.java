/*
 * Connects an Android app to a terminal's printer, payment and batch services through
 * bound-service binders, and turns their callback results into string Bundles that callers read by
 * polling. Each Init method stores the Context and binds one service, and the matching
 * ServiceConnection keeps the binder interface and raises that service's availability flag. Sale,
 * refund, void and batch close each register a fresh listener, look up a terminal ID by merchant
 * index in the payment service's list, then send a request. Printing decodes the bitmap entries,
 * queues them, and starts one print job. Result bundles, codes and completion flags are static, so
 * all instances share one slot per operation, and each new request of a kind overwrites the last
 * one.
 */
package com.dm.ingenico;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alnolix.android.device.printer.api.OnPrintResultListener;
import com.alnolix.android.device.printer.api.PrintOptions;
import com.alnolix.android.device.printer.api.Printer;
import com.alnolix.service.batch.BatchCloseRequest;
import com.alnolix.service.batch.BatchCloseResult;
import com.alnolix.service.batch.BatchService;
import com.alnolix.service.batch.OnBatchCloseResultListener;
import com.alnolix.service.payment.OnTransactionResultListener;
import com.alnolix.service.payment.PaymentData;
import com.alnolix.service.payment.PaymentService;
import com.alnolix.service.payment.TransactionActionRequest;
import com.alnolix.service.payment.TransactionRequest;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Wraps three bound services: printer, batch and payment. Each operation is asynchronous. A Do
 * call clears its completion flag and sends the request. The matching listener fills a result
 * Bundle and then raises the flag. Callers poll the IsXComplete method, then copy the data out
 * with the GetXResult method.
 */
public class IngenicoCtrl {

	/**
	 * Must be set by an Init method before any Connect or Close method runs, because those methods
	 * call through it.
	 */
	private Context appContext;

/**
 * Raised by the printer connection callback, not by the bind call, so it stays false until the
 * service has connected.
 */
private Boolean is_printer_api_avail = false;

 private Printer prnservice;

 /**
  * One listener object is reused for every print job, while the payment listeners are created once
  * per request.
  */
 private OnPrintResult prn_res_obj = new OnPrintResult();

 private Boolean is_batch_api_avail = false;

private BatchService batchservice;

 /**
  * Terminal ID taken from the payment service's list for the latest batch close.
  */
 static String batch_close_Tid = "";

  static Integer batch_close_merch_id = 0;

  /**
   * Holds the value that closeBatch returns until the callback replaces it with the reported
   * result code.
   */
  static Integer bank_batch_close_result_code = 0;

   static Bundle batch_close_result = new Bundle();

   /**
    * Volatile so that a polling thread sees the write made on the binder callback thread; the
    * other volatile flags rely on the same rule.
    */
   static volatile Boolean is_bank_do_batch_close_complete = false;

   private Boolean is_banking_api_avail = false;

private PaymentService bankingservice;

 /**
  * An index into the payment service's terminal list, not an ID. The default 0 picks the first
  * terminal.
  */
 static Integer sale_merch_id = 0;

  static Double sale_amount_val = 0.0;

  /**
   * Default restored at the start of each sale when the input has no currency key. The value must
   * be an ISO 4217 code, or Currency.getInstance throws.
   */
  static String sale_currency_code = "UAH";

  static String sale_Tid = "";

   /**
    * First set from the return value of pay(), then replaced by the listener's result code.
    */
   static Integer bank_sale_result_code = 0;

    static Bundle bank_sale_result = new Bundle();

    static volatile Boolean is_bank_do_sale_complete = false;



  static Integer refund_merch_id = 0;

   static Double refund_amount_val = 0.0;

   static String refund_currency_code = "UAH";

   /**
    * Reference of the original transaction, sent to the service as the "rrn" extra.
    */
   static String refund_rrn_val = "";

    static String refund_Tid = "";

    static Integer bank_refund_result_code = 0;

     static Bundle bank_refund_result = new Bundle();

     static volatile Boolean is_bank_do_refund_complete = false;

	

 

  static Integer void_merch_id = 0;

   static Double void_amount_val = 0.0;

   /**
    * A value that does not parse as a UUID makes UUID.fromString throw. The catch in BankDoVoid
    * prints it and sends no request.
    */
   static String void_uuid_val = "";

   static String void_currency_code = "UAH";

    static String void_Tid = "";

    static Integer bank_void_result_code = 0;

     static Bundle bank_void_result = new Bundle();

     static volatile Boolean is_bank_do_void_complete = false;

     /**
      * Scratch value shared by all three transaction listeners; the listener that ran last wins.
      */
     private Integer cvm_val = 0;

  static volatile Boolean is_do_print_complete = false;

  /**
   * 0 after a successful print, otherwise the error code passed to onError.
   */
  static Integer print_result_code = 0;

/**
 * Both callbacks store the code before raising the flag, so a caller that sees the flag set reads
 * the matching code.
 */
private class OnPrintResult extends OnPrintResultListener.Stub {

		@Override
		public void onComplete() throws RemoteException {
			
			print_result_code = 0;
			is_do_print_complete = true;

		}

		@Override
		public void onError(int errorCode) throws RemoteException {
			
			print_result_code = errorCode;
			is_do_print_complete = true;

		}

	}

/**
 * Only the overall result code reaches the result Bundle; the per-batch results list is not read.
 */
class OnBatchCloseResult extends OnBatchCloseResultListener.Stub {



		@Override
		public void onCompleted(int result, List<BatchCloseResult> results) throws RemoteException {

		  	// Each batch close adds its own listener, so this one is removed once it has its result.
		  	batchservice.removeBatchCloseListener(this);
		  	bank_batch_close_result_code = result;

		  	

		  	batch_close_result.putString(Keys.BALANCE_RESULT_CODE, bank_batch_close_result_code.toString());
		  	is_bank_do_batch_close_complete = true;

		}

	}

/**
 * Copies the void outcome and the returned payment's details into the shared void Bundle as
 * strings, and raises the void flag last so a poller never sees it before the data.
 */
class OnVoidOperationResult extends OnTransactionResultListener.Stub {

		// Each request adds its own listener and the service keeps them all, so a listener takes
		// only its first result, the one of its own request.
		private boolean taken = false;

		@Override
		public void onComplete(int result, PaymentData payment) throws RemoteException {
		    if(taken){return;}
		    taken = true;
		    bank_void_result.putString(Keys.RESPONSE_CODE, payment.getHostResponseCode());
		    bank_void_result_code = result;
		    bank_void_result.putString(Keys.VOID_RESULT_CODE, bank_void_result_code.toString());
           
        

            // On output the MERCHANT_ID key carries the terminal ID string, while on input the
            // same key carries the integer merchant index.
            bank_void_result.putString(Keys.MERCHANT_ID, payment.getTid());
            bank_void_result.putString(Keys.BANK_ACTION, payment.getAction());
            bank_void_result.putString(Keys.BANK_AID, payment.getAid());
            bank_void_result.putString(Keys.AMOUNT, payment.getAmount().toString());      
            bank_void_result.putString(Keys.BANK_MID, payment.getMid());
            bank_void_result.putString(Keys.PAN, payment.getMaskedPan());
            bank_void_result.putString(Keys.APPROVAL_CODE, payment.getAuthorizationCode());
            bank_void_result.putString(Keys.CURRENCY_CODE, payment.getCurrency().getCurrencyCode());
           
            bank_void_result.putString(Keys.CARD_HOLDER_NAME, payment.getCardholderName());
            bank_void_result.putString(Keys.BANK_STAN, payment.getStan());
            bank_void_result.putString(Keys.CARD_EXPIRE_DATE, payment.getExpireDate());

          // Date and time are joined with one space only when both are present; otherwise the key
          // is left out.
          if(payment.getDate()!=null&&payment.getTime()!=null){bank_void_result.putString(Keys.HOST_DATE_TIME, payment.getDate()+" "+payment.getTime());}

            // The online flag is stored as the string "1" or "0".
            if(payment.getOnline()==true){bank_void_result.putString(Keys.IS_ONLINE, "1");}else{bank_void_result.putString(Keys.IS_ONLINE, "0");}
             
             cvm_val = payment.getCvm();
             bank_void_result.putString(Keys.BANK_CVM, cvm_val.toString());
             is_bank_do_void_complete = true;

		}

	}

/**
 * Fills the refund Bundle the way the void listener does, and also records the payment UUID under
 * the same key that BankDoVoid reads from its input.
 */
class OnRefundOperationResult extends OnTransactionResultListener.Stub {

		// Each request adds its own listener and the service keeps them all, so a listener takes
		// only its first result, the one of its own request.
		private boolean taken = false;

		@Override
		public void onComplete(int result, PaymentData payment) throws RemoteException {
            if(taken){return;}
            taken = true;
            bank_refund_result.putString(Keys.RESPONSE_CODE, payment.getHostResponseCode());   
            bank_refund_result_code = result;
		    bank_refund_result.putString(Keys.REFUND_RESULT_CODE, bank_refund_result_code.toString());
           
            bank_refund_result.putString(Keys.PAN, payment.getMaskedPan());
            bank_refund_result.putString(Keys.APPROVAL_CODE, payment.getAuthorizationCode());
            bank_refund_result.putString(Keys.CURRENCY_CODE, payment.getCurrency().getCurrencyCode());
           
            bank_refund_result.putString(Keys.MERCHANT_ID, payment.getTid());
            bank_refund_result.putString(Keys.BANK_ACTION, payment.getAction());
            bank_refund_result.putString(Keys.BANK_AID, payment.getAid());
            bank_refund_result.putString(Keys.AMOUNT, payment.getAmount().toString());      
            bank_refund_result.putString(Keys.BANK_MID, payment.getMid());
            bank_refund_result.putString(Keys.UUID, payment.getUuid().toString());
            bank_refund_result.putString(Keys.CARD_HOLDER_NAME, payment.getCardholderName());
            bank_refund_result.putString(Keys.BANK_STAN, payment.getStan());
            bank_refund_result.putString(Keys.CARD_EXPIRE_DATE, payment.getExpireDate());

          if(payment.getDate()!=null&&payment.getTime()!=null){bank_refund_result.putString(Keys.HOST_DATE_TIME, payment.getDate()+" "+payment.getTime());}

            if(payment.getOnline()==true){bank_refund_result.putString(Keys.IS_ONLINE, "1");}else{bank_refund_result.putString(Keys.IS_ONLINE, "0");}
             
             cvm_val = payment.getCvm();
             bank_refund_result.putString(Keys.BANK_CVM, cvm_val.toString());
             is_bank_do_refund_complete=true;

		}

	}

/**
 * Unlike the refund and void listeners, this one stores the result code before any payment detail.
 */
class OnSaleOperationResult extends OnTransactionResultListener.Stub {

		// Each request adds its own listener and the service keeps them all, so a listener takes
		// only its first result, the one of its own request.
		private boolean taken = false;

		@Override
		public void onComplete(int result, PaymentData payment) throws RemoteException {
		    if(taken){return;}
		    taken = true;
		    bank_sale_result_code = result;
		    bank_sale_result.putString(Keys.SALE_RESULT_CODE, bank_sale_result_code.toString());
            bank_sale_result.putString(Keys.RESPONSE_CODE, payment.getHostResponseCode());
		    bank_sale_result.putString(Keys.PAN, payment.getMaskedPan());
            bank_sale_result.putString(Keys.APPROVAL_CODE, payment.getAuthorizationCode());
            bank_sale_result.putString(Keys.CURRENCY_CODE, payment.getCurrency().getCurrencyCode());
            // The transaction reference goes under RRN, the key BankDoRefund reads as its input
            // reference.
            bank_sale_result.putString(Keys.RRN, payment.getTransactionReference());
            bank_sale_result.putString(Keys.UUID, payment.getUuid().toString());
            bank_sale_result.putString(Keys.MERCHANT_ID, payment.getTid());
            bank_sale_result.putString(Keys.BANK_ACTION, payment.getAction());
            bank_sale_result.putString(Keys.BANK_AID, payment.getAid());
            bank_sale_result.putString(Keys.AMOUNT, payment.getAmount().toString());      
            bank_sale_result.putString(Keys.BANK_MID, payment.getMid());
            bank_sale_result.putString(Keys.CARD_HOLDER_NAME, payment.getCardholderName());
            bank_sale_result.putString(Keys.BANK_STAN, payment.getStan());
            bank_sale_result.putString(Keys.CARD_EXPIRE_DATE, payment.getExpireDate());

          if(payment.getDate()!=null&&payment.getTime()!=null){bank_sale_result.putString(Keys.HOST_DATE_TIME, payment.getDate()+" "+payment.getTime());}

            if(payment.getOnline()==true){bank_sale_result.putString(Keys.IS_ONLINE, "1");}else{bank_sale_result.putString(Keys.IS_ONLINE, "0");}
             
             cvm_val = payment.getCvm();
             bank_sale_result.putString(Keys.BANK_CVM, cvm_val.toString());
             is_bank_do_sale_complete = true;

		}

	}

/**
 * Turns the raw binder into the payment interface before raising the flag, so the sale, refund and
 * void methods, which check that flag, find the interface set.
 */
private ServiceConnection BankingServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		   
		    bankingservice = PaymentService.Stub.asInterface(binder);
			is_banking_api_avail = true;


		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			// Only the flag is lowered; the interface reference stays set.
			is_banking_api_avail = false;

		}

	};

 /**
  * Same pattern as the payment connection, for the batch service used by BankDoBatchClose.
  */
 private ServiceConnection BatchServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		   
		    
			batchservice =BatchService.Stub.asInterface(binder);
			is_batch_api_avail = true;


		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			is_batch_api_avail = false;

		}

	};

   /**
    * Same pattern again for the printer; Print tests the reference this sets, not the flag.
    */
   private ServiceConnection PrinterServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		   

		    prnservice = Printer.Stub.asInterface(binder);
			is_printer_api_avail = true;

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

			is_printer_api_avail = false;

		}

	};

	 /**
	  * Returns whether bindService accepted the request. The printer can be used only after
	  * IsPrinterAPIavail turns true.
	  */
	 public Boolean InitPrinterAPI(Context ctx){
		appContext = ctx;
		is_printer_api_avail = false;
		return ConnectPrinterService();
	}

	public Boolean IsPrinterAPIavail(){
		return is_printer_api_avail;
	}

	/**
	 * Every entry in data must be a nested Bundle with a type byte. Type 1 entries also carry
	 * encoded image bytes under PRINT_BITMAP.
	 */
	public void Print(Bundle data){
    
		if(prnservice!=null){
    try {
    	
    	// Cleared before anything is sent, so a caller polling IsDoPrintComplete waits for this
    	// job's callback. On a RemoteException the flag stays false.
    	is_do_print_complete = false;

    	
		// One options object is shared by every image in the job.
		PrintOptions opts = new PrintOptions(0,0); 
		
    	for(String key : data.keySet()){

    		Bundle tmpbnd = data.getBundle(key);
    		// only bitmap entries (type 1) are printed
    		if(tmpbnd.getByte(Keys.PRINT_TYPE) != 1){continue;}

    		// Decodes the whole byte array into a Bitmap. Images are queued in the order keySet
    		// returns the keys.
    		prnservice.addImage(BitmapFactory.decodeByteArray(tmpbnd.getByteArray(Keys.PRINT_BITMAP), 0, tmpbnd.getByteArray(Keys.PRINT_BITMAP).length), opts);	
    	}

    	// Starts the job; the outcome arrives later through prn_res_obj.
    	prnservice.print(prn_res_obj);


    } catch (RemoteException e) {

		e.printStackTrace();
	}

}


	}

	/**
	 * print_result_code is not reset by Print, so calling this before IsDoPrintComplete is true
	 * returns the previous job's code.
	 */
	public void GetDoPrintResult(Bundle result){

		result.putInt(Keys.PRINT_RESULT_CODE, print_result_code);

	}

	/**
	 * unbindService throws IllegalArgumentException when the connection is not bound. The catch
	 * prints it, and the flag then keeps its value.
	 */
	public void ClosePrinterAPI(){

		try{
		 appContext.unbindService(PrinterServiceConn);
		 is_printer_api_avail = false;
		}catch(Exception e){
			e.printStackTrace();}

	}

	/**
	 * Binds by explicit package and action and passes the caller's package name as the "App"
	 * extra. BIND_AUTO_CREATE starts the service if it is not already running.
	 */
	public Boolean ConnectPrinterService(){

	    String packageName = appContext.getPackageName();
		Intent intent = new Intent();
        intent.putExtra("App", packageName);
        intent.setAction("com.alnolix.android.device.PRINTER");
        intent.setPackage("com.alnolix.aecr");

		return appContext.bindService(intent, PrinterServiceConn, appContext.BIND_AUTO_CREATE);
	}

	 /**
	  * Returns only whether binding was accepted; poll IsBatchAPIavail before calling
	  * BankDoBatchClose.
	  */
	 public Boolean InitBatchAPI(Context ctx){
		appContext = ctx;
		is_batch_api_avail = false;
		return ConnectBatchService();
	}

	 public Boolean IsBatchAPIavail(){

		return is_batch_api_avail;
	}

	public void CloseBatchAPI(){

		try{
		 appContext.unbindService(BatchServiceConn);
		 is_batch_api_avail = false;
		}catch(Exception e){
			e.printStackTrace();}

	}

	public Boolean IsBankingAPIavail(){

		return is_banking_api_avail;
	}

	/**
	 * Returns only whether binding was accepted; poll IsBankingAPIavail before calling any payment
	 * method.
	 */
	public Boolean InitBankingAPI(Context ctx){
    
    is_banking_api_avail = false;
	appContext = ctx; 

	return ConnectBankingService();	}	

	/**
	 * The flag is cleared before the availability check, so when the service is unavailable the
	 * flag stays false and a poller keeps waiting.
	 */
	public void BankDoSale(Bundle data){

		is_bank_do_sale_complete = false;
	if(is_banking_api_avail){
		try {

		// Each field is reset to its default before the optional key is read, so values from an
		// earlier sale never carry over.
		bank_sale_result.clear();
		sale_merch_id = 0;
			 if(data.containsKey(Keys.MERCHANT_ID)){sale_merch_id = data.getInt(Keys.MERCHANT_ID);}

		sale_currency_code = "UAH";
			 if(data.containsKey(Keys.CURRENCY_CODE)){sale_currency_code = data.getString(Keys.CURRENCY_CODE);}

	    sale_amount_val = 0.0;
			 if(data.containsKey(Keys.AMOUNT)){sale_amount_val = data.getDouble(Keys.AMOUNT);}
       

		// Registered before the request is sent, so the listener is already in place when the
		// service reports.
		bankingservice.addOnTransactionResultListener(new OnSaleOperationResult());

		 // The merchant index selects an entry of the terminal list; MERCHANT_ID 1, for example,
		 // picks the second terminal's ID. An index outside the list throws, the catch prints it,
		 // and no request is sent.
		 sale_Tid = bankingservice.getTids().get(sale_merch_id).getTid();

		TransactionRequest trequest = new TransactionRequest();
			
		trequest.setAction("com.alnolix.payment.PURCHASE");

		// BigDecimal.valueOf goes through the double's shortest string form, so 0.1 becomes 0.1
		// rather than its long binary expansion.
		trequest.setAmount(BigDecimal.valueOf(sale_amount_val));
	    
	    trequest.setCurrency(Currency.getInstance(sale_currency_code));

	    trequest.setTid(sale_Tid);
	     

		// Keeps the return value of pay() until OnSaleOperationResult overwrites it.
		bank_sale_result_code = bankingservice.pay(trequest);		

	   
		} catch (Exception e) {e.printStackTrace();}}
	}

		/**
		 * BankDoSale clears the source Bundle, so until IsBankDoSaleComplete returns true the copy
		 * may be empty.
		 */
		public void GetBankDoSaleResult(Bundle result){

		for(String key : bank_sale_result.keySet()){
			result.putString(key, bank_sale_result.getString(key));
		}

	}

		/**
		 * A refund is sent with update() and a TransactionActionRequest rather than pay(). The
		 * return value of update() is not kept.
		 */
		public void BankDoRefund(Bundle data){

		is_bank_do_refund_complete = false;
	if(is_banking_api_avail){
	try {

    

    bank_refund_result.clear();

           refund_merch_id = 0;
			 if(data.containsKey(Keys.MERCHANT_ID)){refund_merch_id = data.getInt(Keys.MERCHANT_ID);}

	      refund_currency_code = "UAH";
			 if(data.containsKey(Keys.CURRENCY_CODE)){refund_currency_code = data.getString(Keys.CURRENCY_CODE);}

		refund_rrn_val = "";
			 if(data.containsKey(Keys.RRN)){refund_rrn_val = data.getString(Keys.RRN);}
			
	    refund_amount_val = 0.0;
			 if(data.containsKey(Keys.AMOUNT)){refund_amount_val = data.getDouble(Keys.AMOUNT);}
       

		bankingservice.addOnTransactionResultListener(new OnRefundOperationResult());

		refund_Tid = bankingservice.getTids().get(refund_merch_id).getTid();

		TransactionActionRequest trequest = new TransactionActionRequest();
			
		trequest.setAction("com.alnolix.payment.REFUND");

		trequest.setAmount(BigDecimal.valueOf(refund_amount_val));
	    
	    trequest.setCurrency(Currency.getInstance(refund_currency_code));


	    // The original reference travels in the request's extras Bundle, not in a typed field.
	    trequest.getExtras().putString("rrn", refund_rrn_val);

	    trequest.setTid(refund_Tid);

		bankingservice.update(trequest);
	   
        

		 } catch (Exception e) {

		e.printStackTrace();}}
	}

	/**
	 * Copies the shared refund Bundle; read it only after IsBankDoRefundComplete returns true.
	 */
	public void GetBankDoRefundResult(Bundle result){

		for(String key : bank_refund_result.keySet()){
			result.putString(key, bank_refund_result.getString(key));
		}

	}

    /**
     * Same flow as BankDoRefund, except that it names the original payment by UUID instead of by
     * reference.
     */
    public void BankDoVoid(Bundle data){

    is_bank_do_void_complete = false;

    if(is_banking_api_avail){  	
	
	try {

    

    bank_void_result.clear();

           void_merch_id = 0;
			 if(data.containsKey(Keys.MERCHANT_ID)){void_merch_id = data.getInt(Keys.MERCHANT_ID);}

	      void_currency_code = "UAH";
			 if(data.containsKey(Keys.CURRENCY_CODE)){void_currency_code = data.getString(Keys.CURRENCY_CODE);}

		void_uuid_val = "";
			 if(data.containsKey(Keys.UUID)){void_uuid_val = data.getString(Keys.UUID);}
			
	    void_amount_val = 0.0;
			 if(data.containsKey(Keys.AMOUNT)){void_amount_val = data.getDouble(Keys.AMOUNT);}
       

		bankingservice.addOnTransactionResultListener(new OnVoidOperationResult());

		void_Tid = bankingservice.getTids().get(void_merch_id).getTid();

		TransactionActionRequest trequest = new TransactionActionRequest();
			
		trequest.setAction("com.alnolix.payment.VOID");

		trequest.setAmount(BigDecimal.valueOf(void_amount_val));
	    
	    trequest.setCurrency(Currency.getInstance(void_currency_code));

	    
		
		// Throws for an empty or malformed UUID string, after the listener has already been
		// registered.
		trequest.setUuid(UUID.fromString(void_uuid_val));  

	    trequest.setTid(void_Tid);

		bankingservice.update(trequest);
	   
        

		 } catch (Exception e) {

		e.printStackTrace();}}
	}

	/**
	 * Copies the shared void Bundle; read it only after IsBankDoVoidComplete returns true.
	 */
	public void GetBankDoVoidResult(Bundle result){

		for(String key : bank_void_result.keySet()){
			result.putString(key, bank_void_result.getString(key));
		}

	}

	/**
	 * Each IsX method only reads a volatile flag, so callers can poll it from any thread without
	 * blocking.
	 */
	public Boolean IsBankDoSaleComplete(){
		return is_bank_do_sale_complete;
	}
    
    public Boolean IsBankDoVoidComplete(){
        return is_bank_do_void_complete;
    }

	public Boolean IsBankDoRefundComplete(){
        return is_bank_do_refund_complete;
    }

	public Boolean IsDoPrintComplete(){
        return is_do_print_complete;
    }

	public Boolean IsBankDoBatchCloseComplete(){
        return is_bank_do_batch_close_complete;
    }

	/**
	 * Same unbind pattern as ClosePrinterAPI, for the payment connection.
	 */
	public void CloseBankingAPI(){

		try{
		 appContext.unbindService(BankingServiceConn);
		 is_banking_api_avail=false;
		}catch(Exception e){
			e.printStackTrace();}

	}

    /**
     * Needs both services: the terminal ID comes from the payment service's list and the request
     * goes to the batch service. It tests the interface references, not the flags, and clears its
     * flag only inside that test, so with either service missing the flag keeps its previous
     * value.
     */
    public void BankDoBatchClose(Bundle data){

		if(batchservice!=null&&bankingservice!=null){

		try {

		is_bank_do_batch_close_complete = false;

		batch_close_result.clear();

		batch_close_merch_id = 0;
			 if(data.containsKey(Keys.MERCHANT_ID)){batch_close_merch_id = data.getInt(Keys.MERCHANT_ID);}

		batchservice.addBatchCloseListener(new OnBatchCloseResult());

		batch_close_Tid = bankingservice.getTids().get(batch_close_merch_id).getTid();

		BatchCloseRequest batchcloserequest = new BatchCloseRequest();

		batchcloserequest.setTid(batch_close_Tid);

		// The request names one batch type, so only that type of batch is closed.
		Set<String> set = new HashSet<String>();
    	set.add("com.alnolix.payment.batch.type.BATCH");
    	
        
        batchcloserequest.setTypes(set);

		// The return value of closeBatch stays here until OnBatchCloseResult replaces it.
		bank_batch_close_result_code = batchservice.closeBatch(batchcloserequest);		

	   
	} catch (Exception e) {

		e.printStackTrace();}}
	}

	/**
	 * Copies the shared batch Bundle; read it only after IsBankDoBatchCloseComplete returns true.
	 */
	public void GetBankDoBatchCloseResult(Bundle result){

		for(String key : batch_close_result.keySet()){
			result.putString(key, batch_close_result.getString(key));
		}

	}

	/**
	 * Binds the batch service with the same explicit package and "App" extra as the printer.
	 */
	public Boolean ConnectBatchService(){

	    String packageName = appContext.getPackageName();
		Intent intent = new Intent();
        intent.putExtra("App", packageName);
        intent.setAction("com.alnolix.service.batch.BATCH_SERVICE");
        intent.setPackage("com.alnolix.aecr");

		return appContext.bindService(intent, BatchServiceConn,appContext.BIND_AUTO_CREATE);
	}

	/**
	 * Binds the payment service the same way; its connection callback sets the flag that the
	 * payment methods check.
	 */
	public Boolean ConnectBankingService(){

	   	    String packageName = appContext.getPackageName();
			Intent intent = new Intent();
	        intent.putExtra("App", packageName);
	        intent.setAction("com.alnolix.service.payment.PAYMENT_SERVICE");
	        intent.setPackage("com.alnolix.aecr");

			return appContext.bindService(intent, BankingServiceConn,appContext.BIND_AUTO_CREATE);
	}


}
