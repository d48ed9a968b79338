/*
 * Owns one RFCOMM socket to a device. connect closes any earlier link, opens the socket, then
 * starts a single-thread writer and a reader thread that queues every chunk it reads. write hands
 * one buffer to the writer, waitForWrite waits for the last buffer submitted, and read takes the
 * next queued chunk. close shuts down the socket and writer and empties the queue; closing the
 * socket also ends the reader thread. Failures surface as an SdkApiException with
 * ERROR_BT_TRANSFER_DATA.
 */
package app.activation;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * RFCOMM (serial port profile) link to the device. Writes run on a writer thread so the caller
 * can wait for each with a timeout; a reader thread queues every chunk the device sends.
 */
public class BluetoothChannel {
	/**
	 * The standard serial port profile UUID.
	 */
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final ErrorSource errorSource;
	/**
	 * A concurrent blocking queue, so the reader thread can add chunks while read polls for them.
	 */
	private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
	private BluetoothSocket socket;
	private OutputStream output;
	private ExecutorService writer;
	private Future<?> pendingWrite;

	public BluetoothChannel(ErrorSource errorSource, BluetoothConnection connection) {
		this.errorSource = errorSource;
	}

	public final boolean connect(BluetoothDevice device) {
		close();
		final InputStream input;
		try {
			socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
			input = socket.getInputStream();
			output = socket.getOutputStream();
		} catch (IOException e) {
			// Releases a partly opened socket, so a failed connect leaves no half-set state
			// behind.
			close();
			return false;
		}
		writer = Executors.newSingleThreadExecutor();
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					int n;
					// read returns -1 at end of stream, which ends the loop. Each chunk is copied
					// because the buffer is reused for the next read.
					while ((n = input.read(buffer)) >= 0) {
						received.add(Arrays.copyOf(buffer, n));
					}
				} catch (IOException e) {
					// the socket was closed
				}
			}
		}).start();
		return true;
	}

	/**
	 * Only the most recent write is tracked, so each write should be followed by waitForWrite
	 * before the next one.
	 */
	public final void write(final byte[] data) {
		final OutputStream out = output;
		if (out == null) {
			// Without a connection the pending write is cleared, so the next waitForWrite reports
			// a transfer error.
			pendingWrite = null;
			return;
		}
		pendingWrite = writer.submit(new Runnable() {
			@Override
			public void run() {
				try {
					out.write(data);
					out.flush();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public final void waitForWrite(int timeoutMs) throws SdkApiException {
		if (pendingWrite == null) {
			throw new SdkApiException(errorSource, ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
		}
		try {
			pendingWrite.get(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			// A timeout, an interruption and an IOException wrapped by the writer all become the
			// same transfer error.
			throw new SdkApiException(e, errorSource, ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
		}
	}

	public final byte[] read(int timeoutMs) throws SdkApiException {
		byte[] data = null;
		try {
			// Waits up to timeoutMs for the next chunk. A chunk is whatever one socket read
			// returned, not necessarily a whole packet.
			data = received.poll(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// treated as a timeout
		}
		if (data == null) {
			throw new SdkApiException(errorSource, ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
		}
		return data;
	}

	public final void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
			socket = null;
		}
		output = null;
		if (writer != null) {
			// shutdownNow interrupts a write in progress and drops any queued writes.
			writer.shutdownNow();
			writer = null;
		}
		// Drops chunks left over from an earlier link, so a new connect starts with an empty
		// queue.
		received.clear();
	}
}
