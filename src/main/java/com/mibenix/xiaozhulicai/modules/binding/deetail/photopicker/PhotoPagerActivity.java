/*
 * Full-screen photo viewer. It reads a list of image paths and a start position from the launching
 * intent and passes them to the ImagePagerFragment declared in its layout. The back key closes it
 * with no transition animation.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;

import java.util.ArrayList;

/**
 * DES: 图片浏览
 */
public class PhotoPagerActivity extends AppCompatActivity {
    private ImagePagerFragment pagerFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // Without the extra, paging starts at the first photo.
        int currentItem = getIntent().getIntExtra(PhotoPicker.EXTRA_CURRENT_ITEM, 0);
        // This is null when the launcher never set the photo list; it is passed to the fragment as
        // is.
        ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_PHOTOS);
        // The fragment is declared in the layout inflated by setContentView, so this lookup must
        // come after that call or it would return null.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment)
                    getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
        }
        //调用显示图片的方法
        pagerFragment.setPhotos(photos, currentItem);
        StatusBarHelper.getInstance().setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent2));
    }


    /**
     * 按键事件监听处理
     *
     * @param keyCode KeyEvent.KEYCODE_BACK 如果返回键操作需要动画跟随，需要@Override
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //返回按键处理，具体实现
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Setting both animations to 0 here, just before finish, removes the exit transition.
            this.overridePendingTransition(0, 0);
            finish();
        }
        // The event is still handed to the superclass after finish, so default key handling
        // continues to run.
        return super.onKeyDown(keyCode, event);
    }
}
