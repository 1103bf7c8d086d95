/*
 * Uploads a list of local files to OSS one at a time and reports the resulting URLs through
 * OssCallBack. saveFileList compresses images first; savePDFFileList uses the files as they are.
 * Both rewrite each ImageItem path and start a chain at index 0. For each index, getOssSignRequest
 * fetches fresh temporary credentials from the app server, initOss builds a client with them,
 * upload forms the object key on a worker thread, and asyncPutObjectFromLocalFile sends the file.
 * Its success callback records the URL, advances currentPosition and requests credentials for the
 * next index. Credentials, bucket, endpoint and object key are static fields, so every instance
 * shares them.
 */
package com.cydatra.doctor.utils;

import android.content.Context;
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

/**
 * Oss上传
 * 先压缩图片，再逐个上传，并将上传后的图片路径放入 List<String> 中
 */
public class OssUploadUtils {
    private String TAG = OssUploadUtils.class.getSimpleName();

    /**
     * These static fields are overwritten by each successful signature response, so a later
     * response replaces the values for every instance.
     */
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String testBucket = "<bucket_name>";
    private static String uploadObject = "sampleObject";
    private static String downloadObject = "sampleObject";
    private static String endpoint = "";
    private static String uploadFilePath = "";
    private String securityToken = "";
    private String uuid = "";
    /**
     * Upload order follows this list's indices, and each item's path is replaced before the chain
     * starts.
     */
    private ArrayList<ImageItem> selImageList;  // 添加的文件数据（拍照或者从相册里面选择）
    private BaseAllRequest<Oss> ossSignRequest;
    private OSS oss;
    private String token = "";
    /**
     * Index of the file whose upload is in progress; only the success callback advances it.
     */
    private int currentPosition;    // 当前文件的位移
    private Context mContext;

    private String consultionContent = "";
    private String imagepaths = "";

    /**
     * URLs are added in completion order, one per finished upload. Nothing here clears the list,
     * and its size is compared with selImageList to detect the end of the batch.
     */
    public List<String> imagePaths = new ArrayList<>();

    public OssUploadUtils(Context context, ArrayList<ImageItem> selImageList) {
        this.selImageList = selImageList;
        this.mContext = context;
    }

