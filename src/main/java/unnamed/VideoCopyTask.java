package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one video into the videos save folder on a background thread, then reports the
 * destination path through the callback, or null when the copy failed.
 */
public class VideoCopyTask
        extends AsyncTask {
    private final String sourcePath;
    private final ProgressDialog progressDialog;
    private DownloadCallback callback;

    public VideoCopyTask(String path, ProgressDialog progressDialog, DownloadCallback callback) {
        sourcePath = path;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... objects) {


        String dir = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos";

        File fileDirectory = new File(dir);

        if (!fileDirectory.exists()) {

            fileDirectory.mkdirs();
        }
        // Declared outside the try so the callback below can build the destination path. A failed
        // copy sets it to null, and the callback then gets null.
        String[] path = sourcePath.split("/");
        String fileName = path[path.length - 1];
        // An existing file with the same name is replaced.
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(dir + "/" + fileName)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            fileName = null;
        }
        // Both calls run on the worker thread, after the try block, whatever its outcome.
        progressDialog.setProgress(1);
        callback.onDownloaded(fileName == null ? null : dir + "/" + fileName);
        return null;
    }

}
