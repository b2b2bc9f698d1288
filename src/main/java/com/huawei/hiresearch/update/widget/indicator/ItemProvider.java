package com.huawei.hiresearch.update.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicator items an ImageView shows. The first time, the view is given an ItemIndicators of type
 * (the number of) grey items keyed "0", "1", ...
 */
public class ItemProvider {
    private final ItemIndicators indicators;

    public ItemProvider(Context context, int type, ImageView imageView) {
        if (imageView.getDrawable() instanceof ItemIndicators) {
            indicators = (ItemIndicators) imageView.getDrawable();
        } else {
            indicators = new ItemIndicators(context);
            for (int i = 0; i < type; i++) {
                indicators.items.add(new ItemIndicators.IndicatorItem(String.valueOf(i), Color.GRAY));
            }
            imageView.setImageDrawable(indicators);
        }
    }

    /**
     * The items under key; the view is redrawn, so colours set on them now show.
     */
    public List<ItemIndicators.IndicatorItem> getItems(String key) {
        List<ItemIndicators.IndicatorItem> found = new ArrayList<>();
        for (ItemIndicators.IndicatorItem item : indicators.items) {
            if (item.key.equals(key)) {
                found.add(item);
            }
        }
        indicators.invalidateSelf();
        return found;
    }
}
