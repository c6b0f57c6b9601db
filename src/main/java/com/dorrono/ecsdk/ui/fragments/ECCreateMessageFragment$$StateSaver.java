/*
 * Saves three fields of ECCreateMessageFragment into a Bundle and restores them: canRecordAudio,
 * canRecordVideo and the in-progress mMessageEvent, each under a key equal to its field name. save
 * and restore must use the same key strings, or the restored values are lost.
 */
package com.dorrono.ecsdk.ui.fragments;

import android.os.Bundle;

import com.dorrono.ecsdk.api.model.event.ECMessageEventData;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ECCreateMessageFragment$$StateSaver<T extends ECCreateMessageFragment> extends Injector.Object<T> {
    /**
     * No bundlers are registered, so the static helper shared by all instances gets an empty map.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.dorrono.ecsdk.ui.fragments.ECCreateMessageFragment$$StateSaver", BUNDLERS);

    public ECCreateMessageFragment$$StateSaver() {
    }

    @Override
    public void restore(T target, Bundle state) {
        InjectionHelper helper = HELPER;
        target.canRecordAudio = helper.getBoolean(state, "canRecordAudio");
        target.canRecordVideo = helper.getBoolean(state, "canRecordVideo");
        target.mMessageEvent = (ECMessageEventData)helper.getParcelable(state, "mMessageEvent");
    }

    @Override
    public void save(T target, Bundle state) {
        InjectionHelper helper = HELPER;
        helper.putBoolean(state, "canRecordAudio", target.canRecordAudio);
        helper.putBoolean(state, "canRecordVideo", target.canRecordVideo);
        helper.putParcelable(state, "mMessageEvent", target.mMessageEvent);
    }
}
