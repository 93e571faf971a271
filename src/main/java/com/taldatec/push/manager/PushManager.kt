package com.taldatec.push.manager

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.taldatec.push.PushConfig
import com.taldatec.push.parse.MessageParser
import com.taldatec.push.parse.ParseCallback
import com.taldatec.push.parse.ParseConfig
import com.taldatec.push.topic.TopicBean
import com.taldatec.push.topic.TopicChangeListener
import com.taldatec.push.topic.TopicManager
import com.taldatec.push.topic.TopicResultCallback

/**
 * Process-wide push state; mContext must be set before prefixPackageName or subscribeTopic, or
 * lateinit access throws.
 */
object PushManager {

    lateinit var mContext: Context
    // 初始化标志
    var initialized = false

    // 解析配置
    val parseConfig = ParseConfig()

    // 解析器映射
    val parserMap = ParserMap()

    // 主题映射
    var topicMap = TopicMap()

    // 主题处理器映射
    var topicHandlers: HashMap<String, TopicChangeListener>? = null

    // 解析器缓存
    var parserCache: HashMap<String, MessageParser>? = null

    // 通知器映射
    var notifierMap = NotifierMap()

    // 主题订阅管理器
    var topicSubscriptions = TopicManager()

    /**
     * 获取主题处理器(TopicChangeListener)
     */
    fun getTopicHandler(type: String): TopicChangeListener? {
        // 1. 尝试从主题处理器映射中获取处理器
        var result = this.topicHandlers?.get(type)

        // 2. 如果获取不到处理器，则尝试从配置中获取
        if (result == null) {
            // 2.1 获取主题前缀获取配置中的主题
            val className = this.parseConfig.params?.get(this.parseConfig.topicPrefix + type)
            // 2.2 如果配置为空，则从主题映射中获取主题
            if (TextUtils.isEmpty(className)) {
                // With no configured class name, fall back to the registered default listener for
                // this type.
                result = this.topicMap.topics?.get(type)
            } else {
                // 2.3 如果配置存在，则创建处理器
                try {
                    // Reflection needs a public no-arg constructor; any failure, including a
                    // missing class, is only logged and leaves result null.
                    // A loaded class that is not a TopicChangeListener gives null rather than
                    // throwing.
                    result = Class.forName(className!!).newInstance() as? TopicChangeListener
                } catch (ex: Throwable) {
                    if (!PushConfig.debugDisabled) {
                        Log.d("remote-push", "topic handler ex = $ex")
                    }
                }
            }

            // 3. 如果处理器不为空，则缓存处理器
            if (result != null) {
                // The cache is created lazily, so a type that never resolves leaves it null.
                if (this.topicHandlers == null) {
                    this.topicHandlers = HashMap()
                }
                // Only non-null handlers are cached, so a failed lookup is retried on the next
                // call.
                this.topicHandlers?.put(type, result)
            }

            // 4. 输出日志
            logDebug(type, "user topic ${if (TextUtils.isEmpty(className)) "def" else "config"}!," +
                    " topic handler is null ${result == null}")
        }

        return result
    }

    /**
     * 输出调试日志
     */
    fun logDebug(type: String, content: String) {
        // Log tag is shared with handler-creation errors so all push logs filter together.
        if (!PushConfig.debugDisabled) {
            Log.d("remote-push", "type $type, $content")
        }
    }

    /**
     * 注册通知器
     */
    fun addStaticNotifier(type: String, notifier: ParseCallback) {
        if (this.notifierMap.notifiers == null) {
            this.notifierMap.notifiers = HashMap()
        }
        this.notifierMap.notifiers?.put(type, notifier)
    }

    /**
     * 前缀包名
     */
    fun prefixPackageName(tp: TopicBean) {
        // Mutates the bean in place, once: a bean already carrying the prefix is left as is.
        val prefix = this.mContext.packageName + "."
        if (!tp.topic.startsWith(prefix)) tp.topic = prefix + tp.topic
    }

    /**
     * 订阅topic
     */
    fun subscribeTopic(bean: TopicBean, result: TopicResultCallback?) {
        // Prefixed first, so the duplicate check and the callback key see the final topic.
        prefixPackageName(bean)
        // 1. 检查是否已经订阅过
        if (this.topicSubscriptions.topics.contains(bean)) {
            // The check relies on TopicBean equality, so a repeat subscription stops here and its
            // new callback is dropped.
            logDebug(bean.type, "already subscribe topic ${bean.topic}")
            return
        }

        // 2. 记录订阅结果回调
        if (result != null) {
            // The callback is stored before the handler lookup, so it stays registered even when
            // no handler exists.
            this.topicSubscriptions.callbacks[bean] = result
        }

        // 3. 订阅topic
        val handler = getTopicHandler(bean.type)
        // Without a handler the topic is not subscribed, and no error is reported.
        if (handler != null) {
            handler.onSubscribe(bean, this.topicSubscriptions.listener)
        }
    }
}
