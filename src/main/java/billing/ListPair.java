/*
 * Carries two list references together in final fields. The lists are stored as given, so their
 * contents can still change.
 */
package billing;

import java.util.List;

public final class ListPair {
    public final List first;

    public final List second;

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }

    public List getFirst() {
        return this.first;
    }

    public List getSecond() {
        return this.second;
    }
}
