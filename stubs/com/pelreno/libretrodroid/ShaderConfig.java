// Stand-in for the emulator renderer's shader choice (an OpenGL renderer, not rebuilt): the game
// screen sets one on the GL view; the stand-in only keeps it.
package com.pelreno.libretrodroid;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class ShaderConfig {
    /** The renderer's own shader for a built-in filter id. */
    public static final class Default extends ShaderConfig {
        public final String id;
        public Default() { this("auto"); }
        public Default(String id) { this.id = id; }
    }

    /** A RetroArch GLSL preset: the source of each pass and the parameter values. */
    public static final class RetroArchGlsl extends ShaderConfig {
        public final List<String> passes;
        public final Map<String, Float> parameters;
        public RetroArchGlsl() { this(Collections.emptyList(), Collections.emptyMap()); }
        public RetroArchGlsl(List<String> passes, Map<String, Float> parameters) {
            this.passes = passes;
            this.parameters = parameters;
        }
    }
}
