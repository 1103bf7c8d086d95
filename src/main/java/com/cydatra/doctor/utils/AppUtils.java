/*
 * Static helpers for the doctor app: reading the installed package's version, comparing it with a
 * launch marker in shared preferences, checking the locale, building a device id and host IP,
 * showing SweetAlertDialog prompts, loading Fresco images, sending Rong group messages and
 * starting Udesk customer-service sessions. UserCache is the shared source of the login token,
 * phone, name, avatar and push id. The PreferenceHelper store "init_base_name" holds the Udesk
 * domain, key, app id and sdktoken. initUdesk and enterUdeskChat resolve the token the same way
 * and then add profile fields from the local user database once the Udesk user-field request
 * succeeds.
 */
package com.cydatra.doctor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.udesk.PreferenceHelper;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.CommonApplication;
import com.cydatra.doctor.common.Constants;
import com.cydatra.doctor.model.User;
import com.cydatra.doctor.ui.mine.activity.MyDataActivity;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.cache.AppSharedPreferences;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import udesk.core.UdeskCallBack;
import udesk.core.UdeskHttpFacade;

/**
 * 关于App的一些通用方法、
 */

public class AppUtils {

	/**
	 * 获取版本号
	 *
	 * @param context 上下文
	 * @return 版本号
	 */
	public static int getAppVersionCode(Context context) {
		// Only versionCode is read, so the GET_ACTIVITIES flag adds nothing to the result; -1
		// signals that the package lookup failed.
		PackageInfo pi;
		try {
			// Looks up this app's own package, so NameNotFoundException is only expected if the
			// context's package name cannot be resolved.
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			int versionCode = pi.versionCode;
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * 获取版本号
	 */
	public static String getVersion(Context context) {
		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Prefixes the version name for display, e.g. versionName "2.3.1" becomes "版本 v2.3.1";
			// any exception gives an empty string instead.
			return "版本 v" + manager.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取App版本名称
	 *
	 * @param context 上下文
	 * @return 版本名称
	 */
	public static String getAppVersionName(Context context) {
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 判断是否是第一次启动的app
	 *
	 * @return
	 */
	public static boolean isFirstLanucherApp() {
		// A stored launcher value of -1 is treated as the marker that the app has never recorded a
		// launch.
		return AppSharedPreferences.getApplauncherCache("lanucher") == -1 ? true : false;
	}

	/**
	 * 判断是否需要提示更新
	 *
	 * @param context
	 * @return
	 */
	public static boolean isUpdateApp(Context context) {
		// Prompts for an update when the version code stored at the last launch is below the
		// installed one, e.g. stored 11 and installed 12 gives true; a first launch stored as -1
		// is also below any real code, and a failed lookup (-1) makes the check false unless the
		// stored value is lower still.
		return AppSharedPreferences.getApplauncherCache("lanucher") < AppUtils.getAppVersionCode(context);
	}

	/**
	 * 判断是中文还是英文
	 *
	 * @param mContext
	 * @return
	 */
	public static boolean isCN(Context mContext) {
		if (mContext != null) {
			Locale locale = mContext.getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			// Matches on the language code only, so any locale whose language contains "zh" or
			// "cn" counts as Chinese and everything else, e.g. "en", does not.
			if (language.toLowerCase().contains("zh") || language.toLowerCase().contains("cn")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * 获取当前系统语言
	 *
	 * @return
	 */
	public static String getPhoneLanguage(Context mContext) {
		// A null context falls back to "en" rather than failing.
		if (mContext != null)
			return mContext.getResources().getConfiguration().locale.getLanguage();
		else
			return "en";
	}


	/**
	 * 获取当前的手机ID
	 *
	 * @return
	 */

	@SuppressLint("MissingPermission")
	public static String getPhoneId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null or empty, or throw when the phone-state permission is
			// missing; both paths fall back to an 8-character random id, which is not stored, so
			// each such call returns a different value.
			deviceId = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = getRandomNum();
			}
		} catch (Exception e) {
			deviceId = getRandomNum();
			e.printStackTrace();
		}
		return deviceId;
	}

	public static String GetHostIp() {
		try {
			// Walks every interface and returns the first non-loopback address in enumeration
			// order, which may be IPv4 or IPv6; if none is found, or any exception is thrown and
			// swallowed, the result is null.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface nif = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress mInetAddress = enumIpAddr.nextElement();
					if (!mInetAddress.isLoopbackAddress()) {
						String hostAddress = mInetAddress.getHostAddress();
						return hostAddress;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Two-button prompt offering to call the customer-service line; cancel only dismisses.
	 */
	public static void showSweetDialog(final Context mContext) {
		SweetAlertDialog pDialog = new SweetAlertDialog(mContext);
		pDialog.setTitleText(mContext.getString(R.string.call_phone_for_you));
		pDialog.setContentText(mContext.getString(R.string.customer_service_telephone_numbers));
		pDialog.setCancelText(mContext.getResources().getString(R.string.cancel));
		pDialog.setConfirmText(mContext.getResources().getString(R.string.confirm));
		pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
			}
		}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();
				String telUrl = "tel:4000000000";
				// ACTION_CALL places the call directly instead of opening the dialer, so it
				// depends on the call permission being granted.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));
				mContext.startActivity(intent);
			}
		}).show();
	}

	//打开在线客服
	public static void startCustomService(Context context){

		//构建客户服务信息
		CSCustomServiceInfo csCustomServiceInfo = new CSCustomServiceInfo.Builder()
				.nickName("融云")//昵称
				.build();

		//开启客服聊天
		RongIM.getInstance().startCustomerServiceChat(context, "KEFU_ID_PLACEHOLDER","在线客服",csCustomServiceInfo);
	}

	/**
	 * 清除application缓存的用户信息
	 */
	public static void clearUserCache() {
		// Clearing the token is what makes isLogin return false afterwards.
		UserCache.setAppUserID("");
		UserCache.setAppUserToken("");
	}

	/**
	 * Configures the Udesk session and pushes the user's profile into the shared config builder
	 * without opening a chat.
	 */
	public static void initUdesk(final Context context) {
		/**
		 * 初始化UdeskSDKManager
		 */
		UdeskSDKManager.getInstance().initApiKey(context, Constants.UDESK_DOMAIN,
				Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);

		/**
		 * 设置用户系统唯一用户标识
		 * 得到唯一表示有两种方式
		 * 一:通过读取数据库或者缓存中获取
		 * 二:通过创建客户机的uuid作唯一标识。
		 */
		String token = PreferenceHelper.readString(context, "init_base_name", "sdktoken");
		// Token precedence is logged-in app token, then the previously saved sdktoken, then a
		// fresh UUID; e.g. with no saved token and an app token "abc", "abc" is used and the UUID
		// is discarded.
		if (TextUtils.isEmpty(token)) {
			token = UUID.randomUUID().toString();
		}
		String appToken = UserCache.getAppUserToken();
		if (!TextUtils.isEmpty(appToken)) {
			token = appToken;
		}


		String thirdID = UserCache.getAppPhoneNumber();
		String nickName = UserCache.getAppUserName();
		String imageUrl = UserCache.getAppFacePath();
		//设置用户自定义属性用于展示在坐席客户资料拓展幸喜
		Map<String, String> info = new HashMap<String, String>();
		// 传递业务系统中用户唯一标识用户下次登录或者其他页面需要初始化sdk使用
		info.put("sdk_token", token);
		// 设置此参数 坐席可以看到 不设置就是游客+序号显示
		info.put("nick_name", nickName);
		// Phone, name and avatar URL all come from UserCache, so values missing there reach Udesk
		// as null.
		info.put("cellphone", thirdID);
		// 设置用户设备类型
		info.put("description", context.getResources().getString(R.string.app_name));

		LogUtil.i("initUdesk", "phone=======================================" + thirdID);

		// The builder is taken from CommonApplication, and the updates made in the callback below
		// are applied to this same instance.
		UdeskConfig.Builder builder = CommonApplication.makeBuilder();
		builder.setDefualtUserInfo(info);

		builder.setCustomerUrl(imageUrl);
		// 保存用户id和key、appid
		saveDoamiandKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);
		// Persisting the resolved token lets the next call find it in the first step and keep the
		// same Udesk identity when no app token exists.
		PreferenceHelper.write(context, "init_base_name", "sdktoken", token);

		LogUtil.i("initUdesk", "setUserInfo=======================================" + thirdID);


		/**
		 * 在Udesk客户管理系统,创建用户字段如TextField_21229，传递相对应的key-value值，按照客户维度聚合数据
		 */
		UdeskHttpFacade.getInstance().getUserFields(Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId, new UdeskCallBack() {

			// The response string is only logged; the profile values sent on success come from the
			// local user database, not from the response.
			@Override
			public void onSuccess(String reuslt) {
				LogUtil.i("initUdesk", "onSuccess=======================================" + reuslt);
				String jpushRegisterId = UserCache.getJpushRegisterId();
				LogUtil.i("initUdesk", "jpushRegisterId ()jpushRegisterId=======================================" + jpushRegisterId);
				UserDaoUtils userDaoUtils = new UserDaoUtils(context);
				List<User> userList = userDaoUtils.queryAllUser();
				LogUtil.i("initUdesk", "userList.size()=======================================" + userList.size());
				// An empty user table sends no profile updates and registers no push id.
				if (userList != null && userList.size() > 0) {
					for (int i = 0; i < userList.size(); i++) {
						User user = userList.get(0);
						Map<String, String> textMap = new HashMap<String, String>();
						// 自定义文本
						String ture_name = user.getName();
						String onlysex = user.getSex();
						// 系统内置自定义字段(true_name,cellphone)
						Map<String, String> info = new HashMap<String, String>();
						String cellphone = user.getPhone();
						info.put("nick_name", ture_name);
						info.put("cellphone", cellphone);
						info.put("description", "来自----" + context.getResources().getString(R.string.app_name));
						// The built-in fields nick_name, cellphone and description are replaced
						// with values from the stored user record.
						builder.setUpdateDefualtUserInfo(info);

						LogUtil.i("initUdesk", "user=======================================" + userList.get(i).toString());
						// 自定义文本字段
						String hname = user.getHname();
						String dname = user.getDname();
						String tname = user.getTname();
						String pname = user.getPname();
						// Each custom text field is added only when non-empty, so blank
						// hospital/department style values never overwrite data on the Udesk side.
						if (!TextUtils.isEmpty(hname)) {
							textMap.put("TextField_21229", hname);
						}
						if (!TextUtils.isEmpty(dname)) {
							textMap.put("TextField_21228", dname);
						}
						if (!TextUtils.isEmpty(tname)) {
							textMap.put("TextField_21230", tname);
						}
						if (!TextUtils.isEmpty(pname)) {
							textMap.put("TextField_21231", pname);
						}
						builder.setUpdatedefinedUserTextField(textMap);
						// The drop-down value is a numeric option: "男" maps to "0" and "女" to "1";
						// any other non-empty value is passed through unchanged.
						if (!TextUtils.isEmpty(onlysex)) {
							Map<String, String> dropMap = new HashMap<String, String>();
							String sex = "0";
							if (onlysex.equals("男")) {
								onlysex = sex;
							} else if (onlysex.equals("女")) {
								onlysex = "1";
							}
							dropMap.put("SelectField_10248", onlysex);
							builder.setUpdatedefinedUserRoplist(dropMap);
						}
						// Associates the JPush registration id with the Udesk session so agent
						// replies can be pushed to this device.
						UdeskSDKManager.getInstance().setRegisterId(context, jpushRegisterId);
					}


				}
			}


			@Override
			public void onFail(String errorMessage) {
				LogUtil.i("initUdesk", "onFail=======================================" + errorMessage);

			}
		});

	}

	/**
	 * Same setup as initUdesk, but the chat screen is opened only after the user-field request
	 * succeeds; on failure nothing is shown.
	 */
	public static void enterUdeskChat(final Context context) {
		/**
		 * 初始化UdeskSDKManager
		 */
		UdeskSDKManager.getInstance().initApiKey(context, Constants.UDESK_DOMAIN,
				Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);

		/**
		 * 设置用户系统唯一用户标识
		 * 得到唯一表示有两种方式
		 * 一:通过读取数据库或者缓存中获取
		 * 二:通过创建客户机的uuid作唯一标识。
		 */
		String token = PreferenceHelper.readString(context, "init_base_name", "sdktoken");
		// Same token precedence as initUdesk: app token, then saved sdktoken, then a new UUID.
		if (TextUtils.isEmpty(token)) {
			token = UUID.randomUUID().toString();
		}
		String appToken = UserCache.getAppUserToken();
		if (!TextUtils.isEmpty(appToken)) {
			token = appToken;
		}


		String thirdID = UserCache.getAppPhoneNumber();
		String nickName = UserCache.getAppUserName();
		String imageUrl = UserCache.getAppFacePath();
		//设置用户自定义属性用于展示在坐席客户资料拓展幸喜
		Map<String, String> info = new HashMap<String, String>();
		// 传递业务系统中用户唯一标识用户下次登录或者其他页面需要初始化sdk使用
		info.put("sdk_token", token);
		// 设置此参数 坐席可以看到 不设置就是游客+序号显示
		info.put("nick_name", nickName);
		info.put("cellphone", thirdID);
		// 设置用户设备类型
		info.put("description", context.getResources().getString(R.string.app_name));

		LogUtil.i("initUdesk", "phone=======================================" + thirdID);

		UdeskConfig.Builder builder = CommonApplication.makeBuilder();
		builder.setDefualtUserInfo(info);

		builder.setCustomerUrl(imageUrl);
		// 保存用户id和key、appid
		saveDoamiandKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);
		// Saving before the network call means a later initUdesk or enterUdeskChat reuses this
		// token even if this request fails.
		PreferenceHelper.write(context, "init_base_name", "sdktoken", token);

		LogUtil.i("initUdesk", "setUserInfo=======================================" + thirdID);


		/**
		 * 在Udesk客户管理系统,创建用户字段如TextField_21229，传递相对应的key-value值，按照客户维度聚合数据
		 */

		final String sdkToken = token;


		// The token is copied into the final sdkToken because token is reassigned above and cannot
		// be captured by the anonymous callback.
		UdeskHttpFacade.getInstance().getUserFields(Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId, new UdeskCallBack() {

			@Override
			public void onSuccess(String reuslt) {
				LogUtil.i("initUdesk", "onSuccess=======================================" + reuslt);
				String jpushRegisterId = UserCache.getJpushRegisterId();
				LogUtil.i("initUdesk", "jpushRegisterId ()jpushRegisterId=======================================" + jpushRegisterId);
				// The push id is registered here even when the user table is empty, unlike
				// initUdesk.
				UdeskSDKManager.getInstance().setRegisterId(context, jpushRegisterId);
				UserDaoUtils userDaoUtils = new UserDaoUtils(context);
				List<User> userList = userDaoUtils.queryAllUser();
				LogUtil.i("initUdesk", "userList.size()=======================================" + userList.size());
				if (userList != null && userList.size() > 0) {
					for (int i = 0; i < userList.size(); i++) {
						User user = userList.get(0);
						Map<String, String> textMap = new HashMap<String, String>();
						// 自定义文本
						String ture_name = user.getName();
						String onlysex = user.getSex();
						// 系统内置自定义字段(true_name,cellphone)
						Map<String, String> info = new HashMap<String, String>();
						String cellphone = user.getPhone();
						info.put("nick_name", ture_name);
						info.put("cellphone", cellphone);
						info.put("description", "来自----" + context.getResources().getString(R.string.app_name));
						builder.setUpdateDefualtUserInfo(info);

						LogUtil.i("initUdesk", "user=======================================" + userList.get(i).toString());
						// 自定义文本字段
						String hname = user.getHname();
						String dname = user.getDname();
						String tname = user.getTname();
						String pname = user.getPname();
						if (!TextUtils.isEmpty(hname)) {
							textMap.put("TextField_21229", hname);
						}
						if (!TextUtils.isEmpty(dname)) {
							textMap.put("TextField_21228", dname);
						}
						if (!TextUtils.isEmpty(tname)) {
							textMap.put("TextField_21230", tname);
						}
						if (!TextUtils.isEmpty(pname)) {
							textMap.put("TextField_21231", pname);
						}
						// The text fields go in as one map per pass, so only the keys added on
						// that pass are sent.
						builder.setUpdatedefinedUserTextField(textMap);
						if (!TextUtils.isEmpty(onlysex)) {
							Map<String, String> dropMap = new HashMap<String, String>();
							String sex = "0";
							if (onlysex.equals("男")) {
								onlysex = sex;
							} else if (onlysex.equals("女")) {
								onlysex = "1";
							}
							dropMap.put("SelectField_10248", onlysex);
							builder.setUpdatedefinedUserRoplist(dropMap);
						}
						UdeskSDKManager.getInstance().setRegisterId(context, jpushRegisterId);
					}

				}

				// builder.build() runs after the profile updates above, so the opened chat carries
				// them; the application context is used because the callback may run after the
				// caller's screen is gone.
				UdeskSDKManager.getInstance().entryChat(CommonApplication.getCommonApplicationContext(), builder.build(), sdkToken);

			}


			@Override
			public void onFail(String errorMessage) {
				LogUtil.i("initUdesk", "onFail=======================================" + errorMessage);

			}
		});


	}


