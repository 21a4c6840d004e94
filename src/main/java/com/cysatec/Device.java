/*
 * Drives one remote device through the UBICAPIs P4P client. ThreadConnect gets a per-UID random
 * ID, then starts a session whose sid every later start, stop and send call passes back. Native
 * callbacks push video and audio into two AVFrameQueues. ThreadDecodeVideo drains the video queue
 * into a SurfaceDecoder that draws on a GLView, paced by sleepLive. ThreadDecodeAudio decodes G726
 * or AAC to an AudioTrack and, while recording, feeds recordAudio. ThreadSendAudio captures
 * microphone PCM, optionally pitch-shifts it with SoundTouch, G726-encodes it and sends it; a
 * device-info callback fills DeviceInfo from a fixed byte layout.
 */
package com.cysatec;

import HeavenTao.Audio.AudioProcThread;
import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.LockTypeDifferentiateUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.android.aec.util.WebRtcUtil;
import com.cysatec.bean.AdvancedSettings;
import com.cysatec.interfaceManager.AVCtrlCallBackInterface;
import com.cysatec.interfaceManager.AVCtrlCallBackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterface_Manager;
import com.cysatec.interfaceManager.GlViewCallBackInterface;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface;
import com.cysatec.interfaceManager.LiveAudioCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveFrameCallBackInterface_Manager;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface;
import com.cysatec.interfaceManager.LiveVideoCallBackInterface_Manager;
import com.mp4.RecordHelper;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.FdkAACCodec;
import com.ubia.IOTC.Packet;
import com.ubia.g726.G726Codec;
import com.ubia.p4p.UBICAPIs;
import com.ubia.p4p.st_P4PClient;
import com.ubia.vr.GLView;
import com.ubia.vr.SurfaceDecoder;
import com.ubia.vr.VRConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.surina.soundtouch.SoundTouch;

/**
 * Registers itself with the interface managers as the live video, live audio, AV control and
 * device-state listener. The native layer therefore calls the four override methods below on its
 * own threads, which only enqueue frames or update DeviceInfo.
 */
