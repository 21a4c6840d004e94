/*
 * A prompt dialog that, once its views exist, fills the input with the text given to the
 * constructor, unless that text is "-1". Which buttons show, whether the field shows, and what
 * confirm reports all come from the parent dialog through isSingle, isEdit and the caller's
 * listener.
 */
package com.obdator.bsd.widget.dialog;

import android.content.Context;
import android.os.Bundle;

/*******************************************************************************
 * Description: 管理员密码输入框
 ******************************************************************************/
public class EditMagnagerPwdDialog extends EditProjectDialog {

    /**
     * Text the input starts with; "-1" means none.
     */
    private String mPwd;

    public EditMagnagerPwdDialog(Context context, boolean isSingle, boolean isEdit, String pwd, EditProjectListenter listenter) {
        super(context, isSingle, isEdit, listenter);
        this.mPwd = pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null value passes this check, and setText(null) leaves the field empty.
        if (!"-1".equals(mPwd)) {
            mEtInput.setText(mPwd);
        }
    }
}
