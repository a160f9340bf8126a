package archive.rar5.header;

/**
 * Data from the header REDIR block, if one.
 */
public final class LinkInfo {
    public final LinkType type;
    public final boolean directory;

    /** Redirection target. */
    public final String target;

    /**
     * All fields are final. target is stored as given.
     */
    public LinkInfo(final LinkType type, final boolean directory, final String target) {
        this.type = type;
        this.directory = directory;
        this.target = target;
    }
}
