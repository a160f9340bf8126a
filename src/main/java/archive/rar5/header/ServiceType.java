package archive.rar5.header;

/**
 * RAR 5.0 service types.
 */
public enum ServiceType {
    LOCATOR(1),
    METADATA(2);

    private final long value;

    private ServiceType(long value) {
        this.value = value;
    }

    /**
     * Each call returns a new array.
     */
    public static ServiceType[] copyValues() {
        return new ServiceType[] { LOCATOR, METADATA };
    }

    /**
     * Returns null for unknown codes. readExtraRecords then skips the record.
     */
    public static ServiceType fromValue(long v) {
        for (ServiceType h : ServiceType.values()) {
            if (h.value == v) {
                return h;
            }
        }
        return null;
    }
}
