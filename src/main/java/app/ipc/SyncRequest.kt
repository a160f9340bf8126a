/*
 * Wraps a sync request Bundle as a parcelable IpcMessage, with writing and the static CREATOR
 * handled by SyncRequestCreator.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcel.IpcMessage

class SyncRequest(val requestBundle: Bundle) : IpcMessage() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyncRequest> = SyncRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        SyncRequestCreator.write(this, dest, flags)
    }
}
