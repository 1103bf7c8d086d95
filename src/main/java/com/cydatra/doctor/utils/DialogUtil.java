/*
 * Builds full-width dialogs from layout resources and reports the user's choice to the owning
 * Activity through a Handler. Each show method calls initDialog, which inflates the layout, shows
 * the dialog and returns both the dialog and its root view in a map. The show method then finds
 * its views and attaches click listeners that post a Message and dismiss the dialog. The choice
 * dialog also reads instance state: listType, dataList and selectStr must be set before
 * showChoiceCityDialog runs. Every click handler here posts to mHandler, so the Handler must come
 * from one of the three-argument constructors.
 */
package com.cydatra.doctor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ChoiceListAdapter;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtil {
    private static String TAG = "DialogUtil";

    /**
     * Each of these three codes serves twice: as the listType that picks the choice dialog's
     * title, and as Message.what for the chosen item.
     */
    public static final int SET_PACKAGE = 101;
    public static final int SET_SEX = 102;
    public static final int SET_CITY = 103;
    public static final int HANDLER_MSG_WHAT_EXIT_APP = 0x2100;
    public static final int HANDLER_MSG_WHAT_CLEAR_CACHE = 0x2101;
    public static final int HANDLER_MSG_WHAT_CHOSE_SEX = 0x2000;
    public static final int HANDLER_MSG_WHAT_CHOSE_TIME = 0x2001;
    public static final int HANDLER_MSG_WHAT_CHOSE_ADDRESS = 0x2002;
    public static final int HANDLER_MSG_WHAT_REQUEST_CAMERA = 0x2003;
    public static final int HANDLER_MSG_WHAT_REQUEST_GALLERY = 0x2004;
    public static final int HANDLER_MSG_WHAT_DELETE_ISSUE = 0x2300;
    public static final int HANDLER_MSG_WHAT_CANCEL_ISSUE = 0x2301;
    public static final int HANDLER_MSG_WHAT_CHOSE_NOT_FOLLOW = 0x2400;
    public static final int HANDLER_MSG_WHAT_CHOSE_MASK_USER = 0x2500;
    public static final int HANDLER_MSG_WHAT_CHOSE_REPORT_USER = 0x2501;


    /**
     * Should equal SET_CITY, SET_PACKAGE or SET_SEX when the choice dialog opens; it is read again
     * at click time to pick the message code.
     */
    public int listType;
    /**
     * Handed to ChoiceListAdapter when the choice dialog opens, so changing it later does not
     * reach a list already shown.
     */
    public String selectStr;
    public double stayMoneySum;
    public double depositSum;
    public double actualPayment;

    private static final String MAP_KEY_DIALOG = "Dialog";
    private static final String MAP_KEY_VIEW_GROUP = "ViewGroup";
    private Activity mActivity = null;
    private Handler mHandler = null;
    /**
     * The choice dialog reads this twice: it hands it to the adapter, and it indexes it by the
     * clicked position at click time. Replacing the list while the dialog is open makes the shown
     * rows and the posted string disagree.
     */
    private List<String> dataList;
    private String chose_year;      // 年
    private String chose_month;     // 月
    private String chose_day;       // 日
    private String roomPrice = "";   // 床位费
    private int roomSize = 1;       // 选择房间数量
    private int valideRoomSize = 0; // 有效选择房间数量
    public int liveDay;             // 入住天数
    public double stayMoney;        // 每天住宿费用
    public double deposit;          // 押金
    private int id_type = 1;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public String getSelectStr() {
        return selectStr;
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }

    public double getStayMoneySum() {
        return stayMoneySum;
    }

    public void setStayMoneySum(double stayMoneySum) {
        this.stayMoneySum = stayMoneySum;
    }

    public double getDepositSum() {
        return depositSum;
    }

    public void setDepositSum(double depositSum) {
        this.depositSum = depositSum;
    }

    public double getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public int getValideRoomSize() {
        return valideRoomSize;
    }

    public void setValideRoomSize(int valideRoomSize) {
        this.valideRoomSize = valideRoomSize;
    }

    public int getId_type() {
        return id_type;
    }

    public void setId_type(int id_type) {
        this.id_type = id_type;
    }

    public int getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(int roomSize) {
        this.roomSize = roomSize;
    }

    /**
     * Leaves mHandler null, so the click handlers of both dialogs here need an instance built with
     * a Handler.
     */
    public DialogUtil(Activity ac) {
        mActivity = ac;
    }

    public DialogUtil(Activity ac, Handler handler, int id_type) {
        mActivity = ac;
        mHandler = handler;
        this.id_type = id_type;
    }

    public DialogUtil(Activity ac, Handler handler, String roomPrice) {
        mActivity = ac;
        mHandler = handler;
        this.roomPrice = roomPrice;
    }

    public DialogUtil(Activity ac, Handler handler, boolean ispay) {
        mActivity = ac;
        mHandler = handler;
    }

    public void showAlertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
    }


    /**
     * 显示选择城市对话框
     */
    public void showChoiceCityDialog() {
        // The dialog is already visible when initDialog returns; the title, close button and list
        // are filled in afterwards.
        Map<String, Object> dialogMap = initDialog(mActivity, R.style.transparentFrameWindowStyle, R.layout.item_dialog_choice_city);
        final LinearLayout mViewGroup = (LinearLayout) dialogMap.get(MAP_KEY_VIEW_GROUP);
        final Dialog mDialog = (Dialog) dialogMap.get(MAP_KEY_DIALOG);
        TextView titleTv = (TextView) mViewGroup.findViewById(R.id.titleTv);
        ImageView closeIv = (ImageView) mViewGroup.findViewById(R.id.closeIv);

        // Any other listType keeps whatever title the layout sets.
        if (listType == SET_CITY) {
            titleTv.setText("城市");
        } else if (listType == SET_PACKAGE) {
            titleTv.setText("套餐");
        } else if (listType == SET_SEX) {
            titleTv.setText("性别");
        }

        // 关闭Dialog
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        final RecyclerView recyclerView = (RecyclerView) mViewGroup.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));    //   设置为单列显示
        recyclerView.setHasFixedSize(true);
        // The adapter gets dataList and selectStr as they are now.
        final ChoiceListAdapter adapter = new ChoiceListAdapter(mActivity, dataList, selectStr);
        adapter.setmOnViewClickLitener(new ChoiceListAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {
                LogUtil.i(TAG, "position======" + position);
                String seleStr = dataList.get(position);
                LogUtil.i(TAG, "seleStr======" + seleStr);
                // obtainMessage ties the Message to mHandler and starts with what 0, so an
                // unmatched listType posts a message with what 0 and the chosen string.
                Message msg = mHandler.obtainMessage();
                msg.obj = seleStr;
                msg.arg1 = position;
                // For a matching listType the handler receives two messages with the same what:
                // first an empty one, then this one, which carries the chosen string in obj and
                // its index in arg1.
                if (listType == SET_CITY) {
                    mHandler.sendEmptyMessage(SET_CITY);
                    msg.what = SET_CITY;

                } else if (listType == SET_PACKAGE) {
                    mHandler.sendEmptyMessage(SET_PACKAGE);
                    msg.what = SET_PACKAGE;

                } else if (listType == SET_SEX) {
                    mHandler.sendEmptyMessage(SET_SEX);
                    msg.what = SET_SEX;
                }
                mHandler.sendMessage(msg);
                mDialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示退出登陆对话框
     */
    public void showLogOutDialog() {
        Map<String, Object> dialogMap = initDialog(mActivity, R.style.transparentFrameWindowStyle, R.layout.item_logout_dialog);
        final LinearLayout mViewGroup = (LinearLayout) dialogMap.get(MAP_KEY_VIEW_GROUP);
        final Dialog mDialog = (Dialog) dialogMap.get(MAP_KEY_DIALOG);
        TextView confirmBtn = (TextView) mViewGroup.findViewById(R.id.confirmBtn); //  退出按钮
        TextView cancleBtn = (TextView) mViewGroup.findViewById(R.id.cancleBtn);    //  取消按钮
        // Confirm and cancel post different what/arg2 pairs (0x3EA with 1, 0x02 with 2) and then
        // dismiss; the handler tells the two buttons apart only by these values.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0x3EA;
                msg.arg2 = 1;
                mHandler.sendMessage(msg);
                mDialog.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.what = 0x02;
                msg.arg2 = 2;
                mHandler.sendMessage(msg);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 初始化Dialog
     *
     * @param activity
     */
    private Map<String, Object> initDialog(Activity activity, int style, int layoutResId) {
        // Returns the dialog under MAP_KEY_DIALOG and the inflated root under MAP_KEY_VIEW_GROUP.
        // Callers cast the root to LinearLayout, so every layout passed here needs a LinearLayout
        // root element.
        Map<String, Object> dialogMap = new HashMap<String, Object>();
        Dialog dialog = new Dialog(activity, style);

        // Inflating with a null parent drops the root's own layout attributes; the params given to
        // setContentView supply full width and wrapped height instead.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(layoutResId, null);
        dialog.setContentView(viewGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        // y is set to the full display height in pixels, for example 1920 on a 1080×1920 screen.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        wlp.y = height;
        // Dialog的宽度和高度可根据屏幕尺寸作适当调整
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wlp);
        // A tap outside the dialog dismisses it without posting any message.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogMap.put(MAP_KEY_VIEW_GROUP, viewGroup);
        dialogMap.put(MAP_KEY_DIALOG, dialog);
        return dialogMap;
    }
}
