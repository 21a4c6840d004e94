/*
 * Does for fragments what BaseActivity does for screens: it provides a helper created on first
 * use, sets the title inside a given root view, and shows one loading dialog. Permission checks
 * use the activity's mapping from code to permission, but the request is made through the
 * fragment.
 */
package cn.sylato.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.sylato.UBell.R;
import cn.sylato.util.ActivityHelper;

/**
 * Base of the camera fragments: wait dialog, runtime permissions and the shared helper.
 */
public class BaseFragment extends Fragment {
    private ActivityHelper helper;
    private ProgressDialog waitDialog;

    public ActivityHelper getHelper() {
        if (helper == null) {
            // The hosting activity is read at the first call and kept, so later calls use that
            // same activity.
            helper = new ActivityHelper(getActivity());
        }
        return helper;
    }

    /**
     * Sets the title bar text (R.id.title) inside rootView.
     */
    public void setTitle(String title, View rootView) {
        TextView titleTv = (TextView) rootView.findViewById(R.id.title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void showWaitDialog(Context context) {
        // A null context, as when the caller is detached, shows nothing.
        if (context == null) {
            return;
        }
        // The dialog is tied to the first context passed in and reused afterwards, even if a later
        // call passes a different context.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(context);
            waitDialog.setMessage(context.getString(R.string.loading));
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog(Context context) {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * True when the permission behind code (BaseActivity.CODE_FOR_*) is granted; otherwise asks for
     * it and returns false.
     */
    public boolean requestPermission(int code) {
        String permission = BaseActivity.permissionOf(code);
        // requireContext() throws IllegalStateException if the fragment is not attached to a
        // context.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asking through the fragment sends the answer to this fragment's own
        // onRequestPermissionsResult, with the same code.
        requestPermissions(new String[]{permission}, code);
        return false;
    }
}
