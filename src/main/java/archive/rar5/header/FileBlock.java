package archive.rar5.header;

import crypto.CheckValue;
import exception.UnsupportedMethodException;
import io.LittleEndian;
import io.VintReader;

import java.nio.charset.StandardCharsets;
import java.nio.file.attribute.FileTime;
import java.util.Arrays;

/**
 * Decoded RAR 5.0 block.
 */
public final class FileBlock extends BlockHeader {
    /**
     * Set from the end-of-archive flags when another volume follows.
     */
    public boolean volume;

    /** Archive flags (for {@link BlockType#MAIN}). */
    public long flags2;

    /** Volume number, if present in the main archive header. */
    public long volumeNumber;

    // Crypt block
    public long encryptionVersion;
    public boolean encrypted;
    public int kdfCount;
    public byte[] salt;
    public byte[] checkValue;

    public boolean hasLocator;
    public String name;
    public FileTime mtime;

    public FileBlock(final BlockHeader header) {
        super(header);
    }

    /**
     * Reads main archive, encryption or end-of-archive blocks.
     * 
     * @param header
     * @param data
     * @throws UnsupportedMethodException
     *             if the block data cannot be decoded
     */
    public static FileBlock parseFile(final BlockHeader header, byte[] data) throws UnsupportedMethodException {
        // The header is copied so CRC and context state survive. Other block types come back with
        // only the header fields.
        final FileBlock decoded = new FileBlock(header);

        final BlockType blockType = header.getBlockType();
        if (blockType == BlockType.MAIN) {
            decoded.readMainBlock(data);
        } else if (blockType == BlockType.CRYPT) {
            decoded.readCryptBlock(data);
        } else if (blockType == BlockType.ENDARC) {
            decoded.readEndBlock(data);
        }

        return decoded;
    }

    public final void readMainBlock(byte[] data) throws UnsupportedMethodException {
        // Main header fields start at the type-specific offset set by BlockHeader.parse.
        final VintReader reader = new VintReader(data, getDataOffset());
        flags2 = reader.readVint();
        // The volume number is read only when flag 0x0002 is set. Otherwise it stays 0.
        if ((flags2 & 0x0002) != 0) { // ARCHIVE_VOLUME_NUMBER
            volumeNumber = reader.readVint();
        }

        // Header extra area
        if (getExtraSize() != 0) {
            readExtraRecords(data);
        }
    }

    /**
     * Reads the archive encryption header (CRYPT): version, flags, log2 of the KDF iteration count,
     * a 16-byte salt and, if flagged, an 8-byte password check value followed by its 4-byte checksum.
     * 
     * @param data
     * @throws UnsupportedMethodException 
     *             if the version is unsupported or the header is truncated
     */
    public final void readCryptBlock(final byte[] data) throws UnsupportedMethodException {
        final int extraOffset = getDataOffset();
        final VintReader reader = new VintReader(data, extraOffset);

        encryptionVersion = reader.readVint();
        if (encryptionVersion != 0) {
            throw new UnsupportedMethodException("Unsupported RAR5 encryption version " + encryptionVersion);
        }
        // Only bit 0 of the crypt flags is kept. It marks that a password check value is present.
        encrypted = (reader.readVint() & 0x0001L) != 0;

        int pos = reader.getPosition();
        if (pos >= data.length) {
            throw new UnsupportedMethodException("Truncated RAR5 CRYPT header");
        }
        int kdfOffset = pos;

        // This is one unsigned byte holding log2 of the KDF iteration count. The cap of 24 limits
        // the count to 2^24 iterations.
        int kdfCountValue = data[pos++] & 0xFF;
        kdfCount = kdfCountValue;
        if (kdfCountValue > 24) {
            throw new UnsupportedMethodException("RAR5 KDF Lg2Count exceeds 24");
        }

        // The span is 1 count byte plus a 16-byte salt. With kdfOffset 10, the salt spans bytes 11
        // to 26.
        if (kdfOffset + 17 > data.length) {
            throw new UnsupportedMethodException("Truncated RAR5 CRYPT header");
        }

        salt = Arrays.copyOfRange(data, pos, kdfOffset + 17);

        if (encrypted) {
            // The check value takes the 8 bytes from kdfOffset+17 up to kdfOffset+25, and 4
            // checksum bytes follow it.
            int checkStart = kdfOffset + 25;
            if (checkStart + 4 <= data.length) {
                final byte[] checkValue = Arrays.copyOfRange(data, kdfOffset + 17, checkStart);
                final byte[] checkValueHash = Arrays.copyOfRange(data, checkStart, checkStart + 4);
                if (CheckValue.matches(checkValue, checkValueHash)) {
                    this.checkValue = checkValue;
                } else {
                    // When the check value is missing or fails its checksum, encrypted is cleared
                    // and checkValue stays null.
                    encrypted = false;
                }
            } else {
                encrypted = false;
            }
        }
    }

