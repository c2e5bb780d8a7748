/*
 * Static bitmap helpers plus static lists and counters shared across the process. roundCorners
 * clips a bitmap to a rounded rectangle, and decodeFile decodes a file at full size, returning
 * null on read errors. decodeScaled reads a file at a power-of-two sample size so that neither
 * side exceeds 800 pixels, passes it to ImageCompressor and prints the resulting size.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.solrania.leamon.util.ImageCompressor;

public class ImageUtils extends Activity {
   public static boolean enabled = true;
   /**
    * Static, so every user in the process sees the same lists and count; nothing here resets them.
    */
   public static List imageList = new ArrayList();
   public static List selectedImages = new ArrayList();
   public static int selectedCount = 0;

   public static Bitmap roundCorners(int width, int height, Bitmap bitmap, float radius) {
      Drawable drawable = new BitmapDrawable(bitmap);
      // The output always has the requested size; setBounds below stretches the source drawable to
      // fill it, whatever its own size.
      Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      RectF rect = new RectF(0.0F, 0.0F, width, height);
      Paint paint = new Paint(1);
      paint.setColor(Color.RED);
      // The opaque rounded shape is drawn first as the mask; its colour never shows, since SRC_IN
      // keeps the source pixels and takes only the destination's alpha.
      canvas.drawRoundRect(rect, radius, radius, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      drawable.setBounds(0, 0, width, height);
      // The layer is composited onto the mask at restore with this paint's SRC_IN mode, so the
      // image survives only inside the rounded shape.
      canvas.saveLayer(rect, paint, 31);
      drawable.draw(canvas);
      canvas.restore();
      return output;
   }

   public static Bitmap decodeScaled(String path) throws IOException {
      BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(new File(path)));
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(boundsStream, null, options);
      boundsStream.close();

      // smallest power-of-two reduction that keeps both sides within 800 pixels
      int scale;
      // Example: a 3000x2000 photo becomes 1500x1000 at scale 1 and 750x500 at scale 2, giving
      // sampleSize 4.
      for(scale = 0; options.outWidth >> scale > 800 || options.outHeight >> scale > 800; ++scale) {
         ;
      }

      BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(new File(path)));
      int sampleSize = (int)Math.pow(2.0D, scale);
      options.inSampleSize = sampleSize;
      options.inJustDecodeBounds = false;
      Bitmap decoded = BitmapFactory.decodeStream(imageStream, null, options);
      imageStream.close();
      Bitmap compressed = ImageCompressor.compress(path, decoded);
      StringBuilder heightLog = (new StringBuilder("-----压缩后尺寸高度：")).append(compressed.getHeight());
      PrintStream out = System.out;
      String heightText = heightLog.toString();
      out.println(heightText);
      StringBuilder widthLog = (new StringBuilder("-----压缩后尺寸宽度度："))
              .append(compressed.getWidth());
      System.out.println(widthLog.toString());
      return compressed;
   }

   public static Bitmap decodeFile(String path) {
      Bitmap bitmap;
      // try-with-resources closes the stream on every path; FileNotFoundException is an
      // IOException, so a missing file also yields null.
      try (FileInputStream in = new FileInputStream(path)) {
         bitmap = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
         e.printStackTrace();
         bitmap = null;
      }

      return bitmap;
   }
}
