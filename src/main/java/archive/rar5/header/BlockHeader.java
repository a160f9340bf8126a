package archive.rar5.header;

import block.BaseBlock;
import checksum.Crc32;
import exception.UnsupportedMethodException;
import io.LittleEndian;
import io.VintReader;

/**
 * Decoded RAR 5.0 primary block header.
 */
public class BlockHeader extends BaseBlock {
    public final BlockType blockType;
    public final long typeCode;
    public final long flags;
    public final int crc;
    public final int headerSize;
    public final long extraSize;
    public final long dataSize;
    public int dataOffset;

    /**
     * Constructs a new instance.
     * 
     * @param type
     * @param rawType
     * @param flags
     * @param crc
     * @param headerSize
     * @param extraSize
     * @param dataSize
     */
    public BlockHeader(final BlockType type, final long rawType, final long flags, final int crc, final int headerSize, final long extraSize,
            final long dataSize) {
        this.blockType = type;
        this.typeCode = rawType;
        this.flags = flags;
        this.crc = crc;
        this.headerSize = headerSize;
        this.extraSize = extraSize;
        this.dataSize = dataSize;
    }

    /**
     * Copy constructor.
     * 
     * @param header
     */
    public BlockHeader(final BlockHeader header) {
        this.blockType = header.blockType;
        this.typeCode = header.typeCode;
        this.flags = header.flags;
        this.crc = header.crc;
        this.headerSize = header.headerSize;
        this.extraSize = header.extraSize;
        this.dataSize = header.dataSize;
        this.dataOffset = header.dataOffset;
        // This carries CRC-mismatch state and context over, so subclasses built from a parsed
        // header keep them.
        this.setCrcMismatch(header.hasCrcMismatch());
        this.setContext(header.getContext());
    }

    /**
     * Reads a vint from the provided data.
     * 
     * @param data
     * @return Value in bytes of the block
     * @throws UnsupportedMethodException
     *             if the header isn't acceptable/readable
     */
    public static int readHeaderLength(final byte[] data) throws UnsupportedMethodException {
        // Skip CRC (uint32le)
        final VintReader reader = new VintReader(data, 4);

        // The header size is a vint that starts right after the 4-byte CRC. The reader position
        // after it gives the vint's byte length.
        final long headerSize = reader.readVint();
        final int limit = reader.getPosition();
        final int sizeSize = limit - 4;

        // The size field may take at most 3 vint bytes
        if (sizeSize > 3) {
            throw new UnsupportedMethodException("RAR5 header size field exceeds 3 vint bytes");
        }
        if (headerSize == 0) {
            throw new UnsupportedMethodException("RAR5 block size is zero");
        }

        // Example: 4 CRC bytes, a 1-byte size vint and a headerSize of 2 give 7, the smallest
        // accepted block.
        final long totalSize = sizeSize + 4L + headerSize;
        if (totalSize < 7L) {
            throw new UnsupportedMethodException("RAR5 header smaller than the minimum block size");
        }
        // 2097152 is 2 MiB. This bound also keeps the int cast below from overflowing.
        if (totalSize > 2097152L) {
            throw new UnsupportedMethodException("RAR5 header exceeds the 2 MB maximum");
        }

        return (int) totalSize;
    }

    /**
     * Parses the given bytes assuming they're the RAR5 header.
     * 
     * @param bytes
     * @param encrypted
     * @throws UnsupportedMethodException
     */
    public static BlockHeader parse(final byte[] bytes, final boolean encrypted) throws UnsupportedMethodException {
        final int crcRar = LittleEndian.readInt(bytes, 0);
        // The CRC covers every byte after the CRC field up to the array end, so bytes must hold
        // exactly one block header.
        final int crcCalc = Crc32.compute(bytes, 4, bytes.length - 4);

        // Calculate early to check integrity
        final boolean didTheEncryptedHeaderIntegrityCheckFail = crcRar != crcCalc;
        // For unencrypted headers a mismatch does not stop parsing. It is only recorded through
        // setCrcMismatch for the caller to act on.
        if (encrypted && didTheEncryptedHeaderIntegrityCheckFail) {
            // Fail early for encrypted headers
            throw new UnsupportedMethodException("RAR5 encrypted header CRC mismatch at open");
        }

        final int limit = bytes.length;
        final VintReader reader = new VintReader(bytes, 4);

        // Skip header size
        reader.readVint();
        long typeCode = reader.readVint();
        long flags = reader.readVint();

        // Check if we can skip types we don't understand
        final BlockType type = BlockType.fromValue(typeCode);
        // if not know type and not skippable=>fail
        if (type == null && (flags & BLOCK_FLAG_SKIP_IF_UNKNOWN) == 0) {
            // Unknown types pass only when the skip-if-unknown flag is set. Their blockType is
            // then null.
            throw new UnsupportedMethodException("Unknown non-skippable RAR5 block type: " + typeCode);
        }

        // Parse header
        long extraSize = 0;
        // The extra size vint comes before the data size vint, so these two reads must stay in
        // this order.
        if ((flags & 0x0001L) != 0) {
            extraSize = reader.readVint();
            // The limit is the whole header byte length, not the size vint's value.
            if (extraSize >= limit) {
                throw new UnsupportedMethodException("RAR5 ExtraSize >= HeaderSize");
            }
        }
        long dataSize = 0;
        if ((flags & 0x0002L) != 0) {
            dataSize = reader.readVint();
        }

        // This is where the type-specific fields begin. FileBlock readers start here.
        final int payloadOffset = reader.getPosition();

        // headerSize is the array length, which includes the CRC and size vint, not the decoded
        // size vint.
        BlockHeader header = new BlockHeader(type, typeCode, flags, crcRar, bytes.length, extraSize, dataSize);
        header.dataOffset = payloadOffset;
        header.setCrcMismatch(didTheEncryptedHeaderIntegrityCheckFail);

        return header;
    }

    /**
     * Returns the size of the data area, if any.
     */
    public long getDataSize() {
        return dataSize;
    }

    /**
     * Returns the size of the extra area, if any.
     */
    public long getExtraSize() {
        return extraSize;
    }

    /**
     * Returns the offset where the data area (or potentially extra) starts.
     */
    public int getDataOffset() {
        return dataOffset;
    }

    /**
     * Returns the block header size.
     */
    public int getHeaderSize() {
        return headerSize;
    }

    /**
     * Returns the {@link BlockType} decoded.
     */
    public BlockType getBlockType() {
        return blockType;
    }

    /**
     * If this is a sub-block/child of other block.
     */
    public boolean isChild() {
        // Flag bit 0x20 marks a child block.
        return (flags & 0x20L) != 0;
    }

    /**
     * If this header crosses a volume boundary, marking continuation from previous volume.
     */
    public boolean isSplitBefore() {
        // Flag bit 0x08 marks continuation from the previous volume.
        return (flags & 0x08L) != 0;
    }

    private static final long BLOCK_FLAG_SKIP_IF_UNKNOWN = 0x0004;
}
