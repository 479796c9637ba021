/*
 * Backs the status grids: each cell loads its thumbnail from the local file through Universal
 * Image Loader and wires share, save, delete and open actions. Saving copies a file into the
 * StatusSaver folders and has it scanned. Deleting removes the file, asks for a scan, rebuilds
 * MediaLists.images and MediaLists.videos from those folders with loadMedia, then swaps a fresh
 * adapter into the static grid of ImagesFragment or VideosFragment, since loadMedia replaces the
 * list objects that older adapters still hold.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.satussaver.DetailActivity;
import com.app.satussaver.R;
import com.app.satussaver.VideoViewActivity;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Grid adapter over a list of file paths, shown in reverse: grid position p maps to paths[size - p
 * - 1]. Mode 1 hides the save control, wires delete and adds FLAG_ACTIVITY_NEW_TASK to shares;
 * any other mode hides delete and wires save and recent-style opening. isImage picks image or
 * video handling in every listener.
 */
public class MediaGridAdapter extends BaseAdapter {
    /**
     * Process-wide loader instance; each constructor call hands it the configuration built below.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private ArrayList<String> paths;
    private final int mode;
    private LayoutInflater inflater;
    private boolean isImage;
    Handler handler = new Handler();

    public MediaGridAdapter(Context c, ArrayList<String> paths, int mode, boolean isImage) {
        context = c;
        this.paths = paths;
        this.mode = mode;
        this.isImage = isImage;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Thumbnails are decoded at most 480x800, held in a 2 MB LRU memory cache and a disk cache
        // of up to 50 MB or 100 files, and loaded by 3 threads in request order.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        imageLoader.init(config);
    }

    public int getCount() {
        // Reads the live list, so its size changes show once the grid is notified.
        return paths.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not a path; callers map it with the reversed index.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View rowView, ViewGroup parent) {
        final ViewHolder holder;

        // A new cell is inflated only when the grid has none to recycle; the holder keeps its
        // child views so later binds skip findViewById.
        if (rowView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_gallery, null);
            holder.icon = (CircleImageView) rowView.findViewById(R.id.imgIcon);
            holder.shareButton = (ImageView) rowView.findViewById(R.id.imgshare);
            holder.saveButton = (ImageView) rowView.findViewById(R.id.imgsave);
            holder.deleteButton = (ImageView) rowView.findViewById(R.id.imgdelete);
            holder.saveFrame = (FrameLayout) rowView.findViewById(R.id.frmsave);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // the list is shown in reverse order
        imageLoader.displayImage("file://" + paths.get(paths.size() - position - 1), holder.icon, new LoadingListener());
        // With 5 paths, position 0 shows paths[4] and position 4 shows paths[0]. Listeners are set
        // on every bind because a recycled cell may now show a different position, and each one
        // captures that position.
        if (mode == 1) {
            holder.saveButton.setBackgroundResource(R.drawable.deleteicon);
        }
        if (mode == 1) {
            // Mode 1 cells show no save control; the frame around it is hidden too.
            holder.saveButton.setVisibility(View.GONE);
            holder.saveFrame.setVisibility(View.GONE);
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path;
                    if (isImage) {
                        path = paths.get(paths.size() - position - 1);
                    } else {
                        path = paths.get(paths.size() - position - 1);
                    }
                }
            });
            // Images go through a yes/no dialog anchored on ImagesFragment's root view; videos are
            // deleted at once.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path;
                    if (isImage) {
                        path = paths.get(paths.size() - position - 1);
                        confirmDelete(ImagesFragment.rootView, path);
                    } else {
                        path = paths.get(paths.size() - position - 1);
                        deleteItem(path);
                    }
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (isImage) {
                        // Images open by grid position under Id, not by path, with Is_From set to
                        // true.
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("Id", position);
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, VideoViewActivity.class);
                        // Videos open by their resolved file path.
                        intent.putExtra("path", paths.get(paths.size() - position - 1));
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    }
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (isImage) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The stream Uri comes from MediaLists.shareUri, and the read grant lets
                        // the chosen app open it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context, paths.get(paths.size() - position - 1)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        // Lets the chooser start from a context that is not an activity.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(Intent.createChooser(shareIntent, "Send Image via:"));
                    } else {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context, paths.get(paths.size() - position - 1)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("video/*");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(Intent.createChooser(shareIntent, "Send video via:"));
                    }
                }
            });
        } else {
            // Mode 0 hides delete and keeps save visible.
            holder.deleteButton.setVisibility(View.GONE);
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (isImage) {
                        // Copies the shown file into the matching save folder; see saveImage and
                        // saveVideo.
                        saveImage(paths.get(paths.size() - position - 1));
                    } else {
                        saveVideo(paths.get(paths.size() - position - 1));
                    }

                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (isImage) {
                        // Same share as mode 1 but without FLAG_ACTIVITY_NEW_TASK, so this path
                        // relies on the context being able to start activities without it.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context, paths.get(paths.size() - position - 1)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        context.startActivity(Intent.createChooser(shareIntent, "Send Image via:"));
                    } else {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, MediaLists.shareUri(context, paths.get(paths.size() - position - 1)));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("video/*");
                        context.startActivity(Intent.createChooser(shareIntent, "Send video via:"));
                    }
                }
            });
            // Final copy of the cell so the click listener can give the dialog a view to take its
            // context from.
            final View tempview = rowView;
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isImage) {
                        confirmDelete(tempview, paths.get(paths.size() - position - 1));
                    } else {
                        deleteItem(paths.get(paths.size() - position - 1));
                    }
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (isImage) {

                        Intent intent = new Intent(context, DetailActivity.class);
                        // Recent images also open by grid position, with Is_From set to recent and
                        // in a new task.
                        intent.putExtra("Id", position);
                        intent.putExtra("Is_From", "recent");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Recent videos pass the path with Is_From false.
                        Intent intent = new Intent(context, VideoViewActivity.class);
                        intent.putExtra("path", paths.get(paths.size() - position - 1));
                        intent.putExtra("Is_From", "false");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
        return rowView;
    }

    /**
     * Used for videos: after removing the file and asking for a scan, the folder lists are rebuilt
     * and VideosFragment gets a fresh adapter over the new MediaLists.videos, so VideosFragment's
     * view must already have been created.
     */
    private void deleteItem(String path) {
        new File(path).delete();
        // The scan request lets the media store drop its entry for the removed file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        loadMedia();
        VideosFragment.refreshAdapter();
    }

