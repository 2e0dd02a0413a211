package app.device;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.BitMixer;
import unnamed.BitOps;

class TurnConnector {

	// Shared guard state: the blocks checking these values only run once the
	// state has been moved away from its initial value.
	public static int stateMachineA = 1711;
	public static int stateMachineB = 5153;
	static
	{
		StringPool.opaqueState = 3496;
		StringPool.opaqueState = 6859;
		StringPool.opaqueCounter = 4146;
		StringPool.opaqueCounter = 3616;
	}

	private static String logTag = StringPool.tagFor(TurnConnector.class);

	// TURN / STUN constants
	static final short STUN_ALLOCATE_MSG = 0x0003;
	static final short STUN_ERROR_CLASS = 0x0110;
	static final short STUN_ATTRIBUTE_USERNAME = 0x0006;
	static final short STUN_ATTRIBUTE_MESSAGE_INTEGRITY = 0x0008;
	static final short STUN_ATTRIBUTE_ERROR_CODE = 0x0009;
	static final short STUN_ATTRIBUTE_REALM = 0x0014;
	static final short STUN_ATTRIBUTE_NONCE = 0x0015;
	static final short STUN_ATTRIBUTE_REQUESTED_TRANSPORT = 0x0019;
	static final short ATTRIBUTE_HEADER_SIZE_BYTES = 0x0004;
	static final int COOKIE = 0x2112A442;
	static final int BUFFER_LENGTH = 1024;
	static final int CC_SHA1_DIGEST_LENGTH = 20;

	// TURN internal variables
	TMXProfilingConnectionsInterface socketConnections = null;
	private int serverPort;
	private String serverHost;
	private String userId;
	private String password;
	private String authSuffix;
	private String realm;
	private String nonce;
	private SecureRandom rng;
	static final int HEADER_BYTES_SIZE = 20; // stun header size
	static final int HEADER_TXN_SIZE = 12; // transaction id size

	public TurnConnector() {
		rng = new SecureRandom();
	} // end of TurnConnector() constructor

	public static String setNonce(TurnConnector connector, String nonce) {
		connector.nonce = nonce;
		return nonce;
	}

	public static String getRealm(TurnConnector connector) {
		return connector.realm;
	}

	public static String getNonce(TurnConnector connector) {
		return connector.nonce;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static int getPort(TurnConnector connector) {
		return connector.serverPort;
	}

	public static String getUserId(TurnConnector connector) {
		return connector.userId;
	}

	public static String getServerHost(TurnConnector connector) {
		return connector.serverHost;
	}

	public static String getPassword(TurnConnector connector) {
		return connector.password;
	}

	public static String setRealm(TurnConnector connector, String realm) {
		connector.realm = realm;
		return realm;
	}

	public static String getAuthSuffix(TurnConnector connector) {
		return connector.authSuffix;
	}

	/*
	 * Add to an existing packet the message-integrity attribute; the
	 * messageIntegrityKey must already be the digest built from username,
	 * realm and password. @param packet - packet to add message-integrity
	 * attribute @param messageIntegrityKey - the key used for the MAC @return
	 * boolean true if the attribute added.
	 */
	public boolean addMessageIntegrity(byte[] packet,
			byte[] messageIntegrityKey) throws NoSuchAlgorithmException,
			InvalidKeyException {
		int packetLengthNoHMAC = getMessageLength(packet)
				+ HEADER_BYTES_SIZE;

		int guard = stateMachineA;
		if (guard != 1711) {
			int state;
			while (true) {
				state = stateMachineA;
				int probe = state + 52;
				if (probe == 16) {
					break;
				}
				if (probe != 120) {
					if (probe != 318) {
						continue;
					}
					while (true) {
						stateMachineA = (stateMachineA ^ 0x8c6) * 3430;
					}
				}
				stateMachineA = state * 52 ^ 0x1408;
			}
			guard = state * 253184;
			stateMachineA = guard;
		}
		if (guard <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 13;
				int mixed;
				int shifted;
				if (probe != 19) {
					if (probe == 122) {
						shifted = state;
					} else {
						if (probe == 176) {
							guard = (state + state) * 11;
							stateMachineA = guard;
							break;
						}
						if (probe != 223) {
							continue;
						}
						mixed = (state ^ 0xede) + state;
						stateMachineA = mixed;
						shifted = (mixed ^ 0x959) >> 59 >> 81;
						stateMachineA = shifted;
					}
				} else {
					mixed = state;
					shifted = (mixed ^ 0x959) >> 59 >> 81;
					stateMachineA = shifted;
				}
				stateMachineA = (shifted >> 11) + state;
			}
		}
		if (guard != 1711) {
			int next;
			while (true) {
				int state = stateMachineA;
				int probe = state + 39;
				if (probe != 72) {
					if (probe == 250) {
						next = (state + state) * 121;
						break;
					}
					if (probe != 268) {
						continue;
					}
					state = state + state >> 93;
					stateMachineA = state;
				}
				next = state * 69 ^ 0xdc0;
				break;
			}
			stateMachineA = next;
		}

		if (!addAttribute(packet, STUN_ATTRIBUTE_MESSAGE_INTEGRITY,
				new byte[20])) {
			return false;
		}
		SecretKeySpec signingKey = null;
		 signingKey = new SecretKeySpec(messageIntegrityKey,
		 StringPool.decode(""));
		Mac mac = null;
		 mac = Mac.getInstance(StringPool.decode(""));

		mac.init(signingKey);

		mac.update(packet, 0, packetLengthNoHMAC);

		byte[] rawHmac = mac.doFinal();

		System.arraycopy(rawHmac, 0, packet,
				packetLengthNoHMAC + ATTRIBUTE_HEADER_SIZE_BYTES,
				CC_SHA1_DIGEST_LENGTH);

		return true;
	} // end of addMessageIntegrity() method

