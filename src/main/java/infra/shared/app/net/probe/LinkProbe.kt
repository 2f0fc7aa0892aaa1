package infra.shared.app.net.probe

import com.ralvanix.assist.wifi.util.NetworkRepairUtils
import com.ralvanix.assist.wifi.util.NetworkRepairUtils.ArpEntry
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Finds the devices on the Wi-Fi's subnet where the ARP table cannot be read (Android 11 on):
 * each address of the subnet (the DHCP gateway under its netmask, as probeSubnet walks it) is
 * tried with a TCP connect on the ports devices of a home network commonly listen on; an address
 * that accepts one is a device. Its MAC address cannot be read there and stays empty.
 */
class LinkProbe {
    @Volatile
    private var done = false

    fun isDone(): Boolean = done

    fun start() {
        Thread {
            try {
                probe()
            } finally {
                done = true
            }
        }.start()
    }

    private fun probe() {
        val dhcp = NetworkRepairUtils.getWifiManager().dhcpInfo ?: return
        val net = (if (dhcp.netmask != 0) dhcp.netmask else 0x00FFFFFF) and dhcp.gateway
        if (net == 0) {
            return
        }
        val prefix = "${net and 0xFF}.${net shr 8 and 0xFF}.${net shr 16 and 0xFF}."
        val addresses = (0..255).map { prefix + it }
        val open = Collections.synchronizedSet(HashSet<String>())
        val pool = Executors.newFixedThreadPool(32)
        for (address in addresses) {
            pool.execute {
                if (PORTS.any { accepts(address, it) }) {
                    open.add(address)
                }
            }
        }
        pool.shutdown()
        pool.awaitTermination(2, TimeUnit.MINUTES)
        lastProbe = addresses
        foundDevices = addresses.filter { it in open }.map { ArpEntry(it, "") }
    }

    private fun accepts(address: String, port: Int): Boolean = try {
        Socket().use { it.connect(InetSocketAddress(address, port), 200) }
        true
    } catch (e: Exception) {
        false
    }

    companion object {
        /** Web, remote login, DNS, file sharing, cameras, casting and phones (iOS sync). */
        val PORTS = intArrayOf(80, 443, 22, 53, 139, 445, 554, 8008, 8080, 62078)

        /** The addresses the last probe tried. */
        @JvmField
        var lastProbe: List<String> = emptyList()

        /** The addresses that answered the last probe. */
        @JvmField
        var foundDevices: List<ArpEntry> = emptyList()
    }
}
