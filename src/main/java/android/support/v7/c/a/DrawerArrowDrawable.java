/*
 * Draws the drawer toggle as a morph between three horizontal bars and a back arrow, driven by one
 * progress value. The constructor reads color, thickness, gap, lengths and size from the theme's
 * drawer arrow style, and each setter changes one value and invalidates. draw rebuilds the shared
 * Path on every call from the current progress by interpolating lengths, angle and offsets. It
 * then moves the canvas to the icon's center and rotates it for spin and layout direction. The
 * Paint and Path belong to this object and are reused on every draw.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;
import android.view.View;

/**
 * Drawer toggle icon drawn as one stroked path: three bars at progress 0 turn into a back arrow at
 * progress 1.
 */
public class DrawerArrowDrawable extends Drawable {
   /**
    * 45 degrees in radians, the final angle of the two arrowhead strokes.
    */
   private static final float ARROW_HEAD_ANGLE = (float)Math.toRadians(45.0D);
   /**
    * Space between bars in pixels; draw adds the stroke width to it to place the outer bars.
    */
   private float barGap;
   private boolean spin;
   /**
    * Morph position, passed to every interpolation in draw as the fraction.
    */
   private float progress;
   /**
    * Set only in setBarThickness; draw uses it as the end value of the shaft inset and as the end
    * y offset of the head strokes.
    */
   private float maxCutForBarSize;
   /**
    * Stroke paint for the whole path; its width, color, alpha and filter make up the drawable's
    * look.
    */
   private final Paint a_3 = new Paint();
   /**
    * Rewound and refilled in every draw, so nothing from a previous frame remains.
    */
   private final Path path = new Path();
   private boolean verticalMirror = false;
   private int direction = 2;
   private final int size;
   private float barLength;
   /**
    * At progress 1 each head stroke covers this length both across and down, because its diagonal
    * is this times the square root of 2 at 45 degrees.
    */
   private float arrowHeadLength;
   private float arrowShaftLength;

   // Linear interpolation between start and end.
   private static float a(float start, float end, float fraction) {
      // Nothing clamps fraction, so values outside 0 to 1 extrapolate: a(4, 12, 1.5) gives 16.
      return (end - start) * fraction + start;
   }

