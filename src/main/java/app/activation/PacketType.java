package app.activation;

/**
 * Type byte at the head of a packet sent to the device.
 */
public enum PacketType {
	/**
	 * Written as byte 0 of the packet by CommandPacket.setCommand.
	 */
	CHALLENGE(0x01),
	DATA(0x02);

	int code;

	PacketType(int code) {
		this.code = code;
	}
}
