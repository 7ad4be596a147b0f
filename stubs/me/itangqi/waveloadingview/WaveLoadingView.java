// Replacement for the WaveLoadingView library (not served here): fills the view from the bottom
// up to the percent given.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint();
    private int progressValue;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills a flat rectangle with no wave or title, unlike the library's animated wave.
        float top = getHeight() * (100 - progressValue) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
