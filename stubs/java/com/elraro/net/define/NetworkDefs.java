/* Stand-in for the TV network service's definitions: the connection states it broadcasts. */
package com.elraro.net.define;

public class NetworkDefs {
	public enum NetworkState {
		DISCONNECTING,
		DISCONNECT,
		CONNECT_LAN,
		CONNECT_WAN
	}
}
