// Start program (run by the README's "Start the app" command, not a test): starts the backend replacement, opens the launcher under Robolectric, follows the start to the screen it reaches, prints its class and draws it to <build dir>/start.png.
package vzy.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.v.junior.R;
import com.v.zy.mobile.activity.VZyJumpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import vzy.server.VZyServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VZyStart {
	@Test
	public void start() throws Exception {
		VZyServer server = VZyServer.start(0);
		System.setProperty("vzy.server", server.url());
		// The phone's external storage is mounted, so what the app writes there stays in the host's sandbox.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			System.out.println("VZyStart: backend replacement on " + server.url());
			Activity screen = Robolectric.buildActivity(VZyJumpActivity.class).setup().get();
			System.out.println("VZyStart: opened " + screen.getClass().getName());
			for (Intent next; (next = nextStarted()) != null;) {
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				System.out.println("VZyStart: opened " + screen.getClass().getName());
				// On the first run's guide pages the user taps "next" to go on.
				if (screen.getClass().getSimpleName().startsWith("VZyGuidePage"))
					screen.findViewById(R.id.btn_next).performClick();
			}
			idle(3000);
			View decor = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			// The build dir (target unless -DbuildDir) is where the build put the compiled resources.
			Properties config = new Properties();
			try (InputStream in = VZyStart.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
				config.load(in);
			}
			File png = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "start.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("VZyStart: reached " + screen.getClass().getName() + "; drawn to " + png);
		} finally {
			server.stop();
		}
	}

	/** The next screen the app starts, waiting up to 5 s; null when it starts none. */
	private static Intent nextStarted() {
		for (int i = 0; i < 50; i++) {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null)
				return next;
			idle(100);
		}
		return null;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
