/*
 * Holds one shared composable lambda object for each of the TouchControllerIDLambda blocks, so
 * every call site that uses one of these fields gets the same instance instead of building a new
 * wrapper on each composition. Each field wraps its block with composableLambdaInstance, passing
 * an integer key and a tracked flag of false. All fields are plain vals set when the object is
 * first touched, with no state or call order between them. The field number and the block number
 * do not run in step, so each pairing has to be read from its own initializer.
 */
package com.pelreno.touchinput.radial.settings

import androidx.compose.runtime.internal.composableLambdaInstance
import di.s

/**
 * As a Kotlin object, all sixty-eight vals are built together the first time any one of them is
 * read, under the JVM's class initialization lock, and then never change. Because every val is
 * internal, only code in the same module can reach these instances.
 */
object `ComposableSingletons$TouchControllerIDKt` {
    /**
     * The first argument is the key the lambda passes to startRestartGroup when invoked, so the
     * composer can tell this group apart from the others. Every key in this object is different.
     * Changing a key or moving a block to another field changes which group the composer matches
     * on the next recomposition.
     */
    internal val lambda_1: s = composableLambdaInstance(
        -1186114293,
        false,
        TouchControllerIDLambda1
    )

    /**
     * Field and block numbers diverge here: lambda_2 wraps TouchControllerIDLambda12, not
     * TouchControllerIDLambda2. Fields 3 through 6 follow the same pattern, wrapping blocks 23,
     * 34, 45 and 56.
     */
    internal val lambda_2: s = composableLambdaInstance(
        -1176343732,
        false,
        TouchControllerIDLambda12
    )

    /**
     * False for the tracked argument means this instance does not keep the scopes that call it for
     * later invalidation. That is enough here because the block a field holds is fixed when it is
     * set and is never replaced.
     */
    internal val lambda_3: s = composableLambdaInstance(
        220394996,
        false,
        TouchControllerIDLambda23
    )

    internal val lambda_4: s = composableLambdaInstance(
        1019969525,
        false,
        TouchControllerIDLambda34
    )

    internal val lambda_5: s = composableLambdaInstance(
        -1436611245,
        false,
        TouchControllerIDLambda45
    )

    internal val lambda_6: s = composableLambdaInstance(
        -637036716,
        false,
        TouchControllerIDLambda56
    )

    /**
     * Fields 7, 8 and 9 take the highest block numbers, 66, 67 and 68. That is why the numbered
     * run from 2 upward only starts at lambda_10.
     */
    internal val lambda_7: s = composableLambdaInstance(
        1201349810,
        false,
        TouchControllerIDLambda66
    )

    internal val lambda_8: s = composableLambdaInstance(
        2000924339,
        false,
        TouchControllerIDLambda67
    )

    internal val lambda_9: s = composableLambdaInstance(
        -455656431,
        false,
        TouchControllerIDLambda68
    )

    /**
     * From here the block number is eight below the field number. lambda_10 wraps
     * TouchControllerIDLambda2, and the offset holds through lambda_19, which wraps
     * TouchControllerIDLambda11.
     */
    internal val lambda_10: s = composableLambdaInstance(
        343918098,
        false,
        TouchControllerIDLambda2
    )

    internal val lambda_11: s = composableLambdaInstance(
        -2112662672,
        false,
        TouchControllerIDLambda3
    )

    internal val lambda_12: s = composableLambdaInstance(
        -1313088143,
        false,
        TouchControllerIDLambda4
    )

    internal val lambda_13: s = composableLambdaInstance(
        525298383,
        false,
        TouchControllerIDLambda5
    )

    internal val lambda_14: s = composableLambdaInstance(
        1324872912,
        false,
        TouchControllerIDLambda6
    )

    internal val lambda_15: s = composableLambdaInstance(
        -1131707858,
        false,
        TouchControllerIDLambda7
    )

    internal val lambda_16: s = composableLambdaInstance(
        -332133329,
        false,
        TouchControllerIDLambda8
    )

