// Stand-in for the pattern lock library's OnPatternChangeListener (com.github.ihsg.patternlocker), written
// from the app's callers. Cells are numbered 0-8, row by row.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
