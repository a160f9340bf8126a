/*
 * Builds the list of shader presets the app offers, with names and descriptions in the Context's
 * language, and sorts it for display. getPresets describes each preset through createPreset.
 * createPreset looks up the name and description strings through the given Context and fills in
 * defaults for the GLES level, the parameters and the popular flag. The finished list is then
 * sorted with presetOrder. Nothing is cached, so each call builds new presets in the Context's
 * current language; getLocale works apart from this, reading the first locale of the same
 * Context's configuration.
 */
package app.shader

import android.content.Context
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexParameters
import com.pelreno.lemuroid.app.shared.game.filters.NorveNexPreset
import java.util.Locale
import com.aldaro.retro.R.string as StringKeys

/**
 * A singleton object whose only property is presetOrder, which is built once when the object is
 * first used.
 */
object ShaderPresets {
    /**
     * The Context must hold every string resource named below, because getString throws
     * Resources.NotFoundException for an id it cannot find.
     */
    fun getPresets(context: Context): List<NorveNexPreset> {
        // Order values group presets by renderer in steps of ten, with variants at +1 and +2 (cut
        // at 50, cut-soft at 51, cut-crisp at 52), so a variant sorts just after its base when
        // both have the same popular flag. Base presets keep the default parameters, while
        // variants reuse a renderer and change only their NorveNexParameters, GLES level or
        // popular flag. The nearest entry is copied after it is built to set retroArch, a field
        // that createPreset cannot set.
        val presets = listOf(
            createPreset(context, "auto", StringKeys.PRESET_AUTO_NAME, StringKeys.PRESET_AUTO_DESCRIPTION, "auto", 0),
            createPreset(
                context,
                "nearest",
                StringKeys.PRESET_NEAREST_NAME,
                StringKeys.PRESET_NEAREST_DESCRIPTION,
                "retroarch-glsl",
                5,
                popular = true,
            ).copy(retroArch = RetroArchShaders.nearest()),
            createPreset(
                context,
                "sharp",
                StringKeys.PRESET_PIXEL_PRECISE_NAME,
                StringKeys.PRESET_PIXEL_PRECISE_DESCRIPTION,
                "sharp",
                10,
            ),
            createPreset(
                context,
                "smooth",
                StringKeys.PRESET_SOFT_PIXELS_NAME,
                StringKeys.PRESET_SOFT_PIXELS_DESCRIPTION,
                "smooth",
                20,
                popular = false,
            ),
            createPreset(
                context,
                "crt",
                StringKeys.PRESET_TUBE_MEMORY_NAME,
                StringKeys.PRESET_TUBE_MEMORY_DESCRIPTION,
                "crt",
                30,
            ),
            createPreset(
                context,
                "lcd",
                StringKeys.PRESET_WORLDCUP_SCOREBOARD_NAME,
                StringKeys.PRESET_WORLDCUP_SCOREBOARD_DESCRIPTION,
                "lcd",
                40,
            ),
            createPreset(
                context,
                "cut",
                StringKeys.PRESET_LED_STAGE_NAME,
                StringKeys.PRESET_LED_STAGE_DESCRIPTION,
                "cut",
                50,
            ),
            createPreset(
                context,
                "cut-soft",
                StringKeys.PRESET_CRT_TV_NAME,
                StringKeys.PRESET_CRT_TV_DESCRIPTION,
                "cut",
                51,
                popular = false,
                parameters =
                    NorveNexParameters(
                        linearFilter = false,
                        saturation = 0.28f,
                        invert = true,
                        maskStrength = 0.08f,
                        scale = 3.0f,
                    ),
            ),
            createPreset(
                context,
                "cut-crisp",
                StringKeys.PRESET_BLUE_RESCUE_NAME,
                StringKeys.PRESET_BLUE_RESCUE_DESCRIPTION,
                "cut",
                52,
                popular = false,
                parameters =
                    NorveNexParameters(
                        linearFilter = true,
                        sharpness = 0.05f,
                        gamma = 0.7f,
                        brightness = 0.3f,
                        contrast = 1.0f,
                        saturation = 0.9f,
                        invert = true,
                        maskStrength = 0.03f,
                        scale = 1.5f,
                    ),
            ),
            createPreset(
                context,
                "cut2",
                StringKeys.PRESET_FRIENDLY_HD_NAME,
                StringKeys.PRESET_FRIENDLY_HD_DESCRIPTION,
                "cut2",
                60,
                minimumGles = 3,
            ),
            createPreset(
                context,
                "cut2-natural",
                StringKeys.PRESET_FRIENDLY_SOFT_NAME,
                StringKeys.PRESET_FRIENDLY_SOFT_DESCRIPTION,
                "cut2",
                61,
                minimumGles = 3,
                popular = true,
                parameters =
                    NorveNexParameters(
                        sharpness = 0.08f,
                        gamma = 0.55f,
                        brightness = 0.1f,
                        contrast = 0.65f,
                        saturation = 0.55f,
                        invert = false,
                        wrap = true,
                        beamWidth = 0.65f,
                        beamSoftness = 0.32f,
                    ),
            ),
            createPreset(
                context,
                "cut2-crisp",
                StringKeys.PRESET_FRIENDLY_SHARP_NAME,
                StringKeys.PRESET_FRIENDLY_SHARP_DESCRIPTION,
                "cut2",
                62,
                minimumGles = 3,
                popular = false,
                parameters =
                    NorveNexParameters(
                        sharpness = 0.03f,
                        gamma = 0.45f,
                        brightness = 0.4f,
                        contrast = 0.95f,
                        saturation = 0.9f,
                        invert = false,
                        wrap = true,
                        beamWidth = 1.35f,
                        beamSoftness = 0.18f,
                    ),
            ),
            createPreset(
                context,
                "cut3",
                StringKeys.PRESET_FRIENDLY_NATURAL_NAME,
                StringKeys.PRESET_FRIENDLY_NATURAL_DESCRIPTION,
                "cut3",
                70,
                minimumGles = 3,
            ),
            createPreset(
                context,
                "cut3-natural",
                StringKeys.PRESET_FRIENDLY_QUALITY_SOFT_NAME,
                StringKeys.PRESET_FRIENDLY_QUALITY_SOFT_DESCRIPTION,
                "cut3",
                71,
                minimumGles = 3,
                popular = false,
                parameters =
                    NorveNexParameters(
                        sharpness = 0.08f,
                        gamma = 0.55f,
                        brightness = 0.1f,
                        contrast = 0.68f,
                        saturation = 0.58f,
                        invert = false,
                        wrap = true,
                        beamWidth = 0.7f,
                        beamSoftness = 0.3f,
                        iterations = 4,
                    ),
            ),
            createPreset(
                context,
                "cut3-detail",
                StringKeys.PRESET_FRIENDLY_QUALITY_SHARP_NAME,
                StringKeys.PRESET_FRIENDLY_QUALITY_SHARP_DESCRIPTION,
                "cut3",
                72,
                minimumGles = 3,
                popular = true,
                parameters =
                    NorveNexParameters(
                        sharpness = 0.02f,
                        gamma = 0.4f,
                        brightness = 0.45f,
                        contrast = 1.0f,
                        saturation = 0.95f,
                        invert = false,
                        wrap = true,
                        beamWidth = 1.5f,
                        beamSoftness = 0.12f,
                        iterations = 8,
                    ),
            ),
        )

        // sortedWith returns a new, stable-sorted list. Traced here: auto comes first, then the
        // popular presets by order: nearest 5, crt 30, lcd 40, cut 50, cut2 60, cut2-natural 61,
        // cut3 70, cut3-detail 72. The rest follow: sharp 10, smooth 20, cut-soft 51, cut-crisp
        // 52, cut2-crisp 62, cut3-natural 71. All order values are distinct, so the name tie-break
        // never decides the order of this list.
        return presets.sortedWith(presetOrder)
    }

