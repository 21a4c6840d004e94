/*
 * Shows the APN text from the previous screen as a QR code at maximum screen brightness, then
 * moves on to the camera search screen. onCreate reads the extras before calling createQRImage,
 * because it encodes the apnInfo they fill. The next button forwards the device extras onward.
 */
package cn.sylato.activity.adddevice.apn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 用于显示配置APN时的二维码的界面
 **/
public class QrCodeAPNActivity extends BaseActivity implements View.OnClickListener {


    public Button btnNext;
    private String uid,pkg,devPwd,user;

    /**
     * Both sides are 640, which the pixel loop below relies on when it uses QR_WIDTH as the row
     * stride.
     */
    private int QR_WIDTH = 640, QR_HEIGHT = 640;

    private Bitmap bitmap = null;
    //二维码中内容信息
    private String apn,apnInfo;
    public ImageView qr_code_iv;
    public TextView qr_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_setting_device_qr);
        btnNext = findViewById(R.id.btn_next);
        qr_code_iv = findViewById(R.id.qr_code_iv);
        qr_tip = findViewById(R.id.qr_tip);
        super.onCreate(savedInstanceState);
        initData();
        initView();
        UbiaUtil.setMaxScreenBrightness(this);
        createQRImage(apnInfo);

    }


    private void initData() {
        apnInfo = getIntent().getStringExtra("apnInfo");
        uid = getIntent().getStringExtra("selectUID");
        devPwd = getIntent().getStringExtra("devpwd");
        pkg = getIntent().getStringExtra("pkg");
        user = getIntent().getStringExtra("user");
        btnNext.setOnClickListener(this);
    }

    private void initView(){
        findViewById(R.id.connect_tv).setVisibility(View.GONE);
        findViewById(R.id.qr_tip_ll).setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the device extras on to the search screen (pkg as the number it reads); apnInfo is not passed on.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("selectUID",uid);
        intent.putExtra("devpwd",devPwd);
        // pkg arrives as text and is sent on as an int, so it must hold a decimal number or
        // parseInt throws.
        intent.putExtra("pkg",Integer.parseInt(pkg));
        intent.putExtra("user",user);
        intent.setClass(getApplicationContext(),AddCarmeraSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 生成二维码
     *
     * @param content 二维码中内容信息
     */
    public void createQRImage(String content) {
        try {
            // UTF-8 lets APN names or passwords with non-ASCII characters encode as the bytes the
            // text holds.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // The writer scales the code to fill the whole 640 by 640 matrix, quiet zone included.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Here x walks rows and y walks columns. matrix.get takes column then row, and the
            // pixel index is row times width plus column. So for x 1 and y 2, the pixel at index
            // 642 takes the matrix bit at column 2, row 1.
            for (int x = 0; x < QR_WIDTH; x++) {
                for (int y = 0; y < QR_HEIGHT; y++) {
                    if (matrix.get(y, x)) {
                        // Set bits become opaque black and clear bits opaque white, in ARGB.
                        pixels[x * QR_WIDTH + y] = 0xff000000;
                    } else {
                        pixels[x * QR_WIDTH + y] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qr_code_iv.setImageBitmap(bitmap);
            qr_code_iv.setVisibility(View.VISIBLE);
            qr_tip.setText(getString(R.string.add_4g_apn_qr_sacn_tip));
        } catch (WriterException e) {
            // If encoding fails, the image view stays as the layout left it and the scan tip is
            // not set.
            e.printStackTrace();
        }
    }


}
