/* Stand-in for the TV player kernel's parameter types: display modes, buffering infos and errors. */
package com.elraro.framework.player.kernel.parameter;

public class SkyPlayerParameter {
	public enum SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE {
		SKY_CFG_TV_DISPLAY_MODE_16_9,
		SKY_CFG_TV_DISPLAY_MODE_4_3,
		SKY_CFG_TV_DISPLAY_MODE_AUTO
	}

	public enum SkyPlayerInfo {
		BUFFERING_START,
		BUFFERING_PROCESS,
		BUFFERING_END
	}

	public enum SkyPlayerError {
		ERROR_UNKNOWN,
		ERROR_SOURCE
	}
}
