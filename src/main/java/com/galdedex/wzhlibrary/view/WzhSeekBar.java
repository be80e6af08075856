/*
 * A seek bar of range 0 to 255 that, after its normal drawing, paints the progress number in white
 * at the thumb's position, sized to half the thumb width.
 */
package com.galdedex.wzhlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class WzhSeekBar extends AppCompatSeekBar {

    private Rect bounds;
    private Paint paint;

    public WzhSeekBar(Context context) {
        super(context);
        init();
    }

    public WzhSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WzhSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bounds = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // drawText divides by getMax(), so the max must stay above zero.
        setMax(255);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0) {
            Rect rect = this.getThumb().getCurrent().getBounds();
            // Half the thumb's width, e.g. a 40px thumb gives 20px text.
            this.paint.setTextSize(rect.right - rect.left >> 1);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        int leftPadding = this.getPaddingLeft();
        int progress = getProgress();
        int totals = this.getMax();
        // Maps progress onto the width less padding counted twice: width 500, padding 20, progress
        // 128 of 255 gives 460*128/255 = 230 by integer division.
        int length = (width - leftPadding * 2) * progress / totals;
        String text = String.valueOf(progress);
        this.bounds.setEmpty();
        this.paint.getTextBounds(text, 0, text.length(), this.bounds);
        // Shifts left by half the text width to center it on that x, and drops half its height
        // below mid-height to center it vertically.
        canvas.drawText(text, length + leftPadding - (this.bounds.width() >> 1), height / 2f + (this.bounds.height() >> 1), this.paint);
    }
}
