/*
 * Holds the state of one payment transaction and carries it across Android component or process
 * boundaries as a Parcelable. writeToParcel writes the four constructor fields and the body
 * properties in a fixed order, and readFromParcel reads them back in that same order, so the two
 * methods must always change together. Unparceling goes from CREATOR through the Parcel
 * constructor, which starts from default values and then overwrites every property. equals and
 * hashCode are written by hand over every property, and toString prints only non-null values plus
 * each extras entry and data item.
 */
package com.alnolix.service.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IntDef
import com.alnolix.service.customaction.CustomDataContentEcr
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import java.util.Objects
import java.util.UUID
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class PaymentData @JvmOverloads constructor(
        var uuid: UUID = UUID.randomUUID(),
        var action: String = "",
        var amount: BigDecimal = BigDecimal.ZERO,
        var currency: Currency = Currency.getInstance(Locale.US)
) : Parcelable {
    /**
     * Runs the no-argument defaults first, so a random UUID, an empty action and a zero amount
     * exist before readFromParcel overwrites them.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        // A null uuid string falls back to a new random UUID instead of failing, while a malformed
        // string throws from UUID.fromString.
        uuid = parcel.readString()?.let { UUID.fromString(it) } ?: UUID.randomUUID()
        action = parcel.readString() ?: EMPTY_STR
        // There is no null fallback here because writeToParcel always writes amount as a plain
        // string, such as "12.50", which parses back with the same value and scale.
        amount = BigDecimal(parcel.readString())
        // Reads back the ISO code taken from currencyCode, for example "USD".
        currency = Currency.getInstance(parcel.readString())
        tid = parcel.readString()
        mid = parcel.readString()
        // Booleans travel as a single byte, so only 1 reads as true and any other value reads as
        // false.
        online = parcel.readByte() == 1.toByte()
        transactionReference = parcel.readString()
        authorizationCode = parcel.readString()
        hostResponseCode = parcel.readString()
        stan = parcel.readString()
        date = parcel.readString()
        time = parcel.readString()
        entryMode = parcel.readInt()
        maskedPan = parcel.readString()
        expireDate = parcel.readString()
        cardholderName = parcel.readString()
        aid = parcel.readString()
        applicationLabel = parcel.readString()
        cvm = parcel.readInt()
        // Adds to the existing set because availableActions is a val, and the Parcel constructor
        // has just created it empty. A null list adds nothing.
        availableActions.addAll(parcel.createStringArrayList() ?: emptyList())
        // Passes a class loader so that Parcelable values nested in the bundle can be instantiated
        // on the receiving side.
        extras = parcel.readBundle(PaymentData::class.java.classLoader) ?: Bundle.EMPTY
        // Casts each array element to CustomDataContentEcr, and a null array becomes an empty
        // list.
        data = parcel.readParcelableArray(CustomDataContentEcr::class.java.classLoader)?.map { it as CustomDataContentEcr } ?: emptyList()
        batchNumber = parcel.readString()
        // A null amountOther is written as a null string, so it reads back as BigDecimal zero, not
        // as null.
        amountOther = BigDecimal(parcel.readString() ?: "0")
        fuel = parcel.readByte() == 1.toByte()
        fuelData = parcel.readParcelable<ApiFuelData>(ApiFuelData::class.java.classLoader)
        datetime = parcel.readString()
        errorMessage = parcel.readString()
    }

    /**
     * Each write here must line up with the matching read in readFromParcel. Adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid.toString())
        parcel.writeString(action)
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as "1000" and
        // parses back without trouble.
        parcel.writeString(amount.toPlainString())
        parcel.writeString(currency.currencyCode)
        parcel.writeString(tid)
        parcel.writeString(mid)
        parcel.writeByte(if (online) 1 else 0)
        parcel.writeString(transactionReference)
        parcel.writeString(authorizationCode)
        parcel.writeString(hostResponseCode)
        parcel.writeString(stan)
        parcel.writeString(date)
        parcel.writeString(time)
        parcel.writeInt(entryMode)
        parcel.writeString(maskedPan)
        parcel.writeString(expireDate)
        parcel.writeString(cardholderName)
        parcel.writeString(aid)
        parcel.writeString(applicationLabel)
        parcel.writeInt(cvm)
        // Copies the set into a list because Parcel stores strings as a list.
        parcel.writeStringList(availableActions.toList())
        parcel.writeBundle(extras)
        parcel.writeParcelableArray(data.toTypedArray(), 0)
        parcel.writeString(batchNumber)
        parcel.writeString(amountOther?.toPlainString())
        parcel.writeByte(if (fuel) 1 else 0)
        parcel.writeParcelable(fuelData, 0)
        parcel.writeString(datetime)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every property, including those declared in the class body. The generated
     * data-class equals would cover only the four constructor parameters.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other is PaymentData) {
            // BigDecimal == uses equals, so scale counts: 1.0 and 1.00 are not equal here.
            return other.uuid == uuid &&
            other.action == action &&
            other.amount == amount &&
            other.currency == currency &&
            other.tid == tid &&
            other.mid == mid &&
            other.online == online &&
            other.transactionReference == transactionReference &&
            other.authorizationCode == authorizationCode &&
            other.hostResponseCode == hostResponseCode &&
            other.stan == stan &&
            other.date == date &&
            other.time == time &&
            other.entryMode == entryMode &&
            other.maskedPan == maskedPan &&
            other.expireDate == expireDate &&
            other.cardholderName == cardholderName &&
            other.aid == aid &&
            other.applicationLabel == applicationLabel &&
            other.cvm == cvm &&
            other.availableActions == availableActions &&
            other.extras == extras &&
            other.data == data &&
            other.batchNumber == batchNumber &&
            other.amountOther == amountOther &&
            other.fuel == fuel &&
            other.fuelData == fuelData &&
            other.datetime == datetime &&
            other.errorMessage == errorMessage
        }

        return false
    }

    /**
     * Hashes exactly the properties that equals compares, so equal objects get equal hash codes. A
     * change to one method needs the same change in the other.
     */
    override fun hashCode(): Int {
        return Objects.hash(uuid, action, amount, currency, tid, mid, online, transactionReference, authorizationCode,
        hostResponseCode, stan, date, time, entryMode, maskedPan, expireDate, cardholderName, aid, applicationLabel,
        cvm, availableActions, extras, data, batchNumber, amountOther, fuel, fuelData, datetime, errorMessage)
    }

    override fun toString(): String {
        // super here is Any, so this prefix shows the class name and identity hash, not the
        // generated data-class string.
        val sb = StringBuilder("objRef=[${super.toString()}]")
        // Leaves out null values, so unset optional fields do not appear. Non-null defaults such
        // as online=false always print.
        fun append(value: Any?, name: String) {
            if (value != null)
                sb.append("\n$name=[$value]")
        }

        append(uuid, "uuid")
        append(action, "action")
        append(amount, "amount")
        append(currency, "currency")
        append(tid, "tid")
        append(mid, "mid")
        append(online, "online")
        append(transactionReference, "transactionReference")
        append(authorizationCode, "authorizationCode")
        append(hostResponseCode, "hostResponseCode")
        append(errorMessage, "errorMessage")
        append(stan, "stan")
        append(date, "date")
        append(time, "time")
        append(datetime, "datetime")
        append(entryMode, "entryMode")
        append(maskedPan, "maskedPan")
        append(expireDate, "expireDate")
        append(cardholderName, "cardholderName")
        append(aid, "aid")
        append(applicationLabel, "applicationLabel")
        append(cvm, "cvm")
        append(availableActions, "availableActions")
        // Prints each extras entry on its own line with its key, using a format that differs from
        // the other fields.
        extras.keySet().forEach { sb.append("\n extras[$it]= ${extras.get(it)}") }
        // Prints each data item on its own line through its own toString, with no field label.
        data.forEach {
            sb.append("\n")
            sb.append(it)
        }
        append(batchNumber, "batchNumber")
        append(amountOther, "amountOther")
        append(fuel, "fuel")
        append(fuelData, "fuelData")

        return sb.toString()
    }


    companion object {
        const val ENTRY_MODE_UNKNOWN = -1
        const val ENTRY_MODE_MAGSTIPE = 10
        const val ENTRY_MODE_ICC = 20
        const val ENTRY_MODE_CLESS = 30
        const val ENTRY_MODE_MANUAL = 40
        const val ENTRY_MODE_ALIPAY = 50
        const val CVM_UNKNOWN = -1
        const val CVM_SIGNATURE = 1
        const val CVM_PIN_OFFLINE = 2
        const val CVM_PIN_ONLINE = 3
        const val CVM_PIN_AND_SIGNATURE = 4
        const val CVM_DOCUMENTS = 5
        const val CVM_ON_DEVICE = 6
        const val CVM_NO_CVM = 7
        private const val EMPTY_STR = ""

        const val COUPON_TYPE_PRINTED = 1
        const val COUPON_TYPE_HOLOGRAM = 2

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(parcel: Parcel): PaymentData {
                return PaymentData(parcel)
            }

            override fun newArray(size: Int): Array<PaymentData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These source-retention IntDef annotations let lint check that entryMode, cvm and
         * coupon-type ints use the listed constants. They do nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [ENTRY_MODE_UNKNOWN, ENTRY_MODE_MAGSTIPE, ENTRY_MODE_ICC, ENTRY_MODE_CLESS, ENTRY_MODE_MANUAL, ENTRY_MODE_ALIPAY])
        annotation class EntryMode

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [CVM_UNKNOWN, CVM_SIGNATURE, CVM_PIN_OFFLINE, CVM_PIN_ONLINE, CVM_PIN_AND_SIGNATURE, CVM_DOCUMENTS, CVM_ON_DEVICE, CVM_NO_CVM])
        annotation class CVM

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [COUPON_TYPE_PRINTED, COUPON_TYPE_HOLOGRAM])
        annotation class COUPON_TYPE
    }

    var tid: String? = null
    var mid: String? = null
    var online = false
    var authorizationCode: String? = null
    var transactionReference : String? = null
    var stan: String? = null
    var batchNumber: String? = null

    /**
     * Although deprecated, date and time are still parcelled and compared alongside datetime.
     */
    @Deprecated("use field datetime")
    var date: String? = null

    @Deprecated("use field datetime")
    var time: String? = null

    var datetime: String? = null

    var hostResponseCode: String? = null
    var expireDate: String? = null
    @EntryMode
    var entryMode: Int = ENTRY_MODE_UNKNOWN
    @CVM
    var cvm: Int = CVM_UNKNOWN
    /**
     * Only the reference is fixed; the contents can change, and readFromParcel fills them with
     * addAll.
     */
    val availableActions: MutableSet<String> = mutableSetOf()
    /**
     * Each instance gets its own new Bundle unless readFromParcel replaces it.
     */
    var extras: Bundle = Bundle()
    var data: List<CustomDataContentEcr> = emptyList()
    var maskedPan: String? = null
    var cardholderName: String? = null
    var aid: String? = null
    var applicationLabel: String? = null

    /**
     * Null by default, unlike amount, which defaults to zero.
     */
    var amountOther: BigDecimal? = null
    var fuel: Boolean = false
    var fuelData: ApiFuelData? = null

    var errorMessage: String? = null
}
