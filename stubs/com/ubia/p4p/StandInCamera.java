/*
 * Stand-in camera behind the UBICAPIs stand-in (replaces the real camera reached through the
 * vendor's native P2P library). Keeps one camera's settings in memory and answers each io-ctrl
 * request of type N with a reply of type N+1 in the byte layout the app's parsers read
 * (com.cysatec.bean.AdvancedSettings writes the requests; AdvancedSettingActivity, the live view
 * screens and the setup screens read the replies), and the events recorded on its SD card (io 256-262
 * list, month and file replies; UBICAPIs plays them back).
 */
package com.ubia.p4p;

import com.ubia.IOTC.Packet;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class StandInCamera {
	static final int MODEL_NUM = 8;
	/** Firmware 2.3.16 as packed by AdvancedSettings.getVersion. */
	static final int FIRMWARE = (2 << 16) | (3 << 8) | 16;
	/** Function bits (Device.getFunction): lock 3, alexa 8, defence 9, wifi 10, reset 11,
	 * newMagic 12, downloadSd 13, autoSleep 17. */
	static final int FUNCTIONS = (1 << 3) | (1 << 8) | (1 << 9) | (1 << 10) | (1 << 11) | (1 << 12)
			| (1 << 13) | (1 << 17);
	static final int SD_TOTAL_MB = 29800;

	final String uid;
	/** Login password; null until a setup request sets one, and then any password is accepted. */
	String password;
	/** Door lock password; null until set, and then any password opens. */
	String lockPassword;
	int firmware = (MODEL_NUM << 24) | FIRMWARE;
	/** The function word of the login info; a model's own bits (UBICAPIs.setCameraFunctions). */
	int functions = FUNCTIONS;
	/** Every io-ctrl request received, in order: type and payload. */
	final java.util.List<Object[]> received = new java.util.concurrent.CopyOnWriteArrayList<>();
	byte autoSleepMinutes = 3;
	byte lightStatus;
	/** White (1) or infrared (0) light, for a camera with both. */
	byte lightMode;
	byte alexaActivated;
	/** SD card state of the login info: 0/2 in and formatted, 1 none, 3 not formatted. */
	byte sdCard = 2;
	/** The 961 reply, kept up to date by every write request. */
	final byte[] settings = new byte[264];
	/** The 59 reply body: 4 tasks of 36 bytes. */
	final byte[] pirTasks = new byte[144];
	/** As a base station: its bells (UID to state, 0 found, 1 paired) and its uplink Wi-Fi. */
	final Map<String, Short> bells = new LinkedHashMap<>();
	/** Networks the camera sees (io 60). */
	static final String[] NEARBY = {"StandInWiFi", "StandInGarden"};
	String wifiSsid = "StandInWiFi";
	String wifiPwd = "";
	/** Logins get no answer: the camera never comes online. */
	boolean unreachable;
	/** Reason a Wi-Fi config fails with (0: it succeeds) and the gateway the camera then has. */
	int setupFailure;
	String gateway = "192.168.1.1";
	/** Events recorded on the SD card by start time (epoch seconds). */
	final java.util.TreeMap<Integer, SdEvent> sdEvents = new java.util.TreeMap<>();

	/** One recorded event: length in seconds, event type, thumbnail (file type 2) and clip (file type 1). */
	static final class SdEvent {
		final int length;
		final byte event;
		final byte[] thumbnail;
		final byte[] clip;

		SdEvent(int length, byte event, byte[] thumbnail, byte[] clip) {
			this.length = length;
			this.event = event;
			this.thumbnail = thumbnail;
			this.clip = clip;
		}
	}

	StandInCamera(String uid) {
		this.uid = uid;
		putString(settings, 0, 16, "STANDIN-CAM");
		putString(settings, 16, 16, "Doorbell");
		putInt(settings, 32, firmware);
		putInt(settings, 40, SD_TOTAL_MB);
		putInt(settings, 44, 20000);
		settings[48] = '~';
		settings[49] = 1; // video quality
		settings[52] = 50; // motion sensitivity
		settings[53] = 1; // alarm mode
		settings[56] = 1; // pir
		settings[70] = 1; // osd
		settings[79] = 1; // led
		settings[80] = 30; // dormancy time
		System.arraycopy(Packet.shortToByteArray_Little((short) 15), 0, settings, 208, 2);
		settings[212] = 1; // pir alarm
		settings[213] = 1; // video to sd
		putString(settings, 214, 42, "StandInWiFi");
		settings[257] = 1; // auto set time
		bells.put("STANDINBELL000000001", (short) 0);
	}

	/**
	 * The login info (DeviceStateCallbackInterface.DeviceInfoCallbackInterface), laid out as
	 * Device.DeviceInfoCallbackInterface reads it.
	 */
	synchronized byte[] deviceInfo() {
		byte[] info = new byte[332];
		System.arraycopy(Packet.shortToByteArray_Little((short) MODEL_NUM), 0, info, 4, 2);
		byte[] mac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
		System.arraycopy(mac, 0, info, 10, 6);
		info[22] = lightStatus;
		info[24] = lightMode;
		putString(info, 50, 16, "STANDIN-CAM");
		putString(info, 66, 16, "standin");
		info[82] = 1; // ev mode
		info[83] = alexaActivated;
		putInt(info, 96, functions);
		putInt(info, 308, firmware & 0xFFFFFF);
		for (int i = 316; i < 324; i += 2) {
			info[i] = 1; // mcu, uboot, kernel, rootfs versions
		}
		info[324] = 127; // 127.0.0.1, lowest byte first
		info[327] = 1;
		info[328] = 2; // speed level
		info[329] = autoSleepMinutes;
		info[330] = sdCard;
		return info;
	}

	/**
	 * Applies request type N and returns the payload of reply N+1.
	 */
	synchronized byte[] handle(int type, byte[] data, int len) {
		byte[] req = Arrays.copyOf(data == null ? new byte[0] : data, Math.max(len, 64));
		received.add(new Object[]{type, Arrays.copyOf(req, Math.max(len, 0))});
		byte[] reply = new byte[Math.max(len, 16)];
		switch (type) {
			case 960:
				return settings.clone();
			case 804: settings[52] = (byte) Packet.byteArrayToInt_Little(req, 4); break;
			case 20: settings[56] = req[6]; break;
			case 264: settings[212] = req[6]; break;
			case 266: settings[213] = req[6]; break;
			case 1030: settings[53] = req[4]; break;
			case 784: settings[54] = (byte) Packet.byteArrayToInt_Little(req, 4); break;
			case 28: settings[79] = req[6]; break;
			case 880: settings[50] = req[4]; break;
			case 18: settings[51] = req[6]; break;
			case 16: settings[75] = req[6]; break;
			case 30: settings[80] = req[6]; break;
			case 66: settings[258] = req[6]; break;
			case 276: settings[262] = req[6]; break;
			case 274: autoSleepMinutes = req[6]; break;
			case 944:
				settings[73] = (byte) Packet.byteArrayToInt_Little(req, 4);
				settings[69] = (byte) Packet.byteArrayToInt_Little(req, 8);
				break;
			case 46: lightMode = req[6]; lightStatus = req[6]; break;
			case 48: lightStatus = req[6]; break;
			case 52:
				Arrays.fill(settings, 176, 208, (byte) 0);
				System.arraycopy(req, 40, settings, 176, Math.min(req[7] & 0xFF, 32));
				break;
			case 54: alexaActivated = 1; break;
			case 32:
			case 42:
			case 818:
				password = getString(req, 32, 32);
				if (type == 32 && req.length >= 400) {
					// a repeater's setup (AdvancedSettings.setupRelayDevice): it registers itself, its name
					// (at 144, length at 67) and new password with the camera server by the device token (at 340)
					standin.StandInServer.cameraDeviceCheckIn(uid, getString(req, 340, 60),
							getString(req, 144, req[67] & 0xFF), password, 1);
				}
				break;
			case 50: {
				String oldPwd = getString(req, 8, req[6] & 0xFF);
				boolean ok = lockPassword == null || lockPassword.equals(oldPwd);
				if (ok) {
					lockPassword = getString(req, 24, req[7] & 0xFF);
				}
				reply[7] = (byte) (ok ? 0 : 1);
				break;
			}
			case 24: {
				String pwd = getString(req, 8, req[7] & 0xFF);
				reply[7] = (byte) (lockPassword == null || lockPassword.equals(pwd) ? 0 : 1);
				break;
			}
			case 56: {
				int slot = req[5] & 0x03;
				int base = slot * 36;
				Arrays.fill(pirTasks, base, base + 36, (byte) 0);
				pirTasks[base] = (byte) slot;
				pirTasks[base + 1] = req[6]; // days, as DefenceSettingActivity sends them
				pirTasks[base + 2] = req[7]; // valid
				for (int i = 0; i < 4; i++) {
					System.arraycopy(req, 8 + i * 8, pirTasks, base + 4 + i * 8, 5);
				}
				break;
			}
			case 58:
				reply = new byte[8 + 144];
				System.arraycopy(pirTasks, 0, reply, 8, 144);
				break;
			case 60: {
				reply = new byte[8 + 7 * 68];
				for (int i = 0; i < NEARBY.length; i++) {
					byte[] ssid = NEARBY[i].getBytes(StandardCharsets.UTF_8);
					reply[8 + i * 68] = (byte) ssid.length;
					reply[9 + i * 68] = 4; // WPA2
					reply[10 + i * 68] = (byte) (80 - i * 20); // signal
					reply[11 + i * 68] = (byte) (NEARBY[i].equals(wifiSsid) ? 2 : 1); // 2: joined
					System.arraycopy(ssid, 0, reply, 12 + i * 68, ssid.length);
				}
				break;
			}
			case 62:
				wifiSsid = getString(req, 8, req[5] & 0xFF);
				wifiPwd = getString(req, 72, req[6] & 0xFF);
				break;
			case 34: {
				reply = new byte[8 + 8 * 24];
				int i = 0;
				for (Map.Entry<String, Short> bell : bells.entrySet()) {
					if (i == 8) {
						break;
					}
					putString(reply, 8 + i * 24, 20, bell.getKey());
					System.arraycopy(Packet.shortToByteArray_Little(bell.getValue()), 0, reply, 8 + i * 24 + 22, 2);
					i++;
				}
				reply[4] = (byte) i;
				break;
			}
			case 36:
				bells.put(getString(req, 8, 20), (short) 1);
				break;
			case 38:
				bells.remove(getString(req, 8, 20));
				break;
			case 44: {
				// the networks the box sees: 7 entries of ssid[64], length + 1, auth mode, rssi, valid
				reply = new byte[8 + 7 * 68];
				reply[4] = (byte) NEARBY.length;
				for (int i = 0; i < NEARBY.length; i++) {
					byte[] ssid = NEARBY[i].getBytes(StandardCharsets.UTF_8);
					int at = 8 + i * 68;
					System.arraycopy(ssid, 0, reply, at, Math.min(ssid.length, 64));
					reply[at + 64] = (byte) (Math.min(ssid.length, 64) + 1);
					reply[at + 65] = 4; // WPA2
					reply[at + 66] = (byte) (-40 - i * 20); // dBm
					reply[at + 67] = 1; // valid
				}
				break;
			}
			case 128:
				wifiSsid = getString(req, 4, 64);
				wifiPwd = getString(req, 68, 64);
				break;
			case 130: {
				reply = new byte[68 + 64];
				byte[] ssid = wifiSsid.getBytes(StandardCharsets.UTF_8);
				byte[] pwd = wifiPwd.getBytes(StandardCharsets.UTF_8);
				reply[0] = (byte) Math.min(ssid.length, 64);
				reply[1] = (byte) (Math.min(pwd.length, 64) + 1);
				System.arraycopy(ssid, 0, reply, 4, reply[0]);
				System.arraycopy(pwd, 0, reply, 68, reply[1] - 1);
				break;
			}
			case 896:
				sdCard = 2;
				reply[5] = 100;
				putInt(reply, 8, SD_TOTAL_MB);
				putInt(reply, 12, SD_TOTAL_MB);
				putInt(settings, 44, SD_TOTAL_MB);
				break;
			case 256: {
				// the events from req[8..12] to req[12..16], at most req[6]: the request's 16 bytes with the
				// count at 6, then per event what io 260 asks a file by (start, length short, event, status)
				int count = 0;
				reply = Arrays.copyOf(req, 16 + (req[6] & 0xFF) * 8);
				for (Map.Entry<Integer, SdEvent> e : sdEvents.subMap(Packet.byteArrayToInt_Little(req, 8),
						Packet.byteArrayToInt_Little(req, 12)).entrySet()) {
					if (count == (req[6] & 0xFF)) {
						break;
					}
					putInt(reply, 16 + count * 8, e.getKey());
					System.arraycopy(Packet.shortToByteArray_Little((short) e.getValue().length), 0, reply, 20 + count * 8, 2);
					reply[22 + count * 8] = e.getValue().event;
					count++;
				}
				reply[6] = (byte) count;
				reply = Arrays.copyOf(reply, 16 + count * 8);
				break;
			}
			case 258: {
				// the month from req[8..12] to req[12..16]: the request back, bit d-1 of the int at 16 set
				// for each day d that holds events
				reply = Arrays.copyOf(req, 20);
				int days = 0;
				java.util.Calendar day = java.util.Calendar.getInstance();
				for (int stTime : sdEvents.subMap(Packet.byteArrayToInt_Little(req, 8),
						Packet.byteArrayToInt_Little(req, 12)).keySet()) {
					day.setTimeInMillis(stTime * 1000L);
					days |= 1 << (day.get(java.util.Calendar.DAY_OF_MONTH) - 1);
				}
				putInt(reply, 16, days);
				break;
			}
			case 260:
				// a file of the event starting at req[8..12], file type at 5: its first packet
				return sdPacket(req[5], Packet.byteArrayToInt_Little(req, 8), 0);
			case 262:
				// missing packets of the file (start at 4, type at 9): the one at the first missing offset (1216)
				return sdPacket(req[9], Packet.byteArrayToInt_Little(req, 4), Packet.byteArrayToInt_Little(req, 1216));
			case 4631:
				firmware = Packet.byteArrayToInt_Little(req, 0);
				putInt(settings, 32, firmware);
				putInt(reply, 4, 100); // status 0 (2: failed), download progress 100 %
				break;
			default:
				break;
		}
		return reply;
	}

	/**
	 * One packet of an event's file (1 clip, 2 thumbnail) from offset: a 24-byte header (offset, start
	 * time at 4, file type at 9, packet size short at 10, file size at 12), then up to 1200 bytes of the file.
	 */
	private byte[] sdPacket(int fileType, int stTime, int offset) {
		SdEvent event = sdEvents.get(stTime);
		byte[] file = event == null ? new byte[0] : fileType == 1 ? event.clip : event.thumbnail;
		int size = Math.max(0, Math.min(1200, file.length - offset));
		byte[] packet = new byte[24 + size];
		putInt(packet, 0, offset);
		putInt(packet, 4, stTime);
		packet[9] = (byte) fileType;
		System.arraycopy(Packet.shortToByteArray_Little((short) size), 0, packet, 10, 2);
		putInt(packet, 12, file.length);
		if (size > 0) {
			System.arraycopy(file, offset, packet, 24, size);
		}
		return packet;
	}

	/** Seconds recorded from time t to the end of the event that holds it; 0 outside every event. */
	synchronized int recordedFrom(int t) {
		Map.Entry<Integer, SdEvent> e = sdEvents.floorEntry(t);
		return e == null ? 0 : Math.max(0, e.getKey() + e.getValue().length - t);
	}

	private static void putInt(byte[] dst, int offset, int value) {
		System.arraycopy(Packet.intToByteArray_Little(value), 0, dst, offset, 4);
	}

	private static void putString(byte[] dst, int offset, int max, String value) {
		byte[] b = value.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, dst, offset, Math.min(b.length, max));
	}

	/** A string of at most max bytes, cut at the first 0. */
	static String getString(byte[] src, int offset, int max) {
		int end = offset;
		while (end < offset + max && end < src.length && src[end] != 0) {
			end++;
		}
		return new String(src, offset, end - offset, StandardCharsets.UTF_8);
	}
}
