/*
 * Carries the fuel details of a transaction and sends them through a Parcel as one Bundle whose
 * keys are the companion constants. writeToParcel packs all eight fields, and CREATOR rebuilds an
 * instance through the parcel constructor, which unpacks the same keys. Because absent numbers are
 * written as 0, a parcel round trip turns null Int fields into 0. equals and hashCode cover the
 * same eight fields, so equal objects hash alike, and isCoupon reads cardNumber and couponType to
 * classify the payment.
 */
package com.alnolix.service.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/**
 * Fuel data parameters of transaction request.
 */
class ApiFuelData(
    /**
     * Type of fuel, that was filled to your vehicle.
     */
    var fuelType: String? = null,
    /**
     * Fuel price without decimal point.
     */
    var tariff: Int? = null,
    /**
     * Volume of fuel without decimal point.
     */
    var volume: Int? = null,
    /**
     * Fuel card number
     */
    var cardNumber: String? = null,
    /**
     * Type of used coupon
     */
    var couponType: Int? = null,
    /**
     * Authorization code
     */
    var authCode: String? = null,
    /**
     * Whether a card is used
     */
    var withCard: Boolean = true,
    /**
     * Force to offline
     */
    var forceOffline: Boolean = false
) : Parcelable {
    /**
     * Starts from the default field values, then overwrites every field from the parcel.
     */
    constructor(parcel: Parcel): this() {
        readFromParcel(parcel)
    }

    /**
     * Expects a single Bundle at the parcel's current position and throws IllegalStateException if
     * none is there. getInt and getBoolean yield 0 and false for missing keys, so no number comes
     * back null: a tariff written as null arrives as 0.
     */
    private fun readFromParcel(`in`: Parcel): Bundle {
        val extras = `in`.readBundle(javaClass.classLoader)
            ?: throw IllegalStateException("Bundle not present")
        fuelType = extras.getString(KEY_FUEL_TYPE)
        tariff = extras.getInt(KEY_TARIFF)
        volume = extras.getInt(KEY_VOLUME)
        cardNumber = extras.getString(KEY_CARD_NUMBER)
        couponType = extras.getInt(KEY_COUPON_TYPE)
        authCode = extras.getString(KEY_AUTH_CODE)
        withCard = extras.getBoolean(KEY_WITH_CARD)
        forceOffline = extras.getBoolean(FORCE_OFFLINE)
        return extras
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null numbers are stored as 0, so a reader cannot tell an unset value from a real 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val extras = Bundle().apply {
            putString(KEY_FUEL_TYPE, fuelType)
            putInt(KEY_TARIFF, tariff ?: 0)
            putInt(KEY_VOLUME, volume ?: 0)
            putString(KEY_CARD_NUMBER, cardNumber)
            putInt(KEY_COUPON_TYPE, couponType ?: 0)
            putString(KEY_AUTH_CODE, authCode)
            putBoolean(KEY_WITH_CARD, withCard)
            putBoolean(FORCE_OFFLINE, forceOffline)
        }
        dest.writeBundle(extras)
    }

    /**
     * Compares all eight fields by value; any change here must be mirrored in hashCode to keep
     * hash-based collections consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        return if (other is ApiFuelData) {
            (fuelType == other.fuelType && tariff == other.tariff && volume == other.volume &&
                cardNumber == other.cardNumber && couponType == other.couponType &&
                authCode == other.authCode && other.withCard == withCard &&
                other.forceOffline == forceOffline)
        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            fuelType,
            tariff,
            volume,
            cardNumber,
            couponType,
            authCode,
            withCard,
            forceOffline
        )
    }

    /**
     * Starts with the default identity string, then adds one line per non-null field and always
     * adds both flags. After unparcelling, the three numbers are never null, so they always
     * appear.
     */
    override fun toString(): String {
        val result = StringBuilder()
        result.append("objRef=[").append(super.toString()).append(']')

        if (fuelType != null) {
            result.append("\n").append("type").append("=[").append(fuelType).append(']')
        }

        if (tariff != null) {
            result.append("\n").append("tariff").append("=[").append(tariff).append(']')
        }

        if (volume != null) {
            result.append("\n").append("volume").append("=[").append(volume).append(']')
        }

        if (cardNumber != null) {
            result.append("\n").append("cardNumber").append("=[").append(cardNumber).append(']')
        }

        if (couponType != null) {
            result.append("\n").append("couponType").append("=[").append(couponType).append(']')
        }

        if (authCode != null) {
            result.append("\n").append("authCode").append("=[").append(authCode).append(']')
        }

        result.append("\n").append("withCard").append("=[").append(withCard).append(']')
        result.append("\n").append("forceOffline").append("=[").append(forceOffline).append(']')

        return result.toString()
    }

    /**
     * True only when a card number is present and couponType equals one of the two PaymentData
     * coupon constants; any other value, or null, gives false.
     */
    val isCoupon: Boolean
        get() = cardNumber != null && couponType != null && listOf(
            PaymentData.COUPON_TYPE_PRINTED,
            PaymentData.COUPON_TYPE_HOLOGRAM
        ).contains(couponType)

    companion object {
        // Shared by writeToParcel and readFromParcel, so renaming a key on only one side leaves
        // that field at its default when read.
        private const val KEY_FUEL_TYPE = "type"
        private const val KEY_TARIFF = "tariff"
        private const val KEY_VOLUME = "volume"
        private const val KEY_CARD_NUMBER = "cardNumber"
        private const val KEY_COUPON_TYPE = "couponType"
        private const val KEY_AUTH_CODE = "authCode"
        private const val KEY_WITH_CARD = "withCard"
        private const val FORCE_OFFLINE = "forceOffline"

        // @JvmField exposes CREATOR as a plain static field, which is where Android's Parcel looks
        // for a Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<ApiFuelData?> = object : Parcelable.Creator<ApiFuelData?> {
            override fun createFromParcel(parcel: Parcel): ApiFuelData {
                return ApiFuelData(parcel)
            }

            // Returns an array of nulls of the requested size for Android to fill.
            override fun newArray(size: Int): Array<ApiFuelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
