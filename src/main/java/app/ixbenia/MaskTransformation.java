/*
 * Picasso transformation that cuts a loaded image to the shape of a drawable mask. The mask is
 * drawn over the image's full size, and the image is then painted over it with SRC_IN, so only
 * pixels where the mask is drawn stay visible. The cache key holds the mask's resource name, so
 * images with different masks are cached apart.
 */
package app.ixbenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Transformation;

public class MaskTransformation implements Transformation {
    /**
     * Shared by all instances. SRC_IN keeps each source pixel only where the destination, the
     * mask, already has alpha.
     */
    public static Paint maskPaint = new Paint();
    public Context context;
    public int maskId;

    public MaskTransformation(Context context, int maskId) {
        // Keeps the application context instead of the given one, because the transformation can
        // be held by Picasso after a screen is gone.
        this.context = context.getApplicationContext();
        this.maskId = maskId;
    }

    static {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override // com.squareup.picasso.Transformation
    public String key() {
        StringBuilder append = new StringBuilder().append("MaskTransformation(maskId=");
        Context context = this.context;
        // Throws if maskId is not a valid resource, because getResourceEntryName fails for unknown
        // IDs.
        return append.append(context.getResources().getResourceEntryName(this.maskId)).append(")").toString();
    }

    @Override // com.squareup.picasso.Transformation
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable mask = this.context.getDrawable(this.maskId);
        if (mask != null) {
            Canvas c = new Canvas(b);
            // The mask must be drawn first so that it is the destination that SRC_IN tests
            // against.
            mask.setBounds(0, 0, width, height);
            mask.draw(c);
            c.drawBitmap(source, 0.0f, 0.0f, maskPaint);
            // Picasso requires the source to be recycled when a different bitmap is returned.
            source.recycle();
            return b;
        }
        throw new IllegalArgumentException("maskId is invalid");
    }
}
