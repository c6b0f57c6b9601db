/*
 * Describes a client-supplied menu entry with a name, an icon and a listener, where performAction
 * passes the current activity on to that listener.
 */
package com.dorrono.ecsdk.ui.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Custom item provided from the client side.
 */
public class ECUIMoreItem
{
    public String name;
    public Drawable icon;
    public ECMoreItemInteractionListener itemAction;

    public ECUIMoreItem(String name, Drawable icon, ECMoreItemInteractionListener itemAction)
    {
        this.name = name;
        this.icon = icon;
        this.itemAction = itemAction;
    }

    /**
     * The listener is called without a null check, so an item built with a null listener throws a
     * NullPointerException here.
     */
    public void performAction(Activity activity)
    {
        itemAction.onItemInteraction(activity);
    }

    /**
     * Interaction listener for items clicked.
     */
    public interface ECMoreItemInteractionListener
    {
        void onItemInteraction(Activity currentActivity);
    }
}
