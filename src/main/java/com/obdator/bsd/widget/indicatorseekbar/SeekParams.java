package com.obdator.bsd.widget.indicatorseekbar;

/**
 * The progress reported while seeking.
 */
public class SeekParams {
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
