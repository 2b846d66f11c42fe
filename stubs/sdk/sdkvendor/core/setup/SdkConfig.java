// Stand-in for the vendor start-up code: prepare is a no-op.
package sdkvendor.core.setup;

public class SdkConfig {
	public static void prepare() {
	}
}
