package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists. addFragment is their only writer and keeps each title
 * at its fragment's index.
 */
public class TabPagerAdapter extends bh {

    private final List<ay> fragments = new ArrayList<ay>();
    private final List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(bd fm) {
        super(fm);
    }

    @Override
    public ay a(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int b() {
        return this.fragments.size();
    }

    public void addFragment(ay fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence c(int position) {
        return this.titles.get(position);
    }

}
