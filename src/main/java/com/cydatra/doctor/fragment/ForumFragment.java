/*
 * Shows the user's forum questions in a pull-to-refresh list. On each resume, and on refresh or
 * pull, getForumList fetches the list, replaces the contents of forumList in place and rebuilds
 * the adapter. StateLayout shows the loading, no-network or data state. Tapping a row opens the
 * question details, and tapping a picture opens a preview of that question's images. The isRefresh
 * flag stops the reload once, on the resume that follows a preview.
 */
package com.cydatra.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.QuestionDetailsActivity;
import com.cydatra.doctor.adapter.ForumAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ForumList;
import com.cydatra.doctor.model.ForumQuestion;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseFragment implements View.OnClickListener,StateLayout.OnViewRefreshListener,
        ForumAdapter.OnAdapterViewClickLitener{

    private String TAG = ForumFragment.class.getSimpleName();

    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.headTitleTv)
    TextView headTitleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    private ForumAdapter forumAdapter;
    /**
     * Shared with each ForumAdapter built in initAdapter and indexed by adapter position in the
     * click callbacks, so it is cleared and refilled rather than replaced.
     */
    List<ForumQuestion> forumList=new ArrayList<ForumQuestion>();
    /**
     * Set to false when a preview opens, so the next onResume skips one reload.
     */
    private boolean isRefresh=true;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum, null);
        ButterKnife.bind(this,view);
        init(view);
        initImagePicker();
        return view;
    }

    private void init(View view) {
        // Lets the StateLayout's retry action call refreshClick.
        statelayout.setRefreshListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getForumList();
            }

            // No paging: load-more is completed at once without fetching, so the list holds only
            // what one request returns.
            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete();
            }
        });

    }

    /**
     * A fresh adapter is created on each successful load instead of notifying the old one.
     */
    public void initAdapter(){
        forumAdapter=new ForumAdapter(getActivity(),forumList);
        forumAdapter.setmOnViewClickLitener(this);
        mRecyclerView.setAdapter(forumAdapter);
        statelayout.checkData(forumList);
    }

    public void imagePreview(int position, int index){
        String imagepath=forumList.get(position).getImagepath();
        if(!TextUtils.isEmpty(imagepath)){

        }
        LogUtil.i("ForumAdapter", "POSITIOON======"+position+"imagepath11111111111==="+imagepath);
        // Only a non-empty value starting with "http" opens a preview; anything else does nothing.
        if(!TextUtils.isEmpty(imagepath)&&imagepath.startsWith("http")){
            LogUtil.i("ForumAdapter", "POSITIOON======"+position+"imagepath==="+imagepath);
            // The value holds comma-separated paths, so two paths give two ImageItems. index must
            // fall within that count, because the log line below reads that entry.
            String[] imagepathArray=imagepath.split(",");
            LogUtil.i("ForumAdapter", "POSITIOON======"+position+"imagepathArray.length()==="+imagepathArray.length);
            ArrayList<ImageItem> imageitemList=new ArrayList<>();
            for(int i=0;i<imagepathArray.length;i++){
                ImageItem imageItem=new ImageItem();
                imageItem.path=imagepathArray[i];
                imageitemList.add(imageItem);
            }
            LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
            Intent intentPreview = new Intent(getActivity(), ImagePreviewActivity.class);
            intentPreview.putExtra("extra_image_items", imageitemList);
            LogUtil.e("Test", "position==" + index+ "  imagePath===" + imageitemList.get(index).path);
            intentPreview.putExtra("selected_image_position", index);
            intentPreview.putExtra("extra_from_items", true);
            // Started on the hosting activity, so the result for request code 101 goes to the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intentPreview, 101);
        }

    }
    public void getForumList(){
        // Stops the pull-refresh spinner before branching, so it ends on both success and error
        // codes. Only "10000" replaces the list; any other code shows the server message and
        // leaves the list as it was. Any exception thrown while reading the response is caught,
        // and the spinner is stopped again.
        BaseAllRequest<ForumList> forumListRequest=new BaseAllRequest<ForumList>() {
            @Override
            public void onRequest(ForumList object) {
                LogUtil.d(TAG,"forumListRequest.toString()=="+object.toString());
                try{
                    String returncode=object.getReturncode();
                    String msg=object.getMsg();
                    mRecyclerView.refreshComplete();
                    if(returncode.equals("10000")){
                        List<ForumQuestion> forumQuestionList=object.getData().getQuestions();
                        forumList.clear();
                        forumList.addAll(forumQuestionList);
                        initAdapter();
                    }else{
                        ToastUtil.showToast(msg);
                        statelayout.checkData(forumList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mRecyclerView.refreshComplete();
                }
            }
        };
        // Without a network, no request is sent; a toast and the no-network view are shown
        // instead.
        if(NetUtil.isNetworkEnable(getActivity())){
            statelayout.showLoadingView();
            forumListRequest.startBaseAllRequest(RequestManage.getMyAnswerList(UserCache.getAppUserToken()));
        }else{
            ToastUtil.showToast("网络不好，请检查网络");
            statelayout.showNoNetworkView();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refreshClick() {
        getForumList();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onResume() {
        // For example, opening a preview sets the flag to false. The resume after the preview
        // closes skips the fetch and resets the flag, so the next resume fetches again.
        if(isRefresh){
            getForumList();
        }
        if(!isRefresh){
            isRefresh=true;
        }
        super.onResume();
    }

    @Override
    public void onViewClick(View view, int pos) {
        // Only clicks on the row layout open details; the question's title and id are passed as
        // extras.
        if(view.getId()==R.id.forumLayout){
            String questionId=forumList.get(pos).getId();
            String questionTitle=forumList.get(pos).getTitle();
            Intent intent=new Intent(getActivity(), QuestionDetailsActivity.class);
            intent.putExtra("questionTitle",questionTitle);
            intent.putExtra("questionID",questionId);
            startActivity(intent);
        }
    }

    @Override
    public void onClickPictureView(View view, int position, int index) {
        if(view.getId()==R.id.pictureRecyclerView){
            imagePreview(position, index);
            // Cleared here, after the preview has been launched, so returning from it does not
            // reload and reset the list.
            isRefresh=false;
        }

    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

    }

    /**
     * ImagePicker is a singleton, so these settings apply to every other screen that uses it.
     */
    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setCrop(true);//允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setSelectLimit(9);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);//裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }
}
