package com.pelbedex.sdk.tool;

import com.pelbedex.sdk.tool.net.HttpDownProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying and closing.
 */
public class StreamUtil {
	private static final int bufferSize = 8 * 1024;

	public static final void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static final byte[] getContentsFromInputStream(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[bufferSize];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static final boolean transferDataFromInputToOutput(InputStream in, OutputStream out,
			StreamTransferListener listener) {
		if (in == null || out == null) {
			return false;
		}
		try {
			byte[] buf = new byte[bufferSize];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the download into the file, reporting the bytes received so far after each block and
	 * onDownFinished at the end. A read or write error gives false.
	 */
	public static final boolean getDataFromInputStreamToFile(InputStream in, OutputStream out,
			HttpDownProgressListener listener) {
		if (in == null || out == null) {
			return false;
		}
		try {
			byte[] buf = new byte[bufferSize];
			int done = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (listener != null) {
					listener.onDownProgressChanged(done);
				}
			}
			out.flush();
			if (listener != null) {
				listener.onDownFinished();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
