package app.activation;

// codes UrlDownloader puts into the SdkApiException it throws for a failed hardened download
public enum DownloadError {
	DOWNLOADER_NO_SUCH_ALGORITHM_EXCEPTION(1),
	DOWNLOADER_KEY_MANAGEMENT_EXCEPTION(2),
	DOWNLOADER_MALFORMED_REDIRECT_URL_EXCEPTION(3),
	DOWNLOADER_SSL_UNTRUSTED(4),
	DOWNLOADER_GET_INPUT_STREAM_EXCEPTION(5),
	DOWNLOADER_OPEN_CONNECTION_EXCEPTION(6),
	DOWNLOADER_URL_BLOCKED(7),
	DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION(8);

	/**
	 * Codes start at 1, so they are ordinal() + 1 only in the declared order.
	 */
	int code;

	DownloadError(int code) {
		this.code = code;
	}
}
