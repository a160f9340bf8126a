/*
 * Wraps a sync response Bundle as a parcelable IpcMessage, with writing and the static CREATOR
 * handled by SyncResponseCreator.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcel.IpcMessage

class SyncResponse(val responseBundle: Bundle) : IpcMessage() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyncResponse> = SyncResponseCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        SyncResponseCreator.write(this, dest, flags)
    }
}
