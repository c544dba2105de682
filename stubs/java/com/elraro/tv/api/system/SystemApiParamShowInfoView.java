/* Stand-in for the TV system API's "show info view" parameter: only its row type is used. */
package com.elraro.tv.api.system;

public class SystemApiParamShowInfoView {
	/** One row of the info view. */
	public static class InfoViewData {
	}
}
