/*
 * Compresses the picked images, then uploads them to object storage one at a time and collects a
 * URL for each. saveFileList compresses the files, writes the compressed paths into the shared
 * selImageList and starts at position 0. For every position, getOssSignRequest fetches temporary
 * credentials, initOss builds a client from them, upload builds the object key on a worker thread,
 * and asyncPutObjectFromLocalFile sends the file. Each success adds a URL and requests the next
 * position until every image is done, and then mCallBack gets the whole list. setOssCallBack must
 * run before saveFileList, since both outcomes call mCallBack directly.
 */
package com.cydatra.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.Oss;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Description:
 * oss上传图片，所有图片压缩完成后逐张上传
 */
public class OssUtils {
    private String TAG = OssUtils.class.getSimpleName();

    /**
     * These start empty and are overwritten by each successful sign response before initOss reads
     * them. Being static, they are shared by every OssUtils instance, so the latest response is
     * what any instance uses next.
     */
    private static String accessKeyId = "";//oss 靠它来验证用户的身份
    private static String accessKeySecret = "";//是用于验证用户对这个身份的使用权限

    private static String endpoint = "";//oss地址
    private static String testBucket = "<bucket_name>";//存储空间名称
    /**
     * Rewritten for each image in upload. The completion callback keeps its own final copy,
     * testObject, so a later rewrite does not change an earlier image's URL.
     */
    private static String uploadObject = "sampleObject";//上传到 OSS 后的文件名
    private OssCallBack mCallBack;

    /**
     * Replaced by a new client for each position in initOss, built from that position's
     * credentials.
     */
    private OSS oss;

    private BaseAllRequest<Oss> ossSignRequest;


    private static String downloadObject = "sampleObject";
    /**
     * Both come from the sign response, and uuid becomes the part after the slash in every object
     * key built in upload.
     */
    private String securityToken = "";
    private String uuid = "";

    //接口使用的token
    private String token = "";
    private static String uploadFilePath = "";
    private String consultionContent = "";

    //多个图片的地址用，拼接
    private String imagepaths = "";



    /**
     * Index into selImageList of the image now being uploaded. It is reset to 0 when compression
     * ends and raised by one after each successful upload.
     */
    private int currentPosition;//此次上传到图片位置
    private Context mContext;
    /**
     * Holds the caller's list itself, so replacing each item's path after compression changes the
     * caller's ImageItem objects too.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片

    // 图片回调的路径
    public List<String> imagePaths = new ArrayList<>();

    // 是否有传值过来的authToken
    String authToken = "";

    /**
     * 初始化
     *
     * @param context
     * @param images
     */
    public OssUtils(Context context, ArrayList<ImageItem> images) {
        this.selImageList = images;
        this.mContext = context;
    }