    public void saveFileList(File[] photos) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Compression runs asynchronously; the chain starts only inside this callback. If there
        // are no output files, nothing is uploaded and OssCallBack is never called.
        Tiny.getInstance().source(photos).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                Log.i(TAG, "isSuccess====" + isSuccess + "   outfile===" + outfile);
                if (outfile.length > 0) {
                    for (int i = 0; i < outfile.length; i++) {
                        // Joins outputs with commas and then drops the last comma, e.g.
                        // ["a.jpg","b.jpg"] gives "a.jpg,b.jpg,", then "a.jpg,b.jpg".
                        imagepaths = imagepaths + outfile[i] + ",";
                        Log.i(TAG, "position==" + i + "   outfile===" + outfile[i]);
                    }
                    imagepaths = imagepaths.substring(0, imagepaths.length() - 1);  // 压缩图片地址
                    // Assumes outfile has at least as many entries as selImageList and that the
                    // order matches; otherwise outfile[i] throws.
                    for (int i = 0; i < selImageList.size(); i++) {
                        selImageList.get(i).path = outfile[i];  // 将每个ImageItem对象中的路径值替换成压缩图片的路径
                    }
                    currentPosition = 0;
                    getOssSignRequest(currentPosition);  // 获取oss 请求数据
                }
            }
        });
    }

    /**
     * 上传PDF文件
     *
     * @param files
     */
    public void savePDFFileList(File[] files) {
        // An empty array starts nothing. files must have at least as many entries as selImageList,
        // matched by index.
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                imagepaths = imagepaths + files[i].getAbsoluteFile() + ",";
            }
            imagepaths = imagepaths.substring(0, imagepaths.length() - 1);  // 文件地址
            for (int i = 0; i < selImageList.size(); i++) {
                selImageList.get(i).path = files[i].getAbsolutePath();  // 将每个ImageItem对象中的路径值替换成PDF文件的路径
                currentPosition = i;
            }
            // The chain always starts from the first file.
            currentPosition = 0;
            getOssSignRequest(currentPosition);  // 获取oss 请求数据
        }
    }

    /**
     * Oss 签名接口
     */
    public void getOssSignRequest(final int position) {
        // Each file gets its own signature request, so credentials are fetched again before every
        // upload.
        token = UserCache.getAppUserToken();
        ossSignRequest = new BaseAllRequest<Oss>() {
            @Override
            public void onRequest(Oss ossSign) {
                String returncode = ossSign.getReturncode();
                String msg = ossSign.getMsg();
                // Only return code "10000" continues the chain; any other code shows the server
                // message, and OssCallBack gets neither result.
                if (returncode.equals("10000")) {
                    Oss.OssSign data = ossSign.getData();
                    accessKeyId = data.getAccessKeyId();
                    accessKeySecret = data.getAccessKeySecret();
                    testBucket = data.getBucket();  // 存储空间 --》 类似文件夹
                    endpoint = data.getEndpoint();
                    securityToken = data.getSecurityToken();
                    uuid = data.getUuid();
                    // Credentials must be stored before initOss, because initOss reads them from
                    // the static fields.
                    initOss(position);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        };
        ossSignRequest.startBaseAllRequest(RequestManage.getOssSign(token));
    }

    /**
     * oss 上传文件
     */
    public void upload(final int position) {
        // Path handling and opening the file run on a new thread instead of the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uploadFilePath = selImageList.get(position).path;
                    Log.i(TAG, "position===" + position + "uploadFilePath : " + uploadFilePath);// 文件路径
                    File file = new File(uploadFilePath);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyymmddHHMMss");
                    String timeStamp = dateFormat.format(new Date());
                    // Takes the extension with its dot, e.g. "/sdcard/p/photo.jpg" gives ".jpg". A
                    // path with no dot makes lastIndexOf return -1, substring throws, and the
                    // catch ends this upload with no callback.
                    String imageType = uploadFilePath.substring(uploadFilePath.lastIndexOf("."), uploadFilePath.length()); // 截取的是图片类型

                    // The key is timestamp + "/" + uuid + extension, using the uuid from the
                    // latest signature. It is stored in a static field that the success callback
                    // reads back.
                    uploadObject = timeStamp + "/" + uuid + imageType;
                    LogUtil.i(TAG, "uploadObject==" + uploadObject + "uploadfilePath==" + uploadFilePath);

                    // Throws if the file cannot be opened, which lands in the catch before any
                    // upload starts.
                    new FileInputStream(file);
                    long fileLength = file.length();
                    Log.i(TAG, "fileLength : " + fileLength);

                    LogUtil.i(TAG, "PutObjectSamples============" + uploadFilePath.toString());
                    asyncPutObjectFromLocalFile(position, oss, testBucket, uploadObject, uploadFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化oss 并上传文件
     */
    public void initOss(int position) {
        // A new client is built for every file, because each signature response carries its own
        // temporary key, secret and token.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Turns on the OSS SDK's own logging for each client created.
        OSSLog.enableLog();
        // 创建OSSClient实例
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        LogUtil.i(TAG, "UPLOAD()=uploadFilePath==" + uploadFilePath);
        upload(position);   // 异步上传文件
    }

    /**
     *  异步上传文件
     */
    public void asyncPutObjectFromLocalFile(final int position, OSS oss, final String testBucket, final String uploadObject, String uploadFilePath) {
        // Targets the bucket and key computed in upload and reads the file at uploadFilePath.
        PutObjectRequest put = new PutObjectRequest(testBucket, uploadObject, uploadFilePath);     // 构造上传请求
        LogUtil.i(TAG, "testBucket==" + testBucket + " testObject==" + uploadObject + "  uploadFilePath==" + uploadFilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // 异步上传文件
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG + "PutObject", "UploadSuccess");
                Log.d(TAG + "ETag", result.getETag());
                Log.d(TAG + "RequestId", result.getRequestId());
                String imagePath = "http://" + testBucket + "." + endpoint + "/" + uploadObject;  // 拼接的图片地址
                imagePaths.add(imagePath);

                // 从第一个对象上传完成以后,再执行下一次 请求oss
                if (currentPosition < selImageList.size()) {
                    currentPosition++;
                    if (currentPosition < selImageList.size()) {
                        getOssSignRequest(currentPosition);
                    }
                }
                LogUtil.i(TAG, "上传图片返回的url=======" + imagePath);
                // The batch counts as finished once one URL exists per ImageItem; onSuccess then
                // gets the whole list. mCallBack must already be set.
                if (imagePaths.size() == selImageList.size()) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        LogUtil.d(TAG, "上传的图片是===" + imagePaths.get(i));
                    }
                    mCallBack.onSuccess(imagePaths);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, depending on whether the error came from the
                // client side or the service side.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e(TAG + "ErrorCode", serviceException.getErrorCode());
                    Log.e(TAG + "RequestId", serviceException.getRequestId());
                    Log.e(TAG + "HostId", serviceException.getHostId());
                    Log.e(TAG + "RawMessage", serviceException.getRawMessage());
                }
                // No further signature is requested after a failure, so the chain stops here; URLs
                // collected so far stay in imagePaths.
                mCallBack.onFailure(clientException, serviceException);
            }
        });
    }

    /**
     * Must be set through setOssCallBack before the first upload finishes, because both completion
     * paths call it without a null check.
     */
    private OssCallBack mCallBack;

    public OssCallBack getCallBack() {
        return mCallBack;
    }

    public void setOssCallBack(OssCallBack ossCallBack) {
        this.mCallBack = ossCallBack;
    }

    /**
     * onSuccess receives the full URL list once per batch, in completion order; onFailure reports
     * the first failed upload, and either argument may be null.
     */
    public interface OssCallBack {

        /**
         * 上传成功
         */
        void onSuccess(List<String> imagePaths);

        /**
         * 上传失败
         */
        void onFailure(ClientException flag, ServiceException msg);
    }
}
