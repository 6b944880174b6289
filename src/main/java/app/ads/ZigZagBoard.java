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

/**
 * Puzzle board whose pieces have zigzag sides. Each tile's four side shapes are kept in its index
 * (left), group (top), row (right) and column (bottom) fields, not in grid coordinates.
 */
public final class ZigZagBoard extends PuzzleBoard {

    public final String TAG6;
    public int gridSize;
    public Bitmap bgBitmap;
    public Canvas canvas;
    public ImageView overlayView2;
    public boolean flipped;
    public int counter;

    public ZigZagBoard(ZigZagActivity context, RelativeLayout container, int x, int y, int w, int h, int cols, int rows, double alpha) {
        super(context, container, x, y, w, h, cols, rows, alpha);
        this.TAG6 = ZigZagBoard.class.getSimpleName();
        this.gridSize = 3;
    }

    @Override
    public void createPieces() {
        // The base pieces must exist before their side values can be set, because linkTile reads
        // neighbours from this.pieces.
        super.createPieces();
        Random rand = new Random();
        // rand.nextInt(2) only ever picks -1 or 1. The 0 entry is never drawn at random; 0 is
        // reserved for flat board-edge sides.
        int[] offsets = new int[]{-1, 1, 0};
        int index = 0;
        for (ColorTile piece : this.pieces) {
            // The first tile has a flat left and top. Its right or bottom is also flat when the
            // board is a single column or a single row.
            if (piece.getOrder() == 0) {
                piece.setIndex(0);
                piece.setGroup(0);
                piece.setRow(this.columns == 1 ? 0 : offsets[rand.nextInt(2)]);
                piece.setColumn(this.rows == 1 ? 0 : offsets[rand.nextInt(2)]);
            } else {
                // The four sides must be linked in this order, and tiles in list order, so that
                // every neighbour read by linkTile already has its values.
                linkTile(piece, 0, offsets, rand, index);
                linkTile(piece, 1, offsets, rand, index);
                linkTile(piece, 2, offsets, rand, index);
                linkTile(piece, 3, offsets, rand, index);
            }
            index++;
        }

        // Board-sized alpha-only bitmap. setPieceBitmap draws into it through this.canvas, so this
        // method must run before any setPieceBitmap call and again after resetBoard.
        this.bgBitmap = Bitmap.createBitmap(this.boardWidth, this.boardHeight, Bitmap.Config.ALPHA_8);
        this.canvas = new Canvas(this.bgBitmap);
    }

    @Override
    public boolean setPuzzleImage(Bitmap bitmap2) {
        boolean retCode = super.setPuzzleImage(bitmap2);
        // Overlay that shows bgBitmap at the board's position. The alpha mask is tinted with the
        // puzzle_ruler colour over a white background.
        ImageView utkFrame = new ImageView(this.context);
        RelativeLayout.LayoutParams mps6 = new RelativeLayout.LayoutParams(this.boardWidth, this.boardHeight);
        mps6.setMargins(this.boardX, this.boardY, 0, 0);
        utkFrame.setLayoutParams(mps6);
        utkFrame.setImageBitmap(this.bgBitmap);
        utkFrame.setAlpha(1.0f);
        utkFrame.setColorFilter(ResourceUtils.getColor(this.context, R.color.puzzle_ruler));
        utkFrame.setBackgroundColor(ResourceUtils.getColor(this.context, R.color.white));
        this.overlayView2 = utkFrame;
        this.container.addView(utkFrame);
        return retCode;
    }

