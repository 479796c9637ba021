/*
 * Built on the same layout as ImagesFragment, but its adapter lives in an instance field, so
 * nothing outside refreshes this grid once it is shown.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.satussaver.R;

import java.util.ArrayList;

/**
 * Shows MediaLists.imagePaths in mode 0, or shows the empty-state image when that list is empty.
 */
public class RecentImagesFragment extends Fragment {
    Context mcontext;
    View rootview;
    ImageView emptyView;
    private MediaGridAdapter adapter;
    GridView gridView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_images, container, false);
        mcontext=getActivity();
        gridView = (GridView) rootview.findViewById(R.id.grid);
        emptyView=(ImageView)rootview.findViewById(R.id.img);
        // Resets MediaLists.images to an empty list on every view creation, so ImagesFragment
        // shows its empty state if it builds its view after this and before loadMedia refills the
        // list.
        MediaLists.images = new ArrayList<String>();
        if (MediaLists.imagePaths.size() > 0) {
            emptyView.setVisibility(View.GONE);

            // Mode 0 cells offer save and share and open images as recent.
            adapter = new MediaGridAdapter(mcontext, MediaLists.imagePaths, 0,true);
            gridView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return rootview;
    }
}
