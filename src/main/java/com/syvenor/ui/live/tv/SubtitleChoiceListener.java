/*
 * Keeps the enabled and disabled labels the picker showed, so the chosen position goes with them
 * to applySubtitleSetting, where position 0 means enabled.
 */
package com.syvenor.ui.live.tv;

import listener.ChoiceListener;

import java.util.List;

final class SubtitleChoiceListener implements ChoiceListener {

    private final ChannelPanelController owner;
    private final List choices;

    SubtitleChoiceListener(ChannelPanelController owner, List choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override  
    public final void onSelect(int pos) {
        owner.applySubtitleSetting(this.choices, pos);
    }
}
