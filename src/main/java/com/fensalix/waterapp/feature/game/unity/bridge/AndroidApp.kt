/*
 * Connects the game side to the Android host: each callback is forwarded to a GameHostDelegate,
 * either directly on the caller's thread or in a coroutine launched on the shared scope. Queries
 * that must return a value block the caller with runBlocking, read the task Flow or the host, and
 * return the result as JSON built by one shared Gson. Notification JSON is turned into a
 * NotificationRequest for a lazily created NotificationHandler. Async requests are sent by name to
 * a handler in the AsyncRequestRouter. The only shared state is the Gson instance, its List<Any>
 * deserializer and the two lazy helpers.
 */
package com.fensalix.waterapp.feature.game.unity.bridge

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.fensalix.waterapp.app.MainActivity
import com.fensalix.waterapp.feature.game.notification.ChestAvailableNotificationBuilder
import com.fensalix.waterapp.feature.game.notification.GameNotification
import com.fensalix.waterapp.feature.game.notification.NewEventNotificationBuilder
import com.fensalix.waterapp.feature.game.notification.NotificationHandler
import com.fensalix.waterapp.feature.game.unity.bridge.api.AndroidHostApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import o.el0
import o.nq2
import o.vh6
import org.joda.time.DateTime
import shared.AsyncRequest
import shared.AsyncRequestRouter
import shared.GameHostDelegate
import shared.GameScene
import shared.LocaleRepository
import shared.NotificationRequest
import shared.Task
import shared.getStringByKey
import shared.languageTagOf
import shared.toUnityTask
import java.io.File
import java.lang.reflect.Type
import java.util.regex.Pattern

/**
 * Both MainActivity arguments are kept: activity is used only as the Context, and hostActivity
 * only as the GameHostDelegate.
 */
