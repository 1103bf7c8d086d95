/*
 * Wraps the reply to a task-list request: a status code and message plus a data object whose only
 * content is the list of Task rows. The list sits one level down, so the JSON must nest the tasks
 * array inside data for Gson to fill it.
 */
package com.cydatra.doctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务列表
 */
public class TaskList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String returncode;  //返回状态码
    private String msg;  //返回状态信息
    private TaskListDetails data;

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

    public TaskListDetails getData() {
        return data;
    }

    public void setData(TaskListDetails data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TaskList{" +
                "returncode='" + returncode + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 任务
     */
    public static class TaskListDetails implements Serializable {
        /**
         * Null when the reply has no tasks key, which differs from an empty list; code that
         * iterates it has to handle both.
         */
        private List<Task> tasks;

        public List<Task> getTasks() {
            return tasks;
        }

        public void setTasks(List<Task> tasks) {
            this.tasks = tasks;
        }

        @Override
        public String toString() {
            // Prints every Task through List.toString, so a long list gives one long line that
            // also holds each patient's details.
            return "TaskListDetails{" +
                    "tasks=" + tasks +
                    '}';
        }
    }
}
