/*
 * Connects a web page in an Android WebView to the native liveness flow through
 * JavascriptInterface methods. The page first calls getData to get one JSON string with session
 * credentials, fixed flags, the task list built by getTaskJSON, and optional user and branding
 * blocks. When the page finishes, it calls onSuccess, onFailure or onClose. The first two turn the
 * result JSON into LivenessData through getLivenessData. All three post the matching constructor
 * callback to the main looper, because bridge methods run off the UI thread.
 */
package co.eldanix.yvLivenessTest.ui.components

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import co.eldanix.yvLivenessTest.BlinkTaskOptions
import co.eldanix.yvLivenessTest.Branding
import co.eldanix.yvLivenessTest.CTCTaskOptions
import co.eldanix.yvLivenessTest.MotionTaskOptions
import co.eldanix.yvLivenessTest.PassiveTaskOptions
import co.eldanix.yvLivenessTest.Question
import co.eldanix.yvLivenessTest.SDKUser
import co.eldanix.yvLivenessTest.TaskProperties
import co.eldanix.yvLivenessTest.YesOrNoTaskOptions
import co.eldanix.yvLivenessTest.api.LivenessData
import co.eldanix.yvLivenessTest.api.LivenessError
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

class WebAppInterface(
    val taskName: String,
    val tasks: List<TaskProperties>,
    val publicKey: String?,
    val user: SDKUser?,
    val sessionId: String,
    val sessionToken: String,
    val sandboxEnvironment: Boolean,
    val branding: Branding?,
    val onSuccessCallback: ((LivenessData) -> Unit)?,
    val onFailureCallback: ((LivenessData) -> Unit)?,
    val onCloseCallback: (() -> Unit)?,
) {
    /**
     * Flattens one level only: each value is read with getString, so a nested object or array is
     * stored as its JSON text rather than expanded.
     */
    fun jsonToMap(jsonObject: JSONObject): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val keys = jsonObject.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.getString(key)
            map[key] = value
        }

        return map
    }

    /**
     * Missing fields fall back to defaults, so {"passed":true} yields faceImage "", livenessClip
     * null, metadata null and error null. Malformed input makes the JSONObject constructor throw
     * before any callback is posted.
     */
    fun getLivenessData(data: String): LivenessData {
        val onObjectData = JSONObject(data)

        val metadataJson = onObjectData.optJSONObject("metadata")
        val metadata = if (metadataJson != null) jsonToMap(metadataJson) else null

        val livenessClip = if (onObjectData.has("livenessClip")) {
            onObjectData.getString("livenessClip")
        } else {
            null
        }

        val errorJson = onObjectData.optJSONObject("error")

        val faceImage = onObjectData.optString("faceImage", "")
        val passed = onObjectData.optBoolean("passed", false)

        val error: LivenessError? = if (errorJson != null) {
            // The error object is serialized back to text and decoded with the default Json
            // settings, so a key that LivenessError does not declare makes this throw.
            Json.decodeFromString<LivenessError>(errorJson.toString())
        } else {
            null
        }

        return LivenessData(
            faceImage = faceImage,
            livenessClip = livenessClip,
            passed = passed,
            metadata = metadata,
            error = error
        )
    }

    /**
     * Every task gets timeout and the difficulty label. The "id" and extra fields depend on the
     * subtype, and PassiveTaskOptions gets no id at all.
     */
    fun getTaskJSON(task: TaskProperties): JSONObject {
        val taskJsonObject = JSONObject()
        taskJsonObject.put("timeout", task.timeout)
        taskJsonObject.put("difficulty", task.difficulty.label)

        when (task) {
            is PassiveTaskOptions -> {}
            is MotionTaskOptions -> {
                taskJsonObject.put("id", "motions")
                taskJsonObject.put("maxBlinks", task.maxBlinks)
            }

            is BlinkTaskOptions -> {
                taskJsonObject.put("id", "blink")
                taskJsonObject.put("maxBlinks", task.maxBlinks)
            }

            is CTCTaskOptions -> {
                taskJsonObject.put("id", "complete-the-circle")
            }

            is YesOrNoTaskOptions -> {
                taskJsonObject.put("id", "yes-or-no")
                val questionsArray = JSONArray()

                // A null question list still produces an empty "questions" array, so the key is
                // always present for yes-or-no tasks.
                task.questions?.let { questions ->
                    for (question in questions) {
                        val questionJsonObject = JSONObject()
                        questionJsonObject.put("question", question.question)
                        questionJsonObject.put("answer", question.answer)
                        questionJsonObject.put("errorMessage", question.errorMessage)
                        questionsArray.put(questionJsonObject)
                    }
                }

                taskJsonObject.put("questions", questionsArray)
            }
        }

        return taskJsonObject
    }

    // Configuration handed to the web page when it asks for its session data
    @JavascriptInterface
    fun getData(): String {
        val jsonObj = JSONObject()

        // The publicKey key is left out entirely when no key was supplied.
        if (publicKey !== null) {
            jsonObj.put("publicKey", publicKey)
        }

        // These values are constant and do not depend on any constructor argument.
        jsonObj.put("forceDevUrl", false)
        jsonObj.put("presentation", "modal")
        jsonObj.put("sandboxEnvironment", sandboxEnvironment)
        jsonObj.put("sessionId", sessionId)
        jsonObj.put("sessionToken", sessionToken)
        jsonObj.put("isMobileAppWebView", true)

        // For the "passive" task name the "tasks" key is omitted completely, rather than sent as
        // an empty array, whatever the tasks list holds.
        if (taskName != "passive") {
            val tasksArray = JSONArray()

            for (task in tasks) {
                val taskJson = getTaskJSON(task)
                tasksArray.put(taskJson)
            }

            jsonObj.put("tasks", tasksArray)
        }

        // The user block is written only when a user was given, and it carries just the name and
        // email fields.
        user?.let {
            val userJsonObject: JSONObject = JSONObject()
            userJsonObject.put("firstName", user.firstName)
            userJsonObject.put("lastName", user.lastName)
            userJsonObject.put("email", user.email)
            jsonObj.put("user", userJsonObject)
        }

        branding?.let {
            val brandingJsonObject: JSONObject = JSONObject()
            brandingJsonObject.put("color", branding.color)
            brandingJsonObject.put("logo", branding.logo)
            jsonObj.put("branding", brandingJsonObject)
        }

        return jsonObj.toString()
    }

    @JavascriptInterface
    fun onSuccess(data: String) {
        val livenessData = getLivenessData(data)
        // A new Handler on the main looper is made on each call, so the callback runs on the UI
        // thread after parsing has finished on the bridge thread.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            onSuccessCallback?.invoke(livenessData)
        }
    }

    @JavascriptInterface
    fun onFailure(data: String) {
        val livenessData = getLivenessData(data)
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            onFailureCallback?.invoke(livenessData)
        }
    }

    @JavascriptInterface
    fun onClose(data: String) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            onCloseCallback?.invoke()
        }
    }
}
