/*
 * Wraps a LoaderError in an unchecked exception whose message embeds that error.
 */
package app.loader

class LoaderException(val error: LoaderError) : RuntimeException("Game Loader error: $error")
