package app.activation;

/**
 * A SCSI vendor request: the operation code of its command block and the data direction flag
 * (0x80 = data from the device to the host).
 */
public enum RequestType {
	/**
	 * buildRequest puts the opcode first and the direction flag second.
	 */
	SCSI_VR_REQUEST_IN(0xC0, 0x80);

	int opcode;
	int direction;

	RequestType(int opcode, int direction) {
		this.opcode = opcode;
		this.direction = direction;
	}
}
