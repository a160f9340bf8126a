/*
 * Reads a binary tombstone protobuf and extracts the crashing thread id, its signal details and up
 * to 32 backtrace frames of that thread into a JSONObject. parseCrash walks the top-level tags.
 * Each length-delimited submessage is bounded with pushLimit and popLimit, so parseSignal,
 * parseFrames and parseFrame see only their own bytes and stop when readTag returns 0 at the
 * limit. Any bytes left inside a limit are skipped before popping, so the outer reader resumes
 * right after the submessage.
 */
package app.cheats

import org.json.JSONArray
import org.json.JSONObject
import com.google.protobuf.CodedInputStream
import java.io.InputStream

/** Parser for the binary tombstone protobuf. Unknown fields are skipped. */
object TombstoneParser {
    // Top-level fields: 6 = thread id, 10 = signal, 16 = threads (map entries).
    fun parseCrash(stream: InputStream): JSONObject {
        val r = CodedInputStream.newInstance(stream)
        // Input larger than 4 MiB makes the reader throw rather than keep reading.
        r.setSizeLimit(4_194_304)
        var tid = 0
        val result = JSONObject()
        val frames = JSONArray()
        while (true) {
            val tag = r.readTag()
            if (tag == 0) break
            when {
                // 0x30 is (6 << 3) | 0, field 6 as a varint.
                tag == 0x30 -> tid = r.readUInt32()
                // 0x52 is (10 << 3) | 2, field 10 as a length-delimited message.
                tag == 0x52 -> {
                    // pushLimit returns the previous limit, which finally restores even if parsing
                    // throws.
                    val end = r.pushLimit(r.readRawVarint32())
                    try {
                        parseSignal(r, result)
                        r.skipRawBytes(r.bytesUntilLimit)
                    } finally { r.popLimit(end) }
                }
                // Threads are only read once the thread id is known and until frames were found.
                tag == 0x82 && tid != 0 && frames.length() == 0 -> {
                    // The tag 0x82 is 130, which is (16 << 3) | 2. Thread entries that come before
                    // the thread id, or after frames were found, fall through to skipField.
                    val end = r.pushLimit(r.readRawVarint32())
                    try {
                        parseFrames(r, tid, frames)
                        r.skipRawBytes(r.bytesUntilLimit)
                    } finally { r.popLimit(end) }
                }
                // skipField returns false on an end-group tag, which ends the parse.
                !r.skipField(tag) -> break
                else -> continue
            }
            // Stop early once both the signal and the thread's frames are known.
            if (frames.length() > 0 && result.has("signal")) return result.put("threadId", tid).put("frames", frames)
        }
        // With missing fields, threadId stays 0, frames stays empty and no signal keys are set.
        return result.put("threadId", tid).put("frames", frames)
    }

    // Signal: 1 signo, 2 name, 4 code_name.
    private fun parseSignal(r: CodedInputStream, out: JSONObject) {
        // The tag 8 is field 1 varint, and 0x12 and 0x22 are fields 2 and 4 as strings.
        while (true) when (val tag = r.readTag()) { 0 -> return; 8 -> out.put("signal", r.readInt32()); 0x12 -> out.put("signalName", r.readString().take(32)); 0x22 -> out.put("signalCodeName", r.readString().take(64)); else -> if (!r.skipField(tag)) return }
    }

    // Thread map entry: 1 key, 2 thread; in the thread, 4 = backtrace frame (at most 32 kept).
    private fun parseFrames(r: CodedInputStream, tid: Int, out: JSONArray) {
        // The thread is parsed only if the key appears before it in the entry and equals tid. If
        // the value comes first, it is skipped.
        var key = 0
        while (true) {
            val tag = r.readTag()
            when {
                tag == 0 -> return
                tag == 8 -> key = r.readUInt32()
                tag == 0x12 && key == tid -> {
                    val end = r.pushLimit(r.readRawVarint32())
                    try {
                        while (true) {
                            val inner = r.readTag()
                            // Once 32 frames are kept, further frames are skipped through
                            // skipField.
                            if (inner == 0x22 && out.length() < 32) {
                                val frameEnd = r.pushLimit(r.readRawVarint32())
                                try { out.put(parseFrame(r)); r.skipRawBytes(r.bytesUntilLimit) } finally { r.popLimit(frameEnd) }
                            } else if (inner == 0 || !r.skipField(inner)) {
                                // Leftover bytes are discarded so that popLimit resumes at the end
                                // of the thread message.
                                r.skipRawBytes(r.bytesUntilLimit)
                                break
                            }
                        }
                    } finally { r.popLimit(end) }
                }
                !r.skipField(tag) -> return
            }
        }
    }

    // BacktraceFrame: 1 rel_pc, 4 function, 5 function_offset, 6 file, 8 build_id.
    private fun parseFrame(r: CodedInputStream): JSONObject {
        val frame = JSONObject()
        while (true) when (val tag = r.readTag()) { 0 -> return frame
            // The value is printed as unsigned hex, so 4096 becomes "1000" and -1 becomes
            // "ffffffffffffffff".
            8 -> frame.put("relativePc", r.readUInt64().toULong().toString(16))
            0x22 -> frame.put("function", r.readString().take(256))
            0x28 -> frame.put("functionOffset", r.readUInt64())
            // Only the file name is kept, so "/system/lib64/libc.so" becomes "libc.so".
            0x32 -> frame.put("library", r.readString().substringAfterLast('/').take(128))
            0x42 -> frame.put("buildId", r.readString().take(128))
            else -> if (!r.skipField(tag)) return frame
        }
    }
}
