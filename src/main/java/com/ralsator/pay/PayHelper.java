/*
 * Sets up a single payment helper for the game's Activity, starts TalkingData analytics, detects
 * the SIM type and picks one of three SMS billing backends to match it. The call order matters:
 * create first, then setTelephonyType, then init, because init reads TelphoneType and setSMSType
 * dereferences payHelper. Purchase requests go through mHandler to whichever backend last stored
 * itself in SmsCostAbs.instance. Each backend reports the result through the native success and
 * fail methods. getKey separately loads a table of key/value pairs from an XOR-masked asset on
 * first use.
 */
package com.ralsator.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class PayHelper {
	/**
	 * Shared helper set once by create and used by the static setSMSType.
	 */
	public static PayHelper payHelper;
	public static Activity activity;
	SmsCostAbs smsCost;
	/**
	 * Starts at -100, meaning not yet detected. setTelephonyType changes it to 1, 2 or 3, and init
	 * maps those values (and -1) to a backend.
	 */
	public static   int TelphoneType = -100;
	public static   boolean swangFlag = true;
	public static	String DeviceID = "";
	public static 	String TjChannelID = "";
	public static 	String TjAppID = "";
	
	/**
	 * Later calls return the existing helper and ignore their Activity. The constructor stores the
	 * Activity before TalkingDataGA.init reads it.
	 */
	public static PayHelper create(Activity ac) {
		if (payHelper == null) {
			payHelper = new PayHelper(ac);
			TalkingDataGA.init(activity, "YOUR_TALKINGDATA_APP_ID", "TX_yingyongbao");
		}
		return payHelper;
	}

	private PayHelper(Activity ac) {
		activity = ac;
	}

	/**
	 * For any other value, including -100 when setTelephonyType has not run, smsCost stays null.
	 * Each getInstance also stores its object in SmsCostAbs.instance, which the handler uses.
	 */
	public void init() {
		if (TelphoneType == 1) {
			smsCost = SmsCostBBX.getInstance();
		} else if(TelphoneType == 2 || TelphoneType == -1){
			smsCost = SmsCostLT.getInstance();
		} else if(TelphoneType == 3){
			smsCost = SmsCostDX.getInstance();
		} 
	}

	/**
	 * Passes the purchase index in message.what so the backend's sms runs on the handler's thread.
	 */
	public static void setSMSType(int type) {
		Message message = new Message();
		message.what = type;
		payHelper.mHandler.sendMessage(message);
	}
	
	@SuppressLint("HandlerLeak") 
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			SmsCostAbs.instance.sms(msg.what);
		}
	};
	
	Hashtable<String, String> hKeyValue;
	/**
	 * The table is built only while hKeyValue is null. After a failed load, the empty table stays
	 * and every lookup returns null.
	 */
	public String getKey(String key){
		String file = "foxmd5.dat";
		if(hKeyValue == null){
			hKeyValue = new Hashtable<String, String>();
			
			try {
				InputStream inputStream = activity.getResources().getAssets().open(file);
				byte[] output = null;
				byte[] xorKey = null;
				// The asset's first 4 bytes are the XOR key and the rest is the payload. For
				// example, a 10-byte asset gives 4 key bytes and 6 payload bytes.
				int len = inputStream.available();
				if (len > 0) {
					output = new byte[len - 4];
					xorKey = new byte[4];
					inputStream.read(xorKey, 0, 4);
					inputStream.read(output);
				}
				xor(output, xorKey);
				String[] key_data = split(new String(output), "\r\n");
				for (int i = 0; i < key_data.length; i++) {
					// Only the first two pieces are used, so a value containing a colon is cut at
					// that colon.
					String[] key_value = split(key_data[i], ":");
					hKeyValue.put(key_value[0], key_value[1]);
					System.out.println("=======["+key_value[0]+"]");
				}
			} catch (Exception e) {
				System.out.println("未找到数据文件");
				e.printStackTrace();
			}
		}
		return hKeyValue.get(key);
	} 
	
	/**
	 * Blank pieces in the middle are kept but a blank tail is dropped. For example, "a::b" with
	 * ":" gives [a, "", b], while "a:" gives [a].
	 */
	public static String[] split(String str, String pre) {
		String tmp = str;
		Vector<String> veTmp = new Vector<String>();
		while (true) {
			int index = tmp.indexOf(pre);
			if (index == -1) {
				if(tmp.length()>0)
					veTmp.addElement(tmp);
				break;
			}
			String s1 = tmp.substring(0, index);
			veTmp.addElement(s1);
			tmp = tmp.substring(index + pre.length(), tmp.length());
		}

		// Returns null, not an empty array, when nothing was collected, for example for an empty
		// input string.
		if (veTmp.size() != 0) {
			String[] arrTmp = new String[veTmp.size()];
			for (int i = 0; i < arrTmp.length; i++)
				arrTmp[i] = veTmp.elementAt(i);
			return arrTmp;
		} else
			return null;
	}
	/**
	 * Applies the key cyclically in place, so packet[i] ^= key[i % keylen]. For 6 bytes and a
	 * 4-byte key, intNum=1 and intMod=2: bytes 0-3 use key 0-3, and bytes 4-5 use key 0-1.
	 */
	private void xor(byte[] packet, byte[] key) {

		final int srclen = packet.length;
		final int keylen = key.length;
		final int intNum = srclen / keylen;
		final int intMod = srclen % keylen;

		for (int i = 0; i < intNum; ++i) {
			for (int j = 0; j < keylen; ++j) {
				packet[i * keylen + j] ^= key[j];
			}
		}
		if (intMod > 0) {
			for (int i = 0; i < intMod; ++i) {
				packet[intNum * keylen + i] ^= key[i];
			}
		}
	}

	public static void setTelephonyType(Context context) {
		// Detection runs only once. It uses the subscriber ID, and uses the SIM operator code only
		// when the subscriber ID is null.
		if(TelphoneType == -100){
			
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telManager.getSubscriberId();
			String plmn = telManager.getSimOperator();
			
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")
						|| imsi.startsWith("46007")) {
					// 中国移动
					TelphoneType = 1;
				} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
					// 中国联通
					TelphoneType = 2;
				} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
					// 中国电信
					TelphoneType = 3;
				}
			} else {
				if (plmn.startsWith("46000") || plmn.startsWith("46002")
						|| plmn.startsWith("46007")) {
					// 中国移动
					TelphoneType = 1;
				} else if (plmn.startsWith("46001") || plmn.startsWith("46006")) {
					// 中国联通
					TelphoneType = 2;
				} else if (plmn.startsWith("46003") || plmn.startsWith("46005")) {
					// 中国电信
					TelphoneType = 3;
				}
			}
			// An unmatched prefix, including a non-null IMSI that matches no group, falls back to
			// type 1.
			if(TelphoneType == -100)
				TelphoneType = 1;
		}
		System.out.println("telphone = "+TelphoneType);
	}

	public static int getVersionType() {
		return 10;
	}
	public static int getTelephoneyType(){
		return TelphoneType;
	}
	
	public static int IsOpenSound(){
		return 1;
	}
	
	/**
	 * The backend is notified only if init chose one; analytics are notified every time.
	 */
	public void onPause() {
		if(smsCost!=null)
			smsCost.onPause();
		TalkingDataGA.onPause(activity);
	}

	public void onResume() {
		if(smsCost!=null)
			smsCost.onResume();
		TalkingDataGA.onResume(activity);
	}

	public native static String getSign(Context context);

	/**
	 * Backends call these with the orderId saved in sms.
	 */
	public native static void nativePaySuccess(int oid);

	public native static void nativePayFail(int oid);
	
	public native static void nativePlayCount();
}
