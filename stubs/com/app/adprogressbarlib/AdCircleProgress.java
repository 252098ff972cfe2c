// Stand-in for com.app.adprogressbarlib.AdCircleProgress (AdProgressBar library, not served by Maven Central):
// a View that draws a grey ring, an arc from the top, clockwise, for progress out of 100, and "progress%"
// in the middle.
package com.app.adprogressbarlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AdCircleProgress extends View {

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AdCircleProgress(Context context) {
        this(context, null);
    }

    public AdCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.parseColor("#3F51B5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.BLACK);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(oval, ringPaint);
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, arcPaint);
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
    }
}
