/*
 * Callbacks a host implements for card outcomes; the message and error callbacks carry a Bundle.
 */
package com.obdator.bsd.mvp.frags.view.device.card;

import android.os.Bundle;

public interface CardTrigger {
    void triggerMessage(Bundle bundle);
    void triggerSucceed();
    void triggerError(Bundle bundle);
}