    /**
     * Child views of one cell, found once at inflation and stored as the cell's tag.
     */
    class ViewHolder {
        CircleImageView icon;
        ImageView shareButton;
        ImageView saveButton;
        ImageView deleteButton;
        FrameLayout saveFrame;
    }
    /**
     * Asks for confirmation in a dialog built from the root of v; on yes it deletes like
     * deleteItem, then rebuilds ImagesFragment's grid, looked up under v, with a new delete-mode
     * image adapter over the reloaded MediaLists.images. No just dismisses.
     */
    private void confirmDelete(final View v, final String path) {
        new AlertDialog.Builder(v.getRootView().getContext()).setMessage("Are you sure you want to delete image?").setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(path);
                        file.delete();
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                        // Reload before the rebuild so the new adapter gets the list without the
                        // deleted path.
                        loadMedia();
                        ImagesFragment.gridView = (GridView) v.findViewById(R.id.grid);
                        // The new adapter takes its context from v's root, not from this adapter.
                        ImagesFragment.adapter = new MediaGridAdapter(v.getRootView().getContext(), MediaLists.images, 1, true);
                        ImagesFragment.gridView.setAdapter(ImagesFragment.adapter);
                        ImagesFragment.adapter.notifyDataSetChanged();
                    }
                }).create().show();
    }

    /**
     * Empty hooks for thumbnail load events, passed to each displayImage call.
     */
    class LoadingListener extends SimpleImageLoadingListener {

        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

    }

    /**
     * Replaces MediaLists.images and MediaLists.videos with new lists of the full paths found in
     * the two StatusSaver folders, in the order File.list returns them. Each folder is read in its
     * own try, so when one is missing, list returns null, the loop fails and that list stays empty
     * while the other still loads.
     */
    public void loadMedia() {

        try {
            // A new list object, not a cleared one, so adapters built earlier keep showing the old
            // list until replaced.
            MediaLists.images = new ArrayList<String>();

            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Images");
            for (String filename1 : dir.list()) {
                MediaLists.images.add(dir.getPath() + "/" + filename1);
            }
        } catch (Exception e) {

        }
        try {
            MediaLists.videos = new ArrayList<String>();

            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos");
            for (String filename1 : dir.list()) {
                MediaLists.videos.add(dir.getPath() + "/" + filename1);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Copies the file in 1024-byte chunks into the videos save folder under its own name,
     * replacing any file with that name, and has the copy scanned. A failed copy is told as failed.
     */
    public void saveVideo(String file) {

        String dir = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Videos";

        File fileDirectory = new File(dir);

        if (!fileDirectory.exists()) {

            // Creates the folder and any missing parents on first save.
            fileDirectory.mkdirs();
        }

        // The name is the text after the last slash, so /a/b/c.mp4 is saved as c.mp4.
        String path[] = file.split("/");
        int length = path.length;
        // Both streams close when the block ends, even on failure.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(dir + "/" + path[length - 1])) {

            byte[] buf = new byte[1024];
            int len;

            // read returns -1 at end of file; the last chunk may be shorter than 1024 bytes, so
            // only len bytes are written.
            while ((len = in.read(buf)) != -1) {

                out.write(buf, 0, len);

            }

            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            // Returning here skips the scan and the success message.
            return;
        }

        // Connects to the media scanner and scans the copy in the background.
        new MediaScannerClient(context, new File(dir + "/" + path[length - 1]));

        Toast.makeText(context, "Video Downloaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same copy as saveVideo, into the images folder, but the scan is started through the static
     * MediaScannerConnection.scanFile call with the MIME type given as image/jpeg.
     */
    public void saveImage(String file) {

        String dir = Environment.getExternalStorageDirectory().getPath() + "/StatusSaver/Status Images";

        File fileDirectory = new File(dir);

        if (!fileDirectory.exists()) {

            fileDirectory.mkdirs();
        }
        String path[] = file.split("/");
        // E.g. /x/y/photo.jpg gives photo.jpg; an existing file of that name is replaced.
        String fileName = path[path.length - 1];
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(dir + "/" + fileName)) {

            byte[] buf = new byte[1024];
            int len;

            while ((len = in.read(buf)) != -1) {

                out.write(buf, 0, len);

            }

            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }

        File file1 = new File(dir + "/" + fileName);

        // Runs without a callback; the Toast below does not wait for the scan.
        MediaScannerConnection.scanFile(context, new String[]{file1.getPath()}, // Get full path name from file
                new String[]{"image/jpeg"}, null);

        Toast.makeText(context, "Image Downloaded", Toast.LENGTH_SHORT).show();

    }
}
