/*
 * Shape-matching board built from database rows. loadLayers queries the Layer records of the
 * current question, loads each piece image from assets, scales it by the board scale and places
 * it, hidden, at its target spot. scatterPieces then stacks shrunk pieces in a column at the left.
 * Pieces are revealed group by group through showGroup, and currentGroup moves forward in
 * revealNextGroup after each snap. Picking up a shrunk piece restores its full size.
 */
package app.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ocosys.games.gameset.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import ocos.app.shadow.ShadowActivity;
import ocos.puzzle.greendao.Layer;
import ocos.puzzle.greendao.LayerDao;
import ocos.puzzle.greendao.Question;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Shape-matching board. Pieces come from the question's Layer rows, and their groups are revealed
 * starting at group 1. Loose pieces are shown shrunk by looseScale.
 */
public class ShadowBoard extends PuzzleBoard {
   public final String TAG;
   public double looseScale = 0.5D;
   /**
    * The group now on show; the constructor, setPuzzleImage and resetBoard each set it back to 1.
    */
   public int currentGroup;

   public ShadowBoard(ShadowActivity activity, RelativeLayout layout, int rows, int columns, int width, int height, int x, int y, double sizeRatio) {
      super(activity, layout, rows, columns, width, height, x, y, sizeRatio);
      this.TAG = ShadowBoard.class.getSimpleName();
      this.currentGroup = 1;
   }

   @Override
   public void snapPiece(ImageView view, ColorTile tile) {
      super.snapPiece(view, tile);
      if (this.pieces.size() > 1) {
         // The list is sorted by ColorTile's natural ordering, and each view is then brought to
         // front in that order, so later pieces are drawn on top.
         Collections.sort(this.pieces);
      }

      Iterator<ColorTile> iterator = this.pieces.iterator();

      while(iterator.hasNext()) {
         ImageView pieceView = iterator.next().views.baseImage;
         Objects.requireNonNull(pieceView);
         pieceView.bringToFront();
      }

      this.revealNextGroup();
   }

   /**
    * Once every piece of the current group is placed, shows the next group that has pieces.
    */
   public void revealNextGroup() {
      // Looks for the smallest group number above currentGroup, and returns early if any untapped
      // piece is still in the current group. Example: groups 1, 1 and 3 with both group-1 pieces
      // tapped move currentGroup to 3, skipping the empty group 2.
      int next = Integer.MAX_VALUE;
      for (ColorTile tile : this.pieces) {
         if (tile.group == this.currentGroup && !tile.tapped) {
            return;
         }
         if (tile.group > this.currentGroup && tile.group < next) {
            next = tile.group;
         }
      }
      // When no higher group exists, next stays at MAX_VALUE and currentGroup is left unchanged.
      if (next != Integer.MAX_VALUE) {
         this.currentGroup = next;
         this.showGroup(next);
      }
   }

   public void loadLayers() {
      Question question = this.question;
      Objects.requireNonNull(question);
      QueryBuilder<Layer> builder = this.activity.getDaoSession().getLayerDao().queryBuilder();
      // Only Layer rows whose QuestionId matches the current question are loaded.
      builder.where(LayerDao.Properties.QuestionId.eq(question.getId()));
      Iterator<Layer> iterator = builder.list().iterator();

      while(iterator.hasNext()) {
         Layer layer = iterator.next();
         int order = layer.getOrder();
         Question current = this.question;
         Objects.requireNonNull(current);
         String path = this.getLayerPath(current.getId(), layer.getOrder());
         // The asset bitmap is resized to the layer's width and height times scale: scale 0.5 on a
         // 400 × 200 layer gives 200 × 100.
         Bitmap bitmap = Bitmap.createScaledBitmap(ViewUtilsKt.loadAssetBitmap(this.context, path), (int)(this.scale * layer.getW()), (int)(this.scale * layer.getH()), false);
         ColorTile tile = new ColorTile(0, 0, order);
         tile.group = layer.getGroup();
         tile.tag = layer.getName();
         // fullWidth × fullHeight keep the full-size bitmap dimensions. scaleTile and selectPiece size
         // the view from them.
         tile.fullWidth = bitmap.getWidth();
         tile.fullHeight = bitmap.getHeight();
         tile.shrunk = false;
         // Layer coordinates are scaled and offset by the board origin. The result is both the
         // piece's target x, y and its first resting spot.
         int x = (int)(layer.getX() * this.scale + this.boardX);
         int y = (int)(layer.getY() * this.scale + this.boardY);
         tile.x = x;
         tile.y = y;
         tile.restX = x;
         tile.restY = y;
         ImageView view = this.addPieceView(bitmap, x, y, tile);
         // Stays hidden until showGroup makes its group visible.
         view.setVisibility(View.INVISIBLE);
         view.setOnTouchListener(new TileTouchListener(this, tile));
         this.bitmaps.add(bitmap);
         this.pieces.add(tile);
      }

   }

