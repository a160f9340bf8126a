/*
 * Decodes a RAR5 compressed stream into a circular dictionary window and writes the decoded bytes
 * through the entry reader. decodeData drives the work: fillWindow refills the input buffer,
 * readBlockHeader and readTables parse each block's header and Huffman code lengths, and
 * decodeSymbol turns bits into literals, matches, repeats and filter records. Filter records are
 * queued in pendingEntries; flushPending writes plain window ranges up to each filtered region,
 * runs applyFilter on a copy of that region and advances flushStart. Every peek and skip method
 * shares buffer, inPos and bitPos, and reset reads the window capacity, so setDictionary or
 * initWindow must run before decodeData.
 */
package archive.rar5;

import exceptions.ArchiveEndException;
import exceptions.BadPasswordException;
import exceptions.DataCorruptException;
import exceptions.EncryptedDataException;
import exceptions.TruncatedDataException;
import exceptions.UnsupportedDictionaryException;
import exceptions.UnsupportedMethodException;
import exceptions.UnsupportedVersionException;
import exceptions.VolumeMissingException;
import huffman.HuffmanTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Rar5Decoder {
	private static final int TABLE_SIZE_MAIN = 0x12e;
	private static final int TABLE_SIZE_DISTANCE = 0x40;
	private static final int TABLE_SIZE_EXT_DISTANCE = 0x50;
	private static final int TABLE_SIZE_DISTANCE_ALIGNMENT = 0x10;
	private static final int TABLE_SIZE_LENGTH = 0x2c;
	/**
	 * Number of 4-bit lengths read for levelCode at the start of each table block.
	 */
	private static final int TABLE_CODE_LENGTH_SIZE = 0x14;
	/**
	 * Also used as a mask in buildHuffmanTable, so any stored length is taken modulo 16.
	 */
	private static final int TABLE_MAX_CODE_LENGTH = 0xf;
	private static final int TABLE_COPY_STRING_FLAG = 0x10;
	private static final int TABLE_COPY_SHORT_FLAG = 0x12;
	private static final int TABLE_COPY_SHORT_BASE = 0x3;
	private static final int TABLE_COPY_LONG_BASE = 0xB;
	private static final int TABLE_BITS_MAIN = 0xa;
	private static final int TABLE_BITS_DISTANCE = 0x7;
	private static final int TABLE_BITS_LENGTH = 0x7;
	/**
	 * Main symbol 256, which decodeData handles by reading a filter record.
	 */
	private static final int END_OF_BLOCK = 0x100;
	private static final int REPEAT_LAST_DISTANCE = 0x101;
	private static final int MIN_BITS_FOR_MAIN_TABLE = 0x19;
	private static final int MIN_BITS_FOR_MATCH = 0x10;
	private static final int MIN_BITS_FOR_TABLE_BLOCK_HEADER = 0x7;
	private static final long MAX_DICTIONARY_SIZE = 64L * 1024 * 1024 * 1024;
	/**
	 * decodeData flushes once windowPos is within this many bytes of flushLimit.
	 */
	private static final int MIN_ALLOWED_WINDOW_POSITION_FOR_FLUSH = 4100;
	/**
	 * Caps how far ahead of windowPos flushLimit is placed.
	 */
	private static final long MAX_FLUSH_DISTANCE = 4L * 1024 * 1024;
	/**
	 * fillWindow fills at most the first 32 KiB; the extra 64 bytes let the peek methods read up
	 * to 9 bytes past inPos without leaving the array.
	 */
	private static final int INITIAL_BUFFER_SIZE = 32 * 1024 + 64;
	/**
	 * queueEntry flushes, then discards the queue, once this many records are pending.
	 */
	private static final int MAX_FILE_ENTRIES = 8 * 1024;

	private static final int FILTER_DELTA = 0x0;
	private static final int FILTER_E8 = 0x1;
	private static final int FILTER_E8E9 = 0x2;
	private static final int FILTER_ARM = 0x3;

	/**
	 * Input bytes; inPos is the next unread byte, inEnd is one past the last loaded byte, and
	 * blockStart is the position from which blockRemaining is counted.
	 */
	public byte[] buffer = new byte[0];
	public int inPos;
	public int inEnd;
	public int blockStart;

	public final HuffmanTable mainCode = new HuffmanTable(306);
	/**
	 * Sized for the larger 80-entry distance table so both table layouts fit.
	 */
	public final HuffmanTable distCode = new HuffmanTable(80);
	public final HuffmanTable alignCode = new HuffmanTable(16);
	public final HuffmanTable levelCode = new HuffmanTable(20);
	public final HuffmanTable lengthCode = new HuffmanTable(44);

	public SlidingWindow window;
	/**
	 * Copied from the window capacity in reset; every window position is kept in 0..windowSize-1
	 * by wrapPos and wrapNegative.
	 */
	public long windowSize;
	public final RarEntryReader io;
	public long unpackedSize;

	/**
	 * Four most recent match distances, newest at index 0; main symbols 258..261 select them.
	 */
	public final long[] distances = new long[4];
	/**
	 * Bit offset 0..7 inside buffer[inPos], counted from the most significant bit.
	 */
	public int bitPos;
	public long windowPos;
	/**
	 * First window position not yet written out; flushPending advances it.
	 */
	public long flushStart;
	/**
	 * windowPos of the previous loop pass; seeing it exceed the current windowPos means the window
	 * wrapped.
	 */
	public long lastPos;
	public boolean solid;
	/**
	 * Bytes left in the current block counted from blockStart; -1 means no block size is known.
	 */
	public int blockRemaining;
	/**
	 * Number of valid bits, 1..8, in the block's last byte.
	 */
	public int lastByteBits;
	/**
	 * Input position at which decodeData stops to refill or to end the block.
	 */
	public int windowLimit;
	/**
	 * Block header length in bytes: flags, checksum and 1 to 3 size bytes.
	 */
	public int lastLength;
	public boolean tablesReady;
	/**
	 * Window position at which decodeData forces a flush so unflushed bytes are not overwritten.
	 */
	public long flushLimit;
	/**
	 * Length of the most recent match, reused by main symbol 257.
	 */
	public int lastSlot;
	/**
	 * Bytes emitted since reset; the filters use it as the file position of the region they
	 * transform.
	 */
	public long writtenBytes;
	public boolean lastBlockFlag;
	public boolean hasTables;
	public boolean extendedTables;

	/**
	 * Reused output array of the delta filter.
	 */
	public byte[] deltaBuffer;

	public int filteredCount;
	public final List<Rar5FileEntry> pendingEntries = new ArrayList<>();
	/**
	 * Scratch copy of a filtered region taken from the window.
	 */
	public byte[] filterBuffer;

	/**
	 * extendedTables selects an 80-entry distance table instead of a 64-entry one.
	 */
	public Rar5Decoder(final RarEntryReader io, boolean extendedTables) {
		this.io = io;
		this.extendedTables = extendedTables;
	}

	/**
	 * Needs four bytes from offset; the first byte is least significant.
	 */
	public static int readIntLE(byte[] data, int offset) {
		return data[offset] & 0xFF | (data[offset + 1] & 0xFF) << 8
				| (data[offset + 2] & 0xFF) << 16
				| (data[offset + 3] & 0xFF) << 24;
	}

	public static void writeIntLE(int value, byte[] dest, int off) {
		dest[off] = (byte) value;
		dest[off + 1] = (byte) (value >>> 8);
		dest[off + 2] = (byte) (value >>> 16);
		dest[off + 3] = (byte) (value >>> 24);
	}

	/**
	 * Shifts unread bytes to the front once more than 16 KiB has been consumed, then reads up to
	 * the 32 KiB mark. Returns false when io is null, when inPos has run past inEnd, or when the
	 * read returns -1; a read of 0 bytes, or a full buffer that skips the read, still returns
	 * true.
	 */
	public final boolean fillWindow() throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
		if (io == null) {
			return false;
		}
		final int remaining = inEnd - inPos;
		if (remaining < 0) {
			return false;
		}

		// Charges bytes consumed since blockStart to the block before blockStart moves to inPos
		// below; right after reset inPos equals blockStart, so -1 stays -1.
		blockRemaining -= inPos - blockStart;

		// move the unread tail to the start of the buffer
		if (inPos > 16 * 1024) {
			if (remaining > 0) {
				System.arraycopy(buffer, inPos, buffer, 0, remaining);
			}
			inEnd = remaining;
			inPos = 0;
		}

		int got = 0;
		if (32 * 1024 != inEnd) {
			got = io.read(buffer, inEnd, 32 * 1024 - inEnd);
		}

		if (got > 0) {
			inEnd += got;
		}

		// Keeps 30 bytes of slack before inEnd; a known block end lowers the limit to its last
		// byte, e.g. blockStart 100 and blockRemaining 50 give 149.
		windowLimit = inEnd - 30;
		blockStart = inPos;

		if (blockRemaining != -1) {
			windowLimit = Math.min(windowLimit, blockStart + blockRemaining
					- 1);
		}

		return got != -1;
	}

	/**
	 * One subtraction only, so pos must be below twice windowSize.
	 */
	public final long wrapPos(long pos) {
		return pos >= windowSize ? pos - windowSize : pos;
	}

	/**
	 * Turns a negative difference of two window positions into a forward distance, e.g. windowSize
	 * 1000, windowPos 10 minus pos 990 gives 20.
	 */
	public final long wrapNegative(long diff) {
		return diff < 0 ? diff + windowSize : diff;
	}

	public final void flushPending() throws IOException {
		long pos = flushStart;
		// Decoded bytes not yet written, e.g. flushStart 900 and windowPos 100 in a 1000-byte
		// window give 200.
		final long startAvailable = wrapNegative(windowPos - pos);
		long available = startAvailable;
		boolean hasWork = false;

		for (int i = 0; i < pendingEntries.size(); i++) {
			Rar5FileEntry e = pendingEntries.get(i);
			// method 0x8 marks an entry that is already processed
			if (e.getMethod() == 0x8) {
				continue;
			}
			// A split record is skipped in this pass; once its offset lies within the unflushed
			// decoded range its flag is cleared so a later pass can handle it.
			if (e.isSplit()) {
				final long off = wrapNegative(e.getOffset() - flushStart);
				if (off <= startAvailable) {
					e.setSplit(false);
				}
				continue;
			}
			long eOff = e.getOffset();
			int len = e.getUnpackedSize();

			// Only records that start inside the unflushed decoded range are handled; the rest
			// stay queued.
			if (wrapNegative(eOff - pos) < available) {
				// Writes the plain bytes in front of the filtered region first.
				if (pos != eOff) {
					writeRange(pos, eOff);
					pos = eOff;
					available = wrapNegative(windowPos - pos);
				}

				// The region is not fully decoded: flushStart stays at its start so the next call
				// resumes there, and nothing past it is written now.
				if (len > available) {
					// the filtered block is not fully decoded yet
					hasWork = true;
					flushStart = pos;
					for (int k = i; k < pendingEntries.size(); k++) {
						Rar5FileEntry ee = pendingEntries.get(k);
						if (ee.getMethod() != 0x8) {
							ee.setSplit(false);
						}
					}
					break;
				}
				if (len > 0) {
					pos = wrapPos(eOff + len);
					if (null == filterBuffer || filterBuffer.length < len)
						filterBuffer = new byte[len];
					// The end wrapped when it is at or before the start, unless it landed exactly
					// on 0; e.g. windowSize 1000, eOff 990, len 30 give pos 20, copying 10 bytes
					// from the end and 20 from the start.
					if (eOff >= pos && pos != 0) {
						// the block wraps around the end of the window
						final int cut = (int) (windowSize - eOff);
						window.copyTo(eOff, filterBuffer, 0, cut);
						window.copyTo(0, filterBuffer, cut, (int) pos);
					} else {
						window.copyTo(eOff, filterBuffer, 0, len);
					}
					// The record is marked done even when applyFilter returns null for an unknown
					// method, in which case no bytes are written but writtenBytes still grows by
					// len.
					byte[] o = applyFilter(filterBuffer, len, e);
					e.setMethod(0x8);
					if (null != o) {
						io.write(o, 0, len);
						filteredCount++;
					}
					writtenBytes += len;
					available = wrapNegative(windowPos - pos);
				}
			}
		}

		// Compacts the list in place, dropping done records and keeping order, then trims the
		// tail.
		int removed = 0;
		for (int i = 0; i < pendingEntries.size(); i++) {
			Rar5FileEntry e = pendingEntries.get(i);
			if (removed > 0) {
				pendingEntries.set(i - removed, e);
			}
			if (e.getMethod() == 0x8) {
				removed++;
			}
		}
		if (removed > 0)
			pendingEntries.subList(pendingEntries.size() - removed, pendingEntries.size()).clear();

		// With no incomplete region left, everything up to windowPos is written.
		if (!hasWork) {
			writeRange(pos, windowPos);
			flushStart = windowPos;
		}

		// The limit goes up to 4 MiB ahead; if that lands back on windowPos (window of 4 MiB or
		// less) or flushStart lies closer ahead, flushStart becomes the limit so decoding stops
		// before unflushed bytes.
		flushLimit = wrapPos(windowPos + Math.min(
				windowSize, MAX_FLUSH_DISTANCE));
		if (flushLimit == windowPos
				|| (flushStart != windowPos && wrapNegative(flushStart
						- windowPos) < wrapNegative(flushLimit - windowPos))) {
			flushLimit = flushStart;
		}
	}

	/**
	 * end below start means the range wraps, so the tail of the window is written before its head.
	 */
	public final void writeRange(long start, long end) throws IOException {
		if (end < start) {
			writeOutput(start, windowSize - start);
			writeOutput(0, end);
		} else {
			writeOutput(start, end - start);
		}
	}

	/**
	 * Output is clamped to unpackedSize minus writtenBytes and written chunk by chunk, since
	 * chunkLength may return less than the rest of the range.
	 */
	public final void writeOutput(long from, long maxLength) throws IOException {
		if (maxLength <= 0 || writtenBytes >= unpackedSize) {
			return;
		}
		long outPos = from;
		long remaining = Math.min(maxLength, unpackedSize - writtenBytes);
		while (remaining > 0) {
			final int len = window.chunkLength(outPos, remaining);
			io.write(window.chunkArray(outPos),
					window.chunkOffset(outPos),
					len);
			outPos += len;
			remaining -= len;
		}

		writtenBytes += maxLength;
	}

	/**
	 * continuing keeps the window contents, distances and flush positions for solid data; every
	 * failure path simply returns.
	 */
	public void decodeData(final boolean continuing)
			throws DataCorruptException, UnsupportedMethodException,
			TruncatedDataException, EncryptedDataException,
			BadPasswordException, UnsupportedVersionException,
			VolumeMissingException, ArchiveEndException, IOException {
		reset(continuing);

		if (!fillWindow() || !readBlockHeader() || !readTables()) {
			return;
		}

		if (!tablesReady) {
			return;
		}

		while (true) {
			windowPos = wrapPos(windowPos);
			// Once the window has wrapped, solid turns true, which lets copyMatch reach back
			// across the wrap.
			solid |= lastPos > windowPos;
			lastPos = windowPos;

			if (inPos >= windowLimit) {
				// At the block end, either when past its last byte or on it with bitPos reaching
				// lastByteBits, the last block finishes with a flush; otherwise the next header
				// and tables are read and the check repeats in case that block is empty.
				while (true) {
					if (inPos > blockStart + blockRemaining - 1
							|| inPos == blockStart + blockRemaining - 1
							&& bitPos >= lastByteBits) {
						if (lastBlockFlag) {
							flushPending();
							return;
						}

						if (!readBlockHeader() || !readTables()) {
							return;
						}
						continue;
					}

					if (!fillWindow()) {
						flushPending();
						return;
					}

					break;
				}
			}

			if (wrapNegative(flushLimit - windowPos) <= MIN_ALLOWED_WINDOW_POSITION_FOR_FLUSH
					&& flushLimit != windowPos) {
				flushPending();
				if (writtenBytes > unpackedSize) {
					return;
				}
			}

			// 0..255 literal, 256 filter, 257 repeat, 258..261 old distance, 262+ match
			final int mainSym = decodeSymbol(mainCode);
			if (mainSym < END_OF_BLOCK) {
				window.put(windowPos++, (byte) mainSym);
				continue;
			}

			// Distance slots below 4 give distance 0..3; higher slots use id = slot/2 - 1 extra
			// bits over base ((slot & 1) | 2) << id, e.g. slot 10 gives id 4 and base 32.
			if (mainSym >= 262) {
				int id = 0;
				int symBits = mainSym - 262;
				int matchLength = decodeDistance(symBits);
				symBits = decodeSymbol(distCode);
				final long matchDistance;
				if (symBits < 4) {
					matchDistance = symBits;
				} else {
					id = (symBits / 2) - 1;
					matchDistance = (long) ((symBits & 1) | 2) << id;
				}

				long distSym = matchDistance + 1;

				// id 1..3 takes its extra bits raw; id 4 takes only a 4-bit align symbol; above 4,
				// id-4 raw bits are shifted up by 4 and the align symbol fills the low bits, e.g.
				// slot 12 gives 65 + raw*16 + align. peek64 serves ids above 36, whose bits exceed
				// what peek32 supplies.
				if (id > 0) {
					if (id >= 4) {
						if (id > 4) {
							final int shift;
							final long x;
							if (id > 36) {
								x = peek64();
								shift = 68 - id;
							} else {
								x = peek32() & 0xFFFFFFFFL;
								shift = 36 - id;
							}

							distSym += ((x >>> shift) << 4);
							id -= 4;
							skipBits(id);
						}

						distSym += decodeSymbol(alignCode);
					} else {
						distSym += (peek16() >>> (16 - id));
						skipBits(id);
					}
				}

				// longer distances imply longer matches
				if (distSym > 256) {
					++matchLength;
					if (distSym > 8192) {
						++matchLength;
						if (distSym > 262144) {
							++matchLength;
						}
					}
				}
				pushDistance(distSym);
				// lastSlot keeps the adjusted length for symbol 257.
				copyMatch(lastSlot = matchLength, distSym);
				continue;
			}

			if (mainSym == END_OF_BLOCK) {
				final Rar5FileEntry entry = new Rar5FileEntry();
				// A failed filter record flushes what is decoded and ends decoding.
				if (!readEntryHeader(entry) || !queueEntry(entry)) {
					flushPending();
					return;
				}
				continue;
			}

			if (mainSym == REPEAT_LAST_DISTANCE) {
				if (lastSlot != 0) {
					copyMatch(lastSlot, distances[0]);
				}
				continue;
			}

			// Symbols 258..261 choose distances[0..3] and move the choice to the front, e.g. 260
			// shifts entries 0 and 1 down by one.
			final int idx = mainSym - 258;
			final long dist = distances[idx];
			for (int i = idx; i > 0; i--) {
				distances[i] = distances[i - 1];
			}
			distances[0] = dist;
			final int rawLen = decodeSymbol(lengthCode);
			final int matchLength = decodeDistance(rawLen);
			lastSlot = matchLength;
			copyMatch(matchLength, dist);
		}
	}

	/**
	 * Always returns true. A full queue is flushed first and discarded if still full. The offset
	 * arrives relative to windowPos and is stored as an absolute window position.
	 */
	public final boolean queueEntry(Rar5FileEntry entry)
			throws IOException {
		if (pendingEntries.size() >= MAX_FILE_ENTRIES) {
			flushPending();
		}

		if (pendingEntries.size() >= MAX_FILE_ENTRIES) {
			clearPending();
		}

		entry.setSplit(flushStart != windowPos
				&& wrapNegative(flushStart - windowPos) <= entry.getOffset());
		entry.setOffset((entry.getOffset() + windowPos) % windowSize);
		pendingEntries.add(entry);
		return true;
	}

	public final void clearPending() {
		pendingEntries.clear();
	}

	/**
	 * Whole bytes carry into inPos, e.g. bitPos 6 plus 5 gives inPos + 1 and bitPos 3.
	 */
	public void skipBits(int n) {
		bitPos += n;
		inPos += bitPos >>> 3;
		bitPos &= 7;
	}

	public final void pushDistance(long dist) {
		distances[3] = distances[2];
		distances[2] = distances[1];
		distances[1] = distances[0];
		distances[0] = dist;
	}

	/**
	 * Copying byte by byte lets a distance shorter than the length repeat recent output, e.g.
	 * distance 1 and length 4 repeat the last byte four times.
	 */
	public final void copyMatch(final int length, final long distance) {
		// a distance reaching before any decoded data yields zero bytes
		if (distance > windowPos && (!solid || distance > windowSize)) {
			for (int i = 0, len = length; i++ < len;) {
				window.put(windowPos, (byte) 0);
				windowPos = wrapPos(windowPos + 1);
			}
			return;
		}

		int len = length;
		long pos = wrapNegative(windowPos - distance);
		while (len-- > 0) {
			window.put(windowPos, window.get(pos));
			pos = wrapPos(pos + 1);
			windowPos = wrapPos(windowPos + 1);
		}
	}

	/**
	 * The lowest peeked bit is cleared; when bits fall below the quick-table limit, the top
	 * quickBits bits index the quick arrays directly.
	 */
	public int decodeSymbol(HuffmanTable t) {
		int bits = peek16() & 0xFFFE;
		int len = t.getQuickBits();
		int[] limits = t.getDecodeLen();
		if (bits < limits[len]) {
			int code = bits >>> (16 - len);
			skipBits(t.getQuickLengths()[code]);
			return t.getQuickSymbols()[code];
		}

		// Otherwise the code length is the first whose left-aligned upper limit exceeds bits,
		// capped at 15.
		while (++len < TABLE_MAX_CODE_LENGTH && bits >= limits[len])
			;

		if (len >= TABLE_MAX_CODE_LENGTH) {
			len = TABLE_MAX_CODE_LENGTH;
		}
		skipBits(len);
		// Rank of the code among codes of this length; an index past the symbol count falls back
		// to symbols[0].
		final int offset = (bits - limits[len - 1]) >>> (16 - len);
		final int dist = t.getDecodePos()[len] + offset;
		final int id = dist < t.getSymbolCount() ? dist : 0;

		return t.getSymbols()[id];
	}

	/**
	 * Compares the argument with the bytes between inPos and inEnd, refilling only when fewer
	 * remain.
	 */
	public final boolean ensureBits(int bits) throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
		return inPos <= inEnd - bits || fillWindow();
	}

	public final void consumeBits(final int bits) {
		skipBits(bits);
	}

	public final int peekBits() {
		return peek16();
	}

	/**
	 * Loads three bytes and shifts so the result holds the next 16 bits starting at bitPos, most
	 * significant first.
	 */
	public int peek16() {
		return ((this.buffer[this.inPos] & 0xFF) << 0x10
				| (this.buffer[(this.inPos + 1)] & 0xFF) << 0x8
				| this.buffer[(this.inPos + 2)] & 0xFF)
				>>> (0x8 - this.bitPos) & 0xFFFF;
	}

	/**
	 * Reads five bytes to return the next 32 bits from bitPos.
	 */
	public int peek32() {
		return ((this.buffer[(this.inPos)] & 0xFF) << 0x18
				| (this.buffer[(this.inPos + 1)] & 0xFF) << 0x10
				| (this.buffer[(this.inPos + 2)] & 0xFF) << 0x8
				| (this.buffer[(this.inPos + 3)] & 0xFF)) << this.bitPos
				| (this.buffer[(this.inPos + 4)] & 0xFF)
				>>> (0x8 - this.bitPos);
	}

	/**
	 * Reads nine bytes to return the next 64 bits from bitPos.
	 */
	public long peek64() {
		long val = 0;
		for (int i = 0; i < 8; i++) {
			val = (val << 8) | (buffer[inPos + i] & 0xFF);
		}
		return (val << bitPos)
				| ((buffer[inPos + 8] & 0xFF) >>> (8 - bitPos));
	}

	/**
	 * The reader's getSize value acts as the upper dictionary limit.
	 */
	public void setDictionary(long dictionarySize, boolean continuing) throws UnsupportedDictionaryException {
		initWindow(dictionarySize, continuing, io.getSize());
	}

	/**
	 * Sizes under 256 KiB are raised to 256 KiB, e.g. 100 KiB becomes 256 KiB. An existing window
	 * large enough is kept; a larger one replaces it only when not continuing, and forces tables
	 * to be read again.
	 */
	public void initWindow(long dictionarySize, boolean continuing, long maxDictionarySize)
			throws UnsupportedDictionaryException {
		if (dictionarySize < 256 * 1024L)
			dictionarySize = 256 * 1024L;
		if (dictionarySize > maxDictionarySize)
			throw new UnsupportedDictionaryException(
					"RAR5 dictionary " + dictionarySize + " exceeds the configured maxDictionarySize " + maxDictionarySize);
		if (dictionarySize > MAX_DICTIONARY_SIZE)
			throw new UnsupportedDictionaryException(
					"RAR5 dictionary " + dictionarySize + " exceeds the engine capability " + MAX_DICTIONARY_SIZE);
		if (window != null && dictionarySize <= window.capacity())
			return;
		if (window != null && continuing)
			throw new UnsupportedDictionaryException(
					"solid RAR5 window must not grow mid-set");
		window = new SlidingWindow(dictionarySize);
		tablesReady = false;
	}

	/**
	 * Byte-aligns, then reads a flags byte, a checksum byte and 1 to 3 little-endian size bytes.
	 * E.g. flags 0x88 give two size bytes, one valid bit in the last byte, tables present and not
	 * the last block. A size-byte field of 3 or a checksum mismatch returns false.
	 */
	public boolean readBlockHeader() throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
		lastLength = 0;

		if (!ensureBits(MIN_BITS_FOR_TABLE_BLOCK_HEADER)) {
			return false;
		}

		// align to the next byte boundary
		consumeBits((8 - this.bitPos) & 7);

		int header = peekBits() >>> 8;
		consumeBits(8);

		int byteCount = (header >>> 3) & 3;
		if (++byteCount == 4) {
			return false;
		}

		lastLength = byteCount + 2;
		lastByteBits = (header & 7) + 1;

		int saveCheckSum = peekBits() >>> 8;
		consumeBits(8);

		blockRemaining = 0;
		for (int i = 0; i < byteCount; i++) {
			final int num = peekBits() >>> 8;
			blockRemaining += (num << (i * 8));
			skipBits(8);
		}

		// The stored checksum must equal the flags XOR 0x5A XOR each size byte.
		final int checkSum = ((header ^ 0x5A ^ blockRemaining
				^ (blockRemaining >>> 8) ^ (blockRemaining >>> 16)) & 0xFF);
		if (checkSum != saveCheckSum) {
			return false;
		}

		blockStart = inPos;
		// Bits past the block's last byte belong to the next header, so the limit stops there.
		windowLimit = Math.min(windowLimit, blockStart + blockRemaining
				- 1);
		lastBlockFlag = (header & 0x40) != 0;
		hasTables = (header & 0x80) != 0;
		return true;
	}

	/**
	 * Returns false only when input cannot be refilled; any other record is accepted.
	 */
	public boolean readEntryHeader(Rar5FileEntry entry)
			throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
		if (!ensureBits(MIN_BITS_FOR_MATCH)) {
			return false;
		}

		// The varint can come out negative as an int, so it is taken as unsigned 32-bit.
		entry.setOffset( readVarInt() & 0xFFFFFFFFL);
		entry.setUnpackedSize((readVarInt()));
		int n = entry.getUnpackedSize();
		// blocks larger than 4 MiB are not filtered
		if (Integer.compareUnsigned(n, 0x400000) > 0)
			entry.setUnpackedSize(0);
		entry.setMethod(peekBits() >>> 13);
		consumeBits(3);

		if (entry.getMethod() == FILTER_DELTA) {
			// Delta records carry a 5-bit channel count stored minus one, so 1..32.
			entry.setFlags((peekBits() >>> 11) + 0x1);
			consumeBits(5);
		}

		return true;
	}

	/**
	 * A 2-bit count gives 1 to 4 little-endian bytes, e.g. count bits 01 then 0x34 0x12 give
	 * 0x1234.
	 */
	public final int readVarInt() {
		int count = (peekBits() >>> 14) + 1;
		skipBits(2);

		int res = 0;
		for (int i = 0; i < count; i++) {
			final int num = peekBits() >>> 8;
			res += (num) << (i * 8);
			skipBits(8);
		}

		return res;
	}

	/**
	 * Without a tables flag the previous tables stay in use. First come 20 4-bit level lengths,
	 * then the main, distance, align and length code lengths packed with levelCode.
	 */
	public boolean readTables() throws DataCorruptException, UnsupportedMethodException, TruncatedDataException, EncryptedDataException, BadPasswordException, UnsupportedVersionException, VolumeMissingException, ArchiveEndException, IOException {
		if (!hasTables) {
			return true;
		}

		if (!ensureBits(MIN_BITS_FOR_MAIN_TABLE)) {
			return false;
		}

		final int[] levelLengths = new int[TABLE_CODE_LENGTH_SIZE];
		for (int i = 0; i < TABLE_CODE_LENGTH_SIZE; i++) {
			int val = peekBits() >>> 12;
			consumeBits(4);

			// Value 15 is followed by a 4-bit count: 0 means a literal 15, otherwise count+2
			// zeros, e.g. 3 gives five zeros.
			if (val == TABLE_MAX_CODE_LENGTH) {
				int zeroCount = peekBits() >>> 12;
				consumeBits(4);

				if (zeroCount != 0) {
					zeroCount += 2;
					while (zeroCount-- > 0 && i < TABLE_CODE_LENGTH_SIZE) {
						levelLengths[i++] = 0;
					}
					// Steps back once because the for loop increments i again.
					--i;
				} else {
					levelLengths[i] = TABLE_MAX_CODE_LENGTH;
				}
			} else {
				levelLengths[i] = val;
			}
		}

		buildHuffmanTable(levelLengths, 0, levelCode, TABLE_CODE_LENGTH_SIZE);
		final int totalSize = TABLE_SIZE_MAIN + (extendedTables ? TABLE_SIZE_EXT_DISTANCE : TABLE_SIZE_DISTANCE)
				+ TABLE_SIZE_DISTANCE_ALIGNMENT + TABLE_SIZE_LENGTH;

		int[] table = new int[totalSize];
		for (int i = 0; i < totalSize;) {
			if (!ensureBits(5)) {
				return false;
			}

			int num = decodeSymbol(levelCode);
			// Symbols 16/17 repeat the previous length and 18/19 write zeros, 3 + a 3-bit count or
			// 11 + a 7-bit count times.
			if (num < TABLE_COPY_STRING_FLAG) {
				table[i++] = num;
			} else if (num < TABLE_COPY_SHORT_FLAG) {
				// repeat the previous length
				int n;
				if (num == TABLE_COPY_STRING_FLAG) {
					n = TABLE_COPY_SHORT_BASE + (peekBits() >>> 13);
					consumeBits(3);
				} else {
					n = TABLE_COPY_LONG_BASE + (peekBits() >>> 9);
					consumeBits(7);
				}

				if (i == 0) {
					return false;
				}

				while (n-- > 0 && i < totalSize) {
					table[i] = table[i - 1];
					i++;
				}
			} else {
				// fill with zero lengths
				int n;
				if (num == TABLE_COPY_SHORT_FLAG) {
					n = TABLE_COPY_SHORT_BASE + (peekBits() >>> 13);
					consumeBits(3);
				} else {
					n = TABLE_COPY_LONG_BASE + (peekBits() >>> 9);
					consumeBits(7);
				}

				while (n-- > 0 && i < totalSize) {
					table[i++] = 0;
				}
			}
		}

		// Set before the overrun check, so a failed read still marks the tables ready.
		tablesReady = true;
		if (inPos > inEnd) {
			return false;
		}

		int offset = 0;
		int size = TABLE_SIZE_MAIN;
		buildHuffmanTable(table, offset, mainCode, size);
		offset += size;
		size = extendedTables ? TABLE_SIZE_EXT_DISTANCE : TABLE_SIZE_DISTANCE;
		buildHuffmanTable(table, offset, distCode, size);
		offset += size;
		size = TABLE_SIZE_DISTANCE_ALIGNMENT;
		buildHuffmanTable(table, offset, alignCode, size);
		offset += size;
		size = TABLE_SIZE_LENGTH;
		buildHuffmanTable(table, offset, lengthCode, size);

		return true;
	}

	public void setUnpackedSize(long size) {
		unpackedSize = size;
	}

	public void setExtendedTables(boolean enabled) {
		extendedTables = enabled;
	}

	/**
	 * Length slots below 8 give slot+2; higher slots use id = slot/4 - 1 extra bits over ((4 |
	 * slot & 3) << id) + 2, e.g. slot 9 gives 12 or 13.
	 */
	public final int decodeDistance(int rawLen) {
		int id;
		int distance;
		if (rawLen < 8) {
			id = 0;
			distance = rawLen + 2;
		} else {
			id = (rawLen / 4) - 1;
			distance = ((4 | (rawLen & 3)) << id) + 2;
		}

		if (id > 0) {
			distance += peek16() >>> (16 - id);
			skipBits(id);
		}
		return distance;
	}

	/**
	 * Copies up to unpackedSize bytes from io.read straight to io.write in 64 KiB pieces, stopping
	 * at a read of 0 or less.
	 */
	public void drain()
			throws DataCorruptException, UnsupportedMethodException,
			TruncatedDataException, EncryptedDataException,
			BadPasswordException, UnsupportedVersionException,
			VolumeMissingException, ArchiveEndException, IOException {
		final int bufferSize = 64 * 1024;
		final byte[] b = new byte[bufferSize];
		long toSkip = unpackedSize;
		while (toSkip > 0) {
			int count = io.read(b, 0, (int) Math.min(bufferSize, toSkip));
			if (count <= 0) {
				break;
			}

			io.write(b, 0, count);
			toSkip -= count;
		}
	}

	/**
	 * Returns the transformed bytes, or null for an unknown method; the E8 and ARM cases change
	 * data in place.
	 */
	public byte[] applyFilter(byte[] data, int length, final Rar5FileEntry entry) {
		switch (entry.getMethod()) {
			case FILTER_DELTA: {
				int channels = entry.getFlags();
				if ((null == this.deltaBuffer)
						|| (this.deltaBuffer.length < length)) {
					this.deltaBuffer = new byte[length];
				}
				byte[] outBytes = this.deltaBuffer;
				int inOffset = 0;
				// Input is stored channel by channel; each channel's bytes go to positions c,
				// c+channels, and so on, as a running difference, e.g. two channels and four bytes
				// fill 0, 2, then 1, 3.
				for (int c = 0; c < channels; c++) {
					byte delta = 0;
					for (int outOffset = c; outOffset < length; outOffset += channels) {
						delta -= data[(inOffset++)];
						outBytes[outOffset] = delta;
					}
				}
				return outBytes;
			}
			case FILTER_E8:
			case FILTER_E8E9: {
				int localUnpackedSize = (int) (this.writtenBytes);

				int offset = 0;
				int binaryFlag = (FILTER_E8E9 == entry.getMethod()) ? 233
						: 232;

				// After each 0xE8 (and 0xE9 for the E8E9 method) byte, the next four little-endian
				// bytes are turned from an absolute into a relative address using the file
				// position modulo 2^24, and skipped; scanning stops when fewer than five bytes
				// remain.
				while (offset + 4 < length) {
					int value = data[(offset++)] & 0xFF;
					if ((value != 232) && (value != binaryFlag)) {
						continue;
					}

					int curPos = offset + localUnpackedSize;
					int offsetInFile = Integer.remainderUnsigned(curPos, 16777216);

					int addr = readIntLE(data, offset);
					if ((addr & 0x80000000) != 0) {
						if (((addr + offsetInFile) & 0x80000000) == 0) {
							writeIntLE(addr + 16777216, data,
									offset);
						}
					} else if (((addr - 16777216) & 0x80000000) != 0) {
						writeIntLE(addr - offsetInFile, data,
								offset);
					}
					offset += 4;
				}
				return data;
			}
			case FILTER_ARM: {
				int localUnpackedSize = (int) (this.writtenBytes);
				// Each 4-byte word whose top byte is 0xEB has its file position divided by 4
				// subtracted from its low 24 bits.
				for (int offset = 0; offset + 3 < length; offset += 4) {
					if (data[(offset + 3)] != -21) {
						continue;
					}
					int curPos = localUnpackedSize + offset;
					int relOffset = data[(offset)] & 0xFF
							| (data[(offset + 1)] & 0xFF) << 8
							| (data[(offset + 2)] & 0xFF) << 16;
					relOffset -= (curPos >>> 2);
					data[(offset)] = (byte) relOffset;
					data[(offset + 1)] = (byte) (relOffset >>> 8);
					data[(offset + 2)] = (byte) (relOffset >>> 16);
				}
				return data;
			}
			default:
				return null;
		}
	}

	/**
	 * Builds a canonical code from the lengths: decodeLen[i] is the left-aligned 16-bit upper
	 * limit for codes of length i, decodePos[i] is the index of the first length-i symbol, and
	 * symbols is ordered by length then symbol number. E.g. lengths 1,2,2 give decodeLen[1]
	 * 0x8000, decodeLen[2] 0x10000 and symbols 0,1,2.
	 */
	public void buildHuffmanTable(final int[] lengths, final int offset, HuffmanTable t, final int size) {
		t.setSymbolCount(size);

		int[] lengthCounts = new int[TABLE_MAX_CODE_LENGTH + 1];
		for (int i = 0; i < size; ++i)
			lengthCounts[(lengths[offset + i]) & TABLE_MAX_CODE_LENGTH] += 1;
		lengthCounts[0] = 0;

		int[] symbols = t.getSymbols();
		Arrays.fill(symbols, 0, size, 0);

		int[] decodePos = t.getDecodePos();
		int[] decodeLen = t.getDecodeLen();
		decodePos[0] = 0;
		decodeLen[0] = 0;
		int upperLimit = 0;
		for (int i = 1; i < TABLE_MAX_CODE_LENGTH + 1; ++i) {
			upperLimit += lengthCounts[i];
			decodeLen[i] = (upperLimit << (TABLE_MAX_CODE_LENGTH + 1 - i));
			upperLimit *= 2;
			decodePos[i] = decodePos[(i - 1)] + lengthCounts[(i - 1)];
		}

		int[] tmpPositions = Arrays.copyOf(decodePos, decodePos.length);

		for (int i = 0; i < size; ++i) {
			int currentLen = (lengths[(offset + i)])
					& TABLE_MAX_CODE_LENGTH;
			if (currentLen != 0) {
				int lastPos = tmpPositions[currentLen];
				symbols[lastPos] = i;
				tmpPositions[currentLen] += 1;
			}
		}

		// Quick lookup uses 10 bits for the main table and 7 for all others.
		int quickBits = size == TABLE_SIZE_LENGTH ? TABLE_BITS_LENGTH
				: size == TABLE_SIZE_MAIN ? TABLE_BITS_MAIN
						: TABLE_BITS_DISTANCE;
		t.setQuickBits(quickBits);

		int quickDataSize = 1 << quickBits;
		int codeBits = 16 - quickBits;

		int[] bitLengths = t.getQuickLengths();
		int[] quickCodes = t.getQuickSymbols();
		// Each quick entry stores the code length and symbol for the left-aligned prefix i;
		// prefixes whose index falls past size get symbol 0.
		for (int i = 0, cur = 0; i < quickDataSize; ++i, cur = i << codeBits) {
			int bitField = cur;
			int currentBitLength = 1;
			while (currentBitLength < decodeLen.length
					&& bitField >= decodeLen[currentBitLength]) {
				currentBitLength++;
			}
			bitLengths[(i)] = currentBitLength;

			final int dist = (cur - decodeLen[(currentBitLength - 1)])
					>>> (16 - currentBitLength);
			final int pos;
			if (currentBitLength < decodePos.length
					&& (pos = decodePos[(currentBitLength)] + dist) < size) {
				quickCodes[(i)] = (symbols[(pos)]);
			} else {
				quickCodes[(i)] = 0;
			}
		}
	}

	/**
	 * Needs a window. Without continuing, the match history and flush positions are cleared; input
	 * state and pending records are cleared either way, and blockRemaining -1 keeps fillWindow
	 * from capping windowLimit.
	 */
	public final void reset(boolean continuing) {
		windowSize = window.capacity();
		if (!continuing) {
			Arrays.fill(distances, 0L);
			lastSlot = 0;
			windowPos = 0L;
			flushStart = 0L;
			lastPos = 0L;
			solid = false;
			tablesReady = false;
			flushLimit = wrapPos(Math.min(windowSize, MAX_FLUSH_DISTANCE));
		}
		clearPending();
		filteredCount = 0;
		writtenBytes = 0L;
		inEnd = 0;
		windowLimit = 0;
		inPos = 0;
		bitPos = 0;
		blockStart = 0;
		blockRemaining = -1;
		if (buffer.length < INITIAL_BUFFER_SIZE) {
			buffer = new byte[INITIAL_BUFFER_SIZE];
		}
	}
}
