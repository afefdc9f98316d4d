/*
 * Converts an SPSOperationData into nested JSON text and back. toJson starts at buildRootJson,
 * which writes the top-level scalars and hands each non-null nested object to a private serialize
 * helper in the companion object; fromJson does the reverse through matching deserialize helpers
 * and optNullableString. Enums travel as their constant names and come back through valueOf. Dates
 * travel as text in the DATE_FMT pattern. Most nested objects are rebuilt fresh, but ICC data,
 * settlement totals and the security sessions are filled into instances that their parent object
 * already holds. The only state shared is the formatter getter, which builds a new instance on
 * each access.
 */
package com.example.sps

import com.welmeren.spsoperationlib.operation.SPSAcquirerData
import com.welmeren.spsoperationlib.operation.SPSAuthData
import com.welmeren.spsoperationlib.operation.SPSCardData
import com.welmeren.spsoperationlib.operation.SPSCurrency
import com.welmeren.spsoperationlib.operation.SPSDiscountData
import com.welmeren.spsoperationlib.operation.SPSICCData
import com.welmeren.spsoperationlib.operation.SPSMerchantData
import com.welmeren.spsoperationlib.operation.SPSOperationData
import com.welmeren.spsoperationlib.operation.SPSOperationError
import com.welmeren.spsoperationlib.operation.SPSOperationStatus
import com.welmeren.spsoperationlib.operation.SPSOperationType
import com.welmeren.spsoperationlib.operation.SPSOriginalData
import com.welmeren.spsoperationlib.operation.SPSPaymentSystem
import com.welmeren.spsoperationlib.operation.SPSReceiptData
import com.welmeren.spsoperationlib.operation.SPSSecurityData
import com.welmeren.spsoperationlib.operation.SPSSecurityResult
import com.welmeren.spsoperationlib.operation.SPSSettlementData
import com.welmeren.spsoperationlib.operation.SPSSettlementResult
import com.welmeren.spsoperationlib.operation.SPSTerminalData
import com.welmeren.spsoperationlib.xreport.SPSXReport
import com.welmeren.spsoperationlib.xreport.SPSXReportOperation
import com.welmeren.spsoperationlib.xreport.SPSXReportOperationTotals
import com.welmeren.spsoperationlib.xreport.SPSXReportPaymentSystem
import com.welmeren.spsoperationlib.xreport.SPSXReportTerminalId

import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds a JSON round trip to SPSOperationData: toJson writes the inherited fields, and the static
 * fromJson in the companion builds a new wrapper from that text, so keys written here must match
 * the keys read there.
 */
class SPSOperationDataWrapper : SPSOperationData() {

    /**
     * Returns the compact text of the root object built by buildRootJson. Nested objects become
     * embedded JSON objects, not strings.
     */
    override fun toJson(): String {
        return buildRootJson().toString()
    }

    /**
     * Writes id and the three flags on every call; every other property is written only when it is
     * non-null. An absent key therefore means null, and fromJson leaves the matching property at
     * the constructor default.
     */
    private fun buildRootJson(): JSONObject {
        val root = JSONObject()
        // Written unconditionally because id is not nullable here, so every JSON produced by
        // toJson carries mID.
        root.put("mID", id)

        // Enums are stored by name(). fromJson restores them with valueOf, so renaming a constant
        // makes older JSON fail to parse with IllegalArgumentException.
        operationType?.let { root.put("mType", it.name) }
        operationStatus?.let { root.put("mStatus", it.name) }
        clientID?.let { root.put("mClientID", it) }
        deviceID?.let { root.put("mDeviceID", it) }
        error?.let { root.put("mError", it.name) }
        errorMessage?.let { root.put("mErrorMessage", it) }

        // The amounts are stored as plain JSON numbers and read back with getLong, so a value
        // written here comes back unchanged.
        amount?.let { root.put("mAmount", it) }
        otherAmount?.let { root.put("mOtherAmount", it) }
        cashbackAmount?.let { root.put("mCashbackAmount", it) }
        partialOriginalAmount?.let { root.put("mPartialOriginalAmount", it) }
        // Each nested helper returns a fresh JSONObject built only from the given value, so the
        // order of these puts does not matter.
        discountData?.let { root.put("mDiscountData", serializeDiscountData(it)) }
        currency?.let { root.put("mCurrency", serializeCurrency(it)) }
        cardData?.let { root.put("mCardData", serializeCardData(it)) }
        terminalData?.let { root.put("mTerminalData", serializeTerminalData(it)) }
        acquirerData?.let { root.put("mAcquirerData", serializeAcquirerData(it)) }
        merchantData?.let { root.put("mMerchantData", serializeMerchantData(it)) }
        authData?.let { root.put("mAuthData", serializeAuthData(it)) }
        receiptData?.let { root.put("mReceiptData", serializeReceiptData(it)) }
        originalData?.let { root.put("mOriginalData", serializeOriginalData(it)) }
        settlementData?.let { root.put("mSettlementData", serializeSettlementData(it)) }
        securityData?.let { root.put("mSecurityData", serializeSecurityData(it)) }
        settlementResult?.let { root.put("mSettlementResult", serializeSettlementResult(it)) }
        // The X report is written by serializeXReport but read back through SPSXReport.fromJson,
        // so that helper's key names must stay in step with whatever SPSXReport expects.
        xReport?.let { root.put("mXReport", serializeXReport(it)) }

        // The three flags are always present in the output, which lets fromJson's plain has checks
        // find them for any JSON produced by toJson.
        root.put("mIsSingleTapPinRequired", isSingleTapPinRequired)
        root.put("mIsSingleTapRepeat", isSingleTapRepeat)
        root.put("mIsFallbackToContactRequired", isFallbackToContactRequired)

        return root
    }

