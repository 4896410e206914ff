/*
 * Implements ChoiceListener for a choice offered by VideoController. A selection is forwarded to
 * applyRatio with the stored params and items, and a cancel reports this instance to
 * CallbackHelper.onFinished without calling the controller.
 */
package com.syvenor.mobile;

import callback.CallbackHelper;
import listener.ChoiceListener;

import java.util.List;
import java.util.Map;

/**
 * Forwards a picked index to VideoController.applyRatio, together with the params and
 * items captured at construction.
 */
public final class VideoControllerCallback implements ChoiceListener {
    public final VideoController controller;
    /**
     * Held by reference and passed unchanged on every selection, as is items.
     */
    public final Map params;
    public final List items;

    public VideoControllerCallback(VideoController controller, Map params, List items) {
        this.controller = controller;
        this.params = params;
        this.items = items;
    }

    @Override
    public final void onSelect(int index) {
        this.controller.applyRatio(this.params, this.items, index);
    }

    @Override
    public void onCancel() {
        CallbackHelper.onFinished(this);
    }
}
