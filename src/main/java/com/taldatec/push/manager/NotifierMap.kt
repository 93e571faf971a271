package com.taldatec.push.manager

import com.taldatec.push.parse.ParseCallback

/**
 * Holds parse callbacks keyed by string; null until assigned.
 */
class NotifierMap {
    var notifiers: HashMap<String, ParseCallback>? = null
}
