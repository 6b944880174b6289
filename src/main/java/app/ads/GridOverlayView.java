/*
 * Draws a white background with an evenly spaced grid of lines over width × height pixels, using
 * the Paint passed in. The constructor works out the cell sizes once, and onDraw uses them to draw
 * the horizontal lines and then the vertical ones.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class GridOverlayView extends View {
   public final Paint paint;
   public final int width;
   public final int height;
   public final int cellWidth;
   public final int cellHeight;

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.drawColor(Color.WHITE);
      Paint linePaint = this.paint;
      int x = 0;
      int y = 0;

      float position;
      do {
         position = (float)y;
         canvas.drawLine(0.0F, position, (float)this.width, position, linePaint);
         y += this.cellHeight;
      } while(y < this.height);

      // This extra line on the last pixel row keeps the bottom edge visible when height is not a
      // multiple of cellHeight: height 100 with cellHeight 33 draws at 0, 33, 66 and 99, then
      // draws 99 again.
      position = (float)(this.height - 1);
      canvas.drawLine(0.0F, position, (float)this.width, position, linePaint);

      do {
         position = (float)x;
         canvas.drawLine(position, 0.0F, position, (float)this.height, linePaint);
         x += this.cellWidth;
      } while(x < this.width);

      // The right edge is closed the same way, at pixel column width - 1.
      position = (float)(this.width - 1);
      canvas.drawLine(position, 0.0F, position, (float)this.height, linePaint);
   }

   public GridOverlayView(Context context, Paint paint, int width, int height, int rows, int columns) {
      super(context);
      this.paint = paint;
      this.width = width;
      this.height = height;
      // Integer division, so width 100 with 3 columns gives cellWidth 33; rows and columns must be
      // non-zero because they divide the size.
      this.cellWidth = width / columns;
      this.cellHeight = height / rows;
   }
}
