/*
 * Runs the wizard that adds a relay box and lists the bells behind it. It starts a LAN search and
 * adopts the first box that answers, then opens a client session to it and asks for the Wi-Fi
 * networks the box can see. The user picks a network and key; the box and then the phone move to
 * that network, the search runs again, and the box is bound on the server and sent its settings.
 * Three manager callbacks (search hits, connection state, IO-control replies) drive the steps.
 * They post numbered messages to uiHandler, addHandler and connectHandler, and the shared field
 * startFlag decides what the next online event does.
 */
package cn.sylato.activity.adddevice.box;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.UbiaApplication;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.bean.WifiInfo;
import cn.sylato.bean.json.DeviceAddBean;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.MD5Util;
import cn.sylato.util.NetBroadcastReceiver;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.WifiAdmin;
import cn.sylato.widget.BoxDeviceListAdapter;
import cn.sylato.widget.WifiListAdapter;

import com.cysatec.Device;
import com.cysatec.database.DeviceDB;
import com.cysatec.database.LocalDB;
import com.cysatec.interfaceManager.DeviceListCallbackInterface;
import com.cysatec.interfaceManager.DeviceListCallbackInterface_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackInterfaceToUi_Manager;
import com.cysatec.interfaceManager.DeviceStateCallbackToUiInterface;
import com.cysatec.interfaceManager.IOCtrlCallBackInterface;
import com.cysatec.interfaceManager.IOCtrlCallbackInterface_Manager;
import com.cysatec.widget.DialogUtil;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.http.HttpClient;
import com.http.LiteHttpClient;
import com.http.NewApiHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ubia.IOTC.Packet;
import com.ubia.p4p.UBICAPIs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Registers itself as the callback of the three managers in searchRepeater, so search hits, state
 * changes and IO-control replies all arrive here until another screen takes them over.
 */
public class BoxWireReady extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,DeviceListCallbackInterface,DeviceStateCallbackToUiInterface,IOCtrlCallBackInterface {
	public ListView wifiLv,bellLv;
	public ImageView searchTopImg,searchTopImg1;
	private WifiListAdapter wifiListAdapter;
	public EditText edtKEY;
	private DeviceDB deviceDB;
	private List<LocalInfo> localInfos;
	private LocalInfo localInfo;
	public TextView areaTv,refreshWifiTv,refreshBellTv,wifiNameTipTv,wifiTipTv,connectWifiTipTv,deviceInfoTipTv,settingWifiTv,nameEt;
	private BoxDeviceListAdapter adapter;
	/**
	 * Rebuilt from scratch on each bell-list reply (type 35), then shown through adapter and
	 * renamed from the server list.
	 */
	private List<Device> bellDeviceList=new ArrayList<Device>();
	public ImageView qrImg;
	private int bellCount;
	/**
	 * boxUid comes from the first LAN search hit, password is made in connecctBox, boxToken comes
	 * from the server's add reply, and country is the chosen area's code in upper case.
	 */
	private String boxUid,password,boxToken,country;
	private PopupWindow deviceNamePopWindow;
	/**
	 * familyId is copied from the chosen area; maxSetupCount and setupCount are read only by
	 * setupHandler.
	 */
	private int familyId,maxSetupCount=3,setupCount=0;
	private ProgressDialog connectProgressDialog;
	/**
	 * isReplaceSetup decides whether setupDevice updates an existing local box row or inserts a
	 * new one.
	 */
	private boolean isReplaceSetup,isExistFailed;
	private ObjectAnimator objectAnimator;
	private WifiInfo wifiInfo;
	private List<WifiInfo> wifiList=new ArrayList<WifiInfo>();
	private Device boxDevice;
	private int startFlag=1;
	
	/**
	 * Views are looked up after setContentView and before super.onCreate. The search icon starts
	 * spinning and the list adapters are bound before any search begins; the search itself waits
	 * for the first button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_box_wire);
		wifiLv = findViewById(R.id.wifi_lv);
		bellLv = findViewById(R.id.bell_lv);
		searchTopImg1 = findViewById(R.id.search_top_img1);
		edtKEY = findViewById(R.id.edt_key);
		areaTv = findViewById(R.id.area_tv);
		wifiNameTipTv = findViewById(R.id.wifi_name_tip_tv);
		connectWifiTipTv = findViewById(R.id.connect_wifi_tip_tv);
		deviceInfoTipTv = findViewById(R.id.device_info_tip_tv);
		nameEt = findViewById(R.id.name_et);
		qrImg = findViewById(R.id.qr_img);
		super.onCreate(savedInstanceState);
		
		findViewById(R.id.next_btn_1).setOnClickListener(this);
		findViewById(R.id.next_btn_2a).setOnClickListener(this);
		findViewById(R.id.next_btn_3).setOnClickListener(this);
		findViewById(R.id.next_btn_3b).setOnClickListener(this);
		findViewById(R.id.next_btn_3c).setOnClickListener(this);
		findViewById(R.id.no_btn_3c).setOnClickListener(this);
		findViewById(R.id.next_btn_4).setOnClickListener(this);
		findViewById(R.id.finish_btn).setOnClickListener(this);
		findViewById(R.id.add_area_ll).setOnClickListener(this);
		findViewById(R.id.add_area_tv).setOnClickListener(this);
		findViewById(R.id.refresh_tv).setOnClickListener(this);
		findViewById(R.id.setting_wifi_tv).setOnClickListener(this);
		findViewById(R.id.refresh_wifi_tv).setOnClickListener(this);
		deviceDB=new DeviceDB(this);
		rotation();
		initView();
	}

	/**
	 * Turns the search icon to 359 degrees over 2 s and repeats forever; the linear interpolator
	 * keeps the spin speed even instead of easing at each turn.
	 */
	private void rotation() {
		objectAnimator = ObjectAnimator.ofFloat(searchTopImg1, "rotation", 359);
		objectAnimator.setDuration(2000);
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		LinearInterpolator lir = new LinearInterpolator();
		objectAnimator.setInterpolator(lir);
		objectAnimator.start();
	}
	
