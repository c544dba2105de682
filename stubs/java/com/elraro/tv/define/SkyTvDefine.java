/* Stand-in for the TV framework's shared constants. */
package com.elraro.tv.define;

public class SkyTvDefine {
	public enum SOURCE_SIGNAL_STATE {
		PLAY, NOSIGNAL
	}
}
