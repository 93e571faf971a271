/*
 * Default topic listeners by type; the map is created on first register, and registering a type
 * again overwrites it.
 */
package com.taldatec.push.manager

import com.taldatec.push.topic.TopicChangeListener

class TopicMap {
    var topics: HashMap<String, TopicChangeListener>? = null

    fun register(type: String, listener: TopicChangeListener) {
        if (topics == null) topics = HashMap()
        topics?.put(type, listener)
    }
}
