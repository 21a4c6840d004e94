/*
 * Holds a context, a bucket name, an S3Util made at construction and a Handler that is supplied
 * separately through setHandler.
 */
package com.amazonaws.s3transferutility;

import android.content.Context;
import android.os.Handler;

import cn.sylato.bean.FileInfo;
import cn.sylato.widget.CloudVideoAdapter;

public class S3Oss {
    /**
     * Stays null until setHandler is called, because the constructor never assigns it.
     */
    private Handler aliHandler ;
    private String mBucket;
    Context context;
    private S3Util util;
    private String Tag = "dev..S3Oss";
    public void setHandler(Handler aliHandler){
        this.aliHandler = aliHandler;
    }
    public S3Oss(Context context, String accessKeyId, String mBucket) {
        this.context = context;
        this.mBucket = mBucket;

        // Each S3Oss instance creates and keeps its own S3Util.
        util = new S3Util();

    }

    public void downloadImage(FileInfo imgFile) {}
    public void downloadVideo(FileInfo videoFile, String imgFile, int id, CloudVideoAdapter cloudVideoAdapter) {}
    public void asyncGetVideo(FileInfo fileInfo, String filePath) {
    }

    public void delete() {
    }
}
