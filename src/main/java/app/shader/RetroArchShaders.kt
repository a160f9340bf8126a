package app.shader

import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPass
import com.pelreno.lemuroid.app.shared.game.filters.RetroArchGlslPreset

/**
 * RetroArch GLSL presets shipped with the app.
 */
object RetroArchShaders {
    /** One pass, GLSL ES 1.0: every screen pixel takes the colour of the nearest game pixel. */
    fun nearest(): RetroArchGlslPreset =
        RetroArchGlslPreset(passes = listOf(RetroArchGlslPass(source = NEAREST_SOURCE, linear = false)))

    private val NEAREST_SOURCE =
        """
        #if defined(VERTEX)
        attribute vec4 VertexCoord;
        attribute vec4 TexCoord;
        uniform mat4 MVPMatrix;
        varying vec2 vTexCoord;
        void main() {
            gl_Position = MVPMatrix * VertexCoord;
            vTexCoord = TexCoord.xy;
        }
        #elif defined(FRAGMENT)
        precision mediump float;
        uniform sampler2D Texture;
        uniform vec2 TextureSize;
        varying vec2 vTexCoord;
        void main() {
            vec2 texel = (floor(vTexCoord * TextureSize) + 0.5) / TextureSize;
            gl_FragColor = texture2D(Texture, texel);
        }
        #endif
        """.trimIndent()
}
