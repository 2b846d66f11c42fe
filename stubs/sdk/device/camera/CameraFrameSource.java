// Stand-in for the device camera: the preview-frame source the barcode scanner opens; a test (or any host without a camera) feeds it frames as luminance arrays.
package device.camera;

public final class CameraFrameSource {

	/** Receives one preview frame as 8-bit luminance, row by row (width * height bytes). */
	public interface FrameListener {
		void onFrame(byte[] luminance, int width, int height);
	}

	private static FrameListener sListener;
	private static byte[] sPending;
	private static int sWidth, sHeight;

	private CameraFrameSource() {
	}

	/** Starts the preview for listener; a frame fed while no preview was open is delivered now. */
	public static void open(FrameListener listener) {
		byte[] y;
		int w, h;
		synchronized (CameraFrameSource.class) {
			sListener = listener;
			y = sPending;
			w = sWidth;
			h = sHeight;
			sPending = null;
		}
		if (y != null) listener.onFrame(y, w, h);
	}

	/** Stops the preview if listener still owns it. */
	public static synchronized void close(FrameListener listener) {
		if (sListener == listener) sListener = null;
	}

	/** Delivers a frame to the open preview on the calling thread, or keeps it for the next open(). */
	public static void feed(byte[] luminance, int width, int height) {
		FrameListener l;
		synchronized (CameraFrameSource.class) {
			l = sListener;
			if (l == null) {
				sPending = luminance;
				sWidth = width;
				sHeight = height;
			}
		}
		if (l != null) l.onFrame(luminance, width, height);
	}
}
