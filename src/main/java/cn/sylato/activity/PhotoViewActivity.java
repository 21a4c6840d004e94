package cn.sylato.activity;

import android.net.Uri;
import android.os.Bundle;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one snapshot of the album ("uri", a file:// address) with pinch zoom; its file name is the
 * title.
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_photo_view);
        String uri = getIntent().getStringExtra("uri");
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        if (uri != null) {
            Uri imageUri = Uri.parse(uri);
            setTitle(imageUri.getLastPathSegment());
            photoView.setImageURI(imageUri);
        }
    }
}
