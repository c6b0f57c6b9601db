/*
 * Client data whose token is copied from the stored "token" preference when one exists; without a
 * stored value the token is left as ECClientData sets it.
 */
package com.dorrono.ecsdk.ui.model;

import android.content.Context;

import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.utils.ECPreferenceManager;

/**
 * Utils class to store Client specific data.
 */
@Deprecated
public class ECUIClientData extends ECClientData
{
    public ECUIClientData(Context context)
    {
        if(ECPreferenceManager.getString(context, "token", null) != null)
        {
            this.token = ECPreferenceManager.getString(context, "token", null);
        }
    }
}
