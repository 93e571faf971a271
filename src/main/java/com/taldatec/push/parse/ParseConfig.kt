/*
 * Key prefixes and optional parameters for push parsing; only remotePrefix and params can change.
 */
package com.taldatec.push.parse

class ParseConfig {
    var remotePrefix: String = "push.remote."
    val parserPrefix: String = "parser."
    var params: HashMap<String, String>? = null
    val topicPrefix: String = "topic."
}