	/**
	 * The Wi-Fi adapter gets the same wifiList object that the type 45 reply fills, so message 9
	 * only has to hand that list back to refresh the rows.
	 */
	private void initView() {
		setTitle(getString(R.string.add_repeater));
		adapter=new BoxDeviceListAdapter(this);
		bellLv.setAdapter(adapter);
		
		wifiListAdapter=new WifiListAdapter(this);
		wifiLv.setAdapter(wifiListAdapter);
		wifiListAdapter.setData(wifiList);
		wifiLv.setOnItemClickListener(this);
		
	}
	
	/**
	 * The managers must point at this activity before the search starts, or early hits and replies
	 * would go elsewhere. Message 10 fires after 60 s and shows the not-found dialog that leaves
	 * the wizard; a search hit cancels it through stopSearchRepeater.
	 */
	private void searchRepeater(){
		Log.d("guo..","搜索中继....");
		DeviceStateCallbackInterfaceToUi_Manager.getInstance().setCallback(this);
		DeviceListCallbackInterface_Manager.getInstance().setCallback(this);
		IOCtrlCallbackInterface_Manager.getInstance().setCallback(this);
		UBICAPIs.p4p_client_startlansearch(2,60,1000);
		uiHandler.sendEmptyMessageDelayed(10, 60*1000);
	}
	
	/**
	 * Also removes the pending 60 s timeout, so a found box or a destroyed screen never sees the
	 * not-found dialog. onDestroy calls it even when no search was started.
	 */
	private void stopSearchRepeater(){
		UBICAPIs.p4p_client_stoplansearch();
		uiHandler.removeMessages(10);
	}

	/**
	 * Routes the wizard buttons. The refresh buttons ask the connected box again, and the
	 * device-list refresh assumes boxDevice was already set by an earlier connection.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.next_btn_1) {
			searchRepeater();
		} else if (id == R.id.next_btn_3b) {
			// the box joins the chosen network (io 128); its 129 reply moves the phone there too
			boxDevice.advancedSettings.addAp(wifiInfo.ssid, edtKEY.getText().toString(), wifiInfo.authMode);
		} else if (id == R.id.next_btn_3) {
			addBox();
		} else if (id == R.id.add_area_ll || id == R.id.add_area_tv) {
			showAreaDialog();
		} else if (id == R.id.refresh_tv) {
			getDeviceList();
		} else if (id == R.id.refresh_wifi_tv) {
			getSsidList();
		} else if (id == R.id.finish_btn) {
			gotoMain(1);
		}
	}
	
	/**
	 * Back from step 3b returns to the network list in step 3a; from any other step it closes the
	 * screen.
	 */
	private void goBack(){
		if(findViewById(R.id.step_3b_ll).getVisibility()==View.VISIBLE){
			findViewById(R.id.step_3a_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.step_3b_ll).setVisibility(View.GONE);
		}else{
			finish();
		}
		
	}
	
