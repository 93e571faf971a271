/*
 * Global debug-log switch; enabling debug clears the disabled flag.
 */
package com.taldatec.push

object PushConfig {
    /**
     * 是否禁用debug日志
     */
    var debugDisabled = false

    fun setPushDebugEnable(enable: Boolean) {
        debugDisabled = !enable
    }
}
