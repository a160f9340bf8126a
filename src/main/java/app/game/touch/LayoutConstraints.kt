package app.game.touch

import layout.BaseRef
import layout.ChainStyle
import layout.ConstraintSetBuilder
import layout.ConstraintSets
import layout.Dimensions
import layout.LayoutSet

internal object LayoutConstraints {

    /**
     * Portrait always gets the bottom layout, and useSideBySide only matters in landscape.
     */
    fun selectLayout(isLandscape: Boolean, useSideBySide: Boolean): LayoutSet =
        if (!isLandscape) {
            bottomLayout()
        } else if (useSideBySide) {
            sideBySideLayout()
        } else {
            threeColumnLayout()
        }

    private fun bottomLayout(): LayoutSet = ConstraintSets.build { buildBottomSet(this) }

    private fun buildBottomSet(b: ConstraintSetBuilder) {
        val gameView = b.ref("gameView")
        val leftPad = b.ref("leftPad")
        val rightPad = b.ref("rightPad")
        val gameContainer = b.ref("gameContainer")
        // The view id is "bottomContainer" even though the local name is messageBar.
        val messageBar = b.ref("bottomContainer")
        val touchOverlay = b.ref("rootOverlay")
        val keyboard = b.ref("dosKeyboard")
        // Spread chain: the two pads share the parent width with equal gaps.
        val touchChain = b.chain(arrayOf<BaseRef>(leftPad, rightPad), ChainStyle.spread())

        b.constrain(gameView) { g ->
            g.height(Dimensions.matchConstraint())
            g.width(Dimensions.matchConstraint())
            // The game view fills only the space above the pads; leftPad's top is the boundary.
            g.bottom.linkTo(leftPad.top)
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.top.linkTo(g.target.top)
        }

        b.constrain(messageBar) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            // The message bar starts at the pads' top edge and runs to the parent bottom, so it
            // lies behind the pad row.
            g.top.linkTo(leftPad.top)
            g.bottom.linkTo(g.target.bottom)
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
        }

        b.constrainChain(touchChain) { g ->
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
        }

        b.constrain(rightPad) { g ->
            g.width(Dimensions.matchConstraint())
            g.bottom.linkTo(g.target.bottom)
        }

        b.constrain(leftPad) { g ->
            g.width(Dimensions.matchConstraint())
            g.bottom.linkTo(g.target.bottom)
        }

        // All four edges are pinned to gameView, so the container follows whatever size the game
        // view resolves to.
        b.constrain(gameContainer) { g ->
            g.top.linkTo(gameView.top)
            g.bottom.linkTo(gameView.bottom)
            g.start.linkTo(gameView.start)
            g.end.linkTo(gameView.end)
        }

        // The overlay and keyboard span the whole parent in every layout and are not tied to the
        // game view.
        b.constrain(touchOverlay) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
        }

        b.constrain(keyboard) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.bottom.linkTo(g.target.bottom)
            g.top.linkTo(g.target.top)
        }
    }

    private fun sideBySideLayout(): LayoutSet = ConstraintSets.build { buildSideBySideSet(this) }

    private fun buildSideBySideSet(b: ConstraintSetBuilder) {
        val gameView = b.ref("gameView")
        val leftPad = b.ref("leftPad")
        val rightPad = b.ref("rightPad")
        val gameContainer = b.ref("gameContainer")
        val touchOverlay = b.ref("rootOverlay")
        val keyboard = b.ref("dosKeyboard")
        val touchChain = b.chain(arrayOf<BaseRef>(leftPad, rightPad), ChainStyle.spread())

        // Here the game view fills the entire parent, so the pads are drawn over it.
        b.constrain(gameView) { g ->
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
            g.height(Dimensions.matchConstraint())
            g.width(Dimensions.matchConstraint())
        }

        b.constrainChain(touchChain) { g ->
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
        }

        b.constrain(rightPad) { g ->
            g.horizontalBias(1f)
            // Top and bottom are tied to the parent, which centres each pad vertically.
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
        }

        b.constrain(leftPad) { g ->
            g.horizontalBias(1f)
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
        }

        b.constrain(gameContainer) { g ->
            g.start.linkTo(gameView.start)
            g.end.linkTo(gameView.end)
            g.bottom.linkTo(gameView.bottom)
            g.top.linkTo(gameView.top)
        }

        b.constrain(touchOverlay) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.bottom.linkTo(g.target.bottom)
            g.top.linkTo(g.target.top)
        }

        b.constrain(keyboard) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.bottom.linkTo(g.target.bottom)
            g.top.linkTo(g.target.top)
        }
    }

    private fun threeColumnLayout(): LayoutSet = ConstraintSets.build { buildThreeColumnSet(this) }

    private fun buildThreeColumnSet(b: ConstraintSetBuilder) {
        val gameView = b.ref("gameView")
        val leftPad = b.ref("leftPad")
        val rightPad = b.ref("rightPad")
        val gameContainer = b.ref("gameContainer")
        val leftContainer = b.ref("leftContainer")
        val rightContainer = b.ref("rightContainer")
        val touchOverlay = b.ref("rootOverlay")
        val keyboard = b.ref("dosKeyboard")

        b.constrain(leftPad) { g ->
            g.width(Dimensions.wrapContent())
            g.bottom.linkTo(g.target.bottom)
            g.start.linkTo(g.target.start)
            g.top.linkTo(g.target.top)
        }

        b.constrain(gameView) { g ->
            g.height(Dimensions.matchConstraint())
            // The game view takes only the width left between the two pads.
            g.start.linkTo(leftPad.end)
            g.width(Dimensions.matchConstraint())
            g.bottom.linkTo(g.target.bottom)
            g.end.linkTo(rightPad.start)
            g.top.linkTo(g.target.top)
            g.width(Dimensions.matchConstraint())
        }

        b.constrain(rightPad) { g ->
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
            g.end.linkTo(g.target.end)
            g.width(Dimensions.wrapContent())
        }

        b.constrain(gameContainer) { g ->
            g.top.linkTo(gameView.top)
            g.bottom.linkTo(gameView.bottom)
            g.start.linkTo(gameView.start)
            g.end.linkTo(gameView.end)
        }

        b.constrain(leftContainer) { g ->
            g.start.linkTo(g.target.start)
            g.end.linkTo(leftPad.end)
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
            g.height(Dimensions.matchConstraint())
            g.width(Dimensions.matchConstraint())
        }

        b.constrain(rightContainer) { g ->
            g.start.linkTo(rightPad.start)
            g.end.linkTo(g.target.end)
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
            g.height(Dimensions.matchConstraint())
            g.width(Dimensions.matchConstraint())
        }

        b.constrain(touchOverlay) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.top.linkTo(g.target.top)
            g.bottom.linkTo(g.target.bottom)
        }

        b.constrain(keyboard) { g ->
            g.width(Dimensions.matchConstraint())
            g.height(Dimensions.matchConstraint())
            g.start.linkTo(g.target.start)
            g.end.linkTo(g.target.end)
            g.bottom.linkTo(g.target.bottom)
            g.top.linkTo(g.target.top)
        }
    }
}
