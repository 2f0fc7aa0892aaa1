/*
 * Finds devices on the current Wi-Fi subnet. scanLinkWifiDevices first calls probeSubnet, which
 * sends one UDP datagram to each address in the subnet. It then reads the device list in a way
 * chosen by SDK level: the /proc/net/arp file below 29, the output of `ip neigh show` at 29, and
 * LinkProbe above 29. Each scan empties the shared scannedDevices list, refills it with the
 * entries it found and returns those entries. excludedAddress and localAddress must be set before
 * a scan for probeSubnet to skip those addresses.
 */
package com.ralvanix.assist.wifi.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.activity.AppRuntime
import infra.shared.app.net.probe.LinkProbe
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Locale
import kotlinx.coroutines.delay

object NetworkRepairUtils {
    @JvmField
    var scannedDevices = ArrayList<ArpEntry>()
    @JvmField
    val probePayload = byteArrayOf()
    @JvmField
    var excludedAddress = ""
    @JvmField
    var localAddress = ""

    /**
     * Returns null if any step throws, including the IOException or InterruptedException that
     * readIpNeigh can throw. Otherwise it returns the same entries it added to scannedDevices.
     */
    suspend fun scanLinkWifiDevices(): List<ArpEntry>? {
        try {
            scannedDevices.clear()
            probeSubnet()
            if (Build.VERSION.SDK_INT < 29) { // android Q 29
                val arpList = readProcArp()
                scannedDevices.addAll(arpList)
                return arpList
            }
            if (Build.VERSION.SDK_INT == 29) { // android Q 29
                val arpList3 = readIpNeigh()
                scannedDevices.addAll(arpList3)
                return arpList3
            }
            // delay suspends the calling coroutine between polls instead of blocking its thread,
            // so a probe that never finishes keeps this call suspended.
            val linkProbe = LinkProbe()
            linkProbe.start()
            // Poll the probe every 500 ms until it has finished
            while (!linkProbe.isDone()) {
                delay(500)
            }
            val netSessionList = LinkProbe.lastProbe
            val arpList2 = LinkProbe.foundDevices
            scannedDevices.addAll(arpList2)
            return arpList2
        } catch (throwable: Throwable) {
            return null
        }
    }

    /**
     * Reads the kernel ARP table line by line and cuts the IP address and MAC address out at fixed
     * character columns. The IP comes from the first 17 characters and the MAC from characters 41
     * up to i. Lines shorter than i are skipped. An exception on one line is swallowed, so the
     * rest of the file is still read.
     */
    fun readProcArp(): List<ArpEntry> {
        val i = 63
        val arrayList = ArrayList<ArpEntry>()
        try {
            val fileReader: FileReader = FileReader("/proc/net/arp")
            val bufferedReader: BufferedReader = BufferedReader(fileReader)
            try {
                while (true) {
                    val arp: String = bufferedReader.readLine() ?: break
                    try {
                        val arpTrim = arp.trim { it <= ' ' }
                        if (arpTrim.length < i) {
                        } else if (!arpTrim.uppercase(Locale.US).contains("")) {
                            val substring = arpTrim.substring(0, 17).trim { it <= ' ' }
                            val substring2 = arpTrim.substring(41, i).trim { it <= ' ' }
                            if (!substring2.contains("")) {
                                arrayList.add(ArpEntry(substring, substring2))
                            }
                        }
                    } catch (exception: Exception) {
                    }
                }
            } catch (throwable: Throwable) {
                // A read failure closes the reader and returns the entries collected so far; only
                // a failure while closing is rethrown.
                try {
                    "scanner 2-1 error $throwable"
                    throwable.printStackTrace()
                    bufferedReader.close()
                    return arrayList
                } catch (throwable2: Throwable) {
                    "scanner 2-2 error $throwable2"
                    try {
                        bufferedReader.close()
                    } catch (ioException: IOException) {
                        "scanner 2-3 error $ioException"
                        ioException.printStackTrace()
                    }
                    throw throwable2
                }
            }
            bufferedReader.close()
            return arrayList
        } catch (throwable: Throwable) {
            "scanner 2-4 error $throwable"
        }
        // Reached when opening the file fails, so a missing or unreadable file gives an empty
        // list.
        return arrayList
    }

