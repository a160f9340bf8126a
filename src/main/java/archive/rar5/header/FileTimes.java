package archive.rar5.header;

import java.nio.file.attribute.FileTime;
import java.time.Instant;

/**
 * Time conversion functions for RAR5 timestamps.
 */
public abstract class FileTimes {
    /** Seconds from 1601 to 1970. */
    private static final long WINDOWS_TO_UNIX_EPOCH_SECONDS = 11_644_473_600L;
    private static final long NANOS_PER_SECOND = 1_000_000_000L;
    private static final long TICKS_PER_SECOND = 10_000_000L;
    private static final long NANOS_PER_TICK = 100L;

    public static FileTime fromUnixNanos(final long unixNanos) {
        // floorDiv and floorMod keep the nanosecond part in 0 to 999,999,999 for negative input.
        // For example, -1 ns becomes second -1 and nano 999,999,999.
        return FileTime.from(Instant.ofEpochSecond(
            Math.floorDiv(unixNanos, NANOS_PER_SECOND),
            Math.floorMod(unixNanos, NANOS_PER_SECOND)));
    }

    /**
     * Callers pass an unsigned 32-bit value, so the time is never before 1970.
     */
    public static FileTime fromUnixSeconds(final long unixSeconds) {
        return FileTime.from(Instant.ofEpochSecond(unixSeconds));
    }

    public static FileTime fromWindowsTicks(final long windowsTicks) {
        // Ticks are 100 ns units counted from 1601. For example, 116,444,736,000,000,000 ticks is
        // 11,644,473,600 s, which maps to the Unix epoch.
        return FileTime.from(Instant.ofEpochSecond(
            Math.floorDiv(windowsTicks, TICKS_PER_SECOND) - WINDOWS_TO_UNIX_EPOCH_SECONDS,
            Math.floorMod(windowsTicks, TICKS_PER_SECOND) * NANOS_PER_TICK));
    }
}
