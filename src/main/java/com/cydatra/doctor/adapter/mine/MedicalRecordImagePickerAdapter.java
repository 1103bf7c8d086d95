/*
 * Reuses the consultation image grid unchanged. The image list and the maximum image count go
 * straight to the parent adapter, which does all the work.
 */
package com.cydatra.doctor.adapter.mine;

import android.content.Context;

import com.cydatra.doctor.adapter.LaunchConsultationImagePickerAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 图片选择网格: the same grid as the consultation one (an add cell reported as position -1 while
 * below maxImgCount), for the feedback screen.
 */
public class MedicalRecordImagePickerAdapter extends LaunchConsultationImagePickerAdapter {

    public MedicalRecordImagePickerAdapter(Context mContext, List<ImageItem> mData, int maxImgCount) {
        super(mContext, mData, maxImgCount);
    }
}
