package app.resources

import com.aldaro.retro.R

/** String resources the netplay view model shows. */
object StringKeys {
    val NETPLAY_DISCONNECTED = R.string.netplay_disconnected
    val NETPLAY_STOPPED = R.string.netplay_stopped
}
