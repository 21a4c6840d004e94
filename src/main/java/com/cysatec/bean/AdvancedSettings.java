/*
 * Builds binary control commands for a camera reached over a P4P session and keeps the device
 * settings and firmware-update state that the rest of the app reads. Most setters fill a new
 * zero-filled byte buffer at fixed offsets, with multi-byte numbers packed little-endian, and pass
 * it with a numeric command type to sendIoCtrl. Playback controls fill an stP4PAVCmd instead and
 * go through sendAvCtrl. Both senders use the session id held in sid, so it must be set before any
 * command is sent. getLastVersion and getLast4GVersion ask an update server for the newest
 * firmware and store a prepared update request, which updateFw or updateSystem later sends. Until
 * such a check has filled the request, those update methods return false.
 */
package com.cysatec.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.PirTime;
import cn.sylato.bean.json.CheckVerJsonBean;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.google.gson.Gson;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.AVIOCTRLDEFs;
import com.ubia.IOTC.Packet;
import com.ubia.p4p.UBICAPIs;
import com.ubia.p4p.stP4PAVCmd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class AdvancedSettings {
	private String TAG = "guo..AdvancedSettings";
	/**
	 * Packed firmware version, one dotted part per byte, most significant part in the top byte;
	 * getLastVersion reads its top byte as the model number.
	 */
	public int localVersion;
	public boolean isDownloadComplete = false;
	public int waitCount = 0;
	public int videoQuality;
	public int videoFlips;
	public int envMode;
	public int motionSensitivity;
	public int alarmMode;
	public int audioCodec;
	public int recordMode;
	public int pir;
	public int delayTime;
	public int timeZone;
	public int osdEnable;
	public int osdFormat;
	public int enableDST;
	public int acPowerFreq;
	public int country;
	public int freeSize;
	public int totalSize;
	public String iccid;
	public int providerCloud;
	public int led;
	public int dormancyTime;
	public int workMode;
	public String firmwareVersion;
	public String firmwareVersion4G;
	public String deviceMode;
	public String deviceProduct;
	public String ssid;
	public int pirAlarm;
	public int videoToSd;
	public int sdMemoryDisplay;
	public int plugOutDetect;
	public int simRetry;
	public int newMagic;
	public String apName;
	public String apPwd;
	/**
	 * Session handle passed to every UBICAPIs send call; commands go to whatever session this
	 * holds when they are sent.
	 */
	public int sid;
	public int firmwareVersionPrefix ;
	public int highlightKeepTime;
	public int autoSetTime;
	/**
	 * Prepared firmware requests, filled asynchronously by the version checks and sent as command
	 * 4631; each stays null until a successful check fills it.
	 */
	public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq UpdateReq;
	public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq Update4GReq;
	public AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq UpdateSystemReq;
	public int lastVersion;
	public int lastVersion4G;
	public String fileDesc;
	public String fileDesc4G;
	public String  lastFirmwareVersion ;
	public String  lastFirmwareVersion4G ;
	public int localVersion4G;

	/**
	 * Many small commands here share one 8-byte layout: byte 5 holds 1 and byte 6 holds the value,
	 * which is truncated to its low 8 bits, so 300 is sent as 44.
	 */
	public void setSimRetry(int retry){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		ioData[6] = (byte) retry;
		sendIoCtrl(ioData, 276);
	}

	public void setTimeout(int timeout){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		ioData[6] = (byte) timeout;
		sendIoCtrl(ioData, 274);
	}
	/**
	 * Layout of the 136 bytes: SSID length at 5, password length at 6, hide flag at 7, SSID from 8
	 * and password from 72, with 64 bytes each. A string that encodes to more than 64 bytes makes
	 * arraycopy throw, and the length bytes wrap above 127.
	 */
	public void setDeviceAp(String ssid,String psw,int isHide){
		final byte[] ioData = new byte[136];
		byte[] ssidBuf = ssid.getBytes();
		byte[] pswBuf = psw.getBytes();
		ioData[5] = (byte) ssidBuf.length;
		ioData[6] = (byte) pswBuf.length;
		ioData[7] = (byte) isHide;
		System.arraycopy(ssidBuf, 0, ioData, 8, ssidBuf.length);
		System.arraycopy(pswBuf, 0, ioData, 8+64, pswBuf.length);
		sendIoCtrl(ioData, 62);
	}
	public void videoToSd(int status){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		ioData[6] = (byte) status;
		sendIoCtrl(ioData, 266);
	}
	public void setPirAlarm(int status){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		ioData[6] = (byte) status;
		sendIoCtrl(ioData, 264);
	}
	/**
	 * Builds a 1224-byte request: what at 4..7, channel at 9, headerlen at 10..11, a 1200-byte
	 * data block at 12, len at 1212..1213, seek at 1216 and timestamp at 1220. Bytes 1214..1215
	 * stay zero.
	 */
	public void getVideoFileData(int channel, int what, int len, int seek, int timestamp, int headerlen, byte[] data) {
		final byte[] ioData = new byte[4+4+4+2+1200+2+4+4]; 
		byte[] buf_4 = new byte[4];
		byte[] buf_2 = new byte[2];
		System.arraycopy(Packet.intToByteArray_Little(what), 0, buf_4, 0, 4);
		System.arraycopy(buf_4, 0, ioData, 4, 4);
		ioData[9] = (byte) channel;
		System.arraycopy(Packet.shortToByteArray_Little((short)headerlen), 0, buf_2, 0, 2);
		System.arraycopy(buf_2, 0, ioData, 10, 2);
		// data must hold at least 1200 bytes or arraycopy throws; only the first 1200 bytes are
		// sent.
		System.arraycopy(data, 0, ioData, 12, 1200);
		System.arraycopy(Packet.shortToByteArray_Little((short)len), 0, buf_2, 0, 2);
		System.arraycopy(buf_2, 0, ioData, 12 + 1200, 2);
		System.arraycopy(Packet.intToByteArray_Little(seek), 0, buf_4, 0, 4);
		// 4+4+4+2+1200+2 is 1216, two bytes past the end of len, so seek and timestamp sit on
		// 4-byte boundaries.
		System.arraycopy(buf_4, 0, ioData, 4 + 4 + 4 + 2 + 1200 + 2, 4);
		System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, buf_4, 0, 4);

		System.arraycopy(buf_4, 0, ioData, 4 + 4 + 4 + 2 + 1200 + 2 + 4, 4);
		sendIoCtrl(ioData, 262);
	}
	/**
	 * Layout: channel at 5, year as a little-endian int at 8, month as a short at 12, then day and
	 * time as single bytes at 14 and 15.
	 */
	public void downloadSdFile(int channel, int year, int month, int day, int time){
		final byte[] ioData = new byte[16];
		byte[] buf_4 = new byte[4];
		byte[] buf_2 = new byte[2];
		ioData[5] = (byte) channel;
		System.arraycopy(Packet.intToByteArray_Little(year), 0, buf_4, 0, 4);
		System.arraycopy(buf_4, 0, ioData, 8, 4);
		System.arraycopy(Packet.shortToByteArray_Little((short)month), 0, buf_2, 0, 2);
		System.arraycopy(buf_2, 0, ioData, 12, 2);
		ioData[14] = (byte) day;
		ioData[15] = (byte) time;
		sendIoCtrl(ioData, 260);
	}
	public void getDeviceApList(){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		sendIoCtrl(ioData, 60);
	}
	public void restart(){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		sendIoCtrl(ioData, 64);
	}
	public void setPlugOutDetect(int status){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		ioData[6] = (byte) status;
		sendIoCtrl(ioData, 66);
	}
	public void getPirValidTime(){
		final byte[] ioData = new byte[8];
		ioData[5] = 1;
		sendIoCtrl(ioData, 58);
	}
	/**
	 * Header bytes 5..7 carry alarmType, enable and week. Each PirTime then takes an 8-byte slot
	 * from offset 8, with five bytes written and three left zero. Only 40 bytes follow the header,
	 * so at most five entries fit, and a sixth throws ArrayIndexOutOfBoundsException.
	 */
	public void setPirValidTime(int alarmType,int enable,int week,List<PirTime> list){
		final byte[] ioData = new byte[48];
		ioData[5] = (byte) alarmType;
		ioData[6] = (byte) enable;
		ioData[7] = (byte) week;
		int index = 8;
		for(PirTime obj:list){
			ioData[index] = (byte)obj.startHour;
			index++;
			ioData[index] = (byte)obj.startMin;
			index++;
			ioData[index] = (byte)obj.endHour;
			index++;
			ioData[index] = (byte)obj.endMin;
			index++;
			ioData[index] = (byte)obj.valid;
			// Steps past the valid byte and the three padding bytes, so every entry starts 8 bytes
			// after the previous one.
			index+=4;
		}
		sendIoCtrl(ioData, 56);
	}
	/**
	 * The id is written from offset 8, and it must encode to no more than 32 bytes or it overlaps
	 * the offset. That signed offset in seconds goes at 40..43, truncated to an int.
	 */
	public void setAlexId(String id,long timeZoneDiffSeconds){
		final byte[] ioData = new byte[44];
		byte[] byteId = id.getBytes();
		ioData[6]=0;
		System.arraycopy(byteId,0, ioData, 8	, byteId.length);
		System.arraycopy(Packet.intToByteArray_Little((int) timeZoneDiffSeconds),0, ioData,8+32,4);
		sendIoCtrl(ioData, 54);
	}
	public void getSsidList(){
		sendIoCtrl(new byte[4], 44);
	}
	public void setUconDelayTime(int time){
		final byte[] ioData = new byte[8];
		byte[] buf_2 = new byte[2];
		System.arraycopy(Packet.shortToByteArray_Little((short)time),0, buf_2,0,2);
		System.arraycopy(buf_2,0, ioData,6,2);
		sendIoCtrl(ioData, 262);
	}
	public void setUconWorkMode(int mode){
		final byte[] ioData = new byte[8];
		ioData[5] = (byte) mode;
		sendIoCtrl(ioData, 260);
	}
	public void getDeviceList(){
		final byte[] ioData = new byte[4];
		System.arraycopy(Packet.intToByteArray_Little(1),0, ioData,0,4);
		sendIoCtrl(ioData, 34);
	}
	public void setEvMode(int mode){
		final byte[] ioData = new byte[8];
		ioData[5] = (byte) mode;
		sendIoCtrl(ioData, 4676);
	}
	/**
	 * Both PTZ methods send command 4097 with 8 in byte 6; setPtzLevel puts the channel in byte 5
	 * and the level in byte 10, while setPtz puts the direction command in byte 5.
	 */
	public void setPtzLevel(int ch, int level) {
		final byte[] ioData = new byte[12];
		ioData[5] = (byte) ch;
		ioData[6] = (byte) 8; // cmd number
		ioData[10] = (byte) level;
		sendIoCtrl(ioData, 4097);
	}

	public void setPtz(int cmd) {
		final byte[] ioData = new byte[12];
		ioData[5] = (byte) cmd;
		ioData[6] = (byte) 8; // cmd number
		sendIoCtrl(ioData, 4097);
	}

	/**
	 * Lengths go in bytes 6 and 7, the SSID from 8 and the password from 40, so each may use at
	 * most 32 bytes before the 72-byte buffer overflows.
	 */
	public void setApInfo(String apSSID, String apPwd) {
		final byte[] ioData = new byte[72];
		byte[] buf1 = apSSID.getBytes();
		byte[] buf2 = apPwd.getBytes();
		ioData[6] = (byte) buf1.length;
		ioData[7] = (byte) buf2.length;
		System.arraycopy(buf1,0, ioData,8,buf1.length);
		System.arraycopy(buf2,0, ioData,8+32,buf2.length);
		sendIoCtrl(ioData, 52);
	}
	
	/**
	 * Repeat count at 6, password length at 7, password bytes from 8; 24 bytes total leaves room
	 * for at most 16 password bytes.
	 */
	public void openLock(int times,String lockPwd){
		final byte[] ioData = new byte[24];
		for(int i=0; i<24;++i)ioData[i]=0;
		byte[] buf = lockPwd.getBytes();
		ioData[6] = (byte)times;
		ioData[7] = (byte) buf.length;
		System.arraycopy(buf,0, ioData,8,buf.length);
		sendIoCtrl(ioData, 24);
	}
	/**
	 * The same payload, with the time in byte 6, goes to command 46 when opcode is 1 and to
	 * command 48 for every other opcode.
	 */
	public void setLight(int time,int opcode){
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) time;
		if(opcode == 1){
			sendIoCtrl(ioData, 46);
		}else{
			sendIoCtrl(ioData, 48);	
		}
	}
	/**删除设备*/
	public void removeDevice(String uid) {
		// Exactly 20 bytes are copied from the UID, so a UID that encodes to fewer than 20 bytes
		// makes arraycopy throw and a longer one is cut to 20.
		final byte[] ioData = new byte[4 + 4 + 20 + 4];
		ioData[4] = 1;
		System.arraycopy(uid.getBytes(),0, ioData,8,20);
		ioData[28] = (byte) 1;
		sendIoCtrl(ioData, 38);
	}
	/**添加AP*/
	public void addAp(String apSSID, String pwd,int encType) {
		// Layout of the 136 bytes: SSID at 4 and password at 68, 64 bytes each, then SSID length
		// at 132, password length at 133 and encType at 134.
		final byte[] ioData = new byte[4 + 64 + 64 + 4];
		byte[] buf1 = apSSID.getBytes();
		byte[] buf2 = pwd.getBytes();
		System.arraycopy(buf1,0, ioData,4,buf1.length);
		System.arraycopy(buf2,0, ioData,4+64,buf2.length);
		ioData[4+64+64] = (byte) buf1.length;
		ioData[4+64+64+1] = (byte) buf2.length;
		ioData[4+64+64+1+1] = (byte) encType;
		sendIoCtrl(ioData, 128);
	}
	public void getWifiConfig(){
		sendIoCtrl(Packet.intToByteArray_Little(1), 130);
	}
	/**添加设备*/
	public void addDevice(String uid) {
		// Unlike removeDevice, this copies the whole encoded UID from offset 8, so more than 20
		// bytes runs into the flag at 29 and beyond.
		final byte[] ioData = new byte[4 + 4 + 20 + 4];
		ioData[4] = (byte) 1;
		byte[] buf_uid = uid.getBytes();
		System.arraycopy(buf_uid, 0,ioData,8,buf_uid.length);
		ioData[29] = 1;
		sendIoCtrl(ioData, 36);
	}
	/**
	 * Fills the same 400-byte header as setupDevice, with the user fixed to "admin", then adds the
	 * camera name at 208, ruserName at 272, the constant 8 at 339 and alexId at 340. It is sent as
	 * command 32 rather than 42.
	 */
	public void setupRelayDevice(String uid, String psw, int channel, short port1,short port2,String cameraName,String ruserName,String alexId) {
		int tz = UbiaUtil.getTimeZoneDiffSec();
		long curTime = System.currentTimeMillis()/1000;
		// Clock values are read here at call time: the offset from UbiaUtil, the current epoch
		// seconds truncated to an int, and DST as 1 or 0.
		int isDST = UbiaUtil.isDaylightTime() == true ? 1 : 0;
		// 3*128+16 = 400 bytes. User goes at 0 and password at 32 (32 bytes each), then channel
		// 64, a constant 1 at 65, DST 66, UID length 67, ports at 68 and 70, time at 72, offset at
		// 76, and UID at 144.
		final byte[] ioData = new byte[3*128+16];
		byte[] buf_user = "admin".getBytes();
		byte[] buf_password = psw.getBytes();
		System.arraycopy(buf_user, 0, ioData, 0, buf_user.length);
		System.arraycopy(buf_password, 0, ioData, 32, buf_password.length);
		byte[] buf_uid = uid.getBytes();
		byte[] buf_name = cameraName.getBytes();
		byte[] buf_ruserName = ruserName.getBytes();
		byte[] buf_alexId = alexId.getBytes();
		ioData[64] = (byte) channel;
		ioData[65] = (byte) 1;
		ioData[66] = (byte) isDST;
		ioData[67] = (byte) buf_uid.length;
		System.arraycopy(Packet.shortToByteArray_Little(port1), 0, ioData, 68,2);
		System.arraycopy(Packet.shortToByteArray_Little(port2), 0, ioData, 70,2);
		System.arraycopy(Packet.intToByteArray_Little((int) curTime), 0, ioData, 72, 4);
		System.arraycopy(Packet.intToByteArray_Little((int)tz), 0, ioData, 76, 4);
		System.arraycopy(buf_uid, 0, ioData, 144, buf_uid.length);
		System.arraycopy(buf_name, 0, ioData, 208, buf_name.length);
		System.arraycopy(buf_ruserName, 0, ioData, 272, buf_ruserName.length);
		ioData[339] = (byte) 8;
		// alexId may use up to 60 bytes, from 340 to the end at 399.
		System.arraycopy(buf_alexId, 0, ioData,340,   buf_alexId.length);
		sendIoCtrl(ioData, 32);
	}
	public void setupDevice(String uid, String psw, int channel, short port1,short port2,int timeZoneDiffSeconds) {
		// Delegates with the user name fixed to "admin".
		setupDevice(uid,"admin",psw,channel,port1,port2,timeZoneDiffSeconds);
	}

	/**
	 * Writes the common 400-byte header (credentials, channel, DST, ports, current time, zone
	 * offset and UID) and sends it as command 42. The offset at 76 comes from
	 * UbiaUtil.getTimeZoneDiffSec() at call time.
	 */
	public void setupDevice(String uid, String user, String psw, int channel, short port1,short port2,int timeZoneDiffSeconds) {
		Log.d(TAG, "setupDevice:.."+"name="+uid);
		int tz = UbiaUtil.getTimeZoneDiffSec();
		long curTime = System.currentTimeMillis()/1000;
		int isDST = UbiaUtil.isDaylightTime() == true ? 1 : 0;
		final byte[] ioData = new byte[3*128+16];
		byte[] buf_user = user.getBytes();
		byte[] buf_password = psw.getBytes();
		System.arraycopy(buf_user, 0, ioData, 0, buf_user.length);
		System.arraycopy(buf_password, 0, ioData, 32, buf_password.length);
		byte[] buf_uid = uid.getBytes();
		ioData[64] = (byte) channel;
		ioData[65] = (byte) 1;
		ioData[66] = (byte) isDST;
		ioData[67] = (byte) uid.getBytes().length;
		System.arraycopy(Packet.shortToByteArray_Little(port1), 0, ioData, 68,2);
		System.arraycopy(Packet.shortToByteArray_Little(port2), 0, ioData, 70,2);
		System.arraycopy(Packet.intToByteArray_Little((int) curTime), 0, ioData, 72, 4);
		System.arraycopy(Packet.intToByteArray_Little((int)tz), 0, ioData, 76, 4);
		System.arraycopy(buf_uid, 0, ioData, 144, buf_uid.length);
		ioData[339] = (byte) 8;
		sendIoCtrl(ioData, 42);
	}
	/**
	 * Old and new password lengths go in bytes 6 and 7, the old password from 8 and the new from
	 * 24, each with room for 16 bytes in the 40-byte buffer.
	 */
	public void setLockPassword(String oldPwd,String newPwd) {
		final byte[] ioData = new byte[8+8+24];
		for(int i=0; i<40;++i)ioData[i]=0;
		byte[] buf1 = oldPwd.getBytes();
		byte[] buf2 = newPwd.getBytes();
		ioData[6] = (byte) buf1.length;
		ioData[7] = (byte) buf2.length;
		System.arraycopy(buf1,0, ioData,8,buf1.length);
		System.arraycopy(buf2,0, ioData,8+16,buf2.length);
		sendIoCtrl(ioData, 50);
	}
	public void formatSdStorage(){
		final byte[] ioData = new byte[8];
		System.arraycopy(Packet.intToByteArray_Little(0),0, ioData,0,4);
		sendIoCtrl(ioData, 896);
	}
	/**
	 * 284-byte payload: state at 6, DST flag at 7 and the device's current zone offset in seconds
	 * at 8..11; the rest stays zero.
	 */
	public void setCloud(int state){
		int tz = UbiaUtil.getTimeZoneDiffSec();
		int isDST = UbiaUtil.isDaylightTime() == true ? 1 : 0;
		final byte[] ioData = new byte[4 + 4 + 4 + 272];
		ioData[6] = (byte) state;
		ioData[7] =  (byte)isDST;
		System.arraycopy(Packet.intToByteArray_Little((int)tz),0, ioData,8,4);
		sendIoCtrl(ioData, 26);	
	}
	/**
	 * Byte 6 holds the constant 60, then timeFlag and status as little-endian ints at 8 and 12.
	 * getEventCalendar uses the same layout with 0x91 and command 258.
	 */
	public void getRecordEventList(int timeFlag,int status){
		final byte[] ioData = new byte[20];
		ioData[6] = (byte) 60;
		System.arraycopy(Packet.intToByteArray_Little(timeFlag),0, ioData,8,4);
		System.arraycopy(Packet.intToByteArray_Little(status),0, ioData,8+4,4);
		sendIoCtrl(ioData, 256);	
	}
	/**
	 * Layout of the 196 bytes: account at 0 and password at 32 (32 bytes each), the short -18 at
	 * 64..65, a region flag at 66, the token length at 67 and the token from 68. That leaves at
	 * most 128 token bytes.
	 */
	public void setAccPassword(String acc,String pwd,String token,String countryCode){
		byte[] buf_acc = acc.getBytes();
		byte[] buf_pwd = pwd.getBytes();
		final byte[] ioData = new byte[196];
		byte[] buf_type = Packet.shortToByteArray_Little((short) -18);
		System.arraycopy(buf_acc,0, ioData,0,buf_acc.length);
		System.arraycopy(buf_pwd,0, ioData,8*4,buf_pwd.length);
		System.arraycopy(buf_type,0, ioData,8*8,2);
		Log.e("", "UbiaApplication.myCountryCode:"+UbiaApplication.myCountryCode);
		// The region flag is 0 only when the country code maps to number 45; any other code,
		// including an unknown one, gives 1.
		if(StringUtils.getCurrentLocaltionISOCountryCodeNumber(countryCode)==45){
			ioData[8*8+2] = 0;
		}else{
			ioData[8*8+2] = 1;
		}
		// Base64.DEFAULT inserts line breaks and a trailing newline, so the stored length counts
		// them; the character swaps on the next line keep the length unchanged.
		String jsonToken = new String(Base64.encode(token.getBytes(), android.util.Base64.DEFAULT));
		ioData[8*8+2+1] = (byte) jsonToken.getBytes().length;
		// The copy length is read back from the signed byte at 67, so a token whose encoding
		// exceeds 127 bytes gives a negative length and arraycopy throws.
		System.arraycopy(jsonToken.replace("+", "-").replace("/", "_").replace("=", ",").getBytes(),0, ioData,8*8+2+1+1,ioData[8*8+2+1]);
		sendIoCtrl(ioData, 818);
	}
	/**
	 * Needs a Context only to read the phone's 12/24-hour setting. Sends DST at 6, clock format at
	 * 7, current epoch seconds at 12 and the zone offset at 16 in a 274-byte command 40.
	 */
	public void setTimeZoneAP(Context context){
		int me_timezone = UbiaUtil.getTimeZoneDiffSec();
		long curTime = System.currentTimeMillis()/1000;
		int isDST = UbiaUtil.isDaylightTime() == true ? 1 : 0;
		String isTime24 = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		
		final byte[] ioData = new byte[274];
		
		ioData[6] = (byte) isDST;
		
		// 0 = 24-hour clock (also when unset), 1 = 12-hour clock
		ioData[7] = (byte) (isTime24 == null ? 0 : (isTime24.equals("24") ? 0 : 1));
		
		System.arraycopy(Packet.intToByteArray_Little((int)curTime),0, ioData,12,4);
		System.arraycopy(Packet.intToByteArray_Little((int)me_timezone),0, ioData,16,4);
		sendIoCtrl(ioData, 40);
	}
	public void setTimeZone(int timeZoneChoice){
		Log.d(TAG, "setTimeZone:"+timeZoneChoice);
		final byte[] ioData = new byte[12+256];
		// The first int is the payload size, 256+12 = 268, matching the buffer length.
		System.arraycopy(Packet.intToByteArray_Little(256+4+4+4),0, ioData,0,4);
		// DST comes from the enableDST field rather than a parameter, so it must be set before
		// this call.
		System.arraycopy(Packet.intToByteArray_Little(enableDST),0, ioData,4,4);
		System.arraycopy(Packet.intToByteArray_Little(timeZoneChoice),0, ioData,8,4);
        byte[]name = "".getBytes();
		System.arraycopy(name,0, ioData,12,name.length);
		sendIoCtrl(ioData, 944);
	}
	public void setAcPower(int airFreq){
		Log.d(TAG, "setAcPower:"+airFreq);
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) airFreq;
		sendIoCtrl(ioData, 16);
	}
	/**
	 * Two little-endian ints: 0 first, then the mode; the last 4 bytes of the 12-byte buffer stay
	 * zero.
	 */
	public void setRecordMode(int mode){
		Log.d(TAG, "setRecordMode:"+mode);
		final byte[] ioData = new byte[12];
		byte[] buf_0 = Packet.intToByteArray_Little(0);
		byte[] buf_1 = Packet.intToByteArray_Little(mode);
		System.arraycopy(buf_0,0, ioData,0,4);
		System.arraycopy(buf_1,0, ioData,4,4);
		sendIoCtrl(ioData, 784);
	}
	public void setAlarm(int mode){
		final byte[] ioData = new byte[8];
		ioData[4] = (byte) mode;
		sendIoCtrl(ioData, 1030);
	}
	public void setMotionDetect(int value){
		Log.d(TAG, "setMotionDetect:"+value);
		final byte[] ioData = new byte[8];
		byte[] buf_0 = Packet.intToByteArray_Little(0);
		// Sensitivity
		value *= 25;
		// The UI level is scaled by 25 before sending, so level 4 is sent as 100 in bytes 4..7
		// after a leading zero int.
		byte[] buf_1 = Packet.intToByteArray_Little(value);
		System.arraycopy(buf_0,0, ioData,0,4);
		System.arraycopy(buf_1,0, ioData,4,4);
		sendIoCtrl(ioData, 804);
		
	}
	public void setLed(int status){
		Log.d(TAG, "setLed:"+status);
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) status;
		// 0x1C is command 28; the on/off status sits in byte 6.
		sendIoCtrl(ioData, 0x000001C);
	}
	/**
	 * Maps a choice index to the value sent: 0 gives 1, 1 gives 15, 2 gives 30, 3 gives 60 and 4
	 * gives 255; any other input is sent unchanged. For example setDt(2) writes 30 to byte 6.
	 */
	public void setDt(int value){
		switch (value) {
		case 0:
			value = 1;
			break;
		case 1:
			value = 15;
			break;
		case 2:
			value = 30;
			break;
		case 3:
			value = 60;
			break;
		case 4:
			value = 255;
			// Choice 4 also sends setPir(0) as its own command, before the delay command below
			// goes out.
			setPir(0);
			break;
		default:
			break;
		}
		Log.d(TAG, "setDt:"+value);
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) value;
		sendIoCtrl(ioData, 30);
	}
	/**
	 * Bytes 0..3 are a zero int and the flip type goes in byte 4; command 880.
	 */
	public void setFlip(int type){
		Log.d(TAG, "setFlip:"+type);
		final byte[] ioData = new byte[8];
		byte[] buf_0 = Packet.intToByteArray_Little(0);
		System.arraycopy(buf_0,0, ioData,0,4);
		ioData[4] = (byte)type;
		sendIoCtrl(ioData, 880);
	}
	public void setEnv(int mode){
		Log.d(TAG, "setEnv:"+mode);
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) mode;
		sendIoCtrl(ioData, 18);
	}
	public void setPir(int value){
		Log.d(TAG, "setPir:"+value);
		final byte[] ioData = new byte[12];
		ioData[6] = (byte) value;
		sendIoCtrl(ioData, 20);
	}
	/**
	 * Returns true once the system request has been built, which only happens in getLastVersion's
	 * non-4G branch when modelNum2 is 0; it returns false otherwise.
	 */
	public boolean updateSystem(){
		if(UpdateSystemReq!=null){
			byte []data = UpdateSystemReq.getData();
			sendIoCtrl(data, 4631);
			return true;
		}else{
			return false;
		}
	}
	/**
	 * The same command 4631 carries either request. Update4GReq is filled by the 4G branch of
	 * getLastVersion or by getLast4GVersion. UpdateReq is filled only when getLastVersion runs
	 * with is4G false and a non-zero modelNum2.
	 */
	public boolean updateFw(boolean is4G){
		if(is4G){
			if(Update4GReq!=null){
				byte []data = Update4GReq.getData();
				sendIoCtrl(data, 4631);
				return true;
			}else{
				return false;
			}
		}else{
			if(UpdateReq!=null){
				byte []data = UpdateReq.getData();
				sendIoCtrl(data, 4631);
				return true;
			}else{
				return false;
			}
		}
	}
	public void getLastVersion(Context context,Device device,final String fwUrl,int modelNum2,final boolean is4G){
		getLastVersion(context, device, fwUrl, modelNum2, 0,null,null,is4G,null);
	}
	/**
	 * Starts an asynchronous version check and returns at once; the fields and requests change
	 * later, in the callback. When a handler is given, it receives what 0 for a 4G check or 1
	 * otherwise, with arg1 1 meaning an update is offered and 0 covering every other outcome,
	 * including errors.
	 */
	public void getLastVersion(final Context context,final Device device,final String fwUrl,int modelNum2,int bType, String v_number, String mcuNumber,final boolean is4G,final Handler handler){
		// Clears the previous results first, so a failed check cannot leave an older server
		// version looking newer than the device.
		device.deviceInfo.lastFwVer = 0;
		lastVersion4G = 0;
		LiteHttpClient client = LiteHttpClient.getInstance();
		CheckVerJsonBean jsonData = new CheckVerJsonBean();
		jsonData.setUuid(SharedPreferencesMaganger.getUUID(context));
		// An arithmetic shift keeps the sign, so a top byte of 0x8A gives -118 here, and the +256
		// below turns it into 138.
		int modelNum = (localVersion & 0xFF000000)>>24;

		// The 4G version replaces the main one as the source when is4G is set or no model number
		// was passed, and a non-zero modelNum2 overrides both.
		if(is4G||modelNum2==0){
			modelNum = (device.deviceInfo.fwVer4G & 0xFF000000)>>24;
		}
		modelNum = modelNum2==0?modelNum:modelNum2;
		if(modelNum<0){
			modelNum+=256;
		}
		jsonData.setModel_num(modelNum+"");
		Log.d("guo..","getLastVersion:"+modelNum);
		if(v_number!=null){
			jsonData.setHost_version(v_number);
		}
		if(mcuNumber!=null){
			if(bType==3){
				jsonData.setWifi_version(mcuNumber);
			}else{
				jsonData.setVersion_4g(mcuNumber);
			}
		}
		jsonData.setZone_id(device.deviceInfo.zoneid);
		client.checkVersion(context, jsonData, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				super.onSuccess(arg0, arg1, arg2);
				String response = new String(arg2);
				try {
					int code = new JSONObject(response).optInt("code");
					Log.d(TAG, "checkVersion:response="+response);
					// Only code 0 is parsed further; any other code, and any exception while
					// parsing, ends in the same arg1 0 message.
					if(code == 0){
						Gson gson = new Gson();
						CheckVerJsonBean.Result result = gson.fromJson(response,CheckVerJsonBean.Result.class);
						CheckVerJsonBean.Result.Data data = result.getData();
						if(data!=null){
							if(is4G){
								lastFirmwareVersion4G = data.getVersion();
								String [] sver4g = lastFirmwareVersion4G.split("\\.");
								lastVersion4G = (Integer.parseInt(sver4g[0])<<24)|(Integer.parseInt(sver4g[1])<<16)|(Integer.parseInt(sver4g[2])<<8)|(Integer.parseInt(sver4g[3])<<0);
								fileDesc4G = data.getDsc();
								String md5sum4g = data.getMd5();
								String fileUrl4g = data.getfilename();
								Update4GReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
								Update4GReq.setVersion(lastVersion4G);
								Update4GReq.setFile_type((byte) data.getfile_type());
								Update4GReq.setFile_size(data.getfile_size());
								Update4GReq.setFile_md5_len((byte) md5sum4g.length());
								Update4GReq.setMd5sum(md5sum4g.getBytes());
								Update4GReq.setFile_url(fileUrl4g.getBytes());
								Update4GReq.setFile_url_len((byte) fileUrl4g.length());
								// For a 4G check, arg1 is 1 whenever the server returns data,
								// without comparing against the installed version.
								if(handler!=null){
									Message msg = new Message();
									msg.what = 0;
									msg.arg1 = 1;
									handler.sendMessage(msg);					
								}
							}else{
								String md5sum = data.getMd5();
								String fileUrl = data.getfilename();
								// A non-zero model number fills UpdateReq; zero fills
								// UpdateSystemReq from the same response.
								if(modelNum2 != 0){
									lastFirmwareVersion = data.getVersion();
									String [] sver = lastFirmwareVersion.split("\\.");
									lastVersion = (Integer.parseInt(sver[0])<<24)|(Integer.parseInt(sver[1])<<16)|(Integer.parseInt(sver[2])<<8)|(Integer.parseInt(sver[3])<<0);
									fileDesc = data.getDsc();
									device.deviceInfo.lastFwVer = (Integer.parseInt(sver[1])<<16)|(Integer.parseInt(sver[2])<<8)|(Integer.parseInt(sver[3])<<0);
									device.deviceInfo.lastVersion = lastFirmwareVersion;
									UpdateReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
									UpdateReq.setVersion(lastVersion);
									UpdateReq.setFile_type((byte) data.getfile_type());
									UpdateReq.setFile_size(data.getfile_size());
									UpdateReq.setFile_md5_len((byte) md5sum.length());
									UpdateReq.setMd5sum(md5sum.getBytes());
									UpdateReq.setFile_url(fileUrl.getBytes());
									UpdateReq.setFile_url_len((byte) fileUrl.length());
								}else{
									lastFirmwareVersion4G = data.getVersion();
									String [] sver4g = lastFirmwareVersion4G.split("\\.");
									lastVersion4G = (Integer.parseInt(sver4g[0])<<24)|(Integer.parseInt(sver4g[1])<<16)|(Integer.parseInt(sver4g[2])<<8)|(Integer.parseInt(sver4g[3])<<0);
									fileDesc4G = data.getDsc();
									String md5sum4g = data.getMd5();
									UpdateSystemReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
									UpdateSystemReq.setVersion(lastVersion4G);
									UpdateSystemReq.setFile_type((byte) data.getfile_type());
									UpdateSystemReq.setFile_size(data.getfile_size());
									UpdateSystemReq.setFile_md5_len((byte) md5sum4g.length());
									UpdateSystemReq.setMd5sum(md5sum4g.getBytes());
									UpdateSystemReq.setFile_url(fileUrl.getBytes());
									UpdateSystemReq.setFile_url_len((byte) fileUrl.length());
								}
								Log.d("guo..","md5Sum="+md5sum+".len="+md5sum.length());
								if(handler!=null){
									Message msg = new Message();
									// arg1 is 1 only if both versions are known, the server's is
									// higher and the getMinVer check on firmwareVersion fails.
									// With modelNum2 0, lastFwVer stays at the 0 set above, so
									// this branch always reports 0.
									if(device.deviceInfo.fwVer>0&&device.deviceInfo.lastFwVer>0 && (device.deviceInfo.lastFwVer > device.deviceInfo.fwVer) &&!new ActivityHelper(context).getMinVer(firmwareVersion, "0.1.18")){
										msg.arg1 = 1;
									}else{
										msg.arg1 = 0;
									}
									msg.what = 1;
									handler.sendMessage(msg);	
								}
							}									
						}else{
							// The server answered with code 0 but no data; this is reported as no
							// update.
							if(handler!=null){
								Message msg = new Message();
								if(is4G){
									msg.what = 0;
									msg.arg1 = 0;
								}else{
									msg.what = 1;
									msg.arg1 = 0;
								}
								handler.sendMessage(msg);	
							}	
						}
						
					}else{
						if(handler!=null){
							Message msg = new Message();
							if(is4G){
								msg.what = 0;
								msg.arg1 = 0;
							}else{
								msg.what = 1;
								msg.arg1 = 0;
							}
							handler.sendMessage(msg);	
						}
						
					}
				} catch (Exception e) {
					if(handler!=null){
						Message msg = new Message();
						if(is4G){
							msg.what = 0;
							msg.arg1 = 0;
						}else{
							msg.what = 1;
							msg.arg1 = 0;
						}
						handler.sendMessage(msg);	
					}
					e.printStackTrace();
				}		
			}	
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				Log.d("guo..checkVersion", arg3.getMessage());
				// Network failure is reported like every other negative outcome; this callback
				// reads only arg3.
				if(handler!=null){
					Message msg = new Message();
					if(is4G){
						msg.what = 0;
						msg.arg1 = 0;
					}else{
						msg.what = 1;
						msg.arg1 = 0;
					}
					handler.sendMessage(msg);
				}
				super.onFailure(arg0, arg1, arg2, arg3);
			}
		});
	}

	/**
	 * Runs the HTTP request on the calling thread and blocks until the response has been read. On
	 * success it updates lastFirmwareVersion4G, fileDesc4G, lastVersion4G and Update4GReq; on any
	 * error it only prints the stack trace.
	 */
	public void getLast4GVersion(String fwUrl){
		HttpClient client = HttpClient.getInstance();
		
		   DefaultHttpClient httpClient = new DefaultHttpClient();
		
		
		   String result = null;
		   StringBuilder builder = new StringBuilder(); 
		   // Query values use Base64 with '+', '/' and '=' swapped for '-', '_' and ','. That
		   // keeps them free of characters that need escaping in a URL.
		   String uid = new String(Base64.encode(fwUrl.getBytes(), android.util.Base64.DEFAULT));
		   uid = uid.replace("+", "-").replace("/", "_").replace("=", ",");
		   // drop the trailing line break added by Base64.DEFAULT
		   uid = uid.substring(0, uid.length()-1);
		   
		   // Same sign correction as in getLastVersion, using the top byte of localVersion4G as
		   // the model number.
		   int modelNum = (localVersion4G & 0xFF000000)>>24;
		   if(modelNum<0){
				modelNum+=256;
			}
		   String kpid = modelNum+"";
		   kpid = new String(Base64.encode(kpid.getBytes(), android.util.Base64.DEFAULT));
		   kpid = kpid.replace("+", "-").replace("/", "_").replace("=", ",");
		   kpid = kpid.substring(0, kpid.length()-1);
		   String get_url = client.getBase4GUrl() + "/interface.php?Function=19&Command=2&Hmac=0&Time=20150504T235516&Nonce=nN1uwy5Y&Seq=12345678&UID=" + uid + "&Kpid=" + kpid + "&WebAccount=0&Token=0";
		   HttpGet httpGet = new HttpGet(get_url);  
		   try {
			HttpEntity entity = httpClient.execute(httpGet).getEntity();
			BufferedReader reader = new BufferedReader(new InputStreamReader(  
		             entity.getContent())); 
			 while ((result = reader.readLine()) != null) {      
				   builder.append(result);    
			   }   
			 JSONObject obj = new JSONObject(builder.toString());
			 Log.d(TAG, "check4GVersion:response="+obj.toString());
			 // getString and getInt throw JSONException when a key is missing, so a partial
			 // response leaves the fields set so far and skips the rest.
			 String file_url = obj.getString("file_url");
			 String md5sum4g = obj.getString("md5sum");
			 int file_type = obj.getInt("file_type");
			 int file_len = obj.getInt("file_size");
			 lastFirmwareVersion4G = obj.getString("lastversion");
			 String [] sver4g = lastFirmwareVersion4G.split("\\.");
			 fileDesc4G = obj.getString("desc");
			 lastVersion4G = (Integer.parseInt(sver4g[0])<<24)|(Integer.parseInt(sver4g[1])<<16)|(Integer.parseInt(sver4g[2])<<8)|(Integer.parseInt(sver4g[3])<<0);
			 Update4GReq = new AVIOCTRLDEFs.SMsgAVIOCtrlFirmwareUpdateReq();
			 Update4GReq.setVersion(lastVersion4G);
			 Update4GReq.setFile_type((byte) file_type);
			 Update4GReq.setFile_size(file_len);
			 Update4GReq.setFile_md5_len((byte) md5sum4g.length());
			 Update4GReq.setMd5sum(md5sum4g.getBytes());
			 Update4GReq.setFile_url(file_url.getBytes());
			 Update4GReq.setFile_url_len((byte) file_url.length());
		} catch (Exception e) {
			e.printStackTrace();	
		}	
	 
	}
	public void getEventCalendar(int timeFlag,int status){
		final byte[] ioData = new byte[20];
		ioData[6] = (byte) 0x91;
		System.arraycopy(Packet.intToByteArray_Little(timeFlag),0, ioData,8,4);
		System.arraycopy(Packet.intToByteArray_Little(status),0, ioData,8+4,4);
		sendIoCtrl(ioData, 258);	
	}
	public void getAdvancedSettings(){
		sendIoCtrl(Packet.intToByteArray_Little(0), 960);
	}
	/**
	 * Playback commands go through sendAvCtrl rather than sendIoCtrl: 7 seeks to stTimeDay with
	 * the request sequence, 1 resumes, 0 pauses, 9 plays and 2 stops.
	 */
	public void seekEventRecord(int stTimeDay,short reqseq){
	 	stP4PAVCmd AvCmd = new stP4PAVCmd();
	 	AvCmd.command = 7;
	 	AvCmd.stTimeDay = stTimeDay;
	 	AvCmd.reqseq = reqseq;
	 	AvCmd.playrecord = 1;
	 	sendAvCtrl(AvCmd);
	}
	// resume event record
	public void resumeEventRecord(){
	 	stP4PAVCmd AvCmd = new stP4PAVCmd();
	 	AvCmd.command = 1;
	 	sendAvCtrl(AvCmd);
	}
	// pause event record
	public void pauseEventRecord(){
	 	stP4PAVCmd AvCmd = new stP4PAVCmd();
	 	AvCmd.command = 0;
	 	sendAvCtrl(AvCmd);
	}
	public void playEventRecord(int stTimeDay,short reqseq){
	 	stP4PAVCmd AvCmd = new stP4PAVCmd();
	 	AvCmd.command = 9;
	 	AvCmd.stTimeDay = stTimeDay;
	 	AvCmd.reqseq = reqseq;
	 	sendAvCtrl(AvCmd);
	}
	public void stopEventRecord(){
	 	stP4PAVCmd AvCmd = new stP4PAVCmd();
	 	AvCmd.streamindex = 0;
	 	AvCmd.command = 2;
	 	AvCmd.playrecord = 1;
	 	AvCmd.withAudio = 1;
	 	AvCmd.stTimeDay = 0;
	 	AvCmd.param = 1;
	 	AvCmd.reqseq = 0;
	 	sendAvCtrl(AvCmd);
	}
	/**
	 * Sends on the current sid with channel 0.
	 */
	private void sendAvCtrl(stP4PAVCmd avCmd){
		Log.d(TAG, "sendAvCtrl:"+(int) avCmd.command);
		UBICAPIs.p4p_client_send_avcommand(sid,0,avCmd);
	}
	/**
	 * Every ioctrl command in this class goes out through this method on channel 0, with the full
	 * buffer length.
	 */
	private void sendIoCtrl(byte []data,int type){
		Log.d(TAG, " sendIoCtrl:"+type+",sid="+sid);
		UBICAPIs.p4p_client_send_ioctrl(this.sid,0,type,data,data.length);
	}
	
	
	
	public boolean getMinVer(String ver , String minver){
		String[] verList = ver.split("\\.");
		String[] verList2 = minver.split("\\.");
		int verLength = Math.min(verList.length, verList2.length);
		int result = 0;
		// walks from the last part to the first, so the most significant difference decides
		while(verLength > 0){
			verLength--;
			int number = Integer.valueOf(verList[verLength]);
			int number2 = Integer.valueOf(verList2[verLength]);
			if(number == number2){
				continue;
			}
			// Because later iterations handle lower indexes, an earlier part that differs
			// overwrites any result from a later part.
			result = number > number2 ? 0 : -1;
		}
		
		return result < 0;
	}
	
	public boolean compareVer(String ver0, String ver1) {
		String[] ver_tmp0 = ver0.split("\\.");
		String[] ver_tmp1 = ver1.split("\\.");
		int v0 = (Integer.parseInt(ver_tmp0[2])<<24) | (Integer.parseInt(ver_tmp0[3])<<16);
		int v1 = (Integer.parseInt(ver_tmp1[0])<<24) | (Integer.parseInt(ver_tmp1[1])<<16);
		return v0 < v1 ? true : false;
	}

	public int getLocalVersion(String ver) {
		String[] ver_tmp = ver.split("\\.");
		int ver_val = (Integer.parseInt(ver_tmp[0])<<24) |
				(Integer.parseInt(ver_tmp[1])<<16) |
				(Integer.parseInt(ver_tmp[2])<<8) |
				(Integer.parseInt(ver_tmp[3])<<0);
		return ver_val;
	}
	public String getFullVersion(Context context,int version, boolean isLocal,String deviceUID) {
		byte[] version_tmp = new byte[4];
		StringBuffer sb = new StringBuffer();
		version_tmp[3] = (byte)version;
		version_tmp[2] = (byte)(version>>>8);
		version_tmp[1] = (byte)(version>>>16);
		version_tmp[0] = (byte)(version>>>24);

		sb.append(version_tmp[0]&0x00ff)
		.append('.')
		.append(version_tmp[1]&0x00ff)
		.append('.')
		.append(version_tmp[2]&0x00ff)
		.append('.')
		.append(version_tmp[3]&0x00ff);
		// Only a device (non-local) version updates the stored prefix, but the database write
		// below runs on every call, saving whichever prefix is current.
		if(!isLocal){
			firmwareVersionPrefix = version_tmp[0]&0x00ff;
		}
		new DeviceDB(context).updateDeviceModelNum(deviceUID, firmwareVersionPrefix);
		return sb.toString();
	}
	/**
	 * Formats only the low two bytes, so 0x00000112 gives "1.18".
	 */
	public String getMcuVersion(int version) {
		byte[] version_tmp = new byte[4];
		StringBuffer sb = new StringBuffer();
		version_tmp[3] = (byte)version;
		version_tmp[2] = (byte)(version>>>8);

		sb.append(version_tmp[2]&0x00ff)
		.append('.')
		.append(version_tmp[3]&0x00ff);
		return sb.toString();
	}
	/**
	 * Formats the low three bytes and ignores the top one, so 0x02010012 gives "1.0.18", matching
	 * the lastFwVer packing.
	 */
	public String getVersion(int version) {
		byte[] version_tmp = new byte[4];
		StringBuffer sb = new StringBuffer();
		version_tmp[3] = (byte)version;
		version_tmp[2] = (byte)(version>>>8);
		version_tmp[1] = (byte)(version>>>16);
	
		sb.append(version_tmp[1]&0x00ff)
		.append('.')
		.append(version_tmp[2]&0x00ff)
		.append('.')
		.append(version_tmp[3]&0x00ff);
		return sb.toString();
	}
	
	
	
    @Override
    public String toString(){
    	StringBuilder build =  new StringBuilder();
    	build.append("localVersion:"+localVersion+'\n');
    	build.append("videoQuality:"+videoQuality+'\n');
    	build.append("videoFlips:"+videoFlips+'\n');
    	build.append("envMode:"+envMode+'\n');
    	build.append("motionSensitivity:"+motionSensitivity+'\n');
    	build.append("alarmMode:"+alarmMode+'\n');
    	build.append("audioCodec:"+audioCodec+'\n');
    	build.append("recordMode:"+recordMode+'\n');
    	build.append("pir:"+pir+'\n');
    	build.append("delayTime:"+delayTime+'\n');
    	build.append("timeZone:"+timeZone+'\n');
    	build.append("osdEnable:"+osdEnable+'\n');
    	build.append("enableDST:"+enableDST+'\n');
    	build.append("acPowerFreq:"+acPowerFreq+'\n');
    	build.append("country:"+country+'\n');
    	build.append("freeSize:"+freeSize+'\n');
    	build.append("totalSize:"+totalSize+'\n');
    	build.append("iccid:"+iccid+'\n');
    	build.append("providerCloud:"+providerCloud+'\n');
    	build.append("led:"+led+'\n');
    	build.append("dormancyTime:"+dormancyTime+'\n');
    	build.append("workMode:"+workMode+'\n');
    	build.append("firmwareVersion:"+firmwareVersion+'\n');
    	build.append("deviceMode:"+deviceMode+'\n');
    	build.append("deviceProduct:"+deviceProduct+'\n');
    	build.append("ssid:"+ssid+"\n");
    	build.append("pirAlarm:"+pirAlarm+"\n");
    	build.append("videoToSd:"+videoToSd+"\n");
    	build.append("sdMemoryDisplay:"+sdMemoryDisplay+"\n");
    	build.append("plugOutDetect:"+plugOutDetect+"\n");	
    	// Removes runs of six 'f's from the hex text, so newMagic -2, printed as "fffffffe", is
    	// logged as "fe".
    	build.append("newMagic:"+Integer.toHexString(newMagic).replace("ffffff", "")+ "\n");
    	build.append("sdMemoryDisplay:"+sdMemoryDisplay+"\n");
    	
    	
    	
    	return build.toString();
    }
	
}
