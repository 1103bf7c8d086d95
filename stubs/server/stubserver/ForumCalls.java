// Stand-in for the app's server (not served here): the Q&A forum (questions, answers, likes, collections).
package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;
import static stubserver.StubServer.data;

/**
 * A question keeps its answers [{answerid, doctor, answer, agreenum, backtime, agreers}] and the
 * doctors who collected it (collectors); opening it counts one read.
 */
class ForumCalls {
    static void register() {
        StubServer.on("forumDControl/detailDPage", true, ForumCalls::detailDPage);
        StubServer.on("forumDControl/answerQuestion", true, ForumCalls::answerQuestion);
        StubServer.on("forumControl/userAgree", true, ForumCalls::userAgree);
        StubServer.on("forumDControl/collect", true, ForumCalls::collect);
        StubServer.on("forumDControl/cancelCollect", true, ForumCalls::cancelCollect);
        StubServer.on("ownDControl/myCollects", true, q -> list(q, "collects"));
        StubServer.on("ownDControl/myBacks", true, q -> list(q, "questions"));
    }

    /** model.ForumQuestionDetails.QuestionDetails, with the doctor's collect state. */
    static Object detailDPage(StubServer.Req q) {
        Map<String, Object> question = question(q.s("id"));
        question.put("readnum", String.valueOf(Data.n(question, "readnum") + 1));
        Map<String, Object> out = Data.pick(question, "title", "readnum", "phone", "createtime", "imagepath");
        List<Object> answers = new ArrayList<>();
        for (Map<String, Object> a : answers(question)) {
            answers.add(answer(a));
            out.put("backtime", s(a, "backtime"));
        }
        out.put("answernum", String.valueOf(answers.size()));
        out.put("iscollect", collectors(question).contains(q.userId()) ? "1" : "0");
        out.put("answers", answers);
        return out;
    }

    static Object answerQuestion(StubServer.Req q) {
        Map<String, Object> question = question(q.s("id"));
        if (q.s("answer").trim().isEmpty()) {
            throw new StubServer.Refused("请输入回答内容");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("answerid", question.get("id") + "-a" + (answers(question).size() + 1));
        a.put("doctor", q.userId());
        a.put("answer", q.s("answer"));
        a.put("agreenum", "0");
        a.put("backtime", Data.now());
        answers(question).add(a);
        return null;
    }

    /** One like per doctor and answer. */
    static Object userAgree(StubServer.Req q) {
        for (Map<String, Object> question : data.table("questions")) {
            for (Map<String, Object> a : answers(question)) {
                if (s(a, "answerid").equals(q.s("id"))) {
                    List<String> agreers = Data.list(a, "agreers");
                    if (agreers.contains(q.userId())) {
                        throw new StubServer.Refused("您已经点过赞了");
                    }
                    agreers.add(q.userId());
                    a.put("agreenum", String.valueOf(Data.n(a, "agreenum") + 1));
                    return null;
                }
            }
        }
        throw new StubServer.Refused("回答不存在");
    }

    static Object collect(StubServer.Req q) {
        List<String> collectors = collectors(question(q.s("id")));
        if (collectors.contains(q.userId())) {
            throw new StubServer.Refused("已收藏");
        }
        collectors.add(q.userId());
        return null;
    }

    /** topicids: [{"topicid": id}, ...]. */
    static Object cancelCollect(StubServer.Req q) {
        if (q.array("topicids").size() == 0) {
            throw new StubServer.Refused("请选择要取消收藏的问题");
        }
        for (JsonElement e : q.array("topicids")) {
            collectors(question(e.getAsJsonObject().get("topicid").getAsString())).remove(q.userId());
        }
        return null;
    }

    /** The questions the doctor collected ("collects") or answered ("questions", with the doctor's answer). */
    static Object list(StubServer.Req q, String key) {
        List<Object> questions = new ArrayList<>();
        for (Map<String, Object> question : data.table("questions")) {
            Map<String, Object> shown = null;
            for (Map<String, Object> a : answers(question)) {
                if (shown == null || s(a, "doctor").equals(q.userId())) {
                    shown = a;
                }
            }
            boolean mine = key.equals("collects") ? collectors(question).contains(q.userId())
                    : shown != null && s(shown, "doctor").equals(q.userId());
            if (mine) {
                Map<String, Object> out = Data.pick(question, "id", "title", "phone", "readnum", "createtime", "imagepath");
                out.put("answernum", String.valueOf(answers(question).size()));
                out.putAll(shown != null ? answer(shown) : Data.pick(null, "dname", "job", "hname", "answer", "backtime", "agreenum"));
                questions.add(out);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, questions);
        return out;
    }

    private static Map<String, Object> question(String id) {
        Map<String, Object> question = data.find("questions", id);
        if (question == null) {
            throw new StubServer.Refused("问题不存在");
        }
        return question;
    }

    private static List<Map<String, Object>> answers(Map<String, Object> question) {
        return Data.list(question, "answers");
    }

    private static List<String> collectors(Map<String, Object> question) {
        return Data.list(question, "collectors");
    }

    /** model.QuestionAnswer: the answer with its doctor's name, title, hospital and face. */
    private static Map<String, Object> answer(Map<String, Object> a) {
        Map<String, Object> doctor = data.find("doctors", s(a, "doctor"));
        Map<String, Object> out = Data.pick(a, "answerid", "answer", "backtime");
        out.put("agreenum", Data.n(a, "agreenum"));
        out.put("dname", s(doctor, "name"));
        out.put("job", data.name("posts", s(doctor, "pid")));
        out.put("hname", data.hospitalName(doctor));
        out.put("facepath", s(doctor, "facepath"));
        return out;
    }
}
