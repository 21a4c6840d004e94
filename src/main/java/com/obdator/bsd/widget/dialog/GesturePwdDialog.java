/*
 * Gives EditProjectDialog a gesture-password type: the constructor hands all four arguments
 * unchanged to the parent, which does all the work.
 */
package com.obdator.bsd.widget.dialog;

import android.content.Context;

/*******************************************************************************
 * Description: 手势密码提示框
 ******************************************************************************/
public class GesturePwdDialog extends EditProjectDialog {

    /**
     * Adds no members; it only narrows the listener type that the constructor accepts.
     */
    public static abstract class GesturePwdListenter extends EditProjectListenter {
    }

    public GesturePwdDialog(Context context, boolean isSingle, boolean isEdit, GesturePwdListenter listenter) {
        super(context, isSingle, isEdit, listenter);
    }
}
