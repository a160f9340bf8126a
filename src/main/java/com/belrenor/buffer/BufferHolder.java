/*
 * Holds a reusable ByteBuffer together with bit flags and a length. It creates new buffers
 * according to the allocation type fixed at construction, or throws when that type allows none.
 */
package com.belrenor.buffer;

import java.nio.ByteBuffer;

public class BufferHolder {
    public final BufferInfo helper = new BufferInfo();
    public final int allocType;
    public ByteBuffer buffer;
    public int flags;
    public long length;

    public BufferHolder(int allocType) {
        this.allocType = allocType;
    }

    public final void reset() {
        this.flags = 0;
        if (this.buffer != null) {
            // clear resets position and limit but keeps the contents. The length field is left
            // unchanged.
            this.buffer.clear();
        }

    }

    public final boolean hasFlag(int flag) {
        // True only when every bit of flag is set: flags 0b110 gives true for 0b010 but false for
        // 0b011.
        return (this.flags & flag) == flag;
    }

    public final ByteBuffer allocate(int length) {
        // 1: heap buffer, 2: direct buffer, otherwise no new buffer may be created
        switch (this.allocType) {
            case 1:
                return ByteBuffer.allocate(length);
            case 2:
                return ByteBuffer.allocateDirect(length);
            default:
                // The message reports the current capacity, or 0 when no buffer is held yet.
                int capacity = this.buffer != null ? this.buffer.capacity() : 0;
                throw new IllegalStateException("Buffer too small (" + capacity + " < " + length + ")");
        }
    }
}
