package android.support.v4.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: makes one fragment a page and adds
 * it to the pager through the framework's FragmentManager. A fragment that the framework restored
 * for a page after the activity was recreated is found again by its tag and reused.
 */
public abstract class FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        String tag = "page:" + container.getId() + ":" + position;
        fragment = (Fragment) fragmentManager.framework.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            // Commits at once, whereas the support library holds page transactions until
            // finishUpdate.
            fragmentManager.framework.beginTransaction().add(container.getId(), fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        fragments.put(position, fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        // Keeps no saved state for the page, unlike the support library, which restores it when
        // the page returns.
        fragmentManager.framework.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
