/*
 * Declares a callback that supplies a GLView and receives error messages as strings.
 */
package com.cysatec.interfaceManager;

import com.ubia.vr.GLView;

public interface GlViewCallBackInterface {
	 GLView getGlView();
	 void showError(String errMsg);
}
