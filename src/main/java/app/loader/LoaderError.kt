/*
 * Lists the kinds of game-load failure as singleton objects; only MissingBiosFiles carries data,
 * the names of the absent files.
 */
package app.loader

sealed class LoaderError {
    object NoCoreError : LoaderError()
    object InvalidRomError : LoaderError()
    object SaveStateError : LoaderError()
    object UnsupportedSystemError : LoaderError()
    data class MissingBiosFiles(val missingFiles: List<String>) : LoaderError()
    object CoreLoadError : LoaderError()
    object NetworkError : LoaderError()
    object UnknownError : LoaderError()
}
