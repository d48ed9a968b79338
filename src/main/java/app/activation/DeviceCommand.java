package app.activation;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.util.Arrays;

/**
 * One plain (unencrypted) command to the device: the command is sent as a DATA packet and the
 * answer, which ends in a status word, is read back within the timeout, which a time-extension
 * packet from the device extends.
 */
public class DeviceCommand {

	/**
	 * Read commands; each is sent as the tag 0xDF with this second tag byte and an empty value,
	 * in the form of the device-name command (0xDF 0x31).
	 */
	public enum Type {
		PING(0x20),
		DEVICE_ID(0x21),
		STATUS(0x22),
		CONFIG(0x23),
		KEY_INFO(0x24);

		int code;

		Type(int code) {
			this.code = code;
		}
	}

	private final ErrorSource errorSource;
	private final BluetoothChannel channel;
	private final int timeout;

	public DeviceCommand(ErrorSource errorSource, BluetoothChannel channel, int timeout) {
		this.errorSource = errorSource;
		this.channel = channel;
		this.timeout = timeout;
	}

	public final void sendRaw(byte[] command) throws SdkApiException {
		exchange(command);
	}

	public final byte[] execute(Type type) throws SdkApiException {
		return exchange(new byte[] { (byte) 0xDF, (byte) type.code, 0x00 });
	}

	// sends the command and returns the answer without its status word
	private byte[] exchange(byte[] command) throws SdkApiException {
		CommandPacket request = new CommandPacket(errorSource);
		request.setCommand(PacketType.DATA, command);
		byte[] frame;
		while ((frame = request.nextFrame()) != null) {
			channel.write(frame);
			channel.waitForWrite(timeout);
		}
		CommandPacket answer;
		int readTimeout = timeout;
		do {
			answer = new CommandPacket(errorSource);
			while (answer.needsMoreData()) {
				answer.appendFrame(channel.read(readTimeout));
			}
			// the device asks for more time: the real answer follows within the extended timeout
			if (answer.isTimeExtension()) {
				readTimeout = answer.getTimeExtension() * timeout;
			}
		} while (answer.isTimeExtension());
		byte[] data = answer.getData();
		if (!CommandPacket.isSuccess(data)) {
			throw new SdkApiException(errorSource, ErrorCode.ERROR_BT_TRANSFER_DATA.errorId);
		}
		return Arrays.copyOf(data, data.length - 2);
	}
}
