package app.shader

/**
 * The renderer names the game screen knows how to apply; catalog entries naming any other are
 * refused.
 */
object ShaderRenderers {
    private val renderers =
        setOf("auto", "sharp", "smooth", "crt", "lcd", "cut", "cut2", "cut3", "retroarch-glsl")

    fun supportedRenderers(): Set<String> = renderers
}
