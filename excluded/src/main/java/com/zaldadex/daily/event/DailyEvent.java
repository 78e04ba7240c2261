/*
 * Empty event type whose static block builds one throwaway instance when the class loads.
 */
package com.zaldadex.daily.event;

import androidx.appcompat.ui.base.event.BaseEvent;

public final class DailyEvent extends BaseEvent {

    static {
        new DailyEvent();
    }

    public DailyEvent() {
    }

}
