// Stand-in for the vendor push relay: its id and type.
package app.push.sdk;

public class SdkConfig {
	public static int sdkType = 0;

	public static String getSdkId() {
		return "";
	}
}
