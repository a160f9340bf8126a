/*
 * Wraps a response Bundle as a parcelable IpcMessage, with both writing and the static CREATOR
 * handled by FilterResponseCreator.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcel.IpcMessage

class FilterResponse(val responseBundle: Bundle) : IpcMessage() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterResponse> = FilterResponseCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        FilterResponseCreator.write(this, dest, flags)
    }
}
