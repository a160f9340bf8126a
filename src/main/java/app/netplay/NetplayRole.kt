package app.netplay

/** Which side of a session this device plays: the host or a joining client. */
enum class NetplayRole { HOST, CLIENT }
