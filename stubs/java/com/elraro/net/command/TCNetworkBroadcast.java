/* Stand-in for the TV network service's broadcasts: each constant's name is its broadcast action. */
package com.elraro.net.command;

public enum TCNetworkBroadcast {
	TC_NETWORK_BROADCAST_NET_CONNECTE_STATE_CHANGED
}