class AndroidApp(
    scope: el0,
    activity: MainActivity,
    private val router: AsyncRequestRouter,
    hostActivity: MainActivity,
    private val completedTasksFlow: Flow<List<Task>>
) : AndroidHostApi, nq2 {

    private val scope: CoroutineScope = scope
    private val context: Context = activity
    private val host: GameHostDelegate = hostActivity

    /**
     * The adapter is registered for this exact List<Any> type, so JsonValueDeserializer is used
     * only when this token is passed to fromJson, as getText does; other parses keep Gson's
     * default number handling.
     */
    private val itemType: Type = object : TypeToken<List<Any>>() {}.type
    private val gson: Gson =
        GsonBuilder().registerTypeAdapter(itemType, JsonValueDeserializer()).create()
    /**
     * The handler is built on first use, so it is created only once a notification has been
     * scheduled.
     */
    private val notificationHandlerLazy = lazy { NotificationHandler(context) }
    private val localeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocaleRepository() }

    /**
     * The timestamp is in seconds and is scaled to milliseconds. runBlocking holds the calling
     * thread until the lookup on the main dispatcher has returned.
     */
    override fun getCompletedTasks(timestamp: Long): String = runBlocking {
        withContext(Dispatchers.Main) {
            gson.toJson(host.getCompletedTasks(timestamp * 1000))
        }
    }

    /**
     * The seconds value is scaled to milliseconds for DateTime, for example 1_700_000_000 becomes
     * 1_700_000_000_000.
     */
    override fun getLocalizedDateString(
        unixTimeStampInSeconds: Long,
        isShortDateFormat: Boolean,
        shouldShowWeekday: Boolean
    ) = host.getLocalizedDateString(DateTime(unixTimeStampInSeconds * 1000), isShortDateFormat, shouldShowWeekday)

    override fun getUserId() = host.getUserId()
    /**
     * Into a Map<String, Any>, Gson reads every JSON number as a Double. For the listed keys, that
     * value is turned back into an Int and any fraction is cut off. Parsing runs in the IO
     * coroutine, so malformed JSON fails there and not in the caller.
     */
    override fun logAnalyticsEvent(name: String, parametersJson: String) {
        val intForKeys = listOf("island_id", "cost", "building_id", "chest_id")
        scope.launch(Dispatchers.IO) {
            host.logAnalyticsEvent(
                name,
                gson.fromJson<Map<String, Any>>(
                    parametersJson,
                    object : TypeToken<Map<String, Any>>() {}.type
                ).mapValues {
                    // Example: {"cost": 5, "score": 5} is logged as cost=5 (Int) and score=5.0
                    // (Double).
                    when (it.key) {
                        in intForKeys -> if (it.value is Double) (it.value as Double).toInt() else it.value
                        else -> it.value
                    }
                }
            )
        }
    }

    override fun onMenuButtonClicked() {
        scope.launch { host.onMenuButtonClicked() }
    }

    override fun onReady() {
        scope.launch { host.onReady() }
    }

    /**
     * Unlike most callbacks here, this one runs on the caller's thread and not in a coroutine.
     */
    override fun completeTutorial(name: String) {
        host.completeTutorial(name)
    }

    override fun showToast(text: String) {
        scope.launch { host.showToast(text) }
    }

    override fun getText(key: String): String = formatText(key)

    /**
     * Whole numbers come back from JsonValueDeserializer as Long, so "%d" format specifiers work.
     * For example, "[3, \"x\"]" yields the arguments 3L and "x".
     */
    override fun getText(key: String, argsJson: String): String {
        val paramsList = gson.fromJson<List<Any>>(argsJson, itemType)
        return formatText(key, *paramsList.toTypedArray())
    }

    /**
     * If the key has no string resource, the key itself is used as the format pattern.
     * String.format throws if the arguments do not fit the pattern.
     */
    fun formatText(originalKey: String, vararg params: Any): String {
        val key = getStringByKey(context, originalKey) ?: originalKey
        return String.format(key, *params)
    }

    /**
     * first() takes the current list from the flow and blocks the caller until the flow emits one.
     */
    override fun getAllCompletedTasks(): String {
        return gson.toJson(
            runBlocking {
                completedTasksFlow.first()
            }.map { toUnityTask(context, it) }
        )
    }


    /**
     * Both bounds are inclusive and in seconds. Tasks with no completedAt are dropped. For
     * example, 1_500 ms becomes 1 s, which falls inside 0..1.
     */
    override fun getCompletedTasksInRange(fromTimeStamp: Int, toTimeStamp: Int): String {
        return gson.toJson(
            runBlocking { completedTasksFlow.first() }.filter {
                val milisecondsTimestamp = it.completedAt?.millis
                milisecondsTimestamp != null && milisecondsTimestamp / 1000 in fromTimeStamp..toTimeStamp
            }.map { toUnityTask(context, it) }
        )
    }

    override fun onSceneLoaded(sceneValue: Int) {
        scope.launch { host.onSceneLoaded(sceneFor(sceneValue)) }
    }

    override fun onSceneWillLoad(sceneValue: Int) {
        scope.launch { host.onSceneWillLoad(sceneFor(sceneValue)) }
    }


    /**
     * Any id other than 0, 1 or 2 throws. Because callers run this inside launch, the error is
     * raised in the coroutine and never reaches the caller.
     */
    private fun sceneFor(sceneValue: Int): GameScene {
        return when (sceneValue) {
            0 -> GameScene.First
            1 -> GameScene.Second
            2 -> GameScene.Third
            else -> error("Not found scene with id $sceneValue")
        }
    }

    override fun onTaskCompleted(taskTag: Int) {
        scope.launch { host.onTaskCompleted(taskTag) }
    }

    override fun onTaskClicked(taskTag: Int) {
        scope.launch { host.onTaskClicked(taskTag) }
    }

    override fun startDailyReview() {
        host.startDailyReview()
    }

    override fun startDailyReviewTutorial() {
        host.startDailyReviewTutorial()
    }

    override fun setUserProperty(name: String, value: String) {
        host.setUserProperty(name, value)
    }

    override fun startCapturingIdea() {
        scope.launch { host.startCapturingIdea() }
    }

    /**
     * Both when blocks switch on the same id. An unknown id is logged and the coroutine returns
     * before anything is prepared.
     */
    override fun scheduleNotification(notiJson: String) {
        scope.launch(Dispatchers.Main) {
            val notificationHandler by notificationHandlerLazy
            val notification = gson.fromJson(notiJson, GameNotification::class.java)
            val reqCode = when (notification.id) {
                "chest_openable" -> -201
                "inhabitant_appear" -> -202
                else -> {
                    vh6.a.b("Not supported notification from Unity. ($notification)")
                    return@launch
                }
            }

            val clazz = when (notification.id) {
                "chest_openable" -> ChestAvailableNotificationBuilder::class.java
                "inhabitant_appear" -> NewEventNotificationBuilder::class.java
                else -> {
                    vh6.a.b("Not supported notification from Unity. ($notification)")
                    return@launch
                }
            }

            val data = NotificationRequest(
                reqCode,
                clazz,
                mapOf(
                    "title" to notification.title,
                    "message" to notification.message
                )
            )
            // The request is prepared even when it is not scheduled later in this method.
            notificationHandler.scheduler.prepare(data)

            // notifyTime is in seconds. A time that is not more than five seconds ahead leaves
            // scheduleWhen null, so nothing is scheduled.
            val time = DateTime(notification.notifyTime * 1000L)
            val scheduleWhen = if (time.isAfter(DateTime.now().plusSeconds(5))) {
                time
            } else {
                null
            }

            scheduleWhen?.also { notificationHandler.scheduler.schedule(it, data) }
        }
    }

    override fun scoreApp() {
        scope.launch(Dispatchers.Main) { host.scoreApp() }
    }

    /**
     * Builds an ordered list of font paths from /system/fonts. If the directory cannot be listed,
     * the list comes back empty.
     */
    override fun getSystemFonts(): Array<String> {
        val fontList = arrayListOf<String>()
        val availableFonts =
            File("/system/fonts").listFiles()?.map(File::getAbsolutePath)

        var familyFont: String? = null
        var systemCjkFont: String? = null
        var systemTwCjkFont: String? = null
        var systemCnCjkFont: String? = null
        var systemKrCjkFont: String? = null
        var systemJpCjkFont: String? = null

        // Each slot keeps the last matching file, so if several files contain the same fragment,
        // the one listed last wins.
        availableFonts?.forEach {
            when {
                it.contains("Roboto-Regular") -> familyFont = it
                it.contains("NotoSansCJK") -> systemCjkFont = it
                it.contains("NotoSansTC") -> systemTwCjkFont = it
                it.contains("NotoSansSC") -> systemCnCjkFont = it
                it.contains("NotoSansKR") -> systemKrCjkFont = it
                it.contains("NotoSansJP") -> systemJpCjkFont = it
            }
        }

        val cjkFaultback = listOfNotNull(
            systemCjkFont, systemTwCjkFont, systemCnCjkFont, systemKrCjkFont, systemJpCjkFont
        )

        // CJK locales get the CJK fonts ahead of the default family font
        val isCurrentZone = Pattern.compile(
            "zh|ko|ja"
        ).matcher(languageTagOf(localeLazy.value.currentLocale())).find()
        // find() matches anywhere in the language tag, so "ja-JP" or "zh-Hant-TW" moves the CJK
        // fonts ahead of the family font.
        if (isCurrentZone) {
            fontList += cjkFaultback
            familyFont?.also(fontList::add)
        } else {
            familyFont?.also(fontList::add)
            fontList += cjkFaultback
        }

        // Every font in the directory is then added, so the chosen fonts appear twice: once in
        // priority order and once in directory order.
        availableFonts?.also(fontList::addAll)

        return fontList.toTypedArray()
    }

    override fun shareImage(path: String, text: String) {
        scope.launch(Dispatchers.Main) {
            // The raw path is prefixed with the file scheme and is not encoded first.
            host.shareImage(Uri.parse("file://$path"), text)
        }
    }

    override fun showPremiumCTA(outfitId: Int) {
        scope.launch(Dispatchers.Main) { host.showPremiumCTA(outfitId) }
    }

    override fun showOutfitInfo(outfitId: Int) {
        scope.launch(Dispatchers.Main) { host.showOutfitInfo(outfitId) }
    }

    override fun setLoadingViewEnable(isEnabled: Boolean) {
        scope.launch { host.setLoadingViewEnable(isEnabled) }
    }

    override fun setTouchEventEnable(isEnabled: Boolean) {
        scope.launch { host.setTouchEventEnable(isEnabled) }
    }

    override fun setBottomPanelVisibility(isVisible: Boolean) {
        scope.launch { host.setBottomPanelVisibility(isVisible) }
    }

    override fun log(type: String, condition: String, stackTrace: String) {
        host.log(type, condition, stackTrace)
    }

    /**
     * The handler is looked up by the exact name first, then by the text before the first
     * underscore. For example, "tasks_sync" falls back to "tasks". A name with no underscore is
     * simply looked up twice.
     */
    override fun sendRequest(guid: String, name: String, payload: String) {
        vh6.a.m("ASYNC")
        vh6.a.a("$guid $name $payload")

        val handler = router.handlers[name] ?: router.handlers[name.split("_").first()]
        handler
            ?.run {
                // Each request gets a new context from the router's provider and carries the guid,
                // so the handler can match its reply to this call.
                val request = AsyncRequest(
                    guid,
                    name,
                    router.requestContextProvider.invoke()
                )

                handle(request, payload)
            }
            ?: kotlin.run {
                vh6.a.m("ASYNC")
                vh6.a.b(
                    "No handler support this type: ".plus(name)
                )
            }
    }

    /**
     * Parses JSON into plain values: arrays become lists, parsed recursively. A number whose value
     * is whole becomes a Long, so 2.0 gives 2L, and any other number stays a Double, so 2.5 gives
     * 2.5. Strings stay strings. Objects, booleans and JSON null reach the final throw.
     */
    class JsonValueDeserializer : JsonDeserializer<Any> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Any {
            when {
                json.isJsonArray -> return json.asJsonArray.map {
                    deserialize(
                        it,
                        typeOfT,
                        context
                    )
                }
                json.isJsonPrimitive -> json.asJsonPrimitive.run {
                    when {
                        this.isNumber -> return this.asNumber.run {
                            val double = this.toDouble()
                            if (kotlin.math.ceil(double) == double) this.toLong()
                            else double
                        }
                        this.isString -> return this.asString
                    }
                }
            }
            throw IllegalArgumentException()
        }

    }
}
