/* Stand-in for the TV player kernel's listener: the callbacks a player reports from its own thread. */
package com.elraro.framework.player.kernel.listener;

import com.elraro.framework.player.kernel.parameter.SkyPlayerParameter;

public interface SkyAbstractPlayerListener {
	void onInitDone(boolean done);

	void onPrepared();

	void onInfo(SkyPlayerParameter.SkyPlayerInfo info, String extra);

	void onError(SkyPlayerParameter.SkyPlayerError error);

	void onCompletion();

	void onSeekComplete();

	void onBufferingUpdate(int percent);
}
