package app.ipc

import android.content.Context
import bridge.IpcBridgeImpl

// Entry point that hands out the default bridge implementation
object BridgeFactory {
    @JvmStatic
    fun createBridge(context: Context): IpcBridge {
        // Each call builds a new instance; nothing is cached here.
        return IpcBridgeImpl(context)
    }
}
