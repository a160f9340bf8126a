/*
 * Per-task notification state: the builder, the last posted percentage (-1 when the size is
 * unknown) and the notification id.
 */
package com.belrenor.notify;

import com.belrenor.download.DownloadStatus;

public final class NotifyInfo {
    public DownloadStatus status;
    public G2.j_2.e_2 builder;
    public int progress;
    public int id;
}
