/*
 * Sends a parsed message to the callback stored for its type; a missing map or type drops it.
 */
package com.taldatec.push.manager

import com.taldatec.push.parse.ParseCallback
import com.taldatec.push.parse.PushMessage

class NotifierMap {
    var notifiers: HashMap<String, ParseCallback>? = null

    fun onParsed(type: String, message: PushMessage) {
        notifiers?.get(type)?.onParsed(message)
    }
}
