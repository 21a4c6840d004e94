// Stand-in for the QR library's CaptureFragment (com.uuzuche.lib_zxing.activity), written from the app's
// callers: an androidx Fragment showing the scan layout given by CodeUtils.setFragmentArgs. The camera is a
// device this stand-in does not drive; a camera frame handed to analyzeFrame(Bitmap) is decoded with zxing
// core and reported to the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback mCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    /** Input of a camera frame. */
    public void analyzeFrame(Bitmap frame) {
        String text = CodeUtils.decode(frame);
        if (mCallback == null) {
            return;
        }
        if (text != null) {
            mCallback.onAnalyzeSuccess(frame, text);
        } else {
            mCallback.onAnalyzeFailed();
        }
    }
}
