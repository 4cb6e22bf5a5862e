package com.ralrevio.api;

/**
* Receive states of the Bluetooth message parser.
**/
enum ParserState {
	/**
	 * Bytes of a frame in arrival order: sync, version, size, payload (id and ANT message),
	 * checksum.
	 */
	MSG_STATE_WFSYNC, MSG_STATE_WFVERSION, MSG_STATE_WFSIZE, MSG_STATE_PAYLOAD, MSG_STATE_CHECKSUM
}