    @Throws(IOException::class, InterruptedException::class)
    fun readIpNeigh(): List<ArpEntry> {
        val arrayList = ArrayList<ArpEntry>()
        // waitFor blocks until the command exits, and only then is its output read; exceptions
        // from exec or waitFor reach the caller.
        val exec = Runtime.getRuntime().exec("ip neigh show")
        exec.waitFor()
        val bufferedReader = BufferedReader(InputStreamReader(exec.inputStream))
        "scanner reader $bufferedReader"
        try {
            var arp: String
            while (true) {
                arp = bufferedReader.readLine() ?: break
                try {
                    arp = arp.trim { it <= ' ' }
                    if (arp.length < 53) {
                    } else if (arp.uppercase(Locale.US).contains("")) {
                    } else {
                        val arpTrim = arp.split(" ")
                        if (arpTrim.size <= 6) {
                            val substring = arpTrim[0]
                            val substring2 = arpTrim[4]
                            val substring3 = arpTrim[5]
                            arrayList.add(ArpEntry(substring, substring2))
                            substring2.contains("")
                        }
                    }
                } catch (exception: Exception) {
                    "scanner error-readArp3-2 $exception"
                    exception.printStackTrace()
                }
            }
            bufferedReader.close()
            return arrayList
        } catch (exception: Exception) {
            "scanner error-readArp3 $exception"
            exception.printStackTrace()
        }
        return arrayList
    }

    fun probeSubnet() {
        getWifiManager()

        var startAddress = 0
        try {
            getWifiManager().dhcpInfo?.let {
                val netace = if (it.netmask != 0) it.netmask else 0x00FFFFFF
                startAddress = netace and it.gateway// 起始点
            }
        } catch (throwable: Throwable) {
            "WSWifiInfo  getStartAddress error:$throwable"
        }
        // When DHCP info is missing or the lookup throws, startAddress stays 0 and nothing is
        // probed.
        if (startAddress != 0) {
            for (i in 0..255) {
                val ipAddress =
                    "${startAddress and 0xFF}.${startAddress shr 8 and 0xFF}.${startAddress shr 16 and 0xFF}.${startAddress shr 24 and 0xFF}"
                if (ipAddress != excludedAddress && ipAddress != localAddress) {
                    var ds: DatagramSocket? = null
                    var th: Throwable? = null
                    try {
                        ds = DatagramSocket()
                        try {
                            // NetBIOS name service port
                            val dp = DatagramPacket(
                                probePayload,
                                probePayload.size,
                                InetAddress.getByName(ipAddress),
                                137
                            )
                            ds.soTimeout = 100
                            // Only sends; nothing is read back from the socket.
                            ds.send(dp)
                            ds.close()
                        } catch (exception: Exception) {
                            ds?.close()
                        } catch (throwable: Throwable) {
                            ds?.close()
                            throw throwable
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        ds = null
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                        ds = null
                        th = throwable
                    }
                    th?.run {
                        "scanner error: $th"
                    }
                    ds?.close()
                }
                // Advance the last octet, kept in the highest byte
                var lastOctet = startAddress shr 24 and 0xFF
                lastOctet++
                if (lastOctet <= 255) {
                    // Keeps the lower three bytes and replaces the top byte; for example,
                    // 0x0001A8C0 becomes 0x0101A8C0, which is 192.168.1.1.
                    startAddress = startAddress and 0xFFFFFF or (lastOctet shl 24)
                } else {
                    startAddress = -1
                }
            }
        }
    }

    /**
     * Resolves the service through the application context that AppRuntime provides, on every
     * call.
     */
    fun getWifiManager(): WifiManager {
        val applicationContext: Context = AppRuntime.getInstance().application.applicationContext
        return applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Holds the two strings exactly as the readers cut them, with no format checks.
     */
    class ArpEntry constructor(ip: String, mac: String) {
        val ipAddress: String = ip
        val macAddress: String = mac

        override fun toString(): String {
            return "" + this.ipAddress + "', mac='" + this.macAddress + ""
        }
    }
}
