/* Stand-in for the TV system service's config definitions: sound and picture modes. */
package com.elraro.system.define;

public class SkyConfigDefs {
	public enum SKY_CFG_TV_SOUND_MODE_ENUM_TYPE {
		SKY_CFG_TV_SOUND_MODE_STANDARD,
		SKY_CFG_TV_SOUND_MODE_MUSIC,
		SKY_CFG_TV_SOUND_MODE_NEWS
	}

	public enum SKY_CFG_TV_PICTURE_MODE_ENUM_TYPE {
		SKY_CFG_TV_PICTURE_MODE_USER,
		SKY_CFG_TV_PICTURE_MODE_STANDARD,
		SKY_CFG_TV_PICTURE_MODE_VIVID,
		SKY_CFG_TV_PICTURE_MODE_GENTLE
	}
}
