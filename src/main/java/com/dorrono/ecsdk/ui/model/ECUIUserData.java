package com.dorrono.ecsdk.ui.model;

import android.content.Context;

import com.dorrono.ecsdk.api.model.ECUserData;

/**
 * Utils class to store user specific data.
 */
@Deprecated
public class ECUIUserData extends ECUserData
{
    /**
     * All loading is done by ECUserData; this subclass adds nothing.
     */
    public ECUIUserData(Context context)
    {
        super(context);
    }
}
