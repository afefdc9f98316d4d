/*
 * Binds to the single installed service answering the action com.pospayments.services.CashService
 * and wraps its CashInterface calls for receipt printing, sale, refund, void and merchant list.
 * InitServiceAPI resolves the action to an explicit intent and binds; serviceConnection then fills
 * aidlService and the availability flag. Each bank method makes one synchronous remote call,
 * stores the returned string in a static field and sets a static completion flag. Callers poll the
 * Is...Complete method, then copy the string into a Bundle with the matching Get... method. Static
 * state is shared by all instances, and each new call of a kind overwrites the previous result.
 */
package com.dm.Qpos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.pospayments.CashInterface;

import java.util.List;

public class QposCtrl {

    private CashInterface aidlService;

    private Context appContext;

    private Boolean is_service_avail = false;

    public final static String ACTION_AIDL = "com.pospayments.services.CashService";

    /**
     * Explicit intents are needed to bind services on current Android. Returns null unless exactly
     * one service matches; for example, two apps declaring the action give size 2 and therefore
     * null.
     */
    public Intent createExplicitIntent(Context context, Intent implicitIntent) {
        // retrieve all activities and services that match the Intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentServices(implicitIntent, 0);

        if (resInfo == null || resInfo.size() != 1)
            return null;

        // retrieve component information and create ComponentName
        ResolveInfo serviceInfo = resInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // create explicit intent with 'setComponent' and return it
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    private Boolean BindToService(){
        Intent implicitIntent = new Intent(ACTION_AIDL);
        Intent explicitIntent = createExplicitIntent(appContext, implicitIntent);
        // With no unique matching service, failure is reported without calling bindService.
        if (explicitIntent == null)
            return false;
        return appContext.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public Boolean InitServiceAPI(Context contex) {
        appContext = contex;
        is_service_avail = false;
        return BindToService();
    }

    public Boolean IsServiceAPIavail() {
        return is_service_avail;
    }

    public void CloseServiceAPI() {
        try {
            appContext.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            aidlService = CashInterface.Stub.asInterface(service);

            is_service_avail = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, every operation below is a no-op until the service connects again.
            aidlService = null;

            is_service_avail = false;
        }
    };

    public void DoPrint(Bundle qpos_pay_extra_bundle) {
        if (aidlService != null) {
            try {

                // Each top-level value must be a nested Bundle carrying a PRINT_TYPE byte. Only
                // type 1, a bitmap, is printed; other types are skipped.
                for (String key : qpos_pay_extra_bundle.keySet()) {
                    Bundle print_bundle = qpos_pay_extra_bundle.getBundle(key);

                    switch (print_bundle.getByte(Keys.PRINT_TYPE)) {
                        case 1:
                            byte[] img_byte_array = print_bundle.getByteArray(Keys.PRINT_BITMAP);
                            // The PRINT_BITMAP bytes must be an encoded image format that
                            // BitmapFactory can decode; otherwise decodeByteArray returns null.
                            Bitmap img_bitmap = BitmapFactory.decodeByteArray(img_byte_array, 0, img_byte_array.length);
                            aidlService.printReceipt(img_bitmap);
                            break;
                        default:
                            break;
                    }
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sale state shared by all instances: BankDoSale writes the message and flag, and
     * GetBankDoSaleResult reads the message.
     */
    static Integer bank_sale_result_code = 0;
    static String bank_sale_result_msg = "";
    static Bundle bank_sale_result = new Bundle();
    static Boolean is_bank_do_sale_complete = false;

    public void BankDoSale(Bundle qpos_pay_extra_bundle) {
        // The flag is set below only when the remote call returns normally. A RemoteException
        // leaves it false, unlike BankGetMerchantList, which sets its flag even after a failure.
        is_bank_do_sale_complete = false;
        if (aidlService != null) {
            try {
                bank_sale_result_msg = "";
                // The amount is sent as the string stored under Keys.AMOUNT, with the boolean
                // argument fixed to false. The returned string is later handed back under
                // RES_JSON.
                bank_sale_result_msg = aidlService.startPaymentWithMerchent(qpos_pay_extra_bundle.getString(Keys.AMOUNT),
                        false,
                        qpos_pay_extra_bundle.getString(Keys.BANK_MERCHANT));
                is_bank_do_sale_complete = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public Boolean IsBankDoSaleComplete() {
        return is_bank_do_sale_complete;
    }

    public void GetBankDoSaleResult(Bundle BankSaleResultBundle) {
        // Copies the last sale message under RES_JSON; this is an empty string if the last attempt
        // failed or none has run.
        BankSaleResultBundle.putString(Keys.RES_JSON, bank_sale_result_msg);
    }

    static Integer bank_refund_result_code = 0;
    static String bank_refund_result_msg = "";
    static Bundle bank_refund_result = new Bundle();
    static Boolean is_bank_do_refund_complete = false;

    public void BankDoRefund(Bundle qpos_pay_extra_bundle) {
        is_bank_do_refund_complete = false;
        if (aidlService != null) {
            try {
                bank_refund_result_msg = "";
                // Same flow as the sale, but it calls startReturnWithMerchent with the same
                // amount, false and merchant arguments.
                bank_refund_result_msg = aidlService.startReturnWithMerchent(qpos_pay_extra_bundle.getString(Keys.AMOUNT),
                        false,
                        qpos_pay_extra_bundle.getString(Keys.BANK_MERCHANT));
                is_bank_do_refund_complete = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public Boolean IsBankDoRefundComplete() {
        return is_bank_do_refund_complete;
    }

    public void GetBankDoRefundResult(Bundle BankRefundResultBundle) {
        BankRefundResultBundle.putString(Keys.RES_JSON, bank_refund_result_msg);
    }

    static Bundle bank_void_result = new Bundle();
    static Boolean is_bank_do_void_complete = false;
    static String bank_void_result_msg = "";

    public void BankDoVoid(Bundle qpos_pay_extra_bundle) {

        is_bank_do_void_complete = false;
        if (aidlService != null) {
            try {
                bank_void_result_msg = "";
                // A void identifies the earlier transaction only by the string under Keys.RRN; no
                // amount or merchant is sent.
                bank_void_result_msg = aidlService.startCancel(qpos_pay_extra_bundle.getString(Keys.RRN));
                is_bank_do_void_complete = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public Boolean IsBankDoVoidComplete() {
        return is_bank_do_void_complete;
    }

    public void GetBankDoVoidResult(Bundle BankVoidResultBundle) {
        BankVoidResultBundle.putString(Keys.RES_JSON, bank_void_result_msg);
    }

    static String bank_merchant_list_result = "";
    static Boolean is_bank_get_merchant_list_complete = false;

    public void BankGetMerchantList() {
        is_bank_get_merchant_list_complete = false;
        if (aidlService != null) {
            bank_merchant_list_result = "";
            try {
                bank_merchant_list_result = aidlService.getMerchantList();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Set even when getMerchantList threw, so a completed poll may return the empty
            // string.
            is_bank_get_merchant_list_complete = true;
        }
    }

    public Boolean IsBankGetMerchantListComplete() {
        return is_bank_get_merchant_list_complete;
    }

    public void BankGetMerchantListResult(Bundle BankMerchantListResultBundle) {
        // Uses MERCHANT_LIST_RESULT_STR instead of RES_JSON, so callers must read a different key
        // than for sale, refund and void.
        BankMerchantListResultBundle.putString(Keys.MERCHANT_LIST_RESULT_STR, bank_merchant_list_result);
    }

}
