package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * One packet exchanged with the device: a type byte, a two-byte big-endian payload length and the
 * payload. An outgoing packet is cut into frames of at most FRAME_SIZE bytes; an incoming packet
 * is collected frame by frame until the announced length has arrived. A status answer ends with
 * the status word 0x90 0x00 on success.
 */
public class CommandPacket {
	private static final int HEADER_SIZE = 3;
	private static final int FRAME_SIZE = 64;
	// type byte of an answer by which the device asks for more time
	private static final int TIME_EXTENSION = 0x03;

	private final ErrorSource errorSource;
	private byte[] packet;
	private int offset;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public CommandPacket(ErrorSource errorSource) {
		this.errorSource = errorSource;
	}

	public final void setCommand(PacketType type, byte[] data) throws SdkApiException {
		// The length must fit the two header bytes, 0 to 65535.
		if (data == null || data.length > 0xFFFF) {
			throw new SdkApiException(errorSource, ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
		}
		packet = new byte[HEADER_SIZE + data.length];
		packet[0] = (byte) type.code;
		// Big-endian length; for example, 300 bytes give 0x01 0x2C.
		packet[1] = (byte) (data.length >> 8);
		packet[2] = (byte) data.length;
		System.arraycopy(data, 0, packet, HEADER_SIZE, data.length);
		// Restarts framing, so the new packet is sent from its first byte.
		offset = 0;
	}

	// the next frame to send, or null when the whole packet has been handed out
	public final byte[] nextFrame() {
		if (packet == null || offset >= packet.length) {
			return null;
		}
		// For example, a 150-byte payload makes a 153-byte packet, sent as frames of 64, 64 and 25
		// bytes.
		int end = Math.min(offset + FRAME_SIZE, packet.length);
		byte[] frame = Arrays.copyOfRange(packet, offset, end);
		offset = end;
		return frame;
	}

	public final void appendFrame(byte[] frame) {
		received.write(frame, 0, frame.length);
	}

	public final boolean needsMoreData() {
		byte[] bytes = received.toByteArray();
		// Checks the header size before reading the length. Bytes beyond the announced length are
		// ignored by getData.
		return bytes.length < HEADER_SIZE || bytes.length < HEADER_SIZE + length(bytes);
	}

	public final boolean isTimeExtension() {
		byte[] bytes = received.toByteArray();
		// Looks only at the type byte of the answer.
		return bytes.length > 0 && (bytes[0] & 0xFF) == TIME_EXTENSION;
	}

	// the multiplier the device sends with a time extension
	public final int getTimeExtension() {
		// Needs a payload of at least one byte; an empty payload throws
		// ArrayIndexOutOfBoundsException.
		return getData()[0] & 0xFF;
	}

	public final byte[] getData() {
		byte[] bytes = received.toByteArray();
		return Arrays.copyOfRange(bytes, HEADER_SIZE, HEADER_SIZE + length(bytes));
	}

	public static boolean isSuccess(byte[] response) {
		// A null or shorter-than-two-byte response is not a success.
		return response != null && response.length >= 2 && response[response.length - 2] == (byte) 0x90
				&& response[response.length - 1] == 0x00;
	}

	// command block of a SCSI vendor request: opcode, direction, request, value and length
	public final byte[] buildRequest(RequestType type, VendorRequest request, int length, int value) {
		// Value comes before length in the block, although the parameters take length first. Only
		// the low 16 bits of each are kept, big-endian.
		return new byte[] { (byte) type.opcode, (byte) type.direction, (byte) request.code, (byte) (value >> 8),
				(byte) value, (byte) (length >> 8), (byte) length };
	}

	private static int length(byte[] bytes) {
		// Unsigned big-endian, so 0x01 0x2C reads as 300.
		return ((bytes[1] & 0xFF) << 8) | (bytes[2] & 0xFF);
	}
}
