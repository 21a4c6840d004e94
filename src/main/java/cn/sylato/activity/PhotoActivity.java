package cn.sylato.activity;

import android.os.Bundle;

import cn.sylato.base.BaseActivity;
import cn.sylato.fragment.PhotoFragment;

/**
 * The local album of snapshots and clips on its own screen, opened from the lock's live view. The
 * "lock_type" extra is handed to PhotoFragment, which picks the folders by it.
 */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("lock_type", getIntent().getStringExtra("lock_type"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
