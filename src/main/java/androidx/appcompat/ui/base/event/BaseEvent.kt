package androidx.appcompat.ui.base.event

/** Base of the object events posted on org.greenrobot.eventbus.EventBus. */
abstract class BaseEvent
