package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared path lists: images and videos are the saved files, imagePaths, videoPaths and allPaths
 * the statuses found in the WhatsApp folder. Every list starts empty.
 */
public class MediaLists {
    public static ArrayList<String> images = new ArrayList<String>();
    public static ArrayList<String> videos = new ArrayList<String>();
    public static ArrayList<String> imagePaths = new ArrayList<String>();
    public static ArrayList<String> videoPaths = new ArrayList<String>();
    public static ArrayList<String> allPaths = new ArrayList<String>();
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
    }

    /** The content URI under which a share hands the file at this path to another app. */
    public static Uri shareUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path));
    }
}
