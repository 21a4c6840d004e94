package com.obdator.bsd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obdator.bsd.mvp.activity.view.LaunchAgreementActivity;
import com.obdator.bsd.mvp.activity.view.account.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start, as README's start command runs it: the application from the manifest, the launcher
 * activity, the stand-in servers on this machine. Accepts the user agreement as a person would, follows the
 * screens to the one a fresh run leads to (the login screen), prints its texts and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void freshStartLeadsThroughTheAgreementToTheLoginScreen() throws Exception {
        AppTestSupport.startServers();
        AppTestSupport.launch(LaunchAgreementActivity.class, null);

        assertTrue("agreement dialog", AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("Agreement dialog: " + AppTestSupport.texts(agreement.getWindow().getDecorView()));
        AppTestSupport.press(agreement.findViewById(R.id.txv_ok));

        Activity login = AppTestSupport.reach(AccountActivity.class, 30000);
        assertNotNull("login screen", login);
        AppTestSupport.waitFor(() -> false, 500);
        View decor = login.getWindow().getDecorView();
        System.out.println("Screen " + login.getClass().getSimpleName() + ": " + AppTestSupport.texts(decor));
        assertTrue(AppTestSupport.texts(decor).size() > 0);

        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
