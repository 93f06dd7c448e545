package com.ucweb.tv.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Addresses of this device on the local network, for the remote-control discovery reply.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The IPv4 addresses of the interfaces that are up, loopback left out, in dotted form. An
     * empty list when there are none or the interfaces cannot be read.
     */
    public static List<String> getLocalIpAddresses() {
        List<String> addresses = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        addresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // No readable interface: the caller answers with the Wi-Fi address or not at all.
        }
        return addresses;
    }
}
