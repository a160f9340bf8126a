/*
 * Holds one queued filter record: its window offset, filtered size, filter method, delta channel
 * count in flags, and the split flag flushPending checks; method 0x8, the default, is what
 * flushPending treats as already done.
 */
package archive.rar5;

public class Rar5FileEntry {
	public int unpackedSize;
	public long offset;
	public int method = 0x8;
	public int flags;
	public boolean split;

	public int getUnpackedSize() {
		return unpackedSize;
	}

	public long getOffset() {
		return offset;
	}

	public int getFlags() {
		return flags;
	}

	public int getMethod() {
		return method;
	}

	public boolean isSplit() {
		return split;
	}

	public void setUnpackedSize(int unpackedSize) {
		this.unpackedSize = unpackedSize;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setSplit(boolean split) {
		this.split = split;
	}

	public void setMethod(int method) {
		this.method = method;
	}
}
