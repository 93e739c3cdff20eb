package backend;

// Stand-in for the IM service (Tencent IM) the app's rooms and chats go through: message queues per
// user, served over HTTP to the IM SDK stand-in in stubs/com/tencent/imsdk/v2.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static backend.Server.Fail;
import static backend.Server.Req;

/**
 * The IM relay. Endpoints (uid and token in the query as for the services; replies {"code":0,...}, code
 * 700 for a wrong token):
 * <ul>
 * <li>/im/login, /im/logout: opens (or drops) the user's queue;</li>
 * <li>/im/poll?wait=S: {"code":0,"msgs":[...]}, the queued messages, waiting up to S seconds for one;</li>
 * <li>/im/send (POST, body = a message without id, time and sender): {"code":0,"id":..,"time":..};</li>
 * <li>/im/join?group=G, /im/quit?group=G: group membership. The game server also seats the members of a
 * room in the group named by the room id.</li>
 * </ul>
 * A message is JSON {"id", "time" (seconds), "sender", "to" (C2C user) or "group", "type":
 * "text" | "custom" | "sound", and "text", "data" (custom, a string) or "sound" (Base64 of the file) with
 * "duration" (seconds)}.
 * <p>
 * Game pushes are C2C custom messages from sender "admin" whose data is the JSON text
 * {"type":KEY,"data":PAYLOAD}: KEY is the SocketFactory key (invite, system, user, matching, start, question,
 * prize_ranking, prize_settlement, sign_out, prize_start, prize_enroll) and PAYLOAD its JSON value as in
 * backend.md §6 (an object, an array or a string).
 */
final class Relay {

    static final String ADMIN = "admin";

    private final Store store;
    private final Map<String, BlockingQueue<JSONObject>> queues = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    Relay(Store store) {
        this.store = store;
    }

    /** Sends the game message key with its payload to one user. */
    void push(String uid, String key, Object payload) {
        String data = new JSONObject().fluentPut("type", key).fluentPut("data", payload).toJSONString();
        deliver(uid, stamp(new JSONObject().fluentPut("type", "custom").fluentPut("to", uid).fluentPut("data", data), ADMIN));
    }

    void join(String group, String uid) {
        groups.computeIfAbsent(group, g -> ConcurrentHashMap.newKeySet()).add(uid);
    }

    void quit(String group, String uid) {
        Set<String> members = groups.get(group);
        if (members != null) {
            members.remove(uid);
        }
    }

    JSONObject handle(String action, Req q, JSONObject user) {
        if (user == null) {
            throw new Fail(700, "请先登录");
        }
        String uid = user.getString("id");
        JSONObject reply = new JSONObject().fluentPut("code", 0);
        switch (action) {
            case "login":
                queue(uid);
                return reply;
            case "logout":
                queues.remove(uid);
                return reply;
            case "join":
                join(q.s("group"), uid);
                return reply;
            case "quit":
                quit(q.s("group"), uid);
                return reply;
            case "poll":
                return reply.fluentPut("msgs", poll(uid, Math.min(Math.max(q.i("wait"), 0), 60)));
            case "send":
                JSONObject m = stamp(JSON.parseObject(new String(q.body, StandardCharsets.UTF_8)), uid);
                send(uid, m);
                return reply.fluentPut("id", m.get("id")).fluentPut("time", m.get("time"));
            default:
                throw new Fail(404, "unknown " + action);
        }
    }

    private void send(String uid, JSONObject m) {
        if (!Arrays.asList("text", "custom", "sound").contains(m.getString("type"))) {
            throw new Fail(1001, "unknown message type");
        }
        String group = m.getString("group");
        if (group != null && !group.isEmpty()) {
            Set<String> members = groups.get(group);
            if (members == null || !members.contains(uid)) {
                throw new Fail(1001, "not a member of " + group);
            }
            for (String member : members) {
                if (!member.equals(uid)) {
                    deliver(member, m);
                }
            }
        } else if (store.users.containsKey(m.getString("to"))) {
            deliver(m.getString("to"), m);
        } else {
            throw new Fail(1002, "no such user");
        }
    }

    private JSONArray poll(String uid, int wait) {
        JSONArray msgs = new JSONArray();
        try {
            JSONObject first = queue(uid).poll(wait, TimeUnit.SECONDS);
            if (first != null) {
                msgs.add(first);
                queue(uid).drainTo(msgs);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return msgs;
    }

    private JSONObject stamp(JSONObject m, String sender) {
        return m.fluentPut("id", String.valueOf(ids.incrementAndGet())).fluentPut("time", Store.now()).fluentPut("sender", sender);
    }

    private void deliver(String uid, JSONObject m) {
        queue(uid).add(m);
    }

    private BlockingQueue<JSONObject> queue(String uid) {
        return queues.computeIfAbsent(uid, u -> new LinkedBlockingQueue<>());
    }
}
