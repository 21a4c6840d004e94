/*
 * Stand-in for the camera vendor's native P2P client library (com.ubia.p4p.UBICAPIs, a JNI wrapper
 * in the vendor SDK), written from the app's calls. No network: every UID reaches an in-memory
 * StandInCamera. A session logs in on a background thread and reports through the app's callback
 * managers: online state 4 (5 in net mode 1), then the device info (a camera made unreachable through
 * StandInCameras never answers); started video sends H.264
 * frames (an I-frame first, then P-frames) and started audio sends G.726 packets (codec 143, whose
 * payload is 16-bit PCM since the G726Codec stand-in passes data through); each io-ctrl request N
 * is answered with N+1; a LAN search reports one camera, LAN_UID (a repeater search one box, LAN_BOX_UID).
 */
package com.ubia.p4p;

import com.cysatec.interfaceManager.AVCtrlCallBackInterface_Manager;
import com.cysatec.interfaceManager.DeviceListCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface_Manager;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.Packet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UBICAPIs {
	/** The camera a LAN search or Wi-Fi config finds. */
	public static final String LAN_UID = "STANDINCAM0000000001";
	/** The base station ("box", a repeater) a repeater search (type 2) finds. */
	public static final String LAN_BOX_UID = "STANDINBOX0000000001";

	private static final int CODEC_H264 = 0x4e;
	private static final int CODEC_G726 = 143;
	private static final int FRAME_RATE = 15;

	private static final Map<String, StandInCamera> cameras = new ConcurrentHashMap<>();
	private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
	private static final AtomicInteger nextSid = new AtomicInteger();
	/** Login, io-ctrl replies and LAN search, in order. */
	private static final ScheduledExecutorService control = newWorker("p4p-standin-control");
	/** Video and audio frames. */
	private static final ScheduledExecutorService media = newWorker("p4p-standin-media");
	private static volatile int netMode;
	private static ScheduledFuture<?> lanSearch;

	private static final class Session {
		final int sid;
		final String uid;
		final StandInCamera camera;
		final long startMs = System.currentTimeMillis();
		volatile int streamIndex;
		volatile boolean paused;
		int frameNo;
		int playbackStart;
		int playbackFrames;
		short playbackSeq;
		ScheduledFuture<?> video;
		ScheduledFuture<?> audio;
		ScheduledFuture<?> playback;

		Session(int sid, String uid, StandInCamera camera) {
			this.sid = sid;
			this.uid = uid;
			this.camera = camera;
		}
	}

	private static ScheduledExecutorService newWorker(String name) {
		return Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
	}

	static StandInCamera camera(String uid) {
		return cameras.computeIfAbsent(uid, StandInCamera::new);
	}

	/** Test hook: the payloads of the io-ctrl requests of a type that a camera received, oldest first. */
	public static java.util.List<byte[]> receivedIoCtrls(String uid, int type) {
		java.util.List<byte[]> out = new java.util.ArrayList<>();
		for (Object[] r : camera(uid).received) {
			if ((Integer) r[0] == type) {
				out.add((byte[]) r[1]);
			}
		}
		return out;
	}

	/** Test hook: the stream (0 SD, 1 HD) the camera sends to the app's session; -1 with no session open. */
	public static int streamSent(String uid) {
		Session session = find(uid, -1);
		return session == null ? -1 : session.streamIndex;
	}

	/** Test hook: a camera model's function bits (Device.getFunction: ptz 2, lock 3, lights 0/1, ...). */
	public static void setCameraFunctions(String uid, int functionBits) {
		camera(uid).functions = functionBits;
	}

	public static int p4p_client_randomID(String uid) {
		int id = uid.hashCode() & 0x7fffffff;
		return id == 0 ? 1 : id;
	}

	public static int p4p_mgmt_setnetmode(int mode) {
		netMode = mode;
		return 0;
	}

	/**
	 * Opens a session and returns its id at once; the login result follows on the control thread.
	 */
	public static int p4p_client_start(st_P4PClient client, int randomID) {
		final String uid = StandInCamera.getString(client.devUID, 0, client.devUID.length);
		final String pwd = StandInCamera.getString(client.devLoginPwd, 0, client.devLoginPwd.length);
		final Session session = new Session(nextSid.getAndIncrement(), uid, camera(uid));
		session.streamIndex = client.streamindex;
		sessions.put(session.sid, session);
		final boolean video = client.videoOn == 1;
		final boolean audio = client.listenOn == 1;
		control.schedule(() -> {
			if (sessions.get(session.sid) != session || session.camera.unreachable) {
				return;
			}
			String expected = session.camera.password;
			if (expected != null && !expected.equals(pwd)) {
				sessions.remove(session.sid);
				DeviceStateCallbackInterface_Manager.getInstance().DeviceStateCallbackInterface(uid, -2005);
				return;
			}
			DeviceStateCallbackInterface_Manager.getInstance().DeviceStateCallbackInterface(uid, netMode == 1 ? 5 : 4);
			DeviceStateCallbackInterface_Manager.getInstance().DeviceInfoCallbackInterface(uid, session.camera.deviceInfo());
			if (video) {
				startVideo(session, session.streamIndex);
			}
			if (audio) {
				startAudio(session);
			}
		}, 100, TimeUnit.MILLISECONDS);
		return session.sid;
	}

	public static int p4p_client_stop(String uid, int sid) {
		Session session = sessions.remove(sid);
		if (session != null) {
			synchronized (session) {
				cancel(session.video);
				cancel(session.audio);
				cancel(session.playback);
				session.video = session.audio = session.playback = null;
			}
		}
		return 0;
	}

	public static int p4p_client_startvideo(String uid, int sid, int channel, int streamIndex, int flag) {
		Session session = find(uid, sid);
		if (session == null) {
			return -1;
		}
		startVideo(session, streamIndex);
		return 0;
	}

	public static int p4p_client_stopvideo(String uid, int sid, int channel, int streamIndex, int flag) {
		Session session = find(uid, sid);
		if (session != null) {
			synchronized (session) {
				cancel(session.video);
				session.video = null;
			}
		}
		return 0;
	}

	public static int p4p_client_startaudio(String uid, int sid, int channel, int flag) {
		Session session = find(uid, sid);
		if (session == null) {
			return -1;
		}
		startAudio(session);
		return 0;
	}

	public static int p4p_client_startspeak(String uid, int sid, int channel) {
		return find(uid, sid) == null ? -1 : 0;
	}

	public static int p4p_client_stopspeak(String uid, int sid, int channel) {
		return 0;
	}

	/**
	 * Takes one talk-back packet; the stand-in camera has no speaker, so it is dropped.
	 */
	public static int p4p_client_send_audio(int sid, int channel, byte[] data, int len, byte[] frameInfo, int frameInfoLen) {
		return sessions.containsKey(sid) ? len : -1;
	}

	/**
	 * Queues request type N; the reply N+1 arrives on IOCtrlCallbackInterface_Manager.
	 */
	public static int p4p_client_send_ioctrl(final int sid, int channel, final int type, byte[] data, final int len) {
		final Session session = sessions.get(sid);
		if (session == null) {
			return -1;
		}
		final byte[] request = data == null ? new byte[0] : data.clone();
		control.schedule(() -> {
			byte[] reply = session.camera.handle(type, request, len);
			IOCtrlCallbackInterface_Manager.getInstance().IOCtrlResultCallback(sid, 0, type + 1, reply, reply.length);
			if (type == 4631) {
				// download progress: done
				byte[] progress = new byte[8];
				System.arraycopy(Packet.intToByteArray_Little(100), 0, progress, 4, 4);
				IOCtrlCallbackInterface_Manager.getInstance().IOCtrlResultCallback(sid, 0, 4630, progress, progress.length);
			}
		}, 50, TimeUnit.MILLISECONDS);
		return 0;
	}

	/**
	 * Playback of a recorded event: 9 play, 7 seek, 0 pause, 1 resume, 2 stop. Play and seek stream
	 * the SD event that holds the time, from there to its end (nothing outside every event); the end
	 * is reported as AV control 0x08 with the last timestamp.
	 */
	public static int p4p_client_send_avcommand(int sid, int channel, stP4PAVCmd cmd) {
		final Session session = sessions.get(sid);
		if (session == null) {
			return -1;
		}
		synchronized (session) {
			switch (cmd.command) {
				case 9:
				case 7:
					cancel(session.video);
					cancel(session.playback);
					session.video = null;
					session.paused = false;
					session.frameNo = 0;
					session.playbackStart = cmd.stTimeDay;
					session.playbackSeq = cmd.reqseq;
					session.playbackFrames = session.camera.recordedFrom(cmd.stTimeDay) * FRAME_RATE;
					session.playback = media.scheduleAtFixedRate(() -> sendPlaybackFrame(session), 0,
							1000 / FRAME_RATE, TimeUnit.MILLISECONDS);
					break;
				case 0:
					session.paused = true;
					break;
				case 1:
					session.paused = false;
					break;
				case 2:
					cancel(session.playback);
					session.playback = null;
					break;
				default:
					break;
			}
		}
		return 0;
	}

	/**
	 * Reports LAN_UID (a repeater search, type 2: LAN_BOX_UID) once, half a second after the search starts.
	 */
	public static synchronized int p4p_client_startlansearch(int type, int count, int intervalMs) {
		cancel(lanSearch);
		final String found = type == 2 ? LAN_BOX_UID : LAN_UID;
		lanSearch = control.schedule(() -> DeviceListCallbackInterface_Manager.getInstance()
				.DeviceListCallbackInterface(found, 0), 500, TimeUnit.MILLISECONDS);
		return 0;
	}

	public static synchronized int p4p_client_stoplansearch() {
		cancel(lanSearch);
		lanSearch = null;
		return 0;
	}

	private static Session find(String uid, int sid) {
		Session session = sessions.get(sid);
		if (session != null && session.uid.equals(uid)) {
			return session;
		}
		for (Session s : sessions.values()) {
			if (s.uid.equals(uid)) {
				return s;
			}
		}
		return null;
	}

	private static void cancel(ScheduledFuture<?> future) {
		if (future != null) {
			future.cancel(false);
		}
	}

	private static void startVideo(final Session session, int streamIndex) {
		synchronized (session) {
			if (session.streamIndex != streamIndex) {
				session.streamIndex = streamIndex;
				session.frameNo = 0;
			}
			if (session.video == null) {
				session.frameNo = 0;
				session.video = media.scheduleAtFixedRate(() -> sendVideoFrame(session), 0,
						1000 / FRAME_RATE, TimeUnit.MILLISECONDS);
			}
		}
	}

	private static void startAudio(final Session session) {
		synchronized (session) {
			if (session.audio == null) {
				session.audio = media.scheduleAtFixedRate(() -> sendAudioFrame(session), 0, 30,
						TimeUnit.MILLISECONDS);
			}
		}
	}

	private static void sendVideoFrame(Session session) {
		int frameNo;
		synchronized (session) {
			frameNo = session.frameNo++;
		}
		boolean iFrame = frameNo % (2 * FRAME_RATE) == 0;
		byte[] head = videoHead(iFrame, session.streamIndex == 0 ? 1 : 0,
				(int) (System.currentTimeMillis() - session.startMs));
		head[7] = (byte) 0x80; // status bits present
		head[8] = 85; // battery 85 %
		byte[] data = iFrame ? iFrame() : pFrame(frameNo);
		LiveVideoCallBackInterface_Manager.getInstance().OnLiveVideoStateCallback(session.sid, CODEC_H264,
				iFrame ? 1 : 0, data, data.length, head, head.length, System.currentTimeMillis());
	}

	private static void sendPlaybackFrame(Session session) {
		int frameNo;
		synchronized (session) {
			if (session.paused) {
				return;
			}
			frameNo = session.frameNo++;
		}
		int timestamp = session.playbackStart + frameNo / FRAME_RATE;
		if (frameNo >= session.playbackFrames) {
			synchronized (session) {
				cancel(session.playback);
				session.playback = null;
			}
			AVCtrlCallBackInterface_Manager.getInstance().OnAVCtrlCallback(0x08, 0, timestamp);
			return;
		}
		boolean iFrame = frameNo % (2 * FRAME_RATE) == 0;
		byte[] head = videoHead(iFrame, 1, timestamp);
		head[7] = 8; // playback
		head[10] = (byte) session.playbackSeq;
		byte[] data = iFrame ? iFrame() : pFrame(frameNo);
		LiveVideoCallBackInterface_Manager.getInstance().OnLiveVideoStateCallback(session.sid, CODEC_H264,
				iFrame ? 1 : 0, data, data.length, head, head.length, System.currentTimeMillis());
	}

	private static byte[] videoHead(boolean iFrame, int resolution, int timestamp) {
		byte[] head = AVIOCTRLDEFs.SFrameInfo.parseContent((short) CODEC_H264, (byte) (iFrame ? 1 : 0),
				(byte) 0, (byte) 1, timestamp);
		head[5] = (byte) resolution;
		head[6] = FRAME_RATE;
		return head;
	}

	/**
	 * SEI (Wi-Fi signal -55 dBm at offset 12, as Device reads it), SPS, PPS and an IDR slice.
	 */
	private static byte[] iFrame() {
		byte[] frame = new byte[160];
		byte[] sei = {0, 0, 0, 1, 0x06, (byte) 0xf0, 0, 0, 0, 0, 0, 0};
		System.arraycopy(sei, 0, frame, 0, sei.length);
		System.arraycopy(Packet.intToByteArray_Little(-55), 0, frame, 12, 4);
		byte[] sps = {0, 0, 0, 1, 0x67, 0x4d, 0x00, 0x1f, (byte) 0x95, (byte) 0xa8, 0x14, 0x01, 0x6e, 0x40};
		byte[] pps = {0, 0, 0, 1, 0x68, (byte) 0xee, 0x3c, (byte) 0x80};
		byte[] idr = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00};
		int pos = 20;
		System.arraycopy(sps, 0, frame, pos, sps.length);
		pos += sps.length;
		System.arraycopy(pps, 0, frame, pos, pps.length);
		pos += pps.length;
		System.arraycopy(idr, 0, frame, pos, idr.length);
		return frame;
	}

	private static byte[] pFrame(int frameNo) {
		byte[] frame = new byte[96];
		frame[3] = 1;
		frame[4] = 0x41;
		frame[5] = (byte) 0x9a;
		frame[6] = (byte) frameNo;
		return frame;
	}

	/**
	 * 30 ms of a quiet 400 Hz tone, 16 kHz 16-bit mono.
	 */
	private static void sendAudioFrame(Session session) {
		int timestamp = (int) (System.currentTimeMillis() - session.startMs);
		byte[] pcm = new byte[960];
		for (int i = 0; i < 480; i++) {
			short sample = (short) (800 * Math.sin(2 * Math.PI * 400 * (timestamp / 1000.0 + i / 16000.0)));
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		// flags: sample rate index 3 (16 kHz), 16-bit, mono
		byte[] head = AVIOCTRLDEFs.SFrameInfo.parseContent((short) CODEC_G726, (byte) ((3 << 2) | 2), (byte) 0,
				(byte) 1, timestamp);
		LiveAudioCallBackInterface_Manager.getInstance().OnLiveAudioStateCallback(session.sid, 0, CODEC_G726,
				pcm, pcm.length, head, head.length);
	}
}
