package archive.rar5.header;

/** OS with which the file was archived (in the file header). */
public enum HostOs {
    WINDOWS(0x0),
    UNIX(0x01);
    ;

    private final long value;

    private HostOs(long value) {
        this.value = value;
    }

    /**
     * Each call returns a new array.
     */
    public static HostOs[] copyValues() {
        return new HostOs[] { WINDOWS, UNIX };
    }

    /**
     * Returns null for codes other than 0 and 1.
     */
    public static HostOs fromValue(long v) {
        for (HostOs h : HostOs.values()) {
            if (h.value == v) {
                return h;
            }
        }
        return null;
    }
}
