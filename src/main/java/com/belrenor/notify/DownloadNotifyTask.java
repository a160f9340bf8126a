/*
 * Builds and posts one download notification each time it runs. It fetches the system
 * NotificationManager once and caches it on the shared DownloadNotifier. It then takes the
 * per-task NotifyInfo, which holds the builder, the last percentage and the id, and picks a
 * description, progress and cancel behavior from the task status. An unchanged percentage is
 * skipped unless force is set, and any Throwable is printed instead of propagated.
 */
package com.belrenor.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.belrenor.download.DownloadStatus;
import com.belrenor.download.DownloadTask;
import com.belrenor.resource.ResourceUtil;

public final class DownloadNotifyTask implements Runnable {
    public final DownloadNotifier manager;
    /**
     * When true, the notification is posted even if the percentage matches the last one posted.
     */
    public final boolean force;
    public final long bytesDone;
    public final long totalBytes;
    public final DownloadTask task;

    public DownloadNotifyTask(long bytesDone, long totalBytes, DownloadTask task, DownloadNotifier manager, boolean force) {
        this.manager = manager;
        this.task = task;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
        this.force = force;
    }

    @Override
    public final void run() {
        try {
            if (this.manager.notificationManager == null) {
                Context context = this.manager.context;
                this.manager.notificationManager = context == null ? null : (NotificationManager) context.getSystemService("notification");
            }

            NotifyInfo info = DownloadNotifier.getNotifyInfo(this.manager, this.task);
            G2.j_2.e_2 builder = info.builder;
            DownloadNotifier.updateBuilder(this.manager, this.task, builder, info);
            // Read after updateBuilder and compared below, so that a redundant update is skipped.
            int progressOld = info.progress;
            // This is the default: only notifyType 2 allows dismissal. INSTALLED and FAIL force it
            // to true, IDLE and LOADING force it to false, and FINISH and PAUSE keep this value.
            boolean cancelable = this.task.notifyType == 2;
            String description = "default";
            int progress;
            boolean indeterminate;

            if (this.task.status == DownloadStatus.INSTALLED) {
                description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_click_to_open", "string"));
                indeterminate = false;
                cancelable = true;
                progress = 0;
            } else if (this.task.status == DownloadStatus.FINISH) {
                description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_click_to_install", "string"));
                progress = 100;
                indeterminate = false;
            } else {
                if (this.task.status == DownloadStatus.FAIL) {
                    description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_click_to_retry", "string"));
                    indeterminate = false;
                    cancelable = true;
                    progress = 0;
                } else {
                    // The size is known only when the total is positive and bytesDone lies between
                    // 0 and the total.
                    boolean sizeKnown = this.totalBytes > 0L && this.bytesDone >= 0L && this.bytesDone <= this.totalBytes;
                    if (sizeKnown) {
                        // Float arithmetic gives, for example, 512 of 2048 bytes as 0.25 × 100 =
                        // 25. Negative results become 0 and results above 100 are clamped.
                        if (this.totalBytes > 0L && (progress = (int) (this.bytesDone * 1.0F / this.totalBytes * 100.0F)) >= 0) {
                            if (progress > 100) {
                                progress = 100;
                            }
                        } else {
                            progress = 0;
                        }

                        // skip the update when the percentage has not changed
                        if (!this.force && progressOld == progress) {
                            return;
                        }

                        // Stored so that the next run compares against this percentage.
                        info.progress = progress;
                        indeterminate = false;
                    } else {
                        // -1 marks an unknown download size
                        info.progress = -1;
                        indeterminate = true;
                        progress = 0;
                    }

                    if (this.task.status == DownloadStatus.IDLE) {
                        // The two resource names differ by an "_or_pause" suffix, and pauseType 2
                        // selects the one without it.
                        description = this.task.pauseType == 2
                                ? this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_waiting_for_download", "string"))
                                : this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_waiting_for_download_or_pause", "string"));
                        cancelable = false;
                    } else if (this.task.status == DownloadStatus.PAUSE) {
                        description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_continue_to_download", "string"));
                    } else if (this.task.status == DownloadStatus.LOADING) {
                        if (!sizeKnown) {
                            // With no known size there is no percentage to format, so a fixed
                            // literal is used instead of a resource.
                            description = "\u4e0b\u8f7d\u4e2d\u2026";
                        } else if (this.task.pauseType == 2) {
                            // The percentage is passed to the resource string as a text format
                            // argument.
                            description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_in_download", "string"), String.valueOf(progress));
                        } else {
                            description = this.manager.context.getResources().getString(ResourceUtil.getId(this.manager.context, "notification_in_download_or_pause", "string"), String.valueOf(progress));
                        }
                        cancelable = false;
                    }
                }
            }

            // Only LOADING changes the progress bar. Other statuses leave the builder's bar as it
            // already was.
            if (this.task.status == DownloadStatus.LOADING) {
                if (indeterminate) {
                    builder = builder.r(0, 0, true);
                } else {
                    builder = builder.r(100, progress, false);
                }
            }

            builder.i(description).v(new G2.j_2.c_2().h(description));
            // The two builder calls always receive opposite booleans, and cancelable decides which
            // one gets true.
            if (cancelable) {
                builder.o(false).f(true);
            } else {
                builder.o(true).f(false);
            }

            // Posting under the task's fixed id replaces the previous notification for the same
            // task rather than adding a new one.
            this.manager.notificationManager.notify(info.id, builder.c());
        } catch (Throwable throwable) {
            // Any failure, such as a missing resource or manager, is printed, and this update is
            // dropped.
            throwable.printStackTrace();
        }
    }
}
