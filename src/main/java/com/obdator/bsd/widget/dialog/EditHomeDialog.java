/*
 * Reuses the prompt dialog with its input field and both buttons shown, and puts in its own
 * listener. Either button dismisses the dialog, and confirm also passes the typed text on as the
 * name. setName must be called before the first show, because the field is filled in onCreate.
 */
package com.obdator.bsd.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;

/*******************************************************************************
 * Description: 编辑家庭名称
 ******************************************************************************/
public class EditHomeDialog extends EditProjectDialog {

    private String mName;

    public interface EditHomeListenter {
        /**
         * @param address the dialog edits the name only, so this is empty
         */
        void submitSuccess(String name, String address);
    }

    /**
     * Either button closes the dialog; confirm hands the typed name on first.
     */
    public EditHomeDialog(Context context, final EditHomeListenter listenter) {
        // isSingle false keeps the cancel button and isEdit true shows the input. The listener is
        // assigned after super because it calls this dialog's dismiss, and this cannot be referred
        // to inside the super call.
        super(context, false, true, null);
        mListenter = new EditProjectListenter() {
            @Override
            public void submitTXTSuccess(String txt) {
                dismiss();
                listenter.submitSuccess(txt, "");
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };
    }

    public EditHomeDialog setName(String name) {
        this.mName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets plain single-line text entry, replacing whatever input type the layout gives the
        // field.
        mEtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        mEtInput.setText(mName);
        if (mName != null) {
            // Puts the cursor after the name: "Home" places it at index 4.
            mEtInput.setSelection(mName.length());
        }
    }
}
