/*
 * Converts dp or sp to whole pixels with the display's density or scaled density. The added 0.5
 * rounds positive values before the int cast, so 11dp at density 1.5 gives 16.5 + 0.5, which is
 * 17.
 */
package com.pelrevan.utils.date;

import android.content.Context;

/**
 * @ClassName: DensityUtils
 * @Description: dp、sp转像素
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
