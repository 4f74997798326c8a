/*
 * Builds the intents for taking a photo with the system camera and then cropping it, each writing
 * its image to a new PNG file, and keeps the URIs of those files in static fields. startCamera
 * creates a file and stores its URI in uri. startPhotoZoom crops that same uri, so startCamera has
 * to run first. The crop writes to a second new file, and getmUri returns that file's URI
 * afterwards. powerUri builds every URI, and mImageFilePath picks where every file is stored.
 */
package com.dradera.bloodpressure.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.util.Utils;

import java.io.File;
import java.util.List;

public class PhotoGraphUtil {


    //拍照
    private static Uri uri;

    /**
     * Each call makes a new file and overwrites the static uri with its URI. The caller must
     * launch the returned intent. EXTRA_OUTPUT makes the camera write the full-size photo to that
     * file instead of returning a thumbnail.
     */
    public static Intent startCamera(Context mContext) {

        uri = powerUri(mContext, mImageFile(""));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 我们打开系统相机的Action，是：MediaStore.ACTION_IMAGE_CAPTURE
        // 这句作用是开启相机
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
    //7.0安全问题
    public static Uri powerUri(final Context mContext, File mImageFile) {

        Uri uri = null;

        //在7.0以上利用FileProvider机制，返回URI时需要进行权限申请等。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The authority is the package name plus ".fileprovider", for example
            // com.example.app.fileprovider. getUriForFile throws if no provider with that
            // authority covers the file's directory.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mImageFile);

        } else {
            // Below 7.0 a plain file URI is used. From 7.0 on, passing file URIs to other apps
            // raises FileUriExposedException, which is why the branch exists.
            uri = Uri.fromFile(mImageFile);

        }
        return uri;
    }
    //拍摄的存放路径
    public static File mImageFile(String suffix) {

        return new File(mImageFilePath().getPath());
    }

    public static File mImageFilePath() {

        File mediaStorageDir = null;
        // With an SD card present, files go to DCIM/camera on external storage. Otherwise they go
        // to the system data directory.
        if (Utils.existSDCard()) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
        } else
            mediaStorageDir = Environment.getDataDirectory();
        if (!mediaStorageDir.exists()) {
            // mkdir creates only the final directory level, so its parent must already exist.
            mediaStorageDir.mkdir();
        }
        // ImagePicker creates the file in that directory with the "IMG_" prefix and ".png" suffix.
        return ImagePicker.createFile(mediaStorageDir, "IMG_", ".png");
    }



    //裁切
    public static Intent startPhotoZoom(Context mContext, int outputX) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
                // The crop source is the static uri from the latest startCamera call. If
                // startCamera never ran, the data URI is null.
                intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", outputX);
            // Both sides take outputX, matching the 1:1 aspect. For example, 300 requests a
            // 300x300 image.
            intent.putExtra("outputY", outputX);
            // The cropped result goes to a separate new file, whose URI is kept in mUri for
            // getmUri.
            mUri = powerUri(mContext, mImageFile(""));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // When no activity handles the crop action, the method returns null so the caller can
            // skip cropping. mUri has already been replaced at this point.
            if (resInfoList.size() == 0) {

                return null;
            }
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Each app that can crop gets write access to mUri, because it writes its output
                // through that URI. The intent flag only covers reading the data URI.
                mContext.grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra("output", mUri);

            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

            return intent;
        } catch (ActivityNotFoundException e) {
            // On ActivityNotFoundException a long toast is shown. Any other exception is printed.
            // Both paths fall through to return null.
            Toast.makeText(mContext, "Your device doesn't support the crop action!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static Uri mUri;

    /**
     * Returns the URI the latest startPhotoZoom told the crop app to write to. Read it after the
     * crop activity returns.
     */
    public static Uri getmUri() {
        return mUri;
    }


}
