/*
 * Maps the three pager positions to the registration step fragments, and passes server validation
 * errors to the fragment on the current page. getItem builds a new fragment on every call, and
 * FragmentPagerAdapter decides when to call it. An unknown position falls back to the account
 * details fragment.
 */
package org.mivario.android.app.septakey.account.create;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.mivario.android.app.services.apiinterfaces.model.septakey.account.ValidationErrorResponse;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sequential
 * registration steps.
 */
public class RegistrationPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this value, so the pager has positions 0 to 2, matching the three indices
     * below.
     */
    private final int NUMBER_PAGES = 3;
    private final int INDEX_ACCOUNT_DETAILS = 0;
    private final int INDEX_PERSONAL_INFO = 1;
    private final int INDEX_SHIPPING_ADDRESS = 2;

    public RegistrationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch (position) {
            case INDEX_ACCOUNT_DETAILS:
                fragment = AccountDetailsFragment.newInstance();
                break;
            case INDEX_PERSONAL_INFO:
                fragment = PersonalInformationFragment.newInstance();
                break;
            case INDEX_SHIPPING_ADDRESS:
                fragment = ShippingAddressFragment.newInstance();
                break;
            // A position outside 0 to 2 yields the account details step instead of failing.
            default:
                fragment = AccountDetailsFragment.newInstance();
                break;
        }

        return fragment;
    }

    /**
     * The instanceof test checks a newly built fragment for the index. The cast, however, applies
     * to f, the fragment currently on screen, which is the one that receives the errors. The
     * default case shares the account details branch. The shipping address page ignores errors.
     */
    public void onValidationResponseReceived(ValidationErrorResponse res, int index,
                                             Fragment f) {
        switch (index) {
            case INDEX_ACCOUNT_DETAILS:
            default:
                if (getItem(index) instanceof AccountDetailsFragment) {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) f;
                    fragment.onInvalidKeycardUsername(res);
                }
                break;
            case INDEX_PERSONAL_INFO:
                if (getItem(index) instanceof PersonalInformationFragment) {
                    PersonalInformationFragment fragment = (PersonalInformationFragment) f;
                    fragment.onInvalidNameEmailCombination(res);
                }
                break;
            case INDEX_SHIPPING_ADDRESS:
                break;
        }
    }

    @Override
    public int getCount() {
        return NUMBER_PAGES;
    }
}
