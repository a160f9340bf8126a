/*
 * Wraps a shader request Bundle as a parcelable IpcMessage, with writing and the static CREATOR
 * handled by ShaderRequestCreator.
 */
package app.ipc

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import parcel.IpcMessage

class ShaderRequest(val requestBundle: Bundle) : IpcMessage() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShaderRequest> = ShaderRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ShaderRequestCreator.write(this, dest, flags)
    }
}
