/*
 * Logs every received broadcast at priority 6 under a tag and message produced at runtime by
 * StringDecoder. When the intent carries a non-empty action, it logs that action too. Nothing else
 * is done with the broadcast.
 */
package com.github.lanvavia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.internal.StringDecoder
import timber.log.Timber

class KeepReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.tag(StringDecoder.decode("CmVWcDVlVWUcdlBy", "UDSggy83"))
            .log(6, null as Throwable?, StringDecoder.decode("CmVWcEdyU2MQaUNlPiAEdANydA==", "Ro5l7Z26"))
        if (intent != null && !TextUtils.isEmpty(intent.action)) {
            Timber.tag(StringDecoder.decode("DGU0cGBlK2Ubdh9y", "K2GQ2Htu"))
                .log(6, null as Throwable?, intent.action.toString())
        }

    }
}