    public final void readEndBlock(byte[] data) throws UnsupportedMethodException {
        final VintReader reader = new VintReader(data, getDataOffset());
        long flags = reader.readVint();
        // Only bit 0 of the end-of-archive flags is used.
        this.volume = (flags & ENDARC_EXTRA_NEXTVOLUME) != 0;
    }

    public final void readExtraRecords(byte[] data) throws UnsupportedMethodException {
        final int limit = getHeaderSize();
        // The extra area fills the last extraSize bytes of the header. This depends on headerSize
        // being the full array length.
        int dataOffset = limit - ((int) getExtraSize());

        final int extraRecordMinSize = 2;
        // A record needs at least one byte for its length vint and one for its type vint.
        while ((limit - dataOffset) >= extraRecordMinSize) {
            final VintReader reader = new VintReader(data, dataOffset);

            final long recordLen = reader.readVint();
            final int afterLen = reader.getPosition();
            // recordLen counts the bytes after the length vint. A zero length, or one running past
            // the header end, stops the scan and drops the remaining records.
            if ((recordLen <= 0) || (recordLen > (limit - afterLen))) {
                // Out of bounds
                break;
            }
            // The next offset is fixed before the record is parsed, so parsing cannot shift where
            // the next record starts.
            dataOffset = (int) (afterLen + recordLen);

            final VintReader typeReader = new VintReader(data, afterLen);
            final long recordType = typeReader.readVint();
            final int afterType = typeReader.getPosition();
            // The type vint must end inside its record.
            if (afterType > dataOffset) {
                break;
            }

            final ServiceType serviceType = ServiceType.fromValue(recordType);
            if (serviceType == ServiceType.LOCATOR) {
                hasLocator = true;
            } else if (serviceType == ServiceType.METADATA) {
                readFileInfo(data, afterType, dataOffset);
            }
        }
    }

    public final void readFileInfo(final byte[] data, int offset, final int limit) throws UnsupportedMethodException {
        if (offset >= limit) {
            return;
        }

        final VintReader reader = new VintReader(data, offset);
        final long fileFlags = reader.readVint();

        offset = reader.getPosition();
        if (((fileFlags & 0x0000001) != 0) && offset < limit) {
            final VintReader nameReader = new VintReader(data, offset);
            final long nameLength = nameReader.readVint();

            offset = nameReader.getPosition();
            // A name is taken only if its length is 1 to 65535 and fits inside the record.
            if (nameLength > 0 && nameLength < 65536 && offset + nameLength <= limit) {
                int safeNameLength = (int) nameLength;
                // A name whose first byte is zero is not decoded, but its bytes are still skipped.
                if (data[offset] != 0) {
                    name = new String(data, offset, safeNameLength, StandardCharsets.UTF_8);
                }
                offset += safeNameLength;
            }
        }

        if (((fileFlags & 0x0000002) != 0)) {
            // The time field is 8-byte Unix nanoseconds, 4-byte unsigned Unix seconds or 8-byte
            // Windows ticks. When it does not fit, mtime stays null.
            boolean isUnix = (fileFlags & 0x0000004) != 0;
            boolean unixNanos = isUnix && ((fileFlags & 0x0000008) != 0);
            if (unixNanos) {
                if (offset + 8 <= limit) {
                    mtime = FileTimes.fromUnixNanos(LittleEndian.readLong(data, offset));
                }
            } else if (isUnix) {
                if (offset + 4 <= limit) {
                    mtime = FileTimes.fromUnixSeconds(LittleEndian.readUnsignedInt(data, offset));
                }
            } else if (offset + 8 <= limit) {
                mtime = FileTimes.fromWindowsTicks(LittleEndian.readLong(data, offset));
            }

        }
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public byte[] getSalt() {
        // Returns a copy, so callers cannot change the stored salt.
        return salt == null ? null : salt.clone();
    }

    public int getKdfCount() {
        return kdfCount;
    }

    public byte[] getCheckValue() {
        // Returns a copy, or null when no check value was accepted.
        return checkValue == null ? null : checkValue.clone();
    }

    /** End-of-archive flag: another volume follows. */
    private static final long ENDARC_EXTRA_NEXTVOLUME = 0x0001;

}
