/*
 * Shows saved videos from MediaLists.videos in a delete-mode grid, or the video empty-state image.
 * The context, grid and adapter are static so MediaGridAdapter's deleteItem can call
 * refreshAdapter after reloading the lists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.satussaver.R;

public class VideosFragment extends Fragment {
    /**
     * refreshAdapter needs the static context and grid set, so it must not run before the first
     * onCreateView.
     */
    static Context context;
    View rootView;
    public static GridView gridView;
    public static MediaGridAdapter adapter;
    Handler handler;
    ImageView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_images, container, false);
        context = getActivity();
        handler = new Handler();
        gridView = (GridView) rootView.findViewById(R.id.grid);
        emptyView = (ImageView) rootView.findViewById(R.id.img);
        if (MediaLists.videos.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (getActivity()!=null){
                refreshAdapter();
            }
        } else {
            emptyView.setImageResource(R.drawable.no_video);
            emptyView.setVisibility(View.VISIBLE);
        }

        return rootView;

    }

    public static void refreshAdapter() {
        // A new adapter is built because loadMedia replaces MediaLists.videos with a new list
        // object, which the old adapter would not see.
        adapter = new MediaGridAdapter(context, MediaLists.videos, 1,false);
        gridView.setAdapter(adapter);
    }
}
