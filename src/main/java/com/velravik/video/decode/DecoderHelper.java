/*
 * Decodes one channel's incoming frames on a single background thread, passes each decoded frame
 * to a callback, and can record decoded video and received audio through the same native decoder.
 * onDistributeAvData holds mLock, flags input-type changes and puts frames on a small bounded
 * queue. run() takes them, rebuilds the decoder when flagged, feeds it, and copies ready output
 * into a heap buffer for the callback. stop() wakes the loop with a marker item, after which run()
 * frees the native buffers and the decoder. Recording needs a known frame size, and a second
 * thread feeds queued audio to the decoder while recording lasts.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.jni.Decoder_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DecoderHelper implements Runnable, DistributeCallback, OnRecordCmdCallback {
	private static final String TAG;

	private Decoder_2 mDecoder;
	/**
	 * Capacity of the frame queue: 4, or 12 when setNeedMaxCache(true) was called before start().
	 */
	private static final int DEFAULT_SIZE = 4;
	/**
	 * Smallest capacity checkAndAdjustBufferSize gives a fresh buffer; a first request for 5,000
	 * bytes still gets 100,000.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;
	private static final int MAX_FEED_COUNT = 4;
	private ArrayBlockingQueue<AvData> mBlockingQueue;
	private ArrayBlockingQueue<AvData> mRecordAudioQueue;
	/**
	 * Starts at -1, so the first frame with any other input type sets mTypeChanged, and run()
	 * builds the first decoder.
	 */
	private int mIntoType = -1;
	private int mOutType = 2;
	private ExecutorService es;
	private volatile boolean mIsStarted = false;
	private volatile boolean mIsRunning;
	/**
	 * Set by producers under mLock and read and cleared by the decode thread; volatile so that
	 * thread sees the change.
	 */
	private volatile boolean mTypeChanged = false;
	private int mChannelNo;
	/**
	 * Width and height stay -1 until a frame has been decoded; onStartRecord fails while either is
	 * -1.
	 */
	private int mWidth = -1;
	private int mHeight = -1;

	private ByteBuffer mYuvCopyBuffer;
	private ByteBuffer mYuvTransBuffer;
	private ByteBuffer mTransBuffer;
	private ByteBuffer mPreDecodeBuffer;
    private ByteBuffer mDecodedContentBuffer;
	private OnDecodedDataCallback mDecodedDataCallback;
	private boolean mIsRecording = false;
    /**
     * Offset passed to decodeFrameToDirectBuffer; set back to 0 each time the output buffer is
     * reallocated.
     */
    private int mBufferOffset = 0;
	private Thread mReadAudioThread = null;

	//record audio sample rate
	private int mSampleRate = 8000;
	private int mChannel = 1;
	private int mSampleBit = 16;
	/**
	 * Value returned by startRecordv; run() writes each decoded frame to the recording only while
	 * this is 1, and onStopRecord resets it to 0.
	 */
	private int mRecordType = 0;

	private Context mContext;

	/**
	 * Serialises onDistributeAvData with stop(), so a frame put cannot land between stop's clear
	 * and its marker put.
	 */
	private final Object mLock = new Object();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);

	static {
		TAG = "DecoderHelper";
	}

	/**
	 * Names executor threads "DecoderHelper#0", "DecoderHelper#1" and so on; the counter is
	 * static, so numbering runs across all instances.
	 */
	private static final ThreadFactory THREADFACTORY = new ThreadFactory() {

		private AtomicInteger mThreadCount = new AtomicInteger(0);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
		}
	};

	public DecoderHelper(Context context, int channelNo) {
		mContext = context;
		mChannelNo = channelNo;
	}

	private long mPerDecodeTime = 0;
	/**
	 * A zero argument keeps the default (8000 Hz, 1 channel, 16 bits); the values take effect at
	 * the next onStartRecord.
	 */
	public void setAudioParam(int sampleRate, int channel, int sampleBit) {
		mSampleRate = sampleRate == 0? 8000 : sampleRate;
		mChannel = channel == 0? 1 : channel;
		mSampleBit = sampleBit == 0 ? 16 : sampleBit;
	}
	
	public void setOutType(int outType) {
		this.mOutType = outType;
	}

	boolean needMaxCache;
	public void setNeedMaxCache(boolean needMaxCache){
		this.needMaxCache = needMaxCache;
	}
	
	/**
	 * The decoder is replaced only when either type differs from the current one. The decode
	 * thread replaces it before its next frame, as that thread is the one using it.
	 */
	public void compareAndSetType(int intoType, int outType) {
		if (mIntoType != intoType || mOutType != outType) {
			mIntoType = intoType;
			mOutType = outType;
			mTypeChanged = true;
		}
	}

	/**
	 * The caller owns the returned decoder and frees it through destoryDecode.
	 */
	public Decoder_2 obtainNewDecode(int intoType, int outType) {
		Decoder_2 decoder_2 = new Decoder_2(mContext, intoType);
		decoder_2.setFormat(outType);
		return decoder_2;
	}

	public void destoryDecode(Decoder_2 decode) {
		if (decode != null) {
			decode.destroy();
		}
	}

	public void setOnDecodedDataCallback(OnDecodedDataCallback decodedDataCallback) {
		this.mDecodedDataCallback = decodedDataCallback;
	}

	public void start() {
		mIsStarted = true;

		// After stop() the executor is shut down; a new one starts once the old decode thread has
		// left run() and released the decoder.
		if (es != null && es.isShutdown()) {
			try {
				es.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			es = null;
		}
		if (es == null) {
			es = Executors.newSingleThreadExecutor(THREADFACTORY);
		}
		// The queue is rebuilt on every start, so frames left from before a stop are discarded.
		if(needMaxCache){
			mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE * 3);
		}else{
			mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE);
		}
		// Set before the task is submitted, so the loop's first check passes and
		// onDistributeAvData accepts frames at once.
		setIsRunning(true);
		es.execute(this);
	}

	public boolean isStarted() {
		return mIsStarted;
	}

	public void stop() {
		synchronized (mLock) {
			if (mBlockingQueue != null) {
				// Emptying first leaves room, so the marker put below does not wait; producers
				// cannot refill meanwhile because they need mLock.
				mBlockingQueue.clear();

				// a marker item wakes the decode thread so that it can leave its loop
				try {
					AvData gentleInterruptAvData = new AvData();
					gentleInterruptAvData.setGentleInterrupt();
					mBlockingQueue.put(gentleInterruptAvData);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(es != null) {
			// shutdown lets the running loop finish on its own; start() waits for that before
			// creating a new executor.
			es.shutdown();
		}
	}

	public void setIsRunning(boolean isRunning) {
		this.mIsRunning = isRunning;
	}

	public boolean isRunning() {
		return mIsRunning;
	}

	@Override
	public void run() {
		try {
			while (isRunning()) {
				// Blocks until a frame or the stop marker arrives.
				AvData data = mBlockingQueue.take();

				if (data.isGentleInterrupt()) {
					// Clearing the flag ends the loop at its next check and makes
					// onDistributeAvData drop later frames; the finally block then releases
					// everything.
					setIsRunning(false);
					continue;
				}

				if (mTypeChanged) {
					mTypeChanged = false;
					destoryDecode(mDecoder);
					mDecoder = obtainNewDecode(mIntoType, mOutType);
				}

				if (data == null || mDecoder == null) continue;

				// A decoder that reports it cannot be used is rebuilt with the current types
				// before this frame is fed.
				if(!mDecoder.canUse()){
					destoryDecode(mDecoder);
					mDecoder = obtainNewDecode(mIntoType, mOutType);
				}

				// The input buffer is native, grown to the frame size when too small or rewound
				// otherwise, so the copy starts at position 0.
				mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, data.getSize(), false);
				mPreDecodeBuffer.put(data.getData());

				// For type 1 the decoder is replaced by a new one, and the same input is fed again
				// until it reports a ready frame, at most MAX_FEED_COUNT times.
				if (data.getType() == 1) {
					destoryDecode(mDecoder);
					mDecoder = obtainNewDecode(mIntoType, mOutType);
					// Stops as soon as the new decoder reports a frame; if that happens after the
					// second feed, the loop runs twice.
					for (int i = 0; i < MAX_FEED_COUNT && !mDecoder.isFrameReady(); i++) {
						mDecoder.consumeNalUnitsFromDirectBuffer(
								mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
					}
				} else {
					mDecoder.consumeNalUnitsFromDirectBuffer(
							mPreDecodeBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
				}

				if (mDecoder.isFrameReady()) {
					int width = mDecoder.getWidth();
					int height = mDecoder.getHeight();
					
					if (width == -1 || height == -1) {
						continue;
					}

					// A size change drops the YUV copy buffer so it is reallocated below at the
					// new size.
					if ((mWidth != width || mHeight != height) && mYuvCopyBuffer != null) {
						mDecoder.freeDecodeBuffer(mYuvCopyBuffer);;
						mYuvCopyBuffer = null;
					}

					// The output buffer is reused while the size stays the same. Otherwise the old one
					// is freed, a new one is allocated at the decoder's reported size and the offset
					// restarts at 0.
					if (mDecodedContentBuffer != null && mWidth == width && mHeight == height) {
                        mDecodedContentBuffer.rewind();
                    } else {
						int bufferSize = mDecoder.getOutputByteSize();
						// An unknown output size skips the frame without updating mWidth and
						// mHeight, so the next ready frame retries the allocation.
						if(bufferSize == -1)continue;
						mWidth = width;
						mHeight = height;
						if (mDecodedContentBuffer != null) {
							mDecoder.freeDecodeBuffer(mDecodedContentBuffer);
						}
						mDecodedContentBuffer = mDecoder.allocDecodeBuffer(bufferSize);
						mBufferOffset = 0;
						mDecoder.changeResolution();
					}
					
					if (mYuvCopyBuffer == null) {
						// One and a half bytes per pixel: 640x480 gives 460,800 bytes, while a
						// size under 100,000 still gets 100,000.
						mYuvCopyBuffer = checkAndAdjustBufferSize(mYuvCopyBuffer, mWidth * mHeight * 3 / 2, false);
					}

					// A result of -1 drops this frame.
					long nanoSecond = mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset, mYuvCopyBuffer, 0);
					
					if(nanoSecond == -1)continue;

					if (mIsRecording && mRecordType == 1) {
						// The copy goes to a heap buffer because writeVideoData takes a byte
						// array; the source is rewound since put advanced its position.
						mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
						mYuvTransBuffer.put(mYuvCopyBuffer);
						mYuvCopyBuffer.rewind();
						mDecoder.writeVideoData(mYuvTransBuffer.array());
					}
					
					// The heap buffer is reused from frame to frame, so each new frame overwrites
					// the data passed to the previous callback.
					mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);
					mTransBuffer.put(mDecodedContentBuffer);

					if (mDecodedDataCallback != null) {
						mDecodedDataCallback.onDecodedData(mChannelNo, data.getTime_stamp(), mIntoType, mOutType, mTransBuffer, mWidth, mHeight);

						mPerDecodeTime = System.currentTimeMillis();
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			// Runs whether the loop ended through the marker or through an interrupt.
			releaseDecode();
		}
	}

	/**
	 * Native buffers are freed through the current decoder before it is destroyed, and the queue
	 * is emptied.
	 */
	private void releaseDecode() {
		if (mPreDecodeBuffer != null) {
			mPreDecodeBuffer.rewind();
			mDecoder.freeDecodeBuffer(mPreDecodeBuffer);
			mPreDecodeBuffer = null;
		}
		
		if (mDecodedContentBuffer != null) {
			mDecodedContentBuffer.rewind();
			mDecoder.freeDecodeBuffer(mDecodedContentBuffer);
			mDecodedContentBuffer = null;
		}

		if (mYuvCopyBuffer != null) {
			mDecoder.freeDecodeBuffer(mYuvCopyBuffer);
			mYuvCopyBuffer = null;
		}

		if (mTransBuffer != null) {
			mTransBuffer = null;
			System.gc();
		}

		if (mDecoder != null) {
			mDecoder.destroy();
		}
		
		if (mBlockingQueue != null) {
			mBlockingQueue.clear();
		}

		if (mDecodedContentBuffer != null) {
			mDecodedContentBuffer.clear();
			mDecodedContentBuffer = null;
		}
	}

	@Override
	public void onDistributeAvData(String devID, AvData data) {
		synchronized (mLock) {
			// The decoder is rebuilt only when the input type changes, by the decode thread.
			compareAndSetType(data.getData_code().intVal(), mOutType);

			// Once the decode thread has left its loop nothing takes from the queue, so a put
			// would block for good while holding mLock; frames are then dropped.
			if (mBlockingQueue != null && isRunning()) {
				try {
					mBlockingQueue.put(data);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void release() {
		stop();
	}

	@Override
	public void onStartRecord(String path, int deviceType, OnRecordInitResultCallback onRecordInitResultCallback) {
		// A repeated start while recording skips setup but still reports success below.
		if (!mIsRecording) {
			
			// Recording needs a decoded frame size; without one it fails, reported when a callback
			// was given.
			if (mWidth == -1 || mHeight == -1) {
				if (onRecordInitResultCallback != null) {
					onRecordInitResultCallback.onRecordInitFailure();
				}
				return;
			}
			
			// Holds at most 50 pending audio items; onAudioDataReceive drops anything beyond that.
			mRecordAudioQueue = new ArrayBlockingQueue<>(50);
			if (mDecoder != null && mDecoder.canUse()) {
				mRecordType = mDecoder.startRecordv(path, 20, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);

				Log.e("RecordDebug", "sampleRate = " + mSampleRate + "; channel = " + mChannel + "; samplebit = " + mSampleBit);
				mYuvTransBuffer = checkAndAdjustBufferSize(mYuvTransBuffer, mYuvCopyBuffer.capacity(), true);
				mYuvTransBuffer.put(mYuvCopyBuffer);
				mYuvCopyBuffer.rewind();
				
				// The latest decoded frame is written at once, so the recording starts with the
				// current image.
				mDecoder.writeVideoData(mYuvTransBuffer.array());

				startAudioRecordThread();
			}

			// Set even when the decoder is unusable; then no recording was started and no audio
			// thread runs.
			mIsRecording = true;
		}

		if (onRecordInitResultCallback != null) {
			onRecordInitResultCallback.onRecordInitSucess();
		}
	}

	@Override
	public void onStopRecord() {
		if (mIsRecording) {
			// Clearing the flag first lets the audio thread's loop end on its next check.
			mIsRecording = false;
			mRecordAudioQueue.clear();
			mRecordAudioQueue = null;

			if (mDecoder != null && mDecoder.canUse()) {
				mDecoder.stopRecordv();
				mReadAudioThread = null;
			}

			if (mYuvTransBuffer != null) {
				mYuvTransBuffer = null;
			}

			mRecordType = 0;

		}
	}

	@Override
	public void onAudioDataReceive(String devID, MsgType msgType, AvData avData) {
		if (mIsRecording && mDecoder != null && mDecoder.canUse() && mRecordAudioQueue != null) {
			try {
				// A zero wait returns at once when the queue is full, dropping the item instead of
				// blocking the caller.
				mRecordAudioQueue.offer(avData, 0, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void startAudioRecordThread() {
		mReadAudioThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (mIsRecording) {
					if (mRecordAudioQueue == null) continue;

					try {
						// The 30 ms wait lets the loop recheck mIsRecording that often when no
						// audio arrives.
						AvData avData = mRecordAudioQueue.poll(30, TimeUnit.MILLISECONDS);

						if (avData != null && mDecoder != null && mDecoder.canUse() && mIsRecording) {
							mDecoder.writeAudioDatav(avData.getData());
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		mReadAudioThread.start();
	}
    
    /**
     * Returns a buffer of at least needSize at position 0: with no buffer it allocates the larger
     * of needSize and 100,000; with one too small it allocates exactly needSize, freeing an old
     * native buffer first; otherwise it rewinds. For example, capacity 100,000 and need 460,800
     * yields a new 460,800-byte buffer, while need 50,000 just rewinds. Heap buffers come from
     * ByteBuffer.allocate, the others from the decoder.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer preBuffer, int needSize, boolean isInHeap) {
        if (preBuffer == null) {
            int newSize = needSize < DecoderHelper.DEFAULT_BUFFER_SIZE ? DecoderHelper.DEFAULT_BUFFER_SIZE : needSize;

            if (isInHeap) {
				preBuffer = ByteBuffer.allocate(newSize);
			} else {
				preBuffer = mDecoder.allocDecodeBuffer(newSize);
			}
        } else {
            int currentBufferSize = preBuffer.capacity();
            
            if (currentBufferSize < needSize) {
                int newSize = needSize;
				
				if (isInHeap) {
					preBuffer = ByteBuffer.allocate(newSize);
				} else {
					if(mDecoder != null) {
						mDecoder.freeDecodeBuffer(preBuffer);
					}
					
					preBuffer = mDecoder.allocDecodeBuffer(newSize);
				}
            } else {
                preBuffer.rewind();
            }
        }

        return preBuffer;
    }

	private static void writeFile(String content){
		String FilePath = Environment.getExternalStorageDirectory()+File.separator+"Acme"+File.separator+"SmartHome"+File.separator+ "pluginDecode.log";
		File file=new File(FilePath);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileWriter fileWriter=new FileWriter(FilePath,true);
			fileWriter.append(content);
			fileWriter.append("\n");
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
