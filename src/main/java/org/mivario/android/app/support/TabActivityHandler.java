/*
 * Contract for a tab that supplies its fragment, title and the drawable ids for its inactive and
 * active icons.
 */
package org.mivario.android.app.support;

import androidx.fragment.app.Fragment;

public interface TabActivityHandler {
    public Fragment getFragment();
    public String getTabTitle();
    public Integer getInactiveDrawableId();
    public Integer getActiveDrawableId();
}
