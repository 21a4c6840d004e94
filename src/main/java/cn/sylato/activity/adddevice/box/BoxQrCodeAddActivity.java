/*
 * Shows a QR code that carries a box's Wi-Fi name, key and UID, and lists the devices the box
 * reports. On creation the code draws a default QR from the UID, registers itself for IOCtrl
 * replies, then asks the box for its device list and Wi-Fi config. A Wi-Fi reply (msgType 131) is
 * handed to uiHandler, which redraws the QR from the box's real SSID and key. A list reply
 * (msgType 35) rebuilds deviceList and the box's bell list, then loads the account's devices from
 * the web server to sync names and local records. deviceList is filled in the callback and shown
 * through uiHandler message 0.
 */
package cn.sylato.activity.adddevice.box;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.bean.json.DeviceListJsonBean.DeviceList.Result;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.BoxDeviceListAdapter;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.manager.DeviceManagerment;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.Packet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class BoxQrCodeAddActivity extends BaseActivity implements View.OnClickListener,IOCtrlCallBackInterface {
	public TextView finishBtn;
	public ImageView qr_code_iv;
	 public ListView deviceLv;
	 /**
	  * Box looked up by the "uid" extra; its advancedSettings sends the list and Wi-Fi requests,
	  * and its boxBellList is refilled on each list reply.
	  */
	 private Device boxDevice;
	private DeviceDB deviceDB;
	private BoxDeviceListAdapter adapter;
	String boxUid; 
	Bitmap bitmap;
	
	/**
	 * Rebuilt on every device-list reply and matched by uid against the server list before it is
	 * handed to the adapter.
	 */
	private List<Device> deviceList=new ArrayList<Device>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_box_qr);
		qr_code_iv = findViewById(R.id.qr_code_iv);
		deviceLv = findViewById(R.id.device_lv);

		super.onCreate(savedInstanceState);
    	setTitle(getString(R.string.add_device_2));
    	// Must be set before initView, whose default QR code takes its SSID prefix and key from
    	// this UID.
    	boxUid=getIntent().getStringExtra("uid");
    	boxDevice=DeviceManagerment.getBoxDevice(boxUid);
    	deviceDB=new DeviceDB(this);
        initView();
        // The callback is registered before the two requests below so that their replies reach
        // IOCtrlResultCallback.
        initCallback();
        UbiaUtil.setMaxScreenBrightness(this);
        
        boxDevice.advancedSettings.getDeviceList();
        boxDevice.advancedSettings.getWifiConfig();
        
	}	 
    
	  private void initView(){
        this.findViewById(R.id.camera_saveqr_rl).setOnClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(this);
        this.findViewById(R.id.finish_btn).setOnClickListener(this);
        
        adapter = new BoxDeviceListAdapter(this);
	    deviceLv.setAdapter(adapter);
        
		 //创建默认的二维码图像
		 createDefaultQRImage();
	}
	   /**
     * 创建默认的二维码图像
     */
    private void createDefaultQRImage() {
    	// The UID needs at least 12 characters, since the key is taken from index 12 onward; with
    	// a 20-character UID the SSID is "URelay-" plus its first four characters and the key is
    	// its last eight, upper-cased.
    	String ssid = "URelay-"+boxUid.substring(0, 4);		
		int ssidSize = boxUid.length();
		String ssidKey = boxUid.substring(12);
		ssidKey=ssidKey.toUpperCase();
		int ssidKeySize = ssidKey.length();
		createQRImage(ssid, ssidSize, ssidKey, ssidKeySize);
    }
    
    /*** 
     * 关闭当前界面
     */
    private void gotoMain() {
        finish();
    }
	
	/**
	 * Fetches page 1 of the account's devices with the stored token and reconciles them with
	 * deviceList, the box's own report.
	 */
	private void loadMyCameraListFromWebServer() {
		String token = this.getHelper().getConfig("TOKEN");

		DeviceListJsonBean deviceCamera = new DeviceListJsonBean();
		DeviceListJsonBean.DeviceList requestList = deviceCamera.new DeviceList();
		requestList.setPage(1);
		requestList.setToken(token);
		
		NewApiHttpClient.getInstance().getMyDeviceList(BoxQrCodeAddActivity.this, requestList, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				try {

					JSONObject jsonobject = new JSONObject(str);
					
					String myCameraBean = jsonobject.toString();
					Log.d("guo..getMyDeviceList",myCameraBean);
					// 返回码
					int code = jsonobject.optInt("code");
					// Only code 0 is processed; any other code leaves the list unrefreshed and
					// sends no message.
					if (code == 0) {
						Result handlePwdJson = new Gson().fromJson(myCameraBean,Result.class);
						Result data = handlePwdJson;
						if (data != null) {
							Result.DData d = data.getData();
							if (d != null) {
								List<Result.DData.DList> listCams = d.getList();
								if (listCams != null) {
									for (int i = 0; i < listCams.size(); i++) {
										String uId = listCams.get(i).getDevice_uid();
										String name = listCams.get(i).getName();
										String pwd = listCams.get(i).getCam_pwd();
										String account = listCams.get(i).getCam_user();
										
										String location=listCams.get(i).getLocation();
										int zoneid=listCams.get(i).getZone_id();
										int familyId=listCams.get(i).getFamily();
										
										Device camera = new Device(BoxQrCodeAddActivity.this);
										camera.uid=uId;
										camera.deviceInfo.nickName=name;
										camera.deviceInfo.viewAccount=account;
										camera.deviceInfo.viewPassword=pwd;
										camera.deviceInfo.UID=uId;
										camera.deviceInfo.location=location;
										camera.deviceInfo.zoneid=zoneid;
										camera.deviceInfo.familyId=familyId;
										// Server entries are matched to box-reported devices by
										// uid; entries the box did not report are ignored.
										for(Device dev:deviceList){
											if(uId.equals(dev.uid)){
												//1.更新本地设备的信息					
												if(boxUid.equals(listCams.get(i).getBelong())){
	                                                //本地没有则添加该设备
													Device localDev=deviceDB.getLocalDevice(uId);
													// A missing local record is added with the server's
													// name, password, zone, family and model number; an
													// existing one is updated instead.
													if(localDev==null){
														// A non-numeric model number throws here, and the
														// catch below then dismisses the wait dialog and
														// skips the refresh.
														int type=Integer.valueOf(listCams.get(i).getModel_num());
															deviceDB.addDevice(name, uId,boxUid, "admin", pwd, 2, 3, 19, 1, "1", "admin",1, zoneid, "", type, familyId);
													}else{
														deviceDB.updateDeviceInfo(uId, name, pwd, 1, zoneid, "", true,1);
														
													}
												}else{
													// A device the server assigns to another box, with
													// status 0 or 1, is removed from this box and the
													// list is requested again; the new msgType 35 reply
													// re-enters this method, so the return skips the
													// refresh message and super.onSuccess for this
													// round.
													if(dev.deviceInfo.status==1||dev.deviceInfo.status==0){
														//如果不属于该box,查看该设备是否是Box下的设备，如果是，则删除
														boxDevice.advancedSettings.removeDevice(dev.uid);
														//重新获取设备列表
														boxDevice.advancedSettings.getDeviceList();
														return;
													}
												}
	                                            //2.更新List列表中设备的名称     
												dev.deviceInfo.nickName=name;
											}
										}
									}
								}
								//刷新设备列表
								uiHandler.sendEmptyMessage(0);
								
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				    dismissWaitDialog();
				}
				super.onSuccess(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				super.onFailure(statusCode, headers, responseBody, e);
				Log.d("guo..getMyDeviceList",e.getMessage());
			    dismissWaitDialog();
			}

		});
	}
	
	
    public void createQRImage(String ssid,int ssidSize,String ssidKey,int ssidKeySize) {
    	char c1,c2;
    	
        // The payload is ";" plus the SSID, then one length character and the key, then one length
        // character and the box UID.
        String content = ";"+ssid;
		// Each length character is '0' plus the length, so a key of 8 gives '8' but a UID of 20
		// gives 'D' (48 + 20 = 68).
		c1 = (char)('0'+ssidKeySize);
		c2 = (char)('0'+boxUid.length());	
		content = content + c1+ssidKey+c2+boxUid;
		content = StringUtils.replaceNewLine(content);

		try {
		int width = 640;
		int height = 640;
		// 二维码的图片格式
		BarcodeFormat format = BarcodeFormat.QR_CODE;
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		// 内容所使用的编码
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		QRCodeWriter writer = new QRCodeWriter();

		// 生成二维码矩阵信息
		BitMatrix bitMatrix = writer.encode(content, format, width, height, hints);

		// 开始利用二维码数据创建Bitmap图片，分别设为黑（0xFF000000）白（0xFFFFFFFF）两色
		int[] pixels = new int[width * height];

		// Each module maps to one opaque pixel, black when set and white otherwise, stored row by
		// row at y * width + x in a 640x640 ARGB bitmap.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {

				if (bitMatrix.get(x, y))
					pixels[y * width + x] = 0xff000000; // 设置像素颜色
				else
					pixels[y * width + x] = 0xffffffff; // 设置像素颜色
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		qr_code_iv.setImageBitmap(bitmap);

		} catch (Exception e) {
			// An encoding failure is only logged; the image view keeps whatever it showed before.
			e.printStackTrace();
		}
    }
        
    
    private void initCallback() {
        IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
    }
    
    @Override
    public void onPause() {
    	// Result code 0 equals Activity.RESULT_CANCELED, and it is set on every pause, including
    	// the one just before finish.
    	setResult(0);
        super.onPause();
    }
	
	    /**
	     * Created with the main thread's looper, so the adapter and QR image are changed there
	     * whatever thread the IOCtrl reply arrives on.
	     */
	    Handler uiHandler = new Handler(new Handler.Callback() { 
	        @Override
	        public boolean handleMessage(Message msg) {
	        	switch (msg.what) {
				// Message 0 hands the merged deviceList to the adapter.
				case 0:
					adapter.setData(deviceList);
					break;
				
			    // Message 1 takes the error code in arg1 and the server text in obj; 30011 shows
			    // only a fixed text, the other codes prepend the server text, and the default case
			    // also appends the code itself.
			    case 1:
				    int error=msg.arg1;
				    String message=(String)msg.obj;
				    String errorMsg="";
				    switch(error){
				    case -1:
					   errorMsg=message+"\n"+getString(R.string.remove_camera_failed);
					   
					   break;
				    case 30011:					 
						 errorMsg=getString(R.string.add_camera_other);
			  		   		
				       break;
				    case 30012:
					   errorMsg=message+"\n"+getString(R.string.add_camera_setup_family_err);
					     
				       break;
				    default:
					   errorMsg=message+"\n"+getString(R.string.add_camera_bind_fail_retry)+":"+error;
					
				    	break;
				    }
				    // Any dialog still showing is dismissed first so that only the new tip dialog
				    // stays on screen.
				    if(DialogUtil.getInstance().dialog!=null){
			    		if(DialogUtil.getInstance().dialog.isShowing()){
			    			DialogUtil.getInstance().dialog.dismiss();
			    		}
			    	}
			    	DialogUtil.getInstance().showTipDialog(BoxQrCodeAddActivity.this,errorMsg , getString(R.string.ok),null);
	        	   break;
	        	case 2:
			       //根据Box返回的WiFi配置生成二维码
			        byte[] result=(byte[])msg.obj;
			        // The reply holds the SSID length at byte 0, the key length plus one at byte
			        // 1, the SSID from byte 4 and the key from byte 68.
			        if (result == null || result.length < 2) {
			        	break;
			        }
			        int ssidLen = result[0];
			        int keyLen = result[1]-1;
			        // Example: byte 0 = 6 and byte 1 = 9 give a 6-byte SSID at 4..9 and an 8-byte
			        // key at 68..75, so the reply needs at least 76 bytes; length bytes above 127
			        // read as negative, and byte 1 = 0 gives -1, so both are rejected here.
			        if (ssidLen < 0 || keyLen < 0 || 4 + ssidLen > result.length || 68 + keyLen > result.length) {
			        	break;
			        }
			        byte[] ssidByte = new byte[ssidLen];
			        System.arraycopy(result, 4, ssidByte, 0, ssidLen);
			        byte[] sskeyByte =new byte[keyLen];
			        System.arraycopy(result, 68, sskeyByte, 0, keyLen);
			        String ssidStr = ByteUtil.getString(ssidByte);
			        String sskeyStr = ByteUtil.getString(sskeyByte);
			        Log.d("guo..", "ssid=" + ssidStr+",ssidLen="+result[0]+ ".psk=" + sskeyStr+",pskLen="+(result[1]-1));
			        createQRImage(ssidStr, result[0], sskeyStr, result[1]-1);
	        	}
	            return false;
	        }
	    });
	    
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.finish_btn || v.getId() == R.id.back) {
				gotoMain();
			}
		}


		@Override
			public void IOCtrlResultCallback(int sessionId, int type, int msgType,
					byte[] result, int resultSize) {
			   //WiFi配置返回
			   if(msgType==131) {	
					Message newMsg=new Message();
					newMsg.obj=result;
					newMsg.what=2;
					uiHandler.sendMessage(newMsg);
					
				}
				
				//Box下的设备列表返回
				if(msgType==35){
					// The list reply needs at least its 8-byte header; byte 4 holds the entry
					// count.
					if(result==null||result.length<8){
						return;
					}
					int idx_vidx=result[4];    //boxlist
					byte[] listContent=new byte[192];
					byte[] vuid=new byte[20];
					// Up to 192 bytes after the header are copied, room for eight 24-byte entries;
					// a shorter reply leaves the rest zero-filled.
					System.arraycopy(result, 8, listContent, 0, 
									 Math.min(listContent.length, result.length-8));
					// The count is capped at 8, the entries that fit in listContent; a negative
					// count byte runs no iterations.
					idx_vidx=Math.min(idx_vidx, listContent.length/24);
					// Both lists are cleared before refilling, so a device the box no longer
					// reports disappears from them.
					deviceList.clear();
					boxDevice.boxBellList.clear();
					for(int i=0;i<idx_vidx;i++){
						try {
							byte[] list=new byte[24];
							// Each entry holds a 20-byte UID at bytes 0..19 and a little-endian
							// state short at bytes 22..23.
							System.arraycopy(listContent, i*24, list, 0, 24);
							System.arraycopy(list, 0, vuid, 0, 20);
							String rvuid=new String(vuid,"UTF-8");
							short state = Packet.byteArrayToShort_Little(list, 22);
							Log.d("guo..boxlist","uid="+rvuid+",state="+state);
							// A device known locally keeps its stored info; an unknown one gets
							// the reported state as status and its UID as nickname, which the
							// server sync may replace.
							Device dev=new DeviceDB(this).getLocalDevice(rvuid);
							if(dev==null){
							       dev=new Device(this);	 
							       dev.deviceInfo.status=state;  
							       dev.uid=rvuid;
							       dev.deviceInfo.nickName=rvuid;
							}
							deviceList.add(dev);	 
							 
							BoxBell bell=new BoxBell(rvuid,
									                 dev.deviceInfo.nickName, state, 1);
							boxDevice.boxBellList.add(bell);
						} catch (Exception e) {
							// A failing entry is only logged, and the remaining entries are still
							// parsed.
							e.printStackTrace();
						}
						
					}
					// Server sync runs only after the box list is rebuilt, because it matches
					// server entries against deviceList.
					loadMyCameraListFromWebServer();
				}
			}
	
}