	/**
	 * Shows the stored areas in a 300 dp drop-down under the area row. localInfos is loaded only
	 * in uiHandler case 12, so this must come after the configuration page opens. A tap fills the
	 * label and sets country, familyId and localInfo together, which addBox and setupDevice need.
	 */
	private void showAreaDialog() {
        final View popUpView = LayoutInflater.from(this).inflate(R.layout.dialog_area, null);
        final PopupWindow mPopWindow = new PopupWindow(popUpView, cn.sylato.widget.DialogUtil.dip2px(UbiaApplication.context, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popUpView);
        ListView familyLv=(ListView) popUpView.findViewById(R.id.family_lv);
       String[] countrys=new String[localInfos.size()];
       for(int x=0;x<localInfos.size();x++){
    	   countrys[x]=localInfos.get(x).getLocalName();
       }
       familyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
			areaTv.setText(localInfos.get(index).getLocalName());
			setArea(localInfos.get(index));
			localInfo=localInfos.get(index);
			mPopWindow.dismiss();
		}
	});
       familyLv.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, countrys));
        mPopWindow.showAsDropDown(findViewById(R.id.add_area_ll));
    }
	
	/**
	 * Upper-cases the area's country code, for example "us" becomes "US". A null country makes
	 * addBox refuse to continue.
	 */
	private void setArea(LocalInfo localInfo) {
		country=localInfo.getCountry_code().toUpperCase();
		familyId=localInfo.getId();
		Log.d("guo..Country_code:", country);
	}

	/**
	 * Takes a View so it can be bound as a click handler; it only opens the name picker.
	 */
	public void showDeviceName(View v){
		showNameDialog();
	}
	
	/**
	 * The popup is kept in a field because selectName dismisses it after a choice.
	 */
	private void showNameDialog() {
        final View popUpView = LayoutInflater.from(this).inflate(R.layout.dialog_device_name, null);
        deviceNamePopWindow = new PopupWindow(popUpView,  cn.sylato.widget.DialogUtil.dip2px(UbiaApplication.context, 350), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deviceNamePopWindow.setContentView(popUpView);
        deviceNamePopWindow.showAsDropDown(findViewById(R.id.device_name_ll));
	}
	
	/**
	 * Either the row or its text view selects the same preset name. The popup is dismissed
	 * whatever the view, so this assumes showNameDialog has already run.
	 */
	public void selectName(View view){
		if(view.getId()==R.id.name_1_ll || view.getId()==R.id.name_1_tv){
			nameEt.setText(R.string.frontdoor);
		}
		if(view.getId()==R.id.name_2_ll || view.getId()==R.id.name_2_tv){
			nameEt.setText(R.string.livingroom);
		}
		if(view.getId()==R.id.name_3_ll || view.getId()==R.id.name_3_tv){
			nameEt.setText(R.string.backdoor);
		}
		deviceNamePopWindow.dismiss();
	}
	

	/**
	 * Stops the box session, drops pending messages on uiHandler and addHandler, and ends any LAN
	 * search before the activity goes away.
	 */
	@Override
	public void onDestroy() {
		if(boxDevice!=null){
			boxDevice.stopClient();
		}
		uiHandler.removeCallbacksAndMessages(null);
		addHandler.removeCallbacksAndMessages(null);
		stopSearchRepeater();
		super.onDestroy();
	}

	/**
	 * Message 0 binds the box on the server; it is sent when the box comes online with startFlag 3
	 * and removed when a type 43 or 33 reply arrives. Message 1 restarts the LAN search 15 s after
	 * the phone reaches the chosen network.
	 */
	Handler addHandler = new Handler(new Handler.Callback() {
    	@Override
    	public boolean handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				addDeviceToServer();
				break;
			case 1:
				searchRepeater();
				break;
			default:
				break;
			}
    		return false;
    	}
    });
	
	Handler setupHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(setupCount>=maxSetupCount){
				setupHandler.sendEmptyMessageDelayed(0, 5000);
			}
			setupCount++;
			return false;
		}
	});
	
	/**
	 * Creates the spinner dialog once and reuses it, changing only its text. Showing goes through
	 * uiHandler message 0 so it runs on that handler's thread.
	 */
	public void showConnectDialog(String msg){
		if(connectProgressDialog==null){
			connectProgressDialog=new ProgressDialog(this);
			connectProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			connectProgressDialog.setCanceledOnTouchOutside(false);
		}
		connectProgressDialog.setMessage(msg);
		uiHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Message codes used across the wizard: 0 and 1 show and hide the spinner, 2, 3, 12, 13 and 14
	 * switch step panels, 4 and 9 refresh the lists, and 15 to 19 handle timeouts, errors and the
	 * QR code.
	 */
	Handler uiHandler=new Handler(new Handler.Callback(){
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			// Sent for connection state -2005; after the tip the wizard closes through gotoMain.
			case 8:
				DialogUtil.getInstance().showTipDialog(BoxWireReady.this, getString(R.string.add_4g_noreset), getString(R.string.ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance().dialog.dismiss();
						gotoMain(0);
					}
				});
				break;
			case 6:
				getHelper().showMessage(R.string.connection_fail);
				break;
			case 0:
				if(connectProgressDialog!=null && !connectProgressDialog.isShowing()){
					connectProgressDialog.show();
				}
				break;
			case 1:
				if(connectProgressDialog!=null && connectProgressDialog.isShowing()){
					connectProgressDialog.dismiss();
				}
				break;
			case 2:
				findViewById(R.id.step_3a_ll).setVisibility(View.VISIBLE);
				break;
			// Sent after a Wi-Fi entry is tapped. Step 3a is replaced by 3b, where the key is
			// typed and the chosen SSID is shown.
			case 3:
				findViewById(R.id.step_3a_ll).setVisibility(View.GONE);
				findViewById(R.id.step_3b_ll).setVisibility(View.VISIBLE);
				connectWifiTipTv.setText(String.format(getString(R.string.add_repeat_tip_14),wifiInfo.ssid));
				break;
			// After the box's bell list is parsed, it is shown at once, and the server list is
			// then fetched to store the bells locally and replace their names.
			case 4:
				adapter.setData(bellDeviceList);
				loadMyCameraListFromWebServer();
				break;
			case 5:
				getHelper().showMessage(R.string.add_camera_other);
				break;
			case 7:
				getHelper().showMessage(R.string.add_repeat_tip_13);
				break;
			case 9:
				wifiListAdapter.setData(wifiList);
				break;
			case 11:
				if(connectProgressDialog!=null&&connectProgressDialog.isShowing()){
					connectProgressDialog.dismiss();
				}
				
				wifiNameTipTv.setText(String.format(getString(R.string.add_repeat_tip_21),wifiInfo.ssid));
				findViewById(R.id.step_3d_ll).setVisibility(View.VISIBLE);
				break;
			// Opens the configuration page once the box is back online on the new network. With
			// exactly one stored area, that area is selected here, so addBox finds country set
			// without a pick.
			case 12:
				if(connectProgressDialog!=null&&connectProgressDialog.isShowing()){
					connectProgressDialog.dismiss();
				}
				findViewById(R.id.step_3a_ll).setVisibility(View.GONE);
				findViewById(R.id.step_3b_ll).setVisibility(View.GONE);
				findViewById(R.id.step_3c_ll).setVisibility(View.GONE);
				findViewById(R.id.step_3_ll).setVisibility(View.VISIBLE);
				deviceInfoTipTv.setText(String.format(getString(R.string.add_repeat_tip_15),wifiInfo.ssid));
				localInfos = new LocalDB(BoxWireReady.this).getLocalList();
				if(localInfos.size()==1){
					areaTv.setText(localInfos.get(0).getLocalName());
					setArea(localInfos.get(0));
					localInfo=localInfos.get(0);
				}
				connectWifiTipTv.setText(String.format(getString(R.string.add_repeat_tip_15), wifiInfo.ssid));
				break;
			case 13:
				findViewById(R.id.step_2_ll).setVisibility(View.GONE);
				findViewById(R.id.step_3_ll).setVisibility(View.GONE);
				findViewById(R.id.step_4_ll).setVisibility(View.VISIBLE);
				break;
			case 14:
				findViewById(R.id.step_3c_ll).setVisibility(View.VISIBLE);
				break;
			// Case 15 has no break, so it runs into case 16. Both end in the retry dialog; 15 is
			// posted 10 s after a device-list request. Removing 16 first stops a pending retry
			// timeout from opening a second dialog. Retry asks for the Wi-Fi list again and
			// re-arms 16 after 30 s.
			case 15:
				dismissWaitDialog();
			case 16:
				uiHandler.removeMessages(16);
				dismissWaitDialog();
				DialogUtil.getInstance().showComfirmDialog(BoxWireReady.this, null, getString(R.string.add_repeat_tip_8),getString(R.string.add_repeat_tip_25), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance().dialog.dismiss();
						showWaitDialog();
						getSsidList();
						uiHandler.sendEmptyMessageDelayed(16, 30*1000);
					}
				});
				break;
			// Sent when the box confirms setup (type 33); OK moves to the final step through
			// message 13.
			case 17:
				DialogUtil.getInstance().showTipDialog(BoxWireReady.this, getString(R.string.add_repeat_tip_27), getString(R.string.ok),new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						uiHandler.sendEmptyMessage(13);
						DialogUtil.getInstance().dialog.dismiss();
					}
				});
				break;
			// The 60 s search timeout: OK closes the wizard through gotoMain.
			case 10:
				DialogUtil.getInstance().showTipDialog(BoxWireReady.this, getString(R.string.add_repeat_tip_19), getString(R.string.ok),new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoMain(0);
					}
				});
				break;
			// Builds a binding error text from arg1 and the server text in obj. For example,
			// errcode 500 gives the server text, a new line, the retry text, ":" and 500. The
			// shared DialogUtil dialog is dismissed first, so it must already exist.
			case 18:
				{
					int errcode=msg.arg1;
					String obj=(String) msg.obj;
					String message = "";
					// -1 means the server text is followed by the removal-failed message, with no
					// code appended.
					if(errcode==-1){
						message = obj;
						message+="\n"+getString(R.string.remove_camera_failed);
					}else{
						switch(errcode){
						case 30011:
							message = getString(R.string.add_camera_other);
							break;
						case 30012:
							message = obj+"\n"+getString(R.string.add_camera_setup_family_err);
							break;
						default:
							message = obj+"\n"+getString(R.string.add_camera_bind_fail_retry) + ":" + errcode;
							break;
						}
					}
					if(DialogUtil.getInstance().dialog.isShowing()){
						DialogUtil.getInstance().dialog.dismiss();
					}
					DialogUtil.getInstance().showTipDialog(BoxWireReady.this, message, getString(R.string.ok), null);
				}
				break;
			case 19:{
				// ssid length, psk length + 1, key index, ssid at offset 4, psk at offset 68
				byte[] buff=(byte[]) msg.obj;
				// At least the 4 header bytes must be present before the lengths are read.
				if(buff==null || buff.length<4){
					break;
				}
				// The bytes are signed, so a header byte above 127 reads as negative and fails the
				// range check below.
				int ssidLen=buff[0];
				// The stored value is the key length plus one. For example, 9 gives an 8-byte key
				// read from offsets 68 to 75, which needs at least 76 bytes; 0 gives -1 and the
				// reply is dropped.
				int psk_len=buff[1]-1;
				int keyIndex=buff[2];
				// Any length outside the buffer ends the case before a copy could throw.
				if(ssidLen<0 || ssidLen>64 || 4+ssidLen>buff.length || psk_len<0 || 68+psk_len>buff.length){
					break;
				}
				byte[] ssid=new byte[ssidLen];
				System.arraycopy(buff, 4, ssid, 0, ssidLen);
				byte[] psk=new byte[psk_len];
				System.arraycopy(buff, 68, psk, 0, psk_len);
				String s_ssid=ByteUtil.getString(ssid);
				String s_psk=ByteUtil.getString(psk);
				Log.d("guo..","ssid="+s_ssid+",ssidLen="+ssidLen+",pskLen="+psk_len);
				// Draws the QR code from the SSID and key the box sent.
				createRelayQrCode(s_ssid, ssidLen, s_psk, psk_len);
			}
				break;
			}
			return false;
		}
	});
	
	
	/**
	 * Any message opens the box session. Sending it 1 s after a search hit, and only when none is
	 * pending, keeps repeated hits from starting several sessions.
	 */
	Handler connectHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			connecctBox();
			return false;
		}
	});
	
	/**
	 * Sets boxDevice and starts its client. The state callback then continues the flow based on
	 * startFlag.
	 */
	private void connecctBox(){
		// A box already stored on the phone is reused and marked for an update, and its view
		// password is reset to "admin"; a new box takes the typed nickname.
		boxDevice=new DeviceDB(this).getLocalBoxDevice(boxUid);
		if(boxDevice!=null){
			isReplaceSetup=true;
			boxDevice.deviceInfo.viewPassword="admin";
		}else{
			boxDevice=new Device(this, boxUid, "admin");
			boxDevice.deviceInfo.nickName=nameEt.getText().toString();
		}
		// The new view password is made from the stored user name and a random long, run through
		// MD5Util; characters 8 to 23 are kept, 16 in all. It is sent to the box in setupDevice
		// and adopted when the type 33 reply arrives.
		password=MD5Util.string2MD5(getHelper().getConfig("USER_NAME") + new SecureRandom().nextLong()).substring(8, 24);
		// Opens the session only; the state callback reports when the box is reachable on the LAN.
		boxDevice.startClient(false,false);
	}
	
	/**
	 * Needs an area; without one it shows a prompt and stops.
	 */
	private void addBox() {
		if(country==null){
			getHelper().showMessage(getString(R.string.add_select_area));
			return;
		}
		
		// The name must fit in 32 bytes of the default charset. For example, 10 three-byte
		// characters are 30 bytes and pass, while 11 are 33 and the tap does nothing.
		if(nameEt.getText().toString().getBytes().length<=32){
			Log.d("guo...box", "country="+country);
			boxDevice=new Device(this, boxUid, "admin");
			boxDevice.deviceInfo.nickName=nameEt.getText().toString();
			// With flag 3, the next online event binds the box on the server instead of fetching
			// Wi-Fi or opening the configuration page.
			startFlag=3;
			connectAndAddBox(boxDevice);
		}
	}

	/**
	 * Marks a replace when the uid is already stored locally, then starts the session whose online
	 * event continues the add.
	 */
	private void connectAndAddBox(Device device){
		if(hasExist(device.uid)){
			isReplaceSetup=true;
		}else{
			isReplaceSetup=false;
		}
		Log.d("guo..","connectAndAddBox:"+device.uid+"."+device.isConnected);
		device.startClient(false,false);
	}
	
	/**
	 * Runs on a background thread. It marks the device online, owned and of type 2, writes or
	 * updates the local box row, then sends the relay setup. The box answers with type 33.
	 * localInfo must be set, and boxToken comes from the server's add reply.
	 */
	private void setupDevice(final Device device) {
		new Thread(){
			public void run() {
				// The area's country code is turned into the numeric value sent to the box as dst.
				int dst = StringUtils.getCurrentLocaltionISOCountryCodeNumber(
						localInfo.getCountry_code());
				device.deviceInfo.Status = getString(R.string.status_online);
				device.deviceInfo.online = true;
				device.deviceInfo.offline = false;
				device.deviceInfo.lineing = false;
				device.deviceInfo.connect_count = 3;
				device.deviceInfo.isPublic=false;
				device.deviceInfo.type=2;
				device.deviceInfo.viewPassword=password;
				device.deviceInfo.owner =1;
				device.deviceInfo.hardware_pkg=19;
				// isReplaceSetup was set in connecctBox or connectAndAddBox.
				if(isReplaceSetup){
					new DeviceDB(BoxWireReady.this).updateBoxDevice(nameEt.getText().toString(), boxUid, password, country,(short) localInfo.getZoneId(),familyId);
				}else {
					new DeviceDB(BoxWireReady.this).addBoxDevice(nameEt.getText().toString(), boxUid, password, country,(short) localInfo.getZoneId(),familyId);
				}
				// Sends the name, the new password, the numeric country and zone, and the server
				// token in a single call.
				device.advancedSettings.setupRelayDevice(nameEt.getText().toString(),password,2,(short)dst,(short) localInfo.getZoneId(),"","",boxToken);
				Log.d("guo..","配置中继:"+device.uid);
			};
		}.start();
	}
	
	/**
	 * Fetches page 1 of the account's device list with the stored token. For each entry whose
	 * owning uid is this box, it adds or updates the local row and copies the server name onto the
	 * matching bell, then refreshes the list.
	 */
	private void loadMyCameraListFromWebServer() {
		final String token=getHelper().getConfig("TOKEN");
		final DeviceListJsonBean.DeviceList deviceList=new DeviceListJsonBean().new DeviceList();
		deviceList.setPage(1);
		deviceList.setToken(token);
		NewApiHttpClient.getInstance().getMyDeviceList(this, deviceList, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(str);
					String jsonstr=jsonObject.toString();
					final int PARSE_OK=0;
					Log.d("guo..getMyDeviceList", jsonstr);
					// Only code 0 is read; any other code leaves the list and the names unchanged.
					if(jsonObject.optInt("code") == PARSE_OK ){
						DeviceListJsonBean.DeviceList.Result result = new Gson().fromJson(jsonstr, DeviceListJsonBean.DeviceList.Result.class);
						if(result.getData() != null)
						{	
							List<DeviceListJsonBean.DeviceList.Result.DData.DList> data = result.getData().getList();
							if(data!=null){
								for(int x=0;x<data.size();x++){
									String uid=data.get(x).getDevice_uid();
									String devName=data.get(x).getName();
									String password=data.get(x).getCam_pwd();
									String viewAccount = data.get(x).getCam_user();
									String location = data.get(x).getLocation();
									int zone_id = data.get(x).getZone_id();
									int familyId= data.get(x).getFamily();
									Device device=new Device(BoxWireReady.this);
									device.uid=uid;
									device.deviceInfo.nickName=devName;
									device.deviceInfo.viewAccount=viewAccount;
									device.deviceInfo.viewPassword=password;
									device.deviceInfo.UID = uid;
									device.deviceInfo.location = location;
									device.deviceInfo.zoneid = zone_id;
									device.deviceInfo.familyId = familyId;
									// Only devices the server lists under this box are stored;
									// others are skipped.
									if (BoxWireReady.this.boxUid.equals(data.get(x).getBelong())) {
										if(deviceDB.getLocalDevice(uid)==null){
											// A non-numeric model number throws here. The catch
											// below then stops the remaining entries and hides the
											// wait dialog.
											int model_num=Integer.valueOf(data.get(x).getModel_num());
											deviceDB.addDevice(devName,uid,BoxWireReady.this.boxUid,"admin",password, 2,3, 19, 1,"1","admin",1,zone_id,"", model_num ,familyId);
										}else{
											deviceDB.updateDeviceInfo(uid, devName, password, 1, zone_id,"", true,1);
										}
										// The server name replaces the name of any bell in the
										// box's list with the same uid.
										for(Device bellDevice:bellDeviceList){
											if(uid.equals(bellDevice.uid)){
												Log.d("guo..","添加设备:"+devName);
												bellDevice.deviceInfo.nickName=devName;
											}
										}
									}
									
								}							
							}
							
							adapter.setData(bellDeviceList);
						}										               
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					dismissWaitDialog();
				}
				super.onSuccess(statusCode, headers, responseBody);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				Log.d("guo..getMyDeviceList", error.getMessage());
				dismissWaitDialog();
			}
		});
	}
	
	/**
	 * Called once the box is online with startFlag 3, or when a type 43 reply arrives.
	 */
	private void addDeviceToServer(){
		addDeviceToServer(boxUid, nameEt.getText().toString(),country, password, 1,String.valueOf(boxDevice.deviceInfo.modelNum));
	}
	
	/**
	 * Only the uid goes into the request, together with the zone from localInfo and the phone's
	 * UUID from preferences; the other arguments are not sent.
	 */
	private void addDeviceToServer(String devicUid,String nickName,String st_areacode,String st_password,int type,String modelNum) {
		Log.d("guo..","addDeviceToServer...");
		DeviceAddBean deviceAddBean=new DeviceAddBean();
		deviceAddBean.setUid(devicUid);
		deviceAddBean.setZone_id(localInfo.getZoneId());
		deviceAddBean.setUuid(SharedPreferencesMaganger.getUUID(this));
		LiteHttpClient.getInstance().addDevice(this, deviceAddBean, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.d("guo..",devicUid+" addDeviceToServer response:"+new String(responseBody));
				addHandler.removeMessages(2);
				
				try {
					String str = new String(responseBody);
					JSONObject jsonObject = new JSONObject(str);
					final int PARSE_OK=0;
					// A code other than 0 leaves setup unsent.
					if(jsonObject.optInt("code") == PARSE_OK ){
						JSONObject data=jsonObject.getJSONObject("data");
						if(data!=null){
							// getJSONObject and getString throw when the data or the token is
							// missing. The catch below then skips setupDevice.
							boxToken=data.getString("device_token");
							Log.d("guo..","添加设备完成，boxToken received");
						}
						Log.d("guo..","添加设备完成，开始配置中继");
						// Setup runs only after the server has returned the token it needs.
						setupDevice(boxDevice);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				super.onSuccess(statusCode, headers, responseBody);
			}
			
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
			}
			
		});
	}

	/**
	 * Looks only at the local database, not at the server.
	 */
	private boolean hasExist(String uid) {
		return new DeviceDB(this).getLocalDevice(uid) != null;
	}
	
	/**
	 * Posts timeout 15 before asking, so after 10 s the retry dialog opens; assumes boxDevice is
	 * set.
	 */
	private void getDeviceList(){
		Log.d("guo..","搜索设备列表");
		uiHandler.sendEmptyMessageDelayed(15, 10000);
		boxDevice.advancedSettings.getDeviceList();
	}
	
	/**
	 * Called for each LAN search hit.
	 */
	@Override
	public void DeviceListCallbackInterface(String uid, int cameratype) {
		Log.d("guo..","搜索到中继...."+uid+".."+boxUid);
		// The first hit is adopted when no box is known yet; after that, only hits for the same
		// uid are acted on.
		if(boxUid==null || boxUid.equals(uid)){
			boxUid=uid;
			stopSearchRepeater();
			// Repeated hits within the delay share one connect attempt.
			if(!connectHandler.hasMessages(0)){
				connectHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}
	
	/**
	 * Empties the list so the next type 45 reply rebuilds it; without a box, nothing is requested.
	 */
	private void getSsidList(){
		Log.d("guo..","搜索Wifi列表");
		// The list object is kept and cleared, not replaced, because the adapter holds it.
		wifiList.clear();
		if(boxDevice!=null){
			boxDevice.advancedSettings.getSsidList();
		}
	}

	/**
	 * Builds an HttpClient from the stored token and token secret.
	 */
	private HttpClient getHttpToken(){
		String token = getHelper().getConfig("TOKEN");
		String token_Secret = getHelper().getConfig("TOKEN_SECRET");
		HttpClient http = new HttpClient(token, token_Secret);
		return http;
	}
	
	/**
	 * States 3 to 5 are handled as the box coming online on the LAN; the negative codes and 6 are
	 * handled as failures.
	 */
	@Override
	public void DeviceStateCallbackToUiInterface(String uid, int status) {
		switch (status) {
		// Only the adopted box counts; online events for other uids are ignored.
		case 3:
		case 4:
		case 5:
			{
			Log.d("guo..","局域网上线:"+uid);
			if(uid.equals(boxUid)){
				// startFlag 1 marks the first connection, which fetches the box's Wi-Fi list.
				// connectWifi sets 2 once the phone changes network, and after that coming online
				// opens the configuration page. addBox sets 3: coming online then binds the box on
				// the server, whose reply starts the setup.
				if(startFlag==1){
					Log.d("guo..","局域网上线，开始搜索wifi");
					getSsidList();
				}else if(startFlag==3){
					Log.d("guo..","局域网上线，开始添加中继");
					addHandler.sendEmptyMessage(0);
				}else {
					uiHandler.removeMessages(11);
					Log.d("guo..","局域网上线，配置中继页面");
					uiHandler.sendEmptyMessage(12);
				}
			}
			}
			break;
		case -2013:
		case 6:
		case -2004:
		case -2003:{
			// Failures are acted on only once startFlag is at least 2; during the first connection
			// they do nothing. The check reads boxDevice.uid, so boxDevice must already be set.
			if(uid.equals(boxDevice.uid) && startFlag>=2){
				Log.d("guo..","连接中继超时");
				uiHandler.sendEmptyMessage(6);
				gotoMain(0);
			}
		}
			break;
		// Any uid reporting -2005 shows tip 8, which then closes the wizard.
		case -2005:
			uiHandler.sendEmptyMessage(8);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Makes a QR code from the uid alone. The SSID is "URelay-" plus the uid's first 4 characters,
	 * and the key is the uid from index 12 in upper case, so a 20-character uid gives an
	 * 8-character key. The uid must have at least 12 characters.
	 */
	private void createDefaultQRImage(){
		// substring throws if the uid is shorter than 4 characters.
		String ssid="URelay-"+boxUid.substring(0, 4);
		char ssidLen=(char) (boxUid.length());
		String psk=boxUid.substring(12).toUpperCase();
		char psk_len=(char) (psk.length());
		createRelayQrCode(ssid,ssidLen,psk,psk_len);
	}
	
	/**
	 * Encodes the relay details and shows them as a 640 by 640 black-and-white image in qrImg.
	 * ssidLen is taken but not put into the content.
	 */
	private void createRelayQrCode(String ssid,int ssidLen,String psk,int psk_len){
		// ";" + ssid + psk length (as '0'+n) + psk + uid length (as '0'+n) + uid
		String content=";"+ssid+(char)(psk_len+48)+psk+(char)(boxUid.length()+48)+boxUid;
		try { 
            QRCodeWriter writer = new QRCodeWriter(); 
            Hashtable<EncodeHintType,String> hst = new Hashtable<EncodeHintType,String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Each length is stored as one character, 48 plus the count. For example, 8 gives '8'
            // and a 20-character uid gives 'D'.
            int size=640;
            // A WriterException or other failure is caught below and logged, and the image stays
            // as it was.
            BitMatrix matrix = writer.encode(content,BarcodeFormat.QR_CODE,size,size,hst);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++)	{   
				 for (int x = 0; x < size; x++){   	
					 if (matrix.get(x, y)){  
				     pixels[y * size + x] = 0xff000000;   
				     }else{  
					 pixels[y * size + x] =0xFFFFFFFF;   
					 } 
				 }   
			}
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            qrImg.setImageBitmap(bitmap);
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Code 1 comes from the finish button. The result is set to OK whatever the code; the box
	 * session is stopped, the spinner hidden, and the screen closed.
	 */
	private void gotoMain(int code) {
		if(code==1 && isExistFailed){
			uiHandler.sendEmptyMessage(7);
		}
		// Set before finish so the calling screen receives the result.
		setResult(RESULT_OK);
		if(boxDevice!=null){
			boxDevice.stopClient();
		}
		uiHandler.sendEmptyMessage(1);
		finish();
	}
	
	/**
	 * Puts the strongest signal first, for example -40 before -70. The comparator never returns 0,
	 * and any exception from the sort is caught and logged.
	 */
	private void sortWifiList(){
		try {
			Collections.sort(wifiList, new Comparator<WifiInfo>() {
				@Override
				public int compare(WifiInfo lhs, WifiInfo rhs) {
					if (lhs.rssi > rhs.rssi) {
						return -1;
					}
					return 1;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the tapped network for the key step and connectWifi, then shows step 3b through
	 * message 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		wifiInfo=wifiList.get(position);
		uiHandler.sendEmptyMessage(3);
		Log.d("guo..","选择WiFi="+wifiInfo.ssid);
	}
	
	/**
	 * The back key always goes through goBack, which may step back a panel instead of closing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void DeviceLoginCallbackToUiInterface(String arg0, byte[] arg1,
			String arg2) {
		
	}
	
	/**
	 * Watches connectivity changes until the phone is on the chosen SSID. The receiver is
	 * registered before the join request so the first change is not missed.
	 */
	private void connectWifi(){
		final NetBroadcastReceiver netBroadcastReceiver=new NetBroadcastReceiver();
		IntentFilter intentFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		Log.v("guo.","connectWifi = "+wifiInfo.ssid);
		// Runs on every connectivity broadcast; each run sets startFlag to 2, so later online
		// events open the configuration page.
		netBroadcastReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
			@Override
			public void netContent(boolean isNetConnected) {
				WifiAdmin wifiAdmin=new WifiAdmin(BoxWireReady.this);
				Log.d("guo..","netContent："+isNetConnected+".SSID="+wifiAdmin.getSSID());
				startFlag=2;
				if(isNetConnected){
					// Android reports the SSID in quotes, so they are stripped before comparing.
					if(wifiAdmin.getSSID().replace("\"", "").equals(wifiInfo.ssid)){
						uiHandler.removeMessages(11);
						deviceInfoTipTv.setText(String.format(getString(R.string.add_repeat_tip_15),wifiInfo.ssid));
						// The search restarts 15 s later, giving the phone time to settle on the
						// new network; the check keeps repeated broadcasts from queuing it twice.
						if(!addHandler.hasMessages(1)){
							addHandler.sendEmptyMessageDelayed(1, 1000*15);
						}
						// Unregistered only after the target network is reached; until then the
						// receiver keeps retrying.
						unregisterReceiver(netBroadcastReceiver);
					}else{
						Log.d("guo..","netContent："+wifiInfo.ssid);
						// When connected to another network, the phone drops it and asks again for
						// the chosen one.
						wifiAdmin.disconnectWifi(wifiAdmin.getNetworkId());
						wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(), wifiInfo.authMode);
						
					}
				}else{
					wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(), wifiInfo.authMode);
				}
			}
		});
		// Registration happens before the first join request below.
		registerReceiver(netBroadcastReceiver, intentFilter);
		WifiAdmin wifiAdmin=new WifiAdmin(this);
		wifiAdmin.addAndEnableNetwork(wifiInfo.ssid, edtKEY.getText().toString(), wifiInfo.authMode);
	}

	/**
	 * Dispatches box replies by message type. 131 carries the relay QR data, 129 follows the box's
	 * network change, 43 and 33 finish binding and setup, 45 holds the Wi-Fi list, and 35 holds
	 * the bell list.
	 */
	@Override
	public void IOCtrlResultCallback(int sessionId, int arg, int msgType, byte[] arg3, int arg4) {
		// The raw bytes go to uiHandler case 19, which checks their lengths before decoding.
		if(msgType==131){
			Message msg=new Message();
			msg.obj=arg3;
			msg.what=19;
			uiHandler.sendMessage(msg);
		}
		// The box has switched networks, so the old session is closed and the phone follows to the
		// chosen network.
		if(msgType==129){
			Log.d("guo..","中继切网完成");
			boxDevice.stopClient();
			connectWifi();
			
		}
		// The pending add message is dropped so the server binding is not sent twice.
		if(msgType==43){
			Log.d("guo..","配置设备完成");
			addHandler.removeMessages(0);
			addDeviceToServer();
		}
		if(msgType==37){
			Log.d("guo..","添加设备完成");
		}
		// Setup is confirmed: the pending add message is dropped, the spinner hidden, and the done
		// tip shown.
		if(msgType==33){
			addHandler.removeMessages(0);
			Log.d("guo..","配置中继完成");
			// The stored view password switches to the new one sent during setup.
			boxDevice.deviceInfo.viewPassword=password;
			uiHandler.removeMessages(1);
			uiHandler.sendEmptyMessage(1);
			uiHandler.sendEmptyMessage(17);
		}
		
		// A Wi-Fi list reply: it needs 8 header bytes plus 7 entries of 68 bytes.
		if(msgType==45){
			dismissWaitDialog();
			// Clearing every uiHandler message cancels the search timeout and any pending retry
			// dialog.
			uiHandler.removeCallbacksAndMessages(null);
			Log.d("guo..","搜索到Wifi列表");
			byte[] wiFiinfo =new byte[476];
			// A reply shorter than 484 bytes opens the retry dialog and is not parsed.
			if(arg3==null || arg3.length<8+wiFiinfo.length){
				uiHandler.sendEmptyMessage(16);
				return;
			}
			// A zero count at offset 4 opens the retry dialog, but parsing still goes on and adds
			// only valid entries.
			if(arg3[4] == 0){
				uiHandler.sendEmptyMessage(16);
			}
			System.arraycopy(arg3, 8, wiFiinfo, 0, wiFiinfo.length);
			try {
				// 7 entries of 68 bytes: ssid[64], ssid length + 1, auth mode, rssi, valid flag
				for(int x=0;x<7;x++){
					byte[] wiFiinfo1 =new byte[68];
					System.arraycopy(wiFiinfo, x*68, wiFiinfo1, 0, wiFiinfo1.length);
					// The byte is the SSID length plus one. For example, 6 gives a 5-byte SSID; a
					// negative value or one above 64 becomes 0, and that entry is skipped.
					int ssidLen=wiFiinfo1[64];
					if(ssidLen>0){
						ssidLen-=1;
					}
					if(ssidLen<0 || ssidLen>64){
						ssidLen=0;
					}
					byte[] ssid=new byte[ssidLen];
					System.arraycopy(wiFiinfo1, 0, ssid, 0, ssidLen);
					String s_ssid=new String(ssid,"UTF-8");
					byte mode=wiFiinfo1[65];
					byte dbm_0=wiFiinfo1[66];
					byte valid=wiFiinfo1[67];
					// Entries without the valid flag 1 or with an empty name are left out.
					if(ssidLen>0 && valid==1 && (s_ssid!=null) && s_ssid.length()>0){
						WifiInfo wifiInfo1=new WifiInfo();
						wifiInfo1.ssid=s_ssid;
						wifiInfo1.rssi=dbm_0;
						wifiInfo1.authMode=mode;
						wifiList.add(wifiInfo1);
					}
					Log.d("guo..","搜索到Wifi列表,ssidLen="+ssidLen+",ssid="+s_ssid+",authMode="+mode+".rssi="+dbm_0+",valid="+valid);			
				}
				// The list is sorted before the refresh so the strongest network shows first.
				sortWifiList();
				
				uiHandler.sendEmptyMessage(9);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A bell list reply: the spinner is hidden first, and at most 8 entries of 24 bytes are
		// read after the 8 header bytes.
		if(msgType==35){
			uiHandler.removeMessages(1);
			uiHandler.sendEmptyMessage(1);
			byte[] bell=new byte[24*8];
			byte[] uid=new byte[20];
			// A reply shorter than 200 bytes is dropped and the old list is kept.
			if(arg3==null || arg3.length<8+bell.length){
				dismissWaitDialog();
				return;
			}
			// The count comes from offset 4. The loop below also stops at the 8 entries the buffer
			// holds, so a larger count cannot read past it.
			bellCount=arg3[4];
			Log.d("guo..","中继搜索到设备列表,count="+bellCount);
			dismissWaitDialog();
			System.arraycopy(arg3, 8, bell, 0, bell.length);
			bellDeviceList.clear();
			// entries of 24 bytes: uid[20], type, padding, state (little-endian short)
			for(int x=0;x<bellCount && (x+1)*24<=bell.length;x++){
				try {
					byte[] bell1=new byte[24];
					System.arraycopy(bell, x*24, bell1, 0, bell1.length);
					System.arraycopy(bell1, 0, uid, 0, uid.length);
					String s_uid=new String(uid,"UTF-8");
					byte doorbell_type=bell1[20];
					// The state is a little-endian short at offsets 22 and 23 of each entry; the
					// byte at offset 21 is not read.
					short doorbell_state=Packet.byteArrayToShort_Little(bell1, 22);
					Log.d("guo..","中继搜索到设备列表:uid="+s_uid+",type="+doorbell_type+",state="+doorbell_state);
					Device dev=new Device(this, s_uid,"admin");
					dev.uid=s_uid;
					dev.deviceInfo.UUID=s_uid;
					dev.deviceInfo.UID=s_uid;
					dev.deviceInfo.viewPassword="admin";
					dev.deviceInfo.status=doorbell_state;
					bellDeviceList.add(dev);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			uiHandler.sendEmptyMessage(4);
		}
	}
}
