package archive.rar5.header;

/**
 * RAR 5.0 extra areas.
 */
public enum ExtraType {
    CRYPT(0x1),
    HASH(0x02),
    HTIME(0x03),
    VERSION(0x04),
    REDIR(0x05),
    UOWNER(0x06),
    SUBDATA(0x07);

    private final long value;

    private ExtraType(long value) {
        this.value = value;
    }

    /**
     * Each call returns a new array.
     */
    public static ExtraType[] copyValues() {
        return new ExtraType[] { CRYPT, HASH, HTIME, VERSION, REDIR, UOWNER, SUBDATA };
    }

    /**
     * Returns null for unknown record types.
     */
    public static ExtraType fromValue(long v) {
        for (ExtraType h : ExtraType.values()) {
            if (h.value == v) {
                return h;
            }
        }
        return null;
    }
}
