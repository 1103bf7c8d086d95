package com.cydatra.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.event.PersonalEvent;
import com.cydatra.doctor.server.event.TaskEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "Doctor_MyReceiver";
    /**
     * Set on each onReceive call and read by toConsultationRequestDetails and toTaskDetails as the
     * context for the intent component; it is null until onReceive has run on this instance.
     */
    private Context mContext;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including a null extras bundle, is caught and logged here, so a
        // malformed broadcast is dropped with an error log line.
        try {
            mContext = context;
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so every broadcast, handled or not, needs
            // extras to get past this line.
            LogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                if (!TextUtils.isEmpty(regId)) {
                    // An empty or null id is ignored, so any previously stored id is kept.
                    UserCache.setJpushRegisterId(regId);
                }
                LogUtil.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The notification id is read only for the log line below.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

                // Three separate events, each with state code 10010 and message "1", go to the
                // subscribers of HomePageEvent, PersonalEvent and TaskEvent. A tapped notification
                // with an unmatched target posts the same code with message "0", and only to
                // HomePageEvent.
                HomePageEvent event = new HomePageEvent();
                event.setStateCode(10010);
                event.setMessage("1");
                EventBus.getDefault().post(event);
                PersonalEvent personalEvent = new PersonalEvent();
                personalEvent.setStateCode(10010);
                personalEvent.setMessage("1");
                EventBus.getDefault().post(personalEvent);
                TaskEvent taskEvent = new TaskEvent();
                taskEvent.setStateCode(10010);
                taskEvent.setMessage("1");
                EventBus.getDefault().post(taskEvent);

                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
                toDo(context, bundle, true);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive failed for " + intent.getAction(), e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key and reads each value with the getter that matches its known
        // type: the notification id as int, the connection change as boolean, and other keys as
        // String. The JSON extra is expanded to one line per JSON field. Example: an extra of
        // {"a":"1","b":"2"} yields two lines, value: [a - 1] and value: [b - 2].
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i(TAG, "This message has no Extra data");
                    // An empty extra is skipped after an info log and adds nothing to the output.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An unparseable extra adds no lines, but the remaining keys are still
                    // printed.
                    LogUtil.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // A key whose value is not a String prints as null, because Bundle.getString
                // returns null for other types.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    private void toDo(Context context, Bundle bundle, boolean isOline) {
        Intent i = new Intent();

        try {
            // If the extra is missing, the toString call below throws, and the exception reaches
            // the catch in onReceive because only JSONException is caught here.
            String extra_extra = bundle.getString("cn.jpush.android.EXTRA");
            // 调试信息
            Log.d(TAG, "extra_extra: " + extra_extra.toString());

            JSONObject json = new JSONObject(extra_extra);
            Iterator<String> it = json.keys();
            // Each value defaults to an empty string, so a payload without forWardTarget falls to
            // the final else branch. optString converts values to text, so a numeric msgid of 12
            // becomes "12".
            String forWardTarget = "";
            String msgid = "";
            String mdtid = "";
            String taskno = "";


            while (it.hasNext()) {
                String myKey = it.next().toString();

                if (myKey.equals("forWardTarget")) {
                    forWardTarget = json.optString(myKey);
                } else if (myKey.equals("msgid")) {
                    msgid = json.optString(myKey);
                } else if (myKey.equals("mdtid")) {
                    mdtid = json.optString(myKey);
                } else if (myKey.equals("taskno")) {
                    taskno = json.optString(myKey);
                }
            }

            LogUtil.i(TAG, "forWardTarget===" + forWardTarget + "  =" + msgid + "  mdtid===" + mdtid);
            // Targets 0001 and 0002 send the same request. The screen that opens is chosen later
            // in the reply callback from the captured forWardTarget.
            if (forWardTarget.equals("0001")) {
                changeMsgStatusRequest(context, forWardTarget, msgid, mdtid, taskno);
            } else if (forWardTarget.equals("0002")) {
                changeMsgStatusRequest(context, forWardTarget, msgid, mdtid, taskno);
            } else {
                HomePageEvent event = new HomePageEvent();
                event.setStateCode(10010);
                event.setMessage("0");
                EventBus.getDefault().post(event);
                AppUtils.enterUdeskChat(context);
            }


        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
    }

    /**
     * Nothing is sent when no user token is cached, and then no screen opens. Navigation happens
     * only when the reply's returncode is 10000. Any other code, or an exception inside the
     * callback such as a null returncode, leaves the user on the current screen. The mdtid value
     * arrives here as consultationID and serves as the id for both the consultation screen and the
     * task screen.
     */
    public void changeMsgStatusRequest(final Context context, final String forWardTarget, String msgid, String consultationID, final String taskNo) {
        BaseAllRequest<BaseBean> request = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "changeMsgStatusRequest.toString()==" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (returncode.equals("10000")) {
                        LogUtil.i(TAG, "toConsultationRequestDetails()111");
                        if (forWardTarget.equals("0001")) {
                            toConsultationRequestDetails(context, consultationID);
                        } else if (forWardTarget.equals("0002")) {
                            toTaskDetails(context, consultationID, taskNo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            LogUtil.i(TAG, "msgid==" + msgid + "    consultationID==" + consultationID);
            // Only msgid goes to the server. consultationID and taskNo are used only by the
            // callback above.
            request.startBaseAllRequest(RequestManage.changeDoctorMsgStatus(token, msgid));
        }
    }

    public void toConsultationRequestDetails(Context context, String consultationID) {
        LogUtil.i(TAG, "toConsultationRequestDetails()2222");
        Intent i = new Intent();
        LogUtil.i(TAG, "toConsultationRequestDetails()2222   consultationAppointmentID==" + consultationID);
        // The component is built from mContext, while startActivity below uses the context
        // argument. On this path both come from the same onReceive call.
        i.setClass(mContext, ConsultationRequestDetailsActivity.class);
        LogUtil.i(TAG, "toConsultationRequestDetails()3333   consultationAppointmentID==" + consultationID);
        i.putExtra("INTENT_TYPE", 0);
        LogUtil.i(TAG, "toConsultationRequestDetails()44444   consultationAppointmentID==" + consultationID);
        i.putExtra("consultationAppointmentID", consultationID);
        LogUtil.i(TAG, "toConsultationRequestDetails()555555   consultationAppointmentID==" + consultationID);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver's context
        // rather than an Activity; without it startActivity throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtil.i(TAG, "toConsultationRequestDetails()666666   consultationAppointmentID==" + consultationID);
        context.startActivity(i);
        LogUtil.i(TAG, "toConsultationRequestDetails consultationID==" + consultationID);
    }

    /**
     * Works like toConsultationRequestDetails, with the same mContext and NEW_TASK rules. It opens
     * TaskDetailsActivity with the mdtid value as taskID, plus taskNo from the push extra, which
     * is empty if the payload had none.
     */
    public void toTaskDetails(Context context, String taskID, String taskNo) {
        LogUtil.i(TAG, "toTaskDetails()2222");
        Intent i = new Intent();
        LogUtil.i(TAG, "toTaskDetails()2222   consultationAppointmentID==" + taskID);
        i.setClass(mContext, TaskDetailsActivity.class);
        LogUtil.i(TAG, "toTaskDetails()3333   consultationAppointmentID==" + taskID);
        i.putExtra("INTENT_TYPE", 0);
        LogUtil.i(TAG, "toTaskDetails()44444   taskID==" + taskID);
        i.putExtra("taskID", taskID);
        i.putExtra("taskNo", taskNo);
        LogUtil.i(TAG, "toTaskDetails()555555   taskID==" + taskID);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtil.i(TAG, "toTaskDetails()666666   taskID==" + taskID);
        context.startActivity(i);
        LogUtil.i(TAG, "toTaskDetails taskID==" + taskID);
    }
}