    internal val lambda_17: s = composableLambdaInstance(
        1506253197,
        false,
        TouchControllerIDLambda9
    )

    internal val lambda_18: s = composableLambdaInstance(
        -1989139570,
        false,
        TouchControllerIDLambda10
    )

    internal val lambda_19: s = composableLambdaInstance(
        -150753044,
        false,
        TouchControllerIDLambda11
    )

    /**
     * The run skips TouchControllerIDLambda12 because lambda_2 already holds it. The offset
     * therefore drops to seven, so lambda_20 wraps TouchControllerIDLambda13.
     */
    internal val lambda_20: s = composableLambdaInstance(
        648821485,
        false,
        TouchControllerIDLambda13
    )

    internal val lambda_21: s = composableLambdaInstance(
        -1834321114,
        false,
        TouchControllerIDLambda14
    )

    internal val lambda_22: s = composableLambdaInstance(
        1477652805,
        false,
        TouchControllerIDLambda15
    )

    internal val lambda_23: s = composableLambdaInstance(
        803639941,
        false,
        TouchControllerIDLambda16
    )

    internal val lambda_24: s = composableLambdaInstance(
        -179353436,
        false,
        TouchControllerIDLambda17
    )

    internal val lambda_25: s = composableLambdaInstance(
        -853366300,
        false,
        TouchControllerIDLambda18
    )

    internal val lambda_26: s = composableLambdaInstance(
        -1836359677,
        false,
        TouchControllerIDLambda19
    )

    internal val lambda_27: s = composableLambdaInstance(
        1784594755,
        false,
        TouchControllerIDLambda20
    )

    internal val lambda_28: s = composableLambdaInstance(
        801601378,
        false,
        TouchControllerIDLambda21
    )

    internal val lambda_29: s = composableLambdaInstance(
        127588514,
        false,
        TouchControllerIDLambda22
    )

    /**
     * Block 23 already belongs to lambda_3, so the offset drops to six. lambda_30 wraps
     * TouchControllerIDLambda24.
     */
    internal val lambda_30: s = composableLambdaInstance(
        -855404863,
        false,
        TouchControllerIDLambda24
    )

    internal val lambda_31: s = composableLambdaInstance(
        -1529417727,
        false,
        TouchControllerIDLambda25
    )

    internal val lambda_32: s = composableLambdaInstance(
        1782556192,
        false,
        TouchControllerIDLambda26
    )

    internal val lambda_33: s = composableLambdaInstance(
        1108543328,
        false,
        TouchControllerIDLambda27
    )

    internal val lambda_34: s = composableLambdaInstance(
        125549951,
        false,
        TouchControllerIDLambda28
    )

    internal val lambda_35: s = composableLambdaInstance(
        -548462913,
        false,
        TouchControllerIDLambda29
    )

    internal val lambda_36: s = composableLambdaInstance(
        -1531456290,
        false,
        TouchControllerIDLambda30
    )

    internal val lambda_37: s = composableLambdaInstance(
        2089498142,
        false,
        TouchControllerIDLambda31
    )

    internal val lambda_38: s = composableLambdaInstance(
        1106504765,
        false,
        TouchControllerIDLambda32
    )

    internal val lambda_39: s = composableLambdaInstance(
        432491901,
        false,
        TouchControllerIDLambda33
    )

    /**
     * Block 34 is held by lambda_4, so the offset drops to five and this field wraps
     * TouchControllerIDLambda35.
     */
    internal val lambda_40: s = composableLambdaInstance(
        -550501476,
        false,
        TouchControllerIDLambda35
    )

    internal val lambda_41: s = composableLambdaInstance(
        -1661907033,
        false,
        TouchControllerIDLambda36
    )

    internal val lambda_42: s = composableLambdaInstance(
        1650066886,
        false,
        TouchControllerIDLambda37
    )

    internal val lambda_43: s = composableLambdaInstance(
        976054022,
        false,
        TouchControllerIDLambda38
    )