    /**
     * 如果传authToken  就用它
     *
     * @return
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * 设置authToken
     *
     * @param authToken
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        // Logs *** for any non-empty token, so the token value itself is not written to the log.
        Log.i(TAG, "authToken====" + (TextUtils.isEmpty(authToken) ? "" : "***"));

    }

    /**
     * 压缩图片
     *
     * @param images
     */
    public void saveFileList(File[] images) {
        // Compresses with default options through Tiny's batch file path, and all upload work
        // starts from its callback.
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(images).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfiles) {
                Log.i(TAG, "isSuccess====" + isSuccess + "   outfile===" + outfiles);
                //压缩完成 请求上传图片接口
                if (outfiles.length > 0) {
                    for (int i = 0; i < outfiles.length; i++) {
                        imagepaths = imagepaths + outfiles[i] + ",";
                        Log.i(TAG, "position==" + i + "   outfile===" + outfiles[i]);
                    }
                    // The loop leaves a trailing comma, which this cuts: outputs a.jpg and b.jpg
                    // give "a.jpg,b.jpg," and then "a.jpg,b.jpg".
                    imagepaths = imagepaths.substring(0, imagepaths.length() - 1);
                    fileSize = selImageList.size();
                    // Pairs outputs with selected images by index, so outfiles needs at least
                    // selImageList.size() entries. upload later reads these compressed paths
                    // rather than the originals.
                    for (int i = 0; i < selImageList.size(); i++) {
                        selImageList.get(i).path = outfiles[i];
                    }
                    currentPosition = 0;
                    //上传图片  开始准备请求服务器
                    getOssSignRequest(currentPosition);
                }
            }
        });
    }



    private int fileSize = 0;

    /**
     * 请求上传图片sign接口
     *
     * @param position
     */
    public void getOssSignRequest(final int position) {
        // An auth token set through setAuthToken takes priority, and an empty one falls back to
        // the cached user token.
        if (TextUtils.isEmpty(authToken)) {
            token = UserCache.getAppUserToken();
        } else {
            token = authToken;
        }
        LogUtil.d(TAG, "token============" + (TextUtils.isEmpty(token) ? "" : "***"));
        // A fresh request is built for every position, so each image is uploaded with newly issued
        // credentials: three images mean three sign requests and three clients.
        ossSignRequest = new BaseAllRequest<Oss>() {
            @Override
            public void onRequest(Oss oss) {
                String returncode = oss.getReturncode();
                String msg = oss.getMsg();
                // Only return code 10000 goes on to upload. Any other code shows msg as a toast
                // and ends the chain without calling mCallBack, so the later images are not
                // uploaded.
                if (returncode.equals("10000")) {
                    LogUtil.e(TAG, "oss=====" + oss.toString());
                    Oss.OssSign data = oss.getData();
                    accessKeyId = data.getAccessKeyId();
                    accessKeySecret = data.getAccessKeySecret();
                    testBucket = data.getBucket();
                    endpoint = data.getEndpoint();
                    securityToken = data.getSecurityToken();
                    uuid = data.getUuid();
                    //上传图片
                    initOss(position);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        };
        ossSignRequest.startBaseAllRequest(RequestManage.getOssSign(token));

    }

    /**
     * 初始化oss
     */
    public void initOss(final int position) {
        // 在移动端建议使用STS方式初始化OSSClient。
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        //OSS日志
        OSSLog.enableLog();
        // Uses the endpoint from the latest sign response, and the previous client is dropped.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        //请求sts 成功之后调用上传图片接口 上传当前位置的压缩图片
        LogUtil.i(TAG, "UPLOAD()=uploadFilePath==" + uploadFilePath);
        upload(position);
    }

    /**
     * 上传文件
     */
    public void upload(final int position) {
        // Runs on a new thread each time. An exception anywhere in it is only printed, so
        // mCallBack is not called and the chain stops at this position.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 构造上传请求
                    String uploadfilePath = selImageList.get(position).path;

                    Log.i(TAG, "position===" + position + "uploadFilePath : " + uploadfilePath);
                    File file = new File(uploadfilePath);

                    //文件以时间分类
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyymmddHHMMss");
                    Date curDate = new Date();
                    String dateString = formatter.format(curDate);

                    //截取后缀
                    String houzhui = uploadfilePath.substring(uploadfilePath.lastIndexOf("."), uploadfilePath.length());
                    //随机数字+日期+/+用户的uuid+后缀
                    uploadObject = getRandomString() + dateString + "/" + uuid + houzhui;
                    // The key just built is six random digits, the date string, a slash, the uuid
                    // and the file's suffix with its dot. For example, digits 123456, date D, uuid
                    // U and path /x/a.jpg give 123456D/U.jpg.
                    LogUtil.i(TAG, "uploadObject==" + uploadObject + "    uploadfilePath==" + uploadfilePath);

                    // 文件的长度
                    FileInputStream inputStream = new FileInputStream(file);
                    long fileLength = file.length();
                    Log.i(TAG, "fileLength : " + fileLength);

                    LogUtil.i(TAG, "PutObjectSamples============" + uploadfilePath.toString());
                    // 上传文件
                    asyncPutObjectFromLocalFile(position, oss, testBucket, uploadObject, uploadfilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传
     *
     * @param oss
     * @param testBucket
     * @param testObject  上次到 OSS 后的文件名
     * @param uploadFilePath
     */
    public void asyncPutObjectFromLocalFile(final int position, OSS oss, String testBucket, final String testObject, String uploadFilePath) {
        //拿到压缩完的本地图片地址，进行上传操作
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);


        // The put names the bucket, the object key and the compressed local file. asyncPutObject
        // returns at once, and the result arrives in one of the callbacks below.
        LogUtil.i(TAG, "testBucket==" + testBucket + " testObject==" + testObject + "  uploadFilePath==" + uploadFilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        //上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG + "PutObject", "UploadSuccess");
                Log.d(TAG + "ETag", result.getETag());
                Log.d(TAG + "RequestId", result.getRequestId());

                //用于拼接图片网络地址  http://bucket.endpoint/object
                String url = "http://" + testBucket + "." + endpoint + "/" + testObject;

                imagePaths.add(url);
                LogUtil.i(TAG, "\u4e0a\u4f20\u56fe\u7247\u8fd4\u56de\u7684url=======" + url);
                //记录图片的地址  传递给图片回调页面展示选中的图片
                if (imagePaths.size() == selImageList.size()) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        LogUtil.d(TAG, "\u4e0a\u4f20\u7684\u56fe\u7247\u662f===" + imagePaths.get(i));
                    }
                    // Called directly from this completion callback, not posted to the main looper
                    // as onFailure is, and handed the imagePaths field itself rather than a copy.
                    mCallBack.onSuccess(imagePaths);
                }

                //继续上传下一张
                else {
                    // Moves to the next image and fetches new credentials for it before uploading.
                    currentPosition += 1;
                    getOssSignRequest(currentPosition);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG + "ErrorCode", serviceException.getErrorCode());
                    Log.e(TAG + "RequestId", serviceException.getRequestId());
                    Log.e(TAG + "HostId", serviceException.getHostId());
                    Log.e(TAG + "RawMessage", serviceException.getRawMessage());
                }
                // Either exception may be null; the caller receives both as they are, on the main
                // thread, since callers close their dialog and show a toast. A failure ends the
                // chain, and the images after this position are not uploaded.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onFailure(clientExcepion, serviceException);
                    }
                });
            }
        });
    }


    public OssCallBack getCallBack() {
        return mCallBack;
    }

    public void setOssCallBack(OssCallBack callBack) {
        mCallBack = callBack;
    }

    //oss回调
    public interface OssCallBack {
        /**
         * Receives one http URL per selected image, in the order of selImageList.
         */
        public void onSuccess(List<String> imagePaths);

        public void onFailure(ClientException clientExcepion, ServiceException serviceException);
    }

    /**
     * 随机数
     *
     * @return
     */
    public String getRandomString() {
        String base = "0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        // Builds six characters, each picked from base by a random index, to start the object key.
        for (int i = 0; i < 6; i++) {
            int number = random.nextInt(9);
            sb.append("" + base.charAt(number));
        }
        String result = sb.toString();
        System.out.println(result);
        return result;
    }

}