    @Override
    public void setPieceBitmap(ImageView pieceImage, Bitmap bitmap, ColorTile piece) {
        // DST_IN keeps the piece's pixels only where the mask asset is opaque, which cuts out the
        // zigzag shape. The mask is scaled to the piece size without filtering.
        Bitmap pbc = Bitmap.createBitmap(bitmap);
        int w = pbc.getWidth();
        int h = pbc.getHeight();

        Bitmap maskBitmap = Bitmap.createScaledBitmap(ViewUtilsKt.loadAssetBitmap(this.context, "zigzag/mask/" + piece.getImageName()), w, h, false);
        Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas6 = new Canvas(outBitmap);

        Paint paint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint6.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas6.drawBitmap(pbc, 0.0F, 0.0F, null);
        canvas6.drawBitmap(maskBitmap, 0.0F, 0.0F, paint6);
        paint6.setXfermode(null);

        pieceImage.setImageBitmap(outBitmap);

        int w2 = bitmap.getWidth();
        int h2 = bitmap.getHeight();

        // A new row starts at every multiple of columns. Flipping at each row start offsets
        // consecutive rows, giving a checkerboard: with 3 columns, row 0 draws black, plain, black
        // and row 1 draws plain, black, plain. This relies on pieces arriving in order after
        // resetBoard.
        if (piece.getOrder() % this.columns == 0) {
            this.flipped = !this.flipped;
            this.counter = 0;
        }

        String outimagerepair = "zigzag/2linemask/" + piece.getImageName();
        boolean doBlack = this.flipped ? (this.counter % 2) == 0 : (this.counter % 2) == 1;
        if (!doBlack) {
            // A plain tile draws a border mask only on board edges. The side names are joined in
            // Left, Top, Right, Bottom order, so a top-left corner loads mLeftTop.png. Interior
            // plain tiles draw nothing.
            outimagerepair = "";
            // Add border
            String contained = "";
            if (isEdgeIndex(0, this.rows, this.columns, piece.getOrder())) {
                contained += "Left";
            }
            if (isEdgeIndex(1, this.rows, this.columns, piece.getOrder())) {
                contained += "Top";
            }
            if (isEdgeIndex(2, this.rows, this.columns, piece.getOrder())) {
                contained += "Right";
            }
            if (isEdgeIndex(3, this.rows, this.columns, piece.getOrder())) {
                contained += "Bottom";
            }
            if (contained.length() > 0) {
                outimagerepair = "zigzag/bordermask/m" + contained + ".png";
            }
        }

        if (doBlack || outimagerepair.length() > 0) {
            Bitmap tmpBitmap = ViewUtilsKt.loadAssetBitmap(this.context, outimagerepair);
            Bitmap repairMask = Bitmap.createScaledBitmap(tmpBitmap, w2, h2, false);
            if (repairMask != null) {
                // Piece position is converted to board-relative coordinates, because bgBitmap
                // covers only the board.
                this.canvas.drawBitmap(repairMask, piece.getX() - this.boardX, piece.getY() - this.boardY, null);
            }
        }

        this.counter++;
    }

    // index is the side: 0 left, 1 top, 2 right, 3 bottom
    public final void linkTile(ColorTile piece, int index, int[] offsets, Random rand, int tileIndex) {
        ColorTile left_tile;
        int range_index;
        int rows5 = this.rows;
        int columns5 = this.columns;

        if (isEdgeIndex(index, rows5, columns5, piece.getOrder())) {
            left_tile = null;
        } else {
            switch (index) {
                case 0:
                    range_index = piece.getOrder() - 1;
                    break;
                case 1:
                    range_index = piece.getOrder() - columns5;
                    break;
                case 2:
                    range_index = piece.getOrder() + 1;
                    break;
                case 3:
                    range_index = piece.getOrder() + columns5;
                    break;
                default:
                    range_index = piece.getOrder();
                    break;
            }

            // An index outside the bitmaps list counts as having no neighbour.
            if ((range_index < 0) || (range_index >= this.bitmaps.size())) {
                left_tile = null;
            } else {
                left_tile = this.pieces.get(range_index);
            }
        }

        int val1;
        // Only neighbours already visited by the createPieces loop (order below tileIndex) have
        // final values. Later neighbours will copy from this tile instead.
        if ((left_tile != null) && (left_tile.getOrder() < tileIndex)) {
            switch (index) {
                case 0:
                    // The left side faces the neighbour's right side, which is stored in its row
                    // field. Each case reads the opposite side in the same way.
                    val1 = left_tile.getRow() * -1;
                    break;
                case 1:
                    val1 = left_tile.getColumn() * -1;
                    break;
                case 2:
                    val1 = left_tile.getIndex() * -1;
                    break;
                case 3:
                    val1 = left_tile.getGroup() * -1;
                    break;
                default:
                    val1 = 0;
                    break;
            }
        } else {
            val1 = 0;
            if (!isEdgeIndex(index, rows5, columns5, piece.getOrder())) {
                val1 = offsets[rand.nextInt(2)];
            }
        }

        switch (index) {
            case 0:
                piece.setIndex(val1);
                break;
            case 1:
                piece.setGroup(val1);
                break;
            case 2:
                piece.setRow(val1);
                break;
            case 3:
                piece.setColumn(val1);
                break;
        }
    }

