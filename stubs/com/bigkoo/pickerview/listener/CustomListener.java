// Stand-in for the PickerView library's CustomListener (com.bigkoo.pickerview.listener), written from the
// app's callers: gets the inflated custom layout to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
