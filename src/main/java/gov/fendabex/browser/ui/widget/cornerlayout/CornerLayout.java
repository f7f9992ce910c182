/*
 * Draws its children normally, then paints a cached bitmap over them that is white in the four
 * corners and transparent inside a rounded rectangle. The content therefore shows through with
 * white rounded corners. draw rebuilds the bitmap only when the canvas size changes. The radius
 * field is updated just before each rebuild, because createMask reads it.
 */
package gov.fendabex.browser.ui.widget.cornerlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// Layout that masks its content with rounded corners.
public class CornerLayout extends RelativeLayout {
    private float cornerRadius;
    private Bitmap maskBitmap;
    private Paint paint;

    public CornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Without this, a ViewGroup with no background skips draw and calls only dispatchDraw, so
        // the override would never paint the corners.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The mask and radius are built from the canvas size and rebuilt when that size
        // changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            // corner radius proportional to the width
            cornerRadius = canvas.getWidth()/25;
            // The radius comes from integer division: width 500 gives 20, and any width under 25
            // gives 0 (square corners). It is set before createMask, which reads the field.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Drawn after super.draw so the white corners sit on top of the children.
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        canvas.drawRect(0, 0, width, height, paint);

        // CLEAR erases the rounded rectangle back to transparent, leaving white only in the
        // corners outside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}
