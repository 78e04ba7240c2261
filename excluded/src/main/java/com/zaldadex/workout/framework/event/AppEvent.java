/*
 * Empty final BaseEvent subclass; loading the class builds one instance.
 */
package com.zaldadex.workout.framework.event;

import androidx.appcompat.ui.base.event.BaseEvent;

public final class AppEvent extends BaseEvent {

  static {
    AppEvent event = new AppEvent();
  }
}
