// Stand-in for the app's server and its Aliyun OSS store (not served here): upload credentials, and the files put and got back.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * getDOssSign names a host that never resolves (".invalid") as the endpoint, and the JVM's HTTP
 * proxy is this server, so the OSS SDK's requests for it, and for the URLs the app builds from it,
 * come here. The SDK treats such a host as a bucket's own domain: the object key is the whole path.
 * A PUT of any path but the protocol's keeps the body in the table "ossfiles", a GET gives it back;
 * the seeded doctors' portraits (/face/...) are all face.png, the app's default portrait, and the
 * seeded question pictures (/forum/...) are the files of that name under forum/.
 */
class OssCalls {
    static final String BUCKET = "doctor-files";
    static final String ENDPOINT = "oss.invalid";

    static void register() {
        StubServer.on("generalDControl/getDOssSign", true, OssCalls::getDOssSign);
    }

    /** model.Oss: temporary credentials for one upload, and a new uuid that names the file. */
    static Object getDOssSign(StubServer.Req q) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accessKeyId", "STS." + q.userId());
        out.put("accessKeySecret", UUID.randomUUID().toString());
        out.put("securityToken", UUID.randomUUID().toString());
        out.put("bucket", BUCKET);
        out.put("endpoint", ENDPOINT);
        out.put("uuid", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    /** Makes this server the HTTP proxy (local addresses stay direct, as Java's default nonProxyHosts has it). */
    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Answers a PUT or GET of a file; false when the exchange is a call of the protocol. */
    static boolean handle(HttpExchange ex, byte[] in) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (StubServer.PATH.equals(path)) {
            return false;
        }
        byte[] out = null;
        synchronized (StubServer.class) {
            Map<String, Object> file = StubServer.data.find("ossfiles", path);
            // Any PUT is stored whatever its Authorization header holds, while real OSS rejects a
            // request whose signature does not match valid credentials.
            if ("PUT".equals(ex.getRequestMethod())) {
                if (file == null) {
                    file = StubServer.data.insert("ossfiles", "");
                    file.put("id", path);
                }
                file.put("body", in);
                ex.getResponseHeaders().set("ETag", "\"" + md5(in) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                out = new byte[0];
            } else if (file != null) {
                out = (byte[]) file.get("body");
            } else if (path.startsWith("/face/")) {
                out = StubServer.read(OssCalls.class.getResourceAsStream("face.png"));
            } else if (path.startsWith("/forum/") && OssCalls.class.getResource(path.substring(1)) != null) {
                out = StubServer.read(OssCalls.class.getResourceAsStream(path.substring(1)));
            }
        }
        if (out == null) {
            // A missing object gets a bare 404 here, while OSS sends an XML error body with the
            // code NoSuchKey.
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
        return true;
    }

    private static String md5(byte[] in) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(in)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