	/**
	 * 保存用户id和key、appid
	 */
	private static void saveDoamiandKey(Context context, String domain, String appKey, String appId) {

		// These keys sit in the same "init_base_name" store that initUdesk and enterUdeskChat use
		// for sdktoken.
		PreferenceHelper.write(context, "init_base_name", "domain", domain);
		PreferenceHelper.write(context, "init_base_name", "appkey", appKey);
		PreferenceHelper.write(context, "init_base_name", "appid", appId);
	}

	/**
	 * 判断用户是否登录
	 *
	 * @return
	 */
	public static boolean isLogin() {
		String token = UserCache.getAppUserToken();
		// A null or empty token both count as logged out, matching what clearUserCache writes.
		if (token != null && !TextUtils.isEmpty(token)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * sweetdialog
	 *
	 * @param mContext
	 * @param isCommon 是否是普通提示
	 * @param title    提示的信息
	 */
	public static void showSweetDialog(final Context mContext, boolean isCommon, String title) {
		// isCommon selects a two-button confirm/back dialog; otherwise only a single "知道了"
		// acknowledgement is set, and both buttons only dismiss.
		SweetAlertDialog pDialog = new SweetAlertDialog(mContext, isCommon);
		pDialog.setTitleText(title);
		// Content is set empty so only the title text is shown.
		pDialog.setContentText("");
		if (isCommon) {
			pDialog.setCancelText("返回");
			pDialog.setConfirmText(mContext.getResources().getString(R.string.confirm));
		} else {
			pDialog.setConfirmText("知道了");

		}
		pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismiss();

			}
		})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				}).show();
	}


	public static void showAuthFailedSweetDialog(final Context mContext) {

		// Offers to postpone verification or go straight to MyDataActivity to complete it.
		new SweetAlertDialog(mContext).setTitleText("提示信息").setContentText(mContext.getString(R.string.auth_failed_str))
				.setCancelText("暂不认证").setConfirmText("立即认证")
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						Intent intent = new Intent(mContext, MyDataActivity.class);
						mContext.startActivity(intent);
					}
				})
				.show();

	}

	/**
	 * width and height become ResizeOptions so the decoded bitmap is downsampled toward that size
	 * instead of full resolution.
	 */
	public static void load(Uri uri, SimpleDraweeView draweeView, int width, int height) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.setProgressiveRenderingEnabled(true)
				.setAutoRotateEnabled(true)
				.build();
		// Passing the view's existing controller lets Fresco reuse it rather than allocate a new
		// one on every load.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(draweeView.getController())
				.setAutoPlayAnimations(true)
				.build();
		draweeView.setController(controller);
	}


	/**
	 * Sends plain text to a group conversation with id target; push content and push data are
	 * null, and the callbacks are empty, so the caller gets no success or error signal.
	 */
	public static void sendMsg(String target, String content) {
		TextMessage textMessage = TextMessage.obtain(content);
		Message message = Message.obtain(target, Conversation.ConversationType.GROUP, textMessage);
		RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(Message message) {

			}

			@Override
			public void onSuccess(Message message) {
			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	/**
	 * 获取随机的八位字母数字串
	 *
	 * @return
	 */
	public static String getRandomNum() {
		// 36 symbols: 26 uppercase letters followed by 10 digits.
		char[] str = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
		StringBuffer sb = new StringBuffer("");
		Random r = new Random();
		int range = str.length;
		int randNum = 8;

		// i advances only after a character is appended; nextInt(36) always returns 0..35, so the
		// range check passes and exactly 8 characters are produced, e.g. "K3Z09QAB".
		for (int i = 0; i < randNum; ) {
			int num = Math.abs(r.nextInt(range));
			if (num >= 0 && num < str.length) {
				sb.append(str[num]);
				i++;
			}
		}
		return sb.toString();
	}
}
