/*
 * Contract for turning a raw push payload of any type into a PushMessage, or null.
 */
package com.taldatec.push.parse

interface MessageParser {
    fun parse(message: Any): PushMessage?
}
