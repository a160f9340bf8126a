/*
 * Maintains the list of shader filters by merging built-in presets with a remote JSON catalog, and
 * prepares RetroArch GLSL presets for a chosen filter. refreshCatalog downloads and validates the
 * catalog, writes it atomically to noBackupFilesDir, records the fetch time and URL in shared
 * preferences, and publishes a State through a StateFlow. findFilter and resolvePreset read that
 * state, first reloading it when the catalog file's modification time changes. resolvePreset loads
 * a preset from inline catalog data, then the memory cache, then a per-preset disk file, and
 * downloads it only as a last resort. Every catalog entry and preset goes through sanitizePreset
 * or validateRetroArchPreset, which bound sizes, counts and numeric ranges.
 */
package app.shader

import android.content.Context
import androidx.core.content.edit
import com.pelreno.lemuroid.app.shared.game.filters.CachedRetroArchGlslPreset
import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPass
import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPreset
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexCatalogPayload
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexParameters
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import com.pelreno.libretrodroid.ShaderConfig
import timber.log.Timber
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class NorveNexRepository(
    context: Context,
    okHttpClient: OkHttpClient,
) {
    /**
     * The application context is used so the repository does not keep a reference to the context
     * passed in.
     */
    private val appContext = context.applicationContext
    /**
     * Built-in presets form the base of every merged list, and findFilter expects one of them to
     * have the id "auto".
     */
    private val builtInFilters = ShaderPresets.getPresets(appContext)
    private val preferences =
        appContext.getSharedPreferences(CACHE_PREFERENCES, Context.MODE_PRIVATE)
    /**
     * AtomicFile writes go to a separate file and replace the base file only on finishWrite, so a
     * failed write leaves the previous catalog readable.
     */
    private val catalogFile =
        android.util.AtomicFile(
            File(
                appContext.noBackupFilesDir,
                CATALOG_FILE_NAME,
            ),
        )
    private val presetDirectory =
        File(
            appContext.noBackupFilesDir,
            PRESET_DIRECTORY_NAME,
        )
    /**
     * A client derived with newBuilder shares the caller's connection pool but has its own
     * timeouts; it serves both catalog requests and preset downloads.
     */
    private val httpClient =
        okHttpClient
            .newBuilder()
            .connectTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    private val json =
        Json {
            // Catalog entries may carry fields the serializable classes lack; without this setting
            // decoding would fail on them and the entry would be skipped.
            ignoreUnknownKeys = true
        }
    /**
     * Serializes refreshCatalog, so two refreshes never race on the state, the catalog file or the
     * preferences.
     */
    private val catalogMutex = Mutex()
    /**
     * Serializes the slow path of resolvePreset, so concurrent callers asking for the same missing
     * preset download it once.
     */
    private val presetMutex = Mutex()
    /**
     * Entries keep the URL they came from, so a preset whose catalog URL has changed counts as a
     * miss instead of returning outdated shader code.
     */
    private val memoryPresetCache = ConcurrentHashMap<String, CachedRetroArchGlslPreset>()
    private val remoteSource = RetroArchShaderLoader(httpClient)
    /**
     * Referencing the class fails at runtime when the library lacks it, and runCatching turns that
     * failure into false; sanitizePreset then rejects every retroarch-glsl entry.
     */
    private val retroArchAvailable =
        runCatching {
            ShaderConfig.RetroArchGlsl::class.java
        }.isSuccess

    /**
     * Snapshot published to observers; lastUpdatedAt is null until a refresh has succeeded, and
     * refreshFailed stays set until the next refresh attempt.
     */
    data class State(
        val filters: List<NorveNexPreset>,
        val isRefreshing: Boolean = false,
        val isRemoteConfigured: Boolean = false,
        val lastUpdatedAt: Long? = null,
        val refreshFailed: Boolean = false,
    )

    /**
     * Declared after catalogFile, json and retroArchAvailable because Kotlin runs property
     * initializers in order and readCachedCatalog uses all three.
     */
    private val cachedFilters = readCachedCatalog()
    /**
     * lastModified returns 0 when the file is missing; reloadIfChanged ignores 0, so a missing
     * catalog never triggers a reload.
     */
    private var lastKnownModified = catalogFile.baseFile.lastModified()
    private val mutableStateFlow =
        MutableStateFlow(
            State(
                filters = mergeWithBuiltIns(cachedFilters),
                isRemoteConfigured = MaterialPalette.catalogUrl(appContext).isNotBlank(),
                lastUpdatedAt = preferences.getLong(KEY_LAST_UPDATED_AT, 0L).takeIf { it > 0L },
            ),
        )
    val state = mutableStateFlow.asStateFlow()

    init {
        android.util.Log.i(
            "LemuroidShaderFilters",
            "Repository initialized: builtIns=${builtInFilters.size}, cached=${cachedFilters.size}, retroArchRuntime=$retroArchAvailable, configured=${mutableStateFlow.value.isRemoteConfigured}",
        )
        if (!retroArchAvailable) {
            android.util.Log.e(
                "LemuroidShaderFilters",
                "RetroArch GLSL runtime is missing; every retroarch-glsl catalog item will be rejected. Verify the packaged libretrodroid-local AAR.",
            )
        }
    }

    /**
     * Unknown ids fall back to the built-in "auto" preset, so callers always get a filter; first
     * throws if the built-ins have no "auto" entry.
     */
    fun findFilter(filterId: String): NorveNexPreset {
        // Picks up a catalog file that changed on disk without going through this object's
        // recorded timestamp before the lookup.
        reloadIfChanged()
        val selected =
            mutableStateFlow.value.filters.firstOrNull { it.presetId == filterId }
                ?: builtInFilters.first { it.presetId == "auto" }
        android.util.Log.i(
            "LemuroidShaderFilters",
            "Selected filter: requested=$filterId, resolved=${selected.presetId}, renderer=${selected.renderer}, minimumGles=${selected.minimumGles}",
        )
        return selected
    }

    suspend fun resolvePreset(filterId: String): NorveNexPreset? {
        val filter = findFilter(filterId)
        // Filters with any other renderer need no preset data and are returned as found.
        if (filter.renderer != RENDERER_RETROARCH_GLSL) return filter
        // Catalog entries may carry the preset inline; sanitizePreset has already validated it, so
        // it is used without caching or downloading.
        filter.retroArch?.let { preset ->
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset ready from inline catalog data: id=${filter.presetId}",
            )
            return filter.withRetroArchPreset(preset)
        }
        val presetUrl = filter.presetUrl
        if (presetUrl.isNullOrBlank()) {
            android.util.Log.e(
                "LemuroidShaderFilters",
                "Shader preset cannot be prepared because presetUrl is missing: id=${filter.presetId}",
            )
            return null
        }

        // Lock-free fast path; a hit only counts when the cached entry came from the same URL the
        // filter now points to.
        memoryPresetCache[filter.presetId]?.takeIf { it.presetUrl == presetUrl }?.let { cached ->
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset memory cache hit: id=${filter.presetId}",
            )
            return filter.withRetroArchPreset(cached.preset)
        }

        presetMutex.withLock {
            // Checked again under the lock because another caller may have filled the cache while
            // this one was waiting.
            memoryPresetCache[filter.presetId]?.takeIf { it.presetUrl == presetUrl }?.let { cached ->
                android.util.Log.i(
                    "LemuroidShaderFilters",
                    "Shader preset memory cache hit after lock: id=${filter.presetId}",
                )
                return filter.withRetroArchPreset(cached.preset)
            }
            // readPresetCache returns null on a missing, stale, oversized, corrupt or invalid
            // file, which falls through to the download.
            withContext(Dispatchers.IO) { readPresetCache(filter.presetId, presetUrl) }?.let { cached ->
                memoryPresetCache[filter.presetId] = CachedRetroArchGlslPreset(presetUrl, cached)
                return filter.withRetroArchPreset(cached)
            }
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset cache miss; downloading on first use: id=${filter.presetId}, url=$presetUrl",
            )

            // Any download error is logged and makes the whole call return null; nothing is cached
            // for this failure, so the next call tries again.
            val downloaded =
                runCatching {
                    withContext(Dispatchers.IO) { remoteSource.loadPreset(presetUrl) }
                }.onFailure { error ->
                    Timber.e(error, "Unable to download RetroArch shader preset ${filter.presetId}")
                    android.util.Log.e(
                        "LemuroidShaderFilters",
                        "Shader preset download failed: id=${filter.presetId}, error=${error.message}",
                        error,
                    )
                }.getOrNull()
                    ?: return null
            // Downloaded presets pass the same checks as inline ones; a rejected preset is neither
            // cached nor returned.
            val preset =
                validateRetroArchPreset(downloaded)
                    ?: run {
                        android.util.Log.e(
                            "LemuroidShaderFilters",
                            "Downloaded shader preset failed validation: id=${filter.presetId}",
                        )
                        return null
                    }
            val entry =
                CachedRetroArchGlslPreset(
                    presetUrl = presetUrl,
                    preset = preset,
                )
            // Filled before the disk write, so if that write fails the preset is still served from
            // memory for the life of this object.
            memoryPresetCache[filter.presetId] = entry
            withContext(Dispatchers.IO) {
                // A disk write failure is logged and swallowed; the prepared preset is still
                // returned.
                runCatching { writePresetCache(filter.presetId, entry) }
                    .onFailure { error ->
                        Timber.e(error, "Unable to cache RetroArch shader preset ${filter.presetId}")
                        android.util.Log.e(
                            "LemuroidShaderFilters",
                            "Shader preset cache write failed: id=${filter.presetId}, error=${error.message}",
                            error,
                        )
                    }
            }
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset downloaded and prepared: id=${filter.presetId}, passes=${preset.passes.size}",
            )
            return filter.withRetroArchPreset(preset)
        }
    }

    /**
     * Returns true when the cached catalog is still fresh or a new one was applied, and false when
     * no URL is set, the URL is invalid or the fetch failed.
     */
    suspend fun refreshCatalog(force: Boolean): Boolean {
        return catalogMutex.withLock {
            val catalogUrl = MaterialPalette.catalogUrl(appContext)
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Refresh requested: force=$force, url=${catalogUrl.ifEmpty { "<empty>" }}, currentFilters=${mutableStateFlow.value.filters.size}",
            )
            // A blank URL clears both the refreshing and failure flags so the UI shows the
            // repository as unconfigured, not as failed.
            if (catalogUrl.isBlank()) {
                android.util.Log.w(
                    "LemuroidShaderFilters",
                    "Refresh skipped because no catalog URL is configured",
                )
                mutableStateFlow.value =
                    mutableStateFlow.value.copy(
                        isRefreshing = false,
                        isRemoteConfigured = false,
                        refreshFailed = false,
                    )
                return@withLock false
            }

            val current = mutableStateFlow.value
            val now = System.currentTimeMillis()
            val lastCatalogUrl = preferences.getString(KEY_LAST_CATALOG_URL, null)
            val lastUpdatedAt = current.lastUpdatedAt
            // Skips the network only when not forced, the URL matches the one last fetched and
            // less than the interval has passed; with a six-hour interval, a refresh one hour
            // after the last success returns true at once.
            if (
                !force &&
                lastCatalogUrl == catalogUrl &&
                lastUpdatedAt != null &&
                now - lastUpdatedAt < CATALOG_REFRESH_INTERVAL_MILLIS
            ) {
                android.util.Log.i(
                    "LemuroidShaderFilters",
                    "Refresh skipped because cache is fresh: lastUpdatedAt=$lastUpdatedAt",
                )
                return@withLock true
            }
            val url = catalogUrl.toHttpUrlOrNull()
            // Rejects strings OkHttp cannot parse as an HTTP URL; the failure is published with
            // isRemoteConfigured true since a URL was set.
            if (url == null || url.scheme !in setOf("https", "http")) {
                android.util.Log.e(
                    "LemuroidShaderFilters",
                    "Refresh rejected invalid catalog URL: $catalogUrl",
                )
                mutableStateFlow.value =
                    current.copy(
                        isRemoteConfigured = true,
                        refreshFailed = true,
                    )
                return@withLock false
            }

            // Published before the network call so observers can show progress; current stays the
            // base for the failure state later.
            mutableStateFlow.value =
                current.copy(
                    isRefreshing = true,
                    isRemoteConfigured = true,
                    refreshFailed = false,
                )

            runCatching {
                withContext(Dispatchers.IO) {
                    android.util.Log.i(
                        "LemuroidShaderFilters",
                        "Requesting filter catalog: $url",
                    )
                    httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                        val redirectCount = generateSequence(response.priorResponse) { it.priorResponse }.count()
                        android.util.Log.i(
                            "LemuroidShaderFilters",
                            "Catalog response: code=${response.code}, requestedUrl=$url, finalUrl=${response.request.url}, redirects=$redirectCount, contentType=${response.body?.contentType()}, contentLength=${response.body?.contentLength()}",
                        )
                        if (!response.isSuccessful) {
                            throw IllegalStateException(
                                "Filter catalog request failed with HTTP ${response.code}",
                            )
                        }
                        val body = response.body?.bytes()
                            ?: throw IllegalStateException("Filter catalog is empty")
                        android.util.Log.i(
                            "LemuroidShaderFilters",
                            "Catalog body received: bytes=${body.size}",
                        )
                        // Bodies above MAX_CATALOG_BYTES (512 KiB) are rejected before parsing.
                        if (body.size > MAX_CATALOG_BYTES) {
                            throw IllegalStateException("Filter catalog is too large")
                        }
                        // parseCatalog throws when a non-empty catalog yields no valid filters,
                        // which fails the refresh and keeps the previous list.
                        val remoteFilters = parseCatalog(body.toString(Charsets.UTF_8))
                        android.util.Log.i(
                            "LemuroidShaderFilters",
                            "Catalog parsed: accepted=${remoteFilters.size}, retroArch=${remoteFilters.count { it.renderer == RENDERER_RETROARCH_GLSL }}",
                        )
                        android.util.Log.i(
                            "LemuroidShaderFilters",
                            "Catalog ready for display without shader downloads: filters=${remoteFilters.size}",
                        )
                        // Written inside the IO block so a cache write failure also fails the
                        // refresh, and preferences and state stay unchanged.
                        writeCatalogCache(remoteFilters)
                        remoteFilters
                    }
                }
            }.onSuccess { remoteFilters ->
                preferences.edit {
                    putLong(KEY_LAST_UPDATED_AT, now)
                    putString(KEY_LAST_CATALOG_URL, catalogUrl)
                }
                val mergedFilters = mergeWithBuiltIns(remoteFilters)
                android.util.Log.i(
                    "LemuroidShaderFilters",
                    "Refresh succeeded: remote=${remoteFilters.size}, merged=${mergedFilters.size}, ids=${remoteFilters.joinToString(limit = 20) { it.presetId }}",
                )
                // A fresh State resets isRefreshing and refreshFailed to their false defaults.
                mutableStateFlow.value =
                    State(
                        filters = mergedFilters,
                        isRemoteConfigured = true,
                        lastUpdatedAt = now,
                    )
            }.onFailure { error ->
                Timber.e(error, "Unable to refresh shader filter catalog")
                android.util.Log.e(
                    "LemuroidShaderFilters",
                    "Refresh failed: ${error.message}",
                    error,
                )
                // The previous filters remain on failure; only the flags change.
                mutableStateFlow.value =
                    current.copy(
                        isRefreshing = false,
                        isRemoteConfigured = true,
                        refreshFailed = true,
                    )
            }.isSuccess
        }
    }

    /**
     * findFilter can run on several threads at once; synchronizing keeps the compare, reload and
     * timestamp update together.
     */
    @Synchronized
    private fun reloadIfChanged() {
        val modified = catalogFile.baseFile.lastModified()
        // Example: the recorded time is 1000 and another write sets it to 2000, so the file is
        // reread and merged again; a time of 0 means no file and is skipped.
        if (modified > 0L && modified != lastKnownModified) {
            val cachedFilters = readCachedCatalog()
            lastKnownModified = modified
            mutableStateFlow.value =
                mutableStateFlow.value.copy(
                    filters = mergeWithBuiltIns(cachedFilters),
                )
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Catalog cache changed on disk: cached=${cachedFilters.size}, merged=${mutableStateFlow.value.filters.size}",
            )
        }
    }

    /**
     * Built-ins go in first, so a remote entry with the same id replaces the built-in while
     * keeping that id's map slot, and the final order comes only from ShaderPresets.presetOrder.
     */
    private fun mergeWithBuiltIns(remoteFilters: List<NorveNexPreset>): List<NorveNexPreset> {
        val merged = LinkedHashMap<String, NorveNexPreset>()
        builtInFilters.forEach { merged[it.presetId] = it }
        remoteFilters.forEach { remoteFilter ->
            // The catalog controls presentation and ordering, never the no-shader fallback behavior.
            val localFilter =
                if (remoteFilter.presetId == "auto") {
                    // A remote "auto" entry keeps its name and description but is forced to the
                    // plain renderer with default parameters, no preset data and GLES 2.
                    remoteFilter.copy(
                        renderer = "auto",
                        parameters = NorveNexParameters(),
                        presetUrl = null,
                        retroArch = null,
                        popular = false,
                        minimumGles = 2,
                    )
                } else {
                    remoteFilter
                }
            merged[remoteFilter.presetId] = localFilter
        }
        return merged.values.sortedWith(ShaderPresets.presetOrder)
    }

    /**
     * Accepts either a bare array of filters or an object holding a "filters" array, after
     * unwrapPayload has removed envelopes.
     */
    private fun parseCatalog(text: String): List<NorveNexPreset> {
        val root = unwrapPayload(json.parseToJsonElement(text))
        val items =
            when (root) {
                is JsonArray -> root
                is JsonObject ->
                    root["filters"] as? JsonArray
                        ?: throw IllegalStateException("Filter catalog does not contain a filters array")
                else -> throw IllegalStateException("Filter catalog has an unsupported payload")
            }
        // Counted only for the summary log; entries that fail to decode are skipped without
        // failing the catalog.
        var decodeFailures = 0
        val catalog =
            items.mapIndexedNotNull { index, item ->
                runCatching { json.decodeFromJsonElement<NorveNexPreset>(item) }
                    .onFailure {
                        decodeFailures++
                        android.util.Log.w(
                            "LemuroidShaderFilters",
                            "Ignoring catalog item $index: JSON decode failed",
                            it,
                        )
                    }
                    .getOrNull()
            }
        // distinctBy keeps the first entry for each trimmed id, so later duplicates are dropped.
        val sanitized =
            catalog
                .mapNotNull(::sanitizePreset)
                .distinctBy { it.presetId }
        // Example: 5 raw items, 1 decode failure and 3 accepted give decoded=4 and
        // rejectedOrDuplicate=1.
        android.util.Log.i(
            "LemuroidShaderFilters",
            "Catalog validation complete: raw=${items.size}, decoded=${items.size - decodeFailures}, accepted=${sanitized.size}, rejectedOrDuplicate=${items.size - decodeFailures - sanitized.size}, retroArchRuntime=$retroArchAvailable",
        )
        // An empty array passes and yields an empty list, which leaves only the built-ins after
        // merging; a non-empty array with nothing valid is an error.
        if (items.isNotEmpty() && sanitized.isEmpty()) {
            throw IllegalStateException("Filter catalog does not contain any valid filters")
        }
        return sanitized
    }

    // Unwraps "data" envelopes and catalogs encoded as JSON strings, at most three levels deep.
    private fun unwrapPayload(
        element: JsonElement,
        depth: Int = 0,
    ): JsonElement {
        // Stops unwrapping after three levels and returns the element as it is, which parseCatalog
        // then accepts or rejects.
        if (depth >= 3) return element
        return when (element) {
            is JsonObject -> {
                val wrapped = element["data"]
                // An object that has both "data" and "filters" is treated as the catalog itself.
                if (wrapped != null && element["filters"] == null) {
                    unwrapPayload(wrapped, depth + 1)
                } else {
                    element
                }
            }
            is JsonPrimitive -> {
                val text = element.contentOrNull?.trim().orEmpty()
                // Example: {"data":"[...]"} becomes the string at depth 1 and the parsed array at
                // depth 2; strings not starting with a bracket are returned unchanged.
                if (element.isString && (text.startsWith("{") || text.startsWith("["))) {
                    unwrapPayload(json.parseToJsonElement(text), depth + 1)
                } else {
                    element
                }
            }
            else -> element
        }
    }

    /**
     * Returns a trimmed, bounded copy of a catalog entry, or null after logging why it was
     * rejected; the cached catalog is checked here again on load, so the current runtime also
     * applies to older cached entries.
     */
    private fun sanitizePreset(preset: NorveNexPreset): NorveNexPreset? {
        val presetId = preset.presetId.trim()
        val renderer = preset.renderer.trim().lowercase(Locale.ROOT)
        fun reject(reason: String): NorveNexPreset? {
            android.util.Log.w(
                "LemuroidShaderFilters",
                "Catalog filter rejected: id=${presetId.ifEmpty { "<empty>" }}, reason=$reason",
            )
            return null
        }
        if (!preset.enabled) return reject("disabled")
        // The id is checked after trimming and must be 1 to 64 letters, digits, dots, underscores
        // or hyphens.
        if (!ID_PATTERN.matches(presetId)) return reject("invalid id")
        // The renderer is compared in lower case, so "RetroArch-GLSL" is accepted as
        // "retroarch-glsl".
        if (renderer !in ShaderRenderers.supportedRenderers()) return reject("unsupported renderer '$renderer'")
        if (renderer == RENDERER_RETROARCH_GLSL && !retroArchAvailable) {
            return reject("installed LibretroDroid has no RetroArch GLSL runtime")
        }
        // Names are cut to 80 characters and fall back to the id when blank.
        val presentationName =
            preset.presetName
                .trim()
                .take(80)
                .ifEmpty { presetId }
        // Keys are cut to 24 characters and values to 80, pairs left empty after trimming are
        // dropped, and at most 16 are kept.
        val localizedNames =
            preset.localizedNames
                .asSequence()
                .map { (key, value) -> key.trim().take(24) to value.trim().take(80) }
                .filter { (key, value) -> key.isNotEmpty() && value.isNotEmpty() }
                .take(16)
                .toMap()
        // The requested level is bounded to 2..3, and cut2 and cut3 then raise it to 3; for
        // example 5 becomes 3, and cut2 with 2 also becomes 3.
        val minimumGles = preset.minimumGles.coerceIn(2, 3)
        val effectiveMinimumGles =
            maxOf(
                minimumGles,
                if (renderer == RENDERER_CUT2 || renderer == RENDERER_CUT3) 3 else 2,
            )
        // Only retroarch-glsl entries keep a URL; it is trimmed, cut to 2048 characters and
        // dropped when empty.
        val presetUrl =
            if (renderer == RENDERER_RETROARCH_GLSL) {
                preset.presetUrl
                    ?.trim()
                    ?.take(MAX_URL_LENGTH)
                    ?.takeIf(String::isNotEmpty)
            } else {
                null
            }
        // An inline preset that fails validation becomes null instead of rejecting the entry, so
        // the entry survives if it also has a URL.
        val inlineRetroArch =
            if (renderer == RENDERER_RETROARCH_GLSL) validateRetroArchPreset(preset.retroArch) else null
        if (renderer == RENDERER_RETROARCH_GLSL && presetUrl == null && inlineRetroArch == null) {
            return reject("missing presetUrl and inline preset")
        }
        return preset.copy(
            presetId = presetId,
            presetName = presentationName,
            localizedNames = localizedNames,
            description = preset.description.trim().take(240),
            renderer = renderer,
            parameters = clampParameters(preset.parameters),
            presetUrl = presetUrl,
            retroArch = inlineRetroArch,
            order = preset.order.coerceIn(-10_000, 10_000),
            minimumGles = effectiveMinimumGles,
        )
    }

    /**
     * Each value is bounded to its range, and each bottom value is raised to at least its top
     * value; example: topPeak 1.4 becomes 1.0 and bottomPeak 0.3 becomes max(0.3, 1.0) = 1.0,
     * while null values stay null.
     */
    private fun clampParameters(parameters: NorveNexParameters): NorveNexParameters {
        val topPeak = parameters.topPeak?.coerceIn(0.0f, 1.0f)
        // With no top value the bottom value is compared against 0 and therefore only bounded.
        val bottomPeak = parameters.bottomPeak?.coerceIn(0.0f, 1.0f)?.let { max(it, topPeak ?: 0.0f) }
        val topHotspot = parameters.topHotspot?.coerceIn(0.0f, 1.0f)
        val bottomHotspot = parameters.bottomHotspot?.coerceIn(0.0f, 1.0f)?.let { max(it, topHotspot ?: 0.0f) }
        return parameters.copy(
            topPeak = topPeak,
            bottomPeak = bottomPeak,
            topHotspot = topHotspot,
            bottomHotspot = bottomHotspot,
            strength = parameters.strength?.coerceIn(0.0f, 1.0f),
            amount = parameters.amount?.coerceIn(0.0f, 1.0f),
            factor = parameters.factor?.coerceIn(0.1f, 10.0f),
            boost = parameters.boost?.coerceIn(0.0f, 2.0f),
            fade = parameters.fade?.coerceIn(0.0f, 1.0f),
            level = parameters.level?.coerceIn(1, 12),
        )
    }

    /**
     * On any error the partial write is discarded with failWrite and the error is rethrown, so the
     * caller sees the failure and the old file stays intact.
     */
    private fun writeCatalogCache(filters: List<NorveNexPreset>) {
        val output = catalogFile.startWrite()
        try {
            val bytes =
                json.encodeToString(NorveNexCatalogPayload(filters = filters))
                    .toByteArray(Charsets.UTF_8)
            output.write(bytes)
            catalogFile.finishWrite(output)
            // Recording the new time here stops reloadIfChanged from reloading this object's own
            // write.
            lastKnownModified = catalogFile.baseFile.lastModified()
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Catalog cache written: filters=${filters.size}, bytes=${bytes.size}",
            )
        } catch (error: Throwable) {
            catalogFile.failWrite(output)
            throw error
        }
    }

    /**
     * A missing file gives an empty list quietly; an unreadable or undecodable file is logged and
     * also gives an empty list, so startup never fails on the cache.
     */
    private fun readCachedCatalog(): List<NorveNexPreset> {
        if (!catalogFile.baseFile.exists()) {
            android.util.Log.d(
                "LemuroidShaderFilters",
                "No cached filter catalog found at ${catalogFile.baseFile}",
            )
            return emptyList()
        }
        return runCatching {
            val payload =
                json.decodeFromString<NorveNexCatalogPayload>(
                    catalogFile.readFully().toString(Charsets.UTF_8),
                )
            // Entries are sanitized again on load, so limits and the runtime check apply to cached
            // data as well.
            payload.filters.mapNotNull(::sanitizePreset)
        }.onSuccess { filters ->
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Cached catalog loaded: filters=${filters.size}, file=${catalogFile.baseFile}",
            )
        }.onFailure { error ->
            Timber.e(error, "Unable to read cached shader filter catalog")
            android.util.Log.e(
                "LemuroidShaderFilters",
                "Cached catalog read failed: ${error.message}",
                error,
            )
        }.getOrDefault(emptyList())
    }

    /**
     * One file per preset, named by its id with a .json suffix inside presetDirectory.
     */
    private fun presetFile(presetId: String): android.util.AtomicFile {
        return android.util.AtomicFile(File(presetDirectory, "$presetId.json"))
    }

    private fun readPresetCache(
        presetId: String,
        requestedUrl: String,
    ): RetroArchGlslPreset? {
        val file = presetFile(presetId)
        if (!file.baseFile.exists()) {
            android.util.Log.d(
                "LemuroidShaderFilters",
                "Shader preset disk cache miss: id=$presetId",
            )
            return null
        }
        // The disk copy is trusted only when it is within MAX_CACHED_PRESET_BYTES (2 MiB), was
        // fetched from the same URL and still passes validation.
        return runCatching {
            val bytes = file.readFully()
            if (bytes.size > MAX_CACHED_PRESET_BYTES) {
                throw IllegalStateException("Shader preset cache is too large")
            }
            val cached =
                json.decodeFromString<CachedRetroArchGlslPreset>(
                    bytes.toString(Charsets.UTF_8),
                )
            if (cached.presetUrl != requestedUrl) {
                android.util.Log.i(
                    "LemuroidShaderFilters",
                    "Shader preset disk cache is stale: id=$presetId, cachedUrl=${cached.presetUrl}, requestedUrl=$requestedUrl",
                )
                // runCatching is inline, so this returns null from readPresetCache directly and
                // skips the success and failure logging below.
                return null
            }
            validateRetroArchPreset(cached.preset)
                ?: throw IllegalStateException("Cached shader preset failed validation")
        }.onSuccess { preset ->
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset disk cache hit: id=$presetId, passes=${preset.passes.size}",
            )
        }.onFailure { error ->
            Timber.e(error, "Unable to read cached RetroArch shader preset $presetId")
            android.util.Log.e(
                "LemuroidShaderFilters",
                "Shader preset cache read failed: id=$presetId, error=${error.message}",
                error,
            )
        }.getOrNull()
    }

    /**
     * Creates the preset directory on first use; the size limit is checked before anything is
     * written, and any failure discards the temporary file and is rethrown to resolvePreset.
     */
    private fun writePresetCache(
        presetId: String,
        preset: CachedRetroArchGlslPreset,
    ) {
        if (!presetDirectory.exists() && !presetDirectory.mkdirs()) {
            throw IllegalStateException("Unable to create shader preset cache directory")
        }
        val file = presetFile(presetId)
        val output = file.startWrite()
        try {
            val bytes = json.encodeToString(preset).toByteArray(Charsets.UTF_8)
            if (bytes.size > MAX_CACHED_PRESET_BYTES) {
                throw IllegalStateException("Shader preset cache is too large")
            }
            output.write(bytes)
            file.finishWrite(output)
            android.util.Log.i(
                "LemuroidShaderFilters",
                "Shader preset cached: id=$presetId, bytes=${bytes.size}",
            )
        } catch (error: Throwable) {
            file.failWrite(output)
            throw error
        }
    }

    /**
     * Attaches the prepared preset and raises the required GLES level when the shader code needs
     * it, never lowering a level set by the catalog.
     */
    private fun NorveNexPreset.withRetroArchPreset(preset: RetroArchGlslPreset): NorveNexPreset {
        return copy(
            retroArch = preset,
            minimumGles = maxOf(minimumGles, if (preset.requiresModernGlsl()) 3 else 2),
        )
    }

    /**
     * More than one pass always counts as modern; a single pass counts only if its first #version
     * is 130 or higher, so "#version 120" gives false and "#version 130" gives true.
     */
    private fun RetroArchGlslPreset.requiresModernGlsl(): Boolean {
        if (passes.size > 1) return true
        return passes.any { pass ->
            val firstVersion =
                VERSION_PATTERN.find(pass.source)
                    ?.groupValues
                    ?.get(1)
                    ?.toIntOrNull()
            firstVersion != null && firstVersion >= 130
        }
    }

    /**
     * Returns a bounded copy of the preset or null; a preset needs 1 to 8 passes and is rejected
     * whole when any pass fails.
     */
    private fun validateRetroArchPreset(preset: RetroArchGlslPreset?): RetroArchGlslPreset? {
        val sourcePreset = preset ?: return null
        if (sourcePreset.passes.isEmpty() || sourcePreset.passes.size > MAX_RENDER_PASSES) return null
        var totalSourceLength = 0
        val passes =
            sourcePreset.passes.mapNotNull { pass ->
                val source = pass.source.removePrefix("\uFEFF")
                // The running total includes every pass examined so far, so a pass can fail only
                // because the earlier ones used up the 768 KiB budget.
                totalSourceLength += source.length
                if (
                    source.isBlank() ||
                    source.contains('\u0000') ||
                    source.length > MAX_RENDER_PASS_SIZE ||
                    totalSourceLength > MAX_TOTAL_RENDER_SOURCE_SIZE
                ) {
                    return@mapNotNull null
                }
                // Each pass must contain both the VERTEX and FRAGMENT markers, and lines starting
                // with #include or #reference are refused since passes are stored as single
                // self-contained sources.
                if (
                    !source.contains("VERTEX") ||
                    !source.contains("FRAGMENT") ||
                    source.lineSequence().any { line ->
                        val trimmed = line.trim()
                        trimmed.startsWith("#include") || trimmed.startsWith("#reference")
                    }
                ) {
                    return@mapNotNull null
                }
                // Every sampler2D uniform must use one of RESERVED_TEXTURE_NAMES, so passes that
                // need other textures are refused.
                if (
                    SAMPLER_UNIFORM_PATTERN.findAll(source).any { match ->
                        match.groupValues[1] !in RESERVED_TEXTURE_NAMES
                    }
                ) {
                    return@mapNotNull null
                }
                RetroArchGlslPass(
                    source = source,
                    linear = pass.linear,
                    scale = pass.scale?.takeIf { !it.isInfinite() && !it.isNaN() }?.coerceIn(0.25f, 8.0f) ?: 1.0f,
                    frameCountMod = pass.frameCountMod.coerceIn(0, 1_000_000),
                )
            }
        // mapNotNull drops failed passes, so a shorter list means at least one pass failed and the
        // whole preset is refused.
        if (passes.size != sourcePreset.passes.size) return null
        // Parameters need valid identifier names of up to 64 characters and finite values; at most
        // 64 are kept, the first ones in map order.
        val parameters =
            sourcePreset.parameters
                .asSequence()
                .filter { (key, value) -> key.matches(PARAMETER_NAME_PATTERN) && !value.isInfinite() && !value.isNaN() }
                .take(MAX_PRESET_PARAMETERS)
                .associate { (key, value) -> key to value }
        return RetroArchGlslPreset(passes = passes, parameters = parameters)
    }

    private companion object {
        const val CACHE_PREFERENCES = "lemuroid_shader_filter_catalog_cache"
        const val KEY_LAST_UPDATED_AT = "last_updated_at"
        const val KEY_LAST_CATALOG_URL = "last_catalog_url"
        const val CATALOG_FILE_NAME = "shader-filter-catalog.json"
        const val PRESET_DIRECTORY_NAME = "shader-filter-presets"
        const val RENDERER_RETROARCH_GLSL = "retroarch-glsl"
        const val RENDERER_CUT2 = "cut2"
        const val RENDERER_CUT3 = "cut3"
        const val REQUEST_TIMEOUT_SECONDS = 5L
        const val DOWNLOAD_TIMEOUT_SECONDS = 8L
        /**
         * Six hours in milliseconds, the minimum age before an unforced refresh fetches again.
         */
        const val CATALOG_REFRESH_INTERVAL_MILLIS = 21_600_000L
        const val MAX_CATALOG_BYTES = 512 * 1024
        const val MAX_CACHED_PRESET_BYTES = 2 * 1024 * 1024
        const val MAX_URL_LENGTH = 2_048
        const val MAX_RENDER_PASSES = 8
        const val MAX_RENDER_PASS_SIZE = 256 * 1024
        const val MAX_TOTAL_RENDER_SOURCE_SIZE = 768 * 1024
        const val MAX_PRESET_PARAMETERS = 64
        val ID_PATTERN = Regex("[A-Za-z0-9._-]{1,64}")
        val PARAMETER_NAME_PATTERN = Regex("[A-Za-z_][A-Za-z0-9_]{0,63}")
        val RESERVED_TEXTURE_NAMES =
            setOf(
                "Texture",
                "Source",
                "decal",
                "rubyTexture",
                "s0",
            )
        /**
         * Multiline mode anchors to any line start, and find returns the first #version directive
         * in the source.
         */
        val VERSION_PATTERN = Regex("""(?m)^\s*#version\s+(\d+)""")
        /**
         * Captures the sampler name after an optional precision qualifier, for example "Source" in
         * "uniform mediump sampler2D Source".
         */
        val SAMPLER_UNIFORM_PATTERN =
            Regex(
                """uniform\s+(?:(?:lowp|mediump|highp|COMPAT_PRECISION|PRECISION)\s+)?sampler2D\s+([A-Za-z_][A-Za-z0-9_]*)""",
            )
    }
}
