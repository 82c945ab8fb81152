/*
 * Client side of a bound local service: it binds to CoreService, talks to it through a pair of
 * Messengers, and turns JSON responses into state changes, pushed-message broadcasts or typed
 * callback results. Outgoing requests pass through sendToServer, which parks them in one of two
 * pending queues until the service is bound and, for requests needing auth, until a successful
 * auth reply; onServiceConnected and that reply drain the queues. Responses arrive on the
 * main-looper ResponseHandler, which feeds parse. Stored credentials let a dropped connection be
 * re-established and re-authenticated a limited number of times, while a Heartbeat pings the
 * service once authenticated and calls breakDown on silence.
 */
package com.youzan.mobile.zanim

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.youzan.mobile.zanim.internal.PendingParameter
import com.youzan.mobile.zanim.internal.RemoteProtocol
import com.youzan.mobile.zanim.internal.network.Callback
import com.youzan.mobile.zanim.state.AdminIdStore
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import java.util.UUID

/**
 * Core Client Process
 */
internal open class CoreClient @JvmOverloads constructor(private val context: Context,
                                                         private val host: String,
                                                         private val port: Int,
                                                         private val gson: Gson = Gson()
) : ServiceConnection, HeartbeatDial {
    /**
     * Guards startUp and shutdown so bindService and unbindService are each called once per start
     * cycle.
     */
    private var isStarted = false

    /**
     * Upper bound on automatic reconnects; once retryConnectTimes reaches it, reconnect reports
     * state 6 instead of connecting.
     */
    private val RECONNECT_THRESHOLD = 6

    private var retryConnectTimes = 0

    /**
     * Set by connect() and by disconnect(true); when a state-1 connection event arrives, true
     * triggers reconnect(), so a plain disconnect() ends the retry loop.
     */
    private var preferToReconnect = false

    /**
     * Saved by auth() so connectAndAuth() can re-authenticate after a reconnect; both must be
     * non-null for that to happen.
     */
    private var token: String? = null
    private var channelTypes: String? = null

    /**
     * Null before onServiceConnected and after shutdown or onServiceDisconnected; a send through
     * it is then skipped by the safe call.
     */
    private var serviceMessenger: Messenger? = null

    /**
     * While false, every request, whatever its needAuth flag, goes into
     * serviceConnectPendingQueue.
     */
    private var connectedToService = false

    private var connectedToRemote = false

    /**
     * Set only by a successful type-7 reply; cleared on auth failure, a state-1 connection event
     * or shutdown.
     */
    private var authenticated = false

    private val TAG = "CoreClient"

    /**
     * The service replies through this Messenger, so parse and all state updates run on the main
     * thread.
     */
    private val clientMessenger = Messenger(ResponseHandler(Looper.getMainLooper()))

    /**
     * Last connection state given to the listener: taken from service events, 5 on forced offline,
     * 6 when reconnects run out.
     */
    var connectState = 2

    /**
     * Auth state given to the listener: 3 after a successful auth reply, 4 initially and after a
     * failed one.
     */
    var authState = 4

    /**
     * Callbacks keyed by request id; each is removed on its first matching reply or by
     * dropRequest, so it fires at most once.
     */
    private val callbacks = mutableMapOf<String, Callback>()

    /**
     * Requests made before the service is bound; drained in insertion order by onServiceConnected.
     */
    private val serviceConnectPendingQueue = Collections.synchronizedList(mutableListOf<PendingParameter>())
    /**
     * Requests needing auth made while bound but unauthenticated; drained after auth succeeds,
     * cleared when it fails.
     */
    private val remoteAuthPendingQueue = Collections.synchronizedList(mutableListOf<PendingParameter>())

    /**
     * Passing this as the HeartbeatDial makes the heartbeat call back into ping() and breakDown().
     */
    internal val heartbeat = Heartbeat(this)

    fun startUp() {
        if (!isStarted) {
            isStarted = true
            Log.d(TAG, "CoreClient startUp")
            // BIND_AUTO_CREATE starts the service if needed; onServiceConnected follows
            // asynchronously, so early requests wait in the service queue.
            context.bindService(Intent(context, CoreService::class.java), this, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Drops all callbacks and resets service and auth flags before unbinding; the pending queues
     * and stored credentials are left as they are.
     */
    fun shutdown() {
        if (isStarted) {
            isStarted = false
            serviceMessenger = null
            authenticated = false
            connectedToService = false
            callbacks.clear()
            context.unbindService(this)
        }
    }

    /**
     * Each call is one attempt: with a threshold of 6, calls one to six increment the counter and
     * run connectAndAuth, and the next call only sets state 6 and notifies the listener.
     */
    private fun reconnect() {
        if (retryConnectTimes >= RECONNECT_THRESHOLD) {
            connectState = 6
            ZanIMManager.mListener?.onStateChanged(connectState)
        } else {
            retryConnectTimes++
            connectAndAuth()
        }
    }

    /**
     * The ping is a type-1 payload wrapped in a REQUEST_MSG (what 4); it needs auth, so it waits
     * in the auth queue until auth succeeds, and its reply reaches heartbeat.pong() via parse.
     */
    override fun ping() {
        val reqId = createUniqueId()
        // request type 1: ping
        val request = Request(RemoteProtocol.IM_VERSION, 1, createUniqueId())
        val bundle = Bundle()
        bundle.putString("DATA", gson.toJson(request))
        sendToServer(4, reqId, bundle)
    }

    /**
     * Connect again and, if credentials were stored, authenticate with them
     */
    private fun connectAndAuth() {
        // Connect is issued before auth so that, if both are queued, the connect request precedes
        // the auth request in the same queue.
        connect()

        val t = token
        val ct = channelTypes
        if (t != null && ct != null) {
            internalAuth(t, ct)
        }
    }

    /**
     * Only connect to core service, and not authenticated
     *
     */
    fun connect() {
        // Marks that disconnection events should lead to reconnects; sent with needAuth false so
        // it skips the auth queue.
        preferToReconnect = true
        val reqId = createUniqueId()
        val bundle = Bundle()
        bundle.putString("HOST", host)
        bundle.putInt("PORT", port)
        sendToServer(2, reqId, bundle, false)
    }

    /**
     * Authenticated to core service
     *
     */
    fun auth(token: String, channelTypes: String) {
        // Stored before sending so later reconnects reuse the same credentials.
        this.token = token
        this.channelTypes = channelTypes

        internalAuth(token, channelTypes)
    }

    /**
     * The payload is a JSON map of endpoint and token; needAuth is false because this request is
     * what establishes auth, and its reply is handled by the type-7 branch of parse rather than a
     * callback.
     */
    private fun internalAuth(token: String, channelTypes: String) {
        val reqId = createUniqueId()
        // request type 7: auth
        val request = Request(
                RemoteProtocol.IM_VERSION,
                7,
                reqId, channelTypes,
                gson.toJson(
                        mapOf(
                                RemoteProtocol.IM_ENDPOINT to RemoteProtocol.IM_ANDROID,
                                RemoteProtocol.IM_TOKEN to token
                        )
                )
        )
        val bundle = Bundle()
        bundle.putString("DATA", gson.toJson(request))
        sendToServer(4, reqId, bundle, false)
    }

    fun createUniqueId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Disconnect from core service
     */
    fun disconnect(preferToReconnect: Boolean = false) {
        // The default false means the resulting disconnected event starts no reconnect; breakDown
        // passes true.
        this.preferToReconnect = preferToReconnect
        sendToServer(3, createUniqueId(), Bundle.EMPTY, false)
    }

    /**
     * Registers the callback before sending so a reply carrying the same reqId is routed to it;
     * the request needs auth.
     */
    open fun sendToServer(what: Int, reqId: String, args: Bundle, callback: Callback) {
        pushCallback(reqId, callback)
        sendToServer(what, reqId, args)
    }

    /**
     * Not bound goes to the service queue, bound but unauthenticated with needAuth goes to the
     * auth queue, otherwise it is sent at once; a queued entry keeps its needAuth flag, so
     * flushing the service queue can move it on to the auth queue.
     */
    private fun sendToServer(what: Int, reqId: String, args: Bundle? = Bundle.EMPTY, needAuth: Boolean = true) {
        val action = when (what) {
            2 -> "REQUEST_CONNECT_SERVER"
            3 -> "REQUEST_DISCONNECT_SERVER"
            4 -> "REQUEST_MSG"
            else -> "ELSE"
        }
        if (!connectedToService) {
            val rp = PendingParameter(what, reqId, needAuth, args)
            serviceConnectPendingQueue.add(rp)
            Log.d(TAG, "$action: from client into service queue")
        } else if (!authenticated && needAuth) {
            val rp = PendingParameter(what, reqId, needAuth, args)
            remoteAuthPendingQueue.add(rp)
            Log.d(TAG, "$action: from client into auth queue")
        } else {
            internalSendToServer(what, args)
        }
    }

    private fun internalSendToServer(what: Int, args: Bundle? = Bundle.EMPTY) {
        val action = when (what) {
            2 -> "REQUEST_CONNECT_SERVER"
            3 -> "REQUEST_DISCONNECT_SERVER"
            4 -> "REQUEST_MSG"
            5 -> "REQUEST_CLIENT_MESSENGER"
            else -> "ELSE"
        }
        val message = Message.obtain()
        message.what = what
        // replyTo gives the service the Messenger to answer through.
        message.replyTo = clientMessenger
        message.data = args
        try {
            Log.d(TAG, "$action: from client, send to server")
            // A RemoteException is logged and not rethrown, so that message is lost.
            serviceMessenger?.send(message)
        } catch (e: RemoteException) {
            Log.e(TAG, "send to server onError", e)
        }
    }

    /**
     * Removes rather than reads the callback; an empty id returns null without touching the map.
     */
    private fun peekCallback(requestId: String): Callback? {
        return if (!TextUtils.isEmpty(requestId)) {
            callbacks.remove(requestId)
        } else {
            null
        }
    }

    /**
     * Dispatch on reqType: 1 pong, 7 auth result, 9 forced offline, 11 server push; any other type
     * is a reply matched to a callback by reqId.
     */
    private fun parse(data: String) {
        val response = gson.fromJson(data, Response::class.java)
        val reqType = response.reqType
        when (reqType) {
            // pong
            1 -> {
                heartbeat.pong()
            }
            // auth result
            7 -> {
                if (response.status == RemoteProtocol.StatusCode.SERVER_CODE_REQUEST_SUCCESS) {
                    authenticated = true
                    authState = 3
                    ZanIMManager.mListener?.onStateChanged(authState)
                    heartbeat.start()

                    // Parse authentication info after auth succeed
                    parseUserId(response.body)
                    parseKdtId(response.body)
                    // Runs after authenticated is set, so each flushed request goes straight to
                    // the service instead of back into this queue.
                    flushPendingQueue(remoteAuthPendingQueue)
                } else {
                    authenticated = false
                    authState = 4
                    ZanIMManager.mListener?.onStateChanged(authState)
                    remoteAuthPendingQueue.clear()
                    // disconnect() with its default false clears preferToReconnect, so a rejected
                    // auth does not start reconnecting.
                    disconnect()
                }
            }
            // forced offline
            9 -> {
                connectState = 5
                ZanIMManager.mListener?.onStateChanged(connectState)
                heartbeat.stop()
                // Same default: being forced offline does not trigger reconnects.
                disconnect()
            }
            // pushed message
            11 -> {
                if (null != response?.body && ZanIMManager.shouldPushMessage) {
                    // setPackage limits delivery to receivers in this app's own package.
                    context.sendBroadcast(Intent().setAction("message")
                            .setPackage(context.packageName)
                            .putExtra("message", response.body))
                }
            }
            else -> {
                // Example: status success with a non-empty body is converted by the Gson adapter
                // for callback.type and passed to call; success with an empty body becomes
                // CODE_BODY_IS_NULL, any other status is mapped to a MessageException, and both
                // reach onError.
                val requestId = response.reqId
                val callback = peekCallback(requestId)
                if (callback != null) {
                    val status = response.status
                    try {
                        if (status == RemoteProtocol.StatusCode.SERVER_CODE_REQUEST_SUCCESS) {
                            val bodyType = callback.type
                            val adapter = gson.getAdapter(bodyType)
                            if (!TextUtils.isEmpty(response.body)) {
                                val bodyData = adapter.fromJson(response.body)
                                callback.call(bodyData)
                            } else {
                                val code = RemoteProtocol.StatusCode.CODE_BODY_IS_NULL
                                throw MessageException(code, RemoteProtocol.StatusMapper.map(code))
                            }
                        } else {
                            throw MessageException(status, RemoteProtocol.StatusMapper.map(status))
                        }
                    } catch (me: MessageException) {
                        callback.onError(me)
                    } catch (e: IOException) {
                        val code = RemoteProtocol.StatusCode.CODE_IO_EXCEPTION
                        callback.onError(MessageException(code))
                        Log.e(TAG, "gson convert produce IOException", e)
                    }
                }
            }
        }
    }

    /**
     * A body without admin_id keeps the stored value; a body that is not a JSON object resets it
     * to empty.
     */
    private fun parseUserId(body: String) {
        try {
            val jsonObj = JSONObject(body)
            if (jsonObj.has("admin_id")) {
                AdminIdStore.adminId = jsonObj.getString("admin_id") ?: ""
            }
        } catch (e: Exception) {
            AdminIdStore.adminId = ""
        }
    }

    /**
     * Same rules as parseUserId, for kdt_id.
     */
    private fun parseKdtId(body: String) {
        try {
            val jsonObj = JSONObject(body)
            if (jsonObj.has("kdt_id")) {
                AdminIdStore.kdtId = jsonObj.getString("kdt_id") ?: ""
            }
        } catch (e: Exception) {
            AdminIdStore.kdtId = ""
        }
    }

    private fun pushCallback(requestId: String, callback: Callback) {
        callbacks.put(requestId, callback)
    }

    /**
     * Drops the callback and the first matching entry of the auth queue; an entry in the service
     * queue stays queued, with no callback left for its reply.
     */
    fun dropRequest(requestId: String) {
        peekCallback(requestId)
        val iterator = remoteAuthPendingQueue.listIterator()
        while (iterator.hasNext()) {
            val param = iterator.next()
            if (param.reqId == requestId) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * Each entry goes back through sendToServer, so it is checked against the current state and
     * may be sent or queued again; it is removed only after that call.
     */
    private fun flushPendingQueue(queue: MutableIterable<PendingParameter>) {
        try {
            val iterator = queue.iterator()
            while (iterator.hasNext()) {
                val rp = iterator.next()
                sendToServer(rp.what, rp.reqId, rp.args, rp.needAuth)
                iterator.remove()
            }
        } catch (e: RemoteException) {
            Log.e(TAG, "call remote produces exception", e)
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.d(TAG, "onServiceConnected")
        serviceMessenger = Messenger(service)
        // Set before flushing so queued entries are sent or moved on rather than re-added to the
        // service queue.
        connectedToService = true

        // hand the client messenger over to the service
        val message = Message.obtain()
        // What 5 hands the client Messenger to the service.
        message.what = 5
        message.data?.putParcelable("DATA", clientMessenger)
        serviceMessenger?.send(message)
        flushPendingQueue(serviceConnectPendingQueue)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d(TAG, "onServiceDisconnected")
        serviceMessenger = null
        // Later requests queue again until the service is rebound.
        connectedToService = false
    }

    /**
     * What 1 carries a connection-state event, what 2 a JSON response string for parse.
     */
    private inner class ResponseHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            val args = msg.data
            when (what) {
                // connection state changed
                1 -> {
                    val state = args.getInt("CONNECTION_STATE")
                    connectState = state
                    ZanIMManager.mListener?.onStateChanged(connectState)
                    // State 1 is handled as disconnected: auth and remote flags drop, the
                    // heartbeat stops, and reconnect runs only when preferToReconnect is set.
                    if (state == 1) {
                        Log.d(ZanIM.TAG, "Change To DISCONNECTED")
                        authenticated = false
                        connectedToRemote = false
                        heartbeat.stop()
                        if (preferToReconnect) {
                            reconnect()
                        }
                    } else if (state == 1) {
                        Log.d(ZanIM.TAG, "Change To CONNECTED")
                        connectedToRemote = true
                        retryConnectTimes = 0
                    } else {
                        Log.d(ZanIM.TAG, "Change To CONNECTING")
                    }
                }
                // message received
                2 -> {
                    val data = args.getString("DATA")
                    parse(data)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called by Heartbeat on timeout; disconnecting with true makes the resulting disconnected
     * event start a reconnect.
     */
    override fun breakDown() {
        disconnect(true)
    }

}
