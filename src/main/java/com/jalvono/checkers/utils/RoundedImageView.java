package com.jalvono.checkers.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that clips its image to a rounded rectangle inside its padding and draws a border
 * along that outline. Corner radius and border width start at 0, so it draws like a plain image
 * view until they are set.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * These are kept as fields and reused, so onDraw makes no new objects each frame.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCornerRadius;
    private float mBorderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    /**
     * @param resId a dimension resource holding the border width
     */
    public void setBorderWidth(@DimenRes int resId) {
        // getDimension returns pixels for the current display density, so the resource may be
        // given in dp.
        mBorderWidth = getResources().getDimension(resId);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is rebuilt every draw because size and padding can change between draws. The
        // padding is left outside the clip and the border.
        mRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // Save and restore make the clip apply only to the image, not to the border drawn
        // afterwards.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        // A width of 0 is skipped on purpose, because a Paint stroke of width 0 would still draw a
        // one-pixel hairline.
        if (mBorderWidth > 0) {
            // The stroke is centred on its line, so the outline is moved in by half the width to
            // keep the whole border inside the image area.
            float half = mBorderWidth / 2f;
            // For example, a width of 4 px insets the outline by 2 px, so the stroke covers 0 to 4
            // px inside the padded edge.
            mRect.inset(half, half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
