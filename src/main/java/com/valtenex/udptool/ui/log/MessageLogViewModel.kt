/*
 * Holds the tool's settings and message log as LiveData and owns one datagram socket bound to the
 * local port. Binding starts a background loop that logs each incoming datagram. sendMessage sends
 * through that same socket, so the local port must be open first, and it can log a missing reply
 * after a delay. Both paths append through addEntry. MessageCoding only decides how payloads are
 * displayed.
 */
package com.valtenex.udptool.ui.log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtenex.udptool.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/** How the log shows a payload. */
sealed class MessageCoding(private val nameId: Int) {
    fun getNameId() = nameId
    abstract fun format(payload: ByteArray): String
}

object ASCII : MessageCoding(R.string.ascii) {
    /**
     * Decodes the bytes as UTF-8, the same charset String.toByteArray uses when sending.
     */
    override fun format(payload: ByteArray) = String(payload)
}

object HEX : MessageCoding(R.string.hex) {
    /**
     * Each byte becomes two upper-case hex digits, with a negative byte shown as its unsigned
     * value: "Hi" gives "48 69" and -1 gives "FF".
     */
    override fun format(payload: ByteArray) = payload.joinToString(" ") { "%02X".format(it) }
}

class LogEntry(val title: String, val payload: ByteArray, val time: Long = System.currentTimeMillis())

class MessageLogViewModel : ViewModel() {
    val localIP: LiveData<String> = MutableLiveData(findLocalIP())
    private val _localPort = MutableLiveData(4445)
    val localPort: LiveData<Int> = _localPort
    private val _remoteIP = MutableLiveData("127.0.0.1")
    val remoteIP: LiveData<String> = _remoteIP
    private val _remotePort = MutableLiveData(4446)
    val remotePort: LiveData<Int> = _remotePort
    private val message = MutableLiveData(true)
    private val timeOut = MutableLiveData(false)
    private val timeOutTime = MutableLiveData(1000)
    private val messageCoding = MutableLiveData<MessageCoding>(ASCII)
    private val entries = mutableListOf<LogEntry>()
    private val _log = MutableLiveData<List<LogEntry>>(emptyList())
    val log: LiveData<List<LogEntry>> = _log

    @Volatile
    private var socket: DatagramSocket? = null
    @Volatile
    private var receivedCount = 0

    fun isMessage(): LiveData<Boolean> = message
    fun setIsMessage(isMessage: Boolean) { message.value = isMessage }
    fun isTimeOutTime(): LiveData<Boolean> = timeOut
    fun setIsTimeOutTime(isTimeOut: Boolean) { timeOut.value = isTimeOut }
    fun getTimeOutTime(): LiveData<Int> = timeOutTime
    fun setTimeOutTime(milliseconds: Int) { timeOutTime.value = milliseconds }
    fun getMessageCoding(): LiveData<MessageCoding> = messageCoding
    fun setMessageCoding(coding: MessageCoding) { messageCoding.value = coding }
    fun setRemoteIP(ip: String) { _remoteIP.value = ip }
    fun setRemotePort(port: Int) { _remotePort.value = port }

    /** Stores the port and binds the socket to it. */
    fun setLocalPort(port: Int) {
        _localPort.value = port
        setSocketCreation(true)
    }

    /** Opens (true) a socket bound to the local port that logs every datagram it receives, or closes it (false). */
    fun setSocketCreation(isCreate: Boolean) {
        // Closing first frees the port so the same port can be bound again. It also makes the old
        // loop's blocked receive throw, which ends that loop.
        socket?.close()
        socket = null
        if (!isCreate) return
        val newSocket = try {
            DatagramSocket(localPort.value!!)
        } catch (e: IOException) {
            addEntry(LogEntry("Cannot open local port ${localPort.value}: ${e.message}", ByteArray(0)))
            return
        }
        socket = newSocket
        viewModelScope.launch(Dispatchers.IO) {
            // 65535 bytes holds any UDP payload. The buffer is reused for every datagram, which is
            // why each payload is copied to its received length.
            val buffer = ByteArray(65535)
            while (true) {
                // A fresh packet restores the full buffer length, which receive shrinks to the
                // size of the last datagram.
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    newSocket.receive(packet)
                } catch (e: IOException) {
                    return@launch // closed
                }
                receivedCount++
                addEntry(LogEntry("Received from ${packet.address.hostAddress}:${packet.port}", packet.data.copyOf(packet.length)))
            }
        }
    }

    /** Sends the text as one datagram to the remote IP and port and logs it. */
    fun sendMessage(text: String) {
        val sender = socket
        val ip = remoteIP.value
        val port = remotePort.value!!
        // These values are read before the launch, so the coroutine uses the settings in force at
        // the moment of sending. With the timeout off, waitFor is 0 and no wait follows.
        val waitFor = if (timeOut.value == true) timeOutTime.value!! else 0
        val payload = text.toByteArray()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (sender == null) throw IOException("the local port is not open")
                // Any datagram that arrives after this snapshot counts as a response, whatever its
                // sender. If the count is unchanged after waitFor ms, for example 300, a
                // no-response entry is logged.
                val received = receivedCount
                sender.send(DatagramPacket(payload, payload.size, InetAddress.getByName(ip), port))
                addEntry(LogEntry("Sent to $ip:$port", payload))
                if (waitFor > 0) {
                    delay(waitFor.toLong())
                    if (receivedCount == received) addEntry(LogEntry("No response from $ip:$port within $waitFor ms", ByteArray(0)))
                }
            } catch (e: IOException) {
                addEntry(LogEntry("Sending to $ip:$port failed: ${e.message}", payload))
            }
        }
    }

    fun clearLog() = synchronized(entries) {
        entries.clear()
        _log.postValue(emptyList())
    }

    /**
     * Called from the receive loop and from the sending coroutines. The lock keeps appends in
     * order, and toList posts a snapshot that later appends do not change.
     */
    private fun addEntry(entry: LogEntry) = synchronized(entries) {
        entries.add(entry)
        _log.postValue(entries.toList())
    }

    /**
     * Closing the socket is what ends the receive loop, since a blocked receive does not react to
     * the coroutine being cancelled.
     */
    override fun onCleared() = setSocketCreation(false)

    private fun findLocalIP(): String = NetworkInterface.getNetworkInterfaces().toList()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address }?.hostAddress ?: InetAddress.getLoopbackAddress().hostAddress
}
