/*
 * Supplies a ViewPager with one WebViewFragment per entry of AppConfig.baseUrls, passing each URL
 * under the "url" argument. Created fragments are tracked by position in the fragments SparseArray
 * and dropped when their page is destroyed. The same map is written into, and read back from, the
 * saved-state Bundle next to the superclass state. primaryFragment holds the page the pager last
 * made current, so other code can reach the visible fragment.
 */
package app.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.config.AppConfig;
import app.fragment.WebViewFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public FragmentManager fragmentManager;
    public Activity activity;

    public MainPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
    }

    // one page a tab, each showing its entry of AppConfig.baseUrls
    @Override
    public int getCount() {
        return AppConfig.baseUrls.length;
    }

    @Override
    public Fragment getItem(int position) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", AppConfig.baseUrls[position]);
        fragment.setArguments(args);
        // A fresh fragment is built on every call and recorded under its position, replacing any
        // earlier entry for that key.
        fragments.put(position, fragment);
        return fragment;
    }

    // Forget the saved fragment of a destroyed page
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass removes the fragment, so saveState only
        // writes fragments for pages that still exist.
        if (fragments.indexOfKey(position) >= 0) {
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (primaryFragment != object) {
            primaryFragment = (Fragment) object;
            // keep the new fragment as a member
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment primaryFragment;



    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // The keys read here must match those written by saveState. Example: with pages 2 and
        // positions 0 and 3, it reads pageIndex:0=0 and pageIndex:1=3, then the fragments page:0
        // and page:3.
        Bundle bundle = (Bundle) state;
        final int pages = bundle.getInt("pages");
        if (pages > 0) {
            for (int i = 0; i < pages; i++) {
                final int key = bundle.getInt("pageIndex:" + i);
                Fragment fragment = fragmentManager.getFragment(bundle, "page:" + key);
                fragments.put(key, fragment);
            }
        }

        // saveState nested the superclass state under "superState", so it is unwrapped here before
        // being handed on.
        final Parcelable superState = bundle.getParcelable("superState");
        super.restoreState(superState, loader);
    }

    @Override
    public Parcelable saveState() {
        // The superclass state is wrapped inside a new Bundle instead of being returned directly,
        // which is why restoreState must unwrap it.
        final Parcelable superState = super.saveState();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);

        bundle.putInt("pages", fragments.size());
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // i runs over 0 to size-1 even when the stored positions have gaps, so pageIndex
                // keys stay dense while page keys use the real positions.
                final int key = fragments.keyAt(i);
                bundle.putInt("pageIndex:" + i, key);
                Fragment fragment = fragments.get(key);
                fragmentManager.putFragment(bundle, "page:" + key, fragment);
            }
        }
        return bundle;
    }

}
