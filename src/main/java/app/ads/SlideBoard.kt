package app.ads

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ocosys.games.gameset.R
import ocos.app.slide.SlideActivity
import kotlin.concurrent.thread

/**
 * Sliding-tile variant of [PuzzleBoard]. A single blank "hint" cell on
 * the board acts as the slide destination; tiles adjacent to the hint
 * may be tapped to swap with it. Includes a move counter overlay,
 * scramble routine, and mini-hint preview thumbnail.
 */
open class SlideBoard : PuzzleBoard {

    /**
     * The board geometry is passed straight to PuzzleBoard; this class adds only the hint cell,
     * the move counter and the padding.
     */
    constructor(activity: SlideActivity, container: RelativeLayout,
                rows: Int, columns: Int,
                boardWidth: Int, boardHeight: Int,
                boardX: Int, boardY: Int, sizeRatio: Double)
            : super(activity, container, rows, columns, boardWidth, boardHeight, boardX, boardY, sizeRatio)

    /** Hint/destination cell coordinates. */
    var hintX = -1
    var hintY = -1
    /**
     * level holds the column and childIndex holds the row, the same as for tiles (see isSolved).
     * The hint cell always marks the position of the one hidden piece.
     */
    lateinit var hintCell: ColorTile

    /** Movement counter, incremented after each slide. */
    var moveCount = 0
    lateinit var counterView: TextView

    /** Padding added around each piece. */
    var piecePadding = 0

    /**
     * Creates pieces and the hint cell at its initial position.
     */
    override fun createPieces() {
        super.createPieces()
        // The hint cell starts at (hintX, hintY), so those values must be set before pieces are
        // created.
        hintCell = ColorTile(-1, -1, -1)
        hintCell.level = hintX
        hintCell.childIndex = hintY
    }

    /** Piece height includes padding. */
    override fun computePieceHeight(bh: Int): Int = bh / rows + piecePadding

    /** Piece width includes padding. */
    override fun computePieceWidth(bw: Int): Int = bw / columns + piecePadding

    /** Creates a piece view with its number label and initial position. */
    @SuppressLint("SetTextI18n")
    override fun addPieceView(bitmap: Bitmap, x: Int, y: Int, tile: ColorTile): ImageView {
        // Labels start invisible and show 1-based numbers, so order 0 reads "1".
        val piece = super.addPieceView(bitmap, x, y, tile)
        val label = TextView(context)
        val markParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padSmall = context.resources.getDimension(R.dimen.d8).toInt()
        label.setPadding(padSmall, padSmall, 0, 0)
        label.textSize = context.resources.getDimension(R.dimen.t12)
        label.setTextColor(ResourceUtils.getColor(context, R.color.number))
        label.setShadowLayer(2f, 2f, 2f, Color.BLACK)
        label.gravity = Gravity.CENTER
        label.layoutParams = markParams
        label.visibility = View.INVISIBLE
        label.text = (tile.order + 1).toString()
        tile.views.number = label
        container.addView(label)

        moveTileView(tile, x, y)
        return piece
    }

    /** Border color resource for tile backgrounds. */
    open fun partBorderColor(): Int = R.color.partBorder

    /** Repositions both the image and number label. */
    fun moveTileView(tile: ColorTile, x: Int, y: Int) {
        val piece = tile.views.image
        applyMargins(piece, x, y)
        val label = tile.views.number
        val markSmall = label.layoutParams as RelativeLayout.LayoutParams
        markSmall.setMargins(x, y, 0, 0)
        label.layoutParams = markSmall
    }

    /** Checks if a tile is adjacent to the hint cell. */
    fun isAdjacentToHint(tile: ColorTile): Boolean {
        // Only the four orthogonal neighbours count; diagonal tiles never slide.
        val targets = listOf(
            Point(tile.level - 1, tile.childIndex),
            Point(tile.level + 1, tile.childIndex),
            Point(tile.level, tile.childIndex - 1),
            Point(tile.level, tile.childIndex + 1)
        )
        return targets.any { it.x == hintCell.level && it.y == hintCell.childIndex }
    }

    /**
     * Increments and displays the move counter.
     */
    fun incrementCounter() {
        moveCount++
        counterView.text = moveCount.toString()
    }

