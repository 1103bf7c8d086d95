// Stand-in for the app's server (not served here): login, the session, the IM token and the version check.
package stubserver;

import com.cydatra.medicallib.utils.BackAES;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

class SessionCalls {
    private static final SecureRandom random = new SecureRandom();

    static void register() {
        StubServer.on("openDControl/getDEnter", false, SessionCalls::getDEnter);
        StubServer.on("openDControl/loginByDCaptcha", false, SessionCalls::loginByDCaptcha);
        StubServer.on("openDControl/getLastVersion", false, SessionCalls::getLastVersion);
        StubServer.on("generalDControl/getDIMToken", true, SessionCalls::getDIMToken);
        StubServer.on("loginDControl/logoutD", true, SessionCalls::logoutD);
    }

    /** phaes is the phone encrypted with BackAES (type 1); a new 6-digit captcha is kept for it. */
    static Object getDEnter(StubServer.Req q) {
        String phone;
        try {
            phone = BackAES.decrypt(q.s("phaes").getBytes(StandardCharsets.UTF_8), BackAES.sKey, 1);
        } catch (Exception e) {
            throw new StubServer.Refused("手机号无法识别");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refused("手机号格式不正确");
        }
        Map<String, Object> row = data.first("captchas", "phone", phone);
        if (row == null) {
            row = data.insert("captchas", "c");
            row.put("phone", phone);
        }
        row.put("captcha", String.valueOf(100000 + random.nextInt(900000)));
        return Data.pick(row, "captcha");
    }

    /** The captcha is used once; the first login of a phone makes a doctor not yet authenticated ("1"). */
    static Object loginByDCaptcha(StubServer.Req q) {
        String phone = q.s("phone");
        Map<String, Object> sent = data.first("captchas", "phone", phone);
        if (sent == null || !s(sent, "captcha").equals(q.s("captcha"))) {
            throw new StubServer.Refused("验证码错误");
        }
        data.table("captchas").remove(sent);
        Map<String, Object> user = data.first("doctors", "phone", phone);
        if (user == null) {
            user = data.first("operators", "phone", phone);
        }
        if (user == null) {
            user = data.insert("doctors", "d");
            user.put("phone", phone);
            user.put("isauthenticate", "1");
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return data.user(user);
    }

    /** The newest version of the type asked for (the app updates when it is above its own). */
    static Object getLastVersion(StubServer.Req q) {
        Map<String, Object> last = null;
        for (Map<String, Object> v : data.table("versions")) {
            if (s(v, "type").equals(q.s("type")) && (last == null || Data.n(v, "versioncode") > Data.n(last, "versioncode"))) {
                last = v;
            }
        }
        if (last == null) {
            throw new StubServer.Refused("暂无版本信息");
        }
        return Data.pick(last, "path", "versionname", "versioncode", "isforce", "updateinfo");
    }

    /** The IM stand-in (io.rong.imkit.RongIM) takes "im-" + user id as a token. */
    static Object getDIMToken(StubServer.Req q) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("imtoken", "im-" + q.userId());
        return out;
    }

    static Object logoutD(StubServer.Req q) {
        q.user.remove("token");
        return null;
    }
}
