package com.zj.lib.tts.ui.notts

abstract class BaseWelvaBexFragment : TTSBaseFragment() {

  val ttsActivity: WelvaBexActivity?
    get() {
      // Returns null unless the fragment is attached and its host is a WelvaBexActivity, so
      // callers must handle a detached fragment.
      if (!isAdded || activity == null || activity !is WelvaBexActivity)
        return null
      return activity as WelvaBexActivity?
    }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
