/*
 * Builds the recent videos tab on the shared images layout; its adapter is kept in an instance
 * field, so no other class can swap it out.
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

/**
 * Shows MediaLists.videoPaths in mode 0, or the video empty-state image. Unlike
 * RecentImagesFragment, it leaves MediaLists.images untouched.
 */
public class RecentVideosFragment extends Fragment {
    View rootview;
    Context mcontext;
    private MediaGridAdapter adapter;
    GridView gridView;
    ImageView emptyView;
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
        emptyView = (ImageView) rootview.findViewById(R.id.img);
        // An empty list leaves the grid without an adapter.
        if (MediaLists.videoPaths.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Mode 0 with isImage false: save copies into the videos folder and tapping plays the
            // file by path.
            adapter = new MediaGridAdapter(mcontext, MediaLists.videoPaths,0,false);
            gridView.setAdapter(adapter);
        } else {
            // Swaps in the video placeholder, since the layout is shared with the image tabs.
            emptyView.setImageResource(R.drawable.no_video);
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootview;
    }

}
