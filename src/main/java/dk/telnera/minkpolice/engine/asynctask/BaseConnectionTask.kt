/*
 * Runs one network request at a time on an AsyncTask and reports the outcome to a UI listener. A
 * subclass implements executeTask, which runs on the background thread and can call the
 * doGet/doPost/doPut/doDelete helpers. It then turns the returned ResponseModel into a Result
 * through toResult. run wraps executeTask in a Task whose pre- and post-execute hooks call the
 * listener's onStartLoading and then onResult on the main thread. Only a weak reference to the
 * current Task is kept, and the user token is read from shared preferences once, when the object
 * is built.
 */
package dk.telnera.minkpolice.engine.asynctask

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dk.telnera.minkpolice.engine.MPSharedPreference
import dk.telnera.minkpolice.engine.model.ResponseData
import dk.telnera.minkpolice.engine.network.MPConnection
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling
import java.lang.ref.WeakReference

abstract class BaseConnectionTask<Param: BaseConnectionTask.IBaseParam, Res>(
    protected val context: Context,
    private val updateUiListener: IUpdateUiListener<Res>
) {

    /*****************************************************************************************/
    //-- AsyncTask related

    private class Task<Param, Res>(private val preExecute: () -> Unit,
                                   private val start: (params: Param) -> Result<Res>,
                                   private val postExecute: (data: Result<Res>) -> Unit) : AsyncTask<Param, Void, Result<Res>>() {
        override fun onPreExecute() {
            preExecute()
        }

        override fun doInBackground(vararg params: Param): Result<Res> {
            // Only the first argument is used; run always passes exactly one.
            return start(params[0])
        }

        override fun onPostExecute(result: Result<Res>) {
            postExecute(result)
        }
    }

    sealed class Result<T> {
        class Error<T>(val responseData: ResponseData): Result<T>()
        data class Success<T>(val value: T) : Result<T>()

        /**
         * Does nothing for an Error, so callers handle failures separately.
         */
        fun onSuccess(block: (T) -> Unit) {
            if (this is Success) block(value)
        }
    }

    interface IUpdateUiListener<T> {
        fun onStartLoading()
        fun onSuccess(data: T)
        fun onError(e: Exception)
    }

    /*****************************************************************************************/
    //-- Network related

    private val connection = MPConnection(context.applicationContext)
    protected val gson: Gson = GsonBuilder().create()

    /**
     * Held weakly, so a Task that gets collected is simply replaced by a new one on the next run.
     */
    private var task: WeakReference<Task<Param, Res>> = WeakReference(null)
    /**
     * Read once at construction; a token stored later is not seen by this instance.
     */
    private val userToken =
        MPSharedPreference.getInstance(context.applicationContext)
                    .getString("Token")

    inner class ResponseModel(private val responseData: ResponseData) {
        fun <T> toResult(onSuccess: (data: String) -> T?): Result<T> {
            return try {
                // Success needs both the success status and a non-null body. A parser that returns
                // null or throws also gives Error with the same ResponseData. For example, a
                // successful reply whose JSON cannot be converted still ends in onError.
                if (responseData.httpResult == MPConnection.CONNECTION_STATUS_SUCCESS && responseData.outputJson != null) {
                    onSuccess(responseData.outputJson!!)?.let {
                        Result.Success(it)
                    } ?: Result.Error(responseData)
                } else {
                    Result.Error(responseData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Result.Error(responseData)
            }
        }
    }

    private fun doNetworkTask(block: () -> ResponseData): ResponseModel {
        val responseData = try {
            ResponseModel(block())
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed request is replaced by an empty ResponseData, which toResult then judges
            // like any other response instead of letting the exception escape the background
            // thread.
            ResponseModel(ResponseData())
        }
        return responseData
    }

    fun doDelete(uri: Uri, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            // With useUserToken false the request is sent with a null token.
            connection.doDelete(uri, if (!useUserToken) null else userToken)
        }
    }

    fun <T> doDelete(uri: Uri, requestParam: T, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            val json = gson.toJson(requestParam)
            connection.doDelete(uri, json, if (!useUserToken) null else userToken)
        }
    }

    fun <T> doPost(uri: Uri, requestParam: T, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            val json = gson.toJson(requestParam)
            connection.doPost(uri, json, if (!useUserToken) null else userToken)
        }
    }

    fun <T> doPut(uri: Uri, requestParam: T, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            val json = gson.toJson(requestParam)
            connection.doPut(uri, json, if (!useUserToken) null else userToken)
        }
    }

    fun <T> doGet(uri: Uri, requestParam: T, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            val json = gson.toJson(requestParam)
            connection.doGet(uri, json, if (!useUserToken) null else userToken)
        }
    }

    fun doGet(uri: Uri, useUserToken: Boolean = true): ResponseModel {
        return doNetworkTask {
            connection.doGet(uri, null, if (!useUserToken) null else userToken)
        }
    }

    /**
     * Called on the AsyncTask's background thread, so it must not touch views.
     */
    abstract fun executeTask(param: Param): Result<Res>

    open fun onResult(result: Result<Res>) {
        when (result) {
            is Result.Success -> updateUiListener.onSuccess(result.value)
            is Result.Error -> {

                // Shared error handling runs before the listener's onError, which gets an
                // Exception carrying only errorText.
                NetworkErrorHandling.errorHandling(context, result.responseData)

                updateUiListener.onError(
                        Exception(
                        result
                            .responseData.errorText
                        )
                )
            }
        }
    }

    object Empty : IBaseParam

    interface IBaseParam

    /**
     * reified lets T::class.java be used here. A null input or any parse failure returns null,
     * which toResult turns into an Error.
     */
    protected inline fun <reified T> convertFromJson(json: String?): T? {
        return try {
            if (json == null) {
                null
            } else {
                gson.fromJson(json, T::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    protected fun run(param: Param) {
        var current = task.get()
        // A new task is only created when none exists or the previous one has finished
        if (current == null || current.status == AsyncTask.Status.FINISHED) {
            current = Task(updateUiListener::onStartLoading,
                            { executeTask(it) },
                            { onResult(it) })
            task = WeakReference(current)
        }
        // A Task that is still RUNNING is not PENDING, so run does nothing and the new param is
        // dropped. For example, tapping twice quickly sends only the first request.
        if (current.status == AsyncTask.Status.PENDING) {
            current.execute(param)
        }
    }

    fun cancel() {
        // Only a RUNNING task is cancelled; a cancelled AsyncTask skips onPostExecute, so onResult
        // and the listener callbacks do not fire.
        if (task.get()?.status == AsyncTask.Status.RUNNING) {
            task.get()?.cancel(true)
        }
        task = WeakReference(null)
    }

    /**
     * No-op adapter so callers override only the callbacks they need.
     */
    open class UpdateUiListener<T> : IUpdateUiListener<T> {
        override fun onStartLoading() {}
        override fun onSuccess(data: T) {}
        override fun onError(e: Exception) {}
    }
}
