/*
 * Keeps the ratio labels the picker showed, so the chosen position goes with them to
 * applyVideoRatio, which maps the position to a stored ratio value.
 */
package com.syvenor.ui.live.tv;

import listener.ChoiceListener;

import java.util.List;

public final class RatioChoiceListener implements ChoiceListener {
    private final ChannelPanelController owner;
    private final List choices;

    public RatioChoiceListener(ChannelPanelController owner, List choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override  
    public final void onSelect(int pos) {
        owner.applyVideoRatio(this.choices, pos);
    }
}
