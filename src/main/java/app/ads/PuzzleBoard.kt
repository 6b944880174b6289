/*
 * Runs a drag-and-drop jigsaw board. setPuzzleImage clears the container, scales the picture to
 * the board size, cuts it into rows × columns tiles and places one piece view per tile at its home
 * cell. scatterPieces then shuffles the pieces and animates the unplaced ones into left and right
 * strips at a reduced size. selectPiece fixes draggedPiece, after which the container's touch
 * listener drives onDragStart, onDragMove and onDragEnd. On release the piece snaps home if a
 * matching unplaced piece's home lies within snapTolerance, otherwise it returns to its rest spot;
 * once every piece is tapped, onComplete hides the pieces and shows the overlay.
 */
package app.ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ocosys.games.gameset.R
import ocos.app.puzzle.PuzzleActivity
import ocos.puzzle.greendao.Question
import java.util.Collections
import java.util.Random

/**
 * boardX and boardY are the board's top-left offset inside the container, and sizeRatio only feeds
 * the snap tolerance computed in init.
 */
open class PuzzleBoard(
    @JvmField val activity: PuzzleActivity,
    @JvmField var container: RelativeLayout,
    @JvmField var rows: Int,
    @JvmField var columns: Int,
    @JvmField val boardWidth: Int,
    @JvmField val boardHeight: Int,
    @JvmField var boardX: Int,
    @JvmField var boardY: Int,
    sizeRatio: Double
){
    @JvmField val context: Context = activity
    @JvmField val pieces: MutableList<ColorTile> = mutableListOf()
    @JvmField var bitmaps: MutableList<Bitmap> = mutableListOf()
    /**
     * Pixel distance per axis within which a released piece counts as lying on a home cell; the
     * initial value is replaced in init.
     */
    private var snapTolerance = 5
    @JvmField var scale = 1.0
    open var rotateEnabled = true
    private val random = Random()
    @JvmField var dimAlpha: Float = 0.5f
    @JvmField var lastX = 0
    @JvmField var lastY = 0
    @JvmField var question : Question? = null

    @JvmField var pieceWidth = 0
    @JvmField var pieceHeight = 0
    @JvmField var margin = 0
    var dragging = false
    @JvmField var padding = 0
    @JvmField var draggedPiece: ColorTile? = null
    @JvmField var completed = false
    lateinit var overlayView: ImageView
    @JvmField var guideView: GridOverlayView? = null
    @JvmField var showPieceBackground = false

    init {
        // The container consumes every touch, and handleTouch drops the touch unless input is
        // enabled and a piece has already been selected.
        container.setOnTouchListener { _, event ->
            handleTouch(event)
            true
        }
        // For example, sizeRatio 0.2, boardHeight 800 and rows 4 give 0.2 * 800 / 4 = 40 px.
        snapTolerance = (sizeRatio * boardHeight/rows).toInt()
    }

    /**
     * Gates both selectPiece and handleTouch, so no piece can be picked or dragged while the
     * activity is busy or after onComplete.
     */
    fun isInputEnabled(): Boolean = !activity.isBusy && !completed

    open fun createRulerPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourceUtils.getColor(context, R.color.puzzle_ruler)
        strokeWidth = 2f
    }

    fun setOverlayVisible(visible: Boolean, alpha: Float) {
        overlayView!!.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        overlayView!!.alpha = alpha
        overlayView!!.bringToFront()
    }

    /**
     * Must run before onDragEnd resets lastX and lastY, because the stars are shown at the last
     * touch point; it also clears draggedPiece, so onDragEnd's background reset skips a snapped
     * piece.
     */
    open fun snapPiece(view: ImageView, target: ColorTile) {
        lockPiece(draggedPiece!!, target)
        draggedPiece = null
        bringPiecesToFront()
        if(activity.soundEnabled) playEffect("sound/snap.ogg")
        FlyingStarsEffect(ValueSupplier.INSTANCE).showStars(container, lastX, lastY)
    }

    /**
     * Places the piece at its own home x and y. Setting tapped removes it from hit tests,
     * restacking and scattering, and counts it in allPiecesPlaced.
     */
    open fun lockPiece(piece: ColorTile, target: ColorTile) {
        placePieceView(piece.views.view!!, piece.x, piece.y)
        piece.tapped = true
    }

    /**
     * The background is always cleared, but the found dot is drawn only when showPieceBackground
     * is set.
     */
    open fun placePieceView(view: ImageView, x: Int, y: Int) {
        view.setBackgroundResource(0) // Remove background
        applyBackground(view, R.drawable.dot_found)
        applyMargins(view, x, y)
    }

    /**
     * Restores the piece's stored scale and rest coordinates, then reports a wrong_puzzle
     * correctness event.
     */
    open fun rejectPiece(piece: ColorTile) {
        resizePieceView(piece.views.view!!, piece.scale)
        applyMargins(piece.views.view!!,
            piece.restX,
            piece.restY)
        if(activity.soundEnabled) playEffect("sound/whoosh.ogg")
        EventBroadcaster.INSTANCE.onEvent(GameEvent("correctness", mapOf("name" to "wrong_puzzle")))
    }

    open fun applyBackground(view: ImageView, dotPassive: Int) {
        if (showPieceBackground) view.setBackgroundResource(dotPassive)
    }

    /**
     * The guide has the same size and offset as the board, so its ruler lines sit over the home
     * cells.
     */
    open fun addGuideView() {
        guideView = GridOverlayView(
            context,
            createRulerPaint(),
            boardWidth,
            boardHeight,
            rows,
            columns,
        )
        guideView!!.layoutParams = RelativeLayout.LayoutParams(boardWidth, boardHeight).apply {
            setMargins(boardX, boardY, 0,0)
        }
        container.addView(guideView)
    }

    /**
     * completed is set first so isInputEnabled turns false at once; dimAlpha 1 means a later
     * toggleGuide(false) also shows the overlay fully opaque.
     */
    open fun onComplete() {
        completed = true
        hideAllPieces()
        dimAlpha = 1f
        toggleGuide(true)
        showCompletion()
    }


    open fun showCompletion() {
        activity.showCompletion()
    }

    /**
     * Also true for an empty piece list, since all on an empty collection is true.
     */
    fun allPiecesPlaced(): Boolean = pieces.all { it.tapped }

    /**
     * true hides the guide and shows the overlay opaque; false shows the overlay at dimAlpha with
     * the guide visible over it.
     */
    open fun toggleGuide(visible: Boolean)  {
        if (visible) {
            guideView?.visibility = View.GONE
            setOverlayVisible(true, 1f)
        } else {
            setOverlayVisible(true, dimAlpha)
            guideView?.visibility = View.VISIBLE
        }
    }
    open fun suspendGame() {}

    open fun resumeGame() {}

    /**
     * By default only the piece itself matches, so, since hits are found by home position, a piece
     * snaps only onto its own cell.
     */
    open fun isMatch(draggingPiece: ColorTile, piece: ColorTile): Boolean = draggingPiece == piece

    /**
     * A second selection is ignored while one piece is held. The held view goes back to full size
     * without rotation, so the drag geometry works on unscaled sizes.
     */
    open fun selectPiece(piece: ColorTile) {
        if (!isInputEnabled()) return
        if (piece.tapped) return
        if (draggedPiece == null) {
            draggedPiece = piece
            val view = piece.views.view!!
            resizePieceView(view, 1.0)
            view.rotation = 0f
            view.bringToFront()
        }
    }

    /**
     * Keeps unplaced pieces stacked above the placed ones so they stay touchable.
     */
    open fun bringPiecesToFront() {
        pieces.forEach {
            if (!it.tapped) it.views.view!!.bringToFront()
        }
    }
    /**
     * Needs pieces already filled by createPieces with the same count as bitmaps. Row-major order
     * keeps index c aligned with splitBitmap's tiles, e.g. boardX 10, margin 0, pieceWidth 100 put
     * the columns at 10, 110 and 210.
     */
    private fun buildGrid(width: Int, height: Int, bitmaps: List<Bitmap>): Boolean {
        if (rows * columns == 0 || width * height == 0) return false
        if (bitmaps.size != rows * columns) return false
        var bm : Bitmap?
        pieceWidth = computePieceWidth(width)
        pieceHeight = computePieceHeight(height)
        // Starts one cell above the board so the first row increment lands exactly on boardY -
        // padding.
        var u = -pieceHeight + boardY - padding
        var c = -1
        for (I in 0 until rows) {
            var w = -pieceWidth + boardX - margin
            u += pieceHeight
            for (J in 0 until columns) {
                w += pieceWidth
                bm = bitmaps[++c]
                val piece = pieces[c]
                piece.x = w
                piece.y = u
                piece.level = J
                piece.childIndex = I
                val view = addPieceView(bm, w, u,piece)
                view.setOnTouchListener(TileTouchListener(this@PuzzleBoard, piece))
            }
        }
        return true
    }

    /**
     * Width includes margin on both sides and height includes padding; pieceWidth 100, margin 0
     * and factor 0.8 give 80 px.
     */
    open fun resizePieceView(view: ImageView, factor: Double) {
        val lp = view.layoutParams as RelativeLayout.LayoutParams
        lp.width = ((pieceWidth + 2* margin) * factor).toInt()
        lp.height = (computeCellHeight() * factor).toInt()
        view.layoutParams = lp
    }

    open fun addPieceView(bitmap: Bitmap, x: Int, y: Int, piece: ColorTile): ImageView {
        return ImageView(context).also {
            piece.views.view = it
            setPieceBitmap(it, bitmap, piece)
            container.addView(it)
            applyMargins(it, x, y)
            applyBackground(it, R.drawable.dot_passive)
        }
    }

    open fun setPieceBitmap(view: ImageView, bitmap: Bitmap, piece: ColorTile) {
        view.setImageBitmap(bitmap)
    }

    fun computeCellHeight(): Int {
        return pieceHeight + 2 * padding
    }

    open fun computePieceHeight(height: Int): Int {
        return height / rows
    }

    open fun computePieceWidth(width: Int): Int {
        return width / columns
    }

    /**
     * Returns the free span when size exceeds it and otherwise raises size to at least the toolbar
     * button dimension, e.g. min 100, max 800, size 50 and a 120 px dimension give 120.
     */
    private fun clampPosition(size: Int, min: Int, max: Int): Int {
        val available = max - min
        val minSize = context.resources.getDimension(R.dimen.toolbarBtn).toInt()

        return when {
            available < size -> available
            size < minSize -> minSize
            else -> size
        }
    }

    /**
     * The first half of the total piece count fills the left strip at halfBtnWidth and the rest
     * fill the right strip at (maxWidth + boardWidth) / 2. y advances by pieceHeight / 1.3 and
     * restarts at the top for the right strip, so pieceHeight 130 gives step 100 and a first y of
     * 0.
     */
    open fun scatterPieces(maxWidth: Int, maxHeight: Int) {
        completed = false
        Collections.shuffle(pieces)
        val height = computeCellHeight()
        val step = (pieceHeight / 1.3).toInt()
        val start = -step
        val scale = if (rows * columns < 9) 0.65
        else 0.8
        val halfBtnWidth = (context.resources.getDimension(R.dimen.settingsBtn) / 2).toInt()
        var J1 = false
        var I = start
        var placed = 0
        for (piece in pieces) {
            val view = piece.views.view!!
            view.bringToFront()
            if(!piece.tapped)
            {
                // first half of the pieces goes to the left side, the rest to the right side
                var dx: Int
                if (placed >= pieces.size / 2) {
                    dx = (maxWidth + boardWidth) / 2
                    if(scale < 0.8) dx = dx- halfBtnWidth
                    if (!J1) {
                        I = start
                        J1 = true
                    }
                }
                else {
                    dx = halfBtnWidth
                }
                I += step
                // Every odd placed piece shifts right by half its scaled width, and every piece
                // gets 0–49 px of random jitter.
                val tmp = random.nextInt(50) + if (placed % 2 == 1) ((pieceWidth * scale) / 2).toInt() else 0
                // A piece whose cell would pass maxHeight wraps back to one step from the top.
                if(I+height>maxHeight) I = step
                val newX = dx+tmp
                val newY = clampPosition(I, boardHeight / rows, maxHeight)
                // The offsets are measured from the home position, and fillAfter is false, so the
                // final position and scale go to TileAnimationListener.
                val slot = TranslateAnimation(
                    0f,
                    (newX - piece.x).toFloat(),
                    0f, (newY - piece.y).toFloat()
                )
                slot.duration = 750
                slot.fillAfter = false
                slot.setAnimationListener(
                    TileAnimationListener(
                        this,
                        view,
                        newX,
                        newY,
                        piece,
                        scale
                    )
                )
                view.startAnimation(slot)

                // The resize happens at once, while the move animation is still running.
                resizePieceView(view, scale)
                if (rotateEnabled) view.rotateRandomly(30)
                placed++
            }
        }
    }

    /**
     * The order matters: reset empties the lists, split yields the tiles, createPieces builds
     * matching pieces and buildGrid places them. Returns false if no tiles were produced or the
     * counts disagree.
     */
    open fun setPuzzleImage(bitmap: Bitmap): Boolean {
        resetBoard()
        bitmaps = splitBitmap(bitmap)
        if (bitmaps.isEmpty()) return false
        createPieces()
        return buildGrid(boardWidth, boardHeight, bitmaps)
    }

    /**
     * removeAllViews also drops the guide and overlay views, not only the pieces.
     */
    open fun resetBoard() {
        lastX = 0
        lastY = 0
        pieceWidth = 0
        pieceHeight = 0
        container.removeAllViews()
        bitmaps.clear()
        pieces.clear()
        completed = false
    }

    /**
     * MOVE events count only after a DOWN has set dragging.
     */
    open fun handleTouch(event: MotionEvent) {
        if (!isInputEnabled()) return
        if (draggedPiece == null) return
        activity.setInteracting(true)
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onDragStart(x, y)
            MotionEvent.ACTION_MOVE -> if (dragging) onDragMove(x, y)
            MotionEvent.ACTION_UP -> onDragEnd()
        }
    }

    /**
     * Centres the view on the finger only when half a cell fits on every side inside the
     * container. For example, pieceWidth 100 and margin 10 give parentWid 120 and parentOffset 55.
     * The touch point always becomes the base for later deltas.
     */
    private fun onDragStart(x: Int, y: Int) {
        dragging = true
        val piece = draggedPiece
        if (piece != null) {
            piece.views.view!!.apply {
                val baseX = x
                val baseY = y
                val posX = (baseX - width / 2)
                val posY = (baseY - height / 2)
                val pieceWidth = pieceWidth
                val pieceMargin = margin
                val parentWid = pieceWidth + 2 * pieceMargin
                val parentOffset = (parentWid - pieceMargin) / 2
                val parentHeight = computeCellHeight()
                val offsetY = (parentHeight - padding ) / 2
                if (baseX + parentOffset < container.width &&
                    baseX - parentOffset > 0 && baseY + offsetY < container.height && baseY - offsetY > 0)
                    applyMargins(this,posX, posY)
            }
        }
        lastX = x
        lastY = y
    }
    /**
     * Adds the finger's movement since the last event to the view's current left and top.
     */
    private fun onDragMove(x: Int, y: Int) {
        val piece = draggedPiece ?: return
        if (!piece.tapped) {
            val view = piece.views.view!!
            val left = view.left
            val top = view.top
            val newX = (x - lastX) + left
            val newY = (y - lastY) + top
            lastX = x
            lastY = y
            applyBackground(view, R.drawable.dot_active)
            applyMargins(view, newX, newY)
            view.bringToFront()
        }
    }

    /**
     * A hit is an unplaced piece whose home lies within snapTolerance of the view's top-left on
     * both axes. For example, tolerance 40 and home (110, 210) accept a view at (140, 180).
     */
    private fun onDragEnd() {
        dragging = false

        val view = draggedPiece!!.views.view!!
        val left = view.left
        val top = view.top

        // Ищем пересекающиеся фрагменты
        val hits = pieces
            .asSequence()
            .filter { !it.tapped }
            .filter { p ->
                left <= (p.x + snapTolerance) && left >= (p.x - snapTolerance) &&
                        top <= (p.y + snapTolerance) && top >= (p.y - snapTolerance)
            }
            .toList()
        // ищем совпадение по "matches"
        val match = hits.firstOrNull { isMatch(draggedPiece!!,it) }
        if (match != null) {
            snapPiece(view, match)
            if (allPiecesPlaced()) {
                onComplete()
            }
        } else {
            rejectPiece(draggedPiece!!) //Wrong offer
        }

        // Сбрасываем фон, если не "tapped"
        draggedPiece?.let {
            if (!it.tapped) {
                applyBackground(it.views.view!!, R.drawable.dot_passive)
            }
        }

        // Clearing the selection here lets the next tile touch select a new piece.
        draggedPiece = null
        lastX = 0
        lastY = 0
    }


    /**
     * One piece per cell in row-major index order; buildGrid fills in their coordinates later.
     */
    open fun createPieces() {
        pieces.clear()
        val size = rows * columns
        for (i in 0 until size) {
            val piece = ColorTile(0, 0, i)
            pieces.add(piece)
        }
    }

    /**
     * Integer division drops leftover pixels on the right and bottom, e.g. width 1000 and 3
     * columns give 333 px tiles and leave 1 px unused.
     */
    open fun splitBitmap(bitmap: Bitmap): MutableList<Bitmap> {
        val width = boardWidth
        val height = boardHeight
        val rows = rows
        val cols = columns
        val scaledBmp = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pieceWidth = width / cols
        val pieceHeight = height / rows
        val tiles: MutableList<Bitmap> = mutableListOf()
        var yOffset = -pieceHeight
        for (row in 0 until rows) {
            var xOffset = -pieceWidth
            yOffset += pieceHeight
            for (col in 0 until cols) {
                xOffset += pieceWidth
                val piece = Bitmap.createBitmap(scaledBmp, xOffset, yOffset, pieceWidth, pieceHeight)
                tiles.add(piece)
            }
        }
        return tiles
    }

    /**
     * Places the overlay at (x, y) in the container with the given size.
     */
    open fun setOverlayLayout(
        width: Int,
        height: Int,
        x: Int,
        y: Int
    ) {
        overlayView!!.layoutParams = RelativeLayout.LayoutParams(width, height).apply {
            setMargins(x, y, 0, 0)
        }
    }

    /**
     * GONE also removes the pieces from layout, not just from view.
     */
    open fun hideAllPieces() {
        pieces.forEach {
            it.views.view!!.visibility = View.GONE
            it.views.view!!.setBackgroundResource(0) // remove background
        }
    }

    /** Sets a view's left and top margins inside the container. */
    fun applyMargins(view: ImageView, x: Int, y: Int) = view.applyMargins(x, y)

    /** Called when the board's pieces have been laid out anew; boards that track it override this. */
    open fun onBoardChanged() {}

    /**
     * The top at which a piece [size] px tall fits from [start] without passing [max]; a piece that
     * would pass it wraps back into the free span. For example, start 700, size 200, max 800 give 100.
     */
    fun findFreeVertical(start: Int, size: Int, max: Int): Int =
        if (start + size <= max) start else start % (max - size).coerceAtLeast(1)

    /**
     * Holds constants and index helpers that need no board instance.
     */
    companion object {
        const val TAG = "\uc561"
        /** Проверяет, находится ли индекс на границе по стороне. */
        @JvmStatic
        fun isEdgeIndex(side: Int, rows: Int, columns: Int, index: Int): Boolean {
            // Sides are 0 left, 1 top, 2 right and 3 bottom; with rows 3 and columns 4, index 8 is
            // both a left and a bottom edge.
            return when (side) {
                0 -> index % columns == 0                            // левый край
                1 -> index < columns                                 // верхний ряд
                2 -> index % columns == columns - 1                  // правый край
                3 -> index >= (rows - 1) * columns && index < rows * columns // нижний ряд
                else   -> false
            }
        }
    }
}
