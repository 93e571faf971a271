/*
 * Mutable holder for a parsed push notification's fields, each null until set.
 */
package com.taldatec.push.parse

class PushMessage {
    var title: String? = null
    var body: String? = null
    var icon: String? = null
    var bigIcon: String? = null
    var link: String? = null
    var other: String? = null
}
