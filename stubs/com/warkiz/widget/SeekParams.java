// Stand-in for the IndicatorSeekBar library's SeekParams (com.warkiz.widget), written from the app's callers:
// the progress reported while seeking.
package com.warkiz.widget;

public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
