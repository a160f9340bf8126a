/*
 * Builds the Compose ConstraintLayout sets that place the game view, the two touch pads, their
 * background containers, the touch overlay and the on-screen keyboard. selectLayout chooses one of
 * three arrangements from the orientation and a side-by-side flag. Each builder creates references
 * by string id, so composables need matching layout ids for these constraints to apply to them. In
 * every set the overlay and keyboard span the whole parent and the game container is pinned to the
 * game view's edges; the sets differ in where the pads and game view go.
 */
package app.game.touch

import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal object LayoutConstraints {

    /**
     * Portrait always gets the bottom layout and ignores useSideBySide, so (false, true) still
     * returns bottomLayout; only landscape consults the flag.
     */
    fun selectLayout(isLandscape: Boolean, useSideBySide: Boolean): ConstraintSet =
        if (!isLandscape) {
            bottomLayout()
        } else if (useSideBySide) {
            sideBySideLayout()
        } else {
            threeColumnLayout()
        }

    private fun bottomLayout(): ConstraintSet = ConstraintSet { buildBottomSet(this) }

    private fun buildBottomSet(b: ConstraintSetScope) {
        val gameView = b.createRefFor("gameView")
        val leftPad = b.createRefFor("leftPad")
        val rightPad = b.createRefFor("rightPad")
        val gameContainer = b.createRefFor("gameContainer")
        val messageBar = b.createRefFor("bottomContainer")
        val touchOverlay = b.createRefFor("rootOverlay")
        val keyboard = b.createRefFor("dosKeyboard")
        // Both pads in this chain use fillToConstraints width, so they share the parent width
        // between them instead of keeping their own widths.
        val touchChain = b.createHorizontalChain(leftPad, rightPad, chainStyle = ChainStyle.Spread)

        // The game view fills from the parent top down to leftPad's top, so its height is the
        // parent height minus that pad's height. For example, a 1000-tall parent with a 300-tall
        // pad leaves 700. Only leftPad's top edge is referenced here.
        b.constrain(gameView) {
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
            bottom.linkTo(leftPad.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }

        // The message bar covers the same band as the pads, from leftPad's top to the parent
        // bottom, across the full width.
        b.constrain(messageBar) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            top.linkTo(leftPad.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        b.constrain(touchChain) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // The pads set no height, so they keep their own height and rest on the parent bottom;
        // leftPad's height fixes the split between the game view and the pad band.
        b.constrain(rightPad) {
            width = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
        }

        b.constrain(leftPad) {
            width = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
        }

        // No size is set, so the container keeps its own size and is centred within the game
        // view's bounds rather than stretched to them.
        b.constrain(gameContainer) {
            top.linkTo(gameView.top)
            bottom.linkTo(gameView.bottom)
            start.linkTo(gameView.start)
            end.linkTo(gameView.end)
        }

        // The overlay is stretched over the whole parent, covering the bounds of every other
        // region in this set.
        b.constrain(touchOverlay) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        b.constrain(keyboard) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
        }
    }

    private fun sideBySideLayout(): ConstraintSet = ConstraintSet { buildSideBySideSet(this) }

    /**
     * The game view takes the whole parent here and the pads lie within its area; this set creates
     * no constraints for the bottomContainer id.
     */
    private fun buildSideBySideSet(b: ConstraintSetScope) {
        val gameView = b.createRefFor("gameView")
        val leftPad = b.createRefFor("leftPad")
        val rightPad = b.createRefFor("rightPad")
        val gameContainer = b.createRefFor("gameContainer")
        val touchOverlay = b.createRefFor("rootOverlay")
        val keyboard = b.createRefFor("dosKeyboard")
        val touchChain = b.createHorizontalChain(leftPad, rightPad, chainStyle = ChainStyle.Spread)

        b.constrain(gameView) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }

        // The pads set no width, so the spread chain keeps their own widths and spaces them across
        // the parent width.
        b.constrain(touchChain) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // Top and bottom both link to the parent with no height set, so each pad is centred
        // vertically at its own height.
        b.constrain(rightPad) {
            horizontalBias = 1f
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

        b.constrain(leftPad) {
            horizontalBias = 1f
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

        b.constrain(gameContainer) {
            start.linkTo(gameView.start)
            end.linkTo(gameView.end)
            bottom.linkTo(gameView.bottom)
            top.linkTo(gameView.top)
        }

        b.constrain(touchOverlay) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
        }

        b.constrain(keyboard) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
        }
    }

    private fun threeColumnLayout(): ConstraintSet = ConstraintSet { buildThreeColumnSet(this) }

    /**
     * Each pad hugs its own side at its content width, and the game view fills whatever lies
     * between them.
     */
    private fun buildThreeColumnSet(b: ConstraintSetScope) {
        val gameView = b.createRefFor("gameView")
        val leftPad = b.createRefFor("leftPad")
        val rightPad = b.createRefFor("rightPad")
        val gameContainer = b.createRefFor("gameContainer")
        val leftContainer = b.createRefFor("leftContainer")
        val rightContainer = b.createRefFor("rightContainer")
        val touchOverlay = b.createRefFor("rootOverlay")
        val keyboard = b.createRefFor("dosKeyboard")

        b.constrain(leftPad) {
            width = Dimension.wrapContent
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }

        // The game view fills the gap between leftPad's end and rightPad's start over the full
        // parent height. For example, a 2000-wide parent with two 300-wide pads leaves it 1400
        // wide.
        b.constrain(gameView) {
            height = Dimension.fillToConstraints
            start.linkTo(leftPad.end)
            width = Dimension.fillToConstraints
            bottom.linkTo(parent.bottom)
            end.linkTo(rightPad.start)
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        }

        b.constrain(rightPad) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.wrapContent
        }

        b.constrain(gameContainer) {
            top.linkTo(gameView.top)
            bottom.linkTo(gameView.bottom)
            start.linkTo(gameView.start)
            end.linkTo(gameView.end)
        }

        // The left container runs from the parent start to leftPad's end over the full height,
        // giving a background column exactly as wide as the pad; rightContainer mirrors this from
        // rightPad's start to the parent end.
        b.constrain(leftContainer) {
            start.linkTo(parent.start)
            end.linkTo(leftPad.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }

        b.constrain(rightContainer) {
            start.linkTo(rightPad.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }

        b.constrain(touchOverlay) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

        // The keyboard covers the whole parent in every layout, the same bounds as the overlay.
        b.constrain(keyboard) {
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            top.linkTo(parent.top)
        }
    }
}
