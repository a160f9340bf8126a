package archive.rar5.header;

/** RAR 5.0 redirection (hard/symlink) types. */
public enum LinkType {
    NONE(0),
    UNIX_SYMLINK(1),
    WIN_SYMLINK(2),
    JUNCTION(3),
    HARDLINK(4),
    FILE_COPY(5);

    private final long value;

    private LinkType(long value) {
        this.value = value;
    }

    /**
     * Each call returns a new array.
     */
    public static LinkType[] copyValues() {
        return new LinkType[] { NONE, UNIX_SYMLINK, WIN_SYMLINK, JUNCTION, HARDLINK, FILE_COPY };
    }

    /**
     * Returns null for unknown codes.
     */
    public static LinkType fromValue(long v) {
        for (LinkType h : LinkType.values()) {
            if (h.value == v) {
                return h;
            }
        }
        return null;
    }
}