   @Override
   public void selectPiece(ColorTile tile) {
      super.selectPiece(tile);
      // Restore the full size of a shrunken piece when it is picked up
      if (!tile.tapped && tile.shrunk) {
         ImageView view = tile.views.baseImage;
         Objects.requireNonNull(view);
         int width = tile.fullWidth;
         int height = tile.fullHeight;
         ViewGroup.LayoutParams params = view.getLayoutParams();
         params.width = width;
         params.height = height;
         view.setLayoutParams(params);
         tile.shrunk = false;
      }
   }

   @Override
   public boolean setPuzzleImage(Bitmap bitmap) {
      // This calls super.resetBoard directly rather than this class's override, so currentGroup is
      // reset here before the layers are reloaded.
      super.resetBoard();
      this.currentGroup = 1;
      this.loadLayers();
      return true;
   }

   @Override
   public void setPieceBitmap(ImageView view, Bitmap bitmap, ColorTile tile) {
      // Only sets the whole image with adjusted bounds; the bitmap is not cut up per tile.
      view.setImageBitmap(bitmap);
      view.setAdjustViewBounds(true);
   }

   @Override
   public void rejectPiece(ColorTile tile) {
      // A rejected piece shrinks back to looseScale and returns to its stored resting position.
      this.scaleTile(this.looseScale, tile);
      // Marked as shrunk so that selectPiece restores the full size on the next pick.
      tile.shrunk = true;
      ImageView view = tile.views.baseImage;
      Objects.requireNonNull(view);
      ViewUtilsKt.applyMargins(view, tile.restX, tile.restY);
      if (this.activity.soundEnabled) {
         AudioUtils.playEffect("sound/whoosh.ogg");
      }

   }

   @Override
   public void scatterPieces(int width, int height) {
      this.completed = false;
      // Shuffled so the order in the column varies; snapPiece sorts the list again later.
      Collections.shuffle(this.pieces);
      // The settingsBtn dimension serves as the gap. The column's x is half of it, and the first
      // slot starts one gap from the top.
      int spacing = (int)this.context.getResources().getDimension(R.dimen.settingsBtn);
      int left = spacing / 2;
      double shrink = this.looseScale;
      Iterator<ColorTile> iterator = this.pieces.iterator();
      int top = spacing;

      while(iterator.hasNext()) {
         ColorTile tile = iterator.next();
         // findFreeVertical is given the full height, not the shrunk one, as the span to fit.
         int y = this.findFreeVertical(top, tile.fullHeight, height);
         tile.shrunk = true;
         tile.restX = left;
         tile.restY = y;
         tile.scale = shrink;
         ImageView view = tile.views.baseImage;
         Objects.requireNonNull(view);
         view.bringToFront();
         this.scaleTile(shrink, tile);
         ViewUtilsKt.applyMargins(view, left, y);
         // The next slot is the shrunk height plus spacing below. Example: fullHeight 300, shrink
         // 0.5, spacing 40 advance 190.
         top += (int)(tile.fullHeight * shrink) + spacing;
      }

      // Only currentGroup is made visible; the other pieces stay hidden as loadLayers left them.
      this.showGroup(this.currentGroup);
      this.activity.setBusy(false);
   }

   /**
    * Example: question 12 with order 3 builds shadow/shapes/12/3.png.
    */
   public String getLayerPath(long questionId, int order) {
      StringBuilder path = new StringBuilder("shadow/shapes/");
      path.append(questionId);
      path.append('/');
      path.append(order);
      path.append(".png");
      return path.toString();
   }

   @Override
   public void showCompletion() {
      this.activity.notifyCompleted();
   }

   /**
    * Sizes the view from fullWidth and fullHeight rather than its current size, so repeated calls
    * do not compound: factor 0.5 on 300 × 200 always gives 150 × 100.
    */
   public final void scaleTile(double factor, ColorTile tile) {
      int width = (int)(tile.fullWidth * factor);
      int height = (int)(factor * tile.fullHeight);
      ImageView view = tile.views.baseImage;
      Objects.requireNonNull(view);
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.width = width;
      params.height = height;
      view.setLayoutParams(params);
   }

   /**
    * Only sets views to visible; pieces of other groups keep their current visibility.
    */
   public void showGroup(int group) {
      Iterator<ColorTile> iterator = this.pieces.iterator();

      while(iterator.hasNext()) {
         ColorTile tile = iterator.next();
         if (tile.group == group) {
            ImageView view = tile.views.baseImage;
            Objects.requireNonNull(view);
            view.setVisibility(View.VISIBLE);
         }
      }

   }

   @Override
   public void resetBoard() {
      super.resetBoard();
      this.currentGroup = 1;
   }

   @Override
   public boolean getRotateEnabled() {
      // Pieces never rotate on this board.
      return false;
   }

   @Override
   public void addGuideView() {
   }

   @Override
   public void toggleGuide(boolean visible) {
   }

   @Override
   public void hideAllPieces() {
   }
}