    /**
     * Holds the static entry point fromJson and every serialize and deserialize helper. Besides
     * the DATE_FMT getter it keeps no state, so the helpers can run on any thread at once.
     */
    companion object {
        // A new formatter per use, since SimpleDateFormat is not thread-safe
        private val DATE_FMT: SimpleDateFormat
            get() = SimpleDateFormat("yyyy.MM.dd HH:mm:ss:SSS", Locale.US)

        @JvmStatic
        fun fromJson(json: String): SPSOperationDataWrapper {
            val operation = SPSOperationDataWrapper()
            // Throws JSONException when the text is not a JSON object, before any field is
            // touched. Every key that is missing afterwards leaves the new wrapper's constructor
            // default in place.
            val root = JSONObject(json)

            // A string that names no enum constant makes valueOf throw IllegalArgumentException,
            // and that aborts the whole parse rather than skipping the field.
            optNullableString(root, "mType")?.let { operation.operationType = SPSOperationType.valueOf(it) }
            optNullableString(root, "mStatus")?.let { operation.operationStatus = SPSOperationStatus.valueOf(it) }
            optNullableString(root, "mClientID")?.let { operation.clientID = it }
            optNullableString(root, "mDeviceID")?.let { operation.deviceID = it }
            optNullableString(root, "mError")?.let { operation.error = SPSOperationError.valueOf(it) }
            optNullableString(root, "mErrorMessage")?.let { operation.errorMessage = it }

            // The isNull check matters because getLong throws on JSON null. getLong also converts
            // a numeric string, so "mAmount":"150" sets amount to 150.
            if (root.has("mAmount") && !root.isNull("mAmount")) operation.amount = root.getLong("mAmount")
            if (root.has("mOtherAmount") && !root.isNull("mOtherAmount")) operation.otherAmount = root.getLong("mOtherAmount")
            if (root.has("mCashbackAmount") && !root.isNull("mCashbackAmount")) operation.cashbackAmount = root.getLong("mCashbackAmount")
            if (root.has("mPartialOriginalAmount") && !root.isNull("mPartialOriginalAmount")) {
                operation.partialOriginalAmount = root.getLong("mPartialOriginalAmount")
            }

            // optJSONObject yields null for a missing key, for JSON null and for a non-object
            // value, so each of these cases leaves the nested property untouched.
            root.optJSONObject("mDiscountData")?.let { operation.discountData = deserializeDiscountData(it) }
            root.optJSONObject("mCurrency")?.let { operation.currency = deserializeCurrency(it) }
            root.optJSONObject("mCardData")?.let { operation.cardData = deserializeCardData(it) }
            root.optJSONObject("mTerminalData")?.let { operation.terminalData = deserializeTerminalData(it) }
            root.optJSONObject("mAcquirerData")?.let { operation.acquirerData = deserializeAcquirerData(it) }
            root.optJSONObject("mMerchantData")?.let { operation.merchantData = deserializeMerchantData(it) }
            root.optJSONObject("mAuthData")?.let { operation.authData = deserializeAuthData(it) }
            root.optJSONObject("mReceiptData")?.let { operation.receiptData = deserializeReceiptData(it) }
            root.optJSONObject("mOriginalData")?.let { operation.originalData = deserializeOriginalData(it) }
            root.optJSONObject("mSettlementData")?.let { operation.settlementData = deserializeSettlementData(it) }
            root.optJSONObject("mSecurityData")?.let { operation.securityData = deserializeSecurityData(it) }
            root.optJSONObject("mSettlementResult")?.let { operation.settlementResult = deserializeSettlementResult(it) }
            // The nested object is turned back into text so SPSXReport.fromJson can parse it on
            // its own.
            root.optJSONObject("mXReport")?.let { operation.xReport = SPSXReport.fromJson(it.toString()) }

            // Only presence is checked here. getBoolean accepts true, false or the strings "true"
            // and "false" and throws JSONException for any other value.
            if (root.has("mIsSingleTapPinRequired")) operation.isSingleTapPinRequired = root.getBoolean("mIsSingleTapPinRequired")
            if (root.has("mIsSingleTapRepeat")) operation.isSingleTapRepeat = root.getBoolean("mIsSingleTapRepeat")
            if (root.has("mIsFallbackToContactRequired")) {
                operation.isFallbackToContactRequired = root.getBoolean("mIsFallbackToContactRequired")
            }

            return operation
        }

        /**
         * The type is stored by name and the amount only when non-null. percent is written every
         * time and read back with getInt only when present.
         */
        private fun serializeDiscountData(data: SPSDiscountData): JSONObject {
            val json = JSONObject()
            data.type?.let { json.put("mType", it.name) }
            data.amount?.let { json.put("mAmount", it) }
            json.put("mPercent", data.percent)
            return json
        }

        /**
         * The numeric code and the fraction are always written. deserializeCurrency reads both
         * with optInt, so a missing or non-numeric value comes back as 0.
         */
        private fun serializeCurrency(data: SPSCurrency): JSONObject {
            val json = JSONObject()
            json.put("mCurrencyCodeN3", data.mCurrencyCodeN3)
            data.mCurrencyCodeA3?.let { json.put("mCurrencyCodeA3", it) }
            data.mCurrencySymbol?.let { json.put("mCurrencySymbol", it) }
            data.mCurrencyDisplay?.let { json.put("mCurrencyDisplay", it) }
            data.mCurrencyPrint?.let { json.put("mCurrencyPrint", it) }
            json.put("mCurrencyFraction", data.mCurrencyFraction)
            return json
        }

        /**
         * Each card field is optional. Entry mode and payment system are stored by enum name, and
         * pinBlockKSN goes under mPINKsn, the key deserializeCardData reads it from.
         */
        private fun serializeCardData(data: SPSCardData): JSONObject {
            val json = JSONObject()

            data.entryMode?.let { json.put("mEntryMode", it.name) }
            data.track1?.let { json.put("mTrack1", it) }
            data.track2?.let { json.put("mTrack2", it) }
            data.track3?.let { json.put("mTrack3", it) }
            data.paymentSystem?.let { json.put("mPaymentSystem", it.name) }
            // Nested object built by serializeICCData; applyICCData reads it back into the card's
            // own ICC instance.
            data.iccData?.let { json.put("mICCData", serializeICCData(it)) }
            data.pan?.let { json.put("mPAN", it) }
            data.expDate?.let { json.put("mExpDate", it) }
            data.serviceCode?.let { json.put("mServiceCode", it) }
            data.cardSeqNo?.let { json.put("mCardSeqNo", it) }
            data.pinBlock?.let { json.put("mPinBlock", it) }
            data.pinBlockKSN?.let { json.put("mPINKsn", it) }

            return json
        }

        /**
         * Each tag is written only when non-null, and every key equals its property name.
         * applyICCData reads the same keys, so adding a tag needs a line in both methods.
         */
        private fun serializeICCData(data: SPSICCData): JSONObject {
            val json = JSONObject()

            data.mTag4F_AppId?.let { json.put("mTag4F_AppId", it) }
            data.mTag50_AppLabel?.let { json.put("mTag50_AppLabel", it) }
            data.mTag5F20_CardholderName?.let { json.put("mTag5F20_CardholderName", it) }
            data.mTag5F2A_TxnCurrencyCode?.let { json.put("mTag5F2A_TxnCurrencyCode", it) }
            data.mTag5F34_PANSequenceNumber?.let { json.put("mTag5F34_PANSequenceNumber", it) }
            data.mTag82_AIP?.let { json.put("mTag82_AIP", it) }
            data.mTag84_DFName?.let { json.put("mTag84_DFName", it) }
            data.mTag95_TVR_1st?.let { json.put("mTag95_TVR_1st", it) }
            data.mTag95_TVR_2nd?.let { json.put("mTag95_TVR_2nd", it) }
            data.mTag9A_TxnDate?.let { json.put("mTag9A_TxnDate", it) }
            data.mTag9B_TSI_1st?.let { json.put("mTag9B_TSI_1st", it) }
            data.mTag9B_TSI_2nd?.let { json.put("mTag9B_TSI_2nd", it) }
            data.mTag9C_TxnType?.let { json.put("mTag9C_TxnType", it) }
            data.mTag9F02_Amount?.let { json.put("mTag9F02_Amount", it) }
            data.mTag9F03_AmountOther?.let { json.put("mTag9F03_AmountOther", it) }
            data.mTag9F05_AppDiscrData?.let { json.put("mTag9F05_AppDiscrData", it) }
            data.mTag9F08_AppVersionNumber?.let { json.put("mTag9F08_AppVersionNumber", it) }
            data.mTag9F09_AppVersionNumber?.let { json.put("mTag9F09_AppVersionNumber", it) }
            data.mTag9F10_IssuerAppData?.let { json.put("mTag9F10_IssuerAppData", it) }
            data.mTag9F12_AppPreferredName?.let { json.put("mTag9F12_AppPreferredName", it) }
            data.mTag9F1A_TerminalCountryCode?.let { json.put("mTag9F1A_TerminalCountryCode", it) }
            data.mTag9F1E_IFDSerialNumber?.let { json.put("mTag9F1E_IFDSerialNumber", it) }
            data.mTag9F26_AC_1st?.let { json.put("mTag9F26_AC_1st", it) }
            data.mTag9F26_AC_2nd?.let { json.put("mTag9F26_AC_2nd", it) }
            data.mTag9F27_CID_1st?.let { json.put("mTag9F27_CID_1st", it) }
            data.mTag9F27_CID_2nd?.let { json.put("mTag9F27_CID_2nd", it) }
            data.mTag9F33_TerminalCapabilities?.let { json.put("mTag9F33_TerminalCapabilities", it) }
            data.mTag9F34_CVMResults?.let { json.put("mTag9F34_CVMResults", it) }
            data.mTag9F35_TerminalType?.let { json.put("mTag9F35_TerminalType", it) }
            data.mTag9F36_ATC?.let { json.put("mTag9F36_ATC", it) }
            data.mTag9F37_UnpredictableNumber?.let { json.put("mTag9F37_UnpredictableNumber", it) }
            data.mTag9F41_TransactionSequenceCounter?.let { json.put("mTag9F41_TransactionSequenceCounter", it) }
            data.mTag9F53_TxnCategoryCode?.let { json.put("mTag9F53_TxnCategoryCode", it) }
            data.mTag9F5B_IssuerScriptResults?.let { json.put("mTag9F5B_IssuerScriptResults", it) }
            data.mTag9F66_TTQ?.let { json.put("mTag9F66_TTQ", it) }
            data.mTag9F6E_PSspecific?.let { json.put("mTag9F6E_PSspecific", it) }
            data.mIssuerScriptsResults?.let { json.put("mIssuerScriptsResults", it) }
            data.mTag91_IssuerAuthData?.let { json.put("mTag91_IssuerAuthData", it) }
            data.mTag71_IssuerScript1?.let { json.put("mTag71_IssuerScript1", it) }
            data.mTag72_IssuerScript2?.let { json.put("mTag72_IssuerScript2", it) }
            data.mTag8A_AuthResponseCode?.let { json.put("mTag8A_AuthResponseCode", it) }

            return json
        }

        /**
         * Writes the terminal ID and serial number when set; an object with neither comes out as
         * {}.
         */
        private fun serializeTerminalData(data: SPSTerminalData): JSONObject {
            val json = JSONObject()
            data.termID?.let { json.put("mTermID", it) }
            data.termSN?.let { json.put("mTermSN", it) }
            return json
        }

        /**
         * Only the acquirer name is carried, under mAcquirerName, so the empty object {} stands
         * for a null name.
         */
        private fun serializeAcquirerData(data: SPSAcquirerData): JSONObject {
            val json = JSONObject()
            data.name?.let { json.put("mAcquirerName", it) }
            return json
        }

        /**
         * categoryCode is always written. The print lines are copied in order into a JSONArray,
         * and deserializeMerchantData rebuilds an ArrayList in that same order.
         */
        private fun serializeMerchantData(data: SPSMerchantData): JSONObject {
            val json = JSONObject()
            data.cardAcceptorIdCode?.let { json.put("mCardAcceptorIdCode", it) }
            data.name?.let { json.put("mMerchantName", it) }
            data.city?.let { json.put("mMerchantCity", it) }
            data.locationName?.let { json.put("mLocationName", it) }
            data.addressLine1?.let { json.put("mMerchantAddressLine1", it) }
            data.addressLine2?.let { json.put("mMerchantAddressLine2", it) }
            json.put("mCategoryCode", data.categoryCode)
            data.merchantPrintData?.let { lines ->
                val array = JSONArray()
                for (line in lines) {
                    array.put(line)
                }
                json.put("mMerchantPrintData", array)
            }
            return json
        }

        /**
         * isApproved is always written. The two dates go through DATE_FMT as text with millisecond
         * precision, and deserializeAuthData parses them back with the same pattern.
         */
        private fun serializeAuthData(data: SPSAuthData): JSONObject {
            val json = JSONObject()
            json.put("mApproved", data.isApproved)
            data.dateLocalTransaction?.let { json.put("mDateLocalTransaction", DATE_FMT.format(it)) }
            data.dateSettlement?.let { json.put("mDateSettlement", DATE_FMT.format(it)) }
            data.stan?.let { json.put("mSTAN", it) }
            data.actionCode?.let { json.put("mActionCode", it) }
            data.authCode?.let { json.put("mAuthCode", it) }
            data.rrn?.let { json.put("mRRN", it) }
            data.acquiringInstitutionIdCode?.let { json.put("mAcquiringInstitutionIdCode", it) }
            data.displayDeclineMessage?.let { json.put("mDisplayDeclineMessage", it) }
            data.printDeclineMessage?.let { json.put("mPrintDeclineMessage", it) }
            data.hostReceiptMessage?.let { json.put("mHostReceiptMessage", it) }
            return json
        }

        /**
         * Both values are primitives and always written; missing keys read back as 0 and false.
         */
        private fun serializeReceiptData(data: SPSReceiptData): JSONObject {
            val json = JSONObject()
            json.put("mInvoiceNo", data.invoiceNo)
            json.put("mSignatureRequired", data.signatureRequired)
            return json
        }

        /**
         * Uses the same mType, mAmount and mRRN keys as the root and is read back by
         * deserializeOriginalData; invoiceNo is always written.
         */
        private fun serializeOriginalData(data: SPSOriginalData): JSONObject {
            val json = JSONObject()
            data.operationType?.let { json.put("mType", it.name) }
            json.put("mInvoiceNo", data.invoiceNo)
            data.amount?.let { json.put("mAmount", it) }
            data.rrn?.let { json.put("mRRN", it) }
            return json
        }

        /**
         * Always writes the batch number and all ten totals keys, because serializeOperationTotals
         * turns a null totals object into {} instead of leaving the key out.
         */
        private fun serializeSettlementData(data: SPSSettlementData): JSONObject {
            val json = JSONObject()
            json.put("mBatchNumber", data.mBatchNumber)
            json.put("mAuthorizationTotals", serializeOperationTotals(data.mAuthorizationTotals))
            json.put("mAuthorizationReversalTotals", serializeOperationTotals(data.mAuthorizationReversalTotals))
            json.put("mDebitTotals", serializeOperationTotals(data.mDebitTotals))
            json.put("mDebitReversalTotals", serializeOperationTotals(data.mDebitReversalTotals))
            json.put("mCreditTotals", serializeOperationTotals(data.mCreditTotals))
            json.put("mCreditReversalTotals", serializeOperationTotals(data.mCreditReversalTotals))
            json.put("mDebitTotalsCreditCards", serializeOperationTotals(data.mDebitTotalsCreditCards))
            json.put("mCreditTotalsCreditCards", serializeOperationTotals(data.mCreditTotalsCreditCards))
            json.put("mDebitTotalsDebitCards", serializeOperationTotals(data.mDebitTotalsDebitCards))
            json.put("mCreditTotalsDebitCards", serializeOperationTotals(data.mCreditTotalsDebitCards))
            return json
        }

        /**
         * For null input this returns an empty object. On read, applyOperationTotals then sets
         * mCount to 0 and leaves mTotalAmount as the target already had it.
         */
        private fun serializeOperationTotals(totals: SPSSettlementData.SPSOperationTotals?): JSONObject {
            if (totals == null) {
                return JSONObject()
            }
            val json = JSONObject()
            json.put("mCount", totals.mCount)
            // applyOperationTotals reads this back through the value's toString into BigInteger,
            // so the JSON value must stay an integer literal; a fraction or exponent form makes
            // the BigInteger constructor throw NumberFormatException.
            totals.mTotalAmount?.let { json.put("mTotalAmount", it) }
            return json
        }

        /**
         * Writes each entry of totals as one object in the mTotals array, in iteration order. The
         * array is written even when totals is null, which gives an empty array.
         */
        private fun serializeSettlementResult(result: SPSSettlementResult): JSONObject {
            val json = JSONObject()
            val totalsArray = JSONArray()

            result.totals?.forEach { item ->
                val itemJson = JSONObject()
                item.terminalId?.let { itemJson.put("mTerminalId", it) }
                item.merchantName?.let { itemJson.put("mMerchantName", it) }
                itemJson.put("mIsApproved", item.isApproved)
                // Inside an item, mTotals holds one settlement data object, while at the outer
                // level the same key holds the array; deserializeSettlementResult relies on that
                // nesting.
                item.settlementData?.let { itemJson.put("mTotals", serializeSettlementData(it)) }
                item.currency?.let { itemJson.put("mCurrency", serializeCurrency(it)) }
                // Formatted with the same local-time pattern as the auth dates;
                // deserializeSettlementResult parses it back and falls back to Date(0) when the
                // key is missing.
                item.date?.let { itemJson.put("mDate", DATE_FMT.format(it)) }
                item.hostActionCode?.let { itemJson.put("mHostActionCode", it) }
                item.hostActionMessage?.let { itemJson.put("mHostActionMessage", it) }
                totalsArray.put(itemJson)
            }

            json.put("mTotals", totalsArray)
            return json
        }

        /**
         * Both host fields are written as they are when non-null. Each of the three nested parts
         * has its own helper and is skipped when null.
         */
        private fun serializeSecurityData(data: SPSSecurityData): JSONObject {
            val json = JSONObject()
            data.hostType?.let { json.put("mHostType", it) }
            data.terminalIdList?.let { json.put("mTerminalIdList", it) }
            data.securityResult?.let { json.put("mSecurityResult", serializeSecurityResult(it)) }
            data.masterKeySession?.let { json.put("mMasterKeySession", serializeMasterKeySession(it)) }
            data.dukptKeySession?.let { json.put("mDukptKeySession", serializeDukptKeySession(it)) }
            return json
        }

        /**
         * Produces an empty object when keyLoadResult is null. Otherwise it writes terminals, each
         * with its list of key items, and writes the arrays even when they are empty.
         */
        private fun serializeSecurityResult(result: SPSSecurityResult): JSONObject {
            val json = JSONObject()
            result.keyLoadResult?.let { keyLoadResult ->
                val keyLoadJson = JSONObject()
                val termIdResList = JSONArray()
                keyLoadResult.termIdRes?.forEach { termIdRes ->
                    val termJson = JSONObject()
                    termIdRes.terminalId?.let { termJson.put("mTerminalId", it) }
                    termIdRes.merchantId?.let { termJson.put("mMerchantId", it) }

                    val itemList = JSONArray()
                    termIdRes.itemList?.forEach { item ->
                        val itemJson = JSONObject()
                        // The ints and both approval flags are always written; the protocol name,
                        // KCV and KSN are written only when non-null.
                        itemJson.put("mKeyAssign", item.keyAssign)
                        itemJson.put("mKeyType", item.keyType)
                        item.protocolName?.let { itemJson.put("mProtocolName", it) }
                        itemJson.put("mIsApproved", item.isApproved)
                        itemJson.put("mProtocolIsApproved", item.protocolIsApproved)
                        item.kcv?.let { itemJson.put("mKCV", it) }
                        item.ksn?.let { itemJson.put("mKSN", it) }
                        itemList.put(itemJson)
                    }

                    // Stored under mTermIdItemList, the key deserializeSecurityData iterates to
                    // rebuild the key load result.
                    termJson.put("mTermIdItemList", itemList)
                    termIdResList.put(termJson)
                }
                keyLoadJson.put("mTermIdResList", termIdResList)
                json.put("mKeyLoadResult", keyLoadJson)
            }
            return json
        }

        /**
         * Both masks are always written, and the key list is written as an array that is empty
         * when keyList is null. The entry keys here are lower-case and have no m prefix, and
         * deserializeSecurityData reads the same lower-case names.
         */
        private fun serializeMasterKeySession(session: SPSSecurityData.MasterKeySession): JSONObject {
            val json = JSONObject()
            json.put("mKeyTypeMask", session.keyTypeMask)
            json.put("mKeyAssignMask", session.keyAssignMask)
            val keyArray = JSONArray()
            session.keyList?.forEach { keyData ->
                val keyJson = JSONObject()
                keyJson.put("type", keyData.type)
                keyJson.put("assign", keyData.assign)
                keyData.key?.let { keyJson.put("key", it) }
                keyData.kcv?.let { keyJson.put("kcv", it) }
                keyArray.put(keyJson)
            }
            json.put("mKeyList", keyArray)
            return json
        }

        /**
         * Same layout as the master key session but without a type mask; the entry keys carry the
         * m prefix that deserializeSecurityData expects.
         */
        private fun serializeDukptKeySession(session: SPSSecurityData.DukptKeySession): JSONObject {
            val json = JSONObject()
            json.put("mKeyAssignMask", session.keyAssignMask)
            val keyArray = JSONArray()
            session.keyList?.forEach { keyData ->
                val keyJson = JSONObject()
                keyJson.put("mAssign", keyData.assign)
                keyData.key?.let { keyJson.put("mKey", it) }
                keyData.kcv?.let { keyJson.put("mKcv", it) }
                keyData.ksn?.let { keyJson.put("mKsn", it) }
                keyData.bdkId?.let { keyJson.put("mBdkId", it) }
                keyArray.put(keyJson)
            }
            json.put("mKeyList", keyArray)
            return json
        }

        /**
         * The invoice range and the terminal array are always written, and the array is empty when
         * terminalIdList is null. This layout is read back only by SPSXReport.fromJson.
         */
        private fun serializeXReport(report: SPSXReport): JSONObject {
            val json = JSONObject()
            json.put("mMinInvoiceNo", report.minInvoiceNo)
            json.put("mMaxInvoiceNo", report.maxInvoiceNo)
            val tidList = JSONArray()
            report.terminalIdList?.forEach { tidList.put(serializeXReportTerminalId(it)) }
            json.put("mTidList", tidList)
            report.totals?.let { json.put("mTotals", serializeXReportOperationTotals(it)) }
            return json
        }

        /**
         * isClosed and batchNo are always written. The payment systems become one JSON object
         * keyed by enum name, which is written even when it has no entries.
         */
        private fun serializeXReportTerminalId(tid: SPSXReportTerminalId): JSONObject {
            val json = JSONObject()
            tid.terminalId?.let { json.put("mTid", it) }
            tid.merchantName?.let { json.put("mMerchantName", it) }
            tid.currency?.let { json.put("mCurrency", serializeCurrency(it)) }
            json.put("mIsClosed", tid.isClosed)
            tid.settlementDate?.let { json.put("mSettlementDate", DATE_FMT.format(it)) }
            json.put("mBatchNo", tid.batchNo)
            tid.totals?.let { json.put("mTotals", serializeXReportOperationTotals(it)) }
            val psMap = JSONObject()
            // Each pair becomes a property named by the payment system constant. If two pairs
            // share a payment system, put keeps only the later one.
            tid.paymentSystemList?.forEach { (paymentSystem, psTotals) ->
                psMap.put(paymentSystem.name, serializeXReportPaymentSystem(psTotals))
            }
            json.put("mPaymentSystems", psMap)
            return json
        }

        /**
         * Operations are keyed by operation type name, so each type appears at most once. The four
         * aggregate totals use the short keys mDebit, mCredit, mDebitRev and mCreditRev.
         */
        private fun serializeXReportOperationTotals(totals: SPSXReportOperationTotals): JSONObject {
            val json = JSONObject()
            totals.currency?.let { json.put("mCurrency", serializeCurrency(it)) }
            val opers = JSONObject()
            totals.operations?.forEach { (opType, op) ->
                opers.put(opType.name, serializeXReportOperation(op))
            }
            json.put("mOpers", opers)
            totals.debitTotals?.let { json.put("mDebit", serializeXReportTotals(it)) }
            totals.creditTotals?.let { json.put("mCredit", serializeXReportTotals(it)) }
            totals.debitRevTotals?.let { json.put("mDebitRev", serializeXReportTotals(it)) }
            totals.creditRevTotals?.let { json.put("mCreditRev", serializeXReportTotals(it)) }
            return json
        }

        /**
         * The count is always written; the amount and the discount are written only when set, and
         * the discount reuses serializeDiscountData.
         */
        private fun serializeXReportTotals(totals: SPSXReportOperationTotals.Totals): JSONObject {
            val json = JSONObject()
            json.put("mCount", totals.mCount)
            totals.mAmount?.let { json.put("mAmount", it) }
            totals.mDiscount?.let { json.put("mDiscount", serializeDiscountData(it)) }
            return json
        }

        /**
         * Writes one operation line for the mOpers map. The count is always written, and the
         * optional parts reuse the currency and discount helpers.
         */
        private fun serializeXReportOperation(op: SPSXReportOperation): JSONObject {
            val json = JSONObject()
            op.operationType?.let { json.put("mOperationType", it.name) }
            json.put("mCount", op.count)
            op.amount?.let { json.put("mAmount", it) }
            op.currency?.let { json.put("mCurrency", serializeCurrency(it)) }
            op.discountData?.let { json.put("mDiscount", serializeDiscountData(it)) }
            return json
        }

        /**
         * Writes the payment system name again inside the value, alongside the optional currency
         * and totals, even though the enclosing map key already carries it.
         */
        private fun serializeXReportPaymentSystem(ps: SPSXReportPaymentSystem): JSONObject {
            val json = JSONObject()
            ps.paymentSystem?.let { json.put("mPaymentSystem", it.name) }
            ps.currency?.let { json.put("mCurrency", serializeCurrency(it)) }
            ps.totals?.let { json.put("mTotals", serializeXReportOperationTotals(it)) }
            return json
        }

        /**
         * An unknown type name throws IllegalArgumentException. percent is set only when the key
         * exists, so a missing key keeps SPSDiscountData's default.
         */
        private fun deserializeDiscountData(json: JSONObject): SPSDiscountData {
            val discountData = SPSDiscountData()
            optNullableString(json, "mType")?.let { discountData.type = SPSDiscountData.DiscountType.valueOf(it) }
            if (json.has("mAmount") && !json.isNull("mAmount")) discountData.amount = json.getLong("mAmount")
            if (json.has("mPercent")) discountData.percent = json.getInt("mPercent")
            return discountData
        }

        /**
         * Always assigns all six fields. Missing strings become null, and a missing or non-numeric
         * code or fraction becomes 0.
         */
        private fun deserializeCurrency(json: JSONObject): SPSCurrency {
            val currency = SPSCurrency()
            currency.mCurrencyCodeN3 = json.optInt("mCurrencyCodeN3", 0)
            currency.mCurrencyCodeA3 = optNullableString(json, "mCurrencyCodeA3")
            currency.mCurrencySymbol = optNullableString(json, "mCurrencySymbol")
            currency.mCurrencyDisplay = optNullableString(json, "mCurrencyDisplay")
            currency.mCurrencyPrint = optNullableString(json, "mCurrencyPrint")
            currency.mCurrencyFraction = json.optInt("mCurrencyFraction", 0)
            return currency
        }

        /**
         * Each field is assigned only when its key holds a non-null string, so absent keys keep
         * SPSCardData's constructor values.
         */
        private fun deserializeCardData(json: JSONObject): SPSCardData {
            val cardData = SPSCardData()

            optNullableString(json, "mEntryMode")?.let { cardData.entryMode = SPSCardData.EntryMode.valueOf(it) }

            val track1 = optNullableString(json, "mTrack1")
            val track2 = optNullableString(json, "mTrack2")
            val track3 = optNullableString(json, "mTrack3")
            // setTracks receives all three tracks at once, and only when at least one exists. For
            // example, a JSON with only mTrack2 calls setTracks(null, track2, null), while a JSON
            // with no tracks never calls it.
            if (track1 != null || track2 != null || track3 != null) {
                cardData.setTracks(track1, track2, track3)
            }

            // ICC tags are written into the card's own ICC data instance
            json.optJSONObject("mICCData")?.let { iccJson ->
                cardData.iccData?.let { applyICCData(it, iccJson) }
            }

            // These simple strings follow the ICC step, and the payment system is assigned last of
            // all.
            optNullableString(json, "mPAN")?.let { cardData.pan = it }
            optNullableString(json, "mExpDate")?.let { cardData.expDate = it }
            optNullableString(json, "mCardSeqNo")?.let { cardData.cardSeqNo = it }
            optNullableString(json, "mPinBlock")?.let { cardData.pinBlock = it }
            optNullableString(json, "mPINKsn")?.let { cardData.pinBlockKSN = it }
            optNullableString(json, "mServiceCode")?.let { cardData.serviceCode = it }
            // Read after the PAN, whose setter derives the payment system from its first digits,
            // which a masked PAN may no longer show.
            optNullableString(json, "mPaymentSystem")?.let { cardData.paymentSystem = SPSPaymentSystem.valueOf(it) }

            return cardData
        }

        /**
         * Assigns every tag unconditionally, so a key missing from the JSON sets that tag to null
         * and overwrites anything the instance held before. Keys match those written by
         * serializeICCData.
         */
        private fun applyICCData(iccData: SPSICCData, json: JSONObject) {
            iccData.mTag4F_AppId = optNullableString(json, "mTag4F_AppId")
            iccData.mTag50_AppLabel = optNullableString(json, "mTag50_AppLabel")
            iccData.mTag5F20_CardholderName = optNullableString(json, "mTag5F20_CardholderName")
            iccData.mTag5F2A_TxnCurrencyCode = optNullableString(json, "mTag5F2A_TxnCurrencyCode")
            iccData.mTag5F34_PANSequenceNumber = optNullableString(json, "mTag5F34_PANSequenceNumber")
            iccData.mTag82_AIP = optNullableString(json, "mTag82_AIP")
            iccData.mTag84_DFName = optNullableString(json, "mTag84_DFName")
            iccData.mTag95_TVR_1st = optNullableString(json, "mTag95_TVR_1st")
            iccData.mTag95_TVR_2nd = optNullableString(json, "mTag95_TVR_2nd")
            iccData.mTag9A_TxnDate = optNullableString(json, "mTag9A_TxnDate")
            iccData.mTag9B_TSI_1st = optNullableString(json, "mTag9B_TSI_1st")
            iccData.mTag9B_TSI_2nd = optNullableString(json, "mTag9B_TSI_2nd")
            iccData.mTag9C_TxnType = optNullableString(json, "mTag9C_TxnType")
            iccData.mTag9F02_Amount = optNullableString(json, "mTag9F02_Amount")
            iccData.mTag9F03_AmountOther = optNullableString(json, "mTag9F03_AmountOther")
            iccData.mTag9F05_AppDiscrData = optNullableString(json, "mTag9F05_AppDiscrData")
            iccData.mTag9F08_AppVersionNumber = optNullableString(json, "mTag9F08_AppVersionNumber")
            iccData.mTag9F09_AppVersionNumber = optNullableString(json, "mTag9F09_AppVersionNumber")
            iccData.mTag9F10_IssuerAppData = optNullableString(json, "mTag9F10_IssuerAppData")
            iccData.mTag9F12_AppPreferredName = optNullableString(json, "mTag9F12_AppPreferredName")
            iccData.mTag9F1A_TerminalCountryCode = optNullableString(json, "mTag9F1A_TerminalCountryCode")
            iccData.mTag9F1E_IFDSerialNumber = optNullableString(json, "mTag9F1E_IFDSerialNumber")
            iccData.mTag9F26_AC_1st = optNullableString(json, "mTag9F26_AC_1st")
            iccData.mTag9F26_AC_2nd = optNullableString(json, "mTag9F26_AC_2nd")
            iccData.mTag9F27_CID_1st = optNullableString(json, "mTag9F27_CID_1st")
            iccData.mTag9F27_CID_2nd = optNullableString(json, "mTag9F27_CID_2nd")
            iccData.mTag9F33_TerminalCapabilities = optNullableString(json, "mTag9F33_TerminalCapabilities")
            iccData.mTag9F34_CVMResults = optNullableString(json, "mTag9F34_CVMResults")
            iccData.mTag9F35_TerminalType = optNullableString(json, "mTag9F35_TerminalType")
            iccData.mTag9F36_ATC = optNullableString(json, "mTag9F36_ATC")
            iccData.mTag9F37_UnpredictableNumber = optNullableString(json, "mTag9F37_UnpredictableNumber")
            iccData.mTag9F41_TransactionSequenceCounter = optNullableString(json, "mTag9F41_TransactionSequenceCounter")
            iccData.mTag9F53_TxnCategoryCode = optNullableString(json, "mTag9F53_TxnCategoryCode")
            iccData.mTag9F5B_IssuerScriptResults = optNullableString(json, "mTag9F5B_IssuerScriptResults")
            iccData.mTag9F66_TTQ = optNullableString(json, "mTag9F66_TTQ")
            iccData.mTag9F6E_PSspecific = optNullableString(json, "mTag9F6E_PSspecific")
            iccData.mIssuerScriptsResults = optNullableString(json, "mIssuerScriptsResults")
            iccData.mTag91_IssuerAuthData = optNullableString(json, "mTag91_IssuerAuthData")
            iccData.mTag71_IssuerScript1 = optNullableString(json, "mTag71_IssuerScript1")
            iccData.mTag72_IssuerScript2 = optNullableString(json, "mTag72_IssuerScript2")
            iccData.mTag8A_AuthResponseCode = optNullableString(json, "mTag8A_AuthResponseCode")
        }

        /**
         * Both fields are assigned every time, so a missing key clears the value to null.
         */
        private fun deserializeTerminalData(json: JSONObject): SPSTerminalData {
            val terminalData = SPSTerminalData()
            terminalData.termID = optNullableString(json, "mTermID")
            terminalData.termSN = optNullableString(json, "mTermSN")
            return terminalData
        }

        /**
         * Reads back the single name written by serializeAcquirerData; a missing key gives null.
         */
        private fun deserializeAcquirerData(json: JSONObject): SPSAcquirerData {
            val acquirerData = SPSAcquirerData()
            acquirerData.name = optNullableString(json, "mAcquirerName")
            return acquirerData
        }

        /**
         * The category code falls back to 0. merchantPrintData is replaced only when the array is
         * present; otherwise it keeps SPSMerchantData's default.
         */
        private fun deserializeMerchantData(json: JSONObject): SPSMerchantData {
            val merchantData = SPSMerchantData()
            merchantData.cardAcceptorIdCode = optNullableString(json, "mCardAcceptorIdCode")
            merchantData.name = optNullableString(json, "mMerchantName")
            merchantData.city = optNullableString(json, "mMerchantCity")
            merchantData.locationName = optNullableString(json, "mLocationName")
            merchantData.addressLine1 = optNullableString(json, "mMerchantAddressLine1")
            merchantData.addressLine2 = optNullableString(json, "mMerchantAddressLine2")
            merchantData.categoryCode = json.optInt("mCategoryCode", 0)

            val printDataJson = json.optJSONArray("mMerchantPrintData")
            if (printDataJson != null) {
                val printData = ArrayList<String>()
                // Indexes from 0 to length minus one, so the rebuilt list keeps the JSON order.
                for (index in 0 until printDataJson.length()) {
                    printData.add(printDataJson.getString(index))
                }
                merchantData.merchantPrintData = printData
            }

            return merchantData
        }

        /**
         * isApproved defaults to false. A date whose text does not match the DATE_FMT pattern
         * makes parse throw ParseException, which ends the whole fromJson call.
         */
        private fun deserializeAuthData(json: JSONObject): SPSAuthData {
            val authData = SPSAuthData()

            authData.isApproved = json.optBoolean("mApproved", false)
            optNullableString(json, "mDateLocalTransaction")?.let { authData.dateLocalTransaction = DATE_FMT.parse(it) }
            optNullableString(json, "mDateSettlement")?.let { authData.dateSettlement = DATE_FMT.parse(it) }
            authData.stan = optNullableString(json, "mSTAN")
            authData.actionCode = optNullableString(json, "mActionCode")
            authData.authCode = optNullableString(json, "mAuthCode")
            authData.rrn = optNullableString(json, "mRRN")
            authData.acquiringInstitutionIdCode = optNullableString(json, "mAcquiringInstitutionIdCode")
            authData.displayDeclineMessage = optNullableString(json, "mDisplayDeclineMessage")
            authData.printDeclineMessage = optNullableString(json, "mPrintDeclineMessage")
            authData.hostReceiptMessage = optNullableString(json, "mHostReceiptMessage")

            return authData
        }

        /**
         * Missing keys fall back to invoice 0 and no signature.
         */
        private fun deserializeReceiptData(json: JSONObject): SPSReceiptData {
            val receiptData = SPSReceiptData()
            receiptData.invoiceNo = json.optInt("mInvoiceNo", 0)
            receiptData.signatureRequired = json.optBoolean("mSignatureRequired", false)
            return receiptData
        }

        /**
         * An unknown type name throws IllegalArgumentException. The amount is set only for a
         * non-null value, and the other fields fall back to 0 and null.
         */
        private fun deserializeOriginalData(json: JSONObject): SPSOriginalData {
            val originalData = SPSOriginalData()
            optNullableString(json, "mType")?.let { originalData.operationType = SPSOperationType.valueOf(it) }
            originalData.invoiceNo = json.optInt("mInvoiceNo", 0)
            if (json.has("mAmount") && !json.isNull("mAmount")) originalData.amount = json.getLong("mAmount")
            originalData.rrn = optNullableString(json, "mRRN")
            return originalData
        }

        /**
         * Does not create totals objects. It fills the ten instances the new SPSSettlementData
         * already holds, and each missing key leaves that instance as it was constructed.
         */
        private fun deserializeSettlementData(json: JSONObject): SPSSettlementData {
            val settlementData = SPSSettlementData()
            settlementData.mBatchNumber = json.optInt("mBatchNumber", 0)
            applyOperationTotals(settlementData.mAuthorizationTotals, json.optJSONObject("mAuthorizationTotals"))
            applyOperationTotals(settlementData.mAuthorizationReversalTotals, json.optJSONObject("mAuthorizationReversalTotals"))
            applyOperationTotals(settlementData.mDebitTotals, json.optJSONObject("mDebitTotals"))
            applyOperationTotals(settlementData.mDebitReversalTotals, json.optJSONObject("mDebitReversalTotals"))
            applyOperationTotals(settlementData.mCreditTotals, json.optJSONObject("mCreditTotals"))
            applyOperationTotals(settlementData.mCreditReversalTotals, json.optJSONObject("mCreditReversalTotals"))
            applyOperationTotals(settlementData.mDebitTotalsCreditCards, json.optJSONObject("mDebitTotalsCreditCards"))
            applyOperationTotals(settlementData.mCreditTotalsCreditCards, json.optJSONObject("mCreditTotalsCreditCards"))
            applyOperationTotals(settlementData.mDebitTotalsDebitCards, json.optJSONObject("mDebitTotalsDebitCards"))
            applyOperationTotals(settlementData.mCreditTotalsDebitCards, json.optJSONObject("mCreditTotalsDebitCards"))
            return settlementData
        }

        /**
         * Returns without changes when the target or the JSON is null. mCount falls back to 0, and
         * mTotalAmount is overwritten only when a non-null value is present.
         */
        private fun applyOperationTotals(target: SPSSettlementData.SPSOperationTotals?, json: JSONObject?) {
            if (target == null || json == null) {
                return
            }
            target.mCount = json.optInt("mCount", 0)
            if (json.has("mTotalAmount") && !json.isNull("mTotalAmount")) {
                // Going through the value's string form keeps integers of any length. For example,
                // 12345678901234567890 exceeds Long, yet it still becomes a BigInteger as long as
                // the parsed JSON value prints as that digit string.
                target.mTotalAmount = BigInteger(json.get("mTotalAmount").toString())
            }
        }

        /**
         * Both strings are always assigned. The nested parts are filled into the result and
         * session objects securityData already holds, so if any of those is null the matching JSON
         * is skipped silently.
         */
        private fun deserializeSecurityData(json: JSONObject): SPSSecurityData {
            val securityData = SPSSecurityData()
            securityData.hostType = optNullableString(json, "mHostType")
            securityData.terminalIdList = optNullableString(json, "mTerminalIdList")

            json.optJSONObject("mSecurityResult")?.let { securityResultJson ->
                securityData.securityResult?.let { securityResult ->
                    securityResult.keyLoadResult?.let { keyLoadResult ->
                        securityResultJson.optJSONObject("mKeyLoadResult")?.let { keyLoadJson ->
                            keyLoadJson.optJSONArray("mTermIdResList")?.let { termIdResList ->
                                for (termIndex in 0 until termIdResList.length()) {
                                    // The terminal and merchant IDs default to "" and are repeated
                                    // for every item of this terminal.
                                    val termJson = termIdResList.getJSONObject(termIndex)
                                    val terminalId = termJson.optString("mTerminalId", "")
                                    val merchantId = termJson.optString("mMerchantId", "")
                                    // Each item makes one addTermIdRes call, so a terminal with an
                                    // empty or missing item list adds nothing. The arguments
                                    // follow addTermIdRes's parameter order, not the order of keys
                                    // in the JSON.
                                    termJson.optJSONArray("mTermIdItemList")?.let { itemList ->
                                        for (itemIndex in 0 until itemList.length()) {
                                            val itemJson = itemList.getJSONObject(itemIndex)
                                            keyLoadResult.addTermIdRes(
                                                terminalId,
                                                merchantId,
                                                itemJson.optString("mProtocolName", ""),
                                                itemJson.optInt("mKeyAssign", 0),
                                                itemJson.optInt("mKeyType", 0),
                                                itemJson.optBoolean("mIsApproved", false),
                                                itemJson.optBoolean("mProtocolIsApproved", false),
                                                itemJson.optString("mKCV", ""),
                                                itemJson.optString("mKSN", "")
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The masks fall back to 0. keyList is replaced only when the array is present, so an
            // absent array keeps the session's existing list.
            json.optJSONObject("mMasterKeySession")?.let { masterKeyJson ->
                securityData.masterKeySession?.let { masterKeySession ->
                    masterKeySession.keyTypeMask = masterKeyJson.optInt("mKeyTypeMask", 0)
                    masterKeySession.keyAssignMask = masterKeyJson.optInt("mKeyAssignMask", 0)

                    masterKeyJson.optJSONArray("mKeyList")?.let { keyArray ->
                        val keyList = ArrayList<SPSSecurityData.MasterKeySession.KeyData>()
                        for (index in 0 until keyArray.length()) {
                            val keyJson = keyArray.getJSONObject(index)
                            // Key entries come from the session's createKeyData factory rather
                            // than a constructor call; each is filled and then appended in array
                            // order.
                            val keyData = masterKeySession.createKeyData()
                            keyData.type = keyJson.optInt("type", 0)
                            keyData.assign = keyJson.optInt("assign", 0)
                            keyData.key = optNullableString(keyJson, "key")
                            keyData.kcv = optNullableString(keyJson, "kcv")
                            keyList.add(keyData)
                        }
                        masterKeySession.keyList = keyList
                    }
                }
            }

            // Mirrors the master key branch. Here mKeyAssignMask falls back to 0, and the rebuilt
            // list replaces keyList only when mKeyList exists.
            json.optJSONObject("mDukptKeySession")?.let { dukptJson ->
                securityData.dukptKeySession?.let { dukptKeySession ->
                    dukptKeySession.keyAssignMask = dukptJson.optInt("mKeyAssignMask", 0)

                    dukptJson.optJSONArray("mKeyList")?.let { keyArray ->
                        val keyList = ArrayList<SPSSecurityData.DukptKeySession.KeyData>()
                        for (index in 0 until keyArray.length()) {
                            val keyJson = keyArray.getJSONObject(index)
                            val keyData = dukptKeySession.createKeyData()
                            keyData.assign = keyJson.optInt("mAssign", 0)
                            keyData.key = optNullableString(keyJson, "mKey")
                            keyData.kcv = optNullableString(keyJson, "mKcv")
                            keyData.ksn = optNullableString(keyJson, "mKsn")
                            keyData.bdkId = optNullableString(keyJson, "mBdkId")
                            keyList.add(keyData)
                        }
                        dukptKeySession.keyList = keyList
                    }
                }
            }

            return securityData
        }

        /**
         * A missing or non-array mTotals returns an empty result. Each element gives one setTotals
         * call, with "" for missing strings, false for approval, fresh empty settlement and
         * currency objects, and Date(0), the Unix epoch, for a missing date.
         */
        private fun deserializeSettlementResult(json: JSONObject): SPSSettlementResult {
            val result = SPSSettlementResult()
            val totalsArray = json.optJSONArray("mTotals") ?: return result

            for (index in 0 until totalsArray.length()) {
                val itemJson = totalsArray.getJSONObject(index)

                val terminalId = itemJson.optString("mTerminalId", "")
                val merchantName = itemJson.optString("mMerchantName", "")
                val isApproved = itemJson.optBoolean("mIsApproved", false)
                // Nested settlement totals are parsed with the same reader as the root
                // settlementData, so both share one key layout.
                val settlementData = itemJson.optJSONObject("mTotals")?.let { deserializeSettlementData(it) } ?: SPSSettlementData()
                val currency = itemJson.optJSONObject("mCurrency")?.let { deserializeCurrency(it) } ?: SPSCurrency()
                val date = optNullableString(itemJson, "mDate")?.let { DATE_FMT.parse(it) } ?: Date(0)
                val hostActionCode = itemJson.optString("mHostActionCode", "")
                val hostActionMessage = itemJson.optString("mHostActionMessage", "")

                // Called once per array element, in index order; how repeated terminal IDs are
                // combined is decided inside setTotals.
                result.setTotals(
                    terminalId,
                    merchantName,
                    isApproved,
                    settlementData,
                    currency,
                    date,
                    hostActionCode,
                    hostActionMessage
                )
            }

            return result
        }

        // Returns null when the key is missing or holds JSON null
        private fun optNullableString(json: JSONObject, key: String): String? {
            // Fields read through this helper stay null when their key is missing. The optString
            // calls in the settlement and security readers substitute "" instead.
            return if (json.has(key) && !json.isNull(key)) json.getString(key) else null
        }
    }
}
