package archive.rar5.header;

public enum HashType {
    /**
     * Code 0 is the only hash type defined here.
     */
    BLAKE2(0x0000);

    private final long value;

    private HashType(final long value) {
        this.value = value;
    }

    public static HashType[] copyValues() {
        return new HashType[] { BLAKE2 };
    }
}