	/*
	 * Build a TURN ALLOCATE request. @return byte[] - the built packet. Return
	 * null if error occurs while building the packet.
	 */
	public byte[] buildAllocateRequest() {
		byte[] allocateRequest = new byte[BUFFER_LENGTH];

		int guard = stateMachineA;
		if (guard != 1711) {
			int state;
			while (true) {
				state = stateMachineA;
				int probe = state + 13;
				if (probe == 97) {
					break;
				}
				if (probe != 206) {
					if (probe == 348) {
						state = state * 119 % 64;
						stateMachineA = state;
						break;
					}
					if (probe != 490) {
						continue;
					}
					stateMachineA = state + state + state;
				}
				while (true) {
					stateMachineA = BitMixer.scramble(stateMachineA, state, 4, 79);
				}
			}
			guard = state >> 72 ^ 0x1350;
			stateMachineA = guard;
		}
		if (stateMachineB != 5153) {
			if (guard > 1710) {
				while (true) {
					int seed = stateMachineB;
					if (seed + 39 != 1) {
						continue;
					}
					stateMachineB = seed % 73 ^ 0x841;
					if (stateMachineA <= 1710) {
						break;
					}
				}
			}
			while (true) {
				int state = stateMachineA;
				int probe = state + 52;
				if (probe != 15) {
					if (probe != 37) {
						if (probe == 85) {
							stateMachineA = state >> 35 ^ 0xa07;
							continue;
						}
						if (probe != 101) {
							continue;
						}
						state = state % 4 % 72;
						stateMachineA = state;
					}
					stateMachineA = state % 90 >> 101;
				}
				while (true) {
					stateMachineA = (stateMachineA = ((stateMachineA ^ 0xbbc) >> 35) * 31) % 90 >> 101;
				}
			}
		}

		// header.
		if (!writeHeader(allocateRequest, STUN_ALLOCATE_MSG)) {
			return null;
		}
		// Add requested transport attribute
		addRequestedTransport(allocateRequest);

		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 91;
				if (probe != 74) {
					if (probe != 128) {
						continue;
					}
					stateMachineA = state % 74 * 3;
				}
				while (true) {
					stateMachineA = BitMixer.shuffle(stateMachineA, 3, 19, 43);
				}
			}
		}

		// Return the built packet. Need to copy to a new array since the
		// message length is fixed.
		int messageLength = getMessageLength(allocateRequest);
		if (-1 == messageLength) {
			return null;
		}

		int headerPlusBodyLength = HEADER_BYTES_SIZE + messageLength;
		return Arrays.copyOfRange(allocateRequest, 0, headerPlusBodyLength);
	} // end of buildAllocateRequest() method

	/*
	 * Given a TURN/STUN packet and an attribute type, find and return the
	 * attribute value. @param data - TURN/STUN packet in byte array format.
	 * This cannot be null @param attributeType - attribute to look for @return
	 * byte[] - attribute value found, otherwise return null if error or
	 * attribute was not found.
	 */
	public final byte[] getAttributeValue(byte[] data, short attributeType) {
		// Find attribute from the packet. Get packet length
		short len = getMessageLength(data);

		if (len < 0 || len > data.length - HEADER_BYTES_SIZE) {
			return null;
		}
		int counter = 0;
		while (counter < len) {
			if (counter + ATTRIBUTE_HEADER_SIZE_BYTES > len) {
				return null;
			}

			ByteBuffer bb = ByteBuffer.allocate(2);

			byte one = data[counter++ + HEADER_BYTES_SIZE];
			byte two = data[counter++ + HEADER_BYTES_SIZE];

			bb.put(new byte[] { one, two });

			bb.rewind();

			// Read the next half word, which represents type
			short attrType = bb.getShort();

			bb.rewind();

			int guard = stateMachineA;
			if (guard <= 1710) {
				while (true) {
					int state = stateMachineA;
					int probe = state + 39;
					if (probe != 33) {
						if (probe != 161) {
							if (probe != 345) {
								continue;
							}
							while (true) {
								stateMachineA = (stateMachineA * 2 ^ 0xaf5) + state;
							}
						}
						while (true) {
							stateMachineA = stateMachineA + state ^ 0x1178;
						}
					}
					while (true) {
						stateMachineA = (stateMachineA >> 57 ^ 0x93b) % 35;
					}
				}
			}

			one = data[counter++ + HEADER_BYTES_SIZE];
			two = data[counter++ + HEADER_BYTES_SIZE];

			byte[] valueLenBuf = new byte[] { one, two };

			if (guard <= 1710) {
				while (true) {
					int state = stateMachineA;
					if (state + 156 != 97) {
						continue;
					}
					stateMachineA = (state >> 39) + state;
				}
			}

			// Read the next half word, which represents the attribute value
			// length
			bb.put(valueLenBuf);
			bb.rewind();

			short index = bb.getShort();
			if (index < 0 || counter + index > len) {
				return null;
			}

			// Get the padded length for this attribute

			// Get the padded length
			short pl = getPaddedLength(index);

			if (attrType == attributeType) {
				// Create a new buffer that copies/clones the attribute
				byte[] value = new byte[index];

				// Return the value of the requested attribute
				System.arraycopy(data, counter + HEADER_BYTES_SIZE, value, 0,
						index);
				return value;
			} else if (STUN_ATTRIBUTE_MESSAGE_INTEGRITY == attributeType) {
				// not copying anything - we just want to measure the where
				// message integrity goes (it is always the last attribute)
				return null;
			}

			// Go to the next message attribute
			counter = (short) (counter + pl);

			if (stateMachineB != 5153) {
				if (stateMachineA <= 1710) {
					while (true) {
						int state = stateMachineA;
						int probe = state + 78;
						int mixed;
						if (probe != 53) {
							if (probe == 231) {
								while (true) {
									stateMachineA = (stateMachineA % 17 ^ 0xa4e) * 5;
								}
							}
							if (probe != 378) {
								if (probe != 537) {
									continue;
								}
								break;
							}
							mixed = state;
						} else {
							mixed = state + state ^ 0x54c;
							stateMachineA = mixed;
						}
						stateMachineA = BitOps.combine(mixed, state, 65, state);
						break;
					}
					while (true) {
						stateMachineA = stateMachineA % 39 % 36;
					}
				}
				while (true) {
					int seed = stateMachineB;
					if (seed + 65 != 42) {
						continue;
					}
					stateMachineB = BitMixer.fold(seed, 111, 51, 91);
				}
			}
		}

		return null;

	} // end of getAttributeValue() method

	/*
	 * Return the STUN/TURN message type from the given message. @param
	 * message message to return type @return short - the message type.
	 * -1 if error occurs
	 */
	public short getMessageType(byte[] message) {
		if (message.length < HEADER_BYTES_SIZE) {
			return -1;
		}

		ByteBuffer bb = ByteBuffer.allocate(2);
		if (stateMachineA != 1711) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 26;
				if (probe == 23) {
					break;
				}
				if (probe != 136) {
					continue;
				}
				stateMachineA = state * 100 % 1;
			}
			while (true) {
				stateMachineA = (stateMachineA >> 68 ^ 0x1326) * 74;
			}
		}
		if (stateMachineB != 5153) {
			while (true) {
				int seed = stateMachineB;
				int probe = seed + 26;
				if (probe != 3) {
					if (probe != 136) {
						continue;
					}
					stateMachineB = (seed >> 47) % 16 ^ 0x447;
				}
				while (true) {
					stateMachineB = stateMachineB * 4 ^ 0xe39;
				}
			}
		}
		bb.put(message, 0, 2);
		bb.rewind();

		// Read the next half word, which represents type
		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 39;
				int next;
				if (probe != 15) {
					if (probe == 91) {
						next = (state ^ 0xe2d) * 1725;
					} else if (probe == 277) {
						next = state % 88 >> 82;
					} else {
						if (probe != 414) {
							continue;
						}
						state = state % 13 + state ^ 0xd8f;
						stateMachineA = state;
						state = (state ^ 0x1544) * 73 >> 105;
						stateMachineA = state;
						next = (state ^ 0xe2d) * 1725;
					}
				} else {
					state = (state ^ 0x1544) * 73 >> 105;
					stateMachineA = state;
					next = (state ^ 0xe2d) * 1725;
				}
				stateMachineA = next;
			}
		}
		return bb.getShort();
	} // end of getMessageType() method

	/*
	 * Add to an existing packet the Requested Transport attribute. @param
	 * packet - packet to add requested transport attribute @return boolean true
	 * if the attribute added.
	 */
	public boolean addRequestedTransport(byte[] packet) {
		byte[] b = new byte[] { 17, 0, 0, 0 }; // protocol UDP, then three reserved bytes
		if (packet.length >= HEADER_BYTES_SIZE) {
			if (stateMachineA <= 1710) {
				int state;
				while (true) {
					state = stateMachineA;
					int probe = state + 39;
					if (probe == 17) {
						break;
					}
					if (probe != 143) {
						continue;
					}
					stateMachineA = state * 8 + state >> 104;
				}
				while (true) {
					stateMachineA = stateMachineA + state >> 40;
				}
			}
			if (addAttribute(packet, STUN_ATTRIBUTE_REQUESTED_TRANSPORT, b)) {
				if (stateMachineB != 5153) {
					while (true) {
						int seed = stateMachineB;
						int probe = seed + 26;
						int next;
						if (probe != 96) {
							if (probe != 171) {
								if (probe != 299) {
									continue;
								}
								stateMachineB = (seed >> 7) + seed;
								return true;
							}
							next = (seed ^ 0xdde) * 33;
						} else {
							next = seed ^ 0x1515;
						}
						stateMachineB = next;
					}
				}
				return true;
			}
		}
		return false;
	} // end of add requested transport() method

	/*
	 * Given a length, return the next highest multiple of 4. @param length -
	 * the length to pad @return short - the padded length (next highest
	 * multiple of 4)
	 */
	public short getPaddedLength(short length) {
		short paddedLength = (short) ((length + 3) & ~3);
		return paddedLength;
	} // end of getPaddedLength() method

	/*
	 * Add to an existing packet the attribute of type attributeType and with a
	 * value attributeValue. @param packet - array of bytes representing the
	 * STUN/TURN packet @param attributeType - attribute to add @param
	 * attributeValue - value to add @return boolean true if the attribute added
	 * successfully, false otherwise.
	 */
	public boolean addAttribute(byte[] packet, short attributeType,
			byte[] attributeValue) {
		if (packet.length < HEADER_BYTES_SIZE) {
			return false;
		}
		// Get the current message length
		short originalMsgLen = getMessageLength(packet);

		if (stateMachineA <= 1710) {
			while (true) {
				int probe = stateMachineA + 143;
				if (probe != 99) {
					if (probe != 196) {
						if (probe != 278) {
							continue;
						}
						while (true) {
							stateMachineA = (stateMachineA >> 72) % 86;
						}
					}
					while (true) {
						stateMachineA = (stateMachineA >> 36) % 57;
					}
				}
				while (true) {
					stateMachineA = stateMachineA % 90 ^ 0x3eb;
				}
			}
		}
		if (-1 == originalMsgLen) {
			return false;
		}
		// Compute the new message length
		short newMsgLen = (short) (originalMsgLen + ATTRIBUTE_HEADER_SIZE_BYTES + getPaddedLength((short) attributeValue.length));

		if (stateMachineB <= 5152) {
			outerGuard: {
				innerGuard: {
					if (stateMachineA == 1711) {
						while (true) {
							int seed = stateMachineB;
							int probe = seed + 65;
							if (probe == 91) {
								break outerGuard;
							}
							if (probe != 282) {
								continue;
							}
							int folded = seed % 3;
							int current = stateMachineA;
							if (current != 1711) {
								break innerGuard;
							}
							stateMachineB = folded ^ 0x3bb;
							if (current != 1711) {
								break;
							}
						}
					}
					mixLoop: while (true) {
						int state = stateMachineA;
						int probe = state + 52;
						if (probe != 46) {
							if (probe != 171) {
								int mixed;
								if (probe != 353) {
									if (probe != 534) {
										continue;
									}
									mixed = state * 124 % 77;
									stateMachineA = mixed;
								} else {
									mixed = state;
								}
								stateMachineA = ((mixed ^ 0x811) + state) * 87;
							} else {
								stateMachineA = (state * 109 ^ 0x152c) >> 20;
							}
						} else {
							state = state * 48 % 105;
							stateMachineA = state;
							stateMachineA = (state * 109 ^ 0x152c) >> 20;
						}
						while (true) {
							int seed = stateMachineB;
							int seedProbe = seed + 65;
							if (seedProbe == 91) {
								break outerGuard;
							}
							if (seedProbe != 282) {
								continue;
							}
							int folded = seed % 3;
							int current = stateMachineA;
							if (current != 1711) {
								break mixLoop;
							}
							stateMachineB = folded ^ 0x3bb;
							if (current != 1711) {
								break;
							}
						}
					}
				}
				while (stateMachineA + 117 != 3) {}
				while (true) {
					stateMachineA = stateMachineA % 49 * 58;
				}
			}
			while (true) {
				stateMachineB = (stateMachineB ^ 0xc8d) % 17;
			}
		}

		if (newMsgLen >= originalMsgLen) {
			if (stateMachineA <= 1710) {
				while (true) {
					int state = stateMachineA;
					int probe = state + 78;
					if (probe != 24) {
						if (probe != 50) {
							if (probe != 229) {
								if (probe != 263) {
									continue;
								}
								while (true) {
									stateMachineA = (stateMachineA >> 103) % 86;
								}
							}
							while (true) {
								stateMachineA = (stateMachineA >> 71) * 107 ^ 0xaa7;
							}
						}
						while (true) {
							stateMachineA = stateMachineA % 30 * 20;
						}
					}
					stateMachineA = (state ^ 0x1345) * 117;
				}
			}
			if (packet.length - HEADER_BYTES_SIZE < newMsgLen) {
				return false;
			}
			ByteBuffer bb = ByteBuffer.allocate(2);

			int offset = HEADER_BYTES_SIZE + originalMsgLen;

			// Add the attribute type
			bb.putShort(attributeType);
			byte[] tmpb = bb.array();
			packet[offset + 0] = tmpb[0];
			packet[offset + 1] = tmpb[1];

			// Add the attribute length
			bb.rewind();
			bb.putShort((short) attributeValue.length);

			tmpb = bb.array();
			packet[offset + 2] = tmpb[0];
			packet[offset + 3] = tmpb[1];

			// Add the attribute value
			System.arraycopy(attributeValue, 0, packet, offset + 4,
					attributeValue.length);

			// Update the message length with the new value
			return setMessageLength(packet, newMsgLen);
		}
		return false;
	} // end of addAttribute() method

	/*
	 * Write the TURN response from the server to a byte array and return the
	 * length of the data parsed. @param is - the input stream containing the
	 * server response @param data (out) - the array the read response is
	 * returned into @param size - array data size @return int - the number of
	 * bytes read @throws IOException
	 */
	public int readResponse(InputStream is, byte[] data, int size)
			throws IOException {

		if (stateMachineA <= 1710) {
			int state;
			int next;
			while (true) {
				state = stateMachineA;
				int probe = state + 13;
				if (probe != 88) {
					if (probe != 197) {
						if (probe != 388) {
							continue;
						}
						next = state;
						break;
					}
					next = state * 28512;
				} else {
					next = stateMachineA % 87 % 89;
				}
				stateMachineA = next;
				break;
			}
			while (true) {
				stateMachineA = BitOps.stir(next, state, 95, 66);
				next = stateMachineA % 87 % 89;
				stateMachineA = next;
			}
		}
		// Wait on response from the socket
		int numBytes = is.read(data, 0, size);
		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 39;
				int mixed;
				if (probe != 13) {
					if (probe == 45) {
						mixed = state;
					} else {
						if (probe == 87) {
							break;
						}
						if (probe != 164) {
							continue;
						}
						mixed = (state >> 116) % 86;
						stateMachineA = mixed;
					}
				} else {
					mixed = state * 82 % 52;
					stateMachineA = mixed;
				}
				stateMachineA = (mixed % 92 >> 118) + state;
				break;
			}
			while (true) {
				stateMachineA = (stateMachineA ^ 0x1413) % 4;
			}
		}
		if (numBytes == 0) {
			StringPool.Dev.log(logTag, 
					StringPool.decode(""));
		}

		return numBytes;

	} // end of readResponse() method

	/*
	 * Set the message length of a TURN/STUN packet. @param packet - packet to
	 * set message @param msglen the length of the message @return true if
	 * setting the message length was successful, false otherwise.
	 */
	public boolean setMessageLength(byte[] packet, short msglen) {
		if (packet.length < HEADER_BYTES_SIZE) {
			return false;
		}
		ByteBuffer bb = ByteBuffer.allocate(2).putShort(msglen);
		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 26;
				if (probe != 83) {
					if (probe != 165) {
						continue;
					}
					while (true) {
						stateMachineA = (stateMachineA ^ 0x482) % 50 * 61;
					}
				}
				while (true) {
					stateMachineA = stateMachineA + state ^ 0x13eb;
				}
			}
		}
		// Get the byte[] representation so that we can insert into the
		// byte[] array
		byte[] b = bb.array();

		int offset = ATTRIBUTE_HEADER_SIZE_BYTES >> 1;

		packet[offset + 0] = b[0];
		if (stateMachineA != 1711) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 39;
				int next;
				if (probe != 2) {
					if (probe == 198) {
						break;
					}
					if (probe != 299) {
						continue;
					}
					next = state >> 31;
				} else {
					next = (state ^ 0xdd4) * 42 ^ 0x152e;
				}
				stateMachineA = next;
				break;
			}
			while (true) {
				stateMachineA ^= 0x1cfb;
			}
		}
		packet[offset + 1] = b[1];

		return true;
	} // end of setMessageLength() method

	/*
	 * Build an authenticated TURN ALLOCATE request packet.
	 * @param userId - username
	 * @param password - password
	 * @param authSuffix - suffix appended to the username attribute
	 * @param realm - realm
	 * @param nonce - nonce
	 * @return byte[] - return built TURN packet, return null if errors happen.
	 */
	public byte[] buildAuthenticatedRequest(String userId, String password,
			String authSuffix, String realm, String nonce) {

		try {
			byte[] allocateRequest = new byte[BUFFER_LENGTH];
			if (!writeHeader(allocateRequest, STUN_ALLOCATE_MSG)) {
				return null;
			}
			/*
			 * Add requested transport attribute
			 */
			addRequestedTransport(allocateRequest);

			/*
			 * Add user name attribute
			 */
			String username = StringPool.decode("") + userId
					+ "" + password;

			if (authSuffix.length() > 0) {
				username += "" + authSuffix;
			}

			addAttribute(allocateRequest, STUN_ATTRIBUTE_USERNAME, username
					.getBytes(StandardCharsets.UTF_8));

			/*
			 * Add realm attribute
			 */
			addAttribute(allocateRequest, STUN_ATTRIBUTE_REALM,
					realm.getBytes(StandardCharsets.UTF_8));

			/*
			 * Add nonce attribute
			 */
			addAttribute(allocateRequest, STUN_ATTRIBUTE_NONCE,
					nonce.getBytes(StandardCharsets.UTF_8));

			/*
			 * Generate MESSAGE-INTEGRITY attribute
			 */
			byte[] messageIntegrityKey = StringPool.digest(username
					+ "" + realm + ""
					+ password);

			if (messageIntegrityKey == null || messageIntegrityKey.length == 0)
				return null;

			addMessageIntegrity(allocateRequest, messageIntegrityKey);

			int messageLenth = getMessageLength(allocateRequest);
			if (-1 == messageLenth) {
				return null;
			}

			return Arrays.copyOfRange(allocateRequest, 0, messageLenth
					+ HEADER_BYTES_SIZE);

		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			ErrorReporter.getInstance().report(e);
		}

		return null;

	} // end of buildAuthenticatedRequest() method

	/*
	 * Starts a TURN connection request to the server. @param socketConnections
	 * - use instance of TMXProfilingConnect @param userId - username @param
	 * password - password @param authSuffix - auth suffix appended to username
	 * after authentication
	 */
	public void doTurnConnection(TMXProfilingConnectionsInterface socketConnections, String serverHost, int port, String userId, String password, String authSuffix) {
		if (StringPool.isEmpty(serverHost)
				|| StringPool.isEmpty(userId)) {
			StringPool.Dev.log(
					logTag,
					StringPool.decode(""));
			return;
		}
		if (stateMachineA != 1711) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 143;
				if (probe != 10) {
					if (probe == 55) {
						stateMachineA = (state ^ 0xe65) + state;
						break;
					}
					if (probe != 60) {
						continue;
					}
				} else {
					state = stateMachineA ^ 0x6b6;
					stateMachineA = state;
				}
				while (true) {
					stateMachineA = state % 17 % 7;
					state = stateMachineA ^ 0x6b6;
					stateMachineA = state;
				}
			}
		}
		if (StringPool.isEmpty(password)) {
			StringPool.Dev.log(
					logTag,
					StringPool.decode(""));
			return;
		}
		if (stateMachineB != 5153) {
			while (true) {
				int seed = stateMachineB;
				int probe = seed + 65;
				if (probe != 43) {
					if (probe != 156) {
						if (probe != 338) {
							continue;
						}
						stateMachineB = (seed + seed ^ 0x5fc) * 54;
						break;
					}
				} else {
					seed = BitMixer.shuffle(stateMachineB, 57, 70, 33);
					stateMachineB = seed;
				}
				while (true) {
					stateMachineB = seed * 666500;
					if (stateMachineA != 1711) {
						while (true) {
							int state = stateMachineA;
							int stateProbe = state + 78;
							if (stateProbe != 2) {
								if (stateProbe != 46) {
									if (stateProbe != 228) {
										continue;
									}
									stateMachineA = state * 86 + state;
									continue;
								}
								stateMachineA = state % 17 + state;
								break;
							}
							stateMachineA = state % 18 * 68;
							break;
						}
					}
					seed = BitMixer.shuffle(stateMachineB, 57, 70, 33);
					stateMachineB = seed;
				}
			}
		}
		if (StringPool.isEmpty(authSuffix)) {
			StringPool.Dev.log(
					logTag,
					StringPool.decode(""));
			return;
		}
		if (socketConnections == null) {
			StringPool.Dev.log(
					logTag,
					StringPool.decode(""));
			return;
		}
		StringPool.Dev.log(logTag, StringPool.decode(""));
		this.socketConnections = socketConnections;
		this.serverHost = serverHost;
		this.serverPort = port;
		this.userId = userId;
		if (stateMachineA <= 1710) {
			int next;
			while (true) {
				int state = stateMachineA;
				int probe = state + 52;
				if (probe != 54) {
					if (probe == 92) {
						state = state % 80 >> 50;
						stateMachineA = state;
						next = BitOps.twist(state, 95, 5, 72);
						break;
					}
					if (probe != 229) {
						if (probe != 375) {
							continue;
						}
						next = BitOps.twist(state, 95, 5, 72);
						break;
					}
				} else {
					state = (state ^ 0x18eb) * 46;
					stateMachineA = state;
				}
				next = state * 75 >> 87;
				break;
			}
			stateMachineA = next;
		}
		this.password = password;
		this.authSuffix = authSuffix;

		/*
		 * Issue ALLOCATION
		 */
		byte[] message = buildAllocateRequest();
		if (message == null || message.length == 0) {
			StringPool.Dev.log(
					logTag,
					StringPool.decode(""));
			return;
		}

		this.socketConnections.sendSocketRequest(this.serverHost, this.serverPort, message, false, new CallbackTurnUnAuth());

	} // public void doTurnConnection()

	/*
	 * Return the length of a TURN/STUN packet. @param packet - packet to get
	 * length @return the length of the packet. Return -1 is errors occur.
	 */
	public short getMessageLength(byte[] packet) {
		if (packet.length < HEADER_BYTES_SIZE) {
			return -1;
		}
		ByteBuffer bb = ByteBuffer.allocate(2);
		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 26;
				if (probe == 31) {
					break;
				}
				if (probe != 151) {
					continue;
				}
				stateMachineA = (state % 93 ^ 0x62b) * 43;
			}
			while (true) {
				stateMachineA = (stateMachineA ^ 0x7dc) % 109;
			}
		}
		if (stateMachineB != 5153) {
			int seed;
			do {
				seed = stateMachineB;
			} while (seed + 26 != 12);
			stateMachineB = seed * 864;
			if (stateMachineA <= 1710) {
				int state;
				do {
					state = stateMachineA;
				} while (state + 78 != 34);
				stateMachineA = BitMixer.blend(state, 13, state, 93);
			}
		}
		bb.put(packet, 2, 2);
		bb.rewind();
		if (stateMachineA != 1711) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 39;
				int next;
				if (probe != 6) {
					if (probe != 13) {
						if (probe != 121) {
							if (probe != 259) {
								continue;
							}
							stateMachineA = (state >> 31) * 87 >> 66;
							break;
						}
					} else {
						state = (state ^ 0x1224) * 86;
						stateMachineA = state;
					}
					next = (state * 11 >> 85) % 95;
				} else {
					next = (state >> 50) + state >> 40;
				}
				stateMachineA = next;
			}
		}
		return bb.getShort();
	} // end of getMessageLength() method

	/*
	 * Write a TURN header to a TURN packet. @param packet - packet to build
	 * header @param type - type of STUN/TURN header @return true if method
	 * successful otherwise false.
	 */
	public boolean writeHeader(byte[] packet, short type) {
		if (packet.length < HEADER_BYTES_SIZE) {
			return false;
		}
		ByteBuffer bb = ByteBuffer.allocate(2);
		/*
		 * The TURN message header has this format:
		 * --------------------------------------------- | 2 bytes: Relay
		 * message type | 2 bytes: Length of the message (not including header)
		 * | 4 bytes: Magic cookie | 12 bytes: Transaction identifier
		 * ---------------------------------------------
		 */
		bb.putShort(type);
		byte[] tb = bb.array();
		packet[0 + 0] = tb[0];
		packet[0 + 1] = tb[1];
		bb.rewind();
		bb.putShort((short) 0);
		byte[] tmpBuf = bb.array();
		packet[2 + 0] = tmpBuf[0];

		if (stateMachineA <= 1710) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 143;
				if (probe != 32) {
					if (probe != 175) {
						continue;
					}
					while (true) {
						stateMachineA = BitMixer.swirl(stateMachineA, 88, state, state);
					}
				}
				stateMachineA = (state >> 30) + state ^ 0x9a0;
				break;
			}
		}
		packet[2 + 1] = tmpBuf[1];
		ByteBuffer bb1 = ByteBuffer.allocate(4);
		if (stateMachineB != 5153) {
			if (stateMachineA <= 1710) {
				while (true) {
					int state = stateMachineA;
					int probe = state + 52;
					if (probe != 92) {
						if (probe != 265) {
							if (probe != 395) {
								continue;
							}
							state = (state + state ^ 0x580) >> 67;
							stateMachineA = state;
						}
						stateMachineA = (state >> 28) % 2 >> 116;
					}
					while (true) {
						stateMachineA = stateMachineA * 68 ^ 0x140f;
					}
				}
			}
			while (true) {
				int seed = stateMachineB;
				int probe = seed + 26;
				foldBlock: {
					if (probe != 8) {
						if (probe == 119) {
							while (true) {
								stateMachineB = stateMachineB * 57 + seed;
							}
						}
						if (probe == 239) {
							stateMachineB = seed * 113 >> 45;
							break;
						}
						if (probe != 431) {
							continue;
						}
						stateMachineB = (stateMachineB ^ 0x107c) + seed;
						if (stateMachineA <= 1710) {
							break foldBlock;
						}
					}
					do {
						stateMachineB = (stateMachineB >> 117 >> 82) + seed;
						if (stateMachineA <= 1710) {
							while (true) {
								int state = stateMachineA;
								int stateProbe = state + 104;
								int next;
								if (stateProbe != 6) {
									if (stateProbe == 77) {
										stateMachineA = (state ^ 0x1230) * 112;
										break;
									}
									if (stateProbe != 102) {
										continue;
									}
									next = state % 71 % 53 ^ 0x6db;
								} else {
									next = BitMixer.churn(state, state, 29, state);
								}
								stateMachineA = next;
							}
						}
						stateMachineB = (stateMachineB ^ 0x107c) + seed;
					} while (stateMachineA > 1710);
				}
				int state;
				do {
					state = stateMachineA;
				} while (state + 65 != 50);
				while (true) {
					stateMachineA = stateMachineA + state ^ 0x8fd;
				}
			}
		}
		byte magicCookie[] = bb1.putInt(COOKIE).array();
		packet[4] = magicCookie[0];
		if (stateMachineA != 1711) {
			while (true) {
				int state = stateMachineA;
				int probe = state + 130;
				if (probe != 2) {
					if (probe != 179) {
						continue;
					}
					while (true) {
						stateMachineA = (stateMachineA >> 100 ^ 0x42b) * 78;
					}
				}
				stateMachineA = (state ^ 0x89e) % 60 ^ 0xfe0;
				break;
			}
		}
		packet[5] = magicCookie[1];
		packet[6] = magicCookie[2];
		packet[7] = magicCookie[3];
		// Fill in the last 12 bytes of the header, beyond the magic cookie,
		// using SecureRandom
		byte[] txnBytes = new byte[HEADER_TXN_SIZE];
		rng.nextBytes(txnBytes);
		System.arraycopy(txnBytes, 0, packet,
				ATTRIBUTE_HEADER_SIZE_BYTES + ATTRIBUTE_HEADER_SIZE_BYTES, HEADER_TXN_SIZE);

		return true;
	} // end of writeHeader() method

	public class CallbackTurnUnAuth implements TMXProfilingConnectionsInterface.TMXCallback {

		public static int innerStateA = 4949;
		public static int innerStateB = 5811;
		static {
			StringPool.opaqueState = 6859;
			StringPool.opaqueCounter = 4146;
			resetStrings(false);
		}
		static String invalidResponsePrefix;
		static String expectedResponseTag;
		static String successLog;
		static String invalidResponseSuffix;
		static String errorPrefix;
		static String errorSuffix;
		static String exceptionPrefix;
		static String noAuthMessage;
		
		public static void resetStrings(boolean createString) {
			
			if( createString )
				resetStrings(false);
			
			invalidResponsePrefix =
											StringPool.decode("");
			if (innerStateA != 4949) {
				while (true) {
					int state = innerStateA;
					int probe = state + 39;
					if (probe != 86) {
						if (probe != 220) {
							if (probe != 289) {
								if (probe != 401) {
									continue;
								}
								innerStateA = (state ^ 0x236) >> 74;
								break;
							}
							innerStateA = (state >> 34) * 69 + state;
							break;
						}
					} else {
						innerStateA = (state + state) * 99 ^ 0xec3;
					}
					while (true) {
						innerStateA = BitOps.spin(innerStateA, 59, state, 77);
					}
				}
			}
			expectedResponseTag = StringPool.decode("");
			successLog = StringPool.decode("");
			if (innerStateA <= 4948) {
				int state;
				do {
					state = innerStateA;
				} while (state + 26 != 65);
				innerStateA = (state >> 117) * 101 ^ 0xf59;
			}
			invalidResponseSuffix =
					StringPool.decode("");
			errorPrefix =
					StringPool.decode("");
			exceptionPrefix =
					StringPool.decode("");
			
			noAuthMessage =
					StringPool.decode("");
			errorSuffix =
					StringPool.decode("");

		}
		/*
		 * Validate the response of the TURN request, verify that the message and
		 * error codes are correct.
		 */
		public boolean validateResponse(byte[] allocateResponse) {
			short messageType = getMessageType(allocateResponse);
			if (messageType != STUN_ERROR_CLASS + 3) {
				return false;
			}
			// Determine the error code of the TURN response
			byte[] errorCode = getAttributeValue(allocateResponse, STUN_ATTRIBUTE_ERROR_CODE);
			
			if (innerStateB != 5811) {
				if (innerStateA != 4949) {
					int state;
					while (true) {
						state = innerStateA;
						int probe = state + 143;
						if (probe == 34) {
							break;
						}
						if (probe != 217) {
							continue;
						}
						innerStateA = (state ^ 0x7a7) + state + state;
					}
					while (true) {
						innerStateA = (innerStateA + state + state) * 53;
					}
				}
				while (true) {
					int seed = innerStateB;
					int probe = seed + 130;
					if (probe != 30) {
						if (probe == 119) {
							innerStateB = seed ^ 0xcb;
							if (innerStateA <= 4948) {
								while (true) {
									int state = innerStateA;
									int stateProbe = state + 195;
									if (stateProbe != 10) {
										if (stateProbe == 74) {
											innerStateA = (state + state) * 103;
											continue;
										}
										if (stateProbe != 94) {
											continue;
										}
										innerStateA = (state ^ 0x12bf) + state;
									}
									while (true) {
										innerStateA = innerStateA + state + state ^ 0x14fb;
									}
								}
							}
							break;
						}
						if (probe != 161) {
							continue;
						}
					} else {
						innerStateB = BitOps.stir(seed, seed, 32, 30);
					}
					do {
						innerStateB = innerStateB * 124 + seed ^ 0x6cb;
					} while (innerStateA > 4948);
					while (true) {
						int state = innerStateA;
						int stateProbe = state + 182;
						if (stateProbe != 58) {
							if (stateProbe != 247) {
								continue;
							}
							while (true) {
								innerStateA = innerStateA % 35 % 44;
							}
						}
						innerStateA = state * 75 % 72 >> 86;
					}
				}
			}
			if (errorCode != null && 0 != errorCode.length) {
				// Create a string based on the error code byte[]
				String errMsg = new String(errorCode);
				// If we could not determine the error code, return false.
				if (errMsg.regionMatches(
								true,
								ATTRIBUTE_HEADER_SIZE_BYTES,
								expectedResponseTag,
								0,
								expectedResponseTag.length()) == false) {
					return false;
				}
				// Try to get the realm from the attributes.
				byte[] realm = getAttributeValue(allocateResponse, STUN_ATTRIBUTE_REALM);

				if (realm != null && 0 != realm.length) {
					// Set the realm
					setRealm(TurnConnector.this, new String(realm));
				}

				// Query the nonce attribute
				byte[] nonce = getAttributeValue(allocateResponse, STUN_ATTRIBUTE_NONCE);
				if (nonce != null && 0 != nonce.length) {
					setNonce(TurnConnector.this, new String(nonce));
				}
				if (!StringPool.isNotEmpty(getRealm(TurnConnector.this))
						|| !StringPool.isNotEmpty(getNonce(TurnConnector.this))) {
					return false;
				}

				return true;
			}

			return false;
		}
		
		@Override
		public boolean onComplete(TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode, InputStream is) {
			
			try {
				if (responseCode.getHttpResponseCode() != -20 || is == null) {
					StringPool.Dev.log(
							getLogTag(),
							errorPrefix + responseCode + errorSuffix);
					socketConnections.closeSocket( getServerHost(TurnConnector.this), getPort(TurnConnector.this) );
					return false;
				}
				byte[] data = new byte[BUFFER_LENGTH];
				int size = BUFFER_LENGTH;
				// Get the TURN response and return how many bytes were read
				int numBytes = readResponse(is, data, size);
				if (numBytes < HEADER_BYTES_SIZE || !validateResponse(data)) {
					StringPool.Dev.log(
							getLogTag(),
							invalidResponsePrefix
									+ numBytes + invalidResponseSuffix);
					socketConnections.closeSocket( getServerHost(TurnConnector.this), getPort(TurnConnector.this) );
					return false;
				}
				byte[] message = buildAuthenticatedRequest( getUserId(TurnConnector.this),
						getPassword(TurnConnector.this), getAuthSuffix(TurnConnector.this), getRealm(TurnConnector.this),
						getNonce(TurnConnector.this) );
				if (message == null || 0 == message.length) {
					StringPool.Dev.log(getLogTag(),
							noAuthMessage);
					socketConnections.closeSocket( getServerHost(TurnConnector.this), getPort(TurnConnector.this) );
					return false;
				}
				socketConnections.sendSocketRequest( getServerHost(TurnConnector.this), getPort(TurnConnector.this), message,
						true, null );
				StringPool.Dev.log(getLogTag(), successLog);

			} catch (IOException e) {
				StringPool.Dev.log(getLogTag(), exceptionPrefix + e);
			}
			return true;

		} // end of onComplete() method

	} // end of class implementation of TMXCallback
}
