package telvaro.com.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager, one web page a tab.
 */
public class SwipeableViewPager extends ViewPager {
    /**
     * Views inflated from layout XML need this (Context, AttributeSet) constructor.
     */
    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