    /**
     * Returns the first entry of the configuration's locale list. The !! operator throws
     * NullPointerException if that entry is null.
     */
    fun getLocale(context: Context): Locale = context.resources.configuration.locales.get(0)!!

    /**
     * Every call looks up both strings right away, so the preset holds finished text and not
     * resource ids. The default popular flag is tested against the id, not the renderer, so a
     * variant such as cut-soft (renderer cut) would not become popular by default. Here cut-soft
     * also passes false explicitly. A preset that does not set minimumGles asks for GLES 2.
     */
    fun createPreset(
        context: Context,
        id: String,
        nameRes: Int,
        descriptionRes: Int,
        renderer: String,
        order: Int,
        minimumGles: Int = 2,
        parameters: NorveNexParameters = NorveNexParameters(),
        // Presets whose id is one of the base renderers count as popular unless stated otherwise.
        popular: Boolean = id in listOf("crt", "lcd", "cut", "cut2", "cut3"),
    ) = NorveNexPreset(
        presetId = id,
        presetName = context.getString(nameRes),
        description = context.getString(descriptionRes),
        renderer = renderer,
        parameters = parameters,
        popular = popular,
        order = order,
        minimumGles = minimumGles,
    )

    // "auto" first, then popular presets, then by order and name.
    val presetOrder: Comparator<NorveNexPreset> =
        compareBy<NorveNexPreset> {
            // The first sort key maps auto to 0 and every other preset to 1. This puts auto ahead
            // of all popular presets, even though its own popular flag defaults to false.
            // thenByDescending then puts true before false, and the comparison by name only
            // matters when two presets share an order value.
            if (it.presetId == "auto") 0 else 1
        }.thenByDescending { it.popular }
            .thenBy { it.order }
            .thenBy { it.presetName }
}
