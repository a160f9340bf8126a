package work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.pelreno.lemuroid.app.shared.library.LibraryIndexWork

/** Schedules the library work with WorkManager. */
object WorkScheduler {
    const val LIBRARY_INDEX_WORK = "LibraryIndexWork"

    /** Indexes the library again; a run still waiting is replaced. */
    fun schedule(context: Context) {
        WorkManager.getInstance(context).enqueueUniqueWork(
            LIBRARY_INDEX_WORK,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(LibraryIndexWork::class.java),
        )
    }
}