public class Device implements LiveVideoCallBackInterface, LiveAudioCallBackInterface,
        DeviceStateCallbackInterface, AVCtrlCallBackInterface {
    /**
     * Stream index sent in the client start and in the startvideo/stopvideo requests. startClient
     * copies it from deviceInfo.getChannelIndex(); startVideo overwrites it only when it creates a
     * new decode thread.
     */
    public int streamType;
    /**
     * Created lazily by the video thread and released whenever the incoming resolution code
     * changes, so the next frame builds a decoder sized for the new VRConfig values.
     */
    public SurfaceDecoder SDecoder = null;
    private ThreadDecodeAudio threadDecodeAudio;
    private ThreadDecodeVideo threadDecodeVideo;
    private ThreadSendAudio threadSendAudio;
    private GlViewCallBackInterface onGlViewCallBackInterface;
    /**
     * Each queue has one producer and one consumer. The native callbacks add frames, and
     * ThreadDecodeVideo or ThreadDecodeAudio removes them from the head; stop and seek paths empty
     * them with removeAll.
     */
    private AVFrameQueue avFrameQueue;
    private AVFrameQueue audioFrameQueue;
    /**
     * Written by the audio thread as timestamp times 1000 plus getTempture for each audio frame.
     * During playback sleepLive holds a video frame while its stamp in the same form is up to 10
     * ahead of this value.
     */
    long currentDisplayTimeStamp;
    private boolean isShowVideo = false;
    /**
     * While true, both decode loops only sleep in 5 ms steps and leave queued frames in place, so
     * pausing neither drops nor decodes anything.
     */
    public boolean isVideoPause = false;
    private boolean isAudioOn = true;
    private boolean isVideoOn = true;
    private boolean isTalkOn = false;
    /**
     * Nothing is decoded or written to the recording until an I-frame has been seen. It is cleared
     * on a resolution change, on a non-I-frame with negative status, and when recording or
     * playback starts, so decoding always resumes at a key frame.
     */
    private boolean hasGotIFrame = false;
    /**
     * Replaced with a fresh instance on every startRecord call, so getRecodeHelper and
     * getRecordFilePath refer to the most recent recording attempt.
     */
    private RecordHelper recodeHelper = new RecordHelper();
    private long startAudioTimestamp = 0;
    private long writeaudioduration = 0;
    public int randomID = 0;
    /**
     * Staging area for decoded PCM awaiting AAC encoding in 2048-byte chunks. stopRecord sets it
     * to null, and recordAudio returns at once until startRecord allocates it again.
     */
    private byte[] pcmBuffer = new byte[20 * 1024];
    private int pcmBufferWritePosition = 0;
    /**
     * Holds exactly one 2048-byte PCM chunk, which is the input passed to
     * recodeHelper.encodeAudio.
     */
    private byte[] pcm2AACBuffer = new byte[2 * 1024];
    private AudioTrack mAudioTrack;
    /**
     * When true, decoded G726 audio is not played and the talk-back list is cleared, but recording
     * still receives it; AAC playback is also skipped.
     */
    public boolean isAudioMute = true;
    /**
     * 480 16-bit samples are 960 bytes. At 16000 Hz that is 30 ms, the same frame length
     * ThreadSendAudio passes to Init.
     */
    private int audio_sample_size = 480;
    private boolean isStartRecode = false;
    private ThreadConnect threadConnect;
    public String pwd;
    public boolean isBox;
    public boolean isConnected = false;
    public boolean isConnectSuccess = false;
    /**
     * Bound to the main looper; each two-argument and no-argument startClient removes all of its
     * pending callbacks before connecting.
     */
    private Handler connectHandler = new Handler(Looper.getMainLooper());
    public GLView monitor;
    private boolean mInitAudio;
    /**
     * Created inside ThreadDecodeAudio.run, so it is null until that thread has started. startTalk
     * calls clear on it, so startAudio must have started the decode thread first; while talking,
     * decoded frames go here for UserWriteOutputFrame.
     */
    private LinkedList<short[]> audioReceiveLinkedList;
    private String TAG = "dev..Device";
    private Context context;
    private SoundTouch soundTouch;
    /**
     * Pitch preset index read by changeSound and by UserReadInputFrame. Zero disables the
     * SoundTouch path entirely.
     */
    private int soundTouchType = 0;
    public String uid;
    public int wifiValue;
    public List<BoxBell> boxBellList = new ArrayList<>();
    public AdvancedSettings advancedSettings;
    /**
     * One 960-byte output frame assembled from pitch-shifted bytes before G726 encoding.
     */
    private byte[] pcmBuf = new byte[960];
    /**
     * Only ever set to false here, so the H.264 header scan in the video thread runs on every
     * H.264 frame.
     */
    private boolean isCorrectFrameData;
    /**
     * 记录视频的播放进度
     */
    private long firstCameraTime = 0;
    /**
     * Zero means not yet set. sleepLive stores the wall clock on its first call after an I-frame,
     * and the video thread resets it to 0 on each new first I-frame.
     */
    private long firstLocalTime = 0;
    private long surplusTime = 0; //循环引用的时间差值   如果大于0 即本次循环减去的时间长，下次就少减去
    private int minSleep = 20;//最小睡眠时间 20ms=1000ms(1s)/50(50帧);
    private boolean isPlayback; // 是否正在播放录像文件
    private boolean isPlayingback; // 是否正在开始播放录像文件
    /**
     * Playback sequence number set by playRecord and seekEventRecord and stamped into the
     * synthetic frames built by OnAVCtrlCallback; stopEventRecord sets it to 8.
     */
    private short seq;
    /**
     * Pitch-shifted bytes that did not complete a 960-byte frame are kept here with their count.
     * They are prepended on the next capture call and cleared when the talk thread stops.
     */
    private byte[] leftPcmBuf;
    private int leftPcmLen;
    public int deviceWifiSignal;
    public DeviceInfo deviceInfo;
    /**
     * Session handle returned by p4p_client_start. It keeps its default 0 until the connect thread
     * sets it, and 0 passes the sid >= 0 checks in startAudio and stopTalk.
     */
    private int sid;

    /**
     * Leaves uid unset and keeps the field defaults of audio on and video on. The caller must fill
     * deviceInfo.UID before startClient, which reads it.
     */
    public Device(Context context) {
        avFrameQueue = new AVFrameQueue();
        audioFrameQueue = new AVFrameQueue();
        advancedSettings = new AdvancedSettings();
        deviceInfo = new DeviceInfo();
        this.context = context;
    }

    /**
     * Both streams start off, so a session started from here listens to and shows nothing until
     * startVideo or startAudio. The password lands in deviceInfo.viewPassword; the pwd field stays
     * null until startClient.
     */
    public Device(Context context, String uid, String pwd) {
        this.context = context;
        this.isAudioOn = false;
        this.isVideoOn = false;
        this.uid = uid;
        deviceInfo = new DeviceInfo();
        deviceInfo.viewPassword = pwd;
        deviceInfo.UID = uid;
        advancedSettings = new AdvancedSettings();
        avFrameQueue = new AVFrameQueue();
        audioFrameQueue = new AVFrameQueue();
    }

    /**
     * Stores an empty view password and turns both streams on for the first connect.
     */
    public Device(String uid, Context context) {
        this.isAudioOn = true;
        this.isVideoOn = true;
        this.uid = uid;
        deviceInfo = new DeviceInfo();
        deviceInfo.viewPassword = "";
        deviceInfo.UID = uid;
        advancedSettings = new AdvancedSettings();
        avFrameQueue = new AVFrameQueue();
        audioFrameQueue = new AVFrameQueue();
        this.context = context;
    }

    /**
     * Blocks the calling thread for one second between stop and start, then connects with the
     * given password instead of the stored one.
     */
    public void reConnect(String pwd) {
        stopClient();
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startClient(pwd);
    }

    /**
     * Same one-second stop and start cycle, reconnecting with deviceInfo's stored UID and view
     * password.
     */
    public void reConnect() {
        stopClient();
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startClient();
    }

    /**
     * The isConnected guard makes repeat calls no-ops until stopClient. This overload leaves the
     * AV control callback registration as it is, unlike the other two.
     */
    public void startClient() {
        connectHandler.removeCallbacksAndMessages(null);
        if (!isConnected) {
            isConnected = true;
            uid = deviceInfo.UID;
            pwd = deviceInfo.viewPassword;
            streamType = deviceInfo.getChannelIndex();
            threadConnect = new ThreadConnect(deviceInfo.UID, "admin", deviceInfo.viewPassword);
            threadConnect.start();
        }
    }

    /**
     * The two flags become listenOn and videoOn in the client start, so the device begins
     * streaming only what is asked for.
     */
    public void startClient(boolean isVideoOn, boolean isAudioOn) {
        Log.d("dev..ubic", "开始连接...uid:" + deviceInfo.UID);
        connectHandler.removeCallbacksAndMessages(null);
        if (!isConnected) {
            isConnected = true;
            AVCtrlCallBackInterface_Manager.getInstance().setmCallback(this);
            uid = deviceInfo.UID;
            pwd = deviceInfo.viewPassword;
            this.isVideoOn = isVideoOn;
            this.isAudioOn = isAudioOn;
            this.streamType = deviceInfo.getChannelIndex();
            this.threadConnect = new ThreadConnect(deviceInfo.UID, "admin", deviceInfo.viewPassword);
            this.threadConnect.start();
        }
    }

    /**
     * The argument is the login password used by ThreadConnect. The pwd field still takes
     * deviceInfo.viewPassword, and both stream flags are cleared so the session starts idle.
     */
    public void startClient(String pwd) {
        if (!isConnected) {
            isConnected = true;
            AVCtrlCallBackInterface_Manager.getInstance().setmCallback(this);
            uid = deviceInfo.UID;
            this.pwd = deviceInfo.viewPassword;
            this.isVideoOn = false;
            this.isAudioOn = false;
            streamType = deviceInfo.getChannelIndex();
            threadConnect = new ThreadConnect(deviceInfo.UID, "admin", pwd);
            threadConnect.start();
        }
    }

    /**
     * isConnected is cleared before stopVideo runs, so stopVideo skips its stopvideo request and
     * only ends the two decode threads. p4p_client_stop then ends the whole session.
     */
    public void stopClient() {
        if (isConnected) {
            isConnected = false;
            isConnectSuccess = false;
            isCorrectFrameData = false;
            isAudioMute = true;
            deviceInfo.autoSleepTimeCount = 0;
            stopVideo();
            Log.d(TAG, "停止连接..." + uid);
            UBICAPIs.p4p_client_stop(uid, sid);
        }
    }

    /**
     * Only the first call after the thread is gone creates the decode thread and takes the new
     * streamType. startAudio runs every time with the current mute flag, so the audio thread
     * starts too; the startvideo request is sent only while connected.
     */
    public void startVideo(int streamType) {
        if (threadDecodeVideo == null) {
            this.streamType = streamType;
            LiveVideoCallBackInterface_Manager.getInstance().setmCallback(this);
            threadDecodeVideo = new ThreadDecodeVideo();
            threadDecodeVideo.start();
        }
        startAudio(isAudioMute);
        Log.d(TAG, "开启视频");
        if (isConnected) {
            Log.d(TAG, "开启视频:isConnected=" + isConnected);
            UBICAPIs.p4p_client_startvideo(uid, sid, 0, streamType, 1);
        }
        isVideoPause = false;
        isVideoOn = true;
    }

    public void showVideo(boolean b) {
        isShowVideo = b;
    }

    /**
     * Clears isAudioOn so the next startAudio sends startaudio again. Stopping a thread also
     * empties its queue, so frames left over are not shown after a restart.
     */
    public void stopVideo() {
        if (isConnected) {
            Log.d(TAG, "停止视频:" + sid);
            UBICAPIs.p4p_client_stopvideo(uid, sid, 0, streamType, 1);
        }
        isVideoOn = false;
        isAudioOn = false;
        isPlayback = false;
        if (this.threadDecodeVideo != null) {
            threadDecodeVideo.stopThread();
            threadDecodeVideo = null;
            avFrameQueue.removeAll();
        }
        if (this.threadDecodeAudio != null) {
            threadDecodeAudio.stopThread();
            threadDecodeAudio = null;
            audioFrameQueue.removeAll();
        }
    }

    /**
     * The startaudio request goes out once per on-cycle, guarded by isAudioOn. The decode thread
     * is created only when none exists, so repeated calls only update the mute flag.
     */
    public void startAudio(boolean mute) {
        this.isAudioMute = mute;
        LiveAudioCallBackInterface_Manager.getInstance().setmCallback(this);
        if (sid >= 0 && !isAudioOn) {
            UBICAPIs.p4p_client_startaudio(uid, sid, 0, 0);
            isAudioOn = true;
        }
        if (threadDecodeAudio == null) {
            threadDecodeAudio = new ThreadDecodeAudio();
            threadDecodeAudio.start();
        }
    }

    public void cleanAudio() {
        audioFrameQueue.removeAll();
    }

    public void audioMute(boolean mute) {
        this.isAudioMute = mute;
    }

    /**
     * The capture thread is created once and keeps running across talk sessions until stopTalk.
     * startspeak is sent only on the off-to-on change of isTalkOn.
     */
    public void startTalk() {
        if (null == threadSendAudio) {
            threadSendAudio = new ThreadSendAudio();
            threadSendAudio.start();
        }
        if (!isTalkOn) {
            audioReceiveLinkedList.clear(); //防止堆积声音
            UBICAPIs.p4p_client_startspeak(uid, sid, 0);
            isTalkOn = true;
        }
    }

    /**
     * stopThread joins the capture thread before stopspeak is sent, so no frame is sent after the
     * request to stop speaking.
     */
    public void stopTalk() {
        if (null != threadSendAudio) {
            threadSendAudio.stopThread();
            threadSendAudio = null;
        }
        if (sid >= 0 && isTalkOn) {
            UBICAPIs.p4p_client_stopspeak(uid, sid, 0);
            isTalkOn = false;
        }
    }

    /**
     * Returns null until the video thread has obtained a GLView through the callback interface.
     */
    public Bitmap snapshot() {
        if (null != monitor) {
            return monitor.getBitmap();
        } else {
            return null;
        }
    }

    /**
     * Every call resets the staging buffer, helper and timing counters before any check. The name
     * is built from the date-time, install mode (negative becomes 0) and hardware package
     * (negative is clamped to 0 and stored back). For example install mode 2 and package 5 end the
     * name in _2_5_.mp4; the last argument is 1 when the stream is not H.264 and 0 when it is.
     */
    public void startRecord(Context context, int width, int height, String model) {
        String path = "";
        if (LockTypeDifferentiateUtils.isHaveQ5Pro(model)) {
            path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus/Q5";
        } else {
            path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/UBellPlus";
        }
        pcmBuffer = new byte[20 * 1024];
        recodeHelper = new RecordHelper();
        pcmBufferWritePosition = 0;
        startAudioTimestamp = 0;
        writeaudioduration = 0;
        hasGotIFrame = false;
        if (!isStartRecode) {
            File pathfile = new File(path);
            if (!pathfile.exists()) {
                pathfile.mkdirs();
            }
            if (!recodeHelper.isSavingVideo()) {
                String datetime = getDateTime();
                String br, hi;
                if (deviceInfo.installmode < 0) {
                    br = String.format("_%d_", 0);
                } else {
                    br = String.format("_%d_", deviceInfo.installmode);
                }
                if (deviceInfo.hardware_pkg < 0) {
                    deviceInfo.hardware_pkg = 0;
                }
                hi = String.format("%d_", deviceInfo.hardware_pkg);
                recodeHelper.startRecord(pathfile.getAbsolutePath()
                                + "/UBellPlus_" + datetime + br + hi + ".mp4", isPlayback, width,
                        height, !deviceInfo.isH264 ? 1 : 0);
                Log.e("Thread", "=== recodeHelper recodeHelper.startRecord==");
            }
        }
    }

    /**
     * With pcmBuffer null, recordAudio returns at its start until startRecord allocates a new one.
     */
    public synchronized void stopRecord() {
        isStartRecode = false;
        hasGotIFrame = false;
        recodeHelper.stopRecord();
        pcmBuffer = null;
        pcmBufferWritePosition = 0;
    }

    public String getRecordFilePath() {
        return recodeHelper.getRecordfilePath();
    }

    /**
     * Only codec 0x8f (143, the G726 code in the audio thread) succeeds. Both sample-rate branches
     * merely set mInitAudio, and a second call returns false because mInitAudio is already set.
     */
    private boolean audioDev_init(int samplerate, int audioCodecId) {
        if (mInitAudio) {
            return false;
        }
        if (audioCodecId == 0x8f) {
            Log.v(TAG, "audio sampleRateInHz =" + samplerate);
            if (samplerate == 16000) {
                Log.v(TAG, "sampleRateInHz DecG726.g726_dec_state_create((byte)2, (byte)2)2222222");
                mInitAudio = true;
            } else {
                Log.v(TAG, "sampleRateInHz  DecG726.g726_dec_state_create((byte)0, (byte)2)000000");
                mInitAudio = true;
            }

            return true;
        }
        return false;
    }

    /**
     * soundTouch must already exist, which only happens once ThreadSendAudio.UserInit has run.
     * Type 0 stores the value but leaves the current pitch unchanged.
     */
    public void changeSound(int type) {
        soundTouchType = type;
        switch (type) {
            case 2:
                // 0:正常，1：萝莉音,2:大叔音
                soundTouch.setPitchSemiTones(SoundTouch.DASHU_PITCH);
                break;
            case 1:
                soundTouch.setPitchSemiTones(SoundTouch.LUOLI_PITCH);
                break;
            default:
                break;
        }
    }

    /**
     * Stops only the video decode thread; the audio thread keeps running with audio muted and its
     * queue emptied.
     */
    public void stopEventRecord() {
        seq = 8;
        isVideoOn = false;
        isAudioMute = true;
        audioFrameQueue.removeAll();
        avFrameQueue.removeAll();
        if (this.threadDecodeVideo != null) {
            threadDecodeVideo.stopThread();
            threadDecodeVideo = null;
        }
    }

    /**
     * Restarts the video thread if stopEventRecord removed it and clears the I-frame flag, so
     * playback begins at a key frame. The queues are emptied right after the play request so
     * leftover live frames are not shown.
     */
    public void playRecord(int utcDate, short seq) {
        this.seq = seq;
        isVideoPause = false;
        isPlayback = true;
        isPlayingback = false;
        isAudioMute = false;
        hasGotIFrame = false;
        if (threadDecodeVideo == null) {
            threadDecodeVideo = new ThreadDecodeVideo();
            threadDecodeVideo.start();
        }
        advancedSettings.playEventRecord(utcDate, seq);
        audioFrameQueue.removeAll();
        avFrameQueue.removeAll();
    }

    /**
     * Empties both queues so frames from before the seek point are not decoded after it.
     */
    public void seekEventRecord(int time, short seq) {
        this.seq = seq;
        isVideoPause = false;
        audioFrameQueue.removeAll();
        avFrameQueue.removeAll();
        advancedSettings.seekEventRecord(time, seq);
    }

    public void pauseEventRecord() {
        isVideoPause = true;
    }

    public void resumeEventRecord() {
        isVideoPause = false;
    }

    public void setGlViewCallback(GlViewCallBackInterface onGlViewCallBackInterface) {
        this.onGlViewCallBackInterface = onGlViewCallBackInterface;
    }

    /**
     * Returns how long the video thread sleeps after decoding a frame. currentlyTime is the
     * frame's arrival time and startTime the decode end time, so their difference is how long the
     * frame has waited. Playback syncs to audio; live pacing shortens the frame interval as the
     * queue grows.
     */
    private int sleepLive(AVFrame frame, long currentlyTime, long startTime) {
        long timeStamp = frame.getTimeStamp() * 1000L + frame.getTempture();
        // One frame interval in ms, e.g. 25 fps gives 40. A frame rate of 0 throws
        // ArithmeticException, which lands in the video thread's catch.
        long normalTime = 1000 / frame.getFramerate();// 单帧时长
        long sleepTime = normalTime - (startTime - currentlyTime); // 理论休眠
        // During playback, waits in 10 ms steps while this frame is ahead of the last audio frame
        // by 1 to 10. The wait ends when audio catches up, the gap grows past 10, or playback
        // stops.
        while (timeStamp > currentDisplayTimeStamp && isPlayback && (timeStamp - currentDisplayTimeStamp <= 10)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A second wait for a lead above 3 that adds 1 to the returned sleep per pass. It breaks
        // once audio is within 1 or the sleep passes 20.
        while (timeStamp > currentDisplayTimeStamp + 3 && isPlayback && (timeStamp - currentDisplayTimeStamp <= 10)) {
            try {
                Thread.sleep(10);
                sleepTime++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (timeStamp < currentDisplayTimeStamp + 1 || sleepTime > 20) {
                break;
            }
        }
        // Playback returns the theoretical remainder floored at 0. For example 40 ms per frame
        // with 15 ms already spent returns 25.
        if (isPlayback) {
            return sleepTime < 0 ? 0 : (int) sleepTime;
        } else {
            if (null == frame) {
                return 0;
            }
            // def is the ms since the frame arrived; tagTime is what remains of one frame interval
            // after that.
            int def = (int) (startTime - currentlyTime); //处理一帧所用时间
            int defTime = 1000 / frame.getFramerate();
            int tagTime = defTime - def; //理论下操作时间
            int smoothTime = 0;
            // A longer backlog removes a larger share of the interval so the queue drains.
            // Example: 40 ms interval, def 10, tagTime 30, 12 queued frames gives 30 minus 20, so
            // 10.
            if (avFrameQueue.getCount() < 100) {
                int size = avFrameQueue.getCount();
                if (size > 5) {
                    if (size < 10) {
                        smoothTime = (int) (tagTime - defTime * 0.3);
                    } else if (size < 15) {
                        smoothTime = (int) (tagTime - defTime * 0.5);
                    } else if (size < 25) {
                        smoothTime = (int) (tagTime - defTime * 0.6);
                    } else if (size < 30) {
                        smoothTime = (int) (tagTime - defTime * 0.7);
                    } else {
                        smoothTime = (int) (tagTime - defTime * 0.9);
                    }
                } else {
                    smoothTime = tagTime;
                }
            } else {
                // With 100 or more queued frames only a pad up to minSleep is slept, e.g. def 5
                // returns 15 and def 20 or more returns 0.
                return minSleep > def ? (minSleep - def) : 0;
            }
            if (smoothTime < 0) {
                return minSleep > def ? (minSleep - def) : 0;
            }
            //监控 实时
            long disTime = frame.getTimeStamp() - firstCameraTime;
            long smoothLocalTime = 0;
            if (firstLocalTime == 0) {
                firstLocalTime = System.currentTimeMillis();
            } else {
                smoothLocalTime = System.currentTimeMillis() - firstLocalTime;
            }
            // Their difference divided by 1000 and floored at 0 becomes delayTime, which later
            // trims the sleep by 10% per unit.
            int delayTime = (int) ((smoothLocalTime - disTime) / 1000);
            if (delayTime < 0) {
                delayTime = 0;
            }

            //播放器 播放录像的时候
            if (isPlayback) {
                delayTime = 0;
            }
            //如果上一次消耗时间大于了跳帧时间 跳过这次延时
            if (def > defTime) {
                // The overrun is banked in surplusTime, and the next frames' sleeps are shortened
                // by it.
                surplusTime += (def - defTime);
                return minSleep > def ? (minSleep - def) : 0;
            }
            // Spends the banked overrun. Example: smoothTime 10 and surplusTime 15 give restTime
            // -5, which banks 5 again and returns only the minSleep pad.
            long restTime = smoothTime - surplusTime;
            surplusTime = 0;
            if (restTime < 0) {
                // 休眠时间为小于0时，利用surplusTime标注
                surplusTime = -restTime;
                return minSleep > def ? (minSleep - def) : 0;
            }
            // Example: restTime 30 and delayTime 3 give 30 minus 27, so 3. If that plus def does
            // not exceed minSleep, the pad minSleep minus def is returned instead.
            smoothTime = (int) (restTime - restTime * delayTime * 0.1);
            return smoothTime + def > minSleep ? smoothTime : (minSleep - def);
        }
    }

    public RecordHelper getRecodeHelper() {
        return recodeHelper;
    }

    /**
     * Synchronized with stopRecord so pcmBuffer cannot become null halfway through a copy. The
     * method first pads gaps with silence, then appends the decoded PCM, then encodes whenever
     * more than 2048 bytes are staged.
     */
    private synchronized void recordAudio(AVFrame mAVFrame, byte[] pcmData, long[] len) {
        if (pcmBuffer == null) {
            return;
        }
        if (startAudioTimestamp > (long) 0) {
            long currentstamp = ((long) mAVFrame.getTimeStamp()) & 0xFFFFFFFF;
            long audiotimestamp = (currentstamp > startAudioTimestamp
                    ? currentstamp - startAudioTimestamp
                    : 0xFFFFFFFF - currentstamp + startAudioTimestamp + 1);
            // Each 960-byte frame counts as 30 in writeaudioduration. When the stream's elapsed
            // time exceeds what was written by more than 40, zero frames fill the gap, one fewer
            // than the gap holds. Example: a gap of 100 gives num 3, reduced to 2 silent frames,
            // adding 60.
            if (audiotimestamp - writeaudioduration > 40) {
                long num = (audiotimestamp - writeaudioduration) / 30;
                if (num > 1) {
                    num = num - 1;
                }
                byte[] tempbuffer = new byte[960];
                for (int h = 0; h < num; h++) {
                    Arrays.fill(tempbuffer, (byte) 0);
                    System.arraycopy(tempbuffer, 0, pcmBuffer, pcmBufferWritePosition, 960);
                    pcmBufferWritePosition = pcmBufferWritePosition + 960;
                    writeaudioduration += 30;
                    if (pcmBufferWritePosition > 2048) {
                        byte[] nowaudio_p = new byte[pcmBufferWritePosition];
                        System.arraycopy(pcmBuffer, 0, nowaudio_p, 0, pcmBufferWritePosition);
                        System.arraycopy(pcmBuffer, 0, pcm2AACBuffer, 0, 2048);
                        Arrays.fill(pcmBuffer, (byte) 0);
                        pcmBufferWritePosition = pcmBufferWritePosition - 2048;
                        if (null != pcmBuffer) {
                            System.arraycopy(nowaudio_p, 2048, pcmBuffer, 0, pcmBufferWritePosition);
                        }
                        AVFrame audioFrame = new AVFrame(pcmBuffer, pcmBuffer, 0);
                        recodeHelper.saveAudioFrame(audioFrame);
                    }
                }
            }
        }

        // The first audio frame after a reset fixes the base that later timestamps are measured
        // from.
        if (startAudioTimestamp == 0) {
            startAudioTimestamp = mAVFrame.getTimeStamp();
        }
        // The frame is dropped when its length is negative, exceeds the source, or would overrun
        // pcmBuffer. A null pcmBuffer after stopRecord ends at the top instead.
        int lens = (int) len[0];
        if (pcmBuffer == null || lens < 0 || lens > pcmData.length
                || lens > pcmBuffer.length - pcmBufferWritePosition) {
            return;
        }
        System.arraycopy(pcmData, 0, pcmBuffer, pcmBufferWritePosition, lens);
        pcmBufferWritePosition = (int) (pcmBufferWritePosition + len[0]);

        // Every accepted frame counts as 30 regardless of its byte length, matching the 30 per
        // silent frame above.
        writeaudioduration += 30;
        // Example: position 1920 plus a 960-byte frame gives 2880. The first 2048 bytes go to the
        // encoder, the remaining 832 move to the front, and the position becomes 832.
        if (pcmBufferWritePosition > 2048) {
            byte[] nowaudio = new byte[pcmBufferWritePosition];
            System.arraycopy(pcmBuffer, 0, nowaudio, 0, pcmBufferWritePosition);
            System.arraycopy(nowaudio, 0, pcm2AACBuffer, 0, 2048);
            Arrays.fill(pcmBuffer, (byte) 0);
            pcmBufferWritePosition = pcmBufferWritePosition - 2048;
            if (null != pcmBuffer) {
                System.arraycopy(nowaudio, 2048, pcmBuffer, 0, pcmBufferWritePosition);
            }
            byte[] nowframe = new byte[1024];
            // The encoder writes at most 1024 bytes. A positive length saves a trimmed copy
            // stamped with this frame's timestamp; otherwise an empty frame is saved.
            int lengths = recodeHelper.encodeAudio(nowframe, 1024, pcm2AACBuffer);
            if (lengths > 0) {
                byte[] nowframe_p = new byte[lengths];
                System.arraycopy(nowframe, 0, nowframe_p, 0, lengths);
                AVFrame audioFrame = new AVFrame(nowframe, nowframe_p, lengths);
                audioFrame.setTimestamp(mAVFrame.getTimeStamp());
                recodeHelper.saveAudioFrame(audioFrame);
            } else {
                AVFrame audioFrame = new AVFrame(nowframe, nowframe, 0);
                recodeHelper.saveAudioFrame(audioFrame);
            }
        }
    }

    /**
     * The ID is cached app-wide per id. A 0 result is retried at once until a nonzero value comes
     * back or the client is stopped.
     */
    public void getRandomID(String id) {
        try {
            // Exceptions from the native call are printed and leave randomID at whatever it last
            // held, which ThreadConnect then checks for 0.
            if (UbiaApplication.randomIDMap.get(id) == null) {
                randomID = UBICAPIs.p4p_client_randomID(id);
                while (randomID == 0 && isConnected) {
                    randomID = UBICAPIs.p4p_client_randomID(id);
                }
                if (randomID != 0) {
                    UbiaApplication.randomIDMap.put(id, randomID);
                }
            } else {
                randomID = UbiaApplication.randomIDMap.get(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getWifiSignal() {
        return deviceWifiSignal;
    }

    public int getWifiValue() {
        return wifiValue;
    }

    private String getDateTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        return sdf.format(date);
    }

    /**
     * Bit i of n becomes function[i] for i from 31 down to 0, so the array needs at least 32
     * slots. Example: n = 0x0C sets bits 2 and 3, giving ptz 1 and lock 1; pir becomes 1 because
     * bit 4 is clear, since pir is the inverse of that bit.
     */
    public void getFunction(int n) {
        for (int i = 31; i >= 0; i--) {
            if (((n >> i) & 0x01) == 1) {
                deviceInfo.function[i] = 1;
            } else {
                deviceInfo.function[i] = 0;
            }
        }
        // noAI is set to 1 whatever the bits are.
        deviceInfo.noAI = 1;
        if (deviceInfo.function[17] == 1)
            deviceInfo.autoSleep = 1;
        else
            deviceInfo.autoSleep = 0;
        if (deviceInfo.function[14] == 1)
            deviceInfo.plugOutDetect = 1;
        else
            deviceInfo.plugOutDetect = 0;
        if (deviceInfo.function[13] == 1)
            deviceInfo.downloadSd = 1;
        else
            deviceInfo.downloadSd = 0;
        if (deviceInfo.function[12] == 1)
            deviceInfo.newMagic = 1;
        else
            deviceInfo.newMagic = 0;
        if (deviceInfo.function[3] == 1)
            deviceInfo.lock = 1;
        else
            deviceInfo.lock = 0;
        if (deviceInfo.function[2] == 1)
            deviceInfo.ptz = 1;
        else
            deviceInfo.ptz = 0;
        // This flag is only ever raised here, never cleared, and only when zoneid is neither 0 nor
        // 4.
        if (deviceInfo.function[8] == 1 && deviceInfo.zoneid != 0 && deviceInfo.zoneid != 4)
            deviceInfo.alexaSupport = 1;
        if (deviceInfo.function[4] == 1)
            deviceInfo.pir = 0;
        else
            deviceInfo.pir = 1;
        if (deviceInfo.function[9] == 1)
            deviceInfo.defence = 1;
        else
            deviceInfo.defence = 0;
        if (deviceInfo.function[10] == 1)
            deviceInfo.wifi = 1;
        else
            deviceInfo.wifi = 0;
        if (deviceInfo.function[11] == 1)
            deviceInfo.reset = 1;
        else
            deviceInfo.reset = 0;
    }

    @Override
    public void DeviceStateCallbackInterface(String uid, int state) {
        if (uid.equals(deviceInfo.UID)) {
            if (state == 1 || state == 2) return;
            DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceStateCallbackToUiInterface(uid, state);
        }
    }

    @Override
    public void DeviceInfoCallbackInterface(String uid, byte[] deviceInfo) {
        if (uid.equals(this.uid)) {
            byte[] temp = null;
            int function = Packet.byteArrayToInt_Little(deviceInfo, 96);
            if (function == 255) return;
            isConnectSuccess = true;
            Log.d("dev..", "function:" + function);
            getFunction(function);
            try {
                this.deviceInfo.lightstatus = (int) deviceInfo[22];
                this.deviceInfo.lockStatus = (int) deviceInfo[23];
                this.deviceInfo.lightmode = (int) deviceInfo[24];
                this.deviceInfo.deviceType = (int) deviceInfo[25];
                this.deviceInfo.is4GDevice = deviceInfo[25] == 1;
                this.deviceInfo.modelNum = (Packet.byteArrayToShort_Little(deviceInfo, 4));
                this.deviceInfo.modelNum = this.deviceInfo.modelNum & 0xffff;
                this.deviceInfo.dev_func = function;
                this.deviceInfo.fullFwVer = Packet.byteArrayToInt_Little(deviceInfo, 308);
                // The version string is the model number plus getVersion's result, split on dots
                // and packed as first<<16, second<<8, third. Example: parts 12, 1, 5 give
                // 0x0C0105, which is 786693.
                this.deviceInfo.firmwareVersion = this.deviceInfo.modelNum + "." + advancedSettings.getVersion(this.deviceInfo.fullFwVer);
                String[] ver = this.deviceInfo.firmwareVersion.split("\\.");
                this.deviceInfo.fwVer = (Integer.parseInt(ver[0]) << 16) | (Integer.parseInt(ver[1]) << 8);
                this.deviceInfo.fwVer |= (Integer.parseInt(ver[2]) << 0);
                // A packed version of 0 falls back to the value saved in preferences; any other
                // value is saved for the next time.
                if (this.deviceInfo.fwVer == 0) this.deviceInfo.fwVer = SharedPreferencesMaganger.getDeviceFwVer(context, uid);
                else {
                    Log.d("dev..", "context=" + context + ",deviceInfo=" + deviceInfo);
                    SharedPreferencesMaganger.setDeviceFwVer(context, uid, this.deviceInfo.fwVer);
                }
                this.deviceInfo.fwVer4G = Packet.byteArrayToInt_Little(deviceInfo, 312);
                temp = new byte[24];
                // Bytes 26 to 49 are decoded as temp1, the string passed to the UI login callback;
                // bytes 50 to 65 become model and 66 to 81 vendor.
                System.arraycopy(deviceInfo, 26, temp, 0, 24);
                byte[] iccid = new byte[16];
                System.arraycopy(deviceInfo, 50, iccid, 0, 16);
                this.deviceInfo.model = ByteUtil.getString(iccid);
                byte[] vendor = new byte[16];
                System.arraycopy(deviceInfo, 66, vendor, 0, 16);
                this.deviceInfo.vendor = ByteUtil.getString(vendor);
                this.deviceInfo.evMode = deviceInfo[82];
                this.deviceInfo.alexaActivated = deviceInfo[83];
                this.deviceInfo.sleepMode = deviceInfo[84];
                this.deviceInfo.noAuth4G = deviceInfo[85];
                String temp1 = ByteUtil.getString(temp);
                this.deviceInfo.mcuVer = Packet.byteArrayToShort_Little(deviceInfo, 316);
                this.deviceInfo.ubootVer = Packet.byteArrayToShort_Little(deviceInfo, 318);
                this.deviceInfo.kernelVer = Packet.byteArrayToShort_Little(deviceInfo, 320);
                this.deviceInfo.rootfsVer = Packet.byteArrayToShort_Little(deviceInfo, 322);
                this.deviceInfo.localipaddr = Packet.byteArrayToInt_Little(deviceInfo, 324);
                this.deviceInfo.speedLevel = deviceInfo[328];
                this.deviceInfo.autoSleepTime = deviceInfo[329];
                this.deviceInfo.TfCardIn = deviceInfo[330];
                // A countdown that is still running keeps its value across repeated info
                // callbacks. Only a non-positive count, as stopClient leaves it, restarts at the
                // minutes value times 60.
                if (this.deviceInfo.autoSleepTimeCount <= 0)
                    this.deviceInfo.autoSleepTimeCount = this.deviceInfo.autoSleepTime * 60;

                // A MAC is built only when all six bytes at 10 to 15 are nonzero. toHexString of a
                // sign-extended byte such as 0xA4 gives ffffffa4, and the replace trims it to a4;
                // small bytes are not padded, so 0x05 prints as 5.
                if (deviceInfo[10] != (byte) 0 && deviceInfo[11] != (byte) 0
                        && deviceInfo[12] != (byte) 0 && deviceInfo[13] != (byte) 0
                        && deviceInfo[14] != (byte) 0 && deviceInfo[15] != (byte) 0) {
                    String mac = (Integer.toHexString((int) deviceInfo[10])) + ":" + (Integer.toHexString((int) deviceInfo[11])) + ":" + (Integer.toHexString((int) deviceInfo[12])) + ":" + (Integer.toHexString((int) deviceInfo[13])) + ":" + (Integer.toHexString((int) deviceInfo[14])) + ":" + (Integer.toHexString((int) deviceInfo[15]));
                    this.deviceInfo.mac = mac.replace("ffffff", "");
                }
                if (!StringUtils.isEmpty(this.deviceInfo.mac)) {
                    String[] mList = this.deviceInfo.mac.split(":");
                    for (String m : mList) {
                        if (m.length() == 0) {
                        }
                    }
                }

                // The stored address is printed low byte first. Example: 0x0101A8C0 becomes
                // 192.168.1.1.
                temp = new byte[4];
                long lipaddr = this.deviceInfo.localipaddr;
                temp[3] = (byte) lipaddr;
                temp[2] = (byte) (lipaddr >>> 8);
                temp[1] = (byte) (lipaddr >>> 16);
                temp[0] = (byte) (lipaddr >>> 24);
                int p3 = (temp[3] & 0xFF);
                int p2 = (temp[2] & 0xFF);
                int p1 = (temp[1] & 0xFF);
                int p0 = (temp[0] & 0xFF);
                this.deviceInfo.ip = p3 + "." + p2 + "." + p1 + "." + p0;
                Log.d("dev..DeviceInfo", "is4GDevice:" + this.deviceInfo.is4GDevice + "\n"
                        + ",modelNum:" + this.deviceInfo.modelNum + "\n,fwVer:" + this.deviceInfo.fullFwVer + "\n"
                        + ",ver:" + this.deviceInfo.firmwareVersion + "\n,lastFwVer:" + this.deviceInfo.lastFwVer + "\n"
                        + ",mcuVer:" + this.deviceInfo.mcuVer + "\n,ubootVer:" + this.deviceInfo.ubootVer + "\n"
                        + ",kernelVer:" + this.deviceInfo.kernelVer + "\n,rootfsVer:" + this.deviceInfo.rootfsVer + "\n"
                        + ",fwVer4G:" + this.deviceInfo.fwVer4G + "\n,aeMode:" + this.deviceInfo.evMode + "\n"
                        + ",mac:" + this.deviceInfo.mac + "\n,ip:" + this.deviceInfo.ip + "\n"
                        + ",alexaActivated:" + this.deviceInfo.alexaActivated + "\n,newMagic:" + this.deviceInfo.newMagic + "\n,speed:" + this.deviceInfo.speedLevel + "\n,sleepMode:" + this.deviceInfo.sleepMode + "\n,noAuth4G:" + this.deviceInfo.noAuth4G
                        + "\n,wakeupTime:" + this.deviceInfo.autoSleepTime + "\n,TfCardIn:" + this.deviceInfo.TfCardIn + "\n,iccid:" + temp1);
                DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, this.deviceInfo.function, temp1);
            } catch (Exception e) {
                DeviceStateCallbackInterfaceToUi_Manager.getInstance().DeviceLoginCallbackToUiInterface(uid, this.deviceInfo.function, this.deviceInfo.iccid);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnLiveVideoStateCallback(int nResult, int videocodec, int isiframe,
                                         byte[] videodata, int length, byte[] nHead, int sessionsq, long recTime) {
        AVFrame mAVFrame = new AVFrame(nHead, videodata, length);
        mAVFrame.setStatus(isiframe);
        mAVFrame.setRecTime(recTime);
        avFrameQueue.addLast(mAVFrame);
    }

    @Override
    public void OnLiveAudioStateCallback(int typecode, int codecId, int samplerate,
                                         byte[] pcmBuffer, int pcmlen, byte[] info, int infolen) {
        AVFrame audioFrame = new AVFrame(info, pcmBuffer, pcmlen);
        audioFrameQueue.addLast(audioFrame);
    }

    @Override
    public void OnAVCtrlCallback(int command, int userdata, int len) {
        Log.d("dev..ubic", "  AVideoCB, command=" + command);
        if (len == 0 || command != 0x08) return;
        Log.d("dev..ubic", "  AVideoCB, len=" + len);
        AVFrame mAVFrame = new AVFrame();
        mAVFrame.setTimestamp((int) len);
        mAVFrame.setCurrentplaySeq((byte) (seq));
        mAVFrame.setOnlineNum((byte) 1);
        mAVFrame.setVarbit((byte) 8);
        mAVFrame.setFrmSize(1);
        mAVFrame.frmData = new byte[12];
        avFrameQueue.addLast(mAVFrame);
    }

    /**
     * Levels 1 to 4 map to 0 to 3, both 5 and 6 to 4, and anything else, including 0, to 5.
     */
    private int current4G(int level) {
        int value = 0;
        switch (level) {
            case 1:
                value = 0;
                break;
            case 2:
                value = 1;
                break;
            case 3:
                value = 2;
                break;
            case 4:
                value = 3;
                break;
            case 5:
            case 6:
                value = 4;
                break;
            default:
                value = 5;
                break;
        }
        return value;
    }

    /**
     * Negative readings fall into bands, e.g. -45 gives 3, -55 gives 2, -65 gives 1 and -80 gives
     * 0. Zero or any positive reading gives 4.
     */
    private int currentWifi(int level) {
        int value = 0;
        if (level < 0) {
            if (level > -50) {
                value = 3;
            } else if (level > -60) {
                value = 2;
            } else if (level > -70) {
                value = 1;
            } else {
                value = 0;
            }
        } else {
            value = 4;
        }
        return value;
    }


    private class ThreadDecodeVideo extends Thread {
        private boolean m_bIsRunning = true;
        long decodeStartTime = 0;
        long decodeEndTime = 0;

        public ThreadDecodeVideo() {

        }

        /**
         * The flag is checked only at the top of the loop, so a frame being decoded or a pacing
         * sleep finishes first. Clearing the queue makes the loop find nothing if it runs once
         * more.
         */
        public void stopThread() {
            m_bIsRunning = false;
            avFrameQueue.removeAll();
        }

        public void run() {
            // Starts at -1 so the first frame carrying a known resolution code sets up VRConfig
            // and the decoder.
            int resolution = -1;
            while (true) {
                Log.d(TAG, "开始 视频 解码线程////// ");
                if (!m_bIsRunning) {
                    break;
                }
                try {
                    if (isVideoPause) {
                        SystemClock.sleep(5);
                        continue;
                    }
                    AVFrame avFrame = avFrameQueue.removeHead();
                    if (null == avFrame) {
                        if (isPlayingback) {
                            SystemClock.sleep(5);
                        } else {
                            SystemClock.sleep(5);
                        }
                        continue;
                    }
                    int frameSize = avFrame.getFrmSize();
                    decodeStartTime = System.currentTimeMillis();

                    // Frames whose size is 0 or negative are skipped without decoding, timing or
                    // recording.
                    if (frameSize > 0) { // video
                        // A non-key frame with negative status is dropped, and decoding waits for
                        // the next I-frame.
                        if (!avFrame.isIFrame() && avFrame.getStatus() < 0) {
                            hasGotIFrame = false;
                            SystemClock.sleep(10);
                            continue;
                        }
                        avFrame.getCam_index();
                        // A new resolution code sets the VRConfig size, with unknown codes giving
                        // 0 by 0. It releases the decoder so a fresh one is made, and resets the
                        // I-frame wait.
                        if (resolution != avFrame.getResolution()
                                && -1 != avFrame.getResolution()) {
                            hasGotIFrame = false;
                            switch (avFrame.getResolution()) {
                                case 0:
                                    VRConfig.width = 1280;
                                    VRConfig.height = 720; // 720p
                                    break;
                                case 1:
                                    VRConfig.width = 640;
                                    VRConfig.height = 360;
                                    break;
                                case 2:
                                    VRConfig.width = 640;
                                    VRConfig.height = 480;
                                    break;
                                case 3:
                                    VRConfig.width = 1280;
                                    VRConfig.height = 960; // 960P
                                    break;
                                case 4:
                                    VRConfig.width = 960;
                                    VRConfig.height = 960; // 960
                                    break;
                                case 5:
                                    VRConfig.width = 480;
                                    VRConfig.height = 480;
                                    break;
                                case 6:
                                    VRConfig.width = 1920;
                                    VRConfig.height = 1080; // 1080p
                                    break;
                                default: // unknown resolution
                                    VRConfig.width = 0;
                                    VRConfig.height = 0;
                                    break;
                            }
                            resolution = avFrame.getResolution();
                            if (null != SDecoder) {
                                SDecoder.release();
                                SDecoder = null;
                            }
                        }
                        if (null == SDecoder) {
                            SDecoder = new SurfaceDecoder();
                            SDecoder.SoftDecoderPrePare();
                        }
                        // The first I-frame anchors firstCameraTime and resets firstLocalTime, so
                        // sleepLive's drift check restarts from this frame.
                        if (hasGotIFrame == false && avFrame.isIFrame()) {
                            hasGotIFrame = true;
                            firstCameraTime = avFrame.getTimeStamp();
                            firstLocalTime = 0;
                        }
                        try {
                            // Frames whose header bytes match carry a signal reading at
                            // codec-specific offsets. A 4G device reads a single byte mapped by
                            // current4G; others read a 4-byte little-endian int mapped by
                            // currentWifi, and wifiValue keeps the raw number.
                            if (deviceInfo.isH264) {
                                if (avFrame.frmData[4] == 6 && 0xf0 == (avFrame.frmData[5] & 0xFF)) {
                                    if (deviceInfo.is4GDevice) {
                                      int wifi = avFrame.frmData[16];
                                      wifiValue = wifi;
                                        deviceWifiSignal = current4G(wifi);
                                    } else {
                                      int wavle = Packet.byteArrayToInt_Little(avFrame.frmData, 12);
                                        wifiValue = wavle;
                                        deviceWifiSignal = currentWifi(wavle);
                                    }
                                }
                            } else {
                                if (avFrame.frmData[4] == 0x4e && 0xf0 == (avFrame.frmData[6] & 0xFF)) {
                                    if (deviceInfo.is4GDevice) {
                                      int wifi = avFrame.frmData[17];
                                      wifiValue = wifi;
                                      deviceWifiSignal = current4G(wifi);
                                    } else {
                                      int wilfi = Packet.byteArrayToInt_Little(avFrame.frmData, 13);
                                      wifiValue = wilfi;
                                      deviceWifiSignal = currentWifi(wilfi);
                                    }
                                }
                            }

                            // Keeps bits 4 to 7 of the online count ORed with varbit shifted left
                            // by 4, and a value of 8 means playback. Example: online 1 with varbit
                            // 8 gives 0x81, masked to 0x80, shifted to 8, so the frame counts as
                            // playback.
                            int size = avFrame.getOnlineNum(); // 直播中 在线的人数
                            int varbit = avFrame.getVarbit() << 4;
                            size |= varbit;
                            size = (size & 0x000000f0);
                            isPlayback = (size >> 4) == 0x8;
                            if (!isPlayback) {
                                isPlayingback = false;
                            }
                            // Frames reach the MP4 writer only after a key frame and once the
                            // helper reports it is initialized, so the file starts on an I-frame.
                            if (hasGotIFrame && recodeHelper != null && recodeHelper.isSavingVideo()
                                    && getRecodeHelper().InitializedRecord) {
                                recodeHelper.saveVideoFrame(avFrame, isPlayback);
                            }
                            if (hasGotIFrame && SDecoder != null) {
                                if (null == monitor) {
                                    if (onGlViewCallBackInterface != null) {
                                        monitor = onGlViewCallBackInterface.getGlView();
                                        onGlViewCallBackInterface.showError("Device glSurfaceView is null");
                                        if (null == monitor) {
                                            onGlViewCallBackInterface.showError("Device glSurfaceView is null");
                                        }
                                    } else {
                                        Log.e(TAG, "Device onGlViewCallBackInterface is null");
                                    }
                                }
                                // Codec 0x4e marks the stream H.264, and the scan below can undo
                                // that. Because the matched fifth byte is always 0x42, the
                                // computed type is (0x42 & 0x7e) >> 1 = 33, which is in the list,
                                // so any match clears isH264.
                                deviceInfo.isH264 = (avFrame.getCodecId() == 0x4e);

                                if (deviceInfo.isH264 && !isCorrectFrameData) {
                                    for (int i = 0; i < 64; i++) {
                                        if (avFrame.frmData[i] == 0x00 && avFrame.frmData[i + 1] == 0x00
                                                && avFrame.frmData[i + 2] == 0x00 && avFrame.frmData[i + 3] == 0x01
                                                && avFrame.frmData[i + 4] == (byte) 0x42) {
                                            int NALU_TYPE = (avFrame.frmData[i + 4] & 0x7e) >> 1;
                                            if (NALU_TYPE == 19 || NALU_TYPE == 32 || NALU_TYPE == 33 || NALU_TYPE == 34) {
                                                deviceInfo.isH264 = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                                int[] ret = {0};
                                // The decoder mode is 1 for H.264 and 4 otherwise, and the GLView
                                // is the render target.
                                ret[0] = SDecoder.decode((deviceInfo.isH264 == true) ? 1 : 4, true, avFrame.frmData, monitor);
                                if (ret[0] != 0 && avFrame.getFrmSize() != 1) {
                                    Log.d(TAG, "解码失败" + ret[0]);
                                } else {
                                    LiveFrameCallBackInterface_Manager.getInstance().onFrameInfoCallback(
                                            avFrame.getOnlineNum(), avFrame, avFrame.getTimeStamp(), isPlayback);
                                }
                                decodeEndTime = System.currentTimeMillis();
                                // The frame's arrival time and the decode end time give the wait;
                                // a result of 0 moves straight to the next frame.
                                int sleepTime = sleepLive(avFrame, avFrame.getRecTime(), decodeEndTime);
                                if (sleepTime == 0) {
                                    continue;
                                }
                                sleep(sleepTime);
                            }
                        } catch (Exception e) {
                            // Decode, signal and render exceptions go to the UI's showError, and
                            // the loop carries on with the next frame.
                            if (onGlViewCallBackInterface != null) {
                                onGlViewCallBackInterface.showError(e.getMessage());
                            }
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.d("dev..ubic", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on AudioProcThread. UserInit runs once at start, then UserReadInputFrame receives each
     * captured frame and UserWriteOutputFrame supplies each output frame.
     */
    private class ThreadSendAudio extends AudioProcThread {
        public void stopThread() {
            RequireExit();
            // The capture thread may still be in a frame, or not yet past UserInit, which makes
            // soundTouch; SoundTouch and WebRTC are freed only once the thread has ended.
            try {
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The SoundTouch and WebRTC state is released here. The carried-over bytes are cleared
            // so the next talk session does not begin with stale audio.
            soundTouch.close();
            WebRtcUtil.free();
            leftPcmLen = 0;
            if (leftPcmBuf != null) {
                Arrays.fill(leftPcmBuf, (byte) 0);
            }
            Log.i("IOTCamera", "=== ThreadSendAudio exit   ===");
        }

        /**
         * A 16 kHz rate with 30 ms frames gives 480 samples, which matches audio_sample_size.
         * changeSound reapplies the saved preset to the new SoundTouch instance.
         */
        @Override
        public int UserInit() {
            // 16000Hz, 30ms
            Init(context, 16000, 30);
            SetUseWebRtcNsx(3);
            SetUseWebRtcAecm(1, 4, 0);
            WebRtcUtil.init(16000);
            soundTouch = new SoundTouch();
            changeSound(soundTouchType);
            return 0;
        }

        @Override
        public void UserGetPcmOutputFrame(short[] pcmOutput) {
        }

        @Override
        public int UserReadInputFrame(short[] dataPCM, short[] dataRAW, int size,
                                      byte[] encBuf, HTLong encSize, HTInt encTimeStamp) {
            // While talk is off, captured frames are read and discarded without sending.
            if (isTalkOn == false) return 0;
            try {
                // 380 bytes are reserved for G726 output and 960 for one frame of 16-bit PCM.
                int dataencsize = 380;
                int pcm_size = audio_sample_size * 2;

                byte[] dataenc_p = new byte[dataencsize];
                byte[] pcmdata = new byte[pcm_size];
                // dataRAW is turned into little-endian bytes. It must hold at most 480 samples, or
                // the copy runs past pcmdata.
                for (int i = 0; i < dataRAW.length; i++) {
                    byte[] s = Packet.shortToByteArray_Little(dataRAW[i]);
                    System.arraycopy(s, 0, pcmdata, i * 2, 2);
                }
                int encodedsize = 0;

                // G726 音频帧头
                byte[] frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) 143,
                        (byte) 2, (byte) 0, (byte) 0, (int) System
                                .currentTimeMillis());
                // Pitch shifting runs only when the user's preference allows it and a non-zero
                // preset is chosen; otherwise the raw frame is encoded directly.
                if (SharedPreferencesMaganger.isUseSoundTouch(context, new ActivityHelper(context).getConfig("USER_NAME")) && soundTouchType != 0) {
                    Arrays.fill(pcmBuf, (byte) 0);
                    int pcm_encode_size = pcm_size * 3;
                    byte[] pcm_encode = new byte[pcm_encode_size];
                    // The output buffer is three frames, 2880 bytes, and the returned count is
                    // then used as a byte count.
                    int nSamples = soundTouch.processSample(pcm_encode, pcm_size, pcmdata, pcm_size);
                    for (int j = 0; j < nSamples; j++) {
                        if (j == 100) {
                            break;
                        }
                        pcm_encode[j] = pcm_encode[j];
                    }
                    // The carry keeps sent frames at exactly 960 bytes. Example: 300 carried plus
                    // 900 new is 1200, so 960 are sent and 240 kept; 300 plus 200 sends nothing
                    // and keeps 500.
                    int nowLeft = leftPcmLen + nSamples;
                    byte[] tempBuf = new byte[nowLeft];
                    if (leftPcmLen > 0)
                        System.arraycopy(leftPcmBuf, 0, tempBuf, 0, leftPcmLen);
                    if (nSamples > 0)
                        System.arraycopy(pcm_encode, 0, tempBuf, leftPcmLen, nSamples);
                    if (nowLeft >= pcm_size) {
                        System.arraycopy(tempBuf, 0, pcmBuf, 0, pcm_size);
                        leftPcmLen = nowLeft - pcm_size;
                        leftPcmBuf = new byte[leftPcmLen];
                        System.arraycopy(tempBuf, pcm_size, leftPcmBuf, 0, leftPcmLen);
                        encodedsize = G726Codec.encode(pcmBuf, audio_sample_size * 2,
                                dataenc_p, 0);
                        UBICAPIs.p4p_client_send_audio(sid, 0, dataenc_p,
                                encodedsize, frameInfo, 16);
                    } else if (nowLeft != 0) {
                        leftPcmBuf = new byte[nowLeft];
                        System.arraycopy(tempBuf, 0, leftPcmBuf, 0, nowLeft);
                        leftPcmLen = nowLeft;
                    }
                } else {
                    encodedsize = G726Codec.encode(pcmdata, audio_sample_size * 2, dataenc_p, 0);
                    UBICAPIs.p4p_client_send_audio(sid, 0, dataenc_p, encodedsize, frameInfo, 16);
                }
                // Always returns 0; an exception drops only the current frame.
                return 0;
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public int UserProcess() {
            return 0;
        }

        @Override
        public void UserWriteOutputFrame(short[] dataPCM, byte[] voice_datalen,
                                         HTLong x) {
            try {
                // The oldest received frame is taken under the list's lock. With none queued,
                // dataPCM is left as the caller passed it, and a 480-sample frame must fit
                // dataPCM.
                if (audioReceiveLinkedList.size() > 0) {
                    short[] data;
                    synchronized (audioReceiveLinkedList) {
                        data = audioReceiveLinkedList.getFirst();
                        audioReceiveLinkedList.removeFirst();
                    }
                    System.arraycopy(data, 0, dataPCM, 0, data.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int UserDestroy() {
            return 0;
        }
    }

    private class ThreadDecodeAudio extends Thread {
        private boolean m_bIsRunning;

        /**
         * Only the flag is read by the loop, at the top of each pass.
         */
        public void stopThread() {
            m_bIsRunning = false;
            FdkAACCodec.exitEncoder();
        }

        public void run() {
            // The AAC encoder serves recordAudio and the decoder serves playback. The talk-back
            // list is created here, which is why startTalk needs this thread to have run.
            FdkAACCodec.initEncoder();
            FdkAACCodec.initDecoder();
            byte[] p1 = new byte[2048];
            long[] len = new long[1];
            byte[] aacdec_p1 = new byte[2048];
            byte[] temp = new byte[2048];
            audioReceiveLinkedList = new LinkedList<short[]>();
            m_bIsRunning = true;
            boolean needReadFormat = true;
            while (m_bIsRunning) {
                if (isVideoPause) {
                    SystemClock.sleep(5);
                    continue;
                }
                AVFrame audioFrame = audioFrameQueue.removeHead();
                if (audioFrame == null) {
                    SystemClock.sleep(5);
                    continue;
                }
                // Frames with no data or a size outside 0 to the data length are dropped.
                if (audioFrame.frmData == null || audioFrame.getFrmSize() < 0
                        || audioFrame.getFrmSize() > audioFrame.frmData.length) {
                    continue;
                }
                currentDisplayTimeStamp = audioFrame.getTimeStamp() * 1000L + audioFrame.getTempture();
                short audioCodec = audioFrame.getCodecId();
                // Only the first frame with a listed codec is examined. Any listed codec other
                // than 143 makes audioDev_init return false, which leaves the loop and ends the
                // thread.
                if (needReadFormat && !mInitAudio) {
                    if (audioCodec == 142
                            || audioCodec == 141
                            || audioCodec == 139
                            || audioCodec == 140
                            || audioCodec == 143
                            || audioCodec == 138
                            || audioCodec == 137) {
                        int samplerate = AVFrame.getSamplerate(audioFrame.getFlags());
                        int databits = ((audioFrame.getFlags() & 2) == 2) ? 1 : 0;
                        int channel = audioFrame.getFlags() & 1;
                        if (!audioDev_init(samplerate, audioCodec)) {
                            break;
                        } else {
                            needReadFormat = false;
                        }
                        if (audioCodec == 143) { // G726
                            len[0] = G726Codec.decode(audioFrame.frmData, audioFrame.getFrmSize(), p1, 0);
                            String inputsize = audioFrame.getFrmSize() + "";
                            Log.i("IOTCamera", "G726 decode size:" + inputsize);
                            int inputsize_p = samplerate * (channel != 0 ? 2 : 1) * (databits != 0 ? 16 : 8) / 8 / 640;
                        }
                    }
                }
                // AAC is decoded only during playback with audio unmuted. Each frame is paced to
                // about 62 ms by sleeping the absolute difference, e.g. 12 ms of work sleeps 50
                // and 70 ms sleeps 8.
                if (audioCodec == 134 && !isAudioMute && isPlayback) { // AAC
                    long starttime = System.currentTimeMillis();
                    int aacdec_len = 2048;
                    int aac1_len = audioFrame.getFrmSize();
                    // Frames longer than the 2048-byte input buffer are skipped.
                    if (aac1_len > aacdec_p1.length) {
                        continue;
                    }
                    System.arraycopy(temp, 0, p1, 0, 2048);
                    System.arraycopy(temp, 0, aacdec_p1, 0, 2048);
                    Arrays.fill(p1, (byte) 0);
                    System.arraycopy(audioFrame.frmData, 0, aacdec_p1, 0, audioFrame.getFrmSize());
                    try {
                        FdkAACCodec.decodeFrame(p1, aacdec_len, aacdec_p1, aac1_len);
                        // The user's mute-playback preference skips output after the decode.
                        if (SharedPreferencesMaganger.getDefaultMutePlayback(context, new ActivityHelper(context).getConfig("USER_NAME")))
                            continue;
                        if (mAudioTrack != null) {
                            mAudioTrack.write(p1, 0, aacdec_len);
                        } else {
                            // The track is 16 kHz mono 16-bit streaming, created on first need and
                            // shared by the AAC and G726 paths.
                            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    AudioTrack.getMinBufferSize(16000,
                                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                            AudioFormat.ENCODING_PCM_16BIT),
                                    AudioTrack.MODE_STREAM);
                            mAudioTrack.play();
                        }
                        int up_sleep = (int) (Math.abs(62 - (System.currentTimeMillis() - starttime)));
                        sleep(up_sleep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (audioCodec == 143) { // G726
                    len[0] = G726Codec.decode(audioFrame.frmData, audioFrame.getFrmSize(), p1, 0);
                    // The decoder's result is doubled to get the byte count of 16-bit PCM passed
                    // to recordAudio.
                    len[0] = len[0] * 2;
                    if (recodeHelper != null
                            && recodeHelper.isSavingVideo()
                            && recodeHelper.isWriteVideo()) {
                        recordAudio(audioFrame, p1, len);
                    }

                    // Muted audio still reaches the recording above, but the talk-back list is
                    // cleared so it cannot build up.
                    if (isAudioMute) {
                        SystemClock.sleep(5);
                        synchronized (audioReceiveLinkedList) {
                            audioReceiveLinkedList.clear();
                        }
                        continue;
                    }
                    short[] pcmDataSrc = new short[audio_sample_size];
                    for (int i = 0; i < audio_sample_size; i++) {
                        pcmDataSrc[i] = Packet.byteArrayToShort_Little(p1, i * 2);
                    }
                    // While talking, decoded frames go to the capture thread instead of the
                    // speaker.
                    if (isTalkOn) {
                        synchronized (audioReceiveLinkedList) {
                            audioReceiveLinkedList.addLast(pcmDataSrc);
                        }
                    }
                    if (!isTalkOn) {
                        if (mAudioTrack != null) {
                            try {
                                mAudioTrack.write(pcmDataSrc, 0, audio_sample_size);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    AudioTrack.getMinBufferSize(16000,
                                            AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                            AudioFormat.ENCODING_PCM_16BIT),
                                    AudioTrack.MODE_STREAM);
                            mAudioTrack.play();
                        }

                        int count = (int) audioFrameQueue.getCount();
                        // More than 10 pending frames are dropped at once, so speaker output does
                        // not lag further behind the stream.
                        if (count > 10) {
                            audioFrameQueue.removeAll();
                        }
                    }
                }
            }
            // After the loop the track is stopped and released, so the next thread creates its
            // own.
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
                audioReceiveLinkedList.clear();
            }
        }
    }

    private class ThreadConnect extends Thread {
        private String uid;
        private String loginId;
        private String loginPwd;

        public ThreadConnect(String uid, String loginId, String loginPwd) {
            // Null UID and password become empty strings so getBytes below cannot fail on them.
            this.uid = uid == null ? "" : uid;
            this.loginId = loginId;
            this.loginPwd = loginPwd == null ? "" : loginPwd;
        }

        @Override
        public void run() {
            // The login's state and info come to this device unless a screen relaying them for it (the lock
            // app's live fragments) holds the one listener slot.
            DeviceStateCallbackInterface listener = DeviceStateCallbackInterface_Manager.getInstance().getCallback();
            if (listener == null || listener instanceof Device) {
                DeviceStateCallbackInterface_Manager.getInstance().setCallback(Device.this);
            }
            // Each byte array is copied into a fixed-size field of st_P4PClient and must fit that
            // field's length.
            byte[] dev_uid = uid.getBytes();
            byte[] dev_loginid = loginId.getBytes();
            byte[] dev_LoginPwd = loginPwd.getBytes();
            // Blocks until a nonzero ID arrives or stopClient clears isConnected.
            getRandomID(uid);
            // A client stopped while the ID was still 0 starts no session.
            if (randomID == 0) {
                return;
            }
            st_P4PClient ppclient = new st_P4PClient();
            System.arraycopy(dev_uid, 0, ppclient.devUID, 0, dev_uid.length);
            System.arraycopy(dev_loginid, 0, ppclient.devLoginID, 0, dev_loginid.length);
            System.arraycopy(dev_LoginPwd, 0, ppclient.devLoginPwd, 0, dev_LoginPwd.length);
            // Box devices use type WBOX and net mode 1; every other device uses the BELL type and
            // net mode 0.
            ppclient.devType = isBox ? ppclient.UT_DEV_TYPE_WBOX : ppclient.UT_DEV_TYPE_BELL;
            if (isBox) {
                UBICAPIs.p4p_mgmt_setnetmode(1);
            } else {
                UBICAPIs.p4p_mgmt_setnetmode(0);
            }
            // The stream index, zone and the two stream flags come from the fields the chosen
            // startClient overload set.
            ppclient.streamindex = (byte) streamType;
            ppclient.zoneID = (byte) deviceInfo.zoneid;
            ppclient.listenOn = (isAudioOn == true) ? (byte) 1 : (byte) 0;
            ppclient.videoOn = (isVideoOn == true) ? (byte) 1 : (byte) 0;
            Log.d("dev..ubic", "调用p4p_client_start...,randomID=" + randomID);
            // The returned sid is stored for every later call and copied into advancedSettings for
            // its own requests.
            sid = UBICAPIs.p4p_client_start(ppclient, randomID);
            advancedSettings.sid = sid;
            Log.d("dev..ubic", "调用p4p_client_start...完毕..sid=" + sid);
        }
    }
}
