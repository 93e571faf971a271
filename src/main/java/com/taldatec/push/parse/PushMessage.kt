package com.taldatec.push.parse

/**
 * Every field is nullable, so readers must handle absent values.
 */
class PushMessage {
    var topic: String? = null
    var type: String? = null
    var title: String? = null
    var content: String? = null
    var icon: String? = null
    var url: String? = null
}
