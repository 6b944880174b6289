package app.ads;

/**
 * One puzzle piece (also called Tile). order is its home index in row-major order; x and y its
 * home position in pixels; level and childIndex its current column and row. The zigzag board keeps
 * the four side shapes in index (left), group (top), row (right) and column (bottom): -1 in, 0 flat,
 * 1 out. The shadow board keeps a layer's group and name in group and tag.
 */
public class ColorTile implements Comparable<ColorTile> {
    public int order;
    public int x;
    public int y;
    public int level;
    public int childIndex;
    public boolean tapped;
    public boolean shrunk;
    public double scale = 1.0;
    public int restX;
    public int restY;
    public int fullWidth;
    public int fullHeight;
    public int index;
    public int group;
    public int row;
    public int column;
    public String tag;
    public int quarterTurns;
    public final TileViews views = new TileViews();

    public ColorTile(int x, int y, int order) {
        this.x = x;
        this.y = y;
        this.order = order;
    }

    public int getOrder() { return order; }

    public int getX() { return x; }

    public int getY() { return y; }

    public boolean getTapped() { return tapped; }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getGroup() { return group; }

    public void setGroup(int group) { this.group = group; }

    public int getRow() { return row; }

    public void setRow(int row) { this.row = row; }

    public int getColumn() { return column; }

    public void setColumn(int column) { this.column = column; }

    /** The mask's file name: one letter a side, left, top, right, bottom (i in, f flat, o out). */
    public String getImageName() {
        return side(index) + side(group) + side(row) + side(column) + ".png";
    }

    private static String side(int shape) {
        return shape < 0 ? "i" : shape > 0 ? "o" : "f";
    }

    /** Natural order is the home order, so sorted pieces are raised in layer order. */
    @Override
    public int compareTo(ColorTile other) {
        return Integer.compare(order, other.order);
    }
}
