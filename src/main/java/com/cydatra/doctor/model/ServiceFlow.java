/*
 * Describes one step of a service flow with an id, a name, a completion flag and an ordinal, all
 * kept as strings with no checks, so ordering and flag tests are left to the caller.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;

/**
 * 服务流程
 */
public class ServiceFlow implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * Kept as text, not boolean: callers compare it with the Y/N strings, and null means no value
     * was set.
     */
    private String finish;  //流程状态 Y/N
    /**
     * A string, so sorting steps by it compares text: "10" sorts before "2" unless it is converted
     * to a number first.
     */
    private String no;  //流程序号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    @Override
    public String toString() {
        return "ServiceFlow{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", finish='" + finish + '\'' +
                ", no='" + no + '\'' +
                '}';
    }
}
