// Stand-in for the Udesk SDK (not served here): the customer-service chat kept in memory and its new-message event.
package cn.udesk.messagemanager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.udesk.model.MsgNotice;

public class UdeskMessageManager {

    /** Calls the public one-argument methods bound to it, by name. */
    public static class Event {

        private final List<WeakReference<Object>> targets = new ArrayList<>();
        private final List<String> methods = new ArrayList<>();

        public void bind(Object target, String methodName) {
            for (int i = 0; i < targets.size(); i++) {
                if (targets.get(i).get() == target && methods.get(i).equals(methodName)) {
                    return;
                }
            }
            targets.add(new WeakReference<>(target));
            methods.add(methodName);
        }

        public void unBind(Object target) {
            for (int i = targets.size() - 1; i >= 0; i--) {
                if (targets.get(i).get() == target) {
                    targets.remove(i);
                    methods.remove(i);
                }
            }
        }

        public void fire(Object argument) {
            for (int i = 0; i < targets.size(); i++) {
                Object target = targets.get(i).get();
                if (target == null) {
                    continue;
                }
                for (Method method : target.getClass().getMethods()) {
                    if (method.getName().equals(methods.get(i)) && method.getParameterTypes().length == 1) {
                        try {
                            method.invoke(target, argument);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    private static final UdeskMessageManager INSTANCE = new UdeskMessageManager();

    public final Event event_OnNewMsgNotice = new Event();

    private final List<String> lines = new ArrayList<>();
    private int unreadCount;

    public static UdeskMessageManager getInstance() {
        return INSTANCE;
    }

    public List<String> getLines() {
        return new ArrayList<>(lines);
    }

    /**
     * This stub only records the line. In the Udesk SDK a sent message reaches an agent, but here
     * a reply appears only when receiveMessage is called.
     */
    public void send(String text) {
        lines.add("我：" + text);
    }

    /** The receive path (main thread): an agent's message arrives, is counted unread and announced. */
    public void receiveMessage(String content) {
        lines.add("客服：" + content);
        unreadCount++;
        event_OnNewMsgNotice.fire(new MsgNotice(content));
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void markRead() {
        unreadCount = 0;
    }
}
