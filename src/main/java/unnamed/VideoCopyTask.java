package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one video into the videos save folder on a background thread, then reports the
 * destination path through the callback.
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
        // Declared outside the try so the callback below can build the destination path.
        String fileName = "";
        try {
            InputStream in = new FileInputStream(sourcePath);
            String[] path = sourcePath.split("/");
            fileName = path[path.length - 1];
            // An existing file with the same name is replaced.
            OutputStream out = new FileOutputStream(dir + "/" + fileName);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both calls run on the worker thread, after the try block, whatever its outcome.
        progressDialog.setProgress(1);
        callback.onDownloaded(dir + "/" + fileName);
        return null;
    }

}
