/*
 * Wraps a request Bundle as a parcelable IpcMessage, with both writing and the static CREATOR
 * handled by FilterRequestCreator.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcel.IpcMessage

class FilterRequest(val requestBundle: Bundle) : IpcMessage() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterRequest> = FilterRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        FilterRequestCreator.write(this, dest, flags)
    }
}