   public DrawerArrowDrawable(Context context) {
      this.a_3.setStyle(Paint.Style.STROKE);
      this.a_3.setStrokeJoin(Paint.Join.MITER);
      this.a_3.setStrokeCap(Paint.Cap.BUTT);
      this.a_3.setAntiAlias(true);
      // With a null attribute set, only the drawerArrowStyle theme attribute and the fallback
      // style supply values.
      TypedArray array = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor(array.getColor(R.styleable.DrawerArrowToggle_color, 0));
      this.setBarThickness(array.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.setSpinEnabled(array.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      // Gap, bar length and head length are rounded to whole pixels; the shaft length is not.
      this.setGapSize((float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      // getDimensionPixelSize already returns a whole pixel count, so this value needs no
      // rounding.
      this.size = array.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.barLength = (float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.arrowHeadLength = (float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.arrowShaftLength = array.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      // The TypedArray has to be recycled once all attributes are read.
      array.recycle();
   }

   /**
    * Each setter invalidates only when the value actually changes, so repeated calls cost no
    * redraw.
    */
   public void setColor(int color) {
      if(color != this.a_3.getColor()) {
         this.a_3.setColor(color);
         this.invalidateSelf();
      }

   }

   public void setSpinEnabled(boolean spin) {
      if(this.spin != spin) {
         this.spin = spin;
         this.invalidateSelf();
      }

   }

   public void setBarThickness(float thickness) {
      if(this.a_3.getStrokeWidth() != thickness) {
         this.a_3.setStrokeWidth(thickness);
         // Corner inset of a 45 degree stroke, half the thickness times cos 45: thickness 4 gives
         // 1.414. It trims the shaft ends and pulls the head strokes in.
         this.maxCutForBarSize = (float)((double)(thickness / 2.0F) * Math.cos((double)ARROW_HEAD_ANGLE));
         this.invalidateSelf();
      }

   }

   public void setVerticalMirror(boolean mirror) {
      if(this.verticalMirror != mirror) {
         this.verticalMirror = mirror;
         this.invalidateSelf();
      }

   }

   public void setGapSize(float gap) {
      if(gap != this.barGap) {
         this.barGap = gap;
         this.invalidateSelf();
      }

   }

   /**
    * 0 draws the bars and 1 the arrow; the value is used as given, not clamped.
    */
   public void setProgress(float progress) {
      if(this.progress != progress) {
         this.progress = progress;
         this.invalidateSelf();
      }

   }

   @Override
   public void draw(Canvas canvas) {
      // Only the bounds' horizontal center and height are used; the width does not shape the
      // drawing.
      Rect bounds = this.getBounds();
      boolean flipped;
      // Direction 0 never flips and 1 always does; 3 flips in a left-to-right layout, and any
      // other direction, including the default 2, flips in a right-to-left one.
      switch(this.direction) {
      case 0:
         flipped = false;
         break;
      case 1:
         flipped = true;
         break;
      case 3:
         if(DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR) {
            flipped = true;
            break;
         }
         flipped = false;
         break;
      default:
         if(DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            flipped = true;
            break;
         }
         flipped = false;
         break;
      }

      // At full progress each head stroke is the head length times the square root of 2: 8 gives
      // 11.31.
      float headDiagonal = (float)Math.sqrt(this.arrowHeadLength * this.arrowHeadLength * 2.0F);
      // At progress 0 each head stroke is a full bar, with length barLength at angle 0, so the two
      // head strokes draw the outer bars.
      float headLength = a(this.barLength, headDiagonal, this.progress);
      // The shaft goes from the middle bar's length to arrowShaftLength.
      float shaftLength = a(this.barLength, this.arrowShaftLength, this.progress);
      float shaftInset = (float)Math.round(a(0.0F, this.maxCutForBarSize, this.progress));
      float headAngle = a(0.0F, ARROW_HEAD_ANGLE, this.progress);
      // The spin ends at 180 degrees when flipped and at 0 otherwise.
      float rotation = a(flipped ? 0.0F : -180.0F, flipped ? 180.0F : 0.0F, this.progress);
      // Rounding keeps stroke ends on whole pixels. At progress 1 with head length 8, both come to
      // round(11.31 * 0.707) = 8.
      float headDx = (float)Math.round(headLength * Math.cos(headAngle));
      float headDy = (float)Math.round(headLength * Math.sin(headAngle));
      // rewind drops the old contours but keeps the path's storage for reuse.
      this.path.rewind();
      // Side bars start one gap plus one stroke from the middle bar and move to -maxCutForBarSize
      // at progress 1.
      float sideBarY = a(this.barGap + this.a_3.getStrokeWidth(), -this.maxCutForBarSize, this.progress);
      // The path is built around the origin: the shaft is centered on x = 0, and the head strokes
      // start at its left end.
      float shaftStart = -shaftLength / 2.0F;
      // The shaft is shortened by shaftInset at both ends; at progress 0 the inset is 0, so the
      // middle bar has full length.
      this.path.moveTo(shaftStart + shaftInset, 0.0F);
      this.path.rLineTo(shaftLength - shaftInset * 2.0F, 0.0F);
      // Both head strokes start at the shaft's left end and mirror each other about y = 0 through
      // the signs of sideBarY and headDy.
      this.path.moveTo(shaftStart, sideBarY);
      this.path.rLineTo(headDx, headDy);
      this.path.moveTo(shaftStart, -sideBarY);
      this.path.rLineTo(headDx, -headDy);
      this.path.close();
      // save pairs with restore below, so the translate and rotate do not carry over into later
      // drawing on the same canvas.
      canvas.save();
      // Example: height 24, stroke 2, gap 3 gives (24 - 6 - 6) / 4 * 2 = 6, plus 2 * 1.5 + 3 = 6,
      // so centerY is 12.
      float strokeWidth = this.a_3.getStrokeWidth();
      // Vertical center of the bars, snapped to an even pixel offset
      float centerY = (float)((float)((int)((float)bounds.height() - 3.0F * strokeWidth - this.barGap * 2.0F) / 4 * 2) + ((double)strokeWidth * 1.5D + (double)this.barGap));
      canvas.translate((float)bounds.centerX(), centerY);
      // Without spin the icon does not rotate during the morph; when flipped it is only turned 180
      // degrees as a whole.
      if(this.spin) {
         // The spin direction reverses when exactly one of flipped and verticalMirror is set.
         canvas.rotate((float)(flipped ^ this.verticalMirror ? -1 : 1) * rotation);
      } else if(flipped) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.path, this.a_3);
      canvas.restore();
   }

   @Override
   public void setAlpha(int alpha) {
      if(alpha != this.a_3.getAlpha()) {
         this.a_3.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   @Override
   public void setColorFilter(ColorFilter filter) {
      // Unlike the other setters, this always invalidates, even when the same filter is set again.
      this.a_3.setColorFilter(filter);
      this.invalidateSelf();
   }

   @Override
   public int getOpacity() {
      // Antialiased strokes leave partly transparent pixels.
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public int getIntrinsicWidth() {
      // Width and height both come from drawableSize, so the icon is square.
      return this.size;
   }

   @Override
   public int getIntrinsicHeight() {
      return this.size;
   }
}
