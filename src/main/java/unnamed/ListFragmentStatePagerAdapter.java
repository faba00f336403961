/*
 * Pager adapter that serves fragments and optional tab titles by position from lists fixed at
 * construction. As a state pager adapter, it may destroy off-screen fragments and keep only their
 * saved state.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ListFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public ListFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;

    }
    public ListFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles=titles;
        fragments = fragmentList;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list needs an entry for every page index, otherwise get throws
        // IndexOutOfBoundsException.
        return !CollectionUtils.isEmpty(titles)?titles.get(position):"";
    }

    @Override
    public Fragment getItem(int position) {
        return CollectionUtils.isEmpty(fragments)?null:fragments.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(fragments)?0:fragments.size();
    }

}
