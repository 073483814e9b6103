package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

/**
 * Drawer toggle icon drawn as one stroked path: three bars at progress 0 turn into a back arrow at
 * progress 1.
 */
public class c extends Drawable {
   /**
    * 45 degrees in radians, the final angle of the two arrowhead strokes.
    */
   private static final float b_2 = (float)Math.toRadians(45.0D);
   private float f;
   private boolean g;
   private float k_2;
   private float l;
   private final Paint a_3 = new Paint();
   private final Path h = new Path();
   private boolean j_2 = false;
   private int m = 2;
   private final int i;
   private float d;
   private float c;
   private float e;

   // Linear interpolation between start and end.
   private static float a(float start, float end, float fraction) {
      return (end - start) * fraction + start;
   }

   public c(Context context) {
      this.a_3.setStyle(Paint.Style.STROKE);
      this.a_3.setStrokeJoin(Paint.Join.MITER);
      this.a_3.setStrokeCap(Paint.Cap.BUTT);
      this.a_3.setAntiAlias(true);
      TypedArray array = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.a(array.getColor(R.styleable.DrawerArrowToggle_color, 0));
      this.b(array.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.a(array.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      // Gap, bar length and head length are rounded to whole pixels; the shaft length is not.
      this.c((float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      this.i = array.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.d = (float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.c = (float)Math.round(array.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.e = array.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      // The TypedArray has to be recycled once all attributes are read.
      array.recycle();
   }

   /**
    * Each setter invalidates only when the value actually changes, so repeated calls cost no
    * redraw.
    */
   public void a(int color) {
      if(color != this.a_3.getColor()) {
         this.a_3.setColor(color);
         this.invalidateSelf();
      }

   }

   public void a(boolean spin) {
      if(this.g != spin) {
         this.g = spin;
         this.invalidateSelf();
      }

   }

   public void b(float thickness) {
      if(this.a_3.getStrokeWidth() != thickness) {
         this.a_3.setStrokeWidth(thickness);
         // Corner inset of a 45 degree stroke, half the thickness times cos 45: thickness 4 gives
         // 1.414. It trims the shaft ends and pulls the head strokes in.
         this.l = (float)((double)(thickness / 2.0F) * Math.cos((double)b_2));
         this.invalidateSelf();
      }

   }

   public void b(boolean mirror) {
      if(this.j_2 != mirror) {
         this.j_2 = mirror;
         this.invalidateSelf();
      }

   }

   public void c(float gap) {
      if(gap != this.f) {
         this.f = gap;
         this.invalidateSelf();
      }

   }

   /**
    * 0 draws the bars and 1 the arrow; the value is used as given, not clamped.
    */
   public void d(float progress) {
      if(this.k_2 != progress) {
         this.k_2 = progress;
         this.invalidateSelf();
      }

   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean flipped;
      // Mode 0 never flips and 1 always does; 3 flips when the call returns 0, and any other mode,
      // including the default 2, flips when it returns 1.
      switch(this.m) {
      case 0:
         flipped = false;
         break;
      case 1:
         flipped = true;
         break;
      case 3:
         if(DrawableCompat.getLayoutDirection(this) == 0) {
            flipped = true;
            break;
         }
         flipped = false;
         break;
      default:
         if(DrawableCompat.getLayoutDirection(this) == 1) {
            flipped = true;
            break;
         }
         flipped = false;
         break;
      }

      // At full progress each head stroke is the head length times the square root of 2: 8 gives
      // 11.31.
      float headDiagonal = (float)Math.sqrt(this.c * this.c * 2.0F);
      float headLength = a(this.d, headDiagonal, this.k_2);
      float shaftLength = a(this.d, this.e, this.k_2);
      float shaftInset = (float)Math.round(a(0.0F, this.l, this.k_2));
      float headAngle = a(0.0F, b_2, this.k_2);
      // The spin ends at 180 degrees when flipped and at 0 otherwise.
      float rotation = a(flipped ? 0.0F : -180.0F, flipped ? 180.0F : 0.0F, this.k_2);
      float headDx = (float)Math.round(headLength * Math.cos(headAngle));
      float headDy = (float)Math.round(headLength * Math.sin(headAngle));
      this.h.rewind();
      // Side bars start one gap plus one stroke from the middle bar and move to -l at progress 1.
      float sideBarY = a(this.f + this.a_3.getStrokeWidth(), -this.l, this.k_2);
      float shaftStart = -shaftLength / 2.0F;
      this.h.moveTo(shaftStart + shaftInset, 0.0F);
      this.h.rLineTo(shaftLength - shaftInset * 2.0F, 0.0F);
      this.h.moveTo(shaftStart, sideBarY);
      this.h.rLineTo(headDx, headDy);
      this.h.moveTo(shaftStart, -sideBarY);
      this.h.rLineTo(headDx, -headDy);
      this.h.close();
      canvas.save();
      // Example: height 24, stroke 2, gap 3 gives (24 - 6 - 6) / 4 * 2 = 6, plus 2 * 1.5 + 3 = 6,
      // so centerY is 12.
      float strokeWidth = this.a_3.getStrokeWidth();
      // Vertical center of the bars, snapped to an even pixel offset
      float centerY = (float)((float)((int)((float)bounds.height() - 3.0F * strokeWidth - this.f * 2.0F) / 4 * 2) + ((double)strokeWidth * 1.5D + (double)this.f));
      canvas.translate((float)bounds.centerX(), centerY);
      if(this.g) {
         // The spin direction reverses when exactly one of flipped and the b(boolean) flag is set.
         canvas.rotate((float)(flipped ^ this.j_2 ? -1 : 1) * rotation);
      } else if(flipped) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.h, this.a_3);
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
      this.a_3.setColorFilter(filter);
      this.invalidateSelf();
   }

   @Override
   public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, since antialiased strokes leave partly transparent pixels.
      return -3;
   }

   @Override
   public int getIntrinsicWidth() {
      // Width and height both come from drawableSize, so the icon is square.
      return this.i;
   }

   @Override
   public int getIntrinsicHeight() {
      return this.i;
   }
}
