/*
 * Builds the JSON request envelopes that the doctor app sends to its server, one static factory
 * method per server action. Each method creates a fresh object with two keys: "head", made by
 * getHeadJSONObject from a controller name, an action name and an optional token, and "body",
 * which carries that action's parameters. getHeadJSONObject reads the app version code and device
 * id through a context captured once when the class loads. No method sends anything; each returns
 * the envelope to its caller. If a JSONException occurs, the method prints the trace and returns
 * null instead of a partial envelope.
 */
package com.cydatra.doctor.server.requestmanage;

import android.content.Context;
import android.text.TextUtils;

import com.cydatra.doctor.common.CommonApplication;
import com.cydatra.doctor.model.SearchDoctor;
import com.cydatra.doctor.server.base.Urls;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state: every method allocates new JSONObject instances on each call, so
 * envelopes returned by separate calls never share head or body objects.
 */
public class RequestManage {
    private static final String TAG = "RequestManage";

    /**
     * Set once during static initialization from the application-wide context, then read only by
     * getHeadJSONObject for the version code and device id lookups.
     */
    private static Context mContext = CommonApplication
            .getCommonApplicationContext();

    public static JSONObject getHeadJSONObject(String target, String method,
            String token) throws JSONException {
        // The head names the server controller as "target" and the action inside it as "method".
        // Every envelope in this class gets its head from here, so a key added here goes out on
        // every request.
        JSONObject headJSONObject = new JSONObject();
        headJSONObject.put("target", target);
        headJSONObject.put("method", method);
        // The token key is written only when the token is non-empty. Callers that pass "" (login,
        // captcha, version check, lookup lists) therefore send a head with no token key at all,
        // not an empty one.
        if (!TextUtils.isEmpty(token)) {
            headJSONObject.put("token", token);
        }
        // Concatenating with "" turns the integer version code into a string, so a version code of
        // 12 goes out as "12" rather than as a JSON number.
        headJSONObject.put("versioncode", "" + AppUtils.getAppVersionCode(mContext));
        //如果设备号是空则取默认值
        String phoneId = AppUtils.getPhoneId(mContext);
        // A null or empty device id is replaced with a fixed fallback, so the head always carries
        // a non-empty devicenum string even when the device id cannot be read.
        phoneId=TextUtils.isEmpty(phoneId)?"121":phoneId;
        headJSONObject.put("devicenum", "" + (phoneId == null ? "121" : phoneId));
        // fromtype comes from the Urls.REQUEST_TYPE constant, so it is the same on every request
        // built here.
        headJSONObject.put("fromtype", Urls.REQUEST_TYPE);
        return headJSONObject;
    }

