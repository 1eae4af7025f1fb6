/*
 * Supplies the five fragments of the bottom navigation pager, creating each page's fragment from
 * its position. FragmentPagerAdapter calls getItem only when that page's fragment is not already
 * held by the FragmentManager.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torbemex.ak_flower_shop.ui.fragments.AccountFragment;
import com.torbemex.ak_flower_shop.ui.fragments.CartFragment;
import com.torbemex.ak_flower_shop.ui.fragments.HomeFragment;
import com.torbemex.ak_flower_shop.ui.fragments.NotificationsFragment;
import com.torbemex.ak_flower_shop.ui.fragments.OccasionsFragment;

public class BottomNavMenuPagerAdapter extends FragmentPagerAdapter {

    public BottomNavMenuPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 5, so positions run from 0 to 4 and the modulo leaves them unchanged. A
        // negative position stays negative and reaches the default, which returns null.
        int newPos = position % 5;
        switch (newPos) {
            case 0:
                return HomeFragment.newInstance(2);

            case 1:
                return OccasionsFragment.newInstance(4);

            case 2:
                return AccountFragment.newInstance(6);

            case 3:
                return NotificationsFragment.newInstance(8);
            case 4:
                return CartFragment.newInstance(10);

            default:
                return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 5;
    }

}
