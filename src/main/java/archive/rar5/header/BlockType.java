package archive.rar5.header;

/**
 * RAR 5.0 block header type field.
 */
public enum BlockType {
    /** Archive signature block. */
    MARK(0),
    /** Main archive header block. */
    MAIN(1),
    /** File block. */
    FILE(2),
    /** Service block. */
    SERVICE(3),
    /** Encryption header. */
    CRYPT(4),
    /** End-of-archive block. */
    ENDARC(5);

    private final int value;

    private BlockType(final int value) {
        this.value = value;
    }

    /**
     * Each call returns a new array, so callers may change it.
     */
    public static BlockType[] copyValues() {
        return new BlockType[] {
            MARK, MAIN, FILE, SERVICE, CRYPT, ENDARC
        };
    }

    /**
     * Returns null for unknown codes. BlockHeader.parse uses that null to choose between skipping
     * and failing.
     */
    public static BlockType fromValue(long v) {
        for (BlockType b : BlockType.values()) {
            if (b.value == v) {
                return b;
            }
        }
        return null;
    }
}
