// Stand-in for the emulator renderer's shader choice (an OpenGL renderer, not rebuilt): the tree
// only checks that the RetroArch GLSL kind exists.
package com.pelreno.libretrodroid;

public abstract class ShaderConfig {
    public static final class RetroArchGlsl extends ShaderConfig {}
}
