/*
 * Callback that receives each PushMessage once a parser has produced it.
 */
package com.taldatec.push.parse

interface ParseCallback {
    fun onParsed(message: PushMessage)
}
