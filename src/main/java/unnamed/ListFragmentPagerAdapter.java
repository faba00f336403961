/*
 * Pager adapter that serves fragments and optional tab titles by position from caller-supplied
 * lists. setFragments replaces the list at runtime: it removes every fragment of the old list from
 * the FragmentManager, runs that transaction at once, then stores the new list and tells the pager
 * to rebuild.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public ListFragmentPagerAdapter(FragmentManager fm,List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;

    }
    public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles=titles;
        // fragments is still null here, so this call only stores the lists and skips the removal
        // step.
        setFragments(fm,fragmentList, titles);
    }
    public void setFragments(FragmentManager fm,List<Fragment> fragmentList, List<String> adapterTitles){
        this.titles = adapterTitles;
        if (fragments!=null){
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            // Allowing state loss lets the swap happen after state is saved, and executing pending
            // transactions finishes the removal before notifyDataSetChanged asks for new items.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragments=fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list needs an entry for every page index, otherwise get throws.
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
