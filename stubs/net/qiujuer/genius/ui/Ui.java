// Stand-in for the Genius UI library's Ui helper (net.qiujuer.genius.ui.Ui), written from the app's callers:
// unit conversions on the given Resources.
package net.qiujuer.genius.ui;

import android.content.res.Resources;
import android.util.TypedValue;

public final class Ui {
    private Ui() {
    }

    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float spToPx(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