    /**
     * Called when a tile is tapped. Only slides the tile if it
     * is adjacent to the hint cell.
     */
    override fun selectPiece(tile: ColorTile) {
        if (!isInputEnabled()) return
        // The timer starts on any tap while input is enabled, even a tap on a tile that cannot
        // move.
        activity.setTimerRunning(true)
        draggedPiece = tile
        // Tiles that are not next to the hint cell are ignored, so slideTile only ever receives
        // legal moves from here.
        if (!isAdjacentToHint(tile)) return
        val moved = slideTile(tile)
        // The sound plays only when the slide happened; slideTile returns false once the board is
        // completed.
        if (activity.soundEnabled && moved) {
            playEffect("sound/tap.ogg")
        }
        if (isSolved()) onSolved()
    }

    /** Updates the mini-hint overlay on the activity. */
    fun updateMiniHint(show: Boolean) {
        val miniView = activity.findViewById<ImageView>(R.id.miniHintMainImage)
        val miniWidth = miniView.width
        val miniHeight = miniView.height

        var preview: Bitmap? = null
        var resId = 0
        if (show) {
            resId = R.drawable.dot_active
            val raw = overlayView.drawable
            if (raw is BitmapDrawable) {
                // The drawable's bitmap is reused as is when it already matches the preview size;
                // otherwise a scaled copy is made.
                preview = if (miniWidth == raw.intrinsicWidth && miniHeight == raw.intrinsicHeight) {
                    raw.bitmap
                } else {
                    Bitmap.createScaledBitmap(raw.bitmap, miniWidth, miniHeight, true)
                }
            } else {
                // setBounds changes the drawable that overlayView also draws, so the old bounds
                // are saved and restored after rendering.
                val bounds = raw.bounds
                val dl = bounds.left
                val dt = bounds.top
                val dr = bounds.right
                val db = bounds.bottom
                preview = Bitmap.createBitmap(miniWidth, miniHeight, Bitmap.Config.ARGB_8888)
                raw.setBounds(0, 0, miniWidth, miniHeight)
                raw.draw(Canvas(preview))
                raw.setBounds(dl, dt, dr, db)
            }
        }
        // When show is false, both values stay empty, which clears the image and the background.
        miniView.setImageBitmap(preview)
        miniView.setBackgroundResource(resId)
    }

    /**
     * Randomly shuffles tiles using valid sliding moves, repeating while
     * the result is solved, then resets the counter.
     */
    fun scramble(count: Int) {
        var times = count
        // At least one round always runs.
        if (times < 1) times = 1
        for (i in 0 until times) {
            val shuffled = ArrayList(pieces)
            shuffled.shuffle()
            // Adjacency is checked again for each tile because every slide moves the hint cell.
            // Only legal slides are made, so the result can always be solved.
            for (p in shuffled) {
                if (isAdjacentToHint(p)) {
                    slideTile(p)
                }
            }
        }
        if (isSolved()) {
            // There is no limit on retries; scrambling repeats until the board is not solved.
            scramble(times)
        } else {
            // Scrambling slides also raised the counter. Setting it to -1 and incrementing shows
            // "0".
            moveCount = -1
            incrementCounter()
            bringPiecesToFront()
            activity.setInteractive(false)
        }
    }

    /** Hands completion over to the activity. */
    override fun showCompletion() {
        activity.showCompletionDialog()
    }

    /** Checks whether every tile sits in its own cell, row by row. */
    fun isSolved(): Boolean {
        // Pieces are stored row by row. With 3 columns, index 4 must sit at column 1, row 1.
        var index = 0
        for (row in 0 until rows) {
            for (col in 0 until columns) {
                val p = pieces[index++]
                if (p.level != col || p.childIndex != row) return false
            }
        }
        return true
    }

    /**
     * Moves a tile to the hint cell position, swapping them.
     */
    fun slideTile(tile: ColorTile): Boolean {
        if (completed) return false
        // These values are used only if no piece is found in the hint cell, and they place the
        // tile one piece size off the board.
        var x = -pieceWidth
        var y = -pieceHeight

        val move = tile.views.image
        val movingParams = move.layoutParams as RelativeLayout.LayoutParams
        // The moving tile's margins are read before any view is moved, because moveTileView
        // replaces them.
        val movingX = movingParams.leftMargin
        val movingY = movingParams.topMargin
        val oldLvl = tile.level
        val oldChild = tile.childIndex

        for (p in pieces) {
            if (hintCell.level == p.level && hintCell.childIndex == p.childIndex) {
                val piece = p.views.image
                val oldParams = piece.layoutParams as RelativeLayout.LayoutParams
                x = oldParams.leftMargin
                y = oldParams.topMargin
                // The hidden piece in the hint cell takes the tapped tile's grid position and
                // pixels. The tapped tile then takes the hint piece's old ones.
                p.level = oldLvl
                p.childIndex = oldChild
                moveTileView(p, movingX, movingY)
                break
            }
        }
        moveTileView(tile, x, y)
        tile.level = hintCell.level
        tile.childIndex = hintCell.childIndex
        // The hint cell follows the hidden piece to its new position.
        hintCell.level = oldLvl
        hintCell.childIndex = oldChild

        // The counter rises on every call, including scramble slides.
        incrementCounter()
        return true
    }