    @Override
    public void addGuideView() {
    }

    @Override
    public List<android.graphics.Bitmap> splitBitmap(Bitmap bitmap) {
        // Each piece is cut piecewidth + 2*margin wide and pieceheight + 2*padding tall, so its
        // teeth overlap the neighbours. Integer division drops leftover pixels at the right and
        // bottom.
        Bitmap bitmap3 = Bitmap.createScaledBitmap(bitmap, this.boardWidth, this.boardHeight, true);

        int boardWidth6 = this.boardWidth;
        int boardHeight6 = this.boardHeight;
        int rows5 = this.rows;
        int columns5 = this.columns;
        int piecewidth6 = boardWidth6 / columns5;
        int pieceheight6 = boardHeight6 / rows5;
        int index = 0;

        List<android.graphics.Bitmap> bitmaps7 = new ArrayList<>();
        int xoff = 0;
        int yoff = 0;
        int fullmoondateY = pieceheight6 + 2 * this.padding;
        int fullmoondateX = piecewidth6 + 2 * this.margin;
        // part of the piece that lies outside the image on the board edges
        int trimY = this.padding;
        int trimX = this.margin;

        for (int row = 0; row < rows5; row++) {
            for (int col = 0; col < columns5; col++) {
                int offsetX;
                // First column: there is no image to the left, so the crop starts at 0 and is
                // drawn margin pixels in. With board width 300, 3 columns and margin 10, the crops
                // start at x 0, 90 and 190 with widths 110, 120 and 110.
                if ((index % columns5) == 0) {
                    xoff = 0;
                    trimX = this.margin;
                    offsetX = trimX;
                } else {
                    offsetX = 0;
                }

                // The last column loses its right overhang too. A single column is trimmed
                // 2*margin.
                if ((index % columns5) == (columns5 - 1)) {
                    trimX += this.margin;
                }
                int offsetY;
                if (index < columns5) {
                    offsetY = this.padding;
                    trimY = offsetY;
                    yoff = 0;
                } else {
                    offsetY = 0;
                }
                // The last row loses its bottom overhang too. A single row is trimmed 2*padding.
                if ((index >= columns5 * (rows5 - 1)) && (index < columns5 * rows5)) {
                    trimY += this.padding;
                }
                Bitmap cropped = Bitmap.createBitmap(bitmap3, xoff, yoff, fullmoondateX - trimX, fullmoondateY - trimY);
                Bitmap puzzlePiece7 = Bitmap.createBitmap(fullmoondateX, fullmoondateY, Bitmap.Config.ARGB_8888);
                Canvas canvas6 = new Canvas(puzzlePiece7);
                canvas6.drawBitmap(cropped, offsetX, offsetY, null);
                bitmaps7.add(puzzlePiece7);

                index++;
                if (xoff == 0) {
                    xoff = (0 - this.margin) + piecewidth6;
                } else {
                    xoff += piecewidth6;
                }
                trimX = 0;
                trimY = 0;
            }

            if (yoff == 0) {
                yoff = (0 - this.padding) + pieceheight6;
            } else {
                yoff += pieceheight6;
            }
        }
        return bitmaps7;
    }

    @Override
    public void resetBoard() {
        super.resetBoard();
        // Overhang is one gridSize-th of a piece height, used both horizontally and vertically.
        // Board height 900 with 3 rows gives 100. It becomes 0 when boardHeight is below rows*3.
        int calcViewSizeBox = this.boardHeight / (this.rows * this.gridSize);
        this.padding = calcViewSizeBox;
        this.margin = calcViewSizeBox;
        this.showPieceBackground = false;
        // Dropping the canvas and resetting counter and flipped forces createPieces to run again
        // and restarts the checkerboard.
        this.canvas = null;
        this.bgBitmap = null;
        this.counter = 0;
        this.flipped = false;
    }

    @Override
    public void toggleGuide(boolean hide) {
        // Hiding removes the checkerboard overlay from layout and passes alpha 1.0. Showing passes
        // dimAlpha and restores the overlay.
        if (hide) {
            if (this.overlayView2 != null) {
                this.overlayView2.setVisibility(View.GONE);
            }
            this.setOverlayVisible(true, 1.0f);
        } else {
            this.setOverlayVisible(true, this.dimAlpha);
            if (this.overlayView2 != null) {
                this.overlayView2.setVisibility(View.VISIBLE);
            }
        }
    }
}
