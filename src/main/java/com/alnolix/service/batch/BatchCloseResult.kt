/*
 * Holds the outcome of closing batches for one terminal ID: a map from batch ID to result code,
 * plus lists of per-batch data and totals, all sent as a Parcelable. writeToParcel writes tid, the
 * results map, the data array and the totals array in that order, and readFromParcel reads them
 * back in that same order. data and totals are declared outside the constructor, so the generated
 * data-class equals and hashCode would skip them. The explicit overrides include them instead.
 */
package com.alnolix.service.batch

import android.os.Parcel
import android.os.Parcelable
import com.alnolix.service.customaction.CustomDataContentEcr
import com.alnolix.service.totals.TotalsResult
import java.util.Objects

data class BatchCloseResult @JvmOverloads constructor(
    private var _tid: String = EMPTY_STR,
    private var _results: Map<String, Int> = emptyMap()
) : Parcelable {

    companion object {
        private const val EMPTY_STR = ""

        @JvmField
        val CREATOR: Parcelable.Creator<BatchCloseResult> = object : Parcelable.Creator<BatchCloseResult> {
            override fun createFromParcel(parcel: Parcel): BatchCloseResult {
                return BatchCloseResult(parcel)
            }

            override fun newArray(size: Int): Array<BatchCloseResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Terminal Identity number for the closed batch.
     */
    val tid: String
        get() = _tid

    /**
     * Closed batches, stored by batch ID as key and their result code as value.
     */
    val results: Map<String, Int>
        get() = _results

    /**
     * Data of each closed batch / transaction log.
     */
    var data: List<CustomDataContentEcr> = listOf()

    /**
     * Totals of each closed batch.
     */
    var totals: List<TotalsResult> = listOf()

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    private fun readFromParcel(parcel: Parcel) {
        _tid = parcel.readString().orEmpty()

        // readMap fills an untyped map. Each key is then cast to String and each value to Int, so
        // a parcel holding other types throws ClassCastException.
        val mapData = mutableMapOf<Any?, Any?>()
        parcel.readMap(mapData, BatchCloseResult::class.java.classLoader)
        _results = mapData.map { (key, value) -> (key as String) to (value as Int) }.toMap()

        // This class's class loader is passed so the CustomDataContentEcr elements can be
        // re-created. A null array gives an empty list.
        data = parcel.readParcelableArray(CustomDataContentEcr::class.java.classLoader)
            ?.map { it as CustomDataContentEcr } ?: listOf()

        totals = parcel.readParcelableArray(TotalsResult::class.java.classLoader)
            ?.map { it as TotalsResult } ?: listOf()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is BatchCloseResult) {
            return other._tid == _tid && other._results == _results &&
                other.data == data && other.totals == totals
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(_tid, _results, data, totals)
    }

    override fun toString(): String {
        // Begins with the Any.toString identity rather than the data-class text. It then adds tid
        // and results, which are never null and so always appear, followed by one line per data
        // entry and then per totals entry.
        val builder = StringBuilder("objRef=[" + super.toString() + "]")
        fun StringBuilder.displayField(obj: Any?, name: String) {
            if (obj != null) {
                append("\n$name=[$obj]")
            }
        }
        builder.displayField(_tid, "tid")
        builder.displayField(_results, "results")
        data.forEach {
            builder.append("\n").append(it)
        }
        totals.forEach {
            builder.append("\n").append(it)
        }
        return builder.toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_tid)
        parcel.writeMap(_results)
        // Writes the lists as arrays because readFromParcel reads them back with
        // readParcelableArray.
        parcel.writeParcelableArray(data.toTypedArray(), 0)
        parcel.writeParcelableArray(totals.toTypedArray(), 0)
    }
}