    /**
     * Board solved: show the hint tile and the overlay, hide the pieces,
     * stop the timer and show the completion after a second.
     */
    fun onSolved() {
        setHintTileVisible(true)
        setOverlayVisible(true, 1.0f)
        updateMiniHint(false)
        for (p in pieces) {
            p.views.number.visibility = View.GONE
            p.views.image.visibility = View.GONE
        }

        // This is set before the delay so that slideTile rejects any taps during the wait.
        completed = true
        activity.setTimerRunning(false)

        // The sleep runs off the UI thread, and the dialog is posted back to it.
        thread {
            Thread.sleep(1000)
            activity.runOnUiThread { showCompletion() }
        }
    }

    /** Shows or hides exactly the tile that occupies the hint cell. */
    fun setHintTileVisible(show: Boolean) {
        for (p in pieces) {
            if (hintCell.level != p.level) continue
            if (hintCell.childIndex != p.childIndex) continue
            p.views.image.visibility = if (show) View.VISIBLE else View.INVISIBLE
            p.views.number.visibility = if (show) View.VISIBLE else View.INVISIBLE
            break
        }
    }

    /** Hides the tile in the hint cell, leaving the one empty cell that tiles slide into. */
    open fun addBlankTile() {
        setHintTileVisible(false)
    }

    /**
     * Adds a white blank view that shares the overlay's layout params.
     */
    override fun addGuideView() {
        val layoutParams = overlayView.layoutParams
        // The blank view shares this same LayoutParams instance with the overlay, so changes made
        // to it affect both views.
        layoutParams.width = layoutParams.width
        layoutParams.height = layoutParams.height

        val blank = View(context)
        blank.setBackgroundColor(ResourceUtils.getColor(context, R.color.white))
        blank.layoutParams = layoutParams

        container.addView(blank)
    }

    /** Sizes and positions the overlay, adding room for the padding. */
    override fun setOverlayLayout(width: Int, height: Int, left: Int, top: Int) {
        // The extra space is one padding per tile plus one: with 4 columns and a padding of 2, the
        // width grows by 10.
        val widthExtra = piecePadding * (columns + 1)
        val heightExtra = piecePadding * (rows + 1)
        val params = RelativeLayout.LayoutParams(width + widthExtra, height + heightExtra)
        params.setMargins(left, top, 0, 0)
        overlayView.layoutParams = params
    }

    /** Touch events are not handled here; tiles react to taps. */
    override fun handleTouch(event: MotionEvent) {}

    /** Not needed in the sliding puzzle. */
    override fun onBoardChanged() {}

    /** Applies a scaled bitmap with padding to a tile view. */
    override fun setPieceBitmap(square: ImageView, scaled: Bitmap, tile: ColorTile) {
        square.setImageBitmap(scaled)
        // The border colour shows through the padding as a frame around the tile.
        if (piecePadding > 0) {
            square.setPadding(piecePadding, piecePadding, piecePadding, piecePadding)
            val resId = partBorderColor()
            square.setBackgroundColor(ResourceUtils.getColor(context, resId))
        }
    }

    /** Background not applied in sliding puzzle. */
    override fun applyBackground(square: ImageView, resId: Int) {}

    /**
     * Scrambles pieces randomly with a scramble count of 5.
     */
    override fun scatterPieces(width: Int, height: Int) {
        // The width and height are ignored; tiles always stay on grid cells.
        scramble(5)
    }

    /** Brings the number labels to the front. */
    override fun bringPiecesToFront() {
        super.bringPiecesToFront()
        for (p in pieces) {
            // Labels are raised after the images so the numbers draw above the tiles.
            p.views.number.bringToFront()
        }
    }

    /**
     * Resets the board and binds the move counter view.
     */
    override fun resetBoard() {
        super.resetBoard()
        val timer = activity.findViewById<TextView>(R.id.slideCounterView)
        timer.text = "0"
        // incrementCounter needs this binding; calling it before resetBoard throws, because
        // counterView is lateinit.
        counterView = timer
    }
}