    /** 获取IM token */
    public static JSONObject getIMToken(String token) {
        // Starts null so the catch block can return null. Every builder below follows the same
        // shape: create the envelope, attach the head, then attach the body. Any JSONException
        // prints a trace and returns null, so callers have to check for null before using the
        // result.
        JSONObject IMTokenJSONObject = null;
        try {
            IMTokenJSONObject = new JSONObject();
            // Authenticated call. The caller's token goes into the head, and the generalDControl
            // controller receives the getDIMToken action.
            IMTokenJSONObject.put("head", getHeadJSONObject("generalDControl",
                    "getDIMToken", token));

            // The body stays empty but is still attached, so the server always receives both a
            // head and a body key even when an action takes no parameters.
            JSONObject bodyJSONObject = new JSONObject();

            IMTokenJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return IMTokenJSONObject;
    }

	/** 获取最新版本信息 */
    public static JSONObject getLastVersion() {
        // Built with an empty token, so the head has no token key; the version check can be sent
        // before login.
        JSONObject captchaJSONObject = null;
        try {
            captchaJSONObject = new JSONObject();
            captchaJSONObject.put("head", getHeadJSONObject("openDControl",
                    "getLastVersion", ""));

            JSONObject bodyJSONObject = new JSONObject();
            // The type is fixed to the string "2", sent as text rather than as a number.
            bodyJSONObject.put("type", "2");

            captchaJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return captchaJSONObject;
    }
    
    
    /** 问答点赞 */
    public static JSONObject admire(String token, String id) {
        // Sends forumControl/userAgree with the caller's token. The body holds only the id of the
        // item being agreed to.
        JSONObject captchaJSONObject = null;
        try {
            captchaJSONObject = new JSONObject();
            captchaJSONObject.put("head", getHeadJSONObject("forumControl",
                    "userAgree", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);

            captchaJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return captchaJSONObject;
    }
    
    /** 获取验证码 */
    public static JSONObject getCaptCha(String phase) {
        // Here the head is built into a local first and attached after the body is filled. The
        // keys end up the same as in the other builders.
        JSONObject captchaJSONObject = null;
        try {
            captchaJSONObject = new JSONObject();
            JSONObject headJSONObject = getHeadJSONObject("openDControl",
                    "getDEnter", "");

            JSONObject bodyJSONObject = new JSONObject();
            // The phase argument goes out under the key phaes exactly. Body keys here are the
            // request format, so renaming one changes what the server receives.
            bodyJSONObject.put("phaes", phase);

            captchaJSONObject.put("head", headJSONObject);
            captchaJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return captchaJSONObject;
    }

    /** 登录 */
    public static JSONObject loginByCaptcha(String phone,
            String captcha) {
        // Sent without a token. The body pairs the phone number with the captcha the user entered,
        // both passed through unchanged.
        JSONObject loginByCaptchaJSONObject = null;
        try {
            loginByCaptchaJSONObject = new JSONObject();
            JSONObject headJSONObject = getHeadJSONObject("openDControl",
                    "loginByDCaptcha", "");

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("phone", phone);
            bodyJSONObject.put("captcha", captcha);

            loginByCaptchaJSONObject.put("head", headJSONObject);
            loginByCaptchaJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return loginByCaptchaJSONObject;
    }

    /** 退出 */
    public static JSONObject logout(String token) {
        // Authenticated loginDControl/logoutD call. The body is empty, so the token in the head is
        // the only payload.
        JSONObject logoutJSONObject = null;
        try {
            logoutJSONObject = new JSONObject();
            logoutJSONObject.put("head", getHeadJSONObject("loginDControl",
                    "logoutD", token));

            JSONObject bodyJSONObject = new JSONObject();

            logoutJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return logoutJSONObject;
    }

    /** 获取oss签名串 */
    public static JSONObject getOssSign(String token) {
        // Requests an OSS signature string through generalDControl/getDOssSign. The token in the
        // head is the only input, and the body is empty.
        JSONObject ossJSONObject = null;
        try {
            ossJSONObject = new JSONObject();
            ossJSONObject.put("head", getHeadJSONObject("generalDControl",
                    "getDOssSign", token));

            JSONObject bodyJSONObject = new JSONObject();

            ossJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ossJSONObject;
    }
    
    
    

    /** 获取论坛问题列表 */
    public static JSONObject getForumQuestionList(String token) {
        // Loads the forum home page list through forumDControl/homeDPage. The body is empty; the
        // token identifies the requester.
        JSONObject ossJSONObject = null;
        try {
            ossJSONObject = new JSONObject();
            ossJSONObject.put("head", getHeadJSONObject("forumDControl",
                    "homeDPage", token));

            JSONObject bodyJSONObject = new JSONObject();

            ossJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ossJSONObject;
    }

    /** 问题详情 */
    public static JSONObject getQuestionDetails(String token, String id) {
        // Fetches one forum question by id through forumDControl/detailDPage.
        JSONObject ossJSONObject = null;
        try {
            ossJSONObject = new JSONObject();
            ossJSONObject.put("head", getHeadJSONObject("forumDControl",
                    "detailDPage", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);

            ossJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ossJSONObject;
    }

    /** 提交回答 */
    public static JSONObject answerQuestion(String token, String id,
            String answer) {
        // Sends the answer text together with the id of the question it answers. Both keys are
        // required by the same action, so they travel in one body.
        JSONObject ossJSONObject = null;
        try {
            ossJSONObject = new JSONObject();
            ossJSONObject.put("head", getHeadJSONObject("forumDControl",
                    "answerQuestion", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            bodyJSONObject.put("answer", answer);

            ossJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ossJSONObject;
    }

    /** 提交资料 */
    public static JSONObject authentication(String token, String name,
            String sex, String email, String hid, String did, String pid,
            String certification, String workcard, String faceveri,
            String signature, String hospitalname, String departmentname) {
        // Builds the authentication submission. Org.json drops a key when its value is null, so
        // any null argument simply leaves that field out of the body instead of sending a JSON
        // null.
        JSONObject ossJSONObject = null;
        try {
            ossJSONObject = new JSONObject();
            ossJSONObject.put("head", getHeadJSONObject(
                    "authenticationDControl", "doctorAuthentication", token));

            JSONObject bodyJSONObject = new JSONObject();
            // Identity fields first, then the ids hid, did and pid, which are sent alongside the
            // free-text hospitalname and departmentname added at the end.
            bodyJSONObject.put("name", name);
            bodyJSONObject.put("sex", sex);
            bodyJSONObject.put("email", email);
            bodyJSONObject.put("hid", hid);

            bodyJSONObject.put("did", did);
            bodyJSONObject.put("pid", pid);

            bodyJSONObject.put("certification", certification);
            bodyJSONObject.put("workcard", workcard);
            // The faceveri argument is sent under the key veriface, not under its parameter name.
            bodyJSONObject.put("veriface", faceveri);
            bodyJSONObject.put("signature", signature);

            bodyJSONObject.put("departmentname", departmentname);
            bodyJSONObject.put("hospitalname", hospitalname);
            ossJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ossJSONObject;
    }

    /** 获取医院 */
    public static JSONObject getHospitalsList(String token, String name) {
        // Built with an empty token, so no token key is sent. The name string goes into the body
        // as the search text for getDHospitalList.
        JSONObject getHospitalsListJSONObject = null;
        try {
            getHospitalsListJSONObject = new JSONObject();
            getHospitalsListJSONObject
                    .put("head", getHeadJSONObject("noTokenDControl",
                            "getDHospitalList", ""));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);

            getHospitalsListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHospitalsListJSONObject;
    }

    /** 获取科室 */
    public static JSONObject getDepartmentsList(String token, String name) {
        // Same shape as the hospital lookup, but asks noTokenDControl for getDDepartmentList. It
        // likewise sends no token key.
        JSONObject getHospitalsListJSONObject = null;
        try {
            getHospitalsListJSONObject = new JSONObject();
            getHospitalsListJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDDepartmentList", ""));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);

            getHospitalsListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHospitalsListJSONObject;
    }

    /** 获取职务 */
    public static JSONObject getJobList(String token, String name) {
        // Same shape again, using the getDPostList action. The name in the body is the search
        // text.
        JSONObject getHospitalsListJSONObject = null;
        try {
            getHospitalsListJSONObject = new JSONObject();
            getHospitalsListJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDPostList", ""));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);

            getHospitalsListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHospitalsListJSONObject;
    }

    /** 获取我的收藏列表 */
    public static JSONObject getCollectionsList(String token) {
        // Lists the caller's collected items through ownDControl/myCollects. The body is empty.
        JSONObject getCollectionsListJSONObject = null;
        try {
            getCollectionsListJSONObject = new JSONObject();
            getCollectionsListJSONObject.put("head", getHeadJSONObject(
                    "ownDControl", "myCollects", token));

            JSONObject bodyJSONObject = new JSONObject();

            getCollectionsListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getCollectionsListJSONObject;
    }

    /** 取消收藏 */
    public static JSONObject cancleCollect(String token, List<String> idList) {
        // Turns the list of ids into an array of single-key objects. For example, ["7","9"]
        // becomes {"topicids":[{"topicid":"7"},{"topicid":"9"}]}.
        JSONObject cancleCollectJSONObject = null;
        try {
            cancleCollectJSONObject = new JSONObject();
            cancleCollectJSONObject.put("head", getHeadJSONObject(
                    "forumDControl", "cancelCollect", token));

            JSONObject bodyJSONObject = new JSONObject();

            JSONArray jsArry= new JSONArray();
            // List order is kept and duplicates are not filtered. An empty list sends an empty
            // topicids array. A null list throws NullPointerException, which the catch does not
            // handle.
            for(int i=0;i<idList.size();i++) {
            	String  id = idList.get(i);
        		JSONObject topicidsJSONObject = new JSONObject();
        		topicidsJSONObject.put("topicid", id);
        		jsArry.put(topicidsJSONObject);
            }
            bodyJSONObject.put("topicids", jsArry);

            cancleCollectJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return cancleCollectJSONObject;
    }
    
    
    /** 收藏 */
    public static JSONObject collect(String token, String id) {
        // Collects one item by id through forumDControl/collect; the collect action takes a single
        // id.
        JSONObject collectJSONObject = null;
        try {
            collectJSONObject = new JSONObject();
            collectJSONObject.put("head", getHeadJSONObject("forumDControl",
                    "collect", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            collectJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return collectJSONObject;
    }

    /** 获取我的回答列表 */
    public static JSONObject getMyAnswerList(String token) {
        // Lists the caller's own answers through ownDControl/myBacks. The body is empty.
        JSONObject getMyAnswerListJSONObject = null;
        try {
            getMyAnswerListJSONObject = new JSONObject();
            getMyAnswerListJSONObject.put("head", getHeadJSONObject(
                    "ownDControl", "myBacks", token));

            JSONObject bodyJSONObject = new JSONObject();

            getMyAnswerListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyAnswerListJSONObject;
    }

    /** 获取用户信息 */
    public static JSONObject getMyUserInfo(String token) {
        // Reads the caller's profile through ownDControl/myInfos. The token alone identifies the
        // user.
        JSONObject getMyUserInfoJSONObject = null;
        try {
            getMyUserInfoJSONObject = new JSONObject();
            getMyUserInfoJSONObject.put("head", getHeadJSONObject(
                    "ownDControl", "myInfos", token));

            JSONObject bodyJSONObject = new JSONObject();

            getMyUserInfoJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyUserInfoJSONObject;
    }

    /** 更新信息 */
    public static JSONObject updateUserInfo(String token, String name,
            String sex, String email, String hid, String did, String pid,
            String certification, String workcard, String introduction,
            String facePath, String menZhenTime, String hospitalname,
            String departmentname) {
        // Mirrors the authentication body but goes to ownDControl/updateMyInfos. It adds
        // introduction, face path and clinic time, and has no signature field. Null arguments are
        // left out of the body rather than sent as null.
        JSONObject updateUserInfoJSONObject = null;
        try {
            updateUserInfoJSONObject = new JSONObject();
            updateUserInfoJSONObject.put("head", getHeadJSONObject(
                    "ownDControl", "updateMyInfos", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);
            bodyJSONObject.put("sex", sex);
            bodyJSONObject.put("email", email);
            bodyJSONObject.put("hid", hid);

            bodyJSONObject.put("did", did);
            bodyJSONObject.put("pid", pid);

            bodyJSONObject.put("certification", certification);
            bodyJSONObject.put("workcard", workcard);
            bodyJSONObject.put("introduction", introduction);

            // facePath is sent under facepath, and menZhenTime under menzhen.
            bodyJSONObject.put("facepath", facePath);
            bodyJSONObject.put("menzhen", menZhenTime);

            bodyJSONObject.put("hospitalname", hospitalname);
            bodyJSONObject.put("departmentname", departmentname);

            updateUserInfoJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return updateUserInfoJSONObject;
    }

    /** 手术列表 */
    public static JSONObject getOperatorList(String token, String isfinish) {
        // isfinish is passed through as a string and acts as the filter for the operatorList
        // action.
        JSONObject getOperatorListJSONObject = null;
        try {
            getOperatorListJSONObject = new JSONObject();
            getOperatorListJSONObject.put("head", getHeadJSONObject(
                    "operatorControl", "operatorList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("isfinish", isfinish);

            getOperatorListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getOperatorListJSONObject;
    }

    /** 手术详情 */
    public static JSONObject getOperatorDetails(String token, String id) {
        // Fetches one operation record by id through operatorControl/operatorDetail.
        JSONObject getOperatorDetailsJSONObject = null;
        try {
            getOperatorDetailsJSONObject = new JSONObject();
            getOperatorDetailsJSONObject.put("head", getHeadJSONObject(
                    "operatorControl", "operatorDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            getOperatorDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getOperatorDetailsJSONObject;
    }

    /** 手术打钩 */
    public static JSONObject operatorDetailsChange(String token, String id,
            String no) {
        // Pairs the record id with the no value so the server knows which entry of that record to
        // change through operatorDetailChange.
        JSONObject operatorDetailsChangeJSONObject = null;
        try {
            operatorDetailsChangeJSONObject = new JSONObject();
            operatorDetailsChangeJSONObject.put("head", getHeadJSONObject(
                    "operatorControl", "operatorDetailChange", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            bodyJSONObject.put("no", no);
            operatorDetailsChangeJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return operatorDetailsChangeJSONObject;
    }

    /** 任务列表 */
    public static JSONObject getTaskList(String token, String status,String pageNo,String pageSize) {
        // Lists tasks assigned to the caller. The status is always sent, while the paging keys are
        // optional.
        JSONObject getTaskListJSONObject = null;
        try {
            getTaskListJSONObject = new JSONObject();
            getTaskListJSONObject.put("head", getHeadJSONObject("taskControl",
                    "taskList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("status", status);
            // Paging keys are written only when non-empty. For example, status "1", pageNo "2" and
            // pageSize "" produce {"status":"1","pageNo":"2"}, leaving the page size to the
            // server.
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            getTaskListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTaskListJSONObject;
    }

    /** 任务详情 */
    public static JSONObject getTaskDetails(String token, String id) {
        // Fetches one task by id through taskControl/taskDetail.
        JSONObject getTaskDetailsJSONObject = null;
        try {
            getTaskDetailsJSONObject = new JSONObject();
            getTaskDetailsJSONObject.put("head", getHeadJSONObject(
                    "taskControl", "taskDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            getTaskDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTaskDetailsJSONObject;
    }

    /** 接受拒绝任务状态改变 */
    public static JSONObject updateTaskStatus(String token, String id,
            String type) {
        // The type value tells taskOperation whether the task with this id is accepted or
        // declined. The value is passed through exactly as the caller gives it.
        JSONObject updateTaskStatusJSONObject = null;
        try {
            updateTaskStatusJSONObject = new JSONObject();
            updateTaskStatusJSONObject.put("head", getHeadJSONObject(
                    "taskControl", "taskOperation", token));

            JSONObject bodyJSONObject = new JSONObject();

            bodyJSONObject.put("id", id);
            bodyJSONObject.put("type", type);

            updateTaskStatusJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return updateTaskStatusJSONObject;
    }

    /** 结束任务 */
    public static JSONObject taskFinish(String token, String id) {
        // Closes the task with the given id through taskControl/taskFinish. The body carries only
        // the id.
        JSONObject updateTaskStatusJSONObject = null;
        try {
            updateTaskStatusJSONObject = new JSONObject();
            updateTaskStatusJSONObject.put("head", getHeadJSONObject(
                    "taskControl", "taskFinish", token));

            JSONObject bodyJSONObject = new JSONObject();

            bodyJSONObject.put("id", id);

            updateTaskStatusJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return updateTaskStatusJSONObject;
    }

    /** 创建转诊会话 */
    public static JSONObject referralByType(String token, String name,
            String patientname, String patientsex, String patientage,
            String des, String imagepath, String patientphone, String did,
            String tid, String type, String taskno) {
        JSONObject referralJSONObject = null;
        try {
        	// The referral action name depends on type: "1" selects makeTaskNoCondition, "2"
        	// selects makeTaskToDoctor and "3" selects makeTaskToTeam. Any other value leaves the
        	// method name empty.
        	String methodName = "";
            // type.equals is called on the argument, so a null type throws NullPointerException.
            // It is not a JSONException, so it escapes this method.
            if (type.equals("1")) { // 给个人转诊方法名
            	methodName = "makeTaskNoCondition";
            } else if (type.equals("2")) { // 给指定的个人转诊方法名
            	methodName = "makeTaskToDoctor";
            } else if (type.equals("3")) { // 给团队转诊方法名
            	methodName = "makeTaskToTeam";
            } 
            referralJSONObject = new JSONObject();
            referralJSONObject
                    .put("head", getHeadJSONObject("taskControl", methodName, token));
            JSONObject bodyJSONObject = new JSONObject();
            // Debug log of the type and doctor id before the body is filled.
            LogUtil.d("TEST","type======"+type+"did=="+did);
            // Only types "2" and "3" add a target field. Type "1" sends patient data with no
            // doctor or team id.
            if (!type.equals("1")) { // 给个人转诊
                if (type.equals("2")) { // 给指定的个人转诊
                    bodyJSONObject.put("did", did);
                    // An empty taskno becomes null, and org.json drops a null value. So type "2"
                    // with taskno "" sends did but no taskno key, while taskno "T1" sends both.
                    bodyJSONObject.put("taskno", TextUtils.isEmpty(taskno)?null:taskno);
                }
				else if (type.equals("3")) { // 给团队转诊
					bodyJSONObject.put("tid", tid);
				}
                
            }
            // Patient fields are added for every type, after any target field.
            bodyJSONObject.put("patientname", patientname);
            bodyJSONObject.put("patientage", patientage);
            bodyJSONObject.put("patientsex", patientsex);
            bodyJSONObject.put("patientphone", patientphone);
            bodyJSONObject.put("imagepath", imagepath);
            bodyJSONObject.put("des", des);

            referralJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return referralJSONObject;
    }

    /** 获取个人列表 */
    public static JSONObject getDoctorList(String token, String name) {
        // Doctor lookup by name through noTokenDControl/getDDoctorList. It is built with an empty
        // token, so no token key is sent.
        JSONObject getDoctorListJSONObject = null;
        try {
            getDoctorListJSONObject = new JSONObject();
            getDoctorListJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDDoctorList", ""));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);

            getDoctorListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorListJSONObject;
    }

    /** 获取搜索列表 */
    public static JSONObject getSearchList(String token, String name, String type) {
        JSONObject getDoctorListJSONObject = null;
        try {
            // Maps the search type to a lookup action: "1" hospital, "2" department, "3" post, "4"
            // doctor, "5" team. These are the same action names the dedicated lookup methods above
            // use.
            String methodName = "";
            // A null type throws NullPointerException here. A type outside "1" to "5" leaves the
            // method name empty, and the request is still built.
            if (type.equals("1")) {
                methodName = "getDHospitalList";
            } else if (type.equals("2")) {
                methodName = "getDDepartmentList";
            } else if (type.equals("3")) {
                methodName = "getDPostList";
            } else if (type.equals("4")) {
                methodName = "getDDoctorList";
            } else if (type.equals("5")) {
                methodName = "getDTeamList";
            }
            getDoctorListJSONObject = new JSONObject();
            // Like the other noTokenDControl lookups, the head is built with an empty token.
            getDoctorListJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", methodName, ""));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", name);
            getDoctorListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorListJSONObject;
    }

    /** 获取团队详情 */
    public static JSONObject getTeamDetails(String token, String id,String pageNo,String pageSize) {
        // Team detail through ownDControl/myTeamsDetail. The id is always sent, and pageNo and
        // pageSize only when non-empty.
        JSONObject getTeamDetailsJSONObject = null;
        try {
            getTeamDetailsJSONObject = new JSONObject();
            getTeamDetailsJSONObject.put("head", getHeadJSONObject("ownDControl",
                    "myTeamsDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            if(!TextUtils.isEmpty(pageNo)){
            	  bodyJSONObject.put("pageNo", pageNo);
    			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
  			}
            getTeamDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTeamDetailsJSONObject;
    }

    /** 获取个人详情 */
    public static JSONObject getDoctorDetails(String token, String id) {
        // Doctor detail by id through ownDControl/doctorDetail, an authenticated controller.
        JSONObject getDoctorDetailsJSONObject = null;
        try {
            getDoctorDetailsJSONObject = new JSONObject();
            getDoctorDetailsJSONObject.put("head", getHeadJSONObject(
                    "ownDControl", "doctorDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            getDoctorDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorDetailsJSONObject;
    }

    /** 查询医院、科室、团队列表查询条件 */
    public static JSONObject getQueryCriteria(String token) {
        // Unlike the other noTokenDControl lookups, this passes the caller's token through. The
        // head carries it whenever it is non-empty.
        JSONObject getQueryCriteriaJSONObject = null;
        try {
            getQueryCriteriaJSONObject = new JSONObject();
            getQueryCriteriaJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "mainFindCondition", token));

            JSONObject bodyJSONObject = new JSONObject();
            getQueryCriteriaJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getQueryCriteriaJSONObject;
    }

    /** 医院、科室、团队列表查询 */
    public static JSONObject getTeamList(String token, String hospitalid,
            String departmentid,String pageNo,String pageSize) {
        // Every filter here is optional. A call with hospitalid "", departmentid "5", pageNo "1"
        // and pageSize "" sends {"departmentid":"5","pageNo":"1"}. With all four empty, the body
        // is {}.
        JSONObject getTeamListJSONObject = null;
        try {
            getTeamListJSONObject = new JSONObject();
            getTeamListJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "mainTeams", token));

            JSONObject bodyJSONObject = new JSONObject();
           //如果医院id不为空 则传医院id
           if(!TextUtils.isEmpty(hospitalid)){
             bodyJSONObject.put("hospitalid", hospitalid);
		   }
           //如果科室id不为空则传科室id
           if(!TextUtils.isEmpty(departmentid)){
			  bodyJSONObject.put("departmentid", departmentid);
		   }
           if(!TextUtils.isEmpty(pageNo)){
        	  bodyJSONObject.put("pageNo", pageNo);
		   }
           if(!TextUtils.isEmpty(pageSize)){
           	  bodyJSONObject.put("pageSize", pageSize);
		   }
            getTeamListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTeamListJSONObject;
    }

    /** 医院、科室、团队列表-->医院团队详情 */
    public static JSONObject getMainTeamDetails(String token, String id,String pageNo,String pageSize) {
        // Team detail through the noTokenDControl mainTeamsDetail action, using the same optional
        // paging as getTeamDetails.
        JSONObject getTeamDetailsJSONObject = null;
        try {
            getTeamDetailsJSONObject = new JSONObject();
            getTeamDetailsJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "mainTeamsDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  		   }
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    		   }
            getTeamDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTeamDetailsJSONObject;
    }

    /** 医院、科室、团队列表-->医生详情 */
    public static JSONObject getMainDoctorDetails(String token, String id) {
        // Doctor detail through noTokenDControl/mainDoctorsDetail. The caller's token is still
        // added to the head when non-empty.
        JSONObject getDoctorDetailsJSONObject = null;
        try {
            getDoctorDetailsJSONObject = new JSONObject();
            getDoctorDetailsJSONObject.put("head", getHeadJSONObject(
                    "noTokenDControl", "mainDoctorsDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            getDoctorDetailsJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorDetailsJSONObject;
    }

    /** 申请加入团队 */
    public static JSONObject joinTeam(String token, String id) {
        // Sends a join request for the team with the given id through teamDControl/joinTeam.
        JSONObject joinTeamJSONObject = null;
        try {
            joinTeamJSONObject = new JSONObject();
            joinTeamJSONObject.put("head", getHeadJSONObject(
                    "teamDControl", "joinTeam", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            joinTeamJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return joinTeamJSONObject;
    }

    /** 查询加入团队 */
    public static JSONObject queryJoinTeam(String token, String id) {
        // Same body as joinTeam but calls queryJoinTeam, so only the action name separates the two
        // requests.
        JSONObject queryJoinTeamJSONObject = null;
        try {
            queryJoinTeamJSONObject = new JSONObject();
            queryJoinTeamJSONObject.put("head", getHeadJSONObject(
                    "teamDControl", "queryJoinTeam", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            queryJoinTeamJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return queryJoinTeamJSONObject;
    }
    
    /** 自己发出的任务列表 */
    public static JSONObject getMyTaskList(String token, String status,String pageNo,String pageSize) {
        // Same body rules as getTaskList, with status always sent and paging optional. The action
        // is taskOutList instead of taskList.
        JSONObject getTaskListJSONObject = null;
        try {
            getTaskListJSONObject = new JSONObject();
            getTaskListJSONObject.put("head", getHeadJSONObject("taskControl",
                    "taskOutList", token));
            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("status", status);
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            getTaskListJSONObject.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTaskListJSONObject;
    }
    
    /** 自己发出的任务详情 */
    public static JSONObject getMyTaskDetails(String token, String status,String taskno) {
        // Note the parameter order: status comes before taskno, while the body writes taskno
        // first. Swapping the arguments at a call site would send each value under the wrong key.
        JSONObject getTaskDetailsJSONObject = null;
        try {
            getTaskDetailsJSONObject = new JSONObject();
            getTaskDetailsJSONObject.put("head", getHeadJSONObject(
                    "taskControl", "taskOutDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("taskno", taskno);
            bodyJSONObject.put("status", status);
            getTaskDetailsJSONObject.put("body", bodyJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getTaskDetailsJSONObject;
    }
    
    /** 查询会诊人 */
    public static JSONObject getSearchDoctorList(String token, String name) {
        // Searches doctors through huizhenControl/search. The name argument goes under the key
        // keyword.
        JSONObject getSearchList = null;
        try {
        	getSearchList = new JSONObject();
        	getSearchList.put("head", getHeadJSONObject(
                    "huizhenControl", "search", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("keyword", name); 
            getSearchList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getSearchList;
    }
    
    /** 创建会诊 */
    public static JSONObject creteGroupConsultation(String token, String tokenno,String patientName,String patientTopic,String patientBackgournd,String imagesPaths) {
        // Creates a consultation through huizhenControl/huizhen. The tokenno argument goes under
        // taskno, the topic under item, and the background under des. The image paths go as one
        // string under imagepath.
        JSONObject getSearchList = null;
        try {
        	getSearchList = new JSONObject();
        	getSearchList.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhen", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("taskno", tokenno); 
            bodyJSONObject.put("patientname", patientName);  
            bodyJSONObject.put("item", patientTopic);   
            bodyJSONObject.put("des", patientBackgournd);   
            bodyJSONObject.put("imagepath", imagesPaths);   
            getSearchList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getSearchList;
    }
    
    
    /** 添加已选医生 */
    public static JSONObject addSelectedDoctor(String token, String sessionId,List<SearchDoctor> selectedList) {
        // The session id goes under id. Each selected SearchDoctor contributes only its did, so
        // two doctors with ids "3" and "8" become peoples:[{"did":"3"},{"did":"8"}].
        JSONObject selectedDoctor = null;
        try {
        	selectedDoctor = new JSONObject();
        	selectedDoctor.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeopleAdd", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", sessionId); 
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	// If getDid returns null, org.json drops the key and that doctor's entry is an
            	// empty {}. An empty list sends peoples:[].
            	String  docId = selectedList.get(i).getDid();
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            selectedDoctor.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return selectedDoctor;
    }
    
   /** 删除已选医生 */
    public static JSONObject deleteSelectedDoctor(String token, String sessionId,List<SearchDoctor> selectedList) {
        // Same body as addSelectedDoctor but calls huizhenPeopleCut. Only the action name decides
        // whether the listed doctors are added or removed.
        JSONObject deleteSelected = null;
        try {
        	deleteSelected = new JSONObject();
        	deleteSelected.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeopleCut", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", sessionId); 
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String  docId = selectedList.get(i).getDid();
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            deleteSelected.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return deleteSelected;
    }
    
    
    /** 发出邀请时的已选医生列表 */
    public static JSONObject getInviteDoctorList(String token, String sessionId) {
        // Lists the doctors selected for the consultation session whose id is given, through
        // huizhenControl/huizhenPeople.
        JSONObject getDoctorList = null;
        try {
        	getDoctorList = new JSONObject();
        	getDoctorList.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeople", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", sessionId); 
            getDoctorList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorList;
    }
    
    /** 根据分组id查找成员 */
    public static JSONObject getGroupChatDoctorList(String token, String groupId) {
        // The group id is sent under mdtgroupid for huizhenPeopleDetail. Other group calls use id
        // or groupid, so the key has to match the action.
        JSONObject getDoctorList = null;
        try {
        	getDoctorList = new JSONObject();
        	getDoctorList.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeopleDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("mdtgroupid", groupId); 
            getDoctorList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getDoctorList;
    }
    
    /** 获取受邀会诊详情 */
    public static JSONObject getInvitePageDetails(String token, String id) {
        // Fetches details of an invited consultation by id through huizhenControl/huizhenDetail.
        JSONObject getHuizhenById = null;
        try {
        	getHuizhenById = new JSONObject();
        	getHuizhenById.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id); 
            getHuizhenById.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHuizhenById;
    }
    
    /** 是否同意受邀会诊 */
    public static JSONObject isAgreeInvite(String token, String id, String isAgree) {
        // The isAgree argument is sent under choose. The value is passed through as a string,
        // unchanged.
        JSONObject getHuizhenById = null;
        try {
        	getHuizhenById = new JSONObject();
        	getHuizhenById.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenXuanze", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            bodyJSONObject.put("choose", isAgree);
            getHuizhenById.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHuizhenById;
    }
    
    /** 提交受邀会诊的邀请 */
    public static JSONObject submitInvite(String token, String id, List<SearchDoctor> selectedList) {
        // Builds the invite with the same id plus peoples array as addSelectedDoctor. It calls
        // huizhenYaoqing, and each doctor again contributes only its did.
        JSONObject addInviteDoctor = null;
        try {
        	addInviteDoctor = new JSONObject();
        	addInviteDoctor.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenYaoqing", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String docId = selectedList.get(i).getDid();
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            addInviteDoctor.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return addInviteDoctor;
    }
    
    /** 获取我收到的会诊 */
    public static JSONObject getMyInviteList(String token) {
        // Lists consultations the caller was invited to through huizhenControl/myHzYaoqing. The
        // body is empty.
        JSONObject getMyInvite = null;
        try {
        	getMyInvite = new JSONObject();
        	getMyInvite.put("head", getHeadJSONObject(
                    "huizhenControl", "myHzYaoqing", token));

            JSONObject bodyJSONObject = new JSONObject();
            getMyInvite.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyInvite;
    }
    
    /** 获取我加入的会诊 */
    public static JSONObject getMyConsulationList(String token) {
        // Lists consultations the caller joined through huizhenControl/myHzYaoqingJiaRu. The body
        // is empty.
        JSONObject getMyInvite = null;
        try {
        	getMyInvite = new JSONObject();
        	getMyInvite.put("head", getHeadJSONObject(
                    "huizhenControl", "myHzYaoqingJiaRu", token));

            JSONObject bodyJSONObject = new JSONObject();
            getMyInvite.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyInvite;
    }
    
    
    /** 会诊邀请时搜索已选要删除的医生 */
    public static JSONObject getSearchDeleteDoctorList(String token, String sessionId, String deleteName) {
        // Searches the doctors already selected for a session. The keyword is the deleteName
        // argument, and the session id goes under id.
        JSONObject searchDeleteDoctorList = null;
        try {
        	searchDeleteDoctorList = new JSONObject();
        	searchDeleteDoctorList.put("head", getHeadJSONObject(
                    "huizhenControl", "searchCut", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("keyword", deleteName); 
            bodyJSONObject.put("id", sessionId); 
            searchDeleteDoctorList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return searchDeleteDoctorList;
    }
    
    /** 根据分组id获取当前群成员列表 */
    public static JSONObject getMyGroupChatDoctorList(String token, String sessionId) {
        // Reads members of a group, with the group id sent under groupid. doctorHuizhenControl has
        // an action of the same name, used by getGroupDoctorListById.
        JSONObject myChatList = null;
        try {
        	myChatList = new JSONObject();
        	myChatList.put("head", getHeadJSONObject(
                    "huizhenControl", "groupDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("groupid", sessionId); 
            myChatList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return myChatList;
    }
    
    
    /** 搜索会诊群已选要删除的医生 */
    public static JSONObject getSearchDeleteGroupDoctorList(String token, String sessionId, String deleteName) {
        // Same body as getSearchDeleteDoctorList but calls searchGroupCut, so the search runs
        // against a group rather than a session.
        JSONObject searchDeleteDoctorList = null;
        try {
        	searchDeleteDoctorList = new JSONObject();
        	searchDeleteDoctorList.put("head", getHeadJSONObject(
                    "huizhenControl", "searchGroupCut", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("keyword", deleteName); 
            bodyJSONObject.put("id", sessionId); 
            searchDeleteDoctorList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return searchDeleteDoctorList;
    }
    
    /** 获取我发出的会诊 */
    public static JSONObject getMySendedConsulationList(String token) {
        // Lists consultations the caller sent out through huizhenControl/myFaYaoqing. The body is
        // empty.
        JSONObject getMyInvite = null;
        try {
        	getMyInvite = new JSONObject();
        	getMyInvite.put("head", getHeadJSONObject(
                    "huizhenControl", "myFaYaoqing", token));

            JSONObject bodyJSONObject = new JSONObject();
            getMyInvite.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyInvite;
    }
    
    /** 删除群会诊的已选医生 */
    public static JSONObject deleteSelectedGroupDoctor(String token, String sessionId,List<SearchDoctor> selectedList) {
        // Calls huizhenPeopleGroupCut with a peoples array of dids. deleteGroupUser calls the same
        // action with a single mdtgroupid string instead, so the two bodies differ for one action.
        JSONObject deleteSelected = null;
        try {
        	deleteSelected = new JSONObject();
        	deleteSelected.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeopleGroupCut", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", sessionId); 
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String  docId = selectedList.get(i).getDid();
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            deleteSelected.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return deleteSelected;
    }
    
    /** 通过任务编号查会诊信息 */
    public static JSONObject getMyTaskConsulationInfo(String token, String taskno) {
        // Looks up consultation information by task number, sent under taskno, through
        // huizhenControl/huizhenFind.
        JSONObject getMyById = null;
        try {
        	getMyById = new JSONObject();
        	getMyById.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenFind", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("taskno", taskno); 
            getMyById.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMyById;
    }
    
    /** 获取群id查找群信息 */
    public static JSONObject getGroupInfo(String token, String groupId) {
        // The group id is sent under id for findGroup, unlike the groupid and mdtgroupid keys used
        // by the other group calls.
        JSONObject getGroup = null;
        try {
        	getGroup = new JSONObject();
        	getGroup.put("head", getHeadJSONObject(
                    "huizhenControl", "findGroup", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", groupId); 
            getGroup.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getGroup;
    }
    
    /** 获取认为无用的群id */
    public static JSONObject getDeleteGroupInfo(String token) {
        // Calls huizhenControl/flush with only the token and an empty body.
        JSONObject getGroup = null;
        try {
        	getGroup = new JSONObject();
        	getGroup.put("head", getHeadJSONObject(
                    "huizhenControl", "flush", token));

            JSONObject bodyJSONObject = new JSONObject();
            getGroup.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getGroup;
    }
    
   /** 刷新确定是否完结 */
    public static JSONObject refreshDeleteGroupStatus(String token, String groupId) {
        // Sends one group id under id to huizhenControl/flushDelete.
        JSONObject getGroup = null;
        try {
        	getGroup = new JSONObject();
        	getGroup.put("head", getHeadJSONObject(
                    "huizhenControl", "flushDelete", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", groupId); 
            getGroup.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getGroup;
    }
    
    /** 获取我参与的所有群的id和名字 */
    public static JSONObject getMyAllGroups(String token) {
        // Moves to doctorHuizhenControl. It lists the id and name of every group the caller
        // belongs to, and takes no body parameters.
        JSONObject getAllGroups = null;
        try {
        	getAllGroups = new JSONObject();
        	getAllGroups.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "findAllGroups", token));

            JSONObject bodyJSONObject = new JSONObject();
            getAllGroups.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getAllGroups;
    }
    
    
    /** 获取我参与的所有会诊信息 */
    public static JSONObject getMyConsultationList(String token) {
        // Lists every consultation the caller takes part in through huizhenControl/huizhenList.
        // The body is empty.
        JSONObject getAllMyConsultation = null;
        try {
        	getAllMyConsultation = new JSONObject();
        	getAllMyConsultation.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenList", token));

            JSONObject bodyJSONObject = new JSONObject();
            getAllMyConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getAllMyConsultation;
    }
    
    /** 获取病历列表 */
    public static JSONObject getMedicalRecordList(String token) {
        // Lists medical records through doctorHuizhenControl/customerPaidCaseList. The body is
        // empty.
        JSONObject getAllMyConsultation = null;
        try {
        	getAllMyConsultation = new JSONObject();
        	getAllMyConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "customerPaidCaseList", token));

            JSONObject bodyJSONObject = new JSONObject();
            getAllMyConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getAllMyConsultation;
    }
    
    /** 通过客服发布会诊 */
    public static JSONObject createConsultationByCustomerService(String token, String prId,
    		String topic,String name,String sex,String age,String species,String storagePath) {
        // First step of creating a consultation. prId goes under id, species under zhengzhuang and
        // storagePath under blimages. The time slots and the isjinru flag follow in
        // createConsultationByCustomerServiceSecond.
        JSONObject createConsultationByCustomerService = null;
        try {
        	createConsultationByCustomerService = new JSONObject();
        	createConsultationByCustomerService.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "createHuizhen", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", prId);
            bodyJSONObject.put("topic", topic);
            bodyJSONObject.put("name", name);
            bodyJSONObject.put("sex", sex); 
            bodyJSONObject.put("age", age);
            bodyJSONObject.put("zhengzhuang", species); 
            bodyJSONObject.put("blimages", storagePath);
            
            createConsultationByCustomerService.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return createConsultationByCustomerService;
    }
    
    /** 根据处方id获取mdt成员 */
    public static JSONObject getMdtMembers(String token, String prId) {
        // Reads MDT members for the record whose id is prId through
        // doctorHuizhenControl/getMdtMembers.
        JSONObject getMdtMembers = null;
        try {
        	getMdtMembers = new JSONObject();
        	getMdtMembers.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "getMdtMembers", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", prId);
            
            getMdtMembers.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMdtMembers;
    }
    
    /** 搜索会诊医生 */
    public static JSONObject searchConsultationDoctor(String token, String deleteName) {
        // The deleteName argument is sent as the search keyword to doctorHuizhenControl/search.
        JSONObject createConsultationDoctor = null;
        try {
        	createConsultationDoctor = new JSONObject();
        	createConsultationDoctor.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "search", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("keyword", deleteName);
            
            createConsultationDoctor.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return createConsultationDoctor;
    }
    
    /** 添加会诊成员 */
    public static JSONObject addConsultationDoctor(String token, String huizhenId,List<String> selectedList) {
        // Unlike the SearchDoctor variants, this takes plain id strings. For example, ["3","8"]
        // becomes peoples:[{"did":"3"},{"did":"8"}], and a null list throws NullPointerException.
        JSONObject addDoctor = null;
        try {
        	addDoctor = new JSONObject();
        	addDoctor.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "huizhenPeopleAdd", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId); 
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String  docId = selectedList.get(i);
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            addDoctor.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return addDoctor;
    }
    
    
    /** 通过客服发布会诊第二步 */
    public static JSONObject createConsultationByCustomerServiceSecond(String token, String zxId,
    		String addTimeList,String remarks) {
    	// Second creation step, keyed by zxId under id. addTimeList is a single string sent under
    	// huizhentime, and remarks is sent under isjinru.
    	JSONObject consultationSecond = null;
        try {
        	consultationSecond = new JSONObject();
        	consultationSecond.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "createHuizhenSecond", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", zxId); 
            bodyJSONObject.put("huizhentime", addTimeList);
            bodyJSONObject.put("isjinru", remarks); 
            consultationSecond.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consultationSecond;
    }
    
    /** 获取会诊列表进行中进行完完结状态 */
    public static JSONObject getConsultationStatusList(String token, String status,String pageNo,String pageSize) {
    	// The status argument is sent under type, not status. Paging follows the usual rule:
    	// pageNo and pageSize are added only when non-empty.
    	JSONObject consultationStatusList = null;
        try {
        	consultationStatusList = new JSONObject();
        	consultationStatusList.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "myHuizhenList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("type", status);
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            consultationStatusList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consultationStatusList;
    }
    
    
    /** 获取会诊成员与会状态列表 */
    public static JSONObject getConsultationMemberStatusList(String token, String status,String huizhenId) {
    	// Combines the status filter, again under type, with the consultation id for
    	// myHuizhenYaoqing.
    	JSONObject consultationStatusList = null;
        try {
        	consultationStatusList = new JSONObject();
        	consultationStatusList.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "myHuizhenYaoqing", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("type", status);
            bodyJSONObject.put("id", huizhenId);
            consultationStatusList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consultationStatusList;
    }
    
    /** 是否参与会诊 */
    public static JSONObject isJoinConsultation(String token, String huizhenId,String iscanyu,String refuse) {
    	// iscanyu carries the join choice and refuse the accompanying text. Both are passed
    	// through unchanged, and a null either one drops that key.
    	JSONObject consultationIsJoin = null;
        try {
        	consultationIsJoin = new JSONObject();
        	consultationIsJoin.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "controlCanyu", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            bodyJSONObject.put("iscanyu", iscanyu);
            bodyJSONObject.put("refuse", refuse);
            consultationIsJoin.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consultationIsJoin;
    }
    
    /** 取消会诊预约 */
    public static JSONObject cancleConsultationRequest(String token, String huizhenId) {
    	// Cancels the booking for the consultation id through
    	// doctorHuizhenControl/doctorCancelHuizhenYuyue.
    	JSONObject cancleConsultation = null;
        try {
        	cancleConsultation = new JSONObject();
        	cancleConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "doctorCancelHuizhenYuyue", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId); 
            cancleConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return cancleConsultation;
    }
   
    /** 获取会诊详情 */
    public static JSONObject getConsultationRequestDetails(String token, String huizhenId,String status) {
    	// The body carries the consultation id under id for doctorHuizhenDetail.
    	JSONObject cancleConsultation = null;
        try {
        	cancleConsultation = new JSONObject();
        	cancleConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "doctorHuizhenDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId); 
            cancleConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return cancleConsultation;
    }
    
    /** 获取会诊病历详情 */
    public static JSONObject getMedicalRecordDetails(String token, String blId) {
    	// Fetches a medical record by blId, sent under id, through
    	// doctorHuizhenControl/doctorBlDetail.
    	JSONObject medicalDetails = null;
        try {
        	medicalDetails = new JSONObject();
        	medicalDetails.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "doctorBlDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", blId); 
            medicalDetails.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return medicalDetails;
    }
    
    /** 获取医生消息列表 */
    public static JSONObject getDoctorMsgList(String token, String pageNo,String pageSize) {
    	// The body can only hold paging keys. With both empty it is {}, and the server chooses the
    	// page.
    	JSONObject doctorMsgList = null;
        try {
        	doctorMsgList = new JSONObject();
        	doctorMsgList.put("head", getHeadJSONObject(
                    "doctorMsgControl", "getDoctorMsgList", token));

            JSONObject bodyJSONObject = new JSONObject();
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            doctorMsgList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return doctorMsgList;
    }
    
    /** 标记医生消息已读 */
    public static JSONObject changeDoctorMsgStatus(String token, String id) {
    	// Marks the message with the given id as read through doctorMsgControl/readDoctorMsg.
    	JSONObject doctorMsgList = null;
        try {
        	doctorMsgList = new JSONObject();
        	doctorMsgList.put("head", getHeadJSONObject(
                    "doctorMsgControl", "readDoctorMsg", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", id);
            doctorMsgList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return doctorMsgList;
    }
    
    /** 提交会诊意见 */
    public static JSONObject submitConsultationResult(String token, String huizhenId,String result,String picString) {
    	// The result text is sent under diagnose and the picture string under diagnoseimages,
    	// alongside the consultation id.
    	JSONObject submitResult = null;
        try {
        	submitResult = new JSONObject();
        	submitResult.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "updateHuizhenResult", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            bodyJSONObject.put("diagnose", result);
            bodyJSONObject.put("diagnoseimages", picString);
            submitResult.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return submitResult;
    }
    
    /** 修改会诊时间 */
    public static JSONObject updateConsultationTime(String token, String huizhenId,String editTimes) {
    	// editTimes replaces the consultation's time value under huizhentime, the same key the
    	// second creation step uses.
    	JSONObject submitResult = null;
        try {
        	submitResult = new JSONObject();
        	submitResult.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "updateHuizhenTime", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            bodyJSONObject.put("huizhentime", editTimes);
            submitResult.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return submitResult;
    }
    
    /** 获取会诊意见 */
    public static JSONObject getConsultationOpinion(String token, String huizhenId) {
    	// Reads the opinion recorded for a consultation id through
    	// doctorHuizhenControl/queryHuizhenResult.
    	JSONObject opinionList = null;
        try {
        	opinionList = new JSONObject();
        	opinionList.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "queryHuizhenResult", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            opinionList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return opinionList;
    }
    
    /** 获取MdtGroup成员 */
    public static JSONObject getConsultationMdtGroupMembers(String token, String huizhenId) {
    	// Reads MDT group members for a consultation id through getMdtGroupMembers.
    	JSONObject getMdtMember = null;
        try {
        	getMdtMember = new JSONObject();
        	getMdtMember.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "getMdtGroupMembers", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            getMdtMember.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getMdtMember;
    }
    
    /** 提交完结 */
    public static JSONObject finishHuizhen(String token, String huizhenId) {
    	// Marks the consultation with the given id as finished through
    	// doctorHuizhenControl/finishHuizhen.
    	JSONObject submitResult = null;
        try {
        	submitResult = new JSONObject();
        	submitResult.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "finishHuizhen", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            submitResult.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return submitResult;
    }
    
    /** 未读消息提醒 */
    public static JSONObject queryDoctorMsgCounts(String token) {
    	// Asks doctorMsgControl for message counts. The body is empty, so the token selects whose
    	// counts are returned.
    	JSONObject statuList = null;
        try {
        	statuList = new JSONObject();
        	statuList.put("head", getHeadJSONObject(
                    "doctorMsgControl", "queryDoctorMsgCounts", token));

            JSONObject bodyJSONObject = new JSONObject();
            statuList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return statuList;
    }
    
    /** 删除会诊 */
    public static JSONObject deleteConsultation(String token, String huizhenId) {
    	// Deletes the consultation with the given id through doctorHuizhenControl/deleteHuizhen.
    	JSONObject deleteResult = null;
        try {
        	deleteResult = new JSONObject();
        	deleteResult.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "deleteHuizhen", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId);
            deleteResult.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return deleteResult;
    }
    
    /** 根据分组群id获取群成员 */
    public static JSONObject getGroupDoctorListById(String token, String groupId) {
    	// Group member lookup on doctorHuizhenControl, keyed by groupid, the same key the
    	// huizhenControl version uses.
    	JSONObject idGroupList = null;
        try {
        	idGroupList = new JSONObject();
        	idGroupList.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "groupDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("groupid", groupId);
            idGroupList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return idGroupList;
    }
    
    /** 根据用户id获取信息 */
    public static JSONObject getUserInfoById(String token, String userId) {
    	// Fetches profile information for the given user id through
    	// doctorHuizhenControl/UandDinfor.
    	JSONObject idGroupList = null;
        try {
        	idGroupList = new JSONObject();
        	idGroupList.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "UandDinfor", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", userId);
            idGroupList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return idGroupList;
    }
    
    /** 重新编辑会诊发起页面(被拒绝) */
    public static JSONObject updateConsultationA(String token, String consultationId,String topic,
    		String name,String sex,String age,String species,String storagePath,String addTimeList,String remarks) {
    	// Resubmits a consultation in one request. It joins the first-step fields, under the same
    	// keys as createConsultationByCustomerService, with the second-step huizhentime and
    	// isjinru, all sent to updateHuizhenSecond.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "updateHuizhenSecond", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            bodyJSONObject.put("topic", topic);
            bodyJSONObject.put("name", name);
            bodyJSONObject.put("sex", sex); 
            bodyJSONObject.put("age", age);
            bodyJSONObject.put("zhengzhuang", species); 
            bodyJSONObject.put("blimages", storagePath);
            bodyJSONObject.put("huizhentime", addTimeList);
            bodyJSONObject.put("isjinru", remarks); 
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    /** 重新编辑会诊发起页面(没被拒绝) */
    public static JSONObject updateConsultationB(String token, String consultationId,String addTimeList) {
    	// Uses the same updateHuizhenSecond action as updateConsultationA but sends only the id
    	// and the time value. The two calls differ in body content only.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "updateHuizhenSecond", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            bodyJSONObject.put("huizhentime", addTimeList);
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    
    /** 预约成功后添加/删除会诊成员 */
    public static JSONObject AddConsultationMember(String token, String consultationId,List<String> selectedList) {
    	// Sends the full member list as peoples under huizhenPeopleUpdate. The list both adds and
    	// removes members, so it should hold every intended member, not just changes.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "huizhenPeopleUpdate", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String  docId = selectedList.get(i);
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    /** 会诊时获取会诊详情 */
    public static JSONObject getConsultationMedicalRecordDetails(String token, String huizhenId) {
    	// Consultation detail through doctorHuizhenControl/huizhenDetail, the same action name
    	// that huizhenControl uses in getInvitePageDetails.
    	JSONObject details = null;
        try {
        	details = new JSONObject();
        	details.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "huizhenDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", huizhenId); 
            details.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return details;
    }
    
    /** 受邀会诊后添加/删除会诊成员 */
    public static JSONObject updateConsultationMember(String token, String consultationId,String isAgree,List<String> selectedList) {
    	// Builds the same peoples array as AddConsultationMember. It also adds isAgree under ismsg
    	// after the array, and sends to huizhenPeopleUpdateYaoqing.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "huizhenPeopleUpdateYaoqing", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            
            JSONArray jsArry= new JSONArray();
            for(int i=0;i<selectedList.size();i++) {
            	String  docId = selectedList.get(i);
        		JSONObject docIdJSON = new JSONObject();
        		docIdJSON.put("did", docId);
        		jsArry.put(docIdJSON);
            }
            bodyJSONObject.put("peoples", jsArry);
            bodyJSONObject.put("ismsg", isAgree);
            
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    /** 受邀会诊修改邀请时获取成员 */
    public static JSONObject getUpdateConsultationMembers(String token, String consultationId) {
    	// Fetches the member list used when editing an invitation, by consultation id, through
    	// getMdtUpdateMembers.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "getMdtUpdateMembers", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    /** 受邀会诊获取邀请成员 */
    public static JSONObject getConsultationMdtMembers(String token, String consultationId) {
    	// Same id-only body but calls getMdtUpdateYaoQingMembers to fetch the invited members.
    	JSONObject editConsultation = null;
        try {
        	editConsultation = new JSONObject();
        	editConsultation.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "getMdtUpdateYaoQingMembers", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            editConsultation.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return editConsultation;
    }
    
    /** 会诊时获取详情 */
    public static JSONObject getConsultationMedicalRecordsDetails(String token, String consultationId) {
    	// Reads the record details attached to a consultation through
    	// doctorHuizhenControl/huizhenBlDetail.
    	JSONObject consultationDetails = null;
        try {
        	consultationDetails = new JSONObject();
        	consultationDetails.put("head", getHeadJSONObject(
                    "doctorHuizhenControl", "huizhenBlDetail", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", consultationId);
            consultationDetails.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return consultationDetails;
    }
    
    /** 获取省市列表 */
    public static JSONObject getSysAreasProvinceCity(String token) {
    	// Requests the province and city list. The body is empty, and the token is added to the
    	// head only when non-empty.
    	JSONObject responseList = null;
        try {
        	responseList = new JSONObject();
        	responseList.put("head", getHeadJSONObject(
                    "sysAreasDControl", "getSysAreasProvinceCity", token));

            JSONObject bodyJSONObject = new JSONObject();
            responseList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return responseList;
    }
    
    /** 获取医院列表 */
    public static JSONObject getHospitalList(String token, String hospitalName,String pageNo,String pageSize) {
    	// Unlike getHospitalsList, this passes the caller's token into the head and supports
    	// paging. The name is always sent, even when empty.
    	JSONObject hospitalList = null;
        try {
        	hospitalList = new JSONObject();
        	hospitalList.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDHospitalList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("name", hospitalName);
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            hospitalList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return hospitalList;
    }
    
    /** 根据城市id获取医院 */
    public static JSONObject getCityHospitalList(String token, String placeId,String pageNo,String pageSize) {
    	// Hospitals for a city. placeId is sent under id, and paging keys are added only when
    	// non-empty.
    	JSONObject hospitalList = null;
        try {
        	hospitalList = new JSONObject();
        	hospitalList.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDHospitalByCityList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", placeId);
            if(!TextUtils.isEmpty(pageNo)){
          	  bodyJSONObject.put("pageNo", pageNo);
  			}
            if(!TextUtils.isEmpty(pageSize)){
            	  bodyJSONObject.put("pageSize", pageSize);
    			}
            hospitalList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return hospitalList;
    }
    
    /** 根据城市id保存自定义医院 */
    public static JSONObject saveCustomCityHosipital(String token, String placeId,String hospitalName) {
    	// Creates a hospital under the city whose id is placeId. The new hospital's name is sent
    	// under name.
    	JSONObject hospitalList = null;
        try {
        	hospitalList = new JSONObject();
        	hospitalList.put("head", getHeadJSONObject(
                    "noTokenDControl", "createDHospitalByCity", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", placeId);
            bodyJSONObject.put("name", hospitalName);
            hospitalList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return hospitalList;
    }
    
    /** 根据具体医院精确查找科室 */
    public static JSONObject getHospitalDepartmentList(String token, String placeId) {
    	// Lists departments of one hospital, with its id sent under id, through
    	// getDDepartmentByHospitalList.
    	JSONObject hospitalList = null;
        try {
        	hospitalList = new JSONObject();
        	hospitalList.put("head", getHeadJSONObject(
                    "noTokenDControl", "getDDepartmentByHospitalList", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", placeId);
            hospitalList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return hospitalList;
    }
    
    /** 联想查询下自定义科室添加科室 */
    public static JSONObject saveCustomHosipitalDepartment(String token, String placeId,String hospitalName) {
    	// Same id and name body as saveCustomCityHosipital but calls createDDepartmentByHospital.
    	// placeId goes under id and the hospitalName argument under name.
    	JSONObject departmentList = null;
        try {
        	departmentList = new JSONObject();
        	departmentList.put("head", getHeadJSONObject(
                    "noTokenDControl", "createDDepartmentByHospital", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", placeId);
            bodyJSONObject.put("name", hospitalName);
            departmentList.put("body", bodyJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return departmentList;
    }
    
    /** 提交意见反馈 */
    public static JSONObject saveFeedback(String token, String type,String content,String bastImages,String contract) {
    	// Sent to healthUserControl. bastImages goes under imageurl and contract under linkphone,
    	// next to content and type.
    	JSONObject opinion = null;
        try {
        	opinion = new JSONObject();
        	opinion.put("head", getHeadJSONObject(
                    "healthUserControl", "saveOpinion", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("content", content);
            bodyJSONObject.put("type", type);
            bodyJSONObject.put("imageurl", bastImages);
            bodyJSONObject.put("linkphone", contract);
            opinion.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return opinion;
    }
    
    /** 删除会诊群的无用成员 */
    public static JSONObject deleteGroupUser(String token, String groupId,String noteSet) {
    	// Calls huizhenPeopleGroupCut with the group id under id and noteSet as one string under
    	// mdtgroupid, not as a peoples array.
    	JSONObject deleteUser = null;
        try {
        	deleteUser = new JSONObject();
        	deleteUser.put("head", getHeadJSONObject(
                    "huizhenControl", "huizhenPeopleGroupCut", token));

            JSONObject bodyJSONObject = new JSONObject();
            bodyJSONObject.put("id", groupId);
            bodyJSONObject.put("mdtgroupid", noteSet);
            deleteUser.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return deleteUser;
    }
    
    /** 读取用户消息列表 */
    public static JSONObject readUserMsgList(String token) {
    	// Reads the user message list through doctorMsgControl/readUserMsgList. It is the last
    	// builder, and the body is empty.
    	JSONObject userMsgList = null;
        try {
        	userMsgList = new JSONObject();
        	userMsgList.put("head", getHeadJSONObject(
                    "doctorMsgControl", "readUserMsgList", token));

            JSONObject bodyJSONObject = new JSONObject();
            userMsgList.put("body", bodyJSONObject);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return userMsgList;
    }
   
}
