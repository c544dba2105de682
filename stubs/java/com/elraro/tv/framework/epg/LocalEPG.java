/* Stand-in for the TV framework's local EPG base: an EPG whose data lives on the device. */
package com.elraro.tv.framework.epg;

public abstract class LocalEPG extends EPG {
}
