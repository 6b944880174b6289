/*
 * Builds a jigsaw-style board whose pieces have side shapes that mirror those of their neighbours.
 * resetBoard sets the padding and margin that splitBitmap reads when it cuts the scaled picture
 * into overlapping cells. createPieces assigns a shape value to each side and creates the shared
 * alpha canvas; setPieceBitmap masks each piece to its shape and paints outline masks onto that
 * canvas, which setPuzzleImage shows as a tinted guide view that toggleGuide hides or shows.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ocosys.games.gameset.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import ocos.app.zigzag.ZigZagActivity;

public final class ZigZagBoard extends PuzzleBoard {

    public final String TAG;
    /**
     * Overhang divisor: resetBoard sets padding and margin to boardHeight / (rows * gridSize).
     */
    public int gridSize;
    public Bitmap bgBitmap;
    public Canvas canvas;
    public ImageView outlineView;
    /**
     * flipped and counter drive setPieceBitmap's checkerboard: flipped toggles at the start of
     * each row, and counter counts the pieces within that row.
     */
    public boolean flipped;
    public int counter;

    public ZigZagBoard(ZigZagActivity activity, RelativeLayout container, int rows, int columns, int width, int height, int x, int y, double sizeRatio) {
        super(activity, container, rows, columns, width, height, x, y, sizeRatio);
        this.TAG = ZigZagBoard.class.getSimpleName();
        this.gridSize = 3;
    }

    @Override
    public void createPieces() {
        super.createPieces();
        Random rand = new Random();
        // rand.nextInt(2) returns only 0 or 1, so random shapes are -1 or 1; the trailing 0 entry
        // is never drawn at random.
        int[] offsets = new int[]{-1, 1, 0};
        int index = 0;
        for (ColorTile piece : this.pieces) {
            // The first piece has no earlier neighbour: its left (index) and top (group) sides are
            // 0, and its right (row) and bottom (column) sides are random unless the board has a
            // single column or a single row.
            if (piece.getOrder() == 0) {
                piece.setIndex(0);
                piece.setGroup(0);
                piece.setRow(this.columns == 1 ? 0 : offsets[rand.nextInt(2)]);
                piece.setColumn(this.rows == 1 ? 0 : offsets[rand.nextInt(2)]);
            } else {
                // Sides are filled in the order left, top, right, bottom, stored in index, group,
                // row and column.
                linkTile(piece, 0, offsets, rand, index);
                linkTile(piece, 1, offsets, rand, index);
                linkTile(piece, 2, offsets, rand, index);
                linkTile(piece, 3, offsets, rand, index);
            }
            index++;
        }

        // The outline layer is a board-sized alpha-only bitmap that setPieceBitmap draws into.
        this.bgBitmap = Bitmap.createBitmap(this.boardWidth, this.boardHeight, Bitmap.Config.ALPHA_8);
        this.canvas = new Canvas(this.bgBitmap);
    }

    @Override
    public boolean setPuzzleImage(Bitmap bitmap) {
        // Each call adds another outline view to the container; outlineView keeps only the latest
        // one.
        boolean retCode = super.setPuzzleImage(bitmap);
        ImageView outline = new ImageView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.boardWidth, this.boardHeight);
        params.setMargins(this.boardX, this.boardY, 0, 0);
        outline.setLayoutParams(params);
        outline.setImageBitmap(this.bgBitmap);
        outline.setAlpha(1.0f);
        // The color filter tints the alpha-only outline bitmap, which is drawn over a white
        // background.
        outline.setColorFilter(ResourceUtils.getColor(this.context, R.color.puzzle_ruler));
        outline.setBackgroundColor(ResourceUtils.getColor(this.context, R.color.white));
        this.outlineView = outline;
        this.container.addView(outline);
        return retCode;
    }

    @Override
    public void setPieceBitmap(ImageView pieceImage, Bitmap bitmap, ColorTile piece) {
        Bitmap copy = Bitmap.createBitmap(bitmap);
        int w = copy.getWidth();
        int h = copy.getHeight();

        Bitmap maskBitmap = Bitmap.createScaledBitmap(ViewUtilsKt.loadAssetBitmap(this.context, "zigzag/mask/" + piece.getImageName()), w, h, false);
        Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas pieceCanvas = new Canvas(outBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the picture only where the mask is opaque, which cuts the rectangle down to
        // the piece's outline.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        pieceCanvas.drawBitmap(copy, 0.0F, 0.0F, null);
        pieceCanvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);

        pieceImage.setImageBitmap(outBitmap);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A piece whose order is a multiple of columns starts a row, so the pattern is correct
        // only when pieces arrive row by row and in order.
        if (piece.getOrder() % this.columns == 0) {
            this.flipped = !this.flipped;
            this.counter = 0;
        }

        String outlinePath = "zigzag/2linemask/" + piece.getImageName();
        // Example: row 0 sets flipped to true, so counters 0 and 2 get the two-line mask; row 1
        // sets it to false, so counter 1 does, which gives a checkerboard.
        boolean doBlack = this.flipped ? (this.counter % 2) == 0 : (this.counter % 2) == 1;
        if (!doBlack) {
            // Other pieces get only a border mask named after their edge sides; for example, edges
            // on sides 0 and 1 load zigzag/bordermask/mLeftTop.png, and an inner piece gets no
            // mask.
            outlinePath = "";
            // Add border
            String sides = "";
            if (isEdgeIndex(0, this.rows, this.columns, piece.getOrder())) {
                sides += "Left";
            }
            if (isEdgeIndex(1, this.rows, this.columns, piece.getOrder())) {
                sides += "Top";
            }
            if (isEdgeIndex(2, this.rows, this.columns, piece.getOrder())) {
                sides += "Right";
            }
            if (isEdgeIndex(3, this.rows, this.columns, piece.getOrder())) {
                sides += "Bottom";
            }
            if (sides.length() > 0) {
                outlinePath = "zigzag/bordermask/m" + sides + ".png";
            }
        }

        if (doBlack || outlinePath.length() > 0) {
            Bitmap tmpBitmap = ViewUtilsKt.loadAssetBitmap(this.context, outlinePath);
            Bitmap repairMask = Bitmap.createScaledBitmap(tmpBitmap, width, height, false);
            if (repairMask != null) {
                // Masks are drawn at the piece's position relative to the board origin.
                this.canvas.drawBitmap(repairMask, piece.getX() - this.boardX, piece.getY() - this.boardY, null);
            }
        }

        this.counter++;
    }

    // side: 0 left, 1 top, 2 right, 3 bottom
    public final void linkTile(ColorTile piece, int side, int[] offsets, Random rand, int tileIndex) {
        ColorTile neighbour;
        int neighbourIndex;

        // An edge side has no neighbour; otherwise the neighbour is the piece at the adjacent
        // row-major position, ignored when that position falls outside the bitmap count.
        if (isEdgeIndex(side, this.rows, this.columns, piece.getOrder())) {
            neighbour = null;
        } else {
            switch (side) {
                case 0:
                    neighbourIndex = piece.getOrder() - 1;
                    break;
                case 1:
                    neighbourIndex = piece.getOrder() - this.columns;
                    break;
                case 2:
                    neighbourIndex = piece.getOrder() + 1;
                    break;
                case 3:
                    neighbourIndex = piece.getOrder() + this.columns;
                    break;
                default:
                    neighbourIndex = piece.getOrder();
                    break;
            }

            if ((neighbourIndex < 0) || (neighbourIndex >= this.bitmaps.size())) {
                neighbour = null;
            } else {
                neighbour = this.pieces.get(neighbourIndex);
            }
        }

        int shape;
        // A neighbour whose order is below tileIndex has its facing side negated into this side: a
        // left neighbour with a right (row) of 1 gives this piece a left (index) of -1.
        if ((neighbour != null) && (neighbour.getOrder() < tileIndex)) {
            switch (side) {
                case 0:
                    shape = neighbour.getRow() * -1;
                    break;
                case 1:
                    shape = neighbour.getColumn() * -1;
                    break;
                case 2:
                    shape = neighbour.getIndex() * -1;
                    break;
                case 3:
                    shape = neighbour.getGroup() * -1;
                    break;
                default:
                    shape = 0;
                    break;
            }
        } else {
            // Otherwise this side is a random -1 or 1, or 0 on a board edge.
            shape = 0;
            if (!isEdgeIndex(side, this.rows, this.columns, piece.getOrder())) {
                shape = offsets[rand.nextInt(2)];
            }
        }

        switch (side) {
            case 0:
                piece.setIndex(shape);
                break;
            case 1:
                piece.setGroup(shape);
                break;
            case 2:
                piece.setRow(shape);
                break;
            case 3:
                piece.setColumn(shape);
                break;
        }
    }

    @Override
    public void addGuideView() {
    }

    @Override
    public List<android.graphics.Bitmap> splitBitmap(Bitmap bitmap) {
        // The picture is scaled to the board first, so cell sizes come from the board dimensions.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this.boardWidth, this.boardHeight, true);

        int cellWidth = this.boardWidth / this.columns;
        int cellHeight = this.boardHeight / this.rows;
        int index = 0;

        List<android.graphics.Bitmap> tiles = new ArrayList<>();
        int xoff = 0;
        int yoff = 0;
        // Every piece bitmap is one cell plus overhang on both sides: margin horizontally and
        // padding vertically.
        int cutHeight = cellHeight + 2 * this.padding;
        int cutWidth = cellWidth + 2 * this.margin;
        // part of the piece that lies outside the image on the board edges
        int trimY = this.padding;
        int trimX = this.margin;

        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.columns; col++) {
                int offsetX;
                // First-column cells crop from source x 0 and are drawn shifted right by margin,
                // so their outer overhang stays transparent.
                if ((index % this.columns) == 0) {
                    xoff = 0;
                    trimX = this.margin;
                    offsetX = trimX;
                } else {
                    offsetX = 0;
                }

                // The last column trims its crop by margin so it ends at the board edge; with a
                // single column, both trims apply.
                if ((index % this.columns) == (this.columns - 1)) {
                    trimX += this.margin;
                }
                int offsetY;
                if (index < this.columns) {
                    offsetY = this.padding;
                    trimY = offsetY;
                    yoff = 0;
                } else {
                    offsetY = 0;
                }
                if ((index >= this.columns * (this.rows - 1)) && (index < this.columns * this.rows)) {
                    trimY += this.padding;
                }
                // Example: boardWidth 900, 3 columns and margin 100 give cellWidth 300 and
                // cutWidth 500, so the crops span x 0-400, 200-700 and 500-900.
                Bitmap cropped = Bitmap.createBitmap(scaled, xoff, yoff, cutWidth - trimX, cutHeight - trimY);
                Bitmap piece = Bitmap.createBitmap(cutWidth, cutHeight, Bitmap.Config.ARGB_8888);
                Canvas pieceCanvas = new Canvas(piece);
                pieceCanvas.drawBitmap(cropped, offsetX, offsetY, null);
                tiles.add(piece);

                index++;
                // After the first cell, xoff starts margin before the next cell and then advances
                // one cell at a time.
                if (xoff == 0) {
                    xoff = (0 - this.margin) + cellWidth;
                } else {
                    xoff += cellWidth;
                }
                // Trims reset for each cell; edge cells set them again at the top of the loop.
                trimX = 0;
                trimY = 0;
            }

            // Rows use the same scheme with padding: the second row's crop starts padding above
            // its cell.
            if (yoff == 0) {
                yoff = (0 - this.padding) + cellHeight;
            } else {
                yoff += cellHeight;
            }
        }
        return tiles;
    }

    @Override
    public void resetBoard() {
        super.resetBoard();
        // Example: boardHeight 900, rows 3 and gridSize 3 give an overhang of 100 pixels for both
        // padding and margin.
        int overhang = this.boardHeight / (this.rows * this.gridSize);
        this.padding = overhang;
        this.margin = overhang;
        this.showPieceBackground = false;
        // With the canvas cleared, createPieces must run again before setPieceBitmap, and the
        // checkerboard restarts with flipped false.
        this.canvas = null;
        this.bgBitmap = null;
        this.counter = 0;
        this.flipped = false;
    }

    @Override
    public void toggleGuide(boolean hide) {
        // Hiding the guide hides the outline and passes alpha 1.0 to setOverlayVisible; showing it
        // passes dimAlpha and makes the outline visible again. Both branches skip a null outline
        // view.
        if (hide) {
            if (this.outlineView != null) {
                this.outlineView.setVisibility(View.GONE);
            }
            this.setOverlayVisible(true, 1.0f);
        } else {
            this.setOverlayVisible(true, this.dimAlpha);
            if (this.outlineView != null) {
                this.outlineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
