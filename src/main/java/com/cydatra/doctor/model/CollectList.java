/*
 * Reply of the favourites request: the status pair, plus data wrapping the favourite questions.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏列表
 */
public class CollectList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    /**
     * The questions sit two levels down: first data, then collects.
     */
    private CollectListDetails data;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CollectListDetails getData() {
        return data;
    }

    public void setData(CollectListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CollectList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 收藏的问题
     */
    public static class CollectListDetails implements Serializable {
        /**
         * The favourite questions, as ForumQuestion entries in the order received.
         */
        private List<ForumQuestion> collects;

        public List<ForumQuestion> getCollects() {
            return collects;
        }

        public void setCollects(List<ForumQuestion> collects) {
            this.collects = collects;
        }

        @Override
        public String toString() {
            return "CollectListDetails{" +
                    "collects=" + collects +
                    '}';
        }
    }
}
