/*
 * Draws its items as a horizontal row of filled circles of equal radius. Each item's colour is
 * read at draw time, so changing a colour and invalidating repaints it. The intrinsic width
 * follows the item count, and alpha and colour filter apply to the one shared paint.
 */
package com.huawei.hiresearch.update.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hiresearch.update.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of round indicator items (4dp radius), each painted in its own colour when drawn.
 */
public class ItemIndicators extends Drawable {
    /**
     * Package-visible so that ItemProvider can fill and read it; list order gives the
     * left-to-right position.
     */
    final List<IndicatorItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;

    public ItemIndicators(Context context) {
        radius = UpdateUtils.dp4ToPx(context);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(items.get(i).color);
            // Centres are three radii apart, which leaves one radius of space between circles.
            // With radius 10 and three items, centres sit at left+10, left+40 and left+70.
            canvas.drawCircle(bounds.left + radius * (1 + 3 * i), bounds.exactCenterY(), radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Spans from the first circle's left edge to the last circle's right edge. Three items of
        // radius 10 give 10*(9-1) = 80, the third circle ending at 70+10. An empty list gives 0
        // rather than -radius.
        return items.isEmpty() ? 0 : radius * (3 * items.size() - 1);
    }

    @Override
    public int getIntrinsicHeight() {
        return 2 * radius;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class IndicatorItem {
        public final String key;
        public int color;

        IndicatorItem(String key, int color) {
            this.key = key;
            this.color = color;
        }
    }
}
