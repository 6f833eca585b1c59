/*
 * Stand-in for the dotsloader library's CircularDotsLoader, which is not served (see README):
 * a View that draws a ring of dots, one of them selected and turning round the ring, with only
 * the setters the lottery screens call.
 */
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularDotsLoader extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultColor = 0xFF9E9E9E, selectedColor = 0xFF3F51B5;
    private int firstShadowColor = 0xFF7986CB, secondShadowColor = 0xFFC5CAE9;
    private int bigCircleRadius = 60, radius = 12, animDur = 100;
    private boolean showRunningShadow = true;
    private int selected;

    public CircularDotsLoader(Context context) {
        super(context);
    }

    /**
     * The attribute set only goes to View here: the library's loader reads its colours and radii
     * from XML attributes, while this stub ignores them and keeps its fixed defaults.
     */
    public CircularDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setFirstShadowColor(int color) {
        firstShadowColor = color;
    }

    public void setSecondShadowColor(int color) {
        secondShadowColor = color;
    }

    public void setBigCircleRadius(int bigCircleRadius) {
        this.bigCircleRadius = bigCircleRadius;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setAnimDur(int animDur) {
        this.animDur = animDur;
    }

    public void setShowRunningShadow(boolean showRunningShadow) {
        this.showRunningShadow = showRunningShadow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = 2 * (bigCircleRadius + radius);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            int behind = (selected - i + DOTS) % DOTS;
            paint.setColor(behind == 0 ? selectedColor
                    : showRunningShadow && behind == 1 ? firstShadowColor
                    : showRunningShadow && behind == 2 ? secondShadowColor : defaultColor);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) (bigCircleRadius * Math.sin(angle)),
                    cy - (float) (bigCircleRadius * Math.cos(angle)), radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            selected = (selected + 1) % DOTS;
            postInvalidateDelayed(animDur);
        }
    }
}
