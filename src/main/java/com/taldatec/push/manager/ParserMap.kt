/*
 * Stores parsers by type and creates the map on the first register. Registering a type again
 * replaces its parser, and lookups before any registration return null.
 */
package com.taldatec.push.manager

import com.taldatec.push.parse.MessageParser

class ParserMap {
    var parsers: HashMap<String, MessageParser>? = null

    fun register(type: String, parser: MessageParser) {
        if (parsers == null) parsers = HashMap()
        parsers?.put(type, parser)
    }

    fun getDefParser(type: String): MessageParser? = parsers?.get(type)
}
