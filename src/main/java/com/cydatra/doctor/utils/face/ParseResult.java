/*
 * Turns a face-detection JSON reply into an array of FaceRect, one per element of its face array,
 * filling each bounding box and, when present, its landmark points.
 */
package com.cydatra.doctor.utils.face;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseResult {

    public static FaceRect[] parseResult(String rawResult) {
        // Returns null for a null or empty string, an unparsable reply or a nonzero ret. A failure
        // after the array exists returns it with later entries left null: if the second face lacks
        // position, faces[0] is kept and faces[1] stays null.
        if (TextUtils.isEmpty(rawResult))
            return null;

        FaceRect[] faces = null;
        try {
            JSONTokener tokener = new JSONTokener(rawResult);
            JSONObject object = new JSONObject(tokener);
            // optInt yields 0 when ret is absent, so a reply without ret is read as success.
            int ret = object.optInt("ret");
            if (0 != ret) {
                return null;
            }

            // 解析position信息
            JSONArray jsonPosition = object.getJSONArray("face");
            faces = new FaceRect[jsonPosition.length()];
            for (int i = 0; i < jsonPosition.length(); i++) {

                JSONObject position = jsonPosition.getJSONObject(i).getJSONObject("position");
                faces[i] = new FaceRect();
                faces[i].bound.left = position.getInt("left");
                faces[i].bound.top = position.getInt("top");
                faces[i].bound.right = position.getInt("right");
                faces[i].bound.bottom = position.getInt("bottom");

                try {
                    // Without landmark the point array stays null. A point missing x or y stops
                    // the filling and leaves the rest of the array null.
                    JSONObject landmark = jsonPosition.getJSONObject(i).getJSONObject("landmark");

                    int point_num = landmark.length();
                    faces[i].point = new Point[point_num];

                    // Points keep the order that keys() yields, and the landmark names are
                    // dropped.
                    Iterator<String> keys = landmark.keys();
                    int index = 0;
                    while (keys.hasNext() && index < point_num) {
                        String key = keys.next();
                        JSONObject point = landmark.getJSONObject(key);
                        faces[i].point[index] = new Point(point.getInt("x"), point.getInt("y"));
                        index++;
                    }
                }
                catch (JSONException e) {
                    // 没有landmark信息时忽略
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return faces;

    }


}
