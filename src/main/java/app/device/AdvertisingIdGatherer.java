/*
 * Binds to an advertising-ID service over Android IPC and reads the ID once through a raw binder
 * transaction. bindToGooglePlayService starts the bind, and the system later calls
 * AdvertisingServiceConnection.onServiceConnected, which stores the binder and releases a
 * one-count latch that getAdvertisingId waits on. getAdvertisingId then calls getId, which sends
 * FIRST_CALL_TRANSACTION carrying the interface token and reads the reply string. Calls must go
 * bind first, then getAdvertisingId, which unbinds in its finally block whenever a context is
 * held, so each bind serves one read.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BitOps;
import unnamed.BitMixer;

public class AdvertisingIdGatherer implements GoogleInfo.GoogleInfoGathererInterface {
	public static int scrambleStateA;
	private static String logTag;
	public static int scrambleStateB;
	/**
	 * One-shot gate shared with the connection: the count drops from 1 to 0 on the first non-null
	 * connect and is never reset, so later awaits on this instance return at once.
	 */
	private final CountDownLatch connectedLatch = new CountDownLatch(1);
	/**
	 * Built with the same latch so the binding callback and the waiting thread meet on one object.
	 */
	private final AdvertisingServiceConnection serviceConnection = new AdvertisingServiceConnection(connectedLatch);
	/**
	 * Set only after a valid holder is seen; getAdvertisingId uses it to unbind and then clears
	 * it, so a second call does not unbind again.
	 */
	private Context boundContext;

	static {
		StringPool.scrambleSeedA = 3496;
		StringPool.scrambleSeedA = 6859;
		scrambleStateA = 4047;
		StringPool.scrambleSeedB = 3616;
		StringPool.scrambleSeedB = 4146;
		scrambleStateB = 2322;
		logTag = StringPool.tagFor(AdvertisingIdGatherer.class);
	}

	public AdvertisingIdGatherer() {
	}

	static public String getLogTag() {
		return logTag;
	}

	@Override
	public boolean bindToGooglePlayService(ContextHolder ctxHolder) {
		if (ctxHolder == null || ctxHolder.context == null) {
			StringPool.log(logTag, StringPool.decode(""));
			return false;
		}

		Intent serviceIntent = new Intent(StringPool.decode(""));
		serviceIntent.setPackage(StringPool.decode(""));
		boundContext = ctxHolder.context;
		return boundContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public String getAdvertisingId(int timeout) {
		try {
			// Waits up to timeout milliseconds; a zero or negative timeout returns at once and
			// yields the ID only if the service has already connected. On timeout the message is
			// logged and control falls through to the final return null.
			if (connectedLatch.await(timeout, TimeUnit.MILLISECONDS)) {
				return serviceConnection.getId();
			} else {
				StringPool.Dev.log(logTag, StringPool.decode(""));
			}
		} catch (InterruptedException ie) {
			StringPool.Dev.log(logTag, StringPool.decode(""), ie.toString());
			ErrorReporter.getInstance().report(ie);
			// scrambleStateB starts at 2322, which equals 0x912, so while it keeps that value the
			// XOR is zero, this block is skipped, and an interrupt ends in the finally block and
			// the final return null.
			if ((scrambleStateB ^ 0x912) != 0) {
				if ((scrambleStateA ^ 0xfcf) != 0) {
					while (true) {
						int value = scrambleStateA;
						int key = value + 39;
						if (key == 52) {
							break;
						}
						if (key != 170) {
							if (key != 223) {
								if (key != 337) {
									continue;
								}
							} else {
								value = value * 48 % 67;
								scrambleStateA = value;
							}
						} else {
							value += value ^ 0xfdd;
							scrambleStateA = value;
							value = value * 48 % 67;
							scrambleStateA = value;
						}
						scrambleStateA = (value >> 56) * 17 ^ 0xdca;
					}
					while (true) {
						scrambleStateA = scrambleStateA * 22 >> 111;
					}
				}
				int state;
				int mixed;
				while (true) {
					state = scrambleStateB;
					int key = state + 26;
					if (key == 62) {
						mixed = state % 14 % 55 >> 1;
						scrambleStateB = mixed;
						if (scrambleStateA <= 4046) {
							while (true) {
								int current = scrambleStateA;
								int innerKey = current + 78;
								int next;
								if (innerKey != 50) {
									if (innerKey != 152) {
										continue;
									}
									next = current;
								} else {
									next = current % 15 * 20 ^ 0xfa8;
									scrambleStateA = next;
								}
								scrambleStateA = (next ^ 0x75f) + current;
							}
						}
						break;
					}
					if (key == 199) {
						mixed = state * 112 + state;
						scrambleStateB = mixed;
						break;
					}
					if (key == 334) {
						mixed = state;
						break;
					}
				}
				scrambleStateB = (mixed + state) % 11;
				return null;
			}
		} catch (Exception ex) {
			// Any other exception is handed to BitMixer.logError and the method returns null.
			BitMixer.logError(ex,logTag, ex);
		} finally {
			// Runs on success, timeout and failure alike; the null check skips the unbind when
			// bind was never called or has already been undone.
			if (boundContext != null) {
				boundContext.unbindService(serviceConnection);
				boundContext = null;
			}
		}
		return null;
	}

	/**
	 * Receives the bind callbacks and turns the stored binder into an ID string. The binder field
	 * is volatile because it is written by the binding callback and read by the thread that waited
	 * on the latch.
	 */
	public static class AdvertisingServiceConnection implements ServiceConnection {
		public static int scrambleStateB;
		public static int scrambleStateA;
		static String interfaceDescriptor;
		private final CountDownLatch latch;
		private volatile IBinder binder = null;
		static String transactErrorTag;
		static {
			scrambleStateA = 1612;
			StringPool.scrambleSeedA = 6859;
			StringPool.scrambleSeedB = 4146;
			// scrambleStateA was just set to 1612, which equals 0x64c, so this block is skipped at
			// class load.
			if ((scrambleStateA ^ 0x64c) != 0) {
				while (true) {
					int value = scrambleStateA;
					int key = value + 13;
					if (key == 90) {
						while (true) {
							scrambleStateA = (scrambleStateA + value ^ 0x878) * 13;
						}
					}
					if (key == 209) {
						while (true) {
							scrambleStateA = scrambleStateA + value ^ 0x1c68;
						}
					}
					if (key != 398) {
						if (key != 555) {
							continue;
						}
						scrambleStateA = value * 90 ^ 0xa42;
						break;
					}
					scrambleStateA = value * 118 % 10;
				}
			}
			// 8871 equals 0x22a7, the value the connect and queryId paths test against.
			scrambleStateB = 8871;
			// Fills the descriptor and error tag before any transaction; loadStrings(true) only
			// runs the same assignments twice.
			loadStrings(false);
		}

		public AdvertisingServiceConnection(CountDownLatch l) {
			latch = l;
		}

		public static void loadStrings(boolean repeat) {
			if (repeat) {
				loadStrings(false);
			}
			interfaceDescriptor = StringPool.decode("");
			transactErrorTag = StringPool.decode("");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder s) {
			if (s != null) {
				if ((scrambleStateB ^ 0x22a7) != 0) {
					if (scrambleStateA <= 1611) {
						while (scrambleStateA + 39 != 62) {
						}
						while (true) {
							scrambleStateA = (scrambleStateA ^ 0xc5a) >> 62 ^ 0xb72;
						}
					}
					while (scrambleStateB + 26 != 22) {
					}
					while (true) {
						scrambleStateB = BitMixer.mix(scrambleStateB, 88, 126, 35);
						if (scrambleStateA <= 1611) {
							while (true) {
								int value = scrambleStateA;
								int key = value + 52;
								int next;
								if (key != 51) {
									if (key != 242) {
										if (key != 303) {
											if (key != 438) {
												continue;
											}
											scrambleStateA = value % 32 >> 108;
											break;
										}
										value = value % 99 >> 36;
										scrambleStateA = value;
									}
									next = (value ^ 0xbc8) % 51 >> 13;
								} else {
									next = value * 18 >> 121;
								}
								scrambleStateA = next;
							}
						}
					}
				}
				// The binder is stored before countDown so the released thread finds it in getId.
				binder = s;
				/*
				 * Unlock countdown latch lock.
				 * This will unblock the thread which is requesting the method of interface to be beginning invoked
				 * */
				latch.countDown();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the binder makes later getId calls return null, while the latch stays
			// released.
			binder = null;
		}

		public String getId() {
			String id = null;

			// Copies the volatile binder once so the null check and the call use the same
			// reference; with scrambleStateA at 1612 the <= 1611 branch below is skipped.
			IBinder b = binder;
			if (scrambleStateA <= 1611) {
				while (true) {
					int value = scrambleStateA;
					int key = value + 26;
					if (key != 8) {
						if (key != 177) {
							if (key != 179) {
								continue;
							}
							while (true) {
								scrambleStateA = (scrambleStateA ^ 0x4e5) + value;
							}
						}
						value = (value ^ 0x707) * 119 >> 84;
						scrambleStateA = value;
					}
					scrambleStateA = value >> 17 ^ 0x7ac;
				}
			}
			if (b != null) {
				id = queryId(b);
			}

			return id;
		}

		/**
		 * Returns the reply string, or null if writing the token, the transaction or the remote
		 * side throws.
		 */
		private static String queryId(IBinder service) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String id;
			scrambled:
			{
				failed:
				{
					try {
						data.writeInterfaceToken(interfaceDescriptor);
						// Flags 0 make this a synchronous call that blocks until the service
						// replies.
						service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
						// Rethrows an exception the service wrote into the reply, so a remote
						// failure lands in the catch below.
						reply.readException();
						id = reply.readString();
					} catch (Exception e) {
						StringPool.Dev.log(AdvertisingIdGatherer.getLogTag(), transactErrorTag, e.toString());
						ErrorReporter.getInstance().report(e);
						break failed;
					} finally {
						// Both parcels are recycled on every path, after the reply string has
						// already been read.
						reply.recycle();
						data.recycle();
					}
					// With scrambleStateB at 8871 this XOR is zero, so a successful read returns
					// id right here.
					if ((scrambleStateB ^ 0x22a7) != 0) {
						break scrambled;
					}
					return id;
				}
				// Reached only through break failed; the ID becomes null and, with scrambleStateB
				// at 8871, is returned on the next check.
				id = null;
				if ((scrambleStateB ^ 0x22a7) == 0) {
					return id;
				}
				if ((scrambleStateA ^ 0x64c) != 0) {
					while (true) {
						int value = scrambleStateA;
						if (value + 26 != 80) {
							continue;
						}
						scrambleStateA = value + value + value >> 2;
					}
				}
				id = null;
			}
			while (true) {
				int value = scrambleStateB;
				int key = value + 13;
				int next;
				if (key != 84) {
					if (key != 185) {
						if (key != 239) {
							if (key != 298) {
								continue;
							}
							scrambleStateB = ((value ^ 0x5fd) >> 106) % 89;
							break;
						}
					} else {
						next = (value >> 25) * 109;
						scrambleStateB = next;
						scrambleStateB = BitOps.combine(next, 30, value, 84);
					}
				} else {
					next = value;
					scrambleStateB = BitOps.combine(next, 30, value, 84);
				}
				while (true) {
					scrambleStateB = scrambleStateB * 21 + value;
				}
			}

			return id;
		}
	}
}
