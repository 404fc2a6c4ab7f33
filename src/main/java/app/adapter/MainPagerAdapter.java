package app.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.l.a.j_2;
import b.l.a.r;

/**
 * Keeps its own position-to-fragment map, persisted alongside the base state so pages survive
 * recreation.
 */
public class MainPagerAdapter extends r {
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public j_2 fragmentManager;
    public Activity activity;

    public MainPagerAdapter(j_2 fm, Activity activity) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
    }

    // Forget the saved fragment of a destroyed page
    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The entry is dropped before the base class destroys the page, so the map never holds a
        // removed fragment.
        if (fragments.indexOfKey(position) >= 0) {
            fragments.remove(position);
        }
        super.a(container, position, object);
    }

    @Override
    public void e(ViewGroup container, int position, Object object) {
        // The identity check avoids reassigning the same page on every call.
        if (primaryFragment != object) {
            primaryFragment = (Fragment) object;
            // keep the new fragment as a member
        }
        super.e(container, position, object);
    }

    public Fragment primaryFragment;



    @Override
    public void c(Parcelable state, ClassLoader loader) {
        Bundle bundle = (Bundle) state;
        // Keys are read by index 0..pages-1, matching how the state was written; a missing count
        // reads as 0 and restores nothing.
        final int pages = bundle.getInt("pages");
        if (pages > 0) {
            for (int i = 0; i < pages; i++) {
                final int key = bundle.getInt("pageIndex:" + i);
                Fragment fragment = fragmentManager.b(bundle, "page:" + key);
                fragments.put(key, fragment);
            }
        }

        // The base class gets back only its own nested state, not the wrapper bundle.
        final Parcelable superState = bundle.getParcelable("superState");
        super.c(superState, loader);
    }

    @Override
    public Parcelable d() {
        final Parcelable superState = super.d();

        final Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);

        // Writes the count, then each key under "pageIndex:i" and its fragment under "page:key",
        // e.g. keys 0 and 2 give pageIndex:0=0, pageIndex:1=2.
        bundle.putInt("pages", fragments.size());
        if (fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                final int key = fragments.keyAt(i);
                bundle.putInt("pageIndex:" + i, key);
                Fragment fragment = fragments.get(key);
                fragmentManager.d(bundle, "page:" + key, fragment);
            }
        }
        return bundle;
    }

}
