/*
 * Identifies a topic subscription by topic name and type. Equality and hashing both use the two
 * fields, so an equal bean matches in lists and map keys.
 */
package com.taldatec.push.topic

class TopicBean(mTopic: String, mType: String) {

    var topic: String = mTopic

    var type: String = mType

    override fun equals(other: Any?): Boolean {
        return other is TopicBean
                && type == other.type
                && topic == other.topic
    }

    override fun hashCode(): Int = type.hashCode() * 31 + topic.hashCode()

    override fun toString(): String = "TopicBean(mTopic=$topic, mType=$type)"
}
