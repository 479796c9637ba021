/*
 * Shows the saved images from MediaLists.images in a grid of delete-mode cells, or an empty-state
 * image when that list is empty. The context, root view, grid and adapter are static so
 * MediaGridAdapter's delete path and refreshAdapter can rebuild the grid without a fragment
 * instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.satussaver.R;

public class ImagesFragment extends Fragment {
    /**
     * Reassigned by each onCreateView, and gridView and adapter also by MediaGridAdapter's
     * confirmDelete.
     */
    public static Context context;
    public static View rootView;
    public static GridView gridView;
    public static MediaGridAdapter adapter;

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

        gridView = (GridView) rootView.findViewById(R.id.grid);
        emptyView = (ImageView) rootView.findViewById(R.id.img);
        if (MediaLists.images.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (getActivity()!=null) {
                refreshAdapter();
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
        }



        return rootView;

    }

    public static void refreshAdapter() {
        // Needs onCreateView to have run, since it reads context and gridView; a new adapter is
        // built so it sees the current MediaLists.images object.
        adapter = new MediaGridAdapter(context, MediaLists.images, 1, true);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("hiiiiiiiiiiiiiii", "hiiiiiiiiiiiiiiiiiiiiii");

    }
}
