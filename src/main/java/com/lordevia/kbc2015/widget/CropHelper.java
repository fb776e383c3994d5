package com.lordevia.kbc2015.widget;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropHelper {

    /**
     * A file Uri, new for each call (named by the time), for a cropped picture in the crop cache
     * folder of external storage.
     */
    public static Uri generateUri() {
        File cacheFolder = new File(Environment.getExternalStorageDirectory(), "crop_cache");
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        String name = "crop_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(cacheFolder, name));
    }
}
