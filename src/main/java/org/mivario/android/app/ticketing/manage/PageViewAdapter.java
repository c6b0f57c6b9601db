/*
 * Feeds a two-page ViewPager2: page 0 shows active ticket stubs and page 1 shows inactive mobile
 * tickets. Callers store the lists with the setters. createFragment hands over whatever lists are
 * stored when a page is built and keeps that fragment. The refresh methods then push newer stored
 * lists into the kept fragments.
 */
package org.mivario.android.app.ticketing.manage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.MobileTicket;
import org.mivario.android.app.services.apiinterfaces.model.mobileticketing.manage.TicketStub;
import org.mivario.android.app.ticketing.manage.active.ActiveTicketsFragment;
import org.mivario.android.app.ticketing.manage.inactive.InactiveTicketsFragment;

public class PageViewAdapter extends FragmentStateAdapter {

    private static final int NUM_OF_PAGES = 2;

    // stored in the adapter so that we can pass them from the manage tickets
    private List<MobileTicket> inactiveTicketsList = new ArrayList<>();
    /**
     * Both lists start empty, so a page built before any setter call gets an empty list instead of
     * null.
     */
    private List<TicketStub> activeTicketsList = new ArrayList<>();


    /**
     * Stays null until ViewPager2 requests that page, so refresh calls before then do nothing.
     */
    ActiveTicketsFragment activeListFragment;
    InactiveTicketsFragment inactiveListFragment;


    public PageViewAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Only replaces the stored reference. A page already shown changes only after
     * refreshInactiveTicketList.
     */
    public void setInactiveTicketData(List<MobileTicket> inactiveTicketsList) {
        this.inactiveTicketsList = inactiveTicketsList;
    }

    public void setActiveTicketData(List<TicketStub> activeTicketsList) {
        this.activeTicketsList = activeTicketsList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 builds the inactive page.
        if (position == 0) {
            activeListFragment = ActiveTicketsFragment.newInstance(activeTicketsList);
            return activeListFragment;
        } else {
            inactiveListFragment = InactiveTicketsFragment.newInstance(inactiveTicketsList);
            return inactiveListFragment;
        }
    }

    public void refreshInactiveTicketList() {
        if (inactiveListFragment != null) {
            inactiveListFragment.notifyOfListChange(inactiveTicketsList);
        }
    }

    public void refreshActiveTicketList() {
        if (activeListFragment != null) {
            activeListFragment.notifyOfListChange(activeTicketsList);
        }
    }

    @Override
    public int getItemCount() {
        return NUM_OF_PAGES;
    }
}
