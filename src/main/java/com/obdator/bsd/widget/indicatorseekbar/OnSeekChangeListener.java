/*
 * Receives the seek events IndicatorSeekBar forwards, using this package's own types.
 */
package com.obdator.bsd.widget.indicatorseekbar;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
