/*
 * Dispatches a numeric command to a listener: only GETVOOLESTATE forwards the content URL and
 * channel to getVooleState, and other commands do nothing.
 */
package com.elraro.skyiptv;

import com.elraro.media.api.ContentUrl;
import com.elraro.skyiptv.inter.IIPTVVooleSate;
import com.elraro.tv.define.object.Channel;
import com.elraro.tv.define.object.Programme;

import java.util.List;

public class SkyVooleManager {

    public static final int GETVOOLESTATE = 6545;

    public interface OnGetEPGEventFromNowListener {

        public void onReturn(Channel ch, List<Programme> programmes);

    }

    public static void doRunHandleVooleState(IIPTVVooleSate listener, ContentUrl contentUrl, Channel channel,
                                             int command) {
        // The listener is used only on a matching command, so a null listener with any other
        // command passes silently.
        switch (command) {
            case GETVOOLESTATE:
                listener.getVooleState(contentUrl, channel);
                break;

            default:
                break;
        }

    }

}