    internal val lambda_44: s = composableLambdaInstance(
        -6939355,
        false,
        TouchControllerIDLambda39
    )

    internal val lambda_45: s = composableLambdaInstance(
        -680952219,
        false,
        TouchControllerIDLambda40
    )

    internal val lambda_46: s = composableLambdaInstance(
        -1663945596,
        false,
        TouchControllerIDLambda41
    )

    internal val lambda_47: s = composableLambdaInstance(
        1957008836,
        false,
        TouchControllerIDLambda42
    )

    internal val lambda_48: s = composableLambdaInstance(
        974015459,
        false,
        TouchControllerIDLambda43
    )

    internal val lambda_49: s = composableLambdaInstance(
        300002595,
        false,
        TouchControllerIDLambda44
    )

    /**
     * Block 45 sits in lambda_5, so the offset becomes four. lambda_50 therefore wraps
     * TouchControllerIDLambda46.
     */
    internal val lambda_50: s = composableLambdaInstance(
        -682990782,
        false,
        TouchControllerIDLambda46
    )

    internal val lambda_51: s = composableLambdaInstance(
        -1357003646,
        false,
        TouchControllerIDLambda47
    )

    internal val lambda_52: s = composableLambdaInstance(
        1954970273,
        false,
        TouchControllerIDLambda48
    )

    internal val lambda_53: s = composableLambdaInstance(
        1280957409,
        false,
        TouchControllerIDLambda49
    )

    internal val lambda_54: s = composableLambdaInstance(
        297964032,
        false,
        TouchControllerIDLambda50
    )

    internal val lambda_55: s = composableLambdaInstance(
        -376048832,
        false,
        TouchControllerIDLambda51
    )

    internal val lambda_56: s = composableLambdaInstance(
        -1359042209,
        false,
        TouchControllerIDLambda52
    )

    internal val lambda_57: s = composableLambdaInstance(
        -2033055073,
        false,
        TouchControllerIDLambda53
    )

    internal val lambda_58: s = composableLambdaInstance(
        1278918846,
        false,
        TouchControllerIDLambda54
    )

    internal val lambda_59: s = composableLambdaInstance(
        604905982,
        false,
        TouchControllerIDLambda55
    )

    /**
     * Block 56 is held by lambda_6, leaving an offset of three. lambda_60 wraps
     * TouchControllerIDLambda57, and the offset holds to the end.
     */
    internal val lambda_60: s = composableLambdaInstance(
        -378087395,
        false,
        TouchControllerIDLambda57
    )

    internal val lambda_61: s = composableLambdaInstance(
        -1489492952,
        false,
        TouchControllerIDLambda58
    )

    internal val lambda_62: s = composableLambdaInstance(
        1822480967,
        false,
        TouchControllerIDLambda59
    )

    internal val lambda_63: s = composableLambdaInstance(
        1148468103,
        false,
        TouchControllerIDLambda60
    )

    internal val lambda_64: s = composableLambdaInstance(
        165474726,
        false,
        TouchControllerIDLambda61
    )

    internal val lambda_65: s = composableLambdaInstance(
        -508538138,
        false,
        TouchControllerIDLambda62
    )

    internal val lambda_66: s = composableLambdaInstance(
        -1491531515,
        false,
        TouchControllerIDLambda63
    )

    /**
     * A caller that reads this field on every recomposition gets the same reference each time.
     * Comparing it with the value passed before therefore finds them equal.
     */
    internal val lambda_67: s = composableLambdaInstance(
        2129422917,
        false,
        TouchControllerIDLambda64
    )

    /**
     * The last field wraps TouchControllerIDLambda65, which ends the run at 65, since blocks 66 to
     * 68 already sit in lambda_7 to lambda_9. Each of the sixty-eight blocks is wrapped exactly
     * once, so adding a block means a new field with a key of its own.
     */
    internal val lambda_68: s = composableLambdaInstance(
        1146429540,
        false,
        TouchControllerIDLambda65
    )
}
