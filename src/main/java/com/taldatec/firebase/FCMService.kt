/*
 * Receives Firebase Cloud Messaging callbacks and connects them to the shared PushManager under
 * the key "gcm". initFcm, run from onCreate, fills the shared parse configuration from manifest
 * meta-data, loads topic subscriptions, and registers this module's topic handler and default
 * parser. onMessageReceived wraps each message in FcmData and looks for a parser in PushManager's
 * cache, then in a class named in the configuration, then in the registered default. It hands the
 * parsed result to the notifier map. Parsing relies on initFcm having run first, since both the
 * configured class name and the default parser come from it.
 */
package com.taldatec.firebase

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.taldatec.push.PushConfig
import com.taldatec.push.manager.PushManager
import com.taldatec.push.parse.MessageParser
import com.taldatec.push.parse.PushMessage

class FCMService : FirebaseMessagingService() {

    companion object {
        /**
         * Process-wide guard, set before any setup work, so every later initFcm call returns
         * immediately.
         */
        var initialized = false

        @JvmStatic
        fun initFcm(context: Context) {
            if (initialized) return
            initialized = true
            //第一步 打印日志
            PushManager.logDebug("gcm", "fcm init!")
            // This flag guards only the meta-data and subscription steps; the handler and parser
            // registrations below still run when PushManager was already initialized elsewhere.
            if (!PushManager.initialized) {      //防止重复初始化
                PushManager.logDebug("init", "preapare data!")
                PushManager.initialized = true
                PushManager.mContext = context.applicationContext
                //第二步  初始化meta data
                val parseConfig = PushManager.parseConfig
                // The manifest is read only while params is null; once a map exists, even an empty
                // one, this lookup is skipped.
                if (parseConfig.params == null) {
                    parseConfig.params = HashMap<String, String>()
                    try {
                        val appInfo: ApplicationInfo = context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        )
                        val metaData = appInfo.metaData
                        if (metaData != null) {

                            for (key in metaData.keySet()) {
                                // Only keys starting with remotePrefix are kept, stored with the
                                // prefix removed; for example remotePrefix + "abc" is stored as
                                // "abc".
                                if (key.startsWith(parseConfig.remotePrefix)) {
                                    // Non-string meta-data values fail the safe cast and are
                                    // skipped.
                                    val name = metaData[key] as? String
                                    if (name != null) {
                                        parseConfig.params?.put(
                                            key.substring(
                                                parseConfig.remotePrefix.length
                                            ), name
                                        )
                                        if (!PushConfig.debugDisabled) {
                                            Log.d(
                                                "remote-push",
                                                "parse meta key = " + key.substring(parseConfig.remotePrefix.length)
                                                        + ", name = " + name
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: PackageManager.NameNotFoundException) {
                        // params was already set to an empty map above, so a failure here is not
                        // retried on later calls.
                        Log.e(
                            "remote-push",
                            "parse meta data failed ex = " + ex.message
                        )
                    }
                }

                //第三步 初始化的数据
                PushManager.topicSubscriptions.init(context)          //初始化已订阅的
            }
            //第四步  注册订阅的处理
            PushManager.topicMap
                .register("gcm", FcmTopicHandler())          //注册订阅的处理
            //第五步   消息解析的处理
            PushManager.parserMap
                .register("gcm", FcmMessageParser())
        }
    }

    /**
     * 初始化的方法
     */
    override fun onCreate() {
        super.onCreate()
        PushManager.logDebug("gcm", "fcm onCreate!")
        // initFcm keeps only the application context, not the service itself.
        initFcm(this)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        PushManager.logDebug("gcm", "gcm on deleted messages!")
    }

    /**
     * 接收到FCM的消息 调用的方法
     */
    override fun onMessageReceived(message: RemoteMessage) {
        PushManager.logDebug(
            "gcm",
            "gcm received message!"
        )
        // Notification is null for data-only messages, and the parser then reads title and body
        // from the data map.
        val gcmMessage = FcmData(message.notification, message.data)
        // A cached parser skips all the lookup below, so reflection happens at most once per
        // successful find.
        var messageParser = PushManager.parserCache?.get("gcm")
        if (messageParser == null) {      //缓存中没有 则按配置查找解析类
            // Because initFcm strips remotePrefix, this class name comes from the manifest key
            // remotePrefix + parserPrefix + "gcm".
            val name =
                PushManager.parseConfig.params?.get(PushManager.parseConfig.parserPrefix + "gcm")
            // A configured name wins; the default parser registered in initFcm is used only when
            // no name is configured, not when the configured class fails to load.
            if (!TextUtils.isEmpty(name)) {
                //反射  得到消息解析类实例对象
                try {
                    // Needs a public no-argument constructor; any failure, or a class that is not
                    // a MessageParser, leaves messageParser null, so nothing is cached and the
                    // lookup repeats on the next message.
                    messageParser = Class.forName(name!!).newInstance() as? MessageParser
                } catch (e: Throwable) {
                    if (!PushConfig.debugDisabled) {
                        Log.d("remote-push", "message parse ex = $e")
                    }
                }
            } else {
                // 初始化的时候缓存的      还在map中获取
                messageParser =
                    PushManager.parserMap
                        .getDefParser("gcm")
                if (!PushConfig.debugDisabled) {
                    Log.d(
                        "remote-push",
                        "no config parse, user def parse! is def null " + (messageParser == null)
                    )
                }
            }
            //找到解析类 则缓存
            if (messageParser != null) {
                // The cache map is created lazily when the first parser is found.
                if (PushManager.parserCache == null) {
                    PushManager.parserCache = HashMap()
                }
                PushManager.parserCache
                    ?.put("gcm", messageParser)
            }
        }
        //消息解析类解析消息
        val messageEntity: PushMessage? =
            PushManager.parserCache?.get("gcm")?.parse(gcmMessage)
        //打印日志
        if (messageEntity != null) {
            // The parsed message goes to whatever notifier is registered for "gcm".
            PushManager.logDebug("gcm", "handling message!")
            //展示通知
            PushManager.notifierMap
                .onParsed("gcm", messageEntity)
        } else {
            // messageParser is null only when no parser was found; a parser that returned null
            // logs "message is ex!".
            PushManager.logDebug(
                "gcm",
                if (messageParser == null) "no message parser" else "message is ex!"
            )
        }
    }


    /**
     * 产生新的token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only logged here; this code neither stores nor sends it.
        PushManager.logDebug("gcm", "gcm new token : $token")
    }

}
