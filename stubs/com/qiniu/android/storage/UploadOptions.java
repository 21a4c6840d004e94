// Stand-in for the upload SDK's UploadOptions (com.qiniu.android.storage), written from the app's callers:
// they pass null; no option is read.
package com.qiniu.android.storage;

public class UploadOptions {
}
